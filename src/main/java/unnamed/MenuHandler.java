/*
 * Receives each word a ScriptReader can't read as a literal or keyword.
 */
package unnamed;

public interface MenuHandler {
   void handleCommand(ScriptReader reader, String command);
}
