/*
 * Holds two BigDecimal values for the UF part of IBSCBSValoresRetorno, plus a static decode that
 * XORs each char with a key taken from its caller's stack frame.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSUfRetorno {
    private BigDecimal pIBSUF;
    private BigDecimal pAliqEfetUF;

    public BigDecimal getpIBSUF() {
        return pIBSUF;
    }

    public void setpIBSUF(BigDecimal pIBSUF) {
        this.pIBSUF = pIBSUF;
    }

    public BigDecimal getpAliqEfetUF() {
        return pAliqEfetUF;
    }

    public void setpAliqEfetUF(BigDecimal pAliqEfetUF) {
        this.pAliqEfetUF = pAliqEfetUF;
    }


    public static String decode(Object encodedString) {
        var le = new LinkageError();
        // Index 0 of a fresh throwable's trace is decode itself, so index 1 is the calling frame.
        // The output therefore depends on which class and method make the call, and moving a call
        // site changes the result.
        var stackTraceElement = le.getStackTrace()[1];

        // A chave é o nome da classe chamadora seguido do nome do método chamador
        var sb = new StringBuffer(stackTraceElement.getMethodName());
        // The key is the fully qualified class name followed by the method name; a caller p.C.m
        // gives the key p.Cm.
        sb.insert(0, stackTraceElement.getClassName());

        var str = sb.toString();
        int ultimaPosicaoChave = str.length() - 1;
        int strPosition = ultimaPosicaoChave;

        var texto = (String) encodedString;
        int tamanho = texto.length();
        char[] textoDecifrado = new char[tamanho];

        // Percorre do último caractere para o primeiro; cada par usa o mesmo caractere da chave
        int i = tamanho - 1;
        while (i >= 0) {
            // Each pair of text chars shares one key char, and the later char is also XORed with
            // 111, the earlier with 53. After each pair the key index steps back and wraps to the
            // key's end once it passes 0. With a two-char key and five-char text, indexes 4 and 3
            // use key[1], indexes 2 and 1 use key[0], and index 0 uses key[1] again.
            textoDecifrado[i] = (char) (111 ^ (texto.charAt(i) ^ str.charAt(strPosition)));
            i--;
            if (i < 0) {
                break;
            }
            textoDecifrado[i] = (char) (53 ^ (texto.charAt(i) ^ str.charAt(strPosition)));
            i--;
            strPosition--;
            if (strPosition < 0) {
                strPosition = ultimaPosicaoChave;
            }
        }
        return new String(textoDecifrado);
    }
}
