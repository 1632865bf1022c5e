/*
 * Converts a 14-element screen record to and from a field-by-field encoding. A static descriptor
 * lists the element names in index order. deserialize reads indexed fields until -1 and records in
 * a bitmask which ones arrived. serialize writes the always-present fields plus any optional field
 * that differs from its default. childSerializers, deserialize and serialize must agree on the
 * index-to-serializer mapping, including the shared entry at
 * WorkflowScreenData.elementSerializers[5].
 */
package unnamed;

import java.net.URL;
import java.util.List;
import java.util.Map;

public final class WorkflowScreenSerializer implements CompositeSerializer {
   /**
    * INSTANCE must be declared before the static block, because the descriptor is built with it;
    * reordering them would pass null.
    */
   public static final WorkflowScreenSerializer INSTANCE = new WorkflowScreenSerializer();
   private static final ClassDescriptor descriptor;

   static {
      // The 14 passed here matches the number of addElement calls below, one for each index from 0
      // to 13.
      ClassDescriptor var1 = new ClassDescriptor("com.revenuecat.purchases.common.workflows.WorkflowScreen", INSTANCE, 14);
      // The boolean is true exactly for the elements serialize may omit. template_name,
      // asset_base_url, components_config and components_localizations are false, and serialize
      // always writes them.
      var1.addElement("name", true);
      var1.addElement("template_name", false);
      var1.addElement("revision", true);
      var1.addElement("asset_base_url", false);
      var1.addElement("components_config", false);
      var1.addElement("components_localizations", false);
      var1.addElement("default_locale", true);
      var1.addElement("config", true);
      var1.addElement("offering_identifier", true);
      var1.addElement("zero_decimal_place_countries", true);
      var1.addElement("exit_offers", true);
      var1.addElement("play_store_product_change_mode", true);
      var1.addElement("automatically_scale_font_size", true);
      var1.addElement("state_declarations", true);
      descriptor = var1;
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      ClassDescriptor descriptor = WorkflowScreenSerializer.descriptor;
      FieldReader reader = decoder.begin(descriptor);
      ValueSerializer[] serializers = WorkflowScreenData.elementSerializers;
      Map stateDeclarations = null;
      ProductChangeMode productChangeMode = null;
      ExitOffers exitOffers = null;
      boolean reading = true;
      ScreenConfig config = null;
      // mask gets bit 1 << index for each field read. For example, a payload with only name and
      // revision yields 1 | 4 = 5, which goes to the WorkflowScreenData constructor along with the
      // values.
      int mask = 0;
      String name = null;
      String offeringIdentifier = null;
      List zeroDecimalPlaceCountries = null;
      URL assetBaseUrl = null;
      ComponentsConfig componentsConfig = null;
      Map componentsLocalizations = null;
      String defaultLocale = null;
      String templateName = null;
      int revision = 0;
      boolean automaticallyScaleFontSize = false;

      // getFieldNumber returns the next element index, and -1 ends the loop.
      while (reading) {
         int index = reader.getFieldNumber(descriptor);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // Each read receives the value held so far as its last argument.
               name = (String) reader.readMessageValue(descriptor, 0, StringValueSerializer.INSTANCE, name);
               mask |= 1;
               break;
            case 1:
               templateName = reader.readString(descriptor, 1);
               mask |= 2;
               break;
            case 2:
               revision = reader.readInt(descriptor, 2);
               mask |= 4;
               break;
            case 3:
               assetBaseUrl = (URL) reader.readMessageList(descriptor, 3, UrlSerializer.INSTANCE, assetBaseUrl);
               mask |= 8;
               break;
            case 4:
               componentsConfig = (ComponentsConfig) reader.readMessageList(descriptor, 4, ComponentsConfigSerializer.INSTANCE, componentsConfig);
               mask |= 16;
               break;
            case 5:
               componentsLocalizations = (Map) reader.readMessageList(descriptor, 5, serializers[5], componentsLocalizations);
               mask |= 32;
               break;
            case 6: {
               // The locale is kept as a plain String but read as a LocaleTag. The current string
               // is wrapped for the read and the result is unwrapped, with null staying null.
               LocaleTag locale = (LocaleTag) reader.readMessageList(descriptor, 6, DefaultLocaleSerializer.INSTANCE,
                     defaultLocale != null ? new LocaleTag(defaultLocale) : null);
               if (locale != null) {
                  defaultLocale = locale.value;
               } else {
                  defaultLocale = null;
               }
               mask |= 64;
               break;
            }
            case 7:
               config = (ScreenConfig) reader.readMessageList(descriptor, 7, ConfigSerializer.INSTANCE, config);
               mask |= 128;
               break;
            case 8:
               offeringIdentifier = (String) reader.readMessageValue(descriptor, 8, StringValueSerializer.INSTANCE, offeringIdentifier);
               mask |= 256;
               break;
            case 9:
               zeroDecimalPlaceCountries = (List) reader.readMessageList(descriptor, 9, CountriesSerializer.INSTANCE, zeroDecimalPlaceCountries);
               mask |= 512;
               break;
            case 10:
               exitOffers = (ExitOffers) reader.readMessageValue(descriptor, 10, ExitOffersSerializer.INSTANCE, exitOffers);
               mask |= 1024;
               break;
            case 11:
               productChangeMode = (ProductChangeMode) reader.readMessageValue(descriptor, 11, ProductChangeModeSerializer.INSTANCE, productChangeMode);
               mask |= 2048;
               break;
            case 12:
               automaticallyScaleFontSize = reader.readBoolean(descriptor, 12);
               mask |= 4096;
               break;
            case 13:
               stateDeclarations = (Map) reader.readMessageValue(descriptor, 13, StateDeclarationsSerializer.INSTANCE, stateDeclarations);
               mask |= 8192;
               break;
            default:
               // Any index outside 0 to 13 is handed to unknownIndex; if that call returns,
               // deserialization yields null.
               SerializationErrors.unknownIndex(index);
               return null;
         }
      }

      // reset is called on the reader only after the loop ends, before the record is built.
      reader.reset(descriptor);
      // Fields that were never read keep their initial values: null, 0 or false.
      return new WorkflowScreenData(mask, name, templateName, revision, assetBaseUrl, componentsConfig, componentsLocalizations,
            defaultLocale, config, offeringIdentifier, zeroDecimalPlaceCountries, exitOffers, productChangeMode,
            automaticallyScaleFontSize, stateDeclarations);
   }

   @Override
   public final ValueSerializer[] childSerializers() {
      // The array order must match the descriptor indexes. The nullable wrappers sit at 0, 8, 10,
      // 11 and 13, the same fields that serialize writes with writeNullable.
      ValueSerializer[] serializers = WorkflowScreenData.elementSerializers;
      StringValueSerializer string = StringValueSerializer.INSTANCE;
      ValueSerializer nullableName = SerializerUtils.nullable(string);
      ValueSerializer localizations = serializers[5];
      ValueSerializer nullableOffering = SerializerUtils.nullable(string);
      ValueSerializer nullableExitOffers = SerializerUtils.nullable(ExitOffersSerializer.INSTANCE);
      ValueSerializer nullableChangeMode = SerializerUtils.nullable(ProductChangeModeSerializer.INSTANCE);
      ValueSerializer nullableStates = SerializerUtils.nullable(StateDeclarationsSerializer.INSTANCE);
      return new ValueSerializer[]{nullableName, string, IntValueSerializer.INSTANCE, UrlSerializer.INSTANCE,
            ComponentsConfigSerializer.INSTANCE, localizations, DefaultLocaleSerializer.INSTANCE, ConfigSerializer.INSTANCE,
            nullableOffering, CountriesSerializer.INSTANCE, nullableExitOffers, nullableChangeMode,
            BooleanValueSerializer.INSTANCE, nullableStates};
   }

   @Override
   public final ValueSerializer[] typeParametersSerializers() {
      // The screen type takes no type parameters, so the shared empty array is returned.
      return SerializerArrays.NONE;
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      WorkflowScreenData screen = (WorkflowScreenData) value;
      String name = screen.name;
      ClassDescriptor descriptor = WorkflowScreenSerializer.descriptor;
      FieldWriter writer = encoder.begin(descriptor);
      ValueSerializer[] serializers = WorkflowScreenData.elementSerializers;
      // Each optional field is written when the writer asks for defaults or when the value differs
      // from its default; here a null name is skipped.
      if (writer.encodeDefaults(descriptor) || name != null) {
         writer.writeNullable(descriptor, 0, StringValueSerializer.INSTANCE, name);
      }

      String templateName = screen.templateName;
      Map stateDeclarations = screen.stateDeclarations;
      boolean automaticallyScaleFontSize = screen.automaticallyScaleFontSize;
      ProductChangeMode productChangeMode = screen.productChangeMode;
      ExitOffers exitOffers = screen.exitOffers;
      List zeroDecimalPlaceCountries = screen.zeroDecimalPlaceCountries;
      String offeringIdentifier = screen.offeringIdentifier;
      ScreenConfig config = screen.config;
      String defaultLocale = screen.defaultLocale;
      int revision = screen.revision;
      // template_name is written unconditionally, while revision is skipped when it is 0 and
      // defaults are off.
      writer.writeString(descriptor, 1, templateName);
      if (writer.encodeDefaults(descriptor) || revision != 0) {
         writer.writeInt(descriptor, 2, revision);
      }

      // Fields 3 to 5 are always written.
      writer.writeValue(descriptor, 3, UrlSerializer.INSTANCE, screen.assetBaseUrl);
      writer.writeValue(descriptor, 4, ComponentsConfigSerializer.INSTANCE, screen.componentsConfig);
      writer.writeValue(descriptor, 5, serializers[5], screen.componentsLocalizations);
      // "en" is the default locale and is skipped unless defaults are encoded
      if (writer.encodeDefaults(descriptor) || !ObjectUtils.areEqual(defaultLocale, "en")) {
         writer.writeValue(descriptor, 6, DefaultLocaleSerializer.INSTANCE, new LocaleTag(defaultLocale));
      }

      // A config equal to a ScreenConfig over NoEntries.INSTANCE counts as the default and is
      // omitted unless defaults are encoded.
      if (writer.encodeDefaults(descriptor) || !ObjectUtils.areEqual(config, new ScreenConfig(NoEntries.INSTANCE))) {
         writer.writeValue(descriptor, 7, ConfigSerializer.INSTANCE, config);
      }

      if (writer.encodeDefaults(descriptor) || offeringIdentifier != null) {
         writer.writeNullable(descriptor, 8, StringValueSerializer.INSTANCE, offeringIdentifier);
      }

      // A countries list equal to NoItems.INSTANCE counts as the default and is omitted unless
      // defaults are encoded.
      if (writer.encodeDefaults(descriptor) || !ObjectUtils.areEqual(zeroDecimalPlaceCountries, NoItems.INSTANCE)) {
         writer.writeValue(descriptor, 9, CountriesSerializer.INSTANCE, zeroDecimalPlaceCountries);
      }

      if (writer.encodeDefaults(descriptor) || exitOffers != null) {
         writer.writeNullable(descriptor, 10, ExitOffersSerializer.INSTANCE, exitOffers);
      }

      if (writer.encodeDefaults(descriptor) || productChangeMode != null) {
         writer.writeNullable(descriptor, 11, ProductChangeModeSerializer.INSTANCE, productChangeMode);
      }

      // Only false is written when defaults are off; for example, a true value with encodeDefaults
      // false writes nothing for index 12.
      if (writer.encodeDefaults(descriptor) || !automaticallyScaleFontSize) {
         writer.writeBoolean(descriptor, 12, automaticallyScaleFontSize);
      }

      if (writer.encodeDefaults(descriptor) || stateDeclarations != null) {
         writer.writeNullable(descriptor, 13, StateDeclarationsSerializer.INSTANCE, stateDeclarations);
      }

      // end closes the writer opened by begin and must follow every field write.
      writer.end(descriptor);
   }

   @Override
   public final FieldReaderInput getDescriptor() {
      return descriptor;
   }
}
