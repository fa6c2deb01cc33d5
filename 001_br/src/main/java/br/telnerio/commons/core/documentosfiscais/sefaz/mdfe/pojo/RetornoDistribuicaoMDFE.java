/*
 * Maps the header of the retDistDFeInt distribution reply. It holds the versao attribute, status
 * code and text, the dhResp timestamp, and the ultNSU and maxNSU counters. The class has no field
 * for the distributed documents themselves; only these scalar values are read into it. Accessors
 * are plain field reads and writes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("retDistDFeInt")
public class RetornoDistribuicaoMDFE {

    @XStreamAsAttribute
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

    /**
     * dhResp passes through XStreamLocalDateTimeConverter. The result is a LocalDateTime, which
     * keeps no offset or zone, so any offset in the text is not kept on this field.
     */
    @XStreamAlias("dhResp")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraResposta;

    /**
     * ultNSU and maxNSU are stored as Integer objects. Either stays null when its element is
     * missing, so unboxing them without a check can throw NullPointerException.
     */
    @XStreamAlias("ultNSU")
    private Integer ultimoNSU;

    @XStreamAlias("maxNSU")
    private Integer maximoNSU;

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

    public LocalDateTime getDataHoraResposta() {
        return dataHoraResposta;
    }

    public void setDataHoraResposta(LocalDateTime dataHoraResposta) {
        this.dataHoraResposta = dataHoraResposta;
    }

    public Integer getUltimoNSU() {
        return ultimoNSU;
    }

    public void setUltimoNSU(Integer ultimoNSU) {
        this.ultimoNSU = ultimoNSU;
    }

    public Integer getMaximoNSU() {
        return maximoNSU;
    }

    public void setMaximoNSU(Integer maximoNSU) {
        this.maximoNSU = maximoNSU;
    }

}
