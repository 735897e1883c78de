/*
 * Builds a table from protobuf WireFormat.FieldType ordinals to case numbers 1 to 18, so a switch
 * can branch on fixed ints. The array length is the number of enum constants present when the
 * class loads. Ordinals that are never assigned stay 0, which matches no case. Each store sits in
 * its own try, so a constant missing from the runtime enum throws NoSuchFieldError for that entry
 * alone and leaves the other entries filled.
 */
package unnamed;

import com.google.protobuf.WireFormat;

public final class FieldTypeSwitchMap {
  // Maps each field type's ordinal to its switch case number.
  public static final int[] $SwitchMap$unnamed$WireFieldType = new int[WireFormat.FieldType.values().length];

  static {
    try {
      // The case numbers follow this listing order, not the ordinals. If the enum is reordered,
      // only the indexes change and each type keeps its number; DOUBLE stays 1 wherever its
      // ordinal lands.
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.DOUBLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.FLOAT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.INT64.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.UINT64.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.INT32.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.FIXED64.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.FIXED32.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.BOOL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.BYTES.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.UINT32.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.SFIXED32.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.SFIXED64.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.SINT32.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.SINT64.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.STRING.ordinal()] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.GROUP.ordinal()] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.MESSAGE.ordinal()] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      // ENUM takes 18, the last case, so every constant named in this block has a nonzero entry.
      $SwitchMap$unnamed$WireFieldType[WireFormat.FieldType.ENUM.ordinal()] = 18;
    } catch (NoSuchFieldError e) {}
  }
}
