/*
 * Maps the traceability data of a product batch: batch number and quantity, manufacturing and
 * expiry dates, and an aggregation code. Both dates are converted by XStreamLocalDateConverter. A
 * static helper rebuilds a string with a key based on its caller, in the same pairwise way as
 * PagamentoNFE4.transformarTexto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RastreabilidadeProdutoNFE {

    @XStreamAlias("nLote")
    private String                          numeroLote;
    /**
     * Kept as BigDecimal so the quantity keeps its exact decimal digits from the XML.
     */
    @XStreamAlias("qLote")
    private BigDecimal                      quantidadeLote;
    @XStreamAlias("")
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate                       dataFabricacao;
    @XStreamAlias("dVal")
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate                       dataValidade;
    @XStreamAlias("cAgreg")
    private String                          codigoAgregacao;

    public String getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.numeroLote = numeroLote;
    }

    public BigDecimal getQuantidadeLote() {
        return quantidadeLote;
    }

    public void setQuantidadeLote(BigDecimal quantidadeLote) {
        this.quantidadeLote = quantidadeLote;
    }

    public LocalDate getDataFabricacao() {
        return dataFabricacao;
    }

    public void setDataFabricacao(LocalDate dataFabricacao) {
        this.dataFabricacao = dataFabricacao;
    }

    public LocalDate getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(LocalDate dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getCodigoAgregacao() {
        return codigoAgregacao;
    }

    public void setCodigoAgregacao(String codigoAgregacao) {
        this.codigoAgregacao = codigoAgregacao;
    }

    /**
     * The key comes from frame 1 of a fresh stack trace, so the result depends on the calling
     * method and class. The input is cast to String and walked from the end. Each pair of
     * characters shares one key character, the first using mask1 and the second mask2.
     */
    public static String transformarTexto(Object uno) {
        // The key is the calling method name followed by the calling class name
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String str = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
        int i = str.length() - 1;
        int num = i;
        String texto = (String) uno;
        char[] cArray = new char[texto.length()];
        int mask1 = 27;
        int mask2 = 21;
        int l = texto.length() - 1;

        while (l >= 0) {
            cArray[l] = (char) (mask1 ^ (texto.charAt(l) ^ str.charAt(i)));
            l--;
            if (l < 0) {
                break;
            }
            cArray[l] = (char) (mask2 ^ (texto.charAt(l) ^ str.charAt(i)));
            l--;

            // The key index drops once per pair and wraps to its last position after index 0. An
            // odd-length input ends on a single mask1 character. Example: a 3-character input with
            // a key of length 2 uses str[1] at positions 2 and 1 and str[0] at position 0.
            if ((i -= 1) < 0) {
                i = num;
            }
        }

        return new String(cArray);
    }
}
