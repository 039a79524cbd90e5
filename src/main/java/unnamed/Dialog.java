/*
 * Holds one modal list of choices in static state: show resets it, Game's screens call update once
 * a frame and paint draws it over the screen. For OPENING frames the box grows and keys are
 * ignored; after that keys move the selection, wrapping at both ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Dialog {
   /** The frames the opening takes; a choice is taken only at phase 0. */
   private static final int OPENING = 3;
   public static boolean visible;
   public static boolean hasMusic;
   public static int phase;
   public static int selected;
   private static String[] items;

   public static void show(String[] items, int selected) {
      Dialog.items = items;
      Dialog.visible = items != null;
      Dialog.selected = selected;
      Dialog.phase = OPENING;
   }

   public static void update() {
      if(phase > 0) {
         --phase;
      } else if(KeyInput.isPressed(16896)) {
         // Bits 14 and 9 are DOWN and '8' in KeyInput; with 3 items, selection 2 wraps to 0, and
         // going back from 0 gives (0 + 3 - 1) % 3 = 2.
         selected = (selected + 1) % items.length;
      } else if(KeyInput.isPressed(8200)) {
         selected = (selected + items.length - 1) % items.length;
      }
   }

   public static void paint(Graphics graphics) {
      if(!visible) {
         return;
      }
      int lineHeight = Game.fontHeight + 4;
      // The box grows to its full size while it opens.
      int w = 120 * (OPENING + 1 - phase) / (OPENING + 1);
      // Both sizes scale by (4 - phase)/4: phase 3 gives 120 * 1 / 4 = 30 pixels wide, phase 0 the
      // full 120.
      int h = (lineHeight * items.length + 16) * (OPENING + 1 - phase) / (OPENING + 1);
      Ui.drawPanel((Game.screenWidth - w) / 2, (Game.screenHeight - h) / 2, w, h, new int[]{7346184, 16312424, 4194304}, 15781780);
      if(phase > 0) {
         return;
      }
      for(int i = 0; i < items.length; ++i) {
         int color = i == selected ? 16711680 : 7874576;
         Draw.drawString(items[i], Game.screenWidth / 2, (Game.screenHeight - h) / 2 + 8 + i * lineHeight, 17, color, 2000);
      }
   }
}
