package app

import controllers.{ApiController, WebappController}
import jakarta.servlet.ServletContext
import org.scalatra.*

/** The Scalatra life cycle that AppServer names: mounts the pages and the API on the shared state. */
class AppBootstrap extends LifeCycle:
  override def init(context: ServletContext): Unit =
    context.mount(WebappController(state), "/*")
    context.mount(ApiController(state), "/api/*")
