package com.lanvebex.PPRNBbase.favorites;

/**
 * Gives the favorites service: the class that FavoritesUIDManager.package_class names, created
 * once.
 * 
 */
public class FavoritesAccessFactory {

  private static FavoritesServiceIF favoritesAccess = null;

  /**
   * @return the favorites service, or null when its class cannot be created
   */
  public static synchronized FavoritesServiceIF getFavoritesAccess() {
    if(favoritesAccess == null) {
      try {
        favoritesAccess = (FavoritesServiceIF) Class.forName(FavoritesUIDManager.package_class).getDeclaredConstructor().newInstance();
      } catch(Exception e) {
        System.err.println("FavoritesAccessFactory.getFavoritesAccess " + FavoritesUIDManager.package_class + " " + e);
      }
    }
    return favoritesAccess;
  }
}
