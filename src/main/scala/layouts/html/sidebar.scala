/*
 * Renders the sidebar navigation as an HTML definition list, built from one directory node of the
 * portfolio tree. The apply method emits fixed Home and portfolio links, then up to three blocks
 * drawn from the DirNode: a link to its parent album, a link for each highlighted subdirectory,
 * and a slideshow link for each of its files. Each block is skipped unless the node is
 * highlighted. URLs and labels come from truncate(portfolioPath, somePath) and prettify. The
 * render, f and ref members only expose the same apply under the names the Twirl template
 * interfaces expect.
 */
package layouts.html

import os.DirNode
import os.os.truncate
import utils.StringUtils._
import play.twirl.api.TwirlHelperImports._

/**
 * The seven type parameters of Template7 match the parameter order of apply, so this object can be
 * passed wherever a generic seven-argument HTML template is expected.
 */
object sidebar extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template7[String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String,play.twirl.api.HtmlFormat.Appendable] {

  /*  This template takes the directory structure of the project,
      but only includes nodes that are 'highlighted', or marked as important for
      our purposes.
  */
  def apply/*1.2*/(context_path: String, title: String, portfolioPath: java.nio.file.Path, rootNode: DirNode, isSlideshow: Boolean, modified: Boolean, environment: String):play.twirl.api.HtmlFormat.Appendable = {
    // Branches whose condition is false yield null, and _display_ turns null into empty output, so
    // a skipped block leaves no markup. Literal markup goes through format.raw unescaped, while
    // values passed to _display_ are escaped as HTML text.
    _display_ {
      {

// Worked cases: a highlighted subdirectory holding 40 files gets a /list/ link because 40 > 36;
// one holding 10 files links to /slideshow/.../index/0, its first image; one holding no files
// links to /album/. The parent link appears only when the parent exists and its last path segment
// differs from the last segment of portfolioPath. The arrowed current-folder entry is left out
// when title matches the portfolio folder name, compared case-insensitively. Root files are
// numbered by zipWithIndex, so the third file links to index/2. A file titled "untitled" in any
// case is labelled with its parent folder name followed by that index. The About entry gets the
// white arrowed style only when title is "about", compared case-insensitively.
Seq[Any](format.raw/*1.102*/("""
"""),format.raw/*21.2*/("""<div id="sidebar" class="sidebar">
    <a id="close-sidebar" class="close-button">&times;</a>

    <dl>

      <dt><a class="headline primary light" href="/">Home</a></dt>

      <dt><a class="headline primary light" href="/">"""),_display_(/*27.57*/prettify("portfolio")),format.raw/*27.78*/("""</a></dt>


      """),_display_(if(rootNode.parent != null && rootNode.isHighlighted)/*30.75*/ {_display_(Seq[Any](format.raw/*30.77*/("""

        """),_display_(if((rootNode.parent.path.last.toString != portfolioPath.last.toString))/*32.81*/ {_display_(Seq[Any](format.raw/*32.83*/("""
        """),format.raw/*33.9*/("""<dt class="indent-1">
          <a class="headline primary" href="/album/"""),_display_(/*34.53*/truncate(portfolioPath, rootNode.parent.path)),format.raw/*34.98*/("""">
            """),_display_(/*35.14*/truncate(portfolioPath, rootNode.parent.path).mkString(" / ")),format.raw/*35.75*/("""
          """),format.raw/*36.11*/("""</a>
        </dt>
        """)))} else {null}),format.raw/*38.10*/("""
      """)))} else {null}),format.raw/*39.8*/("""

      """),_display_(if(rootNode.subdirs.nonEmpty && rootNode.isHighlighted)/*41.75*/ {_display_(Seq[Any](format.raw/*41.77*/("""
        """),_display_(if(title.toLowerCase != portfolioPath.last.toString.toLowerCase)/*43.80*/ {_display_(Seq[Any](format.raw/*43.82*/("""
          """),format.raw/*44.11*/("""<dt class="indent-1">
            <a class="headline white" href="">&rarr; """),_display_(/*45.54*/prettify(rootNode.path.last.toString)),format.raw/*45.91*/("""
            """),format.raw/*46.13*/("""</a>
          </dt>
        """)))} else {null}),format.raw/*48.10*/("""
        """),_display_(/*49.10*/rootNode/*49.18*/.subdirs.map/*49.30*/ { node =>_display_(Seq[Any](format.raw/*49.40*/("""
          """),_display_(if(node.isHighlighted)/*50.28*/ {_display_(Seq[Any](format.raw/*50.30*/("""
          """),_display_(if(node.files.nonEmpty)/*51.32*/ {_display_(Seq[Any](format.raw/*51.34*/("""
            """),_display_(if(node.files.size > 36)/*52.38*/ {_display_(Seq[Any](format.raw/*52.40*/("""
              """),format.raw/*53.15*/("""<dd class="indent-2">
                <a class="subheadline primary light" href="/list/"""),_display_(/*54.67*/truncate(portfolioPath, node.path)),format.raw/*54.101*/("""">
                  """),_display_(/*55.20*/prettify(node.path.last.toString)),format.raw/*55.53*/("""
                """),format.raw/*56.17*/("""</a>
              </dd>

            """)))}/*59.15*/else/*59.19*/{_display_(Seq[Any](format.raw/*59.21*/("""
              """),format.raw/*60.15*/("""<dd class="indent-2">
                <a class="subheadline primary light" href="/slideshow/"""),_display_(/*61.72*/truncate(portfolioPath, node.path)),format.raw/*61.106*/("""/index/0">
                  """),_display_(/*62.20*/prettify(node.path.last.toString)),format.raw/*62.53*/("""
                """),format.raw/*63.17*/("""</a>
              </dd>
            """)))}),format.raw/*65.14*/("""

          """)))}/*66.13*/else/*66.17*/{_display_(Seq[Any](format.raw/*66.19*/("""
            """),format.raw/*67.13*/("""<dd class="indent-2">
              <a class="subheadline primary light" href="/album/"""),_display_(/*68.66*/truncate(portfolioPath, node.path)),format.raw/*68.100*/("""">
                """),_display_(/*69.18*/prettify(node.path.last.toString)),format.raw/*69.51*/("""
              """),format.raw/*70.15*/("""</a>
            </dd>
          """)))}),format.raw/*72.12*/("""
        """)))} else {null}),format.raw/*73.12*/("""
        """)))}),format.raw/*74.10*/("""
      """)))} else {null}),format.raw/*75.8*/("""


      """),_display_(if(rootNode.files.nonEmpty && rootNode.isHighlighted)/*78.75*/ {_display_(Seq[Any](format.raw/*78.77*/("""
        """),_display_(if(title.toLowerCase != portfolioPath.last.toString.toLowerCase)/*80.80*/ {_display_(Seq[Any](format.raw/*80.82*/("""
          """),format.raw/*81.9*/("""<dt class="indent-1"><a class="headline white" href="/list/"""),_display_(/*81.69*/truncate(portfolioPath, rootNode.path)),format.raw/*81.106*/("""">
            &rarr; """),_display_(/*82.20*/prettify(rootNode.path.last.toString)),format.raw/*82.57*/("""</a></dt>
        """)))} else {null}),format.raw/*83.10*/("""
        """),_display_(/*84.10*/rootNode/*84.18*/.files.zipWithIndex.map/*84.41*/ { case (node, index) =>_display_(Seq[Any](format.raw("""
          """),format.raw/*87.11*/("""<dd class="indent-3">
            <a class="subheadline primary light" href="/slideshow/"""),_display_(/*88.68*/truncate(portfolioPath, rootNode.path)),format.raw/*88.106*/("""/index/"""),_display_(/*88.114*/index),format.raw/*88.119*/("""">
              """),_display_(if(node.metadata.get.title.toLowerCase != "untitled")/*89.76*/ {_display_(Seq[Any](format.raw/*89.78*/("""
                """),_display_(prettify(node.metadata.get.title)),format.raw/*90.35*/(""" """)))}/*91.17*/else/*91.21*/{_display_(Seq[Any](format.raw/*91.23*/("""
                  """),_display_(prettify(node.parent.path.last.toString)),format.raw/*92.74*/(""" """),_display_(index),format.raw/*92.92*/(""" """)))}),format.raw/*93.15*/("""
            """),format.raw/*94.13*/("""</a>
          </dd>
        """)))}),format.raw/*99.6*/("""
      """)))} else {null}),format.raw/*100.8*/("""



      """),_display_(if(title.toLowerCase != "about")/*106.44*/ {_display_(Seq[Any](format.raw/*106.46*/("""
        """),format.raw/*107.9*/("""<dt><a class="headline primary light" href="/about">About</a></dt>
      """)))}/*108.9*/else/*108.14*/{_display_(Seq[Any](format.raw/*108.16*/("""
        """),format.raw/*109.9*/("""<dt><a class="headline white" href="/about"> &rarr; About</a></dt>
      """)))}),format.raw/*110.8*/("""


    """),format.raw/*113.5*/("""</dl>

  </div>

"""))
      }
    }
  }

  // Forwards to apply with the arguments unchanged. It is the entry point that callers going
  // through the Template7 interface use.
  def render(context_path:String,title:String,portfolioPath:java.nio.file.Path,rootNode:DirNode,isSlideshow:Boolean,modified:Boolean,environment:String): play.twirl.api.HtmlFormat.Appendable = apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)

  // Returns apply as a seven-argument function value, so the template can be passed around or
  // partially applied like any other function.
  def f:((String,String,java.nio.file.Path,DirNode,Boolean,Boolean,String) => play.twirl.api.HtmlFormat.Appendable) = (context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment) => apply(context_path,title,portfolioPath,rootNode,isSlideshow,modified,environment)

  // Returns this object with its singleton type, so a caller holding the reference keeps access to
  // apply, render and f without a cast.
  def ref: this.type = this

}
