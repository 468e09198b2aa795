package app

/** Starts the server: `app.Main <portfolio folder> <dev|prod> <webapp: true|false>`. */
object Main:
  def main(args: Array[String]): Unit = AppServer.start(Some(args(0)), args(1), args(2).toBoolean)
