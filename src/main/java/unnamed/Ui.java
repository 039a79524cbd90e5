/*
 * Sets up the shared font and draws framed panels and wrapped text through Draw. Text breaks at
 * the two characters /n and then wherever each line would pass the width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class Ui {
   public static void init() {
      Draw.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      Game.fontHeight = Draw.font.getHeight();
      Game.fontWidth = Draw.font.charWidth('音');
   }

   /**
    * One-pixel frames nested inwards, outermost first, and the inside filled.
    */
   public static void drawPanel(int x, int y, int w, int h, int[] borderColors, int fillColor) {
      // With three colors the frames sit at insets 0, 1 and 2 and the fill starts at inset 3.
      int border = borderColors.length;
      for(int i = 0; i < border; ++i) {
         Draw.fillRect((byte)1, x + i, y + i, w - 2 * i, h - 2 * i, false, 20, borderColors[i], 2000);
      }
      Draw.fillRect((byte)1, x + border, y + border, w - 2 * border, h - 2 * border, true, 20, fillColor, 2000);
   }

   public static void drawLines(String text, int x, int y, int width, int anchor, int color) {
      drawTextBox(text, x, y, width, Integer.MAX_VALUE, anchor, color);
   }

   /**
    * The text split at "/n" and wrapped to w, with only the lines that fit in h drawn.
    */
   public static void drawTextBox(String text, int x, int y, int w, int h, int anchor, int color) {
      Vector lines = wrap(text, w);
      for(int i = 0; i < lines.size() && (i + 1) * Game.fontHeight <= h; ++i) {
         Draw.drawString((String)lines.elementAt(i), x, y + i * Game.fontHeight, anchor, color, 2000);
      }
   }

   static Vector wrap(String text, int width) {
      Vector lines = new Vector();
      int start = 0;
      while(true) {
         int end = text.indexOf("/n", start);
         String line = text.substring(start, end < 0 ? text.length() : end);
         // A single character always stays whole, so even a character wider than width lets the
         // loop move on.
         while(line.length() > 1 && Draw.font.stringWidth(line) > width) {
            int fit = line.length() - 1;
            while(fit > 1 && Draw.font.substringWidth(line, 0, fit) > width) {
               --fit;
            }
            lines.addElement(line.substring(0, fit));
            line = line.substring(fit);
         }
         lines.addElement(line);
         if(end < 0) {
            return lines;
         }
         // Skips both characters of /n.
         start = end + 2;
      }
   }
}
