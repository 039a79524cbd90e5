/*
 * Wraps the Graphics that Game.run sets before its loop with the drawing helpers the screens use,
 * so Draw.graphics must be set before any draw call. Images are PNG resources cached by id until
 * released, and a script is a whole resource read into a ScriptReader.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Draw {
   static Graphics graphics;
   /** The font that Ui.init chose. */
   static Font font;
   private static Hashtable images = new Hashtable();

   /**
    * Image id N is the resource /img/N.png, loaded on first use and kept until released.
    */
   private static Image image(int id) {
      Integer key = new Integer(id);
      Image image = (Image)images.get(key);
      // A miss loads and caches the image; a missing or bad PNG becomes a RuntimeException naming
      // the path.
      if(image == null) {
         try {
            image = Image.createImage("/img/" + id + ".png");
         } catch(IOException e) {
            throw new RuntimeException("/img/" + id + ".png: " + e);
         }
         images.put(key, image);
      }
      return image;
   }

   public static void drawImage(int id, int x, int y, int anchor) {
      graphics.drawImage(image(id), x, y, anchor);
   }

   public static int imageWidth(int id) {
      return image(id).getWidth();
   }

   public static int imageHeight(int id) {
      return image(id).getHeight();
   }

   public static void releaseImage(int id) {
      images.remove(new Integer(id));
   }

   public static void drawString(String text, int x, int y, int anchor, int color, int alpha) {
      graphics.setFont(font);
      graphics.setColor(color);
      graphics.drawString(text, x, y, anchor);
   }

   public static void fillRect(byte type, int x, int y, int w, int h, boolean fill, int anchor, int color, int alpha) {
      graphics.setColor(color);
      if(fill) {
         graphics.fillRect(x, y, w, h);
      } else {
         // drawRect covers w+1 by h+1 pixels, so shrinking by one makes the outline take the same
         // w by h area as fillRect.
         graphics.drawRect(x, y, w - 1, h - 1);
      }
   }

   public static ScriptReader loadScript(String name, MenuHandler handler) {
      try {
         InputStream in = Draw.class.getResourceAsStream(name);
         ByteArrayOutputStream text = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         // read returns -1 at the end of the stream, which ends the loop; the whole text is
         // buffered before decoding, so multi-byte UTF-8 characters are never split across reads.
         for(int count; (count = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, count);
         }
         in.close();
         return new ScriptReader(new String(text.toByteArray(), "UTF-8"), handler);
      } catch(IOException e) {
         throw new RuntimeException(name + ": " + e);
      }
   }
}
