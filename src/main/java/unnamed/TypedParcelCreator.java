/*
 * Rebuilds many Parcelable types from a Parcel. The value of kind picks one branch in
 * createFromParcel and the matching array type in newArray, so both switches must keep the same
 * numbering. Each branch reads fields in a fixed order that must mirror how the matching class
 * writes them, and some branches pass nested objects to other CREATOR instances. The last two
 * branches read a size-headed, field-tagged layout through ResultUtils. Any Throwable, including a
 * checked JSONException from parsing text, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Parcelable creator shared by several classes; {@link #kind} selects the class that is read.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public TypedParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        try {
            switch (kind) {
                case 0:
                    // Arguments are evaluated left to right, so the result code int is read first,
                    // then an int presence flag: 0 gives a null Intent, and otherwise the Intent
                    // follows.
                    return new IntentResult(parcel.readInt(), (Intent) (parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel)));
                case 1: {
                    // The constructor reads the superclass state before the checked byte, where
                    // any nonzero value means true.
                    CheckedSavedState savedState = new CheckedSavedState(parcel);
                    savedState.checked = parcel.readByte() != 0;
                    return savedState;
                }
                case 2:
                    // All reading is left to the class's Parcel constructor.
                    return new BackStackRecordData(parcel);
                case 3:
                    return new BackStackData(parcel);
                case 4: {
                    // Read order: a nested RemoteBackupData, two size-prefixed
                    // string-to-serializable maps, a date, a version int, a date, text, a Uri, a
                    // date, JSON text, a status name and an int flag.
                    RemoteBackupData remoteBackupData = RemoteBackupData.CREATOR.createFromParcel(parcel);
                    int firstSize = parcel.readInt();
                    LinkedHashMap firstValues = new LinkedHashMap(firstSize);
                    // A size of 0 leaves the map empty and reads no entries.
                    for (int index = 0; index != firstSize; index++) {
                        firstValues.put(parcel.readString(), parcel.readSerializable());
                    }
                    int secondSize = parcel.readInt();
                    LinkedHashMap secondValues = new LinkedHashMap(secondSize);
                    for (int index = 0; index != secondSize; index++) {
                        secondValues.put(parcel.readString(), parcel.readSerializable());
                    }
                    Date firstDate = (Date) parcel.readSerializable();
                    int version = parcel.readInt();
                    Date secondDate = (Date) parcel.readSerializable();
                    String text = parcel.readString();
                    Uri uri = (Uri) parcel.readParcelable(BackupData.class.getClassLoader());
                    Date thirdDate = (Date) parcel.readSerializable();
                    String json = parcel.readString();
                    // The JSON text is parsed here, and malformed text throws JSONException, which
                    // passes out through sneakyThrow.
                    JSONObject jsonObject = new JSONObject(json);
                    // Enums travel by name, and a name with no matching constant makes valueOf
                    // throw IllegalArgumentException.
                    BackupStatus status = BackupStatus.valueOf(parcel.readString());
                    boolean enabled = parcel.readInt() != 0;
                    return new BackupData(remoteBackupData, firstValues, secondValues, firstDate, version, secondDate, text, uri, thirdDate, jsonObject, status, enabled);
                }
                case 5: {
                    // Six booleans, each stored as an int where any nonzero value means true.
                    boolean first = parcel.readInt() != 0;
                    boolean second = parcel.readInt() != 0;
                    boolean third = parcel.readInt() != 0;
                    boolean fourth = parcel.readInt() != 0;
                    boolean fifth = parcel.readInt() != 0;
                    boolean sixth = parcel.readInt() != 0;
                    return new ToggleSettings(first, second, third, fourth, fifth, sixth);
                }
                case 6:
                    // The stored value is read and dropped.
                    parcel.readInt();
                    return new EmptyState();
                case 7: {
                    // Read order: id, two int flags, period name, three dates, store name, product
                    // and plan strings, sandbox flag, two dates, ownership name, JSON text and
                    // verification name.
                    String id = parcel.readString();
                    boolean active = parcel.readInt() != 0;
                    boolean renewing = parcel.readInt() != 0;
                    PeriodKind periodKind = PeriodKind.valueOf(parcel.readString());
                    Date latestDate = (Date) parcel.readSerializable();
                    Date originalDate = (Date) parcel.readSerializable();
                    Date expirationDate = (Date) parcel.readSerializable();
                    StoreKind store = StoreKind.valueOf(parcel.readString());
                    String productId = parcel.readString();
                    String planId = parcel.readString();
                    boolean sandbox = parcel.readInt() != 0;
                    Date unsubscribedDate = (Date) parcel.readSerializable();
                    Date billingIssueDate = (Date) parcel.readSerializable();
                    OwnershipKind ownership = OwnershipKind.valueOf(parcel.readString());
                    String json = parcel.readString();
                    JSONObject jsonObject = new JSONObject(json);
                    VerificationKind verification = VerificationKind.valueOf(parcel.readString());
                    return new EntitlementRecord(id, active, renewing, periodKind, latestDate, originalDate, expirationDate, store, productId, planId, sandbox, unsubscribedDate, billingIssueDate, ownership, jsonObject,
                            verification);
                }
                case 8: {
                    // A size-prefixed map from strings to nested EntitlementRecord objects, each
                    // read by that class's creator, followed by the verification enum name.
                    int size = parcel.readInt();
                    LinkedHashMap entries = new LinkedHashMap(size);
                    for (int index = 0; index != size; index++) {
                        entries.put(parcel.readString(), EntitlementRecord.CREATOR.createFromParcel(parcel));
                    }
                    VerificationKind verification = VerificationKind.valueOf(parcel.readString());
                    return new RemoteBackupData(entries, verification);
                }
                case 9: {
                    LaunchRecord launchRecord = new LaunchRecord();
                    // The key string is read before the request code.
                    launchRecord.key = parcel.readString();
                    launchRecord.requestCode = parcel.readInt();
                    return launchRecord;
                }
                case 10: {
                    ManagerState managerState = new ManagerState();
                    // Defaults are set first; primaryKey, stateKeys and states are then
                    // overwritten by the reads below.
                    managerState.primaryKey = null;
                    managerState.stateKeys = new ArrayList<>();
                    managerState.states = new ArrayList<>();
                    // Read order: active keys, added keys, typed record array, record index,
                    // primary key, state keys, state list and launch records.
                    managerState.activeKeys = parcel.createStringArrayList();
                    managerState.addedKeys = parcel.createStringArrayList();
                    managerState.records = parcel.createTypedArray(BackStackRecordData.CREATOR);
                    managerState.recordIndex = parcel.readInt();
                    managerState.primaryKey = parcel.readString();
                    managerState.stateKeys = parcel.createStringArrayList();
                    managerState.states = parcel.createTypedArrayList(BackStackData.CREATOR);
                    managerState.launchRecords = parcel.createTypedArrayList(LaunchRecord.CREATOR);
                    return managerState;
                }
                case 11:
                    return new SavedItemState(parcel);
                case 12:
                    // A null sender makes Objects.requireNonNull throw NullPointerException, while
                    // the Intent may be null; two ints follow, in constructor order.
                    return new SenderRequest((IntentSender) Objects.requireNonNull(parcel.readParcelable(IntentSender.class.getClassLoader())), (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
                case 13: {
                    AnchorState anchorState = new AnchorState();
                    anchorState.anchorPosition = parcel.readInt();
                    anchorState.anchorOffset = parcel.readInt();
                    // Only exactly 1 counts as true here, unlike the branches that test for
                    // nonzero.
                    anchorState.anchorFromEnd = parcel.readInt() == 1;
                    return anchorState;
                }
                case 14: {
                    ValueSavedState valueSavedState = new ValueSavedState(parcel);
                    // readValue yields a boxed Integer, which is null when null was written.
                    valueSavedState.value = (Integer) parcel.readValue(ValueSavedState.class.getClassLoader());
                    return valueSavedState;
                }
                case 15: {
                    IntSavedState intSavedState = new IntSavedState(parcel);
                    intSavedState.value = parcel.readInt();
                    return intSavedState;
                }
                case 16:
                    return new ParcelImpl(parcel);
                case 17:
                    // Reads the count, the unit enum name and a string, in the constructor's
                    // argument order.
                    return new BillingPeriod(parcel.readInt(), PeriodUnit.valueOf(parcel.readString()), parcel.readString());
                case 18: {
                    String first = parcel.readString();
                    String second = parcel.readString();
                    // An int flag precedes the optional nested TargetingInfo, and 0 leaves it
                    // null.
                    TargetingInfo targeting = parcel.readInt() != 0 ? TargetingInfo.CREATOR.createFromParcel(parcel) : null;
                    return new OfferingContext(first, second, targeting);
                }
                case 19: {
                    // The revision is read before the rule, although the constructor takes the
                    // rule first.
                    int revision = parcel.readInt();
                    String rule = parcel.readString();
                    return new TargetingInfo(rule, revision);
                }
                case 20: {
                    String formatted = parcel.readString();
                    // The amount sits between the formatted text and the currency in the parcel,
                    // while the constructor takes the currency second.
                    long amountMicros = parcel.readLong();
                    String currency = parcel.readString();
                    return new PriceInfo(formatted, currency, amountMicros);
                }
                case 21: {
                    BillingPeriod billingPeriod = BillingPeriod.CREATOR.createFromParcel(parcel);
                    RecurrenceKind recurrence = RecurrenceKind.valueOf(parcel.readString());
                    // The count is optional. An int flag comes first, and the count follows only
                    // if the flag is nonzero. For example, ints 1, 3 give 3, and a single 0 gives
                    // null.
                    Integer cycleCount = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                    PriceInfo price = PriceInfo.CREATOR.createFromParcel(parcel);
                    return new PricePhase(billingPeriod, recurrence, cycleCount, price);
                }
                case 22:
                    return new ErrorInfo(ErrorCode.valueOf(parcel.readString()), parcel.readString());
                case 23: {
                    SpanItem spanItem = new SpanItem();
                    spanItem.position = parcel.readInt();
                    spanItem.gapDirection = parcel.readInt();
                    // A size comes next, then the ints. A size of 0 or less leaves gapPerSpan null
                    // and reads no array.
                    spanItem.hasUnwantedGapAfter = parcel.readInt() == 1;
                    int size = parcel.readInt();
                    if (size > 0) {
                        spanItem.gapPerSpan = new int[size];
                        parcel.readIntArray(spanItem.gapPerSpan);
                    }
                    return spanItem;
                }
                case 24: {
                    GridState gridState = new GridState();
                    gridState.anchorPosition = parcel.readInt();
                    gridState.visibleAnchorPosition = parcel.readInt();
                    int offsetsSize = parcel.readInt();
                    // The size is kept even when it is zero, and in that case spanOffsets stays
                    // null.
                    gridState.spanOffsetsSize = offsetsSize;
                    if (offsetsSize > 0) {
                        gridState.spanOffsets = new int[offsetsSize];
                        parcel.readIntArray(gridState.spanOffsets);
                    }
                    int lookupSize = parcel.readInt();
                    gridState.spanLookupSize = lookupSize;
                    if (lookupSize > 0) {
                        gridState.spanLookup = new int[lookupSize];
                        parcel.readIntArray(gridState.spanLookup);
                    }
                    gridState.reverseLayout = parcel.readInt() == 1;
                    gridState.anchorLayoutFromEnd = parcel.readInt() == 1;
                    gridState.lastLayoutRtl = parcel.readInt() == 1;
                    // Full-span items come as a generic list resolved with SpanItem's class
                    // loader.
                    gridState.fullSpanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                    return gridState;
                }
                case 25:
                    return new TextItem(parcel.readString());
                case 26: {
                    String id = parcel.readString();
                    ArrayList<String> productIds = parcel.createStringArrayList();
                    ProductKind productKind = ProductKind.valueOf(parcel.readString());
                    long purchaseTime = parcel.readLong();
                    String token = parcel.readString();
                    PurchaseStatus status = PurchaseStatus.valueOf(parcel.readString());
                    // Nullable Boolean. A 0 flag gives null; otherwise a second int gives the
                    // value, where nonzero means true.
                    Boolean autoRenewing = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                    String signature = parcel.readString();
                    String json = parcel.readString();
                    JSONObject jsonObject = new JSONObject(json);
                    // An int flag precedes the optional nested OfferingContext.
                    OfferingContext offeringContext = parcel.readInt() == 0 ? null : OfferingContext.CREATOR.createFromParcel(parcel);
                    String userId = parcel.readString();
                    PurchaseKind purchaseKind = PurchaseKind.valueOf(parcel.readString());
                    String marketplace = parcel.readString();
                    String optionId = parcel.readString();
                    LinkedHashMap<String, String> optionIds = null;
                    // Optional map. A flag comes first, then a size and that many key/value string
                    // pairs; a 0 flag leaves optionIds null.
                    if (parcel.readInt() != 0) {
                        int size = parcel.readInt();
                        optionIds = new LinkedHashMap<>(size);
                        for (int index = 0; index != size; index++) {
                            optionIds.put(parcel.readString(), parcel.readString());
                        }
                    }
                    // Read with PurchaseRecord's class loader, and the result may be null.
                    ReplacementKind replacement = (ReplacementKind) parcel.readParcelable(PurchaseRecord.class.getClassLoader());
                    return new PurchaseRecord(id, productIds, productKind, purchaseTime, token, status, autoRenewing, signature, jsonObject, offeringContext, userId, purchaseKind, marketplace, optionId, optionIds, replacement);
                }
                case 27: {
                    String first = parcel.readString();
                    String second = parcel.readString();
                    String third = parcel.readString();
                    String fourth = parcel.readString();
                    Date purchaseDate = (Date) parcel.readSerializable();
                    String fifth = parcel.readString();
                    StoreKind store = StoreKind.valueOf(parcel.readString());
                    String sixth = parcel.readString();
                    boolean flag = parcel.readInt() != 0;
                    Date secondDate = (Date) parcel.readSerializable();
                    // The price follows an int presence flag, and 0 leaves it null.
                    PriceInfo price = parcel.readInt() != 0 ? PriceInfo.CREATOR.createFromParcel(parcel) : null;
                    return new TransactionRecord(first, second, third, fourth, purchaseDate, fifth, store, sixth, flag, secondDate, price);
                }
                case 28: {
                    // readHeader gives the end position of this object's data, and fields are read
                    // until the position reaches it.
                    int end = ResultUtils.readHeader(parcel);
                    // Fields may arrive in any order; any field that is absent keeps its default
                    // of 0 or null.
                    int version = 0;
                    ArrayList entries = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The char cast keeps the low 16 bits of the header as the field id, so
                        // for example header 0x00080002 selects field 2.
                        switch ((char) header) {
                            case 1:
                                version = ResultUtils.readInt(parcel, header);
                                break;
                            case 2:
                                entries = ResultUtils.readTypedList(parcel, header, ResultEntry.CREATOR);
                                break;
                            default:
                                // Field ids with no case are skipped, so data carrying extra
                                // fields still parses.
                                ResultUtils.skipField(parcel, header);
                                break;
                        }
                    }
                    ResultUtils.checkEnd(parcel, end);
                    return new ResultList(version, entries);
                }
                default: {
                    // Same tagged layout as kind 28: fields 1 and 2 are ints and field 3 is an
                    // Intent, and any field that is absent stays 0 or null.
                    int end = ResultUtils.readHeader(parcel);
                    Intent intent = null;
                    int firstValue = 0;
                    int secondValue = 0;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case 1:
                                firstValue = ResultUtils.readInt(parcel, header);
                                break;
                            case 2:
                                secondValue = ResultUtils.readInt(parcel, header);
                                break;
                            case 3:
                                intent = (Intent) ResultUtils.readParcelable(parcel, header, Intent.CREATOR);
                                break;
                            default:
                                ResultUtils.skipField(parcel, header);
                                break;
                        }
                    }
                    ResultUtils.checkEnd(parcel, end);
                    return new StatusIntent(firstValue, secondValue, intent);
                }
            }
        } catch (Throwable thrown) {
            // Failures, checked or not, propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Each case must name the class built by the matching createFromParcel branch, and any
        // kind outside 0 to 28 maps to StatusIntent in both switches.
        switch (kind) {
            case 0:
                return new IntentResult[i];
            case 1:
                return new CheckedSavedState[i];
            case 2:
                return new BackStackRecordData[i];
            case 3:
                return new BackStackData[i];
            case 4:
                return new BackupData[i];
            case 5:
                return new ToggleSettings[i];
            case 6:
                return new EmptyState[i];
            case 7:
                return new EntitlementRecord[i];
            case 8:
                return new RemoteBackupData[i];
            case 9:
                return new LaunchRecord[i];
            case 10:
                return new ManagerState[i];
            case 11:
                return new SavedItemState[i];
            case 12:
                return new SenderRequest[i];
            case 13:
                return new AnchorState[i];
            case 14:
                return new ValueSavedState[i];
            case 15:
                return new IntSavedState[i];
            case 16:
                return new ParcelImpl[i];
            case 17:
                return new BillingPeriod[i];
            case 18:
                return new OfferingContext[i];
            case 19:
                return new TargetingInfo[i];
            case 20:
                return new PriceInfo[i];
            case 21:
                return new PricePhase[i];
            case 22:
                return new ErrorInfo[i];
            case 23:
                return new SpanItem[i];
            case 24:
                return new GridState[i];
            case 25:
                return new TextItem[i];
            case 26:
                return new PurchaseRecord[i];
            case 27:
                return new TransactionRecord[i];
            case 28:
                return new ResultList[i];
            default:
                return new StatusIntent[i];
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original Throwable is
        // thrown; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
