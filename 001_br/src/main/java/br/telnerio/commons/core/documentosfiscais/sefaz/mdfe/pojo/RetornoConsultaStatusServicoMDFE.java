/*
 * Maps the retConsStatServMDFe service-status reply into a plain bean through XStream annotations.
 * Besides the status code and text, it carries two timestamps converted by
 * XStreamLocalDateTimeConverter, the tMed value and an xObs text. No method holds logic: each
 * accessor reads or writes one field. Elements missing from the XML leave their fields null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("retConsStatServMDFe")
public class RetornoConsultaStatusServicoMDFE {

    /**
     * The attribute name is the lowercase versao, as in the other reply classes here. Only an
     * attribute spelled exactly that way fills this field.
     */
    @XStreamAsAttribute
    @XStreamAlias("versao")
    private String versao;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    @XStreamAlias("cUF")
    private Integer codigoUF;

    /**
     * The converter is built with an int argument of 1, while dhRetorno below uses the converter
     * with no arguments. The effect of that argument on parsing is defined inside
     * XStreamLocalDateTimeConverter.
     */
    @XStreamAlias("dhRecbto")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 1)
    private LocalDateTime dataRecebimento;

    @XStreamAlias("tMed")
    private Integer tempoMedioResposta;

    /**
     * Uses the converter's default construction, so dhRetorno and dhRecbto may be parsed by
     * different rules.
     */
    @XStreamAlias("dhRetorno")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataRetorno;

    @XStreamAlias("xObs")
    private String observacao;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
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

    public Integer getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(Integer codigoUF) {
        this.codigoUF = codigoUF;
    }

    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public Integer getTempoMedioResposta() {
        return tempoMedioResposta;
    }

    public void setTempoMedioResposta(Integer tempoMedioResposta) {
        this.tempoMedioResposta = tempoMedioResposta;
    }

    public LocalDateTime getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(LocalDateTime dataRetorno) {
        this.dataRetorno = dataRetorno;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

}
