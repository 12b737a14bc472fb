/*
 * Formats an int as an unsigned string in a power-of-two radix: toRadixString sizes a buffer from
 * the count of leading zero bits, then writeUnsigned fills it from the right using DIGITS.
 */
package app.text.core.impl;

public final class IntIndex {
    public static final IntIndex INSTANCE = new IntIndex() ;
    public static final char[] DIGITS = {
            '0' , '1' , '2' , '3' , '4' , '5' ,
            '6' , '7' , '8' , '9' , 'a' , 'b' ,
            'c' , 'd' , 'e' , 'f' , 'g' , 'h' ,
            'i' , 'j' , 'k' , 'l' , 'm' , 'n' ,
            'o' , 'p' , 'q' , 'r' , 's' , 't' ,
            'u' , 'v' , 'w' , 'x' , 'y' , 'z'
    };
    // Writes the digits of v from the end of the given range backwards; returns the remaining length.
    public int writeUnsigned(int v,int shift,char[] buf,int offset,int len) {
        int radix = 1 << shift, mask = radix - 1;
        do {
            len--;
            buf[offset+len] = DIGITS[v & mask] ;
            v = v >>> shift;
        } while (v != 0 && len > 0);
        return len;
    }

    public String toRadixString(int value, int shift) {
        int leadingZeros = numberOfLeadingZeros(value);
        // Rounds the bit width up to whole digits, with at least one digit for zero; e.g. 0x1F0
        // has 9 significant bits, so hex gives (9+3)/4 = 3 digits, "1f0".
        int magnitude = 32 - leadingZeros, nDigits = Math.max((magnitude + (shift-1)) / shift, 1);
        char[] buf = new char[nDigits];
        IntIndex.INSTANCE.writeUnsigned(value, shift, buf, 0, nDigits);
        return   new String(buf);
    }
    public String toHexString(int value) {
        return  IntIndex.INSTANCE.toRadixString(value, 4);
    }

    // Counts the leading zero bits by halving the searched range.
    public int numberOfLeadingZeros(int value) {
        if (value == 0) {
            return 32;
        }
        int n = 1;
        if (value >>> 16 == 0) {
            n = 17;
            value <<= 16;
        }
        if (value >>> 24 == 0) {
            n += 8;
            value <<= 8;
        }
        if (value >>> 28 == 0) {
            n += 4;
            value <<= 4;
        }
        if (value >>> 30 == 0) {
            n += 2;
            value <<= 2;
        }
        // n starts at 1 on the guess that the remaining top bit is zero; subtracting that bit
        // corrects the count when it is one.
        return n - (value >>> 31);
    }
}
