/*
 * Holds a shipping label's link and file bytes with plain accessors, alongside two static text
 * helpers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

public class EtiquetaEnvioEcommerce {

    private String link;
    private byte[] arquivo;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public byte[] getArquivo() {
        return arquivo;
    }

    public void setArquivo(byte[] arquivo) {
        this.arquivo = arquivo;
    }

    // Decodifica o texto alternando duas máscaras fixas, do fim para o início.
    public static String decifrar(Object texto) {
        int mascaraPar = 27;
        int mascaraImpar = 85;

        char[] caracteres;
        int indice;
        String cifrado = (String) texto;
        // Working from the end backward, the last character uses one mask and the one before it
        // the other, alternating. An odd-length text therefore ends on the first mask at index 0.
        // The result does not depend on the caller.
        for (indice = cifrado.length(), caracteres = new char[indice], --indice; indice >= 0; ) {
            caracteres[indice] = (char) (cifrado.charAt(indice) ^ mascaraImpar);
            --indice;
            if (indice < 0)
                break;
            caracteres[indice] = (char) (cifrado.charAt(indice) ^ mascaraPar);
            --indice;
        }
        cifrado = new String(caracteres);
        return cifrado;

    }


    /**
     * Returns its argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
