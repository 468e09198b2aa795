/*
 * Renders the about page by placing already parsed markup as the content of the main layout.
 * isSlideshow is fixed to false, so this page gets no argument for it.
 */
package views.html

import os.DirNode

/**
 * The about page: the custom folder's about.html.
 */
object about extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template7[String,String,scala.xml.NodeSeq,java.nio.file.Path,DirNode,Boolean,String,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * aboutPage is a scala.xml NodeSeq, such as what os.xmlFileParser returns. _display_ writes a
   * NodeSeq as markup rather than escaped text, so its tags reach the browser intact.
   */
  def apply(context_path: String, title: String, aboutPage: scala.xml.NodeSeq, portfolioPath: java.nio.file.Path, rootNode: DirNode, modified: Boolean, environment: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
Seq[Any](_display_(layouts.html.main(context_path, title, portfolioPath, rootNode, false, modified, environment)(_display_(aboutPage))))
      }
    }
  }

  def render(context_path:String,title:String,aboutPage:scala.xml.NodeSeq,portfolioPath:java.nio.file.Path,rootNode:DirNode,modified:Boolean,environment:String): play.twirl.api.HtmlFormat.Appendable = apply(context_path,title,aboutPage,portfolioPath,rootNode,modified,environment)

  def f:((String,String,scala.xml.NodeSeq,java.nio.file.Path,DirNode,Boolean,String) => play.twirl.api.HtmlFormat.Appendable) = (context_path,title,aboutPage,portfolioPath,rootNode,modified,environment) => apply(context_path,title,aboutPage,portfolioPath,rootNode,modified,environment)

  def ref: this.type = this

}
