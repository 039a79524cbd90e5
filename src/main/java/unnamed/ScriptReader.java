/*
 * Splits a script once into tokens, then runs named entries on demand against a stack kept by the
 * reader. Unknown words go to the MenuHandler, which pops its arguments and may push results, so
 * values left by one entry stay for the next.
 */
package unnamed;

import java.util.Vector;

/**
 * A small stack language: literals push values, commands take their arguments off the stack.
 * A quoted string keeps its opening quote as a token, so it never reads as a word.
 */
public class ScriptReader {
   private final Vector tokens = new Vector();
   private final Vector stack = new Vector();
   private final MenuHandler handler;

   public ScriptReader(String text, MenuHandler handler) {
      this.handler = handler;
      int index = 0;
      while(index < text.length()) {
         int end = index;
         // For "a b" the token is the opening quote plus a b; end then steps past the closing
         // quote.
         if(text.charAt(index) == '"') {
            end = text.indexOf('"', index + 1);
            this.tokens.addElement(text.substring(index, end));
            ++end;
         } else if(text.charAt(index) > ' ') {
            while(end < text.length() && text.charAt(end) > ' ') {
               ++end;
            }
            this.tokens.addElement(text.substring(index, end));
         } else {
            ++end;
         }
         index = end;
      }
   }

   /**
    * Runs the tokens after the label "entry:" up to the next label.
    */
   public void run(String entry) {
      // Only the first token equal to the label counts; a label missing from the script runs
      // nothing.
      int index = this.tokens.indexOf(entry + ":");
      if(index < 0) {
         return;
      }
      while(++index < this.tokens.size()) {
         String token = (String)this.tokens.elementAt(index);
         // Checked before the label test, so a quoted string ending in a colon is still a value.
         if(token.startsWith("\"")) {
            this.stack.addElement(token.substring(1));
         } else if(token.endsWith(":")) {
            return;
         } else if(token.equals("true") || token.equals("false")) {
            this.pushBoolean(token.equals("true"));
         } else if(token.equals("=")) {
            // Compares with equals, so a quoted "1" and the number 1 differ: a String never equals
            // an Integer.
            this.pushBoolean(this.pop().equals(this.pop()));
         } else if(token.equals("if")) {
            if(!this.readBoolean()) {
               // Skip to the matching end.
               for(int depth = 1; depth > 0; ) {
                  // Every if needs a matching end; nested ifs raise depth, so only the end of this
                  // if stops the skip.
                  token = (String)this.tokens.elementAt(++index);
                  if(token.equals("if")) {
                     ++depth;
                  } else if(token.equals("end")) {
                     --depth;
                  }
               }
            }
         } else if(!token.equals("end")) {
            try {
               this.pushInt(Integer.parseInt(token));
            } catch(NumberFormatException e) {
               this.handler.handleCommand(this, token);
            }
         }
      }
   }

   private Object pop() {
      // The top of the stack is the last element; an empty stack throws NoSuchElementException.
      Object value = this.stack.lastElement();
      this.stack.removeElementAt(this.stack.size() - 1);
      return value;
   }

   public int readInt() {
      return ((Integer)this.pop()).intValue();
   }

   public String readString() {
      return (String)this.pop();
   }

   public boolean readBoolean() {
      return ((Boolean)this.pop()).booleanValue();
   }

   public void pushInt(int value) {
      this.stack.addElement(new Integer(value));
   }

   public void pushBoolean(boolean value) {
      this.stack.addElement(new Boolean(value));
   }
}
