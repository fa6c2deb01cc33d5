/*
 * Maps the retMDFe reply to an MDF-e submission: environment, state code, application version,
 * status, and a protMDFe protocol named protocolo here. It also holds a ManifestoDocumentoXML that
 * is excluded from the XML mapping and can only be filled through its setter. Unlike the other
 * replies in this package, it maps no versao attribute.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("retMDFe")
public class RetornoEnvioMDFE {

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("cUF")
    private Integer codigoUF;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    /**
     * The other replies call the same protMDFe field protocoloRecebimentoMDFE; here the getter and
     * setter are getProtocolo and setProtocolo.
     */
    @XStreamAlias("protMDFe")
    private ProtocoloRecebimentoMDFE protocolo;

    @XStreamOmitField
    private ManifestoDocumentoXML manifestoDocumentoXML;

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public Integer getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(Integer codigoUF) {
        this.codigoUF = codigoUF;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public Integer getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(Integer codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public String getDescricaoStatus() {
        return descricaoStatus;
    }

    public void setDescricaoStatus(String descricaoStatus) {
        this.descricaoStatus = descricaoStatus;
    }

    public ProtocoloRecebimentoMDFE getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(ProtocoloRecebimentoMDFE protocolo) {
        this.protocolo = protocolo;
    }

    public ManifestoDocumentoXML getManifestoDocumentoXML() {
        return manifestoDocumentoXML;
    }

    public void setManifestoDocumentoXML(ManifestoDocumentoXML manifestoDocumentoXML) {
        this.manifestoDocumentoXML = manifestoDocumentoXML;
    }

}
