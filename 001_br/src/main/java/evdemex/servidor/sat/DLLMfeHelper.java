/*
 * Finds a native library file on disk and provides a character XOR routine keyed on the calling
 * class and method name. detectarDll joins two environment-derived directories with NOME_DLL and
 * returns the first path that exists as a regular file.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;

import java.io.File;

import evdemex.helper.FinanceiroHelper;

public class DLLMfeHelper {

    public static final String NOME_DLL = "";
    
    /**
     * Returns null when neither candidate exists or when a SecurityException is raised. A missing
     * environment variable does not throw here; it makes the path start with "null".
     */
    public static String detectarDll() {
        try {
            for (String dll : new String[]{System.getenv(FinanceiroHelper.IiIIiiiiiiIiiI("")) + Alerta.IiIIiiiiiiIiiI("") + NOME_DLL, System.getenv(FinanceiroHelper.IiIIiiiiiiIiiI("")) + Alerta.IiIIiiiiiiIiiI("") + NOME_DLL}) {
                if (new File(dll).exists() && !new File(dll).isDirectory()) {
                    return dll;
                }
            }
            return null;
        } catch (SecurityException e) {
            return null;
        }

    }
    
    // Decodifica a string usando o nome da classe e do metodo chamador como chave
    public static String decodificar(final Object o) {
        // Index 1 of a new throwable's stack trace is the method that called decodificar, so the
        // key depends on the call site.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        StringBuffer buffer = new StringBuffer(stackTraceElement.getClassName());
        buffer.append(stackTraceElement.getMethodName());
        String s = buffer.toString();
        final String str = (String) o;
        final char[] cArr = new char[str.length()];
        char cCorreto = 18;
        char cCorreto2 = 33;
        int length = s.length();
        int i = length - 1;
        int length2 = str.length() - 1;
        String str2 = s;
        // Works from the last input character backward, two characters per key character, wrapping
        // the key index. For example, with input length 3 and key "ab", index 2 uses 'b' and 33,
        // index 1 uses 'b' and 18, and index 0 uses 'a' and 33.
        while (length2 >= 0) {
            int i2 = length2;
            length2 = i2 - 1;
            cArr[i2] = (char) (cCorreto2 ^ (str.charAt(i2) ^ str2.charAt(i)));
            if (length2 < 0) {
                break;
            }
            int i3 = length2;
            length2 = i3 - 1;
            cArr[i3] = (char) (cCorreto ^ (str.charAt(i3) ^ str2.charAt(i)));
            i--;
            if (i < 0) {
                i = length - 1;
            }
        }
        return new String(cArr);
    }
    
}
