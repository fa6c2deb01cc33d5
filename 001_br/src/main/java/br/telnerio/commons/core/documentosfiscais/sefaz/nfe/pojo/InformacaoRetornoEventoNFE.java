/*
 * Holds the result of one registered NF-e event, read from or written to XML by XStream, with each
 * field bound to its element through @XStreamAlias. Most members are plain accessors. The only
 * logic is isEventoHomologado, which turns the numeric cStat code into a yes/no answer by looking
 * it up among the StatusRetornoEvento constants. The environment and registration timestamp pass
 * through the custom enum and LocalDateTime converters, so their text form is whatever those
 * converters read and write.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoRetornoEventoNFE {

    /**
     * Serialized as the Id attribute rather than as a child element, so it sits on the same XML
     * tag that encloses the fields below.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String id;

    /**
     * Converted by XStreamEnumConverter, so the XML holds that converter's text for the constant
     * instead of the Java constant name.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbienteNfe tipoAmbiente;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("cOrgao")
    private String orgao;

    /**
     * The raw status code is kept as an Integer, so it stays null when cStat is absent.
     * isEventoHomologado reads it through getStatusEvento.
     */
    @XStreamAlias("cStat")
    private Integer statusEvento;

    @XStreamAlias("xMotivo")
    private String motivo;

    @XStreamAlias("chNFe")
    private String chaveAcessoNfe;

    @XStreamAlias("tpEvento")
    private String tipoEvento;

    @XStreamAlias("xEvento")
    private String nomeEvento;

    @XStreamAlias("nSeqEvento")
    private Integer sequenciaEvento;

    /**
     * CNPJDest and CPFDest map to separate fields, and nothing in this class requires that only
     * one of them is filled.
     */
    @XStreamAlias("CNPJDest")
    private String cnpj;

    @XStreamAlias("CPFDest")
    private String cpf;

    @XStreamAlias("emailDest")
    private String email;

    /**
     * Parsed and written by XStreamLocalDateTimeConverter, so the date-time layout accepted in
     * dhRegEvento is the one that converter handles.
     */
    @XStreamAlias("dhRegEvento")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraEvento;

    @XStreamAlias("nProt")
    private String protocolo;

    public TipoAmbienteNfe getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public String getOrgao() {
        return orgao;
    }

    public void setOrgao(String orgao) {
        this.orgao = orgao;
    }

    public Integer getStatusEvento() {
        return statusEvento;
    }

    /**
     * Finds the StatusRetornoEvento whose id equals cStat through EnumUtils.getPorId. It answers
     * true only when a constant was found and that constant reports isEventoAutorizado. When the
     * lookup finds nothing and returns null, the result is false rather than an exception.
     */
    public boolean isEventoHomologado() {

        StatusRetornoEvento statusRetornoEvento = EnumUtils.getPorId(StatusRetornoEvento.class, getStatusEvento());
        if (statusRetornoEvento != null && statusRetornoEvento.isEventoAutorizado()) {
            return true;
        } else {
            return false;
        }
    }

    public void setStatusEvento(Integer statusEvento) {
        this.statusEvento = statusEvento;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getChaveAcessoNfe() {
        return chaveAcessoNfe;
    }

    public void setChaveAcessoNfe(String chaveAcessoNfe) {
        this.chaveAcessoNfe = chaveAcessoNfe;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getNomeEvento() {
        return nomeEvento;
    }

    public void setNomeEvento(String nomeEvento) {
        this.nomeEvento = nomeEvento;
    }

    public Integer getSequenciaEvento() {
        return sequenciaEvento;
    }

    public void setSequenciaEvento(Integer sequenciaEvento) {
        this.sequenciaEvento = sequenciaEvento;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public LocalDateTime getDataHoraEvento() {
        return dataHoraEvento;
    }

    public void setDataHoraEvento(LocalDateTime dataHoraEvento) {
        this.dataHoraEvento = dataHoraEvento;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }
}
