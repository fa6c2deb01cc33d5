/*
 * Maps an event summary (resEvento) received for a supplier's fiscal document and exposes it
 * through InterfaceEventoDocumentoFiscalFornecedor. XStream fills the fields from child elements
 * and the version attribute. Both timestamps are parsed by XStreamLocalDateTimeConverter. The nsu
 * value is kept outside the XML and must be set by the caller. toString joins the identifying
 * fields into one line of text, formatting the two timestamps with patterns obtained from static
 * helpers of other classes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.time.LocalDateTime;

@XStreamAlias("resEvento")
public class ResumoEventoNFE implements InterfaceEventoDocumentoFiscalFornecedor {
    @XStreamAsAttribute
    private String versao;
    @XStreamAlias("")
    private String orgao;
    /**
     * CNPJ and CPF have no alias, so their element names are the field names themselves.
     */
    private String CNPJ;
    private String CPF;
    @XStreamAlias("")
    private String chaveAcesso;
    @XStreamAlias("dhEvento")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataEvento;
    @XStreamAlias("tpEvento")
    private String tipoEvento;
    @XStreamAlias("nSeqEvento")
    private Integer sequencia;
    @XStreamAlias("xEvento")
    private String descricao;
    @XStreamAlias("dhRecbto")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataRecebimento;
    @XStreamAlias("nProt")
    private String protocolo;
    /**
     * Skipped by XStream both when reading and when writing; it is only set and read through its
     * accessors.
     */
    @XStreamOmitField
    private String nsu;

    /**
     * Appends, in this order: access key, CNPJ when it is not null (otherwise CPF), event time,
     * event type, receipt time and protocol. A null access key, event type or protocol appears as
     * the text "null" through StringBuilder.append.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(chaveAcesso)
                .append("")
                .append(CNPJ != null ? CNPJ : CPF)
                .append("")
                .append(Util.localDateTime2String(dataEvento, InformacaoCFECanc.transformarTexto("")))
                .append("")
                .append(tipoEvento)
                .append("")
                .append(Util.localDateTime2String(dataRecebimento, DetServicosInfisc.transformarTexto("")))
                .append("")
                .append(protocolo)
                .toString();
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getOrgao() {
        return orgao;
    }

    public void setOrgao(String orgao) {
        this.orgao = orgao;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String cNPJ) {
        this.CNPJ = cNPJ;
    }

    public String getCPF() {
        return CPF;
    }

    public void setCPF(String cPF) {
        this.CPF = cPF;
    }

    @Override
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    @Override
    public LocalDateTime getDataEvento() {
        return dataEvento;
    }

    public void setDataEvento(LocalDateTime dataEvento) {
        this.dataEvento = dataEvento;
    }

    @Override
    public String getTipoEvento() {
        return tipoEvento;
    }

    /**
     * Satisfies the interface by returning the xEvento text stored in descricao.
     */
    @Override
    public String getDescricaoEvento() {
        return getDescricao();
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    @Override
    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    @Override
    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

}
