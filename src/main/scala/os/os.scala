package os

import java.nio.file.{Files, Path}
import scala.jdk.CollectionConverters.*
import scala.util.{Try, Using}
import scala.xml.{NodeSeq, XML}

/** The file system calls of the tree, the metadata reader and the pages. */
object os:
  def isFile(path: Path | String): Boolean = Files.isRegularFile(toPath(path))

  def isDirectory(path: Path): Boolean = Files.isDirectory(path)

  /** In milliseconds. */
  def lastModifiedDate(path: Path): Long = Files.getLastModifiedTime(path).toMillis

  /** In megabytes; a folder's size is the total of the files under it. */
  def size(path: Path | String): Double =
    Using.resource(Files.walk(toPath(path)))(_.iterator.asScala.filter(Files.isRegularFile(_)).map(Files.size).sum) / 1048576.0

  /** The folders and the files of the given extensions down to depth levels under dir, in order; None when dir is not a folder. */
  def scandir(dir: Path, depth: Int, exts: Set[String]): Option[Seq[Path]] =
    if !isDirectory(dir) then None
    else Some(Using.resource(Files.walk(dir, depth))(_.iterator.asScala.filter(p => p != dir && (isDirectory(p) || isOneOf(exts, p))).toList.sorted))

  /** True when the path's extension, in any case, is one of exts. */
  def isOneOf(exts: Set[String], path: Path): Boolean =
    getExtension(path).exists(ext => exts.exists(_.equalsIgnoreCase(ext)))

  /** The media type, such as "image/jpeg". */
  def getType(path: Path): Option[String] = Option(Files.probeContentType(path))

  def getExtension(path: Path): Option[String] =
    val name = path.getFileName.toString
    Some(name.lastIndexOf('.')).filter(_ > 0).map(dot => name.substring(dot + 1))

  /** The path relative to the portfolio folder. */
  def truncate(portfolioPath: Path, path: Path): Path = portfolioPath.relativize(path)

  def xmlFileParser(path: String): Option[NodeSeq] = Try(XML.loadFile(path)).toOption

  private def toPath(path: Path | String): Path = path match
    case path: Path => path
    case path: String => Path.of(path)
