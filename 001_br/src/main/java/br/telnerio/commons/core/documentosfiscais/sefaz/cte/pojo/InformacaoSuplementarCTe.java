/*
 * Holds the supplementary CT-e section with its QR code text, plus a decodificar routine keyed on
 * its caller.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoSuplementarCTe {
    @XStreamAlias("")
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    // Decifra o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object o) {
        StackTraceElement stack[] = (new LinkageError()).getStackTrace();
        // append gives className + methodName, the same order as insert(0, ...) in the other
        // decodificar routines.
        String chave = new StringBuffer(stack[1].getClassName())
            .append(stack[1].getMethodName()).toString();
        int chave1 = 58;
        int chave2 = 99;

        String textocrip = (String) o;
        int tamanhotexto=textocrip.length();
        char chartexto[] = new char[tamanhotexto];
        int pos_ini_cifra = chave.length() - 1;
        int i2 = tamanhotexto-1;
        int i3 = pos_ini_cifra;
        // Backward pairwise XOR walk with constants 58 and 99. With text length 4 and key length
        // 2: positions 3 and 2 use key[1], positions 1 and 0 use key[0].
        while (i2 >= 0) {
            chartexto[i2] = (char )(chave1 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            if (i2 < 0) break;
            chartexto[i2] = (char )(chave2 ^ (textocrip.charAt(i2) ^ chave.charAt(i3)));
            i2--;
            if (--i3 < 0) i3 = pos_ini_cifra;
        }

        return new String(chartexto);
    }
}
