/*
 * Loads a native library through JNA from a location chosen by operating system and checks for a
 * related file on disk. The bound methods drive cursor, paging, echo, custom glyphs and text
 * output.
 */
package Sistema.JNA;

import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.util.Util;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;

public interface Sk_access extends StdCallLibrary{
    
    /**
     * There is no cached INSTANCE here, so each call runs Native.load and builds a new proxy. On
     * Linux the name is first resolved to a file path by Util.getArquivo, and on other systems it
     * goes to JNA's search by name. A load failure throws UnsatisfiedLinkError to the caller.
     */
    static Sk_access carregar(){
        if (Util.isLinux()) {
            String path = Util.getArquivo(OperacaoParaRecuperar.IIiiIiiIIiIi(""));
            return (Sk_access) Native.load(path,Sk_access.class);
        } else {
            return (Sk_access) Native.load(Limite.IIiiIiiIIiIi(""), Sk_access.class);
        }
    }
    
    /**
     * Uses the same OperacaoParaRecuperar.IIiiIiiIIiIi value as the Linux branch of carregar, but
     * wraps it as a File directly, without Util.getArquivo.
     */
    static File getRegraUdev() {
        return new File(OperacaoParaRecuperar.IIiiIiiIIiIi(""));
    }

    static boolean isRegraUdevInstalada() {
        return getRegraUdev().isFile();
    }

    public void Clear_Disp();

    public void Clear_L1();

    public void Clear_L2();

    public void Cursor_Off();
    public void Cursor_On();
    public void Cursor_Blink();

    public void Back_Space();
    public void Line_Feed();
    public void Carriage_Return();

    public void Gotoxy(byte row, byte col);

    public void Disp_Char(byte chr);

    public void Disp(String str);

    /**
     * Java byte is signed, so a status of 200 arrives as -56. Mask it with 0xFF to read the
     * unsigned value.
     */
    public byte Get_Status();

    public void Set_Page1();
    public void Set_Page0();

    public void Free_Sk_Access();

    public void Set_Eco_On();
    public void Set_Eco_Off();

    public void Set_Udg(byte chCode, 
                        byte rowUDG1,byte rowUDG2,byte rowUDG3,byte rowUDG4,
                        byte rowUDG5,byte rowUDG6,byte rowUDG7,byte rowUDG8);

    public void Set_Interface(final String ifaceLocation);

    public String Get_Dll_Version();

    
    public void Reset_Interface();
    
    public void Redirect();

}
