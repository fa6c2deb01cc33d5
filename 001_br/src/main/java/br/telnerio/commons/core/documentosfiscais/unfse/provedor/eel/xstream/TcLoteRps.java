/*
 * Models the root LoteRps element of a batch: fixed namespace and schema-location attributes, then
 * Id, NumeroLote, QuantidadeRps, the provider identification and the ListaRps wrapper. Child
 * elements follow field declaration order, so reordering fields reorders the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LoteRps")
public class TcLoteRps {

    /**
     * The four attribute fields have initializers and no setters, so every new instance writes
     * them on LoteRps; only reflection-based reading, such as XStream's, replaces them.
     */
    @XStreamAsAttribute
    private String xmlns = "http://www.el.com.br/nfse/xsd/el-nfse.xsd";

    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsi")
    private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsd")
    private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";

    @XStreamAsAttribute
    @XStreamAlias("xsi:schemaLocation")
    private String xsiSchemaLocation = "http://www.el.com.br/nfse/xsd/el-nfse.xsd el-nfse.xsd ";

    private String Id;

    private String NumeroLote;

    /**
     * As a primitive int this field is always written, as 0 when unset; nothing here ties it to
     * the size of ListaRps, so callers must set it to match.
     */
    private int QuantidadeRps;

    private TcIdentificacaoPrestador IdentificacaoPrestador;

    private TcListaRps ListaRps;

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

    public int getQuantidadeRps() {
        return QuantidadeRps;
    }

    public void setQuantidadeRps(int quantidadeRps) {
        QuantidadeRps = quantidadeRps;
    }

    public TcIdentificacaoPrestador getIdentificacaoPrestador() {
        return IdentificacaoPrestador;
    }

    public void setIdentificacaoPrestador(TcIdentificacaoPrestador prestador) {
        IdentificacaoPrestador = prestador;
    }

    public TcListaRps getListaRps() {
        return ListaRps;
    }

    public void setListaRps(TcListaRps listaRps) {
        ListaRps = listaRps;
    }

}
