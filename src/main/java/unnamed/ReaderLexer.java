/*
 * Feeds the fastjson lexer from a Reader through a growable char buffer. bp is the read position
 * and np marks the current token's start, or -1 after a reset. sp is the token length, and
 * bufferLength is the number of valid chars, or -1 once the reader has reported end of stream.
 * next and charAt refill on demand by shifting kept chars to the buffer's head and adjusting these
 * positions, so buffer offsets held by callers stay valid only until the next refill. close
 * returns small buffers to the per-thread cache.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.SymbolTable;
import com.alibaba.fastjson.util.IOUtils;

import java.io.IOException;
import java.io.Reader;

public final class ReaderLexer extends JSONLexerBase {


    // per-thread cache of a reusable buffer
    public static final ThreadLocal<char[]> bufferCache = new ThreadLocal<>();

    public Reader reader;

    public char[] buffer;
    public int bufferLength;


    protected ReaderLexer() {
        super(0);
    }

    @Override
    public final char next() {
        // past the last char read so far: refill the buffer
        if (++bp >= bufferLength) {
            // reader already exhausted
            if (bufferLength == -1) {
                return '\u001a';
            }

            if (sp > 0) {
                // Example with bufferLength 8, sp 3 and ch not a quote. tokenSize is 5, so chars
                // 5..7 move to 0..2, bp becomes 3, and the read fills from index 3; reading 4
                // chars makes bufferLength 7. When ch is a quote, tokenSize drops by one and the
                // copied window is 4..6.
                int tokenSize = bufferLength - sp;

                if (ch == '\"' && tokenSize > 0) {
                    tokenSize--;
                }
                // move the current token to the buffer's head
                System.arraycopy(buffer, tokenSize, buffer, 0, sp);
            }
            
            // set token start to -1
            np = -1;
            int count = sp;
            bp = count;
            
            try {
                int position = bp;
                int length = buffer.length - position;

                // A full buffer is doubled so the read below is never asked for zero chars.
                if (length == 0) {
                    char[] newBuffer = new char[buffer.length * 2];
                    System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                    buffer = newBuffer;
                    length = buffer.length - position;
                }

                bufferLength = reader.read(buffer, bp, length);
            } catch (IOException e) {
                throw new JSONException(e.getMessage(), e);
            }

            if (bufferLength == 0) {
                throw new JSONException("illegal stat, textLength is zero");
            }

            if (bufferLength == -1) {
                // reader ended and returned -1
                ch = '\u001a';
                return '\u001a';
            }

            // length of the kept data plus the newly read data
            this.bufferLength += bp;
        }

        return (ch = buffer[bp]);
    }

    @Override
    public final char charAt(int index) {
        // index is past the data read so far
        if (index >= bufferLength) {
            // reader already exhausted
            if (bufferLength == -1) {
                if (index < sp)
                    return buffer[index];
                else
                    return '\u001a';
            }

            // With bp at 0 no chars before the read position can be dropped, so the buffer grows
            // by half instead of being shifted.
            if (bp == 0) {
                // grow the buffer by half and read more
                char[] newBuffer = new char[buffer.length * 3 / 2];
                System.arraycopy(buffer, bp, newBuffer, 0, bufferLength);
                try {
                    int readCount = reader.read(newBuffer, bufferLength, newBuffer.length - bufferLength);
                    // On end of stream the grown array is discarded and bufferLength becomes -1.
                    // From then on charAt serves only indexes below sp.
                    if (readCount == -1) {
                        // reader ended and returned -1
                        bufferLength = -1;
                        return '\u001a';
                    }
                    bufferLength += readCount;
                    buffer = newBuffer;
                } catch (IOException ex) {
                    throw new JSONException(ex.getMessage(), ex);
                }
            } else {
                // move the unread data to the buffer's head
                int count = bufferLength - bp;
                if (count > 0) {
                    System.arraycopy(buffer, bp, buffer, 0, count);
                }

                try {
                    // read incoming stream data
                    this.bufferLength = reader.read(buffer, count, buffer.length - count);
                } catch (IOException ex) {
                    throw new JSONException(ex.getMessage(), ex);
                }

                if (bufferLength == 0) {
                    throw new JSONException("illegal state, textLength is zero");
                }

                if (bufferLength == -1) {
                    // reader ended and returned -1
                    return '\u001a';
                }

                // Example: with bp 100, bufferLength 120 and index 125, the 20 unread chars move
                // to 0..19. index becomes 25, np drops by 100 and bp becomes 0, so every position
                // is now relative to the new head.
                this.bufferLength += count;
                int offset = bp;
                index -= offset;
                np -= offset;
                bp = 0;
            }
        }
        return buffer[index];
    }

    @Override
    public boolean isEOF() {
        // It is also end of input when bp has reached the array end, or sits on the last slot
        // holding the end-of-input char.
        return bufferLength == -1 || bp == buffer.length || (ch == '\u001a' && bp
                + 1 == buffer.length);
    }

    @Override
    public byte[] bytesValue() {
        return IOUtils.decodeBase64(buffer, np + 1, sp);
    }

    /** The number token as a BigDecimal, without a trailing type suffix (JSONLexerBase needs it). */
    @Override
    public final java.math.BigDecimal decimalValue() {
        // Unlike stringVal, the token is taken to start at np itself, with -1 treated as 0.
        int offset = np == -1 ? 0 : np;
        char lastChar = charAt(offset + sp - 1);
        // For example, "12.5D" with sp 5 keeps 4 chars and gives 12.5. More than 65535 chars is
        // rejected.
        int count = (lastChar == 'L' || lastChar == 'S' || lastChar == 'B' || lastChar == 'F' || lastChar == 'D') ? sp - 1 : sp;
        if (count > 65535) {
            throw new JSONException("decimal overflow");
        }
        return new java.math.BigDecimal(buffer, offset, count, java.math.MathContext.UNLIMITED);
    }

    @Override
    public final int indexOf(char ch, int startIndex) {
        // The position is kept relative to bp because charAt may shift the buffer and reset bp to
        // 0. The result is recomputed from the current bp, and -1 means end of input came first.
        int count = startIndex - bp;

        int i = 0;
        while (true) {
            char chLocal = charAt(bp + count);
            if (ch == chLocal) {
                i = count + bp;
                break;
            }

            if (chLocal == '\u001a') {
                i = -1;
                break;
            }

            count++;
        }

        return i;
    }

    @Override
    public final String numberString() {
        int index = np;

        if (index == -1) {
            index = 0;
        }

        char lastChar = charAt(index + sp - 1);
        boolean resolveExtraChar = (lastChar == 'L') || (lastChar == 'S') || (lastChar == 'B')
                || (lastChar == 'F') || (lastChar == 'D');

        int count = resolveExtraChar
                ? sp - 1
                : sp;

        return new String(buffer, index, count);
    }

    @Override
    public void close() {
        super.close();

        // don't cache overly large buffers
        if (buffer.length <= 32768) {
            bufferCache.set(buffer);
        }

        buffer = null;
        
        IOUtils.close(reader);
    }


	@Override
	public final String subString(int offset, int count) {
		if (count < 0) {
			throw new StringIndexOutOfBoundsException(count);
		}
		return new String(this.buffer, offset, count);
	}

	@Override
	public final void copyTo(int offsetSrc, int count, char[] dst) {
		System.arraycopy(buffer, offsetSrc, dst, 0, count);
	}

	@Override
	public final String addSymbol(int offset, int count,
			int hash, SymbolTable symbolTable) {
		return symbolTable.addSymbol(buffer, offset, count, hash);
	}



	@Override
	public final boolean charArrayCompare(char[] chars) {
		for (int i = 0;i < chars.length;i++) {
			if (chars[i] != charAt(bp + i)) {
				return false;
			}
		}
		return true;
	}



	@Override
	public final String stringVal() {
		// When hasSpecial is false the text is read in place from the buffer after np; otherwise
		// it is read from sbuf.
		if (!hasSpecial) {
			int i = np;
			if (i + 1 < 0)
				throw new IllegalStateException();

			if (i + 1 > this.buffer.length - sp)
				throw new IllegalStateException();

			return new String(this.buffer, np + 1, sp);
		}
		return new String(this.sbuf, 0, sp);
	}

	@Override
	public final char[] sub_chars(int index, int count) {
		if (count < 0) {
			throw new StringIndexOutOfBoundsException(count);
		}
		// For index 0 the live buffer itself is returned rather than a copy, and its length can
		// exceed count.
		if (index == 0) {
			return buffer;
		}
		char[] chars = new char[count];
		System.arraycopy(buffer, index, chars, 0, count);
		return chars;
	}

	@Override
	public final void arrayCopy(int dstPos, char[] dst, int offset, int count) {
		System.arraycopy(buffer, dstPos, dst, offset, count);
	}
}
