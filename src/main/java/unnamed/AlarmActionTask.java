package unnamed;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.receiver.AlarmWidgetProvider;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one of several small actions; {@code kind} selects the action and
 * {@code first} and {@code second} carry its arguments.
 */
public final class AlarmActionTask implements Task {
   /**
    * Selects the action run by call(); 0 to 15 each map to one method, and any other value runs
    * openSentence.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   public AlarmActionTask(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Fixes kind 9, so this instance always builds an enum descriptor, with the serial name in
    * first and the holder in second.
    */
   public AlarmActionTask(ListHolder holder, String serialName) {
      this.kind = 9;
      this.second = holder;
      this.first = serialName;
   }

   private final Object showAbout() {
      String value = (String)this.first;
      AboutActivity activity = (AboutActivity)this.second;
      int defaultValue = AboutActivity.DEFAULT_VALUE;
      // A null text means nothing is ready to show yet, so it is fetched first and shown by the
      // callback.
      if (value == null) {
         activity.fetchAndShow(new CallbackTask(activity, (byte)1));
      } else {
         activity.show(value);
      }

      return Unit.INSTANCE;
   }

   private final Object launchHistoryListTask() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      List entries = (List)this.second;
      int defaultValue = AlarmHistoryActivity.DEFAULT_VALUE;
      Application application = activity.getApplication();
      HistoryListTask task = new HistoryListTask(activity, entries, null, (byte)0);
      BuildersKt.launch(((LorraRexApp)application).getScope(), null, null, task, 3);
      return Unit.INSTANCE;
   }

   private final Object backupAndDeleteHistory() {
      AlarmHistoryActivity activity = (AlarmHistoryActivity)this.first;
      AlarmHistoryEntity entry = (AlarmHistoryEntity)this.second;
      int defaultValue = AlarmHistoryActivity.DEFAULT_VALUE;
      Set prefKeys = AppPrefs.PREF_KEYS;
      // Only this one entry is backed up, and it replaces any earlier backup under the same key.
      String backup = activity.serializer.toJson(AlarmRecoveryUtils.singletonList(entry));
      // The backup is written before the delete is launched, so the entry can still be recovered
      // if the delete finishes.
      activity.getSharedPreferences("lorrarex_prefs", 0).edit().putString("deleted_history_backup", backup).apply();
      activity.invalidateOptionsMenu();
      Application application = activity.getApplication();
      SuspendTask task = new SuspendTask(activity, entry, null, (byte)3);
      BuildersKt.launch(((LorraRexApp)application).getScope(), null, null, task, 3);
      return Unit.INSTANCE;
   }

   private final Object removeObserver() {
      ObserverHandle handle = (ObserverHandle)this.first;
      ObserverEntry entry = (ObserverEntry)this.second;
      ObserverContext observerContext = handle.observerContext;
      synchronized(observerContext.lock) {
         // onLastRemoved runs only when this call removed the entry and left the set empty;
         // removing an absent entry never triggers it.
         if (observerContext.entries.remove(entry) && observerContext.entries.isEmpty()) {
            observerContext.onLastRemoved();
         }
      }

      return Unit.INSTANCE;
   }

   private final Object cancelWorkById() {
      WorkSpecTarget target = (WorkSpecTarget)this.first;
      UUID id = (UUID)this.second;
      AppDatabase database = target.database;
      TaggedTaskRunnable runnable = new TaggedTaskRunnable(target, id, (byte)9);
      // The work is cancelled inside one transaction, and the schedulers are run only after it
      // completes.
      database.runInTransaction(runnable);
      WorkSchedulers.schedule(target.configuration, target.database, target.schedulers);
      return Unit.INSTANCE;
   }

   private final Object launchGroupTask() {
      DateAgendaActivity activity = (DateAgendaActivity)this.first;
      AlarmGroupEntity group = (AlarmGroupEntity)this.second;
      int offset = DateAgendaActivity.DEFAULT_OFFSET;
      GroupSuspendTask task = new GroupSuspendTask(activity, group, null, (byte)3);
      BuildersKt.launch(Assert.lifecycleScope(activity), null, null, task, 3);
      return Unit.INSTANCE;
   }

   private final Object createEnumDescriptor() {
      ListHolder holder = (ListHolder)this.second;
      String serialName = (String)this.first;
      // A cached descriptor is returned as is; otherwise one is built with one element per enum
      // value, in declaration order, none marked optional.
      EnumTypeDescriptor descriptor = (EnumTypeDescriptor)holder.cachedDescriptor;
      if (descriptor == null) {
         Enum[] values = (Enum[])holder.values;
         descriptor = new EnumTypeDescriptor(serialName, values.length);

         for(Enum value : values) {
            descriptor.addElement(value.name(), false);
         }
      }

      return descriptor;
   }

   /**
    * Maps each alternative name to the index of its element; LinkedHashMap keeps the names in the
    * order they were found.
    */
   private final Object buildNamesMap() {
      Map names = new LinkedHashMap();
      Descriptor descriptor = (Descriptor)this.first;
      JsonFormat format = (JsonFormat)this.second;
      AlarmRecoveryUtils.validateNames(format, descriptor);
      int count = descriptor.elementCount();

      for(int index = 0; index < count; ++index) {
         Iterable annotations = descriptor.elementAnnotations(index);
         ArrayList matches = new ArrayList();

         for(Object annotation : annotations) {
            if (annotation instanceof AlternativeNames) {
               matches.add(annotation);
            }
         }

         AlternativeNames alternativeNames;
         // Alternative names are used only when an element has exactly one AlternativeNames
         // annotation; none or several are ignored.
         if (matches.size() == 1) {
            alternativeNames = (AlternativeNames)matches.get(0);
         } else {
            alternativeNames = null;
         }

         if (alternativeNames != null) {
            String[] suggested = alternativeNames.names();
            if (suggested != null) {
               for(String name : suggested) {
                  String kindName;
                  if (ObjectUtils.areEqual(descriptor.kind(), EnumKind.INSTANCE)) {
                     kindName = "enum value";
                  } else {
                     kindName = "property";
                  }

                  // A name already taken by any element, including the same one, throws rather
                  // than being overwritten.
                  if (names.containsKey(name)) {
                     throw new JsonFormatException("The suggested name '" + name + "' for " + kindName + ' ' + descriptor.elementName(index) + " is already one of the names for " + kindName + ' ' + descriptor.elementName(((Number)MapBuilder.getValue(names, name)).intValue()) + " in " + descriptor);
                  }

                  names.put(name, index);
               }
            }
         }
      }

      // With no alternative names, the shared empty map is returned instead of the new one.
      return names.isEmpty() ? EmptyMaps.INSTANCE : names;
   }

   private final Object startIntent() {
      MainActivity activity = (MainActivity)this.first;
      Intent intent = (Intent)this.second;
      boolean prompted = MainActivity.fullScreenIntentPrompted;
      activity.startActivity(intent);
      return Unit.INSTANCE;
   }

   private final Object launchDismiss() {
      MainActivity activity = (MainActivity)this.first;
      AlarmEntity alarm = (AlarmEntity)this.second;
      boolean prompted = MainActivity.fullScreenIntentPrompted;
      LifecycleScope viewModel = activity.getViewModel();
      AlarmDismissAction action = new AlarmDismissAction(viewModel, alarm, null, (byte)0);
      BuildersKt.launch(ObjectUtils.scopeOf(viewModel), null, null, action, 3);
      return Unit.INSTANCE;
   }

   private final Object buildListHolderDescriptor() {
      String serialName = (String)this.first;
      ListHolder holder = (ListHolder)this.second;
      return DescriptorBuilders.build(serialName, DescriptorKinds.VALUE_KIND, new Descriptor[0], new BuilderCallback(holder, (byte)5));
   }

   private final Object buildHolderDescriptor() {
      String serialName = (String)this.first;
      SerializerHolder holder = (SerializerHolder)this.second;
      Descriptor[] typeParameters = new Descriptor[0];
      return DescriptorBuilders.build(serialName, HolderKinds.KIND, typeParameters, new HolderDescriptorBuilder(holder, (byte)0));
   }

   private final Object unregisterListener() {
      MultiActionTask listener = (MultiActionTask)this.first;
      ConnectivityManager connectivityManager = (ConnectivityManager)this.second;
      synchronized(NetworkCallbacks.lock) {
         Map listeners = NetworkCallbacks.listeners;
         listeners.remove(listener);
         // The shared callback is released once no listener is left.
         if (listeners.isEmpty()) {
            WorkLogger logger = WorkLogger.get();
            String tag = ConstraintTags.TAG;
            logger.debug(tag, "NetworkRequestConstraintController unregister shared callback");
            connectivityManager.unregisterNetworkCallback(NetworkCallbacks.sharedCallback);
            // Cached network state is cleared and the flag reset, so the next listener registers
            // the shared callback again.
            NetworkCallbacks.currentCapabilities = null;
            NetworkCallbacks.currentNetwork = null;
            NetworkCallbacks.registered = false;
         }
      }

      return Unit.INSTANCE;
   }

   private final Object openSentence() {
      return VoiceBroadcastActivity.onSentenceCardClicked((VoiceBroadcastActivity)this.first, (VoiceSentenceEntity)this.second);
   }

   @Override
   public final Object call() {
      byte kind = this.kind;
      switch(kind) {
         case 0:
            return this.showAbout();
         case 2:
            return this.launchHistoryListTask();
         case 3:
            return this.backupAndDeleteHistory();
         case 6:
            return this.removeObserver();
         case 7:
            return this.cancelWorkById();
         case 8:
            return this.launchGroupTask();
         case 9:
            return this.createEnumDescriptor();
         case 10:
            return this.buildNamesMap();
         case 11:
            return this.startIntent();
         case 12:
            return this.launchDismiss();
         case 13:
            return this.buildListHolderDescriptor();
         case 14:
            return this.buildHolderDescriptor();
         case 15:
            return this.unregisterListener();
         default:
            return this.openSentence();
      }
   }
}
