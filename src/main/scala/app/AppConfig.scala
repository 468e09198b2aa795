package app

import com.typesafe.config.ConfigFactory

import java.nio.file.Path

import scala.jdk.CollectionConverters.*

/**
 * The settings of one mode, read from the block of that name ("dev" or "prod") in
 * application.conf. A given portfolio directory wins over the portfolioPath setting.
 */
case class AppConfig(mode: String, directory: Option[String] = None, webapp: Boolean = false):
  private val settings = ConfigFactory.load().getConfig(mode)

  val devMode: Boolean = mode == "dev"
  val port: Int = settings.getInt("port")
  val domainName: String = settings.getString("domainName")
  val portfolioPath: String = absolute(directory.getOrElse(settings.getString("portfolioPath")))
  val portfolioName: String = settings.getString("portfolioName")
  val customUIPath: String = absolute(settings.getString("customUIPath"))
  val ignoredDirs: Set[String] = folders("ignoredDirs")
  val highlightedDirs: Set[String] = folders("highlightedDirs")
  val backgroundDirs: Set[String] = folders("backgroundDirs")

  /** Jetty's resource servlets don't resolve a relative folder against the working directory. */
  private def absolute(path: String): String = Path.of(path).toAbsolutePath.toString

  private def folders(key: String): Set[String] = settings.getStringList(key).asScala.toSet
