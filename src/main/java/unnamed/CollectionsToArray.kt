/*
 * Copies a collection's elements into an array and treats the collection's reported size only as
 * an estimate. If the iterator yields fewer elements, the result is trimmed. If it yields more,
 * the array grows as it fills. The second function fills the caller's array when it is large
 * enough, and otherwise builds a new array with the same element type.
 */
package unnamed

@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY_ARRAY
    }

    val it = this.iterator()
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }

    var r = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            if (!it.hasNext()) return r
            // grow by half, capped just below Int.MAX_VALUE
            var newSize = i * 3 + 1 ushr 1
            // Worked example: with i = 10 the new size is (31 ushr 1) = 15. When the arithmetic
            // overflows so that newSize is not larger than i, the size is capped instead, and an
            // OutOfMemoryError is thrown once the array is already at that cap.
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            r = r.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                return r.copyOf(i)
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()

    val size = this.size

    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    val it = this.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // Reflection keeps the component type of the argument, so a String-typed array passed in
    // yields a String-typed result.
    var r: Array<Any?> = if (size <= array.size) {
        array
    }  else {
        java.lang.reflect.Array.newInstance(
            array::class.java.componentType,
            size
        ) as Array<Any?>

    }

    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            if (!it.hasNext()) return r
            // grow by half, capped just below Int.MAX_VALUE
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            r = r.copyOf(newSize)

        } else {
            if (!it.hasNext()) {
                // When the caller's array has room left over, the slot right after the last
                // element is nulled to mark the end; for example, 3 elements copied into an array
                // of 5 leave index 3 null.
                if (r === array) {
                    array[i] = null
                    return array
                } else return r.copyOf(i)

            }
        }
    }
}
