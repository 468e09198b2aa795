/*
 * Serves a JSON API over the directory tree held in the shared AppState. Before each route it
 * calls state.update and sets a JSON content type. The routes then read state.root to list file
 * paths relative to the portfolio, pick one file by position, or show one file's metadata.
 */
package controllers

import app.AppState
import os.DirNode
import os.os.truncate
import org.json4s.{DefaultFormats, Extraction, Formats}
import org.json4s.JsonDSL.{map2jvalue, seq2jvalue, string2jvalue}
import org.scalatra.{NotFound, ScalatraServlet}
import org.scalatra.json.JacksonJsonSupport

import scala.collection.immutable.ListMap

class ApiController(state:AppState) extends ScalatraServlet with JacksonJsonSupport {

  before() {
    println(s"Environment = ${environment}")
    state.update
    contentType = formats("json")
  }

  get("/") {
    Map("hello" -> "world")
  }

  get("/hello/:name"){
    Map("hello" -> params("name"))
  }

  get("/dirs") {
    compact(render(Map("nb directories" -> state.root.toString)))
  }

  get("/dirs/:dir/files") {
    state.root.findOne(Set(params("dir")), isFile = false) match {
      case Some(dir) => pretty(render(paths(dir)))
      case None => NotFound()
    }
  }

  get("/files") {
    pretty(render(paths(state.root)))
  }

  get("/files/:index") {
    // A non-numeric index makes toInt throw, while an index past the end returns NotFound through
    // lift.
    val i = params("index").toInt
    paths(state.root).lift(i).map(path => compact(render(path))).getOrElse(NotFound())
  }

  get("/files/info/:index") {
    val i = params("index").toInt
    state.root.findAll().lift(i).flatMap(_.metadata) match {
      case Some(metadata) =>
        // Pairs each metadata field name with its value and drops fileNode. The ListMap keeps the
        // fields in declaration order in the JSON.
        Extraction.decompose(metadata.productElementNames.zip(metadata.productIterator).filter(_._1 != "fileNode").to(ListMap))
      case None => NotFound()
    }
  }

  get("/about") {
    Map("about" -> "bla, bla, bla...")
  }

  /**
   * The photos under a node, as paths relative to the portfolio.
   */
  private def paths(node: DirNode): List[String] =
    node.findAll().map(file => truncate(state.portfolioPath, file.path).toString).toList

  protected implicit lazy val jsonFormats: Formats = DefaultFormats
}
