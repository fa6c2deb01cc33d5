/*
 * Maps an InfSubstituicaoNfse element whose Id is written as an XML attribute and whose
 * NfseSubstituidora is written as a child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("InfSubstituicaoNfse")
public class TcInfSubstituicaoNfse {

    /**
     * With XStreamAsAttribute, Id is read from and written to the Id attribute of the element
     * itself, not from a child element.
     */
    @XStreamAsAttribute
    private String Id;

    private String NfseSubstituidora;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getNfseSubstituidora() {
        return NfseSubstituidora;
    }

    public void setNfseSubstituidora(String nfseSubstituidora) {
        this.NfseSubstituidora = nfseSubstituidora;
    }

}
