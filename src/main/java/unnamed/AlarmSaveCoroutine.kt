package unnamed

import android.widget.Button
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

// Bundles three coroutine bodies; `variant` selects which one runs.
class AlarmSaveCoroutine : SuspendLambda, Invokable {
   /**
    * Value 0, 1 or 2. It picks both the body that runs and which of the untyped fields hold what.
    */
   val variant: Byte
   var owner: Any? = null
   var flag: Boolean = false
   var handle: Any? = null
   var state: Any? = null
   val primary: Any?
   val secondary: Any?
   val extra: Any?

   constructor(
      activity: AlarmHistoryActivity,
      success: Boolean,
      dialog: DialogWrapper,
      isSaving: BoolRef,
      saveButton: Button,
      cancelButton: Button,
      notesInput: ButtonListener,
      completion: Continuation<Any?>
   ) : super(2, completion) {
      variant = 0
      owner = activity
      flag = success
      handle = dialog
      state = isSaving
      primary = saveButton
      secondary = cancelButton
      extra = notesInput
   }

   constructor(worker: Worker2, extraData: ExtraData, taskSpec: TaskSpec, completion: Continuation<Any?>) : super(
      2,
      completion
   ) {
      variant = 1
      primary = worker
      secondary = extraData
      extra = taskSpec
   }

   constructor(
      saver: AlarmSaver,
      alarmEntity: AlarmEntity,
      dialog: DialogWrapper,
      host: HostActivity,
      isSaving: BoolRef,
      saveButton: Button,
      completion: Continuation<Any?>
   ) : super(2, completion) {
      variant = 2
      owner = saver
      secondary = alarmEntity
      handle = dialog
      extra = host
      state = isSaving
      primary = saveButton
   }

   override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
      when (variant.toInt()) {
         0 -> {
            return AlarmSaveCoroutine(
               owner as AlarmHistoryActivity,
               flag,
               handle as DialogWrapper,
               state as BoolRef,
               primary as Button,
               secondary as Button,
               extra as ButtonListener,
               completion
            )
         }
         1 -> {
            val copy = AlarmSaveCoroutine(primary as Worker2, secondary as ExtraData, extra as TaskSpec, completion)
            // Variant 1 reads the launching scope back out of state when it first runs.
            copy.state = value
            return copy
         }
         else -> {
            return AlarmSaveCoroutine(
               owner as AlarmSaver,
               secondary as AlarmEntity,
               handle as DialogWrapper,
               extra as HostActivity,
               state as BoolRef,
               primary as Button,
               completion
            )
         }
      }
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      val scope = p1 as CoroutineScope
      @Suppress("UNCHECKED_CAST")
      val completion = p2 as Continuation<Any?>
      when (variant.toInt()) {
         0 -> {
            (create(scope, completion) as AlarmSaveCoroutine).invokeSuspend(Unit)
            return Unit
         }
         1 -> return (create(scope, completion) as AlarmSaveCoroutine).invokeSuspend(Unit)
         else -> return (create(scope, completion) as AlarmSaveCoroutine).invokeSuspend(Unit)
      }
   }

   override fun invokeSuspend(result: Any?): Any? {
      when (variant.toInt()) {
         0 -> {
            val dialog = handle as DialogWrapper
            ResultUtils.throwOnFailure(result)
            val activity = owner as AlarmHistoryActivity
            // UI updates are skipped once the activity is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
               if (flag) {
                  dialog.dismiss()
               } else {
                  (state as BoolRef).element = false
                  (primary as Button).setEnabled(true)
                  (secondary as Button).setEnabled(true)
                  (extra as ButtonListener).setEnabled(true)
                  dialog.setCancelable(true)
                  Toast.makeText(activity, R.string.history_note_failed, 1).show()
               }
            }
            return Unit
         }
         1 -> {
            val worker = primary as Worker2
            val started = flag
            val job: Job
            val future: ListenableFuture2
            val stopReason: AtomicInteger
            // The flag is true only when resuming after a suspension at the await below. The job,
            // future and stop reason are then restored from the fields.
            if (started) {
               if (!started) {
                  ErrorHelper.fail("call to 'resume' before 'invoke' with coroutine")
                  return null
               }
               job = handle as Job
               future = owner as ListenableFuture2
               stopReason = state as AtomicInteger
            } else {
               ResultUtils.throwOnFailure(result)
               val scope = state as CoroutineScope
               // -256 marks that no stop reason was recorded; the cancellation handler compares
               // against it.
               stopReason = AtomicInteger(-256)
               future = worker.startWork()
               job = BuildersKt.launch(
                  scope,
                  null,
                  null,
                  WorkerCoroutine(secondary as ExtraData, extra as TaskSpec, stopReason, future, null, 0),
                  3
               )
            }
            val workResult: RetryBase
            try {
               val awaited: Any?
               if (started) {
                  ResultUtils.throwOnFailure(result)
                  awaited = result
               } else {
                  // State is reused here: it held the scope before the first suspension and holds
                  // the stop reason after it. These are stored before awaiting so that the resumed
                  // call can restore them.
                  state = stopReason
                  owner = future
                  handle = job
                  flag = true
                  awaited = DatabaseHelper.await(future, this)
                  // Returning the marker suspends; the resumed call enters the started branch with
                  // the awaited value.
                  if (awaited === CoroutineSingletons.COROUTINE_SUSPENDED) {
                     return awaited
                  }
               }
               workResult = awaited as RetryBase
            } catch (e: CancellationException) {
               try {
                  WorkLogger.getInstance()
                     .debugWithThrowable(
                        ConstraintTrackingKt.TAG,
                        "Delegated worker " + worker.javaClass + " was cancelled",
                        e
                     )
                  val stopped = stopReason.get() != -256
                  // A CancelledException carrying the stop reason is thrown only when the future
                  // was cancelled and a reason was recorded. Otherwise the original exception
                  // propagates.
                  if (future.isCancelled() && stopped) {
                     throw CancelledException(stopReason.get())
                  }
                  throw e
               } finally {
                  // The launched job is cancelled on every exit path: cancellation, other failure
                  // or normal completion.
                  job.cancel(null)
               }
            } catch (e: Throwable) {
               try {
                  WorkLogger.getInstance()
                     .debugWithThrowable(
                        ConstraintTrackingKt.TAG,
                        "Delegated worker " + worker.javaClass + " threw exception in startWork.",
                        e
                     )
                  throw e
               } finally {
                  job.cancel(null)
               }
            }
            job.cancel(null)
            return workResult
         }
         else -> {
            val host = extra as HostActivity
            val dialog = handle as DialogWrapper
            val started = flag
            val saved: Any?
            if (started) {
               if (!started) {
                  ErrorHelper.fail("call to 'resume' before 'invoke' with coroutine")
                  return null
               }
               ResultUtils.throwOnFailure(result)
               saved = result
            } else {
               ResultUtils.throwOnFailure(result)
               val saver = owner as AlarmSaver
               val entity = secondary as AlarmEntity
               // Set before calling the saver so that a resume after suspension takes the started
               // branch.
               flag = true
               saved = saver.invoke(entity, this)
               if (saved === CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return saved
               }
            }
            // A true result means the save succeeded. On false, the controls and cancelability are
            // restored so the user can retry.
            if (saved as Boolean) {
               dialog.dismiss()
               Toast.makeText(host, R.string.toast_alarm_added, 0).show()
            } else {
               (state as BoolRef).element = false
               (primary as Button).setEnabled(true)
               dialog.setCancelable(true)
               dialog.getButton(-2).setEnabled(true)
               Toast.makeText(host, R.string.toast_alarm_save_failed, 0).show()
            }
            return Unit
         }
      }
   }
}
