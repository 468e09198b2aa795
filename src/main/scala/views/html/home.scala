/*
 * Renders the home page as the main layout around a gallery of the root's subfolders. The links
 * use "/" alone, so a folder travel links to "/travel". Photos is Nil, so files that sit directly
 * in the portfolio folder get no thumbnails.
 */
package views.html

import os.DirNode

/**
 * The home page: the portfolio's top-level folders, each linked to its page.
 */
object home extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template7[String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Tile links are relativized against portfolioPath, not against rootNode. A deeper node would
   * therefore still produce links that start at the portfolio folder.
   */
  def apply(context_path: String, title: String, portfolioPath: java.nio.file.Path, rootNode: DirNode, isSlideshow: Boolean, modified: Boolean, environment: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
Seq[Any](_display_(layouts.html.main(context_path, title, portfolioPath, rootNode, isSlideshow, modified, environment)(layouts.html.gallery(portfolioPath, rootNode.subdirs, "/", Nil))))
      }
    }
  }

  def render(context_path:String,title:String,portfolioPath:java.nio.file.Path,rootNode:DirNode,isSlideshow:Boolean,modified:Boolean,environment:String): play.twirl.api.HtmlFormat.Appendable = apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)

  def f:((String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String) => play.twirl.api.HtmlFormat.Appendable) = (context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment) => apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)

  def ref: this.type = this

}
