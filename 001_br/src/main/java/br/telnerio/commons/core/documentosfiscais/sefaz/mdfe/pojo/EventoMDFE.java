/*
 * Maps the eventoMDFe XML element for XStream, with versao and xmlns as attributes and infEvento
 * and Signature as child elements. The getters and setters only read and store these fields. The
 * static decodeString maps a string to another of the same length by XOR with a key built from the
 * class and method names of its caller, so its result changes if that caller is renamed or moved.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("eventoMDFe")
public class EventoMDFE {

    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/mdfe")
    @XStreamAsAttribute
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("infEvento")
    private InformacaoEventoMDFE informacaoEventoMDFE;

    @XStreamAlias("Signature")
    private Signature signature;

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoEventoMDFE getInformacaoEventoMDFE() {
        return informacaoEventoMDFE;
    }

    public void setInformacaoEventoMDFE(InformacaoEventoMDFE informacaoEventoMDFE) {
        this.informacaoEventoMDFE = informacaoEventoMDFE;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }


    /**
     * Frame 0 of a fresh stack trace is this method and frame 1 is its caller, so the key is the
     * caller's class name followed by its method name. A null s throws on length(), a non-String s
     * fails the cast, and an empty string skips the loop and returns empty.
     */
    public static String decodeString(Object s) {
        StackTraceElement ste = new LinkageError().getStackTrace()[0x01];
        // a chave depende da classe e do metodo que chamam este decodificador
        String chaveDecode = new StringBuffer(ste.getMethodName()).insert(0x00, ste.getClassName()).toString();
        String textoDecode = (String) s;

        int tamanhoArray = textoDecode.length();
        char[] textoCharArray = new char[tamanhoArray];

        int chaveInicial = chaveDecode.length() - 0x01;
        int indiceChave = chaveInicial;
        int k = tamanhoArray - 0x01;
        while (k >= 0) {
            // Chars are filled from the end in pairs that share one key char, with mask 0x59 on
            // the later char and 0x01 on the earlier one. For a 5-char text, k=4 and 3 use the
            // last key char, k=2 and 1 the one before it, and k=0 the one before that; then the
            // loop stops.
            textoCharArray[k] = (char) (0x59 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            if (k < 0) {
                break;
            }
            textoCharArray[k] = (char) (0x01 ^ (textoDecode.charAt(k) ^ chaveDecode.charAt(indiceChave)));
            k--;
            indiceChave--;
            // The key index wraps to the last char once it passes 0, so long texts reuse the key.
            // XOR undoes itself, so calling again from the same caller on the output gives the
            // input back.
            if (indiceChave < 0) {
                indiceChave = chaveInicial;
            }
        }
        return new String(textoCharArray);
    }
}
