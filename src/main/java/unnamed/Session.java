package unnamed;

public class Session {
   /** The slot the save came from, -1 for a new game. */
   public int slot = -1;
   public byte[] save;

   public void loadSave(int slot) {
      this.slot = slot;
      this.save = Resources.readSave(slot);
   }
}
