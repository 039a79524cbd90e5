package unnamed;

import basic.BeginMidlet;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game in MicroEmulator's headless host for each test, and ends it afterwards.
 */
public abstract class Phone {
   static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
   Game game;
   MainMenu menu;

   @Before
   public void startGame() throws Exception {
      Dialog.show(null, 0);
      Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "basic.BeginMidlet"});
      waitFor(() -> running() && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Game);
      this.game = (Game)Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
      this.menu = (MainMenu)this.game.screen;
   }

   @After
   public void endGame() throws Exception {
      if(running()) {
         BeginMidlet.exit();
      }
      // The loop ends, or stays blocked for good in flushGraphics on the ended MIDlet's display.
      waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey().getState() != Thread.State.WAITING
            && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(Game.class.getName()))));
   }

   static boolean running() {
      return MIDletBridge.getCurrentMIDlet() instanceof BeginMidlet;
   }

   static void waitFor(BooleanSupplier condition) throws InterruptedException {
      long end = System.currentTimeMillis() + 15000;
      while(!condition.getAsBoolean()) {
         assertTrue("timed out", System.currentTimeMillis() < end);
         Thread.sleep(20);
      }
   }

   /** Runs a script command of the menu that pushes a number, and reads it. */
   int ask(String command) {
      ScriptReader reader = new ScriptReader("ask: " + command, this.menu);
      reader.run("ask");
      return reader.readInt();
   }

   Object field(String name) {
      try {
         Field field = MainMenu.class.getDeclaredField(name);
         field.setAccessible(true);
         return field.get(this.menu);
      } catch(ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }

   /** Presses a key once the current screen takes input, and waits for a frame to take it. */
   void press(int keyCode) throws Exception {
      waitFor(() -> this.game.screen != this.menu || !(Boolean)field("sliding") && (ask("getState") != 1 || this.menu.timer > 6)
            && (!Dialog.visible || Dialog.phase == 0));
      this.game.keyPressed(keyCode);
      waitFor(() -> KeyInput.pressedKeys == 0);
   }

   /** Presses the keys, then waits for the menu's state. */
   void pressFor(int state, int... keyCodes) throws Exception {
      for(int keyCode : keyCodes) {
         press(keyCode);
      }
      waitFor(() -> this.game.screen == this.menu && ask("getState") == state);
   }
}
