/*
 * Describes a batch of RPS for XStream. It has an Id attribute, followed by "tipos:" child
 * elements in declared order: the batch number, the provider's CNPJ and municipal registration, a
 * count, and the nested list of RPS entries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LoteRps")
public class TcLoteRpsGinfes {
    @XStreamAsAttribute
    private String Id;
    @XStreamAlias("tipos:NumeroLote")
    private String NumeroLote;
    @XStreamAlias("tipos:Cnpj")
    private String Cnpj;
    @XStreamAlias("tipos:InscricaoMunicipal")
    private String InscricaoMunicipal;
    /**
     * A primitive int, so it is always written, as 0 when never set, and nothing here ties it to
     * the number of entries in ListaRps.
     */
    @XStreamAlias("tipos:QuantidadeRps")
    private int QuantidadeRps;
    @XStreamAlias("tipos:ListaRps")
    private TcListaRpsGinfes ListaRps;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        NumeroLote = numeroLote;
    }

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        Cnpj = cnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }

    public int getQuantidadeRps() {
        return QuantidadeRps;
    }

    public void setQuantidadeRps(int quantidadeRps) {
        QuantidadeRps = quantidadeRps;
    }

    public TcListaRpsGinfes getListaRps() {
        return ListaRps;
    }

    public void setListaRps(TcListaRpsGinfes listaRps) {
        ListaRps = listaRps;
    }
}
