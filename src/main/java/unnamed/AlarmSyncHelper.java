/*
 * Builds and reads the JSON sync package that carries alarms together with the rest schedules,
 * voice sentences and alarm groups they point to, and supplies the HTTP plumbing around that
 * exchange. toSyncJson turns local entities into DTOs whose cross-references use stable string
 * keys derived from createdAt or ids, then serializes them with the shared Gson. parseSyncPackage
 * reverses this in two passes: it checks version, field types, required fields and per-section uid
 * uniqueness on the raw JSON tree, then deserializes that same tree and checks value ranges per
 * alarm and voice sentence. toAlarmEntity converts one alarm DTO back into a new entity, taking
 * the local ids of linked rows from its caller. encrypt and decrypt wrap text with AES keyed from
 * an api key and carried as hex, while the header, language and error-message helpers serve the
 * HTTP calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmGroupEntity;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.data.RestScheduleEntity;
import com.lorrarex.alarm.data.VoiceSentenceEntity;
import com.lorrarex.alarm.util.AlarmGroupSyncDto;
import com.lorrarex.alarm.util.AlarmSyncDto;
import com.lorrarex.alarm.util.AlarmSyncPackage;
import com.lorrarex.alarm.util.RestScheduleSyncDto;
import com.lorrarex.alarm.util.VoiceSentenceSyncDto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;

import androidx.core.math.MathUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * All members are static and the class is abstract, so it acts only as a namespace; the shared
 * Gson instance is its only state.
 */
public abstract class AlarmSyncHelper {

    /**
     * The same Gson instance serializes in toSyncJson and deserializes in parseSyncPackage, so
     * both directions use one field mapping for the sync DTOs.
     */
    public static final Gson gson = new Gson();

    /**
     * Only a default locale whose language code is "zh" gets the Chinese header, whatever its
     * region, so both zh_CN and zh_TW yield "zh-CN,zh;q=0.9"; every other language falls back to
     * the English value.
     */
    public static final String acceptLanguage() {
        return Objects.equals(Locale.getDefault().getLanguage(), "zh") ? "zh-CN,zh;q=0.9" : "en-US,en;q=0.9";
    }

    /**
     * Sets the client identity headers on a connection that has not connected yet, since
     * HttpURLConnection rejects setRequestProperty after connecting. A failed package lookup does
     * not abort the call: the version code becomes 0 and the version name an empty string.
     */
    public static final void addClientHeaders(HttpURLConnection connection) {
        Context context = LorraRexApp.Companion.getInstance();
        int versionCode = 0;
        Object packageResult;
        // Any Throwable from the package lookup, such as a missing package, is turned into a
        // Result failure marker, which the next check collapses to null so the rest of the method
        // only deals with a nullable PackageInfo.
        try {
            packageResult = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable th) {
            packageResult = ResultKt.createFailure(th);
        }
        if (packageResult instanceof Result.Failure) {
            packageResult = null;
        }
        PackageInfo packageInfo = (PackageInfo) packageResult;
        // From API 28 the long version code packs the major version into the high 32 bits, so the
        // int cast keeps just the low 32 bits, which hold the plain versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = (int) (packageInfo != null ? packageInfo.getLongVersionCode() : 0L);
        } else if (packageInfo != null) {
            // Older platforms only expose the int versionCode field; with no PackageInfo the code
            // stays at its initial 0.
            versionCode = packageInfo.versionCode;
        }
        connection.setRequestProperty("X-Client-Platform", "android");
        connection.setRequestProperty("X-Client-VersionCode", String.valueOf(versionCode));
        String versionName = packageInfo != null ? packageInfo.versionName : null;
        // The header value is never null: an absent versionName is sent as an empty string.
        connection.setRequestProperty("X-Client-VersionName", versionName == null ? "" : versionName);
        connection.setRequestProperty("X-Client-Installer-Package", AlarmRecoveryUtils.installerPackageName(context));
        AppPrefs.addInstallHeaders(context, connection);
    }

    /**
     * Serializes the four lists into one version 1 sync package. The lookup maps must be filled
     * before the alarm loop, because each alarm refers to its rest schedule, voice sentence and
     * group through local ids that are translated into package keys there. A rest schedule or
     * voice sentence uses its createdAt as key when positive and its id otherwise, so id 3 with
     * createdAt 1234567 becomes "1234567", and id 3 with createdAt 0 becomes "3". Groups always
     * use their uid.
     */
    public static final String toSyncJson(List<AlarmEntity> alarms, List<RestScheduleEntity> restSchedules, List<VoiceSentenceEntity> voiceSentences, List<AlarmGroupEntity> alarmGroups) {
        // Map local ids to the stable keys used in the sync package
        int restCapacity = restSchedules.size();
        // Initial capacity is the list size but never below 16; each map is keyed by the boxed
        // local id, so later lookups need a matching boxed Integer.
        LinkedHashMap restScheduleKeys = new LinkedHashMap(restCapacity < 16 ? 16 : restCapacity);
        for (RestScheduleEntity restSchedule : restSchedules) {
            Integer restScheduleId = restSchedule.getId();
            long createdAt = restSchedule.getCreatedAt();
            Long createdAtValue = createdAt > 0 ? Long.valueOf(createdAt) : null;
            String restScheduleKey;
            // toString on a Long never returns null, so the id fallback only applies when
            // createdAt is zero or negative.
            if (createdAtValue == null || (restScheduleKey = createdAtValue.toString()) == null) {
                restScheduleKey = String.valueOf(restSchedule.getId());
            }
            restScheduleKeys.put(restScheduleId, restScheduleKey);
        }
        int voiceCapacity = voiceSentences.size();
        LinkedHashMap voiceSentenceKeys = new LinkedHashMap(voiceCapacity < 16 ? 16 : voiceCapacity);
        for (VoiceSentenceEntity voiceSentence : voiceSentences) {
            Integer voiceSentenceId = voiceSentence.getId();
            long createdAt = voiceSentence.getCreatedAt();
            Long createdAtValue = createdAt > 0 ? Long.valueOf(createdAt) : null;
            String voiceSentenceKey;
            if (createdAtValue == null || (voiceSentenceKey = createdAtValue.toString()) == null) {
                voiceSentenceKey = String.valueOf(voiceSentence.getId());
            }
            voiceSentenceKeys.put(voiceSentenceId, voiceSentenceKey);
        }
        int groupCapacity = alarmGroups.size();
        LinkedHashMap groupKeys = new LinkedHashMap(groupCapacity < 16 ? 16 : groupCapacity);
        for (AlarmGroupEntity alarmGroup : alarmGroups) {
            // Group keys are stored under boxed Long uids, which is why the alarm loop boxes the
            // group uid to Long before looking it up.
            groupKeys.put(Long.valueOf(alarmGroup.getUid()), String.valueOf(alarmGroup.getUid()));
        }
        ArrayList alarmDtos = new ArrayList(alarms.size());
        for (AlarmEntity alarmEntity : alarms) {
            // An alarm whose rest schedule is not among the passed schedules gets a null key here,
            // and that null goes into the DTO unchanged.
            String restScheduleKey = (String) restScheduleKeys.get(alarmEntity.getRestScheduleId());
            int voiceSentenceId = alarmEntity.getVoiceSentenceId();
            // A voice sentence id of zero or less means no sentence and gives a null key, which
            // the DTO constructor call below turns into an empty string.
            String voiceSentenceKey = voiceSentenceId > 0 ? (String) voiceSentenceKeys.get(Integer.valueOf(voiceSentenceId)) : null;
            long groupUid = alarmEntity.getGroupUid();
            Long groupUidValue = groupUid > 0 ? Long.valueOf(groupUid) : null;
            String groupKey;
            // A non-positive group uid or a uid with no matching group in the list both give the
            // empty string, so the DTO never carries a null group key.
            if (groupUidValue == null || (groupKey = (String) groupKeys.get(groupUidValue)) == null) {
                groupKey = "";
            }
            long createdAt = alarmEntity.getCreatedAt();
            int hour = alarmEntity.getHour();
            int minute = alarmEntity.getMinute();
            String label = alarmEntity.getLabel();
            // Seconds are kept only for ONCE alarms and clamped to 0..59, so 75 is sent as 59;
            // every other repeat type sends 0, which parseSyncPackage demands for non-ONCE alarms.
            int second = alarmEntity.getRepeatType() == RepeatType.ONCE ? MathUtils.clamp(alarmEntity.getSecond(), 0, 59) : 0;
            // Delete-after-dismiss only survives for ONCE alarms, matching the rule
            // parseSyncPackage enforces on import.
            boolean deleteAfterDismiss = alarmEntity.getRepeatType() == RepeatType.ONCE && alarmEntity.getDeleteAfterDismiss();
            String alarmType = alarmEntity.getAlarmType().name();
            String repeatType = alarmEntity.getRepeatType().name();
            String repeatDays = alarmEntity.getRepeatDays();
            boolean enabled = alarmEntity.isEnabled();
            boolean snoozeEnabled = alarmEntity.getSnoozeEnabled();
            int snoozeIntervalMin = alarmEntity.getSnoozeIntervalMin();
            int maxSnoozeCount = alarmEntity.getMaxSnoozeCount();
            // Rounds the maximum snooze count up to the next step of 1, 3, 5, 10 or 15: 4 becomes
            // 5, 7 becomes 10, 20 is capped at 15, and 0 or a negative count becomes 1.
            // toAlarmEntity applies the same ladder on import.
            int snoozeCountStep = maxSnoozeCount <= 1 ? 1 : maxSnoozeCount <= 3 ? 3 : maxSnoozeCount <= 5 ? 5 : maxSnoozeCount <= 10 ? 10 : 15;
            String ringtoneUri = alarmEntity.getRingtoneUri();
            String customRingtoneName = alarmEntity.getCustomRingtoneName();
            boolean vibrate = alarmEntity.getVibrate();
            int volume = alarmEntity.getVolume();
            boolean fadeInVolume = alarmEntity.getFadeInVolume();
            boolean useLunar = alarmEntity.getUseLunar();
            int lunarMonth = alarmEntity.getLunarMonth();
            int lunarDay = alarmEntity.getLunarDay();
            int anniversaryYear;
            // For yearly birthday and anniversary alarms the start year must lie between 1 and the
            // current year; a missing or out-of-range year, such as next year, is replaced by the
            // current year. All other alarms send their stored start year, or 0 when there is
            // none.
            if (alarmEntity.getRepeatType() == RepeatType.YEARLY && SetsKt.setOf(new AlarmType[]{AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY}).contains(alarmEntity.getAlarmType())) {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                Integer anniversaryStartYear = alarmEntity.getAnniversaryStartYear();
                Integer validStartYear = anniversaryStartYear;
                if (anniversaryStartYear != null && (1 > anniversaryStartYear.intValue() || anniversaryStartYear.intValue() > currentYear)) {
                    validStartYear = null;
                }
                anniversaryYear = validStartYear != null ? validStartYear.intValue() : currentYear;
            } else {
                Integer anniversaryStartYear = alarmEntity.getAnniversaryStartYear();
                anniversaryYear = anniversaryStartYear != null ? anniversaryStartYear.intValue() : 0;
            }
            int bimonthlyYear;
            if (alarmEntity.getRepeatType() == RepeatType.BIMONTHLY) {
                Integer bimonthlyStartYear = alarmEntity.getBimonthlyStartYear();
                Integer validStartYear = bimonthlyStartYear;
                // Bimonthly alarms keep a start year only within 1900..2100 and otherwise send the
                // current year; non-bimonthly alarms send 0.
                if (bimonthlyStartYear != null && (1900 > bimonthlyStartYear.intValue() || bimonthlyStartYear.intValue() >= 2101)) {
                    validStartYear = null;
                }
                bimonthlyYear = validStartYear != null ? validStartYear.intValue() : Calendar.getInstance().get(Calendar.YEAR);
            } else {
                bimonthlyYear = 0;
            }
            long specificDate = alarmEntity.getSpecificDate();
            String shiftConfig = alarmEntity.getShiftConfig();
            String multipleTimes = alarmEntity.getMultipleTimes();
            boolean skipHoliday = alarmEntity.getSkipHoliday();
            int backgroundResId = alarmEntity.getBackgroundResId();
            String note = alarmEntity.getNote();
            boolean historyAutoDeleteEnabled = alarmEntity.getHistoryAutoDeleteEnabled();
            // The auto-delete window is clamped to 0..24 hours before export.
            int historyAutoDeleteHours = MathUtils.clamp(alarmEntity.getHistoryAutoDeleteHours(), 0, 24);
            // createdAt is read a second time and passed as the last constructor argument as well
            // as the first, since parseSyncPackage identifies alarms by createdAt.
            long createdAtUid = alarmEntity.getCreatedAt();
            // A null voice sentence key is written as an empty string.
            alarmDtos.add(new AlarmSyncDto(createdAt, hour, minute, Integer.valueOf(second), Boolean.valueOf(deleteAfterDismiss), label, alarmType, repeatType, repeatDays, enabled, snoozeEnabled, snoozeIntervalMin, snoozeCountStep, ringtoneUri, customRingtoneName, voiceSentenceKey == null ? "" : voiceSentenceKey, vibrate, volume, Boolean.valueOf(fadeInVolume), useLunar, lunarMonth, lunarDay, Integer.valueOf(anniversaryYear), Integer.valueOf(bimonthlyYear), specificDate, shiftConfig, multipleTimes, skipHoliday, backgroundResId, note, Boolean.valueOf(historyAutoDeleteEnabled), Integer.valueOf(historyAutoDeleteHours), restScheduleKey, groupKey, createdAtUid));
        }
        ArrayList restScheduleDtos = new ArrayList(restSchedules.size());
        for (RestScheduleEntity restSchedule : restSchedules) {
            long createdAt = restSchedule.getCreatedAt();
            Long createdAtValue = createdAt > 0 ? Long.valueOf(createdAt) : null;
            // The schedule's numeric uid follows the same rule as its key in restScheduleKeys,
            // createdAt when positive and id otherwise, so an alarm's rest schedule key equals the
            // decimal text of that schedule's uid. The value is passed twice, as uid and as the
            // last argument.
            long uid = createdAtValue != null ? createdAtValue.longValue() : restSchedule.getId();
            String name = restSchedule.getName();
            String dates = restSchedule.getDates();
            boolean enabled = restSchedule.isEnabled();
            long createdAt2 = restSchedule.getCreatedAt();
            Long createdAtValue2 = createdAt2 > 0 ? Long.valueOf(createdAt2) : null;
            restScheduleDtos.add(new RestScheduleSyncDto(uid, name, dates, enabled, createdAtValue2 != null ? createdAtValue2.longValue() : restSchedule.getId()));
        }
        ArrayList voiceSentenceDtos = new ArrayList(voiceSentences.size());
        for (VoiceSentenceEntity voiceSentence : voiceSentences) {
            long createdAt = voiceSentence.getCreatedAt();
            Long createdAtValue = createdAt > 0 ? Long.valueOf(createdAt) : null;
            String uid;
            // Same key rule as voiceSentenceKeys, so each alarm's voice sentence key matches the
            // uid written for that sentence.
            if (createdAtValue == null || (uid = createdAtValue.toString()) == null) {
                uid = String.valueOf(voiceSentence.getId());
            }
            String presetKey = voiceSentence.getPresetKey();
            // Blank preset keys and pre-bell URIs are sent as null rather than as empty or
            // whitespace strings.
            if ((presetKey == null || StringsKt.isBlank(presetKey))) {
                presetKey = null;
            }
            String title = voiceSentence.getTitle();
            String text = voiceSentence.getText();
            String preBellUri = voiceSentence.getPreBellUri();
            if ((preBellUri == null || StringsKt.isBlank(preBellUri))) {
                preBellUri = null;
            }
            voiceSentenceDtos.add(new VoiceSentenceSyncDto(uid, presetKey, title, text, preBellUri, voiceSentence.getSpeechRate(), voiceSentence.getPitch(), voiceSentence.getLoopMode(), voiceSentence.getIntervalMs()));
        }
        ArrayList alarmGroupDtos = new ArrayList(alarmGroups.size());
        for (AlarmGroupEntity alarmGroup : alarmGroups) {
            // Group DTOs carry the uid itself, which is also the key alarms received through
            // groupKeys.
            alarmGroupDtos.add(new AlarmGroupSyncDto(alarmGroup.getUid(), alarmGroup.getName(), alarmGroup.getCreatedAt()));
        }
        // The package is stamped as version 1, the only version parseSyncPackage accepts.
        AlarmSyncPackage alarmSyncPackage = new AlarmSyncPackage(1, alarmDtos, restScheduleDtos, voiceSentenceDtos, alarmGroupDtos);
        return gson.toJson(alarmSyncPackage);
    }

    /**
     * Reverses encrypt: the same api key derives the same key and IV, so only text produced by
     * encrypt with that key decrypts. A wrong api key or altered ciphertext usually surfaces as
     * BadPaddingException from doFinal rather than as garbled text.
     */
    public static final String decrypt(String encryptedHex, String apiKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Key is SHA-256 of the api key, IV is MD5 of the api key
        MessageDigest keyDigest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = apiKey.getBytes(StandardCharsets.UTF_8);
        byte[] keyHash = keyDigest.digest(keyBytes);
        // The 32-byte SHA-256 digest makes this an AES-256 key, and the 16-byte MD5 digest below
        // matches the AES block size that CBC needs for its IV.
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");
        MessageDigest ivDigest = MessageDigest.getInstance("MD5");
        byte[] ivBytes = apiKey.getBytes(StandardCharsets.UTF_8);
        byte[] ivHash = ivDigest.digest(ivBytes);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Objects.requireNonNull(ivHash));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        // Each pair of hex characters becomes one byte, so the byte array is half the text length.
        int length = encryptedHex.length() / 2;
        byte[] encrypted = new byte[length];
        for (int index = 0; index < length; index++) {
            int charIndex = index * 2;
            // The high digit is shifted by four bits and added to the low one: "0a" gives 0*16+10
            // = 10, and "ff" gives 15*16+15 = 255, which the byte cast stores as -1.
            encrypted[index] = (byte) ((Character.digit(encryptedHex.charAt(charIndex), 16) << 4) + Character.digit(encryptedHex.charAt(charIndex + 1), 16));
        }
        // doFinal checks and strips the PKCS5 padding before the bytes are decoded as UTF-8.
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Encrypts UTF-8 text with AES/CBC/PKCS5Padding using the same key and IV derivation as
     * decrypt, and returns lowercase hex. Because padding always adds at least one byte, a 5-byte
     * plaintext yields 16 cipher bytes and 32 hex characters, while exactly 16 bytes yields 32
     * cipher bytes and 64 characters.
     */
    public static final String encrypt(String plainText, String apiKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest keyDigest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = apiKey.getBytes(StandardCharsets.UTF_8);
        byte[] keyHash = keyDigest.digest(keyBytes);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");
        MessageDigest ivDigest = MessageDigest.getInstance("MD5");
        byte[] ivBytes = apiKey.getBytes(StandardCharsets.UTF_8);
        byte[] ivHash = ivDigest.digest(ivBytes);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Objects.requireNonNull(ivHash));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = cipher.doFinal(plainBytes);
        // The builder is used through Appendable, whose append declares IOException, which is why
        // the method declares it too.
        Appendable hex = new StringBuilder("");
        int count = 0;
        // Each cipher byte is written as exactly two lowercase hex digits with nothing between
        // them, which is the layout decrypt reads back in pairs.
        for (byte b : encrypted) {
            count++;
            if (count > 1) {
                hex.append((CharSequence) "");
            }
            // Formatting a Byte with %02x prints its unsigned value, so -1 becomes "ff" and 10
            // becomes "0a".
            hex.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        hex.append((CharSequence) "");
        return hex.toString();
    }

    /**
     * Turns a server error body into a message for display, or null when nothing suitable is
     * found. A JSON object body yields its non-blank "error" field, or failing that its non-blank
     * "message" field, so {"error":"quota"} gives "quota". Bodies that are not JSON objects make
     * the JSONObject constructor throw, which is caught and falls through to the raw-text rule.
     */
    public static final String extractErrorMessage(String responseText) {
        String trimmed = StringsKt.trim((CharSequence) responseText).toString();
        // An empty or whitespace-only body gives null straight away, without attempting to parse
        // it.
        if (trimmed.length() == 0) {
            return null;
        }
        Object parsed;
        try {
            JSONObject jsonObject = new JSONObject(trimmed);
            // optString returns an empty string for a missing key, which the blank check treats
            // the same as an absent field.
            String error = jsonObject.optString("error");
            parsed = error;
            if ((error == null || StringsKt.isBlank(error))) {
                parsed = null;
            }
            if (parsed == null) {
                String message = jsonObject.optString("message");
                parsed = message;
                if ((message == null || StringsKt.isBlank(message))) {
                    parsed = null;
                }
            }
        } catch (Throwable th) {
            // Parse failures become a Result failure marker so that, like a missing field, they
            // leave no parsed message.
            parsed = ResultKt.createFailure(th);
        }
        if (parsed instanceof Result.Failure) {
            parsed = null;
        }
        String parsedMessage = (String) parsed;
        if (parsedMessage != null) {
            return parsedMessage;
        }
        // Raw text is only shown when it is short and not an HTML page
        if (trimmed.startsWith("<") || trimmed.length() > 200) {
            // For example "Bad gateway" is returned as is, while an HTML page or any text longer
            // than 200 characters gives null.
            return null;
        }
        return trimmed;
    }

    /**
     * Validates and deserializes a sync package from raw JSON, throwing instead of returning a
     * partial result. The first pass works on the untyped tree: it checks the version, checks the
     * JSON type of each known field, requires certain fields per section, rejects duplicate or
     * non-positive uids and fills voice sentence defaults. The second pass deserializes that
     * edited tree and range-checks each alarm and voice sentence. Structural problems throw
     * IllegalStateException, while version, missing-alarms and range problems throw
     * IllegalArgumentException.
     */
    public static final AlarmSyncPackage parseSyncPackage(String raw) {
        // 1.0 is the default speech rate and pitch filled in for voice sentences that omit them.
        Float defaultRate = 1.0F;
        JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
        JsonElement versionNode = json.get("version");
        // The version must be a JSON number whose text parses as an int equal to 1; a string "1"
        // fails the number check, and 1.0 fails because its text "1.0" does not parse as an int.
        if (versionNode != null && versionNode instanceof JsonPrimitive && versionNode.getAsJsonPrimitive().isNumber()) {
            String versionText = versionNode.getAsString();
            Integer version = StringsKt.toIntOrNull(versionText);
            if (version != null && version.intValue() == 1) {
                JsonElement alarmsNode = json.get("alarms");
                // Only the alarms section is mandatory and must be an array; the other three
                // sections may be absent or null.
                if (alarmsNode != null && alarmsNode instanceof JsonArray) {
                    Iterator sectionIterator = Arrays.asList(new String[]{"alarms", "restSchedules", "voiceSentences", "alarmGroups"}).iterator();
                    List emptyList;
                    while (true) {
                        boolean hasNext = sectionIterator.hasNext();
                        // emptyList holds the shared empty list used both as the
                        // no-required-fields case and, after the loop, as the fallback for a null
                        // voice sentence list.
                        emptyList = Collections.emptyList();
                        if (!hasNext) {
                            break;
                        }
                        String section = (String) sectionIterator.next();
                        JsonElement sectionNode = json.get(section);
                        // A missing or JSON-null section is skipped entirely, while a present
                        // section that is not an array throws "Invalid <section>".
                        if (sectionNode != null) {
                            if (sectionNode instanceof JsonNull) {
                                sectionNode = null;
                            }
                            if (sectionNode != null) {
                                if (sectionNode instanceof JsonArray) {
                                    // Uids are tracked per section, so two sections may reuse the
                                    // same uid, but a repeat within one section is rejected.
                                    HashSet uids = new HashSet<>();
                                    Iterator entryIterator = ((JsonArray) sectionNode).iterator();
                                    while (entryIterator.hasNext()) {
                                        JsonElement entryNode = (JsonElement) entryIterator.next();
                                        if (entryNode instanceof JsonObject) {
                                            JsonObject jsonObjectNode = entryNode.getAsJsonObject();
                                            // asMap is a live view of the entry object, so the
                                            // default values put into it further down become part
                                            // of the tree that Gson deserializes later.
                                            Map map = jsonObjectNode.asMap();
                                            Iterator it = map.entrySet().iterator();
                                            while (it.hasNext()) {
                                                Map.Entry entry = (Map.Entry) it.next();
                                                String key = (String) entry.getKey();
                                                JsonElement value = (JsonElement) entry.getValue();
                                                // JSON null values skip the type checks; required
                                                // fields are still rejected when null by the check
                                                // further down.
                                                if (!(value instanceof JsonNull)) {
                                                    // Integer fields must be JSON numbers whose text
                                                    // parses as a long: 7 passes, 7.5 fails, and the
                                                    // string "7" already fails the number test.
                                                    if (SetsKt.setOf(new String[]{"hour", "minute", "second", "createdAt", "specificDate", "snoozeIntervalMin", "maxSnoozeCount", "volume", "lunarMonth", "lunarDay", "backgroundResId", "anniversaryStartYear", "bimonthlyStartYear", "historyAutoDeleteHours", "intervalMs"}).contains(key)) {
                                                        if (!(value instanceof JsonPrimitive) || !(value.getAsJsonPrimitive().isNumber())) {
                                                            throw new IllegalStateException("Invalid " + key);
                                                        }
                                                        String numberText = value.getAsString();
                                                        if (StringsKt.toLongOrNull(numberText) == null) {
                                                            throw new IllegalStateException("Invalid " + key);
                                                        }
                                                    }
                                                    // Flags must be JSON booleans; the string "true" is
                                                    // rejected.
                                                    if (SetsKt.setOf(new String[]{"isEnabled", "snoozeEnabled", "vibrate", "fadeInVolume", "useLunar", "skipHoliday", "historyAutoDeleteEnabled", "deleteAfterDismiss"}).contains(key) && (!(value instanceof JsonPrimitive) || !(value.getAsJsonPrimitive().isBoolean()))) {
                                                        throw new IllegalStateException("Invalid " + key);
                                                    }
                                                    // Text fields must be JSON strings, so a numeric
                                                    // label such as 5 is rejected. Keys outside the
                                                    // three lists are not type-checked at all.
                                                    if (SetsKt.setOf(new String[]{"name", "title", "text", "label", "alarmType", "repeatType", "repeatDays", "shiftConfig", "multipleTimes", "dates", "note", "loopMode", "presetKey", "ringtoneUri", "customRingtoneName", "preBellUri"}).contains(key) && (!(value instanceof JsonPrimitive) || !(value.getAsJsonPrimitive().isString()))) {
                                                        throw new IllegalStateException("Invalid " + key);
                                                    }
                                                }
                                            }
                                            // Each hash branch is confirmed with equals, so only
                                            // the exact names alarms, voiceSentences and
                                            // alarmGroups get required fields; restSchedules
                                            // always falls through to the empty list.
                                            int hashCode = section.hashCode();
                                            String idKey = "uid";
                                            List requiredFields;
                                            if (hashCode != -1415196606) {
                                                if (hashCode != -276725883) {
                                                    if (hashCode == 956001630 && section.equals("voiceSentences")) {
                                                        requiredFields = Arrays.asList(new String[]{"uid", "title", "text"});
                                                    } else {
                                                        requiredFields = emptyList;
                                                    }
                                                } else if (section.equals("alarmGroups")) {
                                                    requiredFields = Collections.singletonList("name");
                                                } else {
                                                    requiredFields = emptyList;
                                                }
                                            } else if (section.equals("alarms")) {
                                                requiredFields = Arrays.asList(new String[]{"createdAt", "hour", "minute", "isEnabled", "snoozeEnabled", "snoozeIntervalMin", "maxSnoozeCount", "volume", "alarmType", "repeatType"});
                                            } else {
                                                requiredFields = emptyList;
                                            }
                                            // A required field counts as missing when the key is
                                            // absent or its value is JSON null; an alarm without
                                            // "volume" throws "Missing alarms fields".
                                            if (!requiredFields.isEmpty()) {
                                                for (String field : (List<String>) requiredFields) {
                                                    if (map.containsKey(field)) {
                                                        JsonElement fieldNode = jsonObjectNode.get(field);
                                                        if (!(fieldNode instanceof JsonNull)) {
                                                            continue;
                                                        }
                                                    }
                                                    throw new IllegalStateException("Missing " + section + " fields");
                                                }
                                            }
                                            // Alarms are identified by createdAt and every other
                                            // section by "uid", so for alarms the createdAt
                                            // fallback below reads the same field again.
                                            if (section.equals("alarms")) {
                                                idKey = "createdAt";
                                            }
                                            // Fall back to createdAt when the id is missing or not positive
                                            JsonElement idNode = jsonObjectNode.get(idKey);
                                            // An id whose text does not parse as a positive long
                                            // is discarded, and createdAt is used in its place.
                                            if (idNode != null) {
                                                if (!(idNode instanceof JsonNull)) {
                                                    String idText = idNode.getAsString();
                                                    Long idValue = StringsKt.toLongOrNull(idText);
                                                    if (idValue == null || idValue.longValue() <= 0L) {
                                                        idNode = null;
                                                    }
                                                } else {
                                                    idNode = null;
                                                }
                                                if (idNode == null) {
                                                    idNode = jsonObjectNode.get("createdAt");
                                                }
                                            } else {
                                                idNode = jsonObjectNode.get("createdAt");
                                            }
                                            String uidText;
                                            Long uid;
                                            // Without a usable id or createdAt node the uid stays
                                            // null, which fails the check below.
                                            if (idNode != null && (uidText = idNode.getAsString()) != null) {
                                                uid = StringsKt.toLongOrNull(uidText);
                                            } else {
                                                uid = null;
                                            }
                                            // The uid must be a positive long not yet seen in this
                                            // section, compared by its decimal text. For example,
                                            // two rest schedules with uid 5, and with uid 0 plus
                                            // createdAt 5, collide because the second falls back
                                            // to 5, so the import throws.
                                            if (uid != null && uid.longValue() > 0L && uids.add(uid.toString())) {
                                                // Defaults are only added for keys that are entirely
                                                // absent; a key present with a JSON null is left as
                                                // null.
                                                if (section.equals("voiceSentences")) {
                                                    if (!map.containsKey("speechRate")) {
                                                        map.put("speechRate", new JsonPrimitive(defaultRate));
                                                    }
                                                    if (!map.containsKey("pitch")) {
                                                        map.put("pitch", new JsonPrimitive(defaultRate));
                                                    }
                                                    if (!map.containsKey("loopMode")) {
                                                        map.put("loopMode", new JsonPrimitive("SINGLE"));
                                                    }
                                                    if (!map.containsKey("intervalMs")) {
                                                        Long defaultInterval = 500L;
                                                        map.put("intervalMs", new JsonPrimitive(defaultInterval));
                                                    }
                                                }
                                                continue;
                                            }
                                            // Reached for a uid that is missing, not positive or
                                            // repeated within the section.
                                            throw new IllegalStateException("Invalid or duplicate " + section + " uid");
                                        }
                                        // Any array element that is not a JSON object, such as a
                                        // bare number, rejects the whole section.
                                        throw new IllegalStateException("Invalid " + section + " entry");
                                    }
                                    continue;
                                }
                                throw new IllegalStateException("Invalid " + section);
                            }
                        }
                    }
                    List emptyFallback = emptyList;
                    TypeToken token = TypeToken.get(AlarmSyncPackage.class);
                    // Read the already parsed tree back through the deserializer
                    JsonTreeReader reader = new JsonTreeReader(json);
                    // The tree now includes the filled-in defaults, so the typed package reflects
                    // them without reparsing the text.
                    AlarmSyncPackage alarmSyncPackage = (AlarmSyncPackage) gson.fromJson(reader, token);
                    // Each alarm must pass every range check below or the whole import fails with
                    // "Failed requirement.": hour 0..23, minute 0..59, volume -1..100, seconds
                    // null or 0..59, non-negative specificDate, snooze interval 1..1440,
                    // non-negative max snooze count, and type names that match enum entries
                    // exactly.
                    for (AlarmSyncDto alarmSyncDto : alarmSyncPackage.getAlarms()) {
                        int hour = alarmSyncDto.getHour();
                        if (hour >= 0 && hour < 24) {
                            int minute = alarmSyncDto.getMinute();
                            if (minute >= 0 && minute < 60) {
                                int volume = alarmSyncDto.getVolume();
                                if (-1 <= volume && volume < 101) {
                                    if (alarmSyncDto.getSecond() != null && !new IntRange(0, 59).contains(alarmSyncDto.getSecond())) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // Non-ONCE alarms must carry no seconds and no
                                    // delete-after-dismiss; null counts as 0 and false.
                                    if (!Objects.equals(alarmSyncDto.getRepeatType(), "ONCE")) {
                                        Integer second = alarmSyncDto.getSecond();
                                        if ((second != null ? second.intValue() : 0) != 0) {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                        Boolean deleteAfterDismiss = alarmSyncDto.getDeleteAfterDismiss();
                                        if (deleteAfterDismiss != null ? deleteAfterDismiss.booleanValue() : false) {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                    }
                                    if (alarmSyncDto.getSpecificDate() >= 0L) {
                                        int snoozeIntervalMin = alarmSyncDto.getSnoozeIntervalMin();
                                        if (1 <= snoozeIntervalMin && snoozeIntervalMin < 1441 && alarmSyncDto.getMaxSnoozeCount() >= 0) {
                                            // The enum name lists are rebuilt for every alarm;
                                            // matching is exact and case-sensitive, so "once" does
                                            // not match ONCE.
                                            List alarmTypeEntries = AlarmType.getEntries();
                                            ArrayList alarmTypeNames = new ArrayList(alarmTypeEntries.size());
                                            Iterator alarmTypeIterator = alarmTypeEntries.iterator();
                                            while (alarmTypeIterator.hasNext()) {
                                                alarmTypeNames.add(((AlarmType) alarmTypeIterator.next()).name());
                                            }
                                            if (alarmTypeNames.contains(alarmSyncDto.getAlarmType())) {
                                                List repeatTypeEntries = RepeatType.getEntries();
                                                ArrayList repeatTypeNames = new ArrayList(repeatTypeEntries.size());
                                                Iterator repeatTypeIterator = repeatTypeEntries.iterator();
                                                while (repeatTypeIterator.hasNext()) {
                                                    repeatTypeNames.add(((RepeatType) repeatTypeIterator.next()).name());
                                                }
                                                if (repeatTypeNames.contains(alarmSyncDto.getRepeatType())) {
                                                    // Lunar dates are only checked when useLunar is set:
                                                    // month 1..12 and day 1..30.
                                                    if (alarmSyncDto.getUseLunar()) {
                                                        int lunarMonth = alarmSyncDto.getLunarMonth();
                                                        if (1 > lunarMonth || lunarMonth >= 13) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        int lunarDay = alarmSyncDto.getLunarDay();
                                                        if (1 > lunarDay || lunarDay >= 31) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                    }
                                                    // MULTIPLE_DAILY alarms keep "count,interval" in
                                                    // multipleTimes, with count 2..12 and interval
                                                    // 1..1440 minutes. Parts are not trimmed, so "3, 60"
                                                    // fails because " 60" does not parse.
                                                    boolean multipleDaily = Objects.equals(alarmSyncDto.getRepeatType(), "MULTIPLE_DAILY");
                                                    String everyNDaysText = "";
                                                    if (multipleDaily) {
                                                        String multipleTimes = alarmSyncDto.getMultipleTimes();
                                                        if (multipleTimes == null) {
                                                            multipleTimes = "";
                                                        }
                                                        List timeParts = StringsKt.split(multipleTimes, new char[]{','}, false, 0);
                                                        ArrayList parsedTimes = new ArrayList(timeParts.size());
                                                        for (String part : (Iterable<String>) timeParts) {
                                                            parsedTimes.add(StringsKt.toIntOrNull(part));
                                                        }
                                                        if (parsedTimes.size() != 2 || parsedTimes.get(0) == null || parsedTimes.get(1) == null) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        int count = ((Number) parsedTimes.get(0)).intValue();
                                                        if (2 > count || count >= 13) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        int interval = ((Number) parsedTimes.get(1)).intValue();
                                                        if (1 > interval || interval >= 1441) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        // The last repetition must still fall within the same day
                                                        long startMinutes = alarmSyncDto.getHour() * 60L + alarmSyncDto.getMinute();
                                                        // The first ring plus count-1 intervals must end by
                                                        // minute 1440: at 22:00 the start is 1320, so "3,60"
                                                        // reaches exactly 1440 and passes, while "3,61"
                                                        // reaches 1442 and throws.
                                                        long repetitions = ((Number) parsedTimes.get(0)).longValue() - 1L;
                                                        if (((Number) parsedTimes.get(1)).longValue() * repetitions + startMinutes > 1440L) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                    }
                                                    // WORK_SHIFT alarms need shiftConfig to be a JSON
                                                    // object with workDays and restDays each in 1..14
                                                    // and a positive startDate. A missing workDays or
                                                    // restDays fails, and a missing startDate counts as
                                                    // 0 and fails too.
                                                    if (Objects.equals(alarmSyncDto.getRepeatType(), "WORK_SHIFT")) {
                                                        String shiftConfig = alarmSyncDto.getShiftConfig();
                                                        if (shiftConfig == null) {
                                                            shiftConfig = "";
                                                        }
                                                        JsonObject shiftJson = JsonParser.parseString(shiftConfig).getAsJsonObject();
                                                        IntRange workDaysRange = new IntRange(1, 14);
                                                        JsonElement workDaysNode = shiftJson.get("workDays");
                                                        Integer workDays;
                                                        if (workDaysNode != null) {
                                                            workDays = workDaysNode.getAsInt();
                                                        } else {
                                                            workDays = null;
                                                        }
                                                        if (workDays == null || !workDaysRange.contains(workDays)) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        IntRange restDaysRange = new IntRange(1, 14);
                                                        JsonElement restDaysNode = shiftJson.get("restDays");
                                                        Integer restDays;
                                                        if (restDaysNode != null) {
                                                            restDays = restDaysNode.getAsInt();
                                                        } else {
                                                            restDays = null;
                                                        }
                                                        if (restDays == null || !restDaysRange.contains(restDays)) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                        JsonElement startDateNode = shiftJson.get("startDate");
                                                        if ((startDateNode != null ? startDateNode.getAsLong() : 0L) <= 0L) {
                                                            throw new IllegalArgumentException("Failed requirement.");
                                                        }
                                                    }
                                                    // CUSTOM_WEEK alarms list weekdays 1..7 separated by
                                                    // commas, each part trimmed, so "1, 3,5" passes and
                                                    // "0,8" fails. Splitting an empty string yields one
                                                    // empty part, which does not parse, so an empty day
                                                    // list is rejected.
                                                    if (Objects.equals(alarmSyncDto.getRepeatType(), "CUSTOM_WEEK")) {
                                                        String repeatDays = alarmSyncDto.getRepeatDays();
                                                        if (repeatDays == null) {
                                                            repeatDays = "";
                                                        }
                                                        List dayParts = StringsKt.split(repeatDays, new char[]{','}, false, 0);
                                                        if (!dayParts.isEmpty()) {
                                                            for (String dayPart : (List<String>) dayParts) {
                                                                IntRange weekdayRange = new IntRange(1, 7);
                                                                Integer weekday = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayPart).toString());
                                                                if (weekday != null && weekdayRange.contains(weekday)) {
                                                                    continue;
                                                                }
                                                                throw new IllegalArgumentException("Failed requirement.");
                                                            }
                                                        }
                                                    }
                                                    // EVERY_N_DAYS alarms store "n,start" in repeatDays,
                                                    // with n in 1..365 and start a positive long:
                                                    // "3,1234" passes, while "3", "0,1234" and "3,0" all
                                                    // throw.
                                                    if (Objects.equals(alarmSyncDto.getRepeatType(), "EVERY_N_DAYS")) {
                                                        String repeatDays = alarmSyncDto.getRepeatDays();
                                                        if (repeatDays != null) {
                                                            everyNDaysText = repeatDays;
                                                        }
                                                        List everyNDaysParts = StringsKt.split(everyNDaysText, new char[]{','}, false, 0);
                                                        if (everyNDaysParts.size() == 2) {
                                                            IntRange dayCountRange = new IntRange(1, 365);
                                                            Integer dayCount = StringsKt.toIntOrNull((String) everyNDaysParts.get(0));
                                                            if (dayCount != null && dayCountRange.contains(dayCount)) {
                                                                Long startDate = StringsKt.toLongOrNull((String) everyNDaysParts.get(1));
                                                                if ((startDate != null ? startDate.longValue() : 0L) > 0L) {
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                        throw new IllegalArgumentException("Failed requirement.");
                                                    }
                                                    continue;
                                                }
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                    }
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        }
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // An absent or null voice sentence section is treated as empty. Rest schedules
                    // and alarm groups get no range checks in this pass.
                    List<VoiceSentenceSyncDto> voiceSentences = alarmSyncPackage.getVoiceSentences();
                    if (voiceSentences == null) {
                        voiceSentences = (List<VoiceSentenceSyncDto>) emptyFallback;
                    }
                    for (VoiceSentenceSyncDto voiceSentenceSyncDto : voiceSentences) {
                        // Speech rate and pitch must be finite and positive: the abs check rules
                        // out infinities, and NaN fails every comparison, so it is rejected as
                        // well.
                        if (Math.abs(voiceSentenceSyncDto.getSpeechRate()) <= Float.MAX_VALUE && voiceSentenceSyncDto.getSpeechRate() > 0.0f && Math.abs(voiceSentenceSyncDto.getPitch()) <= Float.MAX_VALUE && voiceSentenceSyncDto.getPitch() > 0.0f) {
                            // The interval must not be negative, and loopMode must be exactly
                            // "SINGLE" or "LOOP".
                            if (voiceSentenceSyncDto.getIntervalMs() >= 0L && SetsKt.setOf(new String[]{"SINGLE", "LOOP"}).contains(voiceSentenceSyncDto.getLoopMode())) {
                                continue;
                            }
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    return alarmSyncPackage;
                }
                // Reached when the alarms key is missing or is not an array.
                throw new IllegalArgumentException("Missing alarms");
            }
        }
        // Reached when the version is missing, not a number, or not exactly 1.
        throw new IllegalArgumentException("Unsupported sync version");
    }

    /**
     * Builds a user-facing message for a failed sync response and never returns null. It reads the
     * error body, or the normal body when there is no error stream, up to a limit of 16384 passed
     * to the reader, and extracts a message from it. When there is no body, no usable message, or
     * any exception, it returns the localized sync error text formatted with the HTTP code.
     */
    public static final String readErrorMessage(HttpURLConnection connection, int code) {
        Context context = LorraRexApp.Companion.getInstance();
        String message;
        try {
            InputStream errorStream = connection.getErrorStream();
            String responseText = null;
            // getErrorStream gives null when the server sent no error body; getInputStream is then
            // tried, and since it throws for many error codes, that failure is caught and treated
            // as having no stream.
            if (errorStream == null) {
                Object streamResult;
                try {
                    streamResult = connection.getInputStream();
                } catch (Throwable th) {
                    streamResult = ResultKt.createFailure(th);
                }
                errorStream = (InputStream) (streamResult instanceof Result.Failure ? null : streamResult);
            }
            if (errorStream != null) {
                responseText = AppUtils.readLimited(connection, errorStream, 16384);
            }
            // A missing body is passed on as an empty string, which extractErrorMessage maps to
            // null, leading to the generic message.
            message = extractErrorMessage(responseText == null ? "" : responseText);
            if (message == null) {
                message = context.getString(R.string.sync_error_format, Integer.valueOf(code));
            }
        } catch (Exception e) {
            message = context.getString(R.string.sync_error_format, Integer.valueOf(code));
        }
        return message;
    }

    /**
     * Converts one imported alarm DTO into a new entity and repairs values the device cannot use.
     * The ids and state of the linked rest schedule, voice sentence and group come from the
     * caller, because the DTO only carries package keys. The first constructor argument and the 0L
     * argument are fixed rather than taken from the DTO.
     */
    public static final AlarmEntity toAlarmEntity(AlarmSyncDto alarmSyncDto, int restScheduleId, String restScheduleDates, boolean restScheduleEnabled, int voiceSentenceId, long groupUid) {
        Pair verifiedRingtone;
        AlarmType alarmType;
        RepeatType repeatType;
        String ringtoneUri = alarmSyncDto.getRingtoneUri();
        String customRingtoneName = alarmSyncDto.getCustomRingtoneName();
        Context appContext = LorraRexApp.Companion.getInstance();
        if (ringtoneUri == null) {
            ringtoneUri = "";
        }
        if (customRingtoneName == null) {
            customRingtoneName = "";
        }
        // An empty URI means no ringtone, and "silent" is kept with its name. The "__silent__"
        // marker is rewritten to "silent" with the localized silent label. Any other value must
        // parse as a URI with a scheme and resolve on this device, or both the URI and its name
        // are cleared.
        if (ringtoneUri.length() == 0) {
            verifiedRingtone = new Pair("", "");
        } else if (ringtoneUri.equals("silent")) {
            verifiedRingtone = new Pair(ringtoneUri, customRingtoneName);
        } else if (ringtoneUri.equals("__silent__")) {
            verifiedRingtone = new Pair("silent", appContext.getString(R.string.ringtone_silent));
        } else {
            Object parsedUri;
            try {
                parsedUri = Uri.parse(ringtoneUri);
            } catch (Throwable th) {
                parsedUri = ResultKt.createFailure(th);
            }
            Uri uri = (Uri) (parsedUri instanceof Result.Failure ? null : parsedUri);
            if (uri == null) {
                verifiedRingtone = new Pair("", "");
            } else {
                String scheme = uri.getScheme();
                // A value without a scheme, such as a bare file name "abc", is treated as unusable
                // and cleared.
                if (scheme == null || scheme.length() == 0) {
                    verifiedRingtone = new Pair("", "");
                } else {
                    // Keep the ringtone only if it can still be resolved on this device
                    Object ringtone;
                    try {
                        boolean available;
                        // When RingtoneManager cannot build a ringtone, the URI is still accepted
                        // if it opens for reading. The descriptor is closed at once because only
                        // its existence matters.
                        if (RingtoneManager.getRingtone(appContext, uri) == null) {
                            Closeable descriptor = appContext.getContentResolver().openFileDescriptor(uri, "r");
                            if (descriptor == null) {
                                available = false;
                            } else {
                                descriptor.close();
                                available = true;
                            }
                        } else {
                            available = true;
                        }
                        ringtone = available;
                    } catch (Throwable th) {
                        ringtone = ResultKt.createFailure(th);
                    }
                    // Any exception during the check, such as a missing file or a denied
                    // permission, counts as unavailable and clears the ringtone.
                    Object fallback = Boolean.FALSE;
                    if (ringtone instanceof Result.Failure) {
                        ringtone = fallback;
                    }
                    if (((Boolean) ringtone).booleanValue()) {
                        verifiedRingtone = new Pair(ringtoneUri, customRingtoneName);
                    } else {
                        verifiedRingtone = new Pair("", "");
                    }
                }
            }
        }
        String resolvedRingtoneUri = (String) verifiedRingtone.getFirst();
        String resolvedRingtoneName = (String) verifiedRingtone.getSecond();
        String alarmTypeName = alarmSyncDto.getAlarmType();
        // Null type names become empty strings, which valueOf rejects, so they take the NORMAL and
        // DAILY fallbacks below like any unknown name.
        String alarmTypeText = alarmTypeName == null ? "" : alarmTypeName;
        String repeatTypeName = alarmSyncDto.getRepeatType();
        String repeatTypeText = repeatTypeName == null ? "" : repeatTypeName;
        Object alarmTypeResult;
        try {
            alarmTypeResult = AlarmType.valueOf(alarmTypeText);
        } catch (Throwable th) {
            alarmTypeResult = ResultKt.createFailure(th);
        }
        if (alarmTypeResult instanceof Result.Failure) {
            alarmType = AlarmType.NORMAL;
        } else {
            alarmType = (AlarmType) alarmTypeResult;
        }
        Object repeatTypeResult;
        try {
            repeatTypeResult = RepeatType.valueOf(repeatTypeText);
        } catch (Throwable th) {
            repeatTypeResult = ResultKt.createFailure(th);
        }
        if (repeatTypeResult instanceof Result.Failure) {
            repeatType = RepeatType.DAILY;
        } else {
            repeatType = (RepeatType) repeatTypeResult;
        }
        // The creation time is createdAt when positive, otherwise the DTO uid when positive, and
        // otherwise the current time.
        long createdAt = alarmSyncDto.getCreatedAt();
        Long createdAtValue = createdAt > 0 ? Long.valueOf(createdAt) : null;
        if (createdAtValue == null) {
            createdAtValue = alarmSyncDto.getUid() > 0 ? Long.valueOf(alarmSyncDto.getUid()) : null;
            if (createdAtValue == null) {
                createdAtValue = Long.valueOf(System.currentTimeMillis());
            }
        }
        long createdAtMillis = createdAtValue.longValue();
        // Hour and minute are clamped again because this method does not require the DTO to have
        // passed parseSyncPackage.
        int hour = MathUtils.clamp(alarmSyncDto.getHour(), 0, 23);
        int minute = MathUtils.clamp(alarmSyncDto.getMinute(), 0, 59);
        String label = alarmSyncDto.getLabel();
        if (label == null) {
            label = "";
        }
        // As on export, seconds and delete-after-dismiss only survive for ONCE alarms, and a null
        // second counts as 0.
        int second = repeatType == RepeatType.ONCE ? MathUtils.clamp(alarmSyncDto.getSecond() != null ? alarmSyncDto.getSecond().intValue() : 0, 0, 59) : 0;
        boolean deleteAfterDismiss = repeatType == RepeatType.ONCE && (alarmSyncDto.getDeleteAfterDismiss() != null ? alarmSyncDto.getDeleteAfterDismiss().booleanValue() : false);
        String repeatDays = alarmSyncDto.getRepeatDays();
        if (repeatDays == null) {
            repeatDays = "";
        }
        boolean enabled = alarmSyncDto.isEnabled();
        boolean snoozeEnabled = alarmSyncDto.getSnoozeEnabled();
        int snoozeIntervalMin = alarmSyncDto.getSnoozeIntervalMin();
        // The snooze interval is raised to at least 1 minute but has no upper clamp here.
        if (snoozeIntervalMin < 1) {
            snoozeIntervalMin = 1;
        }
        int maxSnoozeCount = alarmSyncDto.getMaxSnoozeCount();
        // Same rounding ladder as toSyncJson, so a count of 4 is stored as 5.
        int snoozeCountStep = maxSnoozeCount <= 1 ? 1 : maxSnoozeCount <= 3 ? 3 : maxSnoozeCount <= 5 ? 5 : maxSnoozeCount <= 10 ? 10 : 15;
        boolean vibrate = alarmSyncDto.getVibrate();
        // Volume is clamped to -1..100, the same range parseSyncPackage enforces.
        int volume = MathUtils.clamp(alarmSyncDto.getVolume(), -1, 100);
        boolean fadeInVolume = alarmSyncDto.getFadeInVolume() != null ? alarmSyncDto.getFadeInVolume().booleanValue() : false;
        boolean useLunar = alarmSyncDto.getUseLunar();
        int lunarMonth = alarmSyncDto.getLunarMonth();
        int lunarDay = alarmSyncDto.getLunarDay();
        Integer anniversaryYear;
        // Yearly birthday and anniversary alarms get a start year within 1..current year, falling
        // back to the current year. Other alarms turn a null or non-positive year into null, so
        // the 0 that toSyncJson writes for a missing year comes back as null.
        if (repeatType == RepeatType.YEARLY && SetsKt.setOf(new AlarmType[]{AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY}).contains(alarmType)) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            Integer anniversaryStartYear = alarmSyncDto.getAnniversaryStartYear();
            Integer validStartYear = anniversaryStartYear;
            if (anniversaryStartYear != null && (1 > anniversaryStartYear.intValue() || anniversaryStartYear.intValue() > currentYear)) {
                validStartYear = null;
            }
            anniversaryYear = validStartYear != null ? validStartYear.intValue() : currentYear;
        } else {
            Integer anniversaryStartYear = alarmSyncDto.getAnniversaryStartYear();
            anniversaryYear = (anniversaryStartYear == null || anniversaryStartYear.intValue() <= 0) ? null : anniversaryStartYear;
        }
        // Only bimonthly alarms get a start year, again limited to 1900..2100 with the current
        // year as fallback; all others store null rather than the 0 that export sends.
        Integer bimonthlyYear = null;
        if (repeatType == RepeatType.BIMONTHLY) {
            Integer bimonthlyStartYear = alarmSyncDto.getBimonthlyStartYear();
            Integer validStartYear = bimonthlyStartYear;
            if (bimonthlyStartYear != null && (1900 > bimonthlyStartYear.intValue() || bimonthlyStartYear.intValue() >= 2101)) {
                validStartYear = null;
            }
            bimonthlyYear = validStartYear != null ? validStartYear.intValue() : Calendar.getInstance().get(Calendar.YEAR);
        }
        long specificDate = alarmSyncDto.getSpecificDate();
        String shiftConfig = alarmSyncDto.getShiftConfig();
        if (shiftConfig == null) {
            shiftConfig = "";
        }
        String multipleTimes = alarmSyncDto.getMultipleTimes();
        if (multipleTimes == null) {
            multipleTimes = "";
        }
        boolean skipHoliday = alarmSyncDto.getSkipHoliday();
        // The background index is clamped to 0..8.
        int backgroundResId = MathUtils.clamp(alarmSyncDto.getBackgroundResId(), 0, 8);
        String note = alarmSyncDto.getNote();
        if (note == null) {
            note = "";
        }
        Boolean historyAutoDeleteEnabledValue = alarmSyncDto.getHistoryAutoDeleteEnabled();
        boolean historyAutoDeleteEnabled = historyAutoDeleteEnabledValue != null ? historyAutoDeleteEnabledValue.booleanValue() : false;
        Integer historyAutoDeleteHoursValue = alarmSyncDto.getHistoryAutoDeleteHours();
        // A missing auto-delete window defaults to 24 hours and is clamped to 0..24.
        int historyAutoDeleteHours = MathUtils.clamp(historyAutoDeleteHoursValue != null ? historyAutoDeleteHoursValue.intValue() : 24, 0, 24);
        // The voice sentence id, the rest schedule id, dates and enabled flag, and the group uid
        // all come from the method parameters, while the verified ringtone pair replaces the DTO's
        // ringtone fields.
        return new AlarmEntity(0, hour, minute, second, deleteAfterDismiss, label, alarmType, repeatType, repeatDays, enabled, snoozeEnabled, snoozeIntervalMin, snoozeCountStep, 0, resolvedRingtoneUri, resolvedRingtoneName, voiceSentenceId, vibrate, volume, useLunar, lunarMonth, lunarDay, anniversaryYear, bimonthlyYear, specificDate, shiftConfig, multipleTimes, skipHoliday, backgroundResId, note, historyAutoDeleteEnabled, historyAutoDeleteHours, fadeInVolume, 0L, restScheduleId, restScheduleDates, restScheduleEnabled, groupUid, createdAtMillis);
    }
}
