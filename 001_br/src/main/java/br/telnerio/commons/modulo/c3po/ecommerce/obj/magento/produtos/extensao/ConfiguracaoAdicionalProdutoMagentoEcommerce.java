/*
 * Describes one option of a configurable product: the attribute id and label it varies on, its
 * position and its list of value entries. A static helper restores text by XOR-ing each character
 * with a character of the caller's method-plus-class name and one of two fixed masks. Its result
 * therefore changes if the call moves to another method or class.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.extensao;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.ValueIndexMagentoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConfiguracaoAdicionalProdutoMagentoEcommerce {

    @JsonProperty(value = "attribute_id")
    private String codigoAtributo;
    @JsonProperty(value = "label")
    private String labelAtributo;
    @JsonProperty(value = "position")
    private int posicao;
    @JsonProperty(value = "values")
    private List<ValueIndexMagentoEcommerce> valores;


    public String getCodigoAtributo() {
        return this.codigoAtributo;
    }

    public void setCodigoAtributo(String codigoAtributo) {
        this.codigoAtributo = codigoAtributo;
    }


    public String getLabelAtributo() {
        return this.labelAtributo;
    }

    public void setLabelAtributo(String labelAtributo) {
        this.labelAtributo = labelAtributo;
    }


    public int getPosicao() {
        return this.posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }


    public List<ValueIndexMagentoEcommerce> getValores() {
        return this.valores;
    }

    public void setValores(List<ValueIndexMagentoEcommerce> valores) {
        this.valores = valores;
    }

    // Decodes a string XOR-ed with the caller's method name and class name
    public static String decodificar(Object entrada) {
        // A non-String argument throws ClassCastException here.
        String x = ((String) entrada);
        // Index 1 is the frame of the method that called decodificar.
        StackTraceElement stackTrack = new LinkageError().getStackTrace()[-(-1)];
        String signature = new StringBuffer(stackTrack.getMethodName()).append(stackTrack.getClassName()).toString();
        // 3 & 5 is 1, so sLen is the last index of the signature and reading starts from its end.
        int sLen = (signature.length() - (3 & 5)), sPos = (sLen);
        char[] out = new char[x.length()];
        final int m = ((-(-5)) << (-(-4))) ^ (((1 ^ 3) << (1 ^ 3)) ^ (-(-3)));
        final int o = ((-(-3)) ^ (-(-5))) << (-(-4)) ^ -(-5);
        // Walks the input from its last character down in pairs: the later character of each pair
        // uses mask o and the earlier one mask m, both against the same signature character, then
        // sPos moves back one and wraps to sLen below zero; an empty input returns an empty
        // string.
        for (int q = (x.length() - (-(-1))); q >= (3 ^ 3); q--) {
            out[q] = (char) (o ^ (x.charAt(q) ^ signature.charAt(sPos)));
            if (--q < 0) break;
            out[q] = (char) (m ^ (x.charAt(q) ^ signature.charAt(sPos)));
            if (--sPos < (3 ^ 3)) sPos = sLen;
        }
        return new String(out);
    }
}
