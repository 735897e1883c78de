package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Table of canonical String instances, indexed by hash code; each slot holds
 * at most one String.
 */
public class StringInterner
{
    /*
    /**********************************************************************
    /* Instance fields etc.
    /**********************************************************************
     */

    public final int mask;

    public final String[] table;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    /**
     * @param size Number of slots; the slot of a hash is {@code hash & (size - 1)}
     */
    public StringInterner(int size)
    {
        // size must be a power of two for the mask to reach every slot. For example, size 64 gives
        // mask 63, so hash 130 lands in slot 2.
        mask = size-1;
        table = new String[size];

        // These two keys are stored first, so they hold their slots before any parsed name can
        // claim them.
        canonicalize("$ref", 0, 4, "$ref".hashCode());
        canonicalize(JSON.DEFAULT_TYPE_KEY, 0, JSON.DEFAULT_TYPE_KEY.length(), JSON.DEFAULT_TYPE_KEY.hashCode());
    }

    /*
    /**********************************************************************
    /* API
    /**********************************************************************
     */

    /**
     * Returns the String held in the slot of the given hash if it equals the given
     * characters; otherwise a new String of those characters, which is interned and
     * stored only if the slot was empty.
     */
    public String canonicalize(char[] ch, int start, int len, int h)
    {
        int ix = h & mask;
        String sym = table[ix];
        if (sym != null) {
            // Comparing hash and length first rejects most mismatches before any characters are
            // compared.
            if (h == sym.hashCode() && len == sym.length()) {
                boolean lengthMatch = true;
                for (int i = 0; i < len; ++i) {
                    if (ch[start+i] != sym.charAt(i)) {
                        lengthMatch = false;
                        break;
                    }
                }
                if (lengthMatch) {
                    return sym;
                }
            }
            // ... but in case of collision we can't change
            return new String(ch, start, len);
        }
        // Only an empty slot is filled. An occupied slot is never replaced, so the first string
        // stored for a slot stays there.
        sym = new String(ch, start, len).intern();
        table[ix] = sym;
        return sym;
    }

    /**
     * Returns the String held in the slot of the given hash if it equals the given
     * part of {@code str}; otherwise a new String of that part, which is interned and
     * stored only if the slot was empty.
     */
    public String canonicalize(String str, int start, int len, int h)
    {
        int ix = h & mask;
        String sym = table[ix];
        if (sym != null) {
            // startsWith(sym, start) compares sym against str beginning at offset start.
            if (h == sym.hashCode() && len == sym.length()
                && str.startsWith(sym, start))
            {
                return sym;
            }
            // ... but in case of collision we can't change
            char[] ch = new char[len];
            str.getChars(start, start+len, ch, 0);
            return new String(ch);
        }
        // Using str whole when len equals its length assumes start is 0.
        String s = (len == str.length()) ? str : str.substring(start, start + len);
        s = s.intern();
        table[ix] = s;
        return s;
    }
}
