/*
 * Checks the save-slot list and how a saved slot reaches the play screen: a save written straight
 * into the emulator's record store must appear in Resources.saveInfo and, once loaded, in
 * Game.session byte for byte. The states waited for are 3 for the slot list and 2 for the main
 * menu.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SaveSlotTest extends Phone {
   static final String SUMMARY = "第二章/n等级 5";

   /** Writes a save as the game proper does: its summary, then the game's own data. */
   static byte[] writeSave1() throws Exception {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeUTF(SUMMARY);
      out.writeInt(42);
      // A new store gives its first record id 1, the record readSave reads.
      RecordStore store = RecordStore.openRecordStore("save1", true);
      store.addRecord(bytes.toByteArray(), 0, bytes.size());
      store.closeRecordStore();
      return bytes.toByteArray();
   }

   void waitForPlayScreen() throws Exception {
      waitFor(() -> this.game.screen instanceof PlayScreen);
   }

   @Test
   public void slotsWrapAndRightSoftReturns() throws Exception {
      pressFor(3, FIRE, FIRE, UP);
      // cursor is a byte field, so the expected values are bytes: UP from slot 0 wraps to 2.
      assertEquals((byte)2, field("cursor"));
      press(DOWN);
      assertEquals((byte)0, field("cursor"));
      pressFor(2, RIGHT_SOFT);
   }

   @Test
   public void newGameThenASavedSlotLoadsIntoTheStandIn() throws Exception {
      pressFor(3, FIRE, FIRE);
      press(FIRE);
      waitForPlayScreen();
      assertEquals(-1, Game.session.slot);
      byte[] save = writeSave1();
      pressFor(2, RIGHT_SOFT);
      // The test expects a return to the menu to re-read the summaries: slot 0 stays empty and
      // slot 1 shows the summary.
      assertEquals("", Resources.saveInfo[0]);
      assertEquals(SUMMARY, Resources.saveInfo[1]);
      pressFor(3, FIRE, DOWN, FIRE);
      assertTrue(Dialog.visible);
      press(FIRE);
      waitForPlayScreen();
      assertEquals(1, Game.session.slot);
      assertArrayEquals(save, Game.session.save);
      pressFor(2, RIGHT_SOFT);
      // PlayScreen replaces the session on leaving, so the slot is back to -1.
      assertEquals(-1, Game.session.slot);
   }

   @Test
   public void dialogClosesOrStartsANewGame() throws Exception {
      writeSave1();
      Resources.reload();
      pressFor(3, FIRE, FIRE, DOWN);
      press(FIRE);
      assertTrue(Dialog.visible);
      press(RIGHT_SOFT);
      assertFalse(Dialog.visible);
      press(FIRE);
      press(UP);
      press(FIRE);
      assertFalse(Dialog.visible);
      press(FIRE);
      press(DOWN);
      press(FIRE);
      waitForPlayScreen();
      assertEquals(-1, Game.session.slot);
   }
}
