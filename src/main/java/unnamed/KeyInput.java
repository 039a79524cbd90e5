package unnamed;

public class KeyInput {
   /** One bit a key, the keys pressed since the last update. */
   public static int pressedKeys;

   public static boolean isPressed(int mask) {
      return (pressedKeys & mask) != 0;
   }

   /**
    * Digits '0'-'9' (48-57) are bits 1-10; UP -1 to the right soft key -7 are bits 13-19.
    */
   static void keyPressed(int keyCode) {
      if(keyCode >= 48 && keyCode <= 57) {
         pressedKeys |= 1 << (keyCode - 47);
      } else if(keyCode <= -1 && keyCode >= -7) {
         pressedKeys |= 1 << (12 - keyCode);
      }
   }
}
