package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Resources {
   /** The summary of each save slot, "" for an unused one. */
   public static String[] saveInfo = new String[3];

   public static void reload() {
      for(int slot = 0; slot < 3; ++slot) {
         saveInfo[slot] = summary(readSave(slot));
      }
   }

   /**
    * Record 1 of the store "save" + slot, or null where there is none.
    */
   static byte[] readSave(int slot) {
      try {
         RecordStore store = RecordStore.openRecordStore("save" + slot, false);
         try {
            return store.getRecord(1);
         } finally {
            store.closeRecordStore();
         }
      } catch(RecordStoreException e) {
         return null;
      }
   }

   /**
    * A save begins with its summary, written by writeUTF.
    */
   static String summary(byte[] save) {
      try {
         return save == null ? "" : new DataInputStream(new ByteArrayInputStream(save)).readUTF();
      } catch(IOException e) {
         return "";
      }
   }
}
