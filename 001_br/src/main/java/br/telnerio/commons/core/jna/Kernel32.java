/*
 * Binds a few Win32 file and serial-port functions through JNA with the stdcall convention,
 * loading the library into INSTANCE when the interface is first initialized. Handles travel as
 * int, the Integer parameters accept null for optional pointers, and one-element int arrays
 * receive byte counts. GetCommState and SetCommState move a DCB between Java and the driver.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface Kernel32 extends StdCallLibrary {
    /** unknown file handle **/
    public static final int INVALID_HANDLE_VALUE = (int)-1;

    public static final int GENERIC_WRITE = 0x40000000;

    /**
     * 0x80000000 is the int sign bit, so this constant is negative in Java. It still carries the
     * intended bit pattern when OR-ed with GENERIC_WRITE.
     */
    public static final int GENERIC_READ = 0x80000000;

    public static final int OPEN_ALWAYS = 2;

    public static final int FILE_ATTRIBUTE_NORMAL = 128;

    /**
     * These are codes for DCB.StopBits, not counts of bits; the parity constants below are the
     * codes for DCB.Parity.
     */
    public static final byte ONESTOPBIT = 0;

    public static final byte ONE5STOPBITS = 1;

    public static final byte TWOSTOPBITS = 2;
    public static final byte NOPARITY = 0;

    public static final byte ODDPARITY = 1;

    public static final byte EVENPARITY = 2;

    public static final byte MARKPARITY = 3;

    public static final byte SPACEPARITY = 4;

    Kernel32 INSTANCE = Native.loadLibrary(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Kernel32.class);

    int CreateFileA(String lpFileName, int dwDesiredAccess, int dwShareMode, Integer lpSecurityAttributes, int dwCreationDisposition, int dwFlagsAndAttributes, Integer hTemplateFile);

    boolean ReadFile(int hFile, byte[] lpBuffer, int nNumberOfBytesToRead, int[] lpNumberOfBytesRead, Integer lpOverlapped);

    boolean WriteFile(int hFile, byte[] lpBuffer, int nNumberOfBytesToWrite, int[] lpNumberOfBytesWritten, Integer lpOverlapped);

    boolean CloseHandle(int hObject);

    boolean GetCommState(int hFile, DCB lpDCB);

    boolean SetCommState(int hFile, DCB lpDCB);

    boolean SetCommTimeouts(int hFile, COMMTIMEOUTS lpCommTimeouts);

    int GetLastError();
}
