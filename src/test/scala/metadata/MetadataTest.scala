/*
 * Checks what Metadata reads from a tagged resource, from a plain generated JPEG, from a text file
 * named .jpg and from a folder.
 */
package metadata

import org.junit.Assert.*
import app.Photos
import org.junit.Test

import java.nio.file.{Files, Path}

class MetadataTest:
  @Test def readsTheTagsAndFallsBackForAbsentOnes(): Unit =
    val described = Metadata(Path.of("src/test/resources/described.jpg")).get
    // Absent tags fall back to fixed words ("untitled", "no description", "uncredited",
    // "undefined"), and error stays None when the file reads.
    assertEquals(("Boats at dawn", "Acme", "Harbour Press", "untitled", None),
                 (described.description, described.make, described.credit, described.title, described.error))
    val plain = Metadata(Photos.write(Files.createTempDirectory("plain").resolve("plain.jpg"))).get
    assertEquals(("no description", "uncredited", "undefined", "image/jpeg", "jpg"),
                 (plain.description, plain.credit, plain.make, plain.fileType, plain.extension))

  @Test def aFileThatIsNotAPictureStillGetsMetadataWithItsError(): Unit =
    val broken = Files.writeString(Files.createTempFile("broken", ".jpg"), "not a picture")
    assertTrue(Metadata(broken).get.error.isDefined)
    // A folder yields None, not metadata carrying an error.
    assertEquals(None, Metadata(broken.getParent))
