/*
 * Renders the tile grid that the home, album and list pages share, inside one gallery div. Each
 * folder becomes a tile that links to folderLink followed by the folder's path relative to
 * portfolioPath. The tile shows the node that findOne yields as its cover, and the prettified
 * folder name as its caption. Each photo then becomes a thumbnail that opens the slideshow of its
 * parent folder at the photo's position in photos. Callers pick which half appears by passing Nil
 * for the other.
 */
package layouts.html

import os.DirNode
import os.os.truncate
import utils.StringUtils._
import play.twirl.api.TwirlHelperImports._

/**
 * The tiles of a page: each folder with its first photo as cover, linked to folderLink followed by
 * its path, then each photo as a thumbnail linked to its slide.
 */
object gallery extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template4[java.nio.file.Path,scala.collection.Seq[DirNode],String,scala.collection.Seq[DirNode],play.twirl.api.HtmlFormat.Appendable] {

  def apply(portfolioPath: java.nio.file.Path, folders: scala.collection.Seq[DirNode], folderLink: String, photos: scala.collection.Seq[DirNode]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
// Example: folderLink "/album/" and a folder at travel/2019 give href "/album/travel/2019". A
// folder for which findOne yields None gets a tile with no img. Values pass through _display_,
// which escapes text for HTML; format.raw pieces go out exactly as written.
Seq[Any](format.raw("""<div class="gallery">
"""),_display_(folders.map { node =>_display_(Seq[Any](format.raw("""  <a class="tile" href=""""),_display_(folderLink),_display_(truncate(portfolioPath, node.path)),format.raw("""">
    """),_display_(node.findOne().map { cover =>_display_(Seq[Any](format.raw("""<img src="/images/"""),_display_(truncate(portfolioPath, cover.path)),format.raw("""" alt="">""")))}),format.raw("""
    <span class="subheadline">"""),_display_(prettify(node.path.last.toString)),format.raw("""</span>
  </a>
""")))}),_display_(photos.zipWithIndex.map { case (node, index) =>_display_(Seq[Any](format.raw("""  <a class="thumbnail" href="/slideshow/"""),_display_(truncate(portfolioPath, node.parent.path)),format.raw("""/index/"""),_display_(index),format.raw(""""><img src="/images/"""),_display_(truncate(portfolioPath, node.path)),format.raw("""" alt=""></a>
""")))}),format.raw("""</div>
"""))
      }
    }
  }

  // Same as apply, in the single argument list of the Template4 interface.
  def render(portfolioPath:java.nio.file.Path,folders:scala.collection.Seq[DirNode],folderLink:String,photos:scala.collection.Seq[DirNode]): play.twirl.api.HtmlFormat.Appendable = apply(portfolioPath,folders,folderLink,photos)

  def f:((java.nio.file.Path,scala.collection.Seq[DirNode],String,scala.collection.Seq[DirNode]) => play.twirl.api.HtmlFormat.Appendable) = (portfolioPath,folders,folderLink,photos) => apply(portfolioPath,folders,folderLink,photos)

  def ref: this.type = this

}
