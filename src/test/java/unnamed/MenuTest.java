/*
 * Drives the running game through key presses from Phone and checks the menu by asking script
 * commands for its state and selection. The number passed to pressFor is the state each step must
 * reach, with 1 the title and 2 the main menu; the last test checks wrapping directly.
 */
package unnamed;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;

public class MenuTest extends Phone {
   @Test
   public void startsOnTheTitleAndFireOpensTheMenu() throws Exception {
      assertEquals(1, ask("getState"));
      pressFor(2, FIRE);
   }

   @Test
   public void upAndDownMoveThroughTheFiveItemsAndWrap() throws Exception {
      // UP from the first item wraps to the last of five, index 4, and DOWN then wraps back to 0.
      pressFor(2, FIRE, UP);
      assertEquals(4, ask("getSelect"));
      press(DOWN);
      assertEquals(0, ask("getSelect"));
      press(DOWN);
      assertEquals(1, ask("getSelect"));
   }

   @Test
   public void helpShowsAndRightSoftReturns() throws Exception {
      pressFor(4, FIRE, DOWN, DOWN, FIRE);
      pressFor(2, RIGHT_SOFT);
   }

   @Test
   public void musicSettingSwitchesTheVolume() throws Exception {
      pressFor(2, FIRE, UP, UP);
      // No sound device here: the test stands for a phone without MIDI, then for one with it.
      Dialog.hasMusic = false;
      pressFor(2, FIRE);
      Dialog.hasMusic = true;
      pressFor(8, FIRE, UP);
      // The test expects UP to set volume 0 and DOWN to bring back 50.
      assertEquals(0, Game.musicVolume);
      press(DOWN);
      assertEquals(50, Game.musicVolume);
      pressFor(2, RIGHT_SOFT);
   }

   @Test
   public void exitQuestionReturnsOrEndsTheGame() throws Exception {
      pressFor(5, FIRE, UP, FIRE);
      pressFor(2, LEFT_SOFT);
      pressFor(7, FIRE, RIGHT_SOFT);
      press(RIGHT_SOFT);
      // Ending the game leaves MicroEmulator with no BeginMidlet current.
      waitFor(() -> !running());
   }

   @Test
   public void linkQuestionReturnsOrOpensTheAddressAndEnds() throws Exception {
      Vector<String> messages = new Vector<>();
      Message.addListener((level, title, text, throwable) -> messages.add(text));
      pressFor(6, FIRE, DOWN, FIRE);
      pressFor(2, RIGHT_SOFT);
      pressFor(6, FIRE);
      press(LEFT_SOFT);
      // Opening the address shows up as MicroEmulator message text, which the listener collects.
      waitFor(() -> !running() && messages.toString().contains("http://wap.portal.example"));
   }

   @Test
   public void textSplitsAtSlashNAndWraps() {
      int twoCharacters = Draw.font.stringWidth("一二");
      assertEquals("[一二, 三, 四]", Ui.wrap("一二三/n四", twoCharacters).toString());
   }
}
