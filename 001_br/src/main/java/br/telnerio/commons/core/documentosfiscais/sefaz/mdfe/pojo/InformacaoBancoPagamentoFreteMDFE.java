/*
 * Holds bank payment details for XStream: codBanco, codAgencia, CNPJIPEF and PIX as text elements.
 * CNPJIPEF passes through XStreamCNPJConverter. The accessors only get and set, and the static
 * decodeString maps a string by XOR with a key built from its caller's names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoBancoPagamentoFreteMDFE {

    @XStreamAlias("codBanco")
    private String codigo;

    @XStreamAlias("codAgencia")
    private String agencia;

    /**
     * This is the only field with a custom converter, so any reformatting of the value on read or
     * write happens in XStreamCNPJConverter, not in the setter.
     */
    @XStreamAlias("CNPJIPEF")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjInstituicaoPagFrete;

    @XStreamAlias("PIX")
    private String pix;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getCnpjInstituicaoPagFrete() {
        return cnpjInstituicaoPagFrete;
    }

    public void setCnpjInstituicaoPagFrete(String cnpjInstituicaoPagFrete) {
        this.cnpjInstituicaoPagFrete = cnpjInstituicaoPagFrete;
    }

    public String getPix() {
        return pix;
    }

    public void setPix(String pix) {
        this.pix = pix;
    }

    /**
     * The key is built from stack frame 1, the caller. The class name is placed first and then the
     * method name is inserted at 0, so the result is the method name followed by the class name.
     * The mask is 0x24 for the later char of each pair and 0x28 for the earlier one.
     */
    public static String decodeString(Object s) {
        StackTraceElement ste = new LinkageError().getStackTrace()[0x01];
        // a chave depende do metodo e da classe que chamam este decodificador
        String chaveDecode = new StringBuffer(ste.getClassName()).insert(0x00, ste.getMethodName()).toString();
        String textoDecode = (String) s;

        int tamanhoArray = textoDecode.length();
        char[] textoCharArray = new char[tamanhoArray];

        int chaveInicial = chaveDecode.length() - 0x01;
        int indiceChave = chaveInicial;
        int k = tamanhoArray - 0x01;
        while (k >= 0) {
            textoCharArray[k] = (char) (0x24 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            if (k < 0) {
                break;
            }
            textoCharArray[k] = (char) (0x28 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            indiceChave--;
            // The key index wraps back to the last char after it passes 0. A text of 2n chars uses
            // n key chars, and the key is reused from the end when n exceeds its length.
            if (indiceChave < 0) {
                indiceChave = chaveInicial;
            }
        }
        return new String(textoCharArray);
    }
}
