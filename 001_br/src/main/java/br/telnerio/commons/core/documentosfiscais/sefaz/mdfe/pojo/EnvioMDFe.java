/*
 * Root enviMDFe element for sending a batch: xmlns and versao are attributes, idLote is an element
 * named after the field, and the manifest is nested as MDFe. Both constructors set versao to 3.00.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("enviMDFe")
public class EnvioMDFe {

    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/mdfe")
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    /**
     * The field has no alias, so XStream writes it as idLote.
     */
    private Long idLote;

    @XStreamAlias("MDFe")
    private ManifestoDocumentoXML manifestoDocumentoXML;

    public EnvioMDFe() {
        this.versao = "3.00";
    }

    /**
     * Keeps versao at 3.00 even when the batch id and manifest are given; call setVersao
     * afterwards to change it.
     */
    public EnvioMDFe(Long idLote, ManifestoDocumentoXML manifestoDocumentoXML) {
        this.versao = "3.00";
        this.idLote = idLote;
        this.manifestoDocumentoXML = manifestoDocumentoXML;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public Long getIdLote() {
        return idLote;
    }

    public void setIdLote(Long idLote) {
        this.idLote = idLote;
    }

    public ManifestoDocumentoXML getManifestoDocumentoXML() {
        return manifestoDocumentoXML;
    }

    public void setManifestoDocumentoXML(ManifestoDocumentoXML manifestoDocumentoXML) {
        this.manifestoDocumentoXML = manifestoDocumentoXML;
    }

    public String getXmlns() {
        return xmlns;
    }
}
