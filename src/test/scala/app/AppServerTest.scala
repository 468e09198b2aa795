/*
 * Runs end-to-end tests against one server that every test shares. The companion object builds a
 * temporary portfolio once. The first read of port sets the settings and starts Main on a daemon
 * thread, then polls until the socket accepts. get and ok send requests with redirects followed.
 * Because the folder and the server are shared, a file that one test adds is visible to any test
 * that runs after it.
 */
package app

import com.typesafe.config.ConfigFactory
import org.junit.Assert.*
import org.junit.Test

import java.net.{ServerSocket, Socket, URI}
import java.net.http.{HttpClient, HttpRequest, HttpResponse}
import java.nio.file.{Files, Path}
import scala.util.{Try, Using}

/**
 * The program as its users run it: Main starts the server in prod mode on a free port over a
 * folder of photos, with folder rules given to the settings as system properties.
 */
object AppServerTest:
  /**
   * Photos.write creates missing parent folders, so listing nested names is enough to build the
   * tree.
   */
  val portfolio: Path = Files.createTempDirectory("portfolio")
  Seq("travel/2019/a.jpg", "travel/2019/c.jpg", "travel/2020/d.jpg", "street/s1.jpg", "street/s2.jpg",
      "private/x.jpg", "drafts/d.jpg", "raw/r.jpg").foreach(name => Photos.write(portfolio.resolve(name)))
  (1 to 37).foreach(i => Photos.write(portfolio.resolve(f"big/p$i%02d.jpg")))
  // b.jpg is copied from a resource that carries a description, which the slideshow and info tests
  // find as "Boats at dawn".
  Files.copy(Path.of("src/test/resources/described.jpg"), portfolio.resolve("travel/2019/b.jpg"))
  // broken.jpg is plain text under a .jpg name, so it is listed and served although it is not a
  // picture.
  Files.writeString(portfolio.resolve("travel/2019/broken.jpg"), "not a picture")

  /** The server's port; the first use starts the server and waits until it listens. */
  lazy val port: Int =
    // Port 0 asks the system for any free port; the socket closes at once so the server can bind
    // that port.
    val free = Using.resource(ServerSocket(0))(_.getLocalPort)
    // System properties override application.conf when the config is loaded, and indexed keys such
    // as prod.ignoredDirs.0 stand for list entries.
    Map("prod.port" -> free.toString, "prod.ignoredDirs.0" -> "private", "prod.backgroundDirs.0" -> "drafts",
        "prod.backgroundDirs.1" -> "raw", "prod.highlightedDirs.0" -> "raw").foreach((key, value) => System.setProperty(key, value))
    // Drops any config already cached, so AppConfig sees the properties just set.
    ConfigFactory.invalidateCaches()
    val server = Thread(() => Main.main(Array(portfolio.toString, "prod", "true")))
    // As a daemon thread the server does not keep the JVM alive after the tests end.
    server.setDaemon(true)
    server.start()
    var waited = 0
    // Retries every 100 ms, at most 300 times (about 30 seconds). If the server never listens, the
    // loop still ends and the requests then fail.
    while Try(Socket("localhost", free).close()).isFailure && waited < 300 do
      waited += 1
      Thread.sleep(100)
    free

  /**
   * Redirects are followed, so the /street test lands on the slideshow and can read the final URI.
   */
  private val client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

  def get(path: String): HttpResponse[String] =
    client.send(HttpRequest.newBuilder(URI(s"http://localhost:$port$path")).build(), HttpResponse.BodyHandlers.ofString())

  /**
   * Asserts status 200, with the path as the failure message, and returns the body.
   */
  def ok(path: String): String =
    val response = get(path)
    assertEquals(path, 200, response.statusCode)
    response.body

class AppServerTest:
  import AppServerTest.*

  @Test def startsOnTheGivenFolderWithTheModeAndWebappFlag(): Unit =
    assertEquals("""{"hello":"world"}""", ok("/api/"))
    // config and environment are the package-level values that Main set in this same JVM.
    assertEquals(portfolio.toString, config.portfolioPath)
    assertTrue(config.webapp)
    assertEquals("production", environment)
    assertEquals(port, config.port)

  @Test def homeListsTheTopLevelFoldersWithTheSidebarLinks(): Unit =
    val home = ok("/")
    Seq("/travel", "/street", "/big").foreach(folder => assertTrue(folder, home.contains(s"""href="$folder"""")))
    // These links come from the sidebar rather than the gallery, whose home tiles carry no /album/
    // or /list/ prefix.
    Seq("/album/travel\"", "/slideshow/street/index/0\"", "/list/big\"", "/about\"")
      .foreach(link => assertTrue(link, home.contains(s"""href="$link""")))

  @Test def folderRulesFromTheSettingsShowOnThePages(): Unit =
    val home = ok("/")
    // drafts is only a background folder and gets no slideshow link on home; raw is both
    // background and highlighted, and does get one.
    assertFalse(home.contains("/slideshow/drafts/"))
    assertTrue(home.contains("/slideshow/raw/index/0"))
    assertFalse(ok("/api/files").contains("private/"))

  @Test def portfolioShowsItsAlbumsOrOpensTheFirstSlideOfAFolderOfPhotos(): Unit =
    assertTrue(ok("/travel").contains("""href="/album/travel/2019""""))
    val street = get("/street")
    assertEquals(200, street.statusCode)
    // uri is the address after the followed redirect, so it shows where /street was sent.
    assertEquals("/slideshow/street/index/0", street.uri.getPath)
    assertTrue(street.body.contains("/images/street/s1.jpg"))

  @Test def albumShowsItsParentAndItsPhotos(): Unit =
    val album = ok("/album/travel/2019")
    assertTrue(album.contains("""href="/album/travel""""))
    assertTrue(album.contains("2019 0"))
    Seq("a", "b", "c").foreach(photo => assertTrue(album.contains(s"/images/travel/2019/$photo.jpg")))

  @Test def listShowsEveryPhotoOfAFolder(): Unit =
    // The thumbnails of big are numbered by position, 0 through 36.
    val list = ok("/list/big")
    (0 until 37).foreach(i => assertTrue(list.contains(s"/slideshow/big/index/$i\"")))

  @Test def slideshowShowsAPhotoWithItsTitleDescriptionAndNeighbours(): Unit =
    // In name order travel/2019 holds a, b, broken and c, so index 1 is b.jpg. Its title is
    // untitled, so the heading falls back to "2019 1", and its neighbours are 0 and 2.
    val slide = ok("/slideshow/travel/2019/index/1")
    Seq("/images/travel/2019/b.jpg", "2019 1", "Boats at dawn", "/slideshow/travel/2019/index/0\"", "/slideshow/travel/2019/index/2\"")
      .foreach(part => assertTrue(part, slide.contains(part)))

  @Test def aboutShowsTheCustomPage(): Unit =
    assertTrue(ok("/about").contains("These photographs are my own"))

  @Test def servesPhotosTheUiAndTheCustomFolder(): Unit =
    // Comparing text shows that /images returns the stored bytes without reading them as a
    // picture.
    assertEquals(Files.readString(portfolio.resolve("travel/2019/broken.jpg")), ok("/images/travel/2019/broken.jpg"))
    assertTrue(ok("/ui/script.js").contains("close-sidebar"))
    assertTrue(ok("/ui/style.css").contains(".sidebar"))
    assertTrue(ok("/custom/about.html").contains("These photographs are my own"))

  @Test def apiAnswersFromThePortfolio(): Unit =
    assertEquals("""{"hello":"ann"}""", ok("/api/hello/ann"))
    assertTrue(ok("/api/dirs").contains(portfolio.toString))
    assertTrue(ok("/api/about").contains("about"))
    // Splits the JSON on quotes to pull out the .jpg entries; files(3) then checks that the index
    // route follows the same order.
    val files = ok("/api/files").split("\"").filter(_.endsWith(".jpg")).toList
    assertTrue(files.contains("travel/2019/b.jpg"))
    assertEquals(s""""${files(3)}"""", ok("/api/files/3"))
    val described = ok(s"/api/files/info/${files.indexOf("travel/2019/b.jpg")}")
    assertTrue(described.contains(""""description":"Boats at dawn""""))
    assertFalse(described.contains("fileNode"))
    // The folder is named by its last segment, 2019, without its parent.
    assertEquals(Set("travel/2019/a.jpg", "travel/2019/b.jpg", "travel/2019/broken.jpg", "travel/2019/c.jpg"),
                 ok("/api/dirs/2019/files").split("\"").filter(_.endsWith(".jpg")).toSet)

  @Test def apiAnswersNotFoundForAnUnknownFolderOrIndex(): Unit =
    // 1000 is beyond the number of files in the portfolio.
    assertEquals(404, get("/api/dirs/nowhere/files").statusCode)
    assertEquals(404, get("/api/files/1000").statusCode)

  /**
   * new.jpg goes into a folder that is already loaded, so passing shows that the tree is refreshed
   * between requests; later tests also see this file.
   */
  @Test def aPhotoAddedToASubfolderShowsOnTheNextRequest(): Unit =
    assertFalse(ok("/api/files").contains("travel/2020/new.jpg"))
    Photos.write(portfolio.resolve("travel/2020/new.jpg"))
    assertTrue(ok("/api/files").contains("travel/2020/new.jpg"))
