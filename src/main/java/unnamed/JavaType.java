package unnamed;

/**
 * Sort codes as set by getType(): 0 to 8 for primitives, 9 for arrays, 10 for object types.
 */
public class JavaType {

  public static final JavaType VOID_TYPE = new JavaType(0, null, 1443168256, 1);
  public static final JavaType BOOLEAN_TYPE = new JavaType(1, null, 1509950721, 1);
  public static final JavaType CHAR_TYPE = new JavaType(2, null, 1124075009, 1);
  public static final JavaType BYTE_TYPE = new JavaType(3, null, 1107297537, 1);
  public static final JavaType SHORT_TYPE = new JavaType(4, null, 1392510721, 1);
  public static final JavaType INT_TYPE = new JavaType(5, null, 1224736769, 1);
  public static final JavaType FLOAT_TYPE = new JavaType(6, null, 1174536705, 1);
  public static final JavaType LONG_TYPE = new JavaType(7, null, 1241579778, 1);
  public static final JavaType DOUBLE_TYPE = new JavaType(8, null, 1141048066, 1);


  public final int sort;
  /**
   * The descriptor characters of this type; null for primitive types.
   */
  public final char[] valueBuffer;

  public final int offset;

  public final int length;

  public JavaType(

      final int sort, final char[] valueBuffer, final int valueBegin, final int valueEnd) {
    this.sort = sort;
    this.valueBuffer = valueBuffer;
    this.offset = valueBegin;
    this.length = valueEnd;
  }

  /**
   * Returns the size of the arguments and of the return value of a method.
   *
   * @param methodDescriptor a method descriptor.
   * @return the arguments size (including one slot for the receiver) shifted left by two,
   *     combined with the return value size.
   */
  public static int getArgumentsAndReturnSizes(final String methodDescriptor) {
    // size starts at 1 for the receiver, and off starts at 1 to skip '('. Example
    // "(IJLjava/lang/String;)D": 1 + 1 + 2 + 1 = 5 slots, return 2, so (5 << 2) | 2 = 22.
    int returnSize = 1;
    int off = 1;
    int size = 1;
    while (true) {
      char car = methodDescriptor.charAt(off++);
      if (car == ')') {
        char returnChar = methodDescriptor.charAt(off);
        if (returnChar == 'V') {
          returnSize = 0;
        } else if (returnChar == 'D' || returnChar == 'J') {
          returnSize = 2;
        }
        return (size << 2) | returnSize;
      } else if (car == 'L') {
        // Skips the class name through ';'; an object argument takes one slot.
        while (methodDescriptor.charAt(off++) != ';') {
        }
        ++size;
      } else if (car == 'D' || car == 'J') {
        size += 2;
      } else if (car == '[') {
        // Skips the dimensions and the element type; an array argument takes one slot.
        while ((car = methodDescriptor.charAt(off++)) == '[') {
        }
        if (car == 'L') {
          while (methodDescriptor.charAt(off++) != ';') {
          }
        }
        ++size;
      } else {
        ++size;
      }
    }
  }

  /**
   * Returns the JavaType corresponding to the given type descriptor.
   *
   * @param typeDescriptor a type descriptor.
   * @return the JavaType corresponding to the given type descriptor.
   */
  public static JavaType getType(final String typeDescriptor) {
    // Primitive descriptors return the shared constants. Other kinds keep the whole descriptor
    // buffer.
    char[] valueBuffer = typeDescriptor.toCharArray();
    switch (valueBuffer[0]) {
      case 'V':
        return VOID_TYPE;
      case 'Z':
        return BOOLEAN_TYPE;
      case 'C':
        return CHAR_TYPE;
      case 'B':
        return BYTE_TYPE;
      case 'S':
        return SHORT_TYPE;
      case 'I':
        return INT_TYPE;
      case 'F':
        return FLOAT_TYPE;
      case 'J':
        return LONG_TYPE;
      case 'D':
        return DOUBLE_TYPE;
      case '[':
        // Counts the leading '[' and, for an object element, advances to its ';'. "[[I" gives
        // length 3, and "[Ljava/lang/String;" gives 19.
        int arrayLength = 1;
        while (valueBuffer[arrayLength] == '[') {
          ++arrayLength;
        }
        if (valueBuffer[arrayLength] == 'L') {
          do {
            ++arrayLength;
          } while (valueBuffer[arrayLength] != ';');
        }
        return new JavaType(9, valueBuffer, 0, arrayLength + 1);
      default:
        // For "Ljava/lang/String;", ';' is at 17, so offset 1 and length 16 cover the name without
        // 'L' and ';'. A descriptor with no ';' runs past the array end.
        int typeValueEnd = 1;
        while (valueBuffer[typeValueEnd] != ';') {
          ++typeValueEnd;
        }
        return new JavaType(10, valueBuffer, 1, typeValueEnd - 1);
    }
  }
}
