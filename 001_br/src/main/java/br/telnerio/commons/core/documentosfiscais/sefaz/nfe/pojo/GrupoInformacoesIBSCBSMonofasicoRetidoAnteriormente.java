/*
 * Holds the previously retained monophasic group, a quantity plus an ad-rem rate and an amount for
 * IBS and for CBS, mapped by XStream to elements ending in Ret. It also carries a static
 * decodeString that turns a character string back into text by XOR against a key built from the
 * calling method's class and method names, so its output depends on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBSMonofasicoRetidoAnteriormente {

    @XStreamAlias(value = "qBCMonoRet")
    private BigDecimal quantidadeTributadaMonofasicaRetidoAnteriormente;

    @XStreamAlias(value = "adRemIBSRet")
    private BigDecimal aliquotaAdRemIbsRetidoAnteriormente;

    @XStreamAlias(value = "vIBSMonoRet")
    private BigDecimal valorIbsMonofasicoRetidoAnteriormente;

    @XStreamAlias(value = "adRemCBSRet")
    private BigDecimal aliquotaAdRemCbsRetidoAnteriormente;

    @XStreamAlias(value = "vCBSMonoRet")
    private BigDecimal valorCbsMonofasicoRetidoAnteriormente;

    public BigDecimal getQuantidadeTributadaMonofasicaRetidoAnteriormente() {
        return quantidadeTributadaMonofasicaRetidoAnteriormente;
    }

    public void setQuantidadeTributadaMonofasicaRetidoAnteriormente(BigDecimal quantidadeTributadaMonofasicaRetidoAnteriormente) {
        this.quantidadeTributadaMonofasicaRetidoAnteriormente = quantidadeTributadaMonofasicaRetidoAnteriormente;
    }

    public BigDecimal getAliquotaAdRemIbsRetidoAnteriormente() {
        return aliquotaAdRemIbsRetidoAnteriormente;
    }

    public void setAliquotaAdRemIbsRetidoAnteriormente(BigDecimal aliquotaAdRemIbsRetidoAnteriormente) {
        this.aliquotaAdRemIbsRetidoAnteriormente = aliquotaAdRemIbsRetidoAnteriormente;
    }

    public BigDecimal getValorIbsMonofasicoRetidoAnteriormente() {
        return valorIbsMonofasicoRetidoAnteriormente;
    }

    public void setValorIbsMonofasicoRetidoAnteriormente(BigDecimal valorIbsMonofasicoRetidoAnteriormente) {
        this.valorIbsMonofasicoRetidoAnteriormente = valorIbsMonofasicoRetidoAnteriormente;
    }

    public BigDecimal getAliquotaAdRemCbsRetidoAnteriormente() {
        return aliquotaAdRemCbsRetidoAnteriormente;
    }

    public void setAliquotaAdRemCbsRetidoAnteriormente(BigDecimal aliquotaAdRemCbsRetidoAnteriormente) {
        this.aliquotaAdRemCbsRetidoAnteriormente = aliquotaAdRemCbsRetidoAnteriormente;
    }

    public BigDecimal getValorCbsMonofasicoRetidoAnteriormente() {
        return valorCbsMonofasicoRetidoAnteriormente;
    }

    public void setValorCbsMonofasicoRetidoAnteriormente(BigDecimal valorCbsMonofasicoRetidoAnteriormente) {
        this.valorCbsMonofasicoRetidoAnteriormente = valorCbsMonofasicoRetidoAnteriormente;
    }

    // XOR-decodes the text from its end, keyed by the caller's class and method name
    public static String decodeString(Object textCode){
        // The cast throws ClassCastException when the argument is not a String, and a null
        // argument fails with NullPointerException at text.length() below.
        String text = (String) textCode;
        LinkageError error = new LinkageError();
        StackTraceElement[] stackTrace = error.getStackTrace();
        // 5 >> 2 is 1, so this takes the frame of the method that called decodeString; frame 0 is
        // decodeString itself, where the LinkageError was created. Moving a call into another
        // method or class therefore changes the key and the result.
        StackTraceElement stackTraceUsed = stackTrace[5 >> 2];
        String keyAux = stackTraceUsed.getClassName() + stackTraceUsed.getMethodName();

        int magicCaracterPosicao = keyAux.length() - 1;
        // These evaluate to 21 and 13. Counting from the end of the text, the first character of
        // each pair is XORed with 13 and the second with 21.
        int magicModificadorPar = (2 << 3) ^ 5;
        int magicModificadorImpar = (1 << 3) ^ 5;
        char[] desescondido = new char[text.length()];
        int posicaoInicialAux = magicCaracterPosicao;
        // Each pass fills two characters from the end with the same key character, then steps the
        // key back one and wraps to its last character. With a text of length 5 and a key of
        // length 3, indices 4 and 3 use key[2], indices 2 and 1 use key[1], and index 0 uses
        // key[0]. An empty text returns an empty string.
        for (int index = desescondido.length - 1; index >= 0; ) {
            desescondido[index] = (char) (magicModificadorImpar ^ (text.charAt(index) ^ keyAux.charAt(posicaoInicialAux)));
            index--;

            if (index < 0) break;
            desescondido[index] = (char) (magicModificadorPar ^ (text.charAt(index) ^ keyAux.charAt(posicaoInicialAux)));
            index--;
            posicaoInicialAux--;

            if (posicaoInicialAux < 0) {
                posicaoInicialAux = magicCaracterPosicao;
            }
        }
        return new String(desescondido);
    }
}
