package app

import java.nio.file.Path

case class AppState(
                     val portfolioPath: Path,
                     var initTime: Long = 0,
                     var initSize: Double = 0,
                     var root: os.DirNode = os.DirNode(),
                     var modified: Boolean = false,
                     var ignoredDirs: Set[String] = Set(),
                     var highlightedDirs: Set[String] = Set(),
                     var backgroundDirs: Set[String] = Set()) {

  /**
   * Rebuilds the tree only when the root's modification time or size differs from the stored
   * values; modified tells whether this call rebuilt it. Calls from concurrent requests run one
   * at a time.
   */
  def update: Unit = synchronized {
    modified = false
    val time = os.os.lastModifiedDate(root.path)
    val size = os.os.size(root.path)
    if (time != initTime || size != initSize) {
      initTime = time
      initSize = size
      modified = true
      root = os.DirTree.develop(root.path, ignoredDirs, highlightedDirs, backgroundDirs) match {
        case Some(n) => n
        // A build that yields nothing leaves an empty node as root.
        case _ => os.DirNode()
      }
    }
  }
}
