/*
 * Receives a situation query reply for one NF-e, mapped from XML by XStream. It carries the
 * environment, application version, status code and text, state code, receipt time, the document
 * key, a single receipt protocol and any number of event records. The event records arrive as
 * repeated procEventoNFe elements directly under the root and are collected into
 * listaEventoNfeDistribuicao. The protocol is parsed as one nested ProtocoloRecebimentoNFE, and
 * versao is read from an attribute of the root.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias("")
public class RetornoConsultaSituacaoNFE {

    @XStreamAsAttribute
    private String versao;

    /**
     * Converted from the XML text by the project's enum converter into TipoAmbienteNfe, while the
     * receipt reply class uses a different TipoAmbiente enum.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoAmbienteNfe tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    /**
     * The element text is parsed into an Integer, so non-numeric content fails conversion.
     */
    @XStreamAlias("cUF")
    private Integer codigoUF;

    /**
     * Parsed through XStreamLocalDateTimeConverter, like the timestamps in the other reply
     * classes.
     */
    @XStreamAlias("dhRecbto")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataRecebimento;

    @XStreamAlias("")
    private String chaveNFe;

    /**
     * A single nested object: the element's children are mapped through ProtocoloRecebimentoNFE's
     * own field aliases.
     */
    @XStreamAlias("")
    private ProtocoloRecebimentoNFE protocoloRecebimentoNFE;

    /**
     * Each procEventoNFe element becomes one EventoNfeDistribuicao in document order, with no
     * wrapping element around them.
     */
    @XStreamImplicit(itemFieldName = "procEventoNFe")
    private List<EventoNfeDistribuicao> listaEventoNfeDistribuicao;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public TipoAmbienteNfe getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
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

    public Integer getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(Integer codigoUF) {
        this.codigoUF = codigoUF;
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    public ProtocoloRecebimentoNFE getProtocoloRecebimentoNFE() {
        return protocoloRecebimentoNFE;
    }

    public void setProtocoloRecebimentoNFE(ProtocoloRecebimentoNFE protocoloRecebimentoNFE) {
        this.protocoloRecebimentoNFE = protocoloRecebimentoNFE;
    }

    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public List<EventoNfeDistribuicao> getListaEventoNfeDistribuicao() {
        return listaEventoNfeDistribuicao;
    }

    public void setListaEventoNfeDistribuicao(List<EventoNfeDistribuicao> listaEventoNfeDistribuicao) {
        this.listaEventoNfeDistribuicao = listaEventoNfeDistribuicao;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }
}
