/*
 * Launches a registered activity-result request by key. It looks up the integer request code the
 * registry stored for the key, marks the key pending, and hands the code, contract and input to
 * the registry's dispatch. Both kind branches run the same steps.
 */
package unnamed;

public final class LaunchTask extends ActionTask {
   public final byte kind;
   public final LaunchRegistry registry;
   public final String key;
   public final LaunchContract contract;

   public LaunchTask(LaunchRegistry registry, String key, LaunchContract contract, byte kind) {
      super();
      this.kind = kind;
      this.registry = registry;
      this.key = key;
      this.contract = contract;
   }

   @Override
   public final void launch(Object input) {
      byte kind = this.kind;
      LaunchContract contract = this.contract;
      String key = this.key;
      LaunchRegistry registry = this.registry;
      switch (kind) {
         case 0:
            // A missing code means this key was never registered, or is no longer registered, with
            // the registry.
            Object code = registry.codes.get(key);
            if (code != null) {
               int requestCode = ((Number)code).intValue();
               // The key is marked pending before dispatch and removed again if dispatch throws,
               // so a failed launch leaves no stale pending entry; the exception is then rethrown.
               registry.pendingKeys.add(key);

               try {
                  registry.dispatch(requestCode, contract, input);
               } catch (Exception e) {
                  registry.pendingKeys.remove(key);
                  throw e;
               }
            } else {
               // An unregistered launcher is reported through Failures.fail, with a message that
               // names the contract and the input.
               Failures.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            break;
         default:
            Object defaultCode = registry.codes.get(key);
            if (defaultCode != null) {
               int requestCode = ((Number)defaultCode).intValue();
               registry.pendingKeys.add(key);

               try {
                  registry.dispatch(requestCode, contract, input);
               } catch (Exception e) {
                  registry.pendingKeys.remove(key);
                  throw e;
               }
            } else {
               Failures.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
      }

   }
}
