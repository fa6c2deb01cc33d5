/*
 * Maps the retConsMDFeNaoEnc reply read back by XStream. The version is read from an attribute and
 * the environment through XStreamEnumConverter. Status and state code are parsed as Integer, and
 * each infMDFe child directly under the root is collected into the list. Callers check the status
 * first and then walk the list.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Maps the retConsMDFeNaoEnc reply: the status and, with status 111, one infMDFe per MDF-e still
 * open for the CNPJ/CPF.
 */
@XStreamAlias("retConsMDFeNaoEnc")
public class RetornoConsultaMDFENaoEncerrado {

    /**
     * With no alias, the attribute name is the field name, versao.
     */
    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    /**
     * Because this is an Integer, a cStat that is not numeric makes reading fail instead of being
     * kept as text.
     */
    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    /**
     * The state code is also parsed as an Integer, so any leading zero in the received text is
     * dropped.
     */
    @XStreamAlias("cUF")
    private Integer codigoUF;

    /**
     * As an implicit collection, the infMDFe elements sit directly under the root with no wrapper
     * element. When the reply has none, XStream leaves this list null, not empty, so null-check it
     * before iterating.
     */
    @XStreamImplicit(itemFieldName = "infMDFe")
    private List<InformacaoConsultaMDFENaoEncerrado> informacaoConsultaMDFENaoEncerrado;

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

    public List<InformacaoConsultaMDFENaoEncerrado> getInformacaoConsultaMDFENaoEncerrado() {
        return informacaoConsultaMDFENaoEncerrado;
    }

    public void setInformacaoConsultaMDFENaoEncerrado(List<InformacaoConsultaMDFENaoEncerrado> informacaoConsultaMDFENaoEncerrado) {
        this.informacaoConsultaMDFENaoEncerrado = informacaoConsultaMDFENaoEncerrado;
    }
}
