/*
 * Wraps a page's content in the whole HTML document. The head shows the prettified title and loads
 * the stylesheet and the deferred script from /ui/. The body holds the sidebar, which gets every
 * page argument except content, then a main element that repeats the title as the headline above
 * the content. Each view passes its own markup as the second argument list of apply.
 */
package layouts.html

import os.DirNode
import utils.StringUtils._

/**
 * The page shell of every view: the head with the style sheet and script under /ui/, the sidebar,
 * then the page's title and content.
 */
object main extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template8[String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String,play.twirl.api.Html,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * context_path, portfolioPath, rootNode, isSlideshow, modified and environment are only passed
   * on to the sidebar here; title feeds both the tab title and the headline.
   */
  def apply(context_path: String, title: String, portfolioPath: java.nio.file.Path, rootNode: DirNode, isSlideshow: Boolean, modified: Boolean, environment: String)(content: play.twirl.api.Html):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
Seq[Any](format.raw("""<!DOCTYPE html>
<html>
  <head>
    <meta charset="utf-8">
    <title>"""),_display_(prettify(title)),format.raw("""</title>
    <link rel="stylesheet" href="/ui/style.css">
    <script src="/ui/script.js" defer></script>
  </head>
  <body>
    """),_display_(sidebar(context_path, title, portfolioPath, rootNode, isSlideshow, modified, environment)),format.raw("""
    <main class="content">
      <h1 class="headline">"""),_display_(prettify(title)),format.raw("""</h1>
      """),_display_(content),format.raw("""
    </main>
  </body>
</html>
"""))
      }
    }
  }

  // Takes content as the last plain argument rather than as a second list, to fit the Template8
  // interface.
  def render(context_path:String,title:String,portfolioPath:java.nio.file.Path,rootNode:DirNode,isSlideshow:Boolean,modified:Boolean,environment:String,content:play.twirl.api.Html): play.twirl.api.HtmlFormat.Appendable = apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)(content)

  // Curried the same way as apply: the page arguments first, then a function of the content.
  def f:((String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String) => play.twirl.api.Html => play.twirl.api.HtmlFormat.Appendable) = (context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment) => content => apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)(content)

  def ref: this.type = this

}
