/*
 * Serves the portfolio's pages over Scalatra, with each route finding a node in the directory tree
 * of the shared AppState and passing it to a view template. URL path segments become a keyword set
 * used to search that tree, and a failed search falls back to the root. Only the home route
 * refreshes the state.
 */
package controllers

import scala.xml.* 
import org.scalatra.*
import app.*

/**
 * The routes of the application
 */
class WebappController(state: AppState) extends ScalatraServlet:
    // Scalatra matches this filter against "/" only, so the tree is reloaded only for the home
    // page.
    before("/") {
        state.update
        if isDevelopmentMode then println(s"State: ${state}")
    }

    get("/"):
        views.html.home(
            this.contextPath,
            state.root.path.getFileName.toString,
            state.portfolioPath,
            state.root,
            false,
            state.modified,
            environment
        )

    get("/:portfolio"):
        val portfolio = params("portfolio")
        val albumsNode = state.root.findOneBy(_.depth == 1, kwds = Set(portfolio), isFile = false).getOrElse(state.root)
        // A portfolio holding images but no sub-albums goes straight to its slideshow at image 0;
        // redirect halts the request, so the albums view is not rendered.
        if(albumsNode.files.nonEmpty && albumsNode.subdirs.isEmpty) then redirect(url(s"/slideshow/${portfolio}/index/0"))
        views.html.albums(
            this.contextPath,
            portfolio,
            state.portfolioPath,
            albumsNode,
            false,
            state.modified,
            environment
        )

    get("/album/*"):
        // For /album/travel/paris this gives Array("travel", "paris"), searched as a set, with
        // "paris" as the title.
        val kwds = multiParams("splat").head.split("/")
        val albumsNode = state.root.findOne(kwds.toSet, false).getOrElse(state.root)

        views.html.albums(
            this.contextPath,
            kwds.last,
            state.portfolioPath,
            albumsNode,
            false,
            state.modified,
            environment
        )

    get("/list/*"):
        val kwds = multiParams("splat").head.split("/")
        // Only directories that directly hold files qualify.
        val albumsNode = state.root.findOneBy(!_.files.isEmpty, kwds = kwds.toSet, isFile = false).getOrElse(state.root)

        views.html.images_list(
            this.contextPath, 
            kwds.last, 
            state.portfolioPath, 
            albumsNode, 
            false, 
            state.modified, 
            environment
        )

    get("/slideshow/*/index/:index"):
        val kwds = multiParams("splat").head.split("/")
        val albumsNode = state.root.findOne(kwds.toSet, false).getOrElse(state.root)
        views.html.slideshow(
            this.contextPath,
            kwds.last,
            state.portfolioPath,
            albumsNode,
            true,
            params("index").toInt,
            state.modified,
            environment
        )

    get("/about"):
        views.html.about(
            this.contextPath,
            "About my work",
            aboutPage,
            state.portfolioPath,
            state.root,
            state.modified,
            environment
        )

    /**
     * Lazy, so the file is parsed once, on the first /about request; a None from the parser yields
     * an empty page body.
     */
    lazy val aboutPage: NodeSeq = os.os.xmlFileParser(s"${app.config.customUIPath}/about.html").getOrElse(NodeSeq.Empty)
