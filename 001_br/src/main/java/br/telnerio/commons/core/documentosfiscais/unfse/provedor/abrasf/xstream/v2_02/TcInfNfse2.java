package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoOrgaoGerador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Data of an issued NFS-e: number, verification code, dates, values, the provider, and the nested
 * declaration.
 */
@XStreamAlias("InfNfse")
public class TcInfNfse2 {

    /**
     * Written as an attribute of the InfNfse element, not as a child element.
     */
    @XStreamAsAttribute
    private String Id;
    /**
     * Elements follow declaration order, so reordering fields reorders the output.
     */
    private String Numero;
    private String CodigoVerificacao;

    /**
     * This converter comes from the xstreamconverter package, not the unfse.util one that
     * TcInfDeclaracaoPrestacaoServico2 uses.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate DataEmissao;

    /**
     * Uses the same converter as DataEmissao. A null value leaves the element out.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate DataCancelamento;
    private String NfseSubstituida;
    private String OutrasInformacoes;
    private TcValoresNfse2 ValoresNfse;

    /**
     * Read and written through XStreamBigDecimalComPontoConverter instead of XStream's own
     * BigDecimal handling, so that converter alone decides the text form.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCredito;
    private TcDadosPrestador2 PrestadorServico;
    private TcIdentificacaoOrgaoGerador OrgaoGerador;
    private TcDeclaracaoPrestacaoServico2 DeclaracaoPrestacaoServico;
    /**
     * LinkNota and Link are separate elements, and filling one does not fill the other.
     */
    private String LinkNota;
    private String ChaveAcesso;
    /**
     * A plain String here, whereas TcInfDeclaracaoPrestacaoServico2 holds its Rps as a TcInfRps2
     * object. IdentificacaoRps below is yet another element for the same subject.
     */
    private String Rps;
    private String Link;
    /**
     * Comes from the parent xstream package, like TcIdentificacaoOrgaoGerador.
     */
    private TcIdentificacaoRps IdentificacaoRps;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return Id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.Id = value;
    }

    /**
     * Gets the value of the numero property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNumero() {
        return Numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNumero(String value) {
        this.Numero = value;
    }

    /**
     * Gets the value of the codigoVerificacao property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCodigoVerificacao() {
        return CodigoVerificacao;
    }

    /**
     * Sets the value of the codigoVerificacao property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCodigoVerificacao(String value) {
        this.CodigoVerificacao = value;
    }

    /**
     * Gets the value of the dataEmissao property.
     * 
     * @return possible object is {@link LocalDate}
     * 
     */
    public LocalDate getDataEmissao() {
        return DataEmissao;
    }

    /**
     * Sets the value of the dataEmissao property.
     * 
     * @param value allowed object is {@link LocalDate}
     * 
     */
    public void setDataEmissao(LocalDate value) {
        this.DataEmissao = value;
    }

    /**
     * Gets the value of the nfseSubstituida property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNfseSubstituida() {
        return NfseSubstituida;
    }

    /**
     * Sets the value of the nfseSubstituida property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNfseSubstituida(String value) {
        this.NfseSubstituida = value;
    }

    /**
     * Gets the value of the outrasInformacoes property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOutrasInformacoes() {
        return OutrasInformacoes;
    }

    /**
     * Sets the value of the outrasInformacoes property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOutrasInformacoes(String value) {
        this.OutrasInformacoes = value;
    }

    /**
     * Gets the value of the valoresNfse property.
     * 
     * @return possible object is {@link TcValoresNfse2 }
     * 
     */
    public TcValoresNfse2 getValoresNfse() {
        return ValoresNfse;
    }

    /**
     * Sets the value of the valoresNfse property.
     * 
     * @param value allowed object is {@link TcValoresNfse2 }
     * 
     */
    public void setValoresNfse(TcValoresNfse2 value) {
        this.ValoresNfse = value;
    }

    /**
     * Gets the value of the valorCredito property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getValorCredito() {
        return ValorCredito;
    }

    /**
     * Sets the value of the valorCredito property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setValorCredito(BigDecimal value) {
        this.ValorCredito = value;
    }

    /**
     * Gets the value of the prestadorServico property.
     * 
     * @return possible object is {@link TcDadosPrestador2 }
     * 
     */
    public TcDadosPrestador2 getPrestadorServico() {
        return PrestadorServico;
    }

    /**
     * Sets the value of the prestadorServico property.
     * 
     * @param value allowed object is {@link TcDadosPrestador2 }
     * 
     */
    public void setPrestadorServico(TcDadosPrestador2 value) {
        this.PrestadorServico = value;
    }

    /**
     * Gets the value of the orgaoGerador property.
     * 
     * @return possible object is {@link TcIdentificacaoOrgaoGerador }
     * 
     */
    public TcIdentificacaoOrgaoGerador getOrgaoGerador() {
        return OrgaoGerador;
    }

    /**
     * Sets the value of the orgaoGerador property.
     * 
     * @param value allowed object is {@link TcIdentificacaoOrgaoGerador }
     * 
     */
    public void setOrgaoGerador(TcIdentificacaoOrgaoGerador value) {
        this.OrgaoGerador = value;
    }

    /**
     * Gets the value of the declaracaoPrestacaoServico property.
     * 
     * @return possible object is {@link TcDeclaracaoPrestacaoServico2 }
     * 
     */
    public TcDeclaracaoPrestacaoServico2 getDeclaracaoPrestacaoServico() {
        return DeclaracaoPrestacaoServico;
    }

    /**
     * Sets the value of the declaracaoPrestacaoServico property.
     * 
     * @param value allowed object is {@link TcDeclaracaoPrestacaoServico2 }
     * 
     */
    public void setDeclaracaoPrestacaoServico(TcDeclaracaoPrestacaoServico2 value) {
        this.DeclaracaoPrestacaoServico = value;
    }

    public String getLinkNota() {
        return LinkNota;
    }

    public void setLinkNota(String linkNota) {
        this.LinkNota = linkNota;
    }

    public String getChaveAcesso() {
        return ChaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        ChaveAcesso = chaveAcesso;
    }

    public LocalDate getDataCancelamento() {
        return DataCancelamento;
    }

    public void setDataCancelamento(LocalDate dataCancelamento) {
        DataCancelamento = dataCancelamento;
    }

    public String getRps() {
        return Rps;
    }

    public void setRps(String rps) {
        this.Rps = rps;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
        this.IdentificacaoRps = identificacaoRps;
    }
}
