/*
 * Binds, through JNA with the stdcall convention, a native library named by
 * ComponenteKitUtil.IIiiIiiIIiIi. NCREcfSync and NCREcfReceive take caller-allocated byte arrays
 * that JNA copies back after the call.
 */
package Sistema.JNA;

import Sistema.RN.ComponenteKitUtil;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface NCRPROT extends StdCallLibrary {
    NCRPROT INSTANCE = (NCRPROT) Native.loadLibrary(ComponenteKitUtil.IIiiIiiIIiIi(""),NCRPROT.class);

    void NCREcfOpen(byte number, byte speed_cod);
    
    short NCREcfSync(byte buffer[]);
    
    short NCREcfSend(byte cmd, byte itemNumber, String buffer);

    short NCREcfReceive(byte cmd[], byte status[], int timeOut);
    
    void NCREcfClose();
    
}
