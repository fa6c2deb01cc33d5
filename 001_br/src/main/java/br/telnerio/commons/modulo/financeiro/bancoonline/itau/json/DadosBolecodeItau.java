/*
 * Slip data nested inside BolecodeItauRequest, with each Java field bound to a snake_case JSON
 * key. It holds scalar values such as type, wallet code, species code, total amount, abatement and
 * issue date. It also holds nested objects for negativation, payer, guarantor, interest, fine and
 * discount, plus lists of per-slip entries and billing messages. It is plain data with no logic:
 * every field is public, and every getter and setter only reads or writes it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class DadosBolecodeItau {

    /**
     * Kept as a free string; no value is checked here.
     */
    @JsonProperty("tipo_boleto")
    public String tipoBoleto;

    /**
     * Mapped from texto_seu_numero; DadosIndividuaisBoletoItau maps the same key to a field named
     * seuNumero.
     */
    @JsonProperty("texto_seu_numero")
    public String textoSeuNumero;

    @JsonProperty("codigo_carteira")
    public String codigoCarteira;

    /**
     * Mapped to valor_total_titulo, while DadosBoletoItau uses valor_titulo for its amount, so the
     * two classes are not interchangeable in JSON.
     */
    @JsonProperty("valor_total_titulo")
    public BigDecimal valorTotalTitulo;

    @JsonProperty("codigo_especie")
    public String codigoEspecie;

    /**
     * A LocalDate, so it carries no time or zone; how it is written depends on the ObjectMapper
     * setup.
     */
    @JsonProperty("data_emissao")
    public LocalDate dataEmissao;

    /**
     * A BigDecimal, so the amount keeps its exact scale instead of being rounded as a double would
     * be.
     */
    @JsonProperty("valor_abatimento")
    public BigDecimal valorAbatimento;

    /**
     * negativacao, pagador, juros and multa have no annotation, so their JSON keys match the field
     * names as they stand.
     */
    public NegativacaoItau negativacao;

    public PagadorItau pagador;

    /**
     * The guarantor object is bound to sacador_avalista rather than to the field name.
     */
    @JsonProperty("sacador_avalista")
    public SacadorAvalistaItau sacadorAvalista;

    /**
     * Each element is a DadosIndividuaisBolecodeItau, the variant whose fields carry no status or
     * seu-numero, unlike DadosIndividuaisBoletoItau.
     */
    @JsonProperty("dados_individuais_boleto")
    public List<DadosIndividuaisBolecodeItau> dadosIndividuaisBoleto;

    public JurosItau juros;

    public MultaItau multa;

    /**
     * A list of MensagemCobrancaItau entries bound to lista_mensagem_cobranca; it stays null
     * unless set.
     */
    @JsonProperty("lista_mensagem_cobranca")
    public List<MensagemCobrancaItau> listaMensagemCobranca;

    /**
     * The key is the singular desconto, taken from the field name even though the type is
     * DescontosItau.
     */
    public DescontosItau desconto;

    public String getTipoBoleto() {
        return tipoBoleto;
    }

    public void setTipoBoleto(String tipoBoleto) {
        this.tipoBoleto = tipoBoleto;
    }

    public String getTextoSeuNumero() {
        return textoSeuNumero;
    }

    public void setTextoSeuNumero(String textoSeuNumero) {
        this.textoSeuNumero = textoSeuNumero;
    }

    public String getCodigoCarteira() {
        return codigoCarteira;
    }

    public void setCodigoCarteira(String codigoCarteira) {
        this.codigoCarteira = codigoCarteira;
    }

    public BigDecimal getValorTotalTitulo() {
        return valorTotalTitulo;
    }

    public void setValorTotalTitulo(BigDecimal valorTotalTitulo) {
        this.valorTotalTitulo = valorTotalTitulo;
    }

    public String getCodigoEspecie() {
        return codigoEspecie;
    }

    public void setCodigoEspecie(String codigoEspecie) {
        this.codigoEspecie = codigoEspecie;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public BigDecimal getValorAbatimento() {
        return valorAbatimento;
    }

    public void setValorAbatimento(BigDecimal valorAbatimento) {
        this.valorAbatimento = valorAbatimento;
    }

    public NegativacaoItau getNegativacao() {
        return negativacao;
    }

    public void setNegativacao(NegativacaoItau negativacao) {
        this.negativacao = negativacao;
    }

    public PagadorItau getPagador() {
        return pagador;
    }

    public void setPagador(PagadorItau pagador) {
        this.pagador = pagador;
    }

    public SacadorAvalistaItau getSacadorAvalista() {
        return sacadorAvalista;
    }

    public void setSacadorAvalista(SacadorAvalistaItau sacadorAvalista) {
        this.sacadorAvalista = sacadorAvalista;
    }

    public List<DadosIndividuaisBolecodeItau> getDadosIndividuaisBoleto() {
        return dadosIndividuaisBoleto;
    }

    public void setDadosIndividuaisBoleto(List<DadosIndividuaisBolecodeItau> dadosIndividuaisBoleto) {
        this.dadosIndividuaisBoleto = dadosIndividuaisBoleto;
    }

    public JurosItau getJuros() {
        return juros;
    }

    public void setJuros(JurosItau juros) {
        this.juros = juros;
    }

    public MultaItau getMulta() {
        return multa;
    }

    public void setMulta(MultaItau multa) {
        this.multa = multa;
    }

    public List<MensagemCobrancaItau> getListaMensagemCobranca() {
        return listaMensagemCobranca;
    }

    public void setListaMensagemCobranca(List<MensagemCobrancaItau> listaMensagemCobranca) {
        this.listaMensagemCobranca = listaMensagemCobranca;
    }

    public DescontosItau getDesconto() {
        return desconto;
    }

    public void setDesconto(DescontosItau desconto) {
        this.desconto = desconto;
    }
}
