/*
 * Chooses the DANFE NFC-e printing class from three inputs: whether a PDF is wanted, the printer's
 * column count and a layout code. decodeLiteral XORs a string with fixed keys and with characters
 * taken from the name of the method that called it.
 */
package Sistema.NFCE;

import evdemex.nfce.AbstractImpressaoDanfeNfce;
import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfe32Colunas;
import evdemex.nfce.ImpressaoDanfeCompacta;
import evdemex.nfce.ImpressaoDanfeLayoute3;
import evdemex.nfce.ImpressaoDanfePDF;
import evdemex.pojo.nfce.DanfeNfce;

public class DanfeNfceFactory {

    private DanfeNfceFactory() {
    }

    /**
     * Escolhe a impressão do DANFE conforme PDF, colunas da impressora e layout.
     */
    public static AbstractImpressaoDanfeNfce getImpressao(final DanfeNfce danfe, final Integer[] impressora, final boolean geraPdf, int layout) {
        // The checks run in a fixed order. PDF output wins over everything, and printers with 32
        // columns or fewer get the 32-column layout whatever the layout code is. Example: geraPdf
        // false, impressora[1] 48 and layout 2 give ImpressaoDanfeLayoute3; layout 0 gives
        // ImpressaoDanfe.
        if (geraPdf) {
            return new ImpressaoDanfePDF(danfe, impressora);
        } else if (impressora[1].intValue() <= 32) {
            return new ImpressaoDanfe32Colunas(danfe, impressora);
        }
        
        if (layout == 1) {
            return new ImpressaoDanfeCompacta(danfe, impressora);
        } else if (layout == 2) {
            return new ImpressaoDanfeLayoute3(danfe, impressora);
        }
        
        return new ImpressaoDanfe(danfe, impressora);
    }

    /**
     * Decode
     */
    public static String decodeLiteral(Object encoded) {
        // Frame 1 of a newly created throwable's stack is the method that called decodeLiteral.
        // The result therefore depends on the caller's method and class name, and the same input
        // decoded from another call site gives different text.
        final StackTraceElement stack = new LinkageError().getStackTrace()[5 ^ 4];
        final String sources = new StringBuffer(stack.getMethodName()).append(stack.getClassName()).toString();

        int[] keys = new int[]{
            (-(-3) ^ -(-5)) << -(-4) ^ 3 >> 1 ^ (1 ^ 3) << (1 ^ 3),
            (-(-3) ^ -(-5)) << -(-3),
            -(-3) << -(-3)
        };

        String s = (String) encoded;
        char[] array = new char[s.length()];
        int p = sources.length() - (1 ^ 0);
        int pi = p;
        int pp = array.length - (1 ^ 0);
        // Moves backward two characters at a time. The later character is XORed with keys[1] and
        // the earlier with keys[0], and both are also XORed with the current sources character.
        // That position steps back once per pair and wraps to the end of sources.
        for (int i = pp; i >= 0;) {
            array[i] = (char) (s.charAt(i) ^ sources.charAt(p) ^ keys[1]);
            i--;
            if (i < 0) {
                break;
            }
            array[i] = (char) (s.charAt(i) ^ sources.charAt(p) ^ keys[0]);
            i--;
            p--;
            if (p < 0) {
                p = pi;
            }
        }
        return new String(array);
    }
}
