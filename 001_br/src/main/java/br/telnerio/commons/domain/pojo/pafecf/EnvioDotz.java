/*
 * Keeps the state of one send record for an operation. It holds a status enum, a cancel flag with
 * its own date and timestamp, a receipt string, point and amount figures as BigDecimal, payment
 * codes as int, payloads as JsonWrapped objects and error details. It is a mutable bean on
 * AbstractPojo with no logic: every setter stores its argument as given. Equality and hashing are
 * inherited, not based on id as in the sibling classes that override them.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class EnvioDotz extends AbstractPojo {

    /**
     * Boxed ids, where null means not set. idEnvioLayout is a separate reference alongside
     * idOperacao, and nothing here checks either.
     */
    private Long id;
    private Long idFilial;
    private Long idOperacao;
    private Long idEnvioLayout;
    private StatusEnvioDotz status;
    /**
     * cancelar sits beside status and the cancellation date fields, and none of them is updated
     * when another changes. A caller cancelling a send has to set each one itself.
     */
    private boolean cancelar;
    private LocalDate dataEnvio;
    private LocalDateTime dataHoraEnvio;
    private LocalDate dataCancelamento;
    private LocalDateTime dataHoraCancelamento;
    private String comprovanteFiscal;
    /**
     * Amounts use BigDecimal, which keeps scale: 10 and 10.00 are different values to
     * BigDecimal.equals. Compare with compareTo when checking these figures.
     */
    private BigDecimal dotzGanhos;
    private BigDecimal dotzResgatados;
    private BigDecimal valorResgatado;
    /**
     * A BigDecimal rather than an int, so the total can hold fractional quantities.
     */
    private BigDecimal quantidadeTotalItens;
    /**
     * Codes are stored as plain int with no validation. An unset value reads as 0, which cannot be
     * told apart from a real code 0.
     */
    private int metodoPagamento;
    private int creditoDebito;
    private String binCartao;
    /**
     * The setters store the JsonWrapped object passed in, not a copy. Any change made to that same
     * object through another reference is visible through this record too.
     */
    private JsonWrapped jsonEnvio;
    private JsonWrapped jsonRetorno;
    /**
     * geracao and the three error fields are free-form Strings filled independently. Any of
     * codigoErro, mensagemExcecao and excecao can be null while the others are set.
     */
    private String geracao;
    private String codigoErro;
    private String mensagemExcecao;
    private String excecao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdEnvioLayout() {
        return idEnvioLayout;
    }

    public void setIdEnvioLayout(Long idEnvioLayout) {
        this.idEnvioLayout = idEnvioLayout;
    }

    public StatusEnvioDotz getStatus() {
        return status;
    }

    public void setStatus(StatusEnvioDotz status) {
        this.status = status;
    }

    public boolean isCancelar() {
        return cancelar;
    }

    public void setCancelar(boolean cancelar) {
        this.cancelar = cancelar;
    }

    public LocalDate getDataEnvio() {
        return dataEnvio;
    }

    public void setDataEnvio(LocalDate dataEnvio) {
        this.dataEnvio = dataEnvio;
    }

    public LocalDateTime getDataHoraEnvio() {
        return dataHoraEnvio;
    }

    public void setDataHoraEnvio(LocalDateTime dataHoraEnvio) {
        this.dataHoraEnvio = dataHoraEnvio;
    }

    public LocalDate getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(LocalDate dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public LocalDateTime getDataHoraCancelamento() {
        return dataHoraCancelamento;
    }

    public void setDataHoraCancelamento(LocalDateTime dataHoraCancelamento) {
        this.dataHoraCancelamento = dataHoraCancelamento;
    }

    public String getComprovanteFiscal() {
        return comprovanteFiscal;
    }

    public void setComprovanteFiscal(String comprovanteFiscal) {
        this.comprovanteFiscal = comprovanteFiscal;
    }

    public BigDecimal getDotzGanhos() {
        return dotzGanhos;
    }

    public void setDotzGanhos(BigDecimal dotzGanhos) {
        this.dotzGanhos = dotzGanhos;
    }

    public BigDecimal getDotzResgatados() {
        return dotzResgatados;
    }

    public void setDotzResgatados(BigDecimal dotzResgatados) {
        this.dotzResgatados = dotzResgatados;
    }

    public BigDecimal getValorResgatado() {
        return valorResgatado;
    }

    public void setValorResgatado(BigDecimal valorResgatado) {
        this.valorResgatado = valorResgatado;
    }

    public BigDecimal getQuantidadeTotalItens() {
        return quantidadeTotalItens;
    }

    public void setQuantidadeTotalItens(BigDecimal quantidadeTotalItens) {
        this.quantidadeTotalItens = quantidadeTotalItens;
    }

    public int getMetodoPagamento() {
        return metodoPagamento;
    }

    public void setMetodoPagamento(int metodoPagamento) {
        this.metodoPagamento = metodoPagamento;
    }

    public int getCreditoDebito() {
        return creditoDebito;
    }

    public void setCreditoDebito(int creditoDebito) {
        this.creditoDebito = creditoDebito;
    }

    public String getBinCartao() {
        return binCartao;
    }

    public void setBinCartao(String binCartao) {
        this.binCartao = binCartao;
    }

    public JsonWrapped getJsonEnvio() {
        return jsonEnvio;
    }

    public void setJsonEnvio(JsonWrapped jsonEnvio) {
        this.jsonEnvio = jsonEnvio;
    }

    public JsonWrapped getJsonRetorno() {
        return jsonRetorno;
    }

    public void setJsonRetorno(JsonWrapped jsonRetorno) {
        this.jsonRetorno = jsonRetorno;
    }

    public String getGeracao() {
        return geracao;
    }

    public void setGeracao(String geracao) {
        this.geracao = geracao;
    }

    public String getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(String codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getMensagemExcecao() {
        return mensagemExcecao;
    }

    public void setMensagemExcecao(String mensagemExcecao) {
        this.mensagemExcecao = mensagemExcecao;
    }

    public String getExcecao() {
        return excecao;
    }

    public void setExcecao(String excecao) {
        this.excecao = excecao;
    }

}
