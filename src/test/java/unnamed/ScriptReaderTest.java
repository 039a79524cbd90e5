/*
 * Runs small scripts against a real MainMenu, using setMenuNum and menuCount to see which branches
 * ran.
 */
package unnamed;

import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ScriptReaderTest {
   @Test
   public void languageRulesThroughTheMenusCommands() throws Exception {
      MainMenu.scriptName = "/script/menu.txt";
      MainMenu menu = new MainMenu(240, 320);
      // In skip the strings are equal, so 8 is set; the false if then skips past the nested if and
      // its end, so 2, 3 and 4 are never set.
      ScriptReader reader = new ScriptReader("count: 7 setMenuNum\n"
            + "state: getState 0 = if 1 setMenuNum end\n"
            + "skip: \"a b\" \"a b\" = if 8 setMenuNum false if 2 setMenuNum if 3 setMenuNum end 4 setMenuNum end end\n"
            + "phone: isChuMo if 5 setMenuNum end mobileType 0 = if 6 setMenuNum end\n"
            + "words: \"开始 游戏\" \"b\" 2 initMenuWord", menu);
      // An entry ends at the next label, and one the script lacks runs nothing.
      reader.run("count");
      reader.run("missing");
      assertEquals(7, menu.menuCount);
      reader.run("state");
      assertEquals(1, menu.menuCount);
      reader.run("skip");
      assertEquals(8, menu.menuCount);
      reader.run("phone");
      // 6 needs mobileType to push 0; a 5, if set, is overwritten.
      assertEquals(6, menu.menuCount);
      reader.run("words");
      Field items = MainMenu.class.getDeclaredField("menuItems");
      items.setAccessible(true);
      // The quoted item keeps its inner space.
      assertArrayEquals(new String[]{"开始 游戏", "b"}, (String[])items.get(menu));
      assertEquals(2, menu.menuCount);
   }
}
