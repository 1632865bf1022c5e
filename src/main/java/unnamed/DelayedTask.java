/*
 * Runs the held task when posted. Every kind value, including those outside 0 to 3, leads to the
 * same execute call, so the kind byte does not change behavior.
 */
package unnamed;

public final class DelayedTask implements Runnable {
   public final byte kind;
   public final Task task;

   public DelayedTask(Task task, byte kind) {
      this.kind = kind;
      this.task = task;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            this.task.execute();
            break;
         case 1:
            this.task.execute();
            break;
         case 2:
            this.task.execute();
            break;
         case 3:
            this.task.execute();
            break;
         default:
            this.task.execute();
      }

   }
}
