/*
 * Builds an in-memory tree of directories and media files from disk, then searches it.
 * DirTree.develop walks from a root path with an explicit stack, listing one level per directory
 * through os.scandir. It keeps directories with no ignored segment and files whose extension is
 * listed, optionally attaching Metadata to files. DirNode.dfs then walks a built subtree, and the
 * find methods filter or pick from its results. Nodes hold mutable child buffers and a parent
 * link, so a copy made by apply or copy shares those buffers with the original.
 */
package os

import metadata.Metadata

import java.nio.file.Path
import scala.collection.mutable.ListBuffer
import scala.collection.mutable
import scala.jdk.CollectionConverters.*

case class DirNode(path: Path = null,
                   depth: Int = 0,
                   parent: DirNode = null,
                   subdirs: mutable.ListBuffer[DirNode] = ListBuffer[DirNode](),
                   files: mutable.ListBuffer[DirNode] = ListBuffer[DirNode](),
                   metadata: Option[Metadata] = None,
                   size:Double = .0,
                   isHighlighted: Boolean = true) {

  /**
   * A copy of this node with another path and metadata; every other field, isHighlighted too, is kept.
   */
  def apply(path: Path, metadata: Option[Metadata]): DirNode =
    DirNode(path = path, depth = depth, parent = parent, subdirs = subdirs, files = files,
            metadata = metadata, size = size, isHighlighted = isHighlighted)

  /**
   * Since && binds tighter than ||, a null path counts as empty whatever its children are.
   */
  def isEmpty: Boolean = this.path == null || this.subdirs.isEmpty && this.files.isEmpty
  def isNotEmpty: Boolean = this.path != null && (this.subdirs.nonEmpty || this.files.nonEmpty)

  def findBy(fx: DirNode => Boolean,
             maxDepth: Int = Int.MaxValue,
             kwds: Set[String] = Set(),
             isFile: Boolean = true): LazyList[DirNode] =
    dfs(kwds=kwds, isFile=isFile, maxDepth=maxDepth).filter(fx)

  def findOneBy(fx: DirNode => Boolean,
                maxDepth: Int = Int.MaxValue,
                kwds: Set[String] = Set(),
                isFile: Boolean = true,
                random: Boolean = false): Option[DirNode] =
    dfs(kwds=kwds, isFile=isFile, maxDepth=maxDepth).filter(fx) match
      case LazyList() => None
      // Random.between excludes its upper bound, so the index stays within 0 to size-1.
      case xs if random => Some(xs(util.Random.between(0, xs.size)))
      case xs => Some(xs.head)

  def findOne(kwds: Set[String] = Set(),
              isFile: Boolean = true,
              random: Boolean = false,
              maxDepth: Int = Int.MaxValue): Option[DirNode] =
    dfs(kwds=kwds, isFile=isFile, maxDepth=maxDepth) match
      case LazyList() => None
      case xs if random => Some(xs(util.Random.between(0, xs.size)))
      case xs => Some(xs.head)

  def findAll(kwds: Set[String] = Set(), isFile: Boolean = true, limit: Int = Int.MaxValue): LazyList[DirNode] =
    // No maxDepth is passed, so the whole subtree below this node is searched.
    dfs(kwds=kwds, isFile=isFile, limit=limit).to(LazyList)

  /**
   * Results are children of expanded nodes and never this node itself. Children are pushed in
   * order, so the last child is explored first. Depth is the absolute depth set by develop, and a
   * node is expanded only when that depth is within 0 to maxDepth. With maxDepth 0 from a root at
   * depth 0, the root's depth-1 children are still collected. The buffer is filled eagerly, and
   * the LazyList only wraps it.
   */
  def dfs(kwds: Set[String] = Set(),
          isFile: Boolean = true,
          limit: Int = Int.MaxValue,
          maxDepth: Int = Int.MaxValue): LazyList[DirNode] = {
    val results = ListBuffer[DirNode]()
    val stack = mutable.Stack[DirNode]()

    stack.push(this)

    // limit is checked only here, so one node's children can overshoot it, and take(limit) below
    // trims the excess.
    while (stack.nonEmpty && results.size < limit) {
      val current = stack.pop()

      if (0 to maxDepth contains current.depth) {
        if (isFile) {
          (current.subdirs ++ current.files).foreach(it => {
            // Every child is pushed so directories are still descended, but only entries that are
            // files on disk are collected.
            if (it.include(kwds) && os.isFile(it.path)) results += it
            stack.push(it)
          })
        } else {
          current.subdirs.foreach(it => {
            if (it.include(kwds)) results += it
            stack.push(it)
          })
        }
      }
    }

    results.take(limit).to(LazyList)
  }

  // True when every keyword occurs as a segment of the path
  def include(kwds: Set[String] = Set()): Boolean = {
    val keywords= kwds.map(_.trim.toLowerCase)
    val matched = path.iterator().asScala.map(_.toString.trim.toLowerCase).toSet.intersect(keywords)

    // An empty keyword set gives an empty intersection that equals it, so every node matches.
    matched == keywords
  }

  /**
   * Interpolating parent calls its toString in turn, so the output nests every ancestor up to the
   * root.
   */
  override def toString: String = f"""${this.getClass.getSimpleName}(path: $path,
        |depth: $depth,
        |parent: $parent,
        |subdirs: ${subdirs.size},
        |files: ${files.size},
        |size: $size%1.2f Mb),
        |isHighlighted: $isHighlighted""".stripMargin

}

object DirTree {
  private val defaultExts = Set("JPG", "JPEG", "TIF", "TIFF", "DNG")

  def develop(path: Path | String,
           ignoredDirs: Set[String] = Set(),
           highlightedDirs: Set[String] = Set(),
           backgroundDirs: Set[String] = Set(),
           exts: Set[String] = defaultExts,
           metadata: Boolean = true): Option[DirNode] = {

    // The root gets depth 0 and the default highlight, and is never tested against ignoredDirs.
    val root = path match
      case path: Path =>
        DirNode(path = path,
                size = os.size(path))
      case path: String =>
        DirNode(path = Path.of(path),
                size = os.size(path))

    val stack = mutable.Stack[DirNode]()
      stack.push(root)

    while (stack.nonEmpty) {
      val current = stack.pop()

      // depth 1 lists only immediate entries, and None leaves this node without children.
      os.scandir(dir = current.path, depth = 1, exts = exts) match
        case None => ()
        case Some(values) => values.foreach { path =>
          val next = DirNode(
            path       = path,
            depth      = current.depth + 1,
            parent     = current,
            size       = os.size(path),
            isHighlighted = isHighlighted(path, highlightedDirs, backgroundDirs)
          )

          // ignore is true when no segment matches ignoredDirs, so only those directories are
          // kept. Only directories are pushed, so files are never scanned.
          if os.isDirectory(path) && ignore(path, ignoredDirs) then
            current.subdirs += next
            stack.push(next)
          else if os.isFile(path) && os.isOneOf(exts, path) then
            if metadata then current.files += next.copy(metadata = Metadata(path))
            else current.files += next
        }
    }

    // The result is always Some, even for an empty root.
    Some(root)
  }

  /**
   * An empty sequence makes Random.between throw, because its bounds must differ.
   */
  def randomize(ls: collection.AbstractSeq[DirNode]): DirNode = ls(util.Random.between(0, ls.size))

  // True unless a path segment is a background keyword that is not also a highlight keyword
  private def isHighlighted(path: Path, hkwds: Set[String], bkwds: Set[String]): Boolean = {
    val highlighted = hkwds.map(_.trim.toLowerCase)
    val background = bkwds.map(_.trim.toLowerCase)

    // Highlights only cancel identical background keywords. With highlights {best} and background
    // {best, old}, dimming is {old}, so /best/old/x is still dimmed.
    val dimming = background.diff(highlighted)

    !path.iterator().asScala.map(_.toString.trim.toLowerCase).exists(dimming.contains)
  }

  // True when no path segment matches one of the keywords
  private def ignore(path: Path, kwds: Set[String] = Set()): Boolean = {
    val keywords = kwds.map(_.trim.toLowerCase)

    !path.iterator().asScala.map(_.toString.trim.toLowerCase).exists(keywords.contains)
  }
}
