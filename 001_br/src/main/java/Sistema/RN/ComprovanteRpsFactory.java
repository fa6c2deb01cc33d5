/*
 * Creates the receipt printer behind AbstractComprovanteRps, picking a PDF or a text
 * implementation. It also holds a string decoder whose key is built from the calling method and
 * class names, so its result depends on the call site.
 */
package Sistema.RN;

import evdemex.AbstractComprovanteRps;
import evdemex.ComprovanteRpsPDF;

public class ComprovanteRpsFactory {

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private ComprovanteRpsFactory() {
    }

    /**
     * usaPDF selects ComprovanteRpsPDF, otherwise the text ComprovanteRps; both get the same
     * parameter array.
     */
    public static AbstractComprovanteRps getImpressao(Integer[] parametros, boolean usaPDF) {
        if (usaPDF) {
            return new ComprovanteRpsPDF(parametros);
        }

        return new ComprovanteRps(parametros);
    }

    /**
     * Index 1 of a fresh throwable's stack trace is the method that called decodificar. The
     * argument must be a String or the cast fails.
     */
    public static String decodificar(Object object) {
        // A chave é o nome do método chamador seguido do nome da sua classe.
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Because the key comes from the call site, moving a call into another method or class
        // changes the key and therefore the result.
        final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        return new String(de3scodificarConcreta((String) object, chave));
    }

    /**
     * The output has the encoded length, and each char is 111 XOR the encoded char XOR the current
     * key char. The key index starts at the key's last char and wraps back to it after passing
     * zero.
     */
    private static final char[] de3scodificarConcreta(final String codificada, final String chave) {
        final int codificadaLen = codificada.length();
        final char[] decod = new char[codificadaLen];

        final int chaveTotal = chave.length() - 1;
        int chaveIndex = chaveTotal;
        int codificadaIndex = codificadaLen - 1;

        // Cada caractere da chave decodifica dois caracteres, do fim para o início.
        while (codificadaIndex >= 0) {
            decod[codificadaIndex] = (char) (111 ^ (codificada.charAt(codificadaIndex) ^ chave.charAt(chaveIndex)));
            codificadaIndex--;
            // For an odd length the loop stops here, so the second write never reads index -1.
            if (codificadaIndex < 0) {
                break;
            }

            decod[codificadaIndex] = (char) (111 ^ (codificada.charAt(codificadaIndex) ^ chave.charAt(chaveIndex)));
            codificadaIndex--;
            if (--chaveIndex < 0) {
                chaveIndex = chaveTotal;
            }
        }
        return decod;
    }
}
