/*
 * Maps an install source to an int code, and toString yields that code as text.
 */
package unnamed;

public enum InstallSource {
  DEVELOPER(1),
  USER_SIDELOAD(2),
  TEST_DISTRIBUTION(3),
  APP_STORE(4);

  public final int value;

  InstallSource(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  @Override
  public String toString() {
    return Integer.toString(value);
  }

  /**
   * Any non-null package, even an empty one, gives APP_STORE; only null gives DEVELOPER.
   */
  public static InstallSource fromInstallerPackage(String installerPackage) {
    if (installerPackage != null) {
      return APP_STORE;
    }

    return DEVELOPER;
  }
}
