/*
 * Builds the application config from the start arguments, logs config and state values, then
 * assembles and runs an embedded Jetty server. A WebAppContext at "/" boots Scalatra through a
 * listener and mounts resource servlets for portfolio images, the bundled UI and, in webapp mode,
 * a custom UI, with a default servlet as fallback. The call blocks until the server stops.
 */
package app

import org.eclipse.jetty.ee10.servlet.{DefaultServlet, ServletHolder, ResourceServlet}
import org.eclipse.jetty.ee10.webapp.WebAppContext
import org.eclipse.jetty.server._
import org.scalatra.servlet.ScalatraListener
import org.slf4j.LoggerFactory

object AppServer {
  
  def start(directory: Option[String], mode: String, webapp: Boolean): Unit = {
    val log = LoggerFactory.getLogger(getClass)

    // Assigned first because every later step reads config.
    config = AppConfig(mode, directory, webapp)

    log.info("Environment: " + environment)
    log.info("Config - port: " + config.port)
    log.info("Config - domain name: " + config.domainName)
    log.info("Config - portfolio path: " + config.portfolioPath)
    log.info("Config - portfolio name: " + config.portfolioName)
    log.info("State - portfolio path: " + state.portfolioPath)
    log.info("State - ignored dirs: " + state.ignoredDirs)
    log.info("State - init size: " + state.initSize)
    log.info("State - time: " + state.initTime)
    log.info("State - node modified: " + state.modified)
    log.info("State - root node path: " + state.root.path)
    log.info("State - root node depth: " + state.root.depth)
    log.info("State - root node subdirs size: " + state.root.subdirs.size)
    log.info("State - root node files size: " + state.root.files.size)

    val server = new Server()
    val context = new WebAppContext()

    // ScalatraListener reads these init parameters to find the lifecycle class and the environment
    // name.
    context.setInitParameter("org.scalatra.LifeCycle", "app.AppBootstrap")
    context.setInitParameter("org.scalatra.environment", environment)
    context.setContextPath("/")
    context.setWar("/")
    context.addEventListener(new ScalatraListener)

    val imagesServlet = new ServletHolder("images", classOf[ResourceServlet])
    imagesServlet.setInitParameter("baseResource", config.portfolioPath)
    imagesServlet.setInitParameter("dirAllowed", "true")
    // pathInfoOnly resolves only the part after the mapping, so /images/a/b.jpg serves a/b.jpg
    // under portfolioPath.
    imagesServlet.setInitParameter("pathInfoOnly", "true")
    context.addServlet(imagesServlet, "/images/*")

    val webUIServlet = new ServletHolder("ui", classOf[ResourceServlet])
    // getResource returns null when "ui" is absent from the classpath, and toString then throws
    // before the server starts.
    webUIServlet.setInitParameter("baseResource", this.getClass.getClassLoader.getResource("ui").toString)
    webUIServlet.setInitParameter("dirAllowed", "true")
    webUIServlet.setInitParameter("pathInfoOnly", "true")
    context.addServlet(webUIServlet, "/ui/*")

    if (config.webapp) {
      val customUIServlet = new ServletHolder("custom", classOf[ResourceServlet])
      customUIServlet.setInitParameter("baseResource", config.customUIPath)
      customUIServlet.setInitParameter("dirAllowed", "true")
      customUIServlet.setInitParameter("pathInfoOnly", "true")
      context.addServlet(customUIServlet, "/custom/*")
    }

    // The "/" mapping catches every path that the more specific mappings above do not.
    context.addServlet(classOf[DefaultServlet], "/");

    server.setStopTimeout(5000) // Graceful shutdown wait till current transactions completed.
    server.setStopAtShutdown(true) // This will ensure that the server is stopped when the JVM stops.

    val connector = new ServerConnector(server)

    // Dev mode always uses port 8080 and ignores config.port.
    if (config.devMode)
      connector.setPort(8080)
    else
      connector.setPort(config.port)

    server.addConnector(connector)
    server.setHandler(context)

    try {
      if (server.isStarted)
        server.stop()
      server.start()
      println(s"Jetty server ${server.getState} (pid: ${ProcessHandle.current().pid()})!")
      // join blocks until the server stops, so start returns only after shutdown.
      server.join()
    } catch {
      // Any startup or runtime failure, such as a port already in use, stops the server and prints
      // the trace, and start then returns normally.
      case t: Throwable => {
        server.stop()
        println(s"Jetty server ${server.getState}!")
        t.printStackTrace(System.err)
      }
    }
  }
}
