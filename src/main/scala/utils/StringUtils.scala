package utils

object StringUtils:
  /** The display name of a folder or title: "street_photos-2019" reads "Street Photos 2019". */
  def prettify(name: String): String = name.split("[\\s_-]+").filter(_.nonEmpty).map(_.capitalize).mkString(" ")
