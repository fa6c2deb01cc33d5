/*
 * Jackson bean for the note data returned by the service, with each field bound to an upper-camel
 * JSON name through @JsonProperty. Nested blocks such as provider, taker, RPS, services, values
 * and cancellation are mapped to their own bean types. DataEmissao is the only field with custom
 * conversion: a String setter accepts either a date-time or a plain date, the value is stored as a
 * LocalDate, and a String getter writes it back out as date only. Every other field is a plain
 * value with an ordinary getter and setter pair.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class DadosNota {

    @JsonProperty("NumeroNfse")
    public Long numeroNfse;

    @JsonProperty("DataEmissao")
    private LocalDate dataEmissao;

    @JsonProperty("Competencia")
    public Long competencia;

    @JsonProperty("CodigoValidacao")
    public String codigoValidacao;

    @JsonProperty("LinkNfse")
    public String linkNfse;

    @JsonProperty("SituacaoNfse")
    public Long situacaoNfse;

    @JsonProperty("MunicipioPrestacao")
    public Long municipioPrestacao;

    @JsonProperty("IssRetido")
    public String issRetido;

    @JsonProperty("Observacoes")
    public String observacoes;

    @JsonProperty("Atividade")
    public AtividadeModerna atividade;

    @JsonProperty("Prestador")
    public PrestadorModerna prestador;

    @JsonProperty("Tomador")
    public TomadorModerna tomador;

    @JsonProperty("Rps")
    public RpsModerna rps;

    @JsonProperty("Servicos")
    public List<ServicoModerna> servicos;

    @JsonProperty("Valores")
    public ValoresModerna valores;

    @JsonProperty("NaturezaOperacao")
    public Long naturezaOperacao;

    @JsonProperty("Numero")
    public Long numero;

    @JsonProperty("Mensagem")
    public String mensagem;

    @JsonProperty("XmlCompactado")
    public String xmlCompactado;

    @JsonProperty("Cancelamento")
    public CancelamentoModerna cancelamento;

    /**
     * Has no custom setter, unlike dataEmissao, so the space-separated date-time form accepted
     * there is not accepted here.
     */
    @JsonProperty("DataCancelamento")
    public LocalDate dataCancelamento;

    public Long getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(Long numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    /**
     * A value that contains a space must match yyyy-MM-dd HH:mm:ss exactly; the time is parsed and
     * then dropped, keeping only the date. Any other value goes to LocalDate.parse, so a form like
     * yyyy-MM-ddTHH:mm:ss throws DateTimeParseException. A null value throws NullPointerException
     * at contains.
     */
    @JsonSetter("DataEmissao")
    public void setDataEmissao(String dataEmissao) {
        if(dataEmissao.contains(" ")){
            this.dataEmissao = LocalDateTime.parse(dataEmissao, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate();
        }else{
            this.dataEmissao = LocalDate.parse(dataEmissao);
        }
    }

    /**
     * LocalDate.toString produces ISO yyyy-MM-dd, so output is always date only even when the
     * input carried a time. A missing date stays null.
     */
    @JsonGetter("DataEmissao")
    public String getDataEmissao() {
        return dataEmissao != null ? this.dataEmissao.toString() : null;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Long getCompetencia() {
        return competencia;
    }

    public void setCompetencia(Long competencia) {
        this.competencia = competencia;
    }

    public String getCodigoValidacao() {
        return codigoValidacao;
    }

    public void setCodigoValidacao(String codigoValidacao) {
        this.codigoValidacao = codigoValidacao;
    }

    public String getLinkNfse() {
        return linkNfse;
    }

    public void setLinkNfse(String linkNfse) {
        this.linkNfse = linkNfse;
    }

    public Long getSituacaoNfse() {
        return situacaoNfse;
    }

    public void setSituacaoNfse(Long situacaoNfse) {
        this.situacaoNfse = situacaoNfse;
    }

    public Long getMunicipioPrestacao() {
        return municipioPrestacao;
    }

    public void setMunicipioPrestacao(Long municipioPrestacao) {
        this.municipioPrestacao = municipioPrestacao;
    }

    public String getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(String issRetido) {
        this.issRetido = issRetido;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public AtividadeModerna getAtividade() {
        return atividade;
    }

    public void setAtividade(AtividadeModerna atividade) {
        this.atividade = atividade;
    }

    public PrestadorModerna getPrestador() {
        return prestador;
    }

    public void setPrestador(PrestadorModerna prestador) {
        this.prestador = prestador;
    }

    public TomadorModerna getTomador() {
        return tomador;
    }

    public void setTomador(TomadorModerna tomador) {
        this.tomador = tomador;
    }

    public RpsModerna getRps() {
        return rps;
    }

    public void setRps(RpsModerna rps) {
        this.rps = rps;
    }

    public ValoresModerna getValores() {
        return valores;
    }

    public void setValores(ValoresModerna valores) {
        this.valores = valores;
    }

    public String getXmlCompactado() {
        return xmlCompactado;
    }

    public void setXmlCompactado(String xmlCompactado) {
        this.xmlCompactado = xmlCompactado;
    }

    public List<ServicoModerna> getServicos() {
        return servicos;
    }

    public void setServicos(List<ServicoModerna> servicos) {
        this.servicos = servicos;
    }

    public Long getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(Long naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public CancelamentoModerna getCancelamento() {
        return cancelamento;
    }

    public void setCancelamento(CancelamentoModerna cancelamento) {
        this.cancelamento = cancelamento;
    }

    public LocalDate getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(LocalDate dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }
}
