/*
 * JNA mapping of the Win32 COMMTIMEOUTS structure: five 32-bit timeout values laid out in the
 * order the FieldOrder annotation lists. JNA writes the public fields to native memory before a
 * call that takes the structure and reads them back afterwards, so the getters and setters only
 * touch the Java copy.
 */
package br.telnerio.commons.core.jna;

import com.sun.jna.Structure;

/**
 * The names must match the public fields exactly and keep this order, because the order fixes the
 * native layout; renaming or reordering a field without updating this list breaks the mapping.
 */
@Structure.FieldOrder({"ReadIntervalTimeout", "ReadTotalTimeoutMultiplier", "ReadTotalTimeoutConstant", "WriteTotalTimeoutMultiplier", "WriteTotalTimeoutConstant"})
public class COMMTIMEOUTS extends Structure {

    public int ReadIntervalTimeout;
    public int ReadTotalTimeoutMultiplier;
    public int ReadTotalTimeoutConstant;
    public int WriteTotalTimeoutMultiplier;
    public int WriteTotalTimeoutConstant;

    public int getReadIntervalTimeout() {
        return ReadIntervalTimeout;
    }

    public void setReadIntervalTimeout(int readIntervalTimeout) {
        this.ReadIntervalTimeout = readIntervalTimeout;
    }

    public int getReadTotalTimeoutMultiplier() {
        return ReadTotalTimeoutMultiplier;
    }

    public void setReadTotalTimeoutMultiplier(int readTotalTimeoutMultiplier) {
        this.ReadTotalTimeoutMultiplier = readTotalTimeoutMultiplier;
    }

    public int getReadTotalTimeoutConstant() {
        return ReadTotalTimeoutConstant;
    }

    public void setReadTotalTimeoutConstant(int readTotalTimeoutConstant) {
        this.ReadTotalTimeoutConstant = readTotalTimeoutConstant;
    }

    public int getWriteTotalTimeoutMultiplier() {
        return WriteTotalTimeoutMultiplier;
    }

    public void setWriteTotalTimeoutMultiplier(int writeTotalTimeoutMultiplier) {
        this.WriteTotalTimeoutMultiplier = writeTotalTimeoutMultiplier;
    }

    public int getWriteTotalTimeoutConstant() {
        return WriteTotalTimeoutConstant;
    }

    public void setWriteTotalTimeoutConstant(int writeTotalTimeoutConstant) {
        this.WriteTotalTimeoutConstant = writeTotalTimeoutConstant;
    }
}
