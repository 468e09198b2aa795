/*
 * Tests the whole-segment matching of DirNode.include and the limit of findAll on a tree built by
 * DirTree.develop.
 */
package os

import org.junit.Assert.*
import org.junit.Test

import java.nio.file.{Files, Path}

class DirTreeTest:
  @Test def includeMatchesWholePathSegmentsInAnyCase(): Unit =
    assertTrue(DirNode(path = Path.of("a/photos/b")).include(Set(" Photos ", "b")))
    // photos2 does not match photos, because segments must match in full after trimming and
    // ignoring case.
    assertFalse(DirNode(path = Path.of("a/photos2/b")).include(Set("photos")))
    assertTrue(DirNode(path = Path.of("a")).include())

  @Test def findAllReturnsNoMoreThanItsLimit(): Unit =
    val folder = Files.createTempDirectory("tree")
    Seq("x.jpg", "y.JPG", "z.jpeg", "notes.txt").foreach(name => Files.writeString(folder.resolve(name), name))
    val root = DirTree.develop(folder, metadata = false).get
    // Three of the four files count: extension case is ignored and notes.txt is left out.
    assertEquals(3, root.findAll().size)
    assertEquals(2, root.findAll(limit = 2).size)
