/*
 * Returns the Screen that matches a class name string.
 */
package unnamed;

public interface ScreenProvider {

    Screen findScreen(String className);

}
