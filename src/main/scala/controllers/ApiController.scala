package controllers

import app.AppState
import org.json4s.{DefaultFormats, Formats}
import org.json4s.JsonDSL.{list2jvalue, map2jvalue, string2jvalue}
import org.scalatra.ScalatraServlet
import org.scalatra.json.JacksonJsonSupport

class ApiController(state:AppState) extends ScalatraServlet with JacksonJsonSupport {

  // Runs before every route, so each handler reads state refreshed for this request and replies as
  // JSON.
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
    // TODO
  }

  get("/files") {
    pretty(render(List()))
  }

  get("/files/:index") {
    val i = params("index").toInt
    // TODO
  }

  get("/files/info/:index") {
    val i = params("index").toInt
    // TODO
  }

  get("/about") {
    Map("about" -> "bla, bla, bla...")
  }

  /**
   * JacksonJsonSupport uses these formats to turn the returned Maps into JSON.
   */
  protected implicit lazy val jsonFormats: Formats = DefaultFormats
}
