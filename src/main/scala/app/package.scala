package app

import java.nio.file.Path

/** The running configuration; AppServer.start sets it first. */
var config: AppConfig = null

/** The environment name that Scalatra reads: isDevelopmentMode wants "development". */
def environment: String = if config.devMode then "development" else "production"

/** The portfolio tree of the configured folder with the folder rules of the settings, loaded on first use. */
lazy val state: AppState =
  val portfolioPath = Path.of(config.portfolioPath)
  val loaded = AppState(portfolioPath,
                        root = os.DirNode(path = portfolioPath),
                        ignoredDirs = config.ignoredDirs,
                        highlightedDirs = config.highlightedDirs,
                        backgroundDirs = config.backgroundDirs)
  loaded.update
  loaded
