/*
 * Holds the mode strings SINGLE and LOOP as constants, plus one shared instance.
 */
package com.lorrarex.alarm.data;

public final class VoiceLoopMode {
   public static final String SINGLE = "SINGLE";
   public static final String LOOP = "LOOP";
   public static final VoiceLoopMode INSTANCE;

   private VoiceLoopMode() {
   }

   static {
      INSTANCE = new VoiceLoopMode();
   }
}
