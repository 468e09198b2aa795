/*
 * Renders one slide inside the main layout: the photo at index among the node's files, a heading
 * and description from its metadata, and previous and next links. The heading is the prettified
 * metadata title, unless that title reads "untitled" in any case. In that case it becomes the
 * prettified folder name followed by the index, so index 1 of travel/2019 reads "2019 1".
 */
package views.html

import os.DirNode
import os.os.truncate
import utils.StringUtils._
import play.twirl.api.TwirlHelperImports._

/**
 * A slide: photo number index of the node, its title (as the sidebar words it) and description,
 * and links to the previous and next photos, which wrap around.
 */
object slideshow extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template8[String,String,java.nio.file.Path,DirNode,Boolean,Int,Boolean,String,play.twirl.api.HtmlFormat.Appendable] {

  def apply(context_path: String, title: String, portfolioPath: java.nio.file.Path, rootNode: DirNode, isSlideshow: Boolean, index: Int, modified: Boolean, environment: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
/**
 * index must lie in 0 until rootNode.files.size, or files(index) throws before any markup is
 * produced.
 */
val photo = rootNode.files(index)
/**
 * album is the folder's path relative to the portfolio; both navigation links are built on it.
 */
val album = truncate(portfolioPath, rootNode.path)
// The neighbours wrap around. With 4 photos, index 0 gives previous (0 + 4 - 1) % 4 = 3 and next
// 1, while index 3 gives next (3 + 1) % 4 = 0. Adding the size before subtracting one keeps the
// result non-negative, because Scala's % takes the sign of its left operand.
Seq[Any](_display_(layouts.html.main(context_path, title, portfolioPath, rootNode, isSlideshow, modified, environment)(_display_(Seq[Any](format.raw("""<figure class="slide">
  <img src="/images/"""),_display_(truncate(portfolioPath, photo.path)),format.raw("""" alt="">
  <figcaption>
    <h2 class="subheadline">"""),_display_(if(photo.metadata.get.title.toLowerCase != "untitled") {_display_(prettify(photo.metadata.get.title))} else {_display_(Seq[Any](_display_(prettify(rootNode.path.last.toString)),format.raw(""" """),_display_(index)))}),format.raw("""</h2>
    <p>"""),_display_(photo.metadata.get.description),format.raw("""</p>
  </figcaption>
</figure>
<nav class="slide-nav">
  <a href="/slideshow/"""),_display_(album),format.raw("""/index/"""),_display_((index + rootNode.files.size - 1) % rootNode.files.size),format.raw("""">&larr; Previous</a>
  <a href="/slideshow/"""),_display_(album),format.raw("""/index/"""),_display_((index + 1) % rootNode.files.size),format.raw("""">Next &rarr;</a>
</nav>
"""))))))
      }
    }
  }

  def render(context_path:String,title:String,portfolioPath:java.nio.file.Path,rootNode:DirNode,isSlideshow:Boolean,index:Int,modified:Boolean,environment:String): play.twirl.api.HtmlFormat.Appendable = apply(context_path,title,portfolioPath,rootNode,isSlideshow,index,modified,environment)

  def f:((String,String,java.nio.file.Path,DirNode,Boolean,Int,Boolean,String) => play.twirl.api.HtmlFormat.Appendable) = (context_path,title,portfolioPath,rootNode,isSlideshow,index,modified,environment) => apply(context_path,title,portfolioPath,rootNode,isSlideshow,index,modified,environment)

  def ref: this.type = this

}
