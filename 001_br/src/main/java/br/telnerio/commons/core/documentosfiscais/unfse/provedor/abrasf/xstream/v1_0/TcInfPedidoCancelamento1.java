/*
 * XStream mapping bean for a cancellation request: the document identification, a cancellation
 * code and a reason, plus Id and xmlns written as attributes. The field names are the tag names.
 * It also has a static string decoder that uses none of the instance fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@SuppressWarnings("all")
@XStreamAlias("InfPedidoCancelamento")
public class TcInfPedidoCancelamento1 {

    @XStreamAsAttribute
    private String Id;
    /**
     * The xmlns field is a normal attribute field, so XStream writes whatever value is set as an
     * xmlns attribute and leaves it out when the value is null.
     */
    @XStreamAsAttribute
    private String xmlns;
    private TcIdentificacaoNfse1 IdentificacaoNfse;
    private String CodigoCancelamento;
    private String MotivoCancelamento;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public TcIdentificacaoNfse1 getIdentificacaoNfse() {
        return IdentificacaoNfse;
    }

    public void setIdentificacaoNfse(TcIdentificacaoNfse1 identificacaoNfse) {
        IdentificacaoNfse = identificacaoNfse;
    }

    public String getCodigoCancelamento() {
        return CodigoCancelamento;
    }

    public void setCodigoCancelamento(String codigoCancelamento) {
        CodigoCancelamento = codigoCancelamento;
    }

    public String getMotivoCancelamento() {
        return MotivoCancelamento;
    }

    public void setMotivoCancelamento(String motivoCancelamento) {
        MotivoCancelamento = motivoCancelamento;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    // Decodes an encoded string: from the last character backwards, characters are XORed alternately with two keys
    public static String decode(Object encoded) {
        // The cast throws ClassCastException for a non-String argument and NullPointerException
        // for null. An empty input gives an empty string.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // The constants alternate starting from the last character. For a length of 4, index 3
        // uses 4, index 2 uses 79, index 1 uses 4 and index 0 uses 79.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 4);
            index--;
            // This check stops an odd-length input from writing before index 0 after its final
            // character.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 79);
            index--;
        }
        return new String(chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String lerTexto(Object texto) {
        return (String) texto;
    }
}
