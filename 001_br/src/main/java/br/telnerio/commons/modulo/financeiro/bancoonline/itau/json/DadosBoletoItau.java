/*
 * Full slip record bound field by field to snake_case JSON keys. It covers the delivery channel
 * and e-mail text, type, wallet, species, amount, abatement and issue date. It also covers the
 * partial-payment settings, payer, per-slip entries, fine, interest, divergent-receipt rules, a
 * Pix QR code, collection instructions, protest, negativation and history. It is plain data with
 * no logic, and every accessor only reads or writes its field. The one point to watch is the
 * e-mail field, which is exposed through two getters with different names.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class DadosBoletoItau {

    /**
     * Bound to descricao_instrumento_cobranca; the value is a free string that nothing here
     * checks.
     */
    @JsonProperty("descricao_instrumento_cobranca")
    public String descricaoInstrumentoCobranca;

    @JsonProperty("forma_envio")
    public String formaEnvio;

    /**
     * The Java name is email but the JSON key is texto_endereco_email; getTextoEnderecoEmail and
     * getEmail both read this same field.
     */
    @JsonProperty("texto_endereco_email")
    public String email;

    @JsonProperty("assunto_email")
    public String assuntoEmail;

    /**
     * The e-mail subject and body are separate strings, and both are read and written without
     * checks.
     */
    @JsonProperty("mensagem_email")
    public String mensagemEmail;

    @JsonProperty("tipo_boleto")
    public String tipoBoleto;

    @JsonProperty("codigo_carteira")
    public String codigoCarteira;

    /**
     * valor_titulo here, while DadosBolecodeItau uses valor_total_titulo for its total.
     */
    @JsonProperty("valor_titulo")
    public BigDecimal valorTitulo;

    @JsonProperty("codigo_especie")
    public String codigoEspecie;

    @JsonProperty("valor_abatimento")
    public BigDecimal valorAbatimento;

    /**
     * A LocalDate, so only the day is kept.
     */
    @JsonProperty("data_emissao")
    public LocalDate dataEmissao;

    /**
     * A primitive boolean, so it can never be null and reads false unless it is set, whether or
     * not the JSON carried the key.
     */
    @JsonProperty("pagamento_parcial")
    public boolean pagamentoParcial;

    /**
     * A boxed Integer, so null stands apart from zero; a value of 0 and an absent key are
     * different states.
     */
    @JsonProperty("quantidade_maximo_parcial")
    public Integer quantidadeMaximoParcial;

    public PagadorItau pagador;

    /**
     * Each element is a DadosIndividuaisBoletoItau, which also carries a status and seu-numero for
     * each slip.
     */
    @JsonProperty("dados_individuais_boleto")
    public List<DadosIndividuaisBoletoItau> dadosIndividuaisBoleto;

    public MultaItau multa;

    public JurosItau juros;

    /**
     * Bound to recebimento_divergente rather than to the field name.
     */
    @JsonProperty("recebimento_divergente")
    public RecebimentoDivergenteItau recebimentoDivergente;

    /**
     * The Pix QR object is bound to qrcode_pix, while the Java field uses camel case qrCodePix.
     */
    @JsonProperty("qrcode_pix")
    public QrCodePixItau qrCodePix;

    /**
     * The JSON key instrucao_cobranca is singular, but the field holds a list of instructions.
     */
    @JsonProperty("instrucao_cobranca")
    public List<InstrucaoCobrancaItau> instrucoesCobranca;

    /**
     * protesto, negativacao, multa, juros and pagador have no annotation, so their keys are the
     * field names.
     */
    public ProtestoItau protesto;

    public NegativacaoItau negativacao;

    /**
     * historico is a list of HistoricoBoletoItau entries and stays null when it is absent.
     */
    public List<HistoricoBoletoItau> historico;

    /**
     * Like pagamentoParcial, this is a primitive that defaults to false.
     */
    @JsonProperty("desconto_expresso")
    public boolean descontoExpresso;

    public String getDescricaoInstrumentoCobranca() {
        return descricaoInstrumentoCobranca;
    }

    public void setDescricaoInstrumentoCobranca(String descricaoInstrumentoCobranca) {
        this.descricaoInstrumentoCobranca = descricaoInstrumentoCobranca;
    }

    public String getFormaEnvio() {
        return formaEnvio;
    }

    public void setFormaEnvio(String formaEnvio) {
        this.formaEnvio = formaEnvio;
    }

    /**
     * Returns the same field as getEmail; the pair only names it two ways.
     */
    public String getTextoEnderecoEmail() {
        return email;
    }

    /**
     * The only setter for the e-mail; there is no setTextoEnderecoEmail.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getAssuntoEmail() {
        return assuntoEmail;
    }

    public void setAssuntoEmail(String assuntoEmail) {
        this.assuntoEmail = assuntoEmail;
    }

    public String getMensagemEmail() {
        return mensagemEmail;
    }

    public void setMensagemEmail(String mensagemEmail) {
        this.mensagemEmail = mensagemEmail;
    }

    public String getTipoBoleto() {
        return tipoBoleto;
    }

    public void setTipoBoleto(String tipoBoleto) {
        this.tipoBoleto = tipoBoleto;
    }

    public String getCodigoCarteira() {
        return codigoCarteira;
    }

    public void setCodigoCarteira(String codigoCarteira) {
        this.codigoCarteira = codigoCarteira;
    }

    public BigDecimal getValorTitulo() {
        return valorTitulo;
    }

    public void setValorTitulo(BigDecimal valorTitulo) {
        this.valorTitulo = valorTitulo;
    }

    public String getCodigoEspecie() {
        return codigoEspecie;
    }

    public void setCodigoEspecie(String codigoEspecie) {
        this.codigoEspecie = codigoEspecie;
    }

    public BigDecimal getValorAbatimento() {
        return valorAbatimento;
    }

    public void setValorAbatimento(BigDecimal valorAbatimento) {
        this.valorAbatimento = valorAbatimento;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean.
     */
    public boolean isPagamentoParcial() {
        return pagamentoParcial;
    }

    public void setPagamentoParcial(boolean pagamentoParcial) {
        this.pagamentoParcial = pagamentoParcial;
    }

    public Integer getQuantidadeMaximoParcial() {
        return quantidadeMaximoParcial;
    }

    public void setQuantidadeMaximoParcial(Integer quantidadeMaximoParcial) {
        this.quantidadeMaximoParcial = quantidadeMaximoParcial;
    }

    public PagadorItau getPagador() {
        return pagador;
    }

    public void setPagador(PagadorItau pagador) {
        this.pagador = pagador;
    }

    public List<DadosIndividuaisBoletoItau> getDadosIndividuaisBoleto() {
        return dadosIndividuaisBoleto;
    }

    public void setDadosIndividuaisBoleto(List<DadosIndividuaisBoletoItau> dadosIndividuaisBoleto) {
        this.dadosIndividuaisBoleto = dadosIndividuaisBoleto;
    }

    public MultaItau getMulta() {
        return multa;
    }

    public void setMulta(MultaItau multa) {
        this.multa = multa;
    }

    public JurosItau getJuros() {
        return juros;
    }

    public void setJuros(JurosItau juros) {
        this.juros = juros;
    }

    public RecebimentoDivergenteItau getRecebimentoDivergente() {
        return recebimentoDivergente;
    }

    public void setRecebimentoDivergente(RecebimentoDivergenteItau recebimentoDivergente) {
        this.recebimentoDivergente = recebimentoDivergente;
    }

    public QrCodePixItau getQrCodePix() {
        return qrCodePix;
    }

    public void setQrCodePix(QrCodePixItau qrCodePix) {
        this.qrCodePix = qrCodePix;
    }

    public List<InstrucaoCobrancaItau> getInstrucoesCobranca() {
        return instrucoesCobranca;
    }

    public void setInstrucoesCobranca(List<InstrucaoCobrancaItau> instrucoesCobranca) {
        this.instrucoesCobranca = instrucoesCobranca;
    }

    public ProtestoItau getProtesto() {
        return protesto;
    }

    public void setProtesto(ProtestoItau protesto) {
        this.protesto = protesto;
    }

    /**
     * Same value as getTextoEnderecoEmail.
     */
    public String getEmail() {
        return email;
    }

    public NegativacaoItau getNegativacao() {
        return negativacao;
    }

    public void setNegativacao(NegativacaoItau negativacao) {
        this.negativacao = negativacao;
    }

    /**
     * Reads false whenever desconto_expresso was absent from the input.
     */
    public boolean isDescontoExpresso() {
        return descontoExpresso;
    }

    public void setDescontoExpresso(boolean descontoExpresso) {
        this.descontoExpresso = descontoExpresso;
    }

    public List<HistoricoBoletoItau> getHistorico() {
        return historico;
    }

    public void setHistorico(List<HistoricoBoletoItau> historico) {
        this.historico = historico;
    }
}
