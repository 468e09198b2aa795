package app

import java.awt.image.BufferedImage
import java.nio.file.{Files, Path}
import javax.imageio.ImageIO

/** Writes the tests' small JPEG photos, which carry no metadata. */
object Photos:
  def write(path: Path): Path =
    Files.createDirectories(path.getParent)
    ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", path.toFile)
    path
