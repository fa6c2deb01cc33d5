package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoOrgaoGerador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("InfNfse")
public class TcInfNfseGoiania {

    @XStreamAsAttribute
    private String Id;

    private String Numero;
    private String CodigoVerificacao;
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate DataEmissao;
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate DataCancelamento;
    private String NfseSubstituida;

    private String OutrasInformacoes;

    private TcValoresNfse2 ValoresNfse;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCredito;

    private TcDadosPrestador2 PrestadorServico;

    private TcIdentificacaoOrgaoGerador OrgaoGerador;

    private TcInfDeclaracaoPrestacaoServicoGoiania DeclaracaoPrestacaoServico;
    private String LinkNota;
    private String ChaveAcesso;

    private String Rps;
    private String Link;

    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        Id = id;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return Numero;
    }

    /**
     * @param numero the numero to set
     */
    public void setNumero(String numero) {
        Numero = numero;
    }

    /**
     * @return the codigoVerificacao
     */
    public String getCodigoVerificacao() {
        return CodigoVerificacao;
    }

    /**
     * @param codigoVerificacao the codigoVerificacao to set
     */
    public void setCodigoVerificacao(String codigoVerificacao) {
        CodigoVerificacao = codigoVerificacao;
    }

    /**
     * @return the dataEmissao
     */
    public LocalDate getDataEmissao() {
        return DataEmissao;
    }

    /**
     * @param date the dataEmissao to set
     */
    public void setDataEmissao(LocalDate date
            ) {
        DataEmissao = date;
    }

    /**
     * @return the nfseSubstituida
     */
    public String getNfseSubstituida() {
        return NfseSubstituida;
    }

    /**
     * @param nfseSubstituida the nfseSubstituida to set
     */
    public void setNfseSubstituida(String nfseSubstituida) {
        NfseSubstituida = nfseSubstituida;
    }

    /**
     * @return the outrasInformacoes
     */
    public String getOutrasInformacoes() {
        return OutrasInformacoes;
    }

    /**
     * @param outrasInformacoes the outrasInformacoes to set
     */
    public void setOutrasInformacoes(String outrasInformacoes) {
        OutrasInformacoes = outrasInformacoes;
    }

    /**
     * @return the valoresNfse
     */
    public TcValoresNfse2 getValoresNfse() {
        return ValoresNfse;
    }

    /**
     * @param nfse the valoresNfse to set
     */
    public void setValoresNfse(TcValoresNfse2 nfse) {
        ValoresNfse = nfse;
    }

    /**
     * @return the valorCredito
     */
    public BigDecimal getValorCredito() {
        return ValorCredito;
    }

    /**
     * @param decimal the valorCredito to set
     */
    public void setValorCredito(BigDecimal decimal) {
        ValorCredito = decimal;
    }

    /**
     * @return the prestadorServico
     */
    public TcDadosPrestador2 getPrestadorServico() {
        return PrestadorServico;
    }

    /**
     * @param prestador the prestadorServico to set
     */
    public void setPrestadorServico(TcDadosPrestador2 prestador) {
        PrestadorServico = prestador;
    }

    public TcIdentificacaoOrgaoGerador getOrgaoGerador() {
        return OrgaoGerador;
    }

    /**
     * @param gerador the orgaoGerador to set
     */
    public void setOrgaoGerador(TcIdentificacaoOrgaoGerador gerador) {
        OrgaoGerador = gerador;
    }

    public TcInfDeclaracaoPrestacaoServicoGoiania getDeclaracaoPrestacaoServico() {
        return DeclaracaoPrestacaoServico;
    }

    /**
     * @param DeclaracaoPrestacaoServico the DeclaracaoPrestacaoServico to set
     */
    public void setDeclaracaoPrestacaoServico(TcInfDeclaracaoPrestacaoServicoGoiania DeclaracaoPrestacaoServico) {
        this.DeclaracaoPrestacaoServico = DeclaracaoPrestacaoServico;
    }

    /**
     * @return the LinkNota
     */
    public String getLinkNota() {
        return LinkNota;
    }

    /**
     * @param LinkNota the LinkNota to set
     */
    public void setLinkNota(String LinkNota) {
        this.LinkNota = LinkNota;
    }

    /**
     * @return the ChaveAcesso
     */
    public String getChaveAcesso() {
        return ChaveAcesso;
    }

    /**
     * @param ChaveAcesso the ChaveAcesso to set
     */
    public void setChaveAcesso(String ChaveAcesso) {
        this.ChaveAcesso = ChaveAcesso;
    }

    /**
     * @return the DataCancelamento
     */
    public LocalDate getDataCancelamento() {
        return DataCancelamento;
    }

    /**
     * @param date the DataCancelamento to set
     */
    public void setDataCancelamento(LocalDate date) {
        DataCancelamento = date;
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

}
