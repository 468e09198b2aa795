/*
 * Reads image metadata through the metadata-extractor library and packs it into a Metadata record.
 * The apply methods go on only for regular files and hand a DirNode to read, which merges
 * file-system facts with tag values that getInfo collects from getDirectories. Tags that are
 * absent get placeholder text, and an exception anywhere in read yields a record holding just the
 * node and the message.
 */
package metadata

import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.{Directory, Tag}
import os.{DirNode, DirTree}

import java.nio.file.Path
import java.util.Date
import scala.jdk.CollectionConverters.*

case class Metadata(
    fileNode: DirNode,
    size: Double = 0.0,
    fileType: String = "",
    extension: String = "",
    lastModifiedDate: Date = Date(),
    title: String = "",
    objectName: String = "",
    headline: String = "",
    description: String = "",
    credit: String = "",
    copyright: String = "",
    artist: String = "",
    byLine: String = "",
    keywords: String = "",
    make: String = "",
    model: String = "",
    error: Option[String],
)

object Metadata:

  import os.*

  private val exts = Set("JPEG", "JPG", "TIFF", "TIF", "DNG")
  /**
   * Only directories and tags whose names match these sets exactly reach the map that getInfo
   * builds.
   */
  private final val directories =
    Set("File", "Exif IFD0", "Exif SubIFD", "IPTC")
  private final val fields = Set(
    "Title",
    "Object Name",
    "Headline",
    "Image Description",
    "Caption/Abstract",
    "Credit",
    "Copyright",
    "Copyright Notice",
    "Artist",
    "By-line",
    "Keywords",
    "Make",
    "Model"
  )

  def apply(filePath: Path | String): Option[Metadata] =
    if os.isFile(filePath) then 
      // A file for which develop gives no node yields None rather than a record with an error.
      DirTree.develop(filePath) match
      case Some(node) => Some(read(node))
      case None => None
    else None

  def apply(fileNode: DirNode): Option[Metadata] =
    if os.isFile(fileNode.path)
    then Some(read(fileNode))
    else None

  private def read(node: DirNode): Metadata =
    try
      val data = getInfo(node)
      Metadata(
        node,
        size = os.size(node.path),
        fileType = os.getType(node.path).get,
        extension = os.getExtension(node.path).get,
        lastModifiedDate = Date(os.lastModifiedDate(node.path)),
        title = data.getOrElse("Title", "untitled"),
        objectName = data.getOrElse("Object Name", "undefined"),
        headline = data.getOrElse("Headline", ""),
        description = data.getOrElse(
          "Image Description",
          data.getOrElse("Caption/Abstract", "no description")
        ),
        credit = data.getOrElse("Credit", "uncredited"),
        copyright =
          data.getOrElse("Copyright", data.getOrElse("Copyright Notice", "undefined")),
        artist = data.getOrElse("Artist", "not specified"),
        byLine = data.getOrElse("By-line", "not specified"),
        keywords = data.getOrElse("Keywords", ""),
        make = data.getOrElse("Make", "undefined"),
        model = data.getOrElse("Model", "undefined"),
        error=None
      )
    catch case e: Exception => 
      // Every field other than the node and the error keeps its default: empty strings, zero size
      // and the current date.
      new Metadata(fileNode=node, error=Option(e.getMessage))

  /**
   * Tags from all matching directories go into one map, so when two directories hold the same tag
   * name, toMap keeps the last one seen.
   */
  private def getInfo(node: DirNode): Map[String, String] =
    (for
      dir <- getDirectories(node.path)
      if directories.contains(dir.getName)
    yield (
      dir.getName,
      for
        tag <- dir.getTags.asScala
        if fields.contains(tag.getTagName)
      yield {
        (tag.getTagName, tag.getDescription)
      }
    ))
      .flatMap(_._2)
      .toMap

  private def getDirectories(file: Path): Iterable[Directory] =
    ImageMetadataReader
      .readMetadata(file.toFile)
      .getDirectories
      .asScala
