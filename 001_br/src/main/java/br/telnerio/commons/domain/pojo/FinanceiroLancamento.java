/*
 * Carries one entry recorded against a financial record identified by idfinanceiro. It holds the
 * amounts involved (valoranterior, acrescimo, desconto, juros, multa, reabertura, valorDevolucao,
 * valorSubstituido, valorBaixa, valor), the pagamento and baixa dates, the cancellation state and
 * the usuario. Each of the four adjustment kinds, juros, multa, desconto and acrescimo, gets a
 * plan-of-accounts id, a TipoRateioCentroCusto and, among the @BDTransient fields, an
 * idContaContabil...Integracao. Apart from getBaixa2, every accessor reads or writes its field
 * directly with no validation or defaulting.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class FinanceiroLancamento extends AbstractPojo {

    /**
     * Explicit serialization version. Leave it as is unless the serialized form is meant to stop
     * matching previously written streams.
     */
    public static final long   serialVersionUID = 7603678065114763709L;

    /**
     * The accessor pair keeps this lower-case spelling (getIdfinanceiro/setIdfinanceiro), unlike
     * idFinanceiro in other classes of the package.
     */
    private Long               idfinanceiro;
    /**
     * dataVencimentoAnterior and valoranterior hold values as they stood before this entry.
     * Nothing in this class fills them, so whoever builds the entry must set them.
     */
    private LocalDate          dataVencimentoAnterior;
    private BigDecimal         valoranterior;
    /**
     * Every amount field is a BigDecimal that starts as null, not zero, so any sum over them must
     * handle null explicitly.
     */
    private BigDecimal         acrescimo;
    private BigDecimal         desconto;
    private BigDecimal         valor;
    private BigDecimal         valorSubstituido;
    private BigDecimal         valorDevolucao;
    private BigDecimal         valorBaixa;
    private LocalDate          pagamento;
    /**
     * baixa keeps both date and time, while baixa2 keeps only a date. The two are set
     * independently, and only getBaixa2 links them.
     */
    private LocalDateTime      baixa;
    private LocalDate          baixa2;
    private BigDecimal         juros;
    private BigDecimal         multa;
    private BigDecimal         reabertura;
    private String             usuario;
    /**
     * A primitive flag, so a new entry starts as not cancelled (false) until setCancelado(true) is
     * called.
     */
    private boolean            cancelado;
    private LocalDateTime      datahoracancelado;
    private Long               evento;
    private Long               id;
    private String             historico;
    private String             observacao;
    /**
     * These are plan-of-accounts ids for the four adjustment kinds. Each one pairs with the
     * TipoRateioCentroCusto of the same suffix below and with the idContaContabil...Integracao
     * field of the same suffix further down.
     */
    private Long               idPlanoContasJuros;
    private Long               idPlanoContasMulta;
    private Long               idPlanoContasDesconto;
    private Long               idPlanoContasAcrescimo;

    private TipoRateioCentroCusto tipoRateioCentroCustoJuros;
    private TipoRateioCentroCusto tipoRateioCentroCustoMulta;
    private TipoRateioCentroCusto tipoRateioCentroCustoDesconto;
    private TipoRateioCentroCusto tipoRateioCentroCustoAcrescimo;

    /**
     * These follow the same ...Anterior pattern as the previous due date and value, keeping the
     * portador and tipo cobrança ids from before the entry.
     */
    private Long               idPortadorAnterior;
    private Long               idTipoCobrancaAnterior;
    /**
     * A primitive flag that defaults to false for a newly built entry.
     */
    private boolean            automatico;
    /**
     * A null percentage until it is set. This class does not fix its scale, so whether it holds a
     * fraction or a whole percent is up to the code that sets it.
     */
    private BigDecimal percentualTaxaTransacao;

    @BDTransient
    private Long               idPlanoContasDocumento;

    /**
     * Integration accounting ids, first for the client and the supplier, then one for each
     * adjustment kind, matching the idPlanoContas fields above.
     */
    @BDTransient
    private Long               idContaContabilClienteIntegracao;
    @BDTransient
    private Long               idContaContabilFornecedorIntegracao;
    @BDTransient
    private Long               idContaContabilJurosIntegracao;
    @BDTransient
    private Long               idContaContabilMultaIntegracao;
    @BDTransient
    private Long               idContaContabilDescontoIntegracao;
    @BDTransient
    private Long               idContaContabilAcrescimoIntegracao;
    /**
     * idFilialDocumento, idEntidadeDocumento and numeroDocumento describe the related document,
     * not the entry itself.
     */
    @BDTransient
    private Long               idFilialDocumento;
    @BDTransient
    private Long               idEntidadeDocumento;
    @BDTransient
    private String             numeroDocumento;
    @BDTransient                
    private TipoFinanceiro     tipoFinanceiro;                       


    public LocalDateTime getBaixa() {
        return baixa;
    }

    /**
     * This does not refresh baixa2. If getBaixa2 already derived a date from an earlier baixa,
     * that stored date stays until setBaixa2(null) is called.
     */
    public void setBaixa(LocalDateTime baixa) {
        this.baixa = baixa;
    }

    // Falls back to the date part of baixa when not set.
    public LocalDate getBaixa2() {
        // The derived date is written back into baixa2, so the first read fixes it and later reads
        // return the stored value. When both fields are null, the result is null.
        if (this.baixa2 == null && getBaixa() != null)
            this.baixa2 = LocalDate.from(getBaixa());
        return baixa2;
    }

    public void setBaixa2(LocalDate baixa2) {
        this.baixa2 = baixa2;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    /**
     * This only flips the flag. datahoracancelado is not touched and has to be set separately
     * through setDatahoracancelado.
     */
    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public LocalDateTime getDatahoracancelado() {
        return datahoracancelado;
    }

    public void setDatahoracancelado(LocalDateTime datahoracancelado) {
        this.datahoracancelado = datahoracancelado;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public Long getEvento() {
        return evento;
    }

    public void setEvento(Long evento) {
        this.evento = evento;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public Long getIdfinanceiro() {
        return idfinanceiro;
    }

    public void setIdfinanceiro(Long idfinanceiro) {
        this.idfinanceiro = idfinanceiro;
    }

    public BigDecimal getJuros() {
        return juros;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    public BigDecimal getMulta() {
        return multa;
    }

    public void setMulta(BigDecimal multa) {
        this.multa = multa;
    }

    public LocalDate getPagamento() {
        return pagamento;
    }

    public void setPagamento(LocalDate pagamento) {
        this.pagamento = pagamento;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getValorSubstituido() {
        return valorSubstituido;
    }

    public void setValorSubstituido(BigDecimal valorSubstituido) {
        this.valorSubstituido = valorSubstituido;
    }

    public BigDecimal getValorDevolucao() {
        return valorDevolucao;
    }

    public void setValorDevolucao(BigDecimal valorDevolucao) {
        this.valorDevolucao = valorDevolucao;
    }

    public BigDecimal getValoranterior() {
        return valoranterior;
    }

    public void setValoranterior(BigDecimal valoranterior) {
        this.valoranterior = valoranterior;
    }

    public BigDecimal getReabertura() {
        return reabertura;
    }

    public void setReabertura(BigDecimal reabertura) {
        this.reabertura = reabertura;
    }

    /**
     * Overrides the parent's id accessor, backed by this class's own id field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public LocalDate getDataVencimentoAnterior() {
        return dataVencimentoAnterior;
    }

    public void setDataVencimentoAnterior(LocalDate dataVencimentoAnterior) {
        this.dataVencimentoAnterior = dataVencimentoAnterior;
    }

    public BigDecimal getValorBaixa() {
        return valorBaixa;
    }

    public void setValorBaixa(BigDecimal valorBaixa) {
        this.valorBaixa = valorBaixa;
    }

    public Long getIdPlanoContasJuros() {
        return idPlanoContasJuros;
    }

    public void setIdPlanoContasJuros(Long idPlanoContasJuros) {
        this.idPlanoContasJuros = idPlanoContasJuros;
    }

    public Long getIdPlanoContasMulta() {
        return idPlanoContasMulta;
    }

    public void setIdPlanoContasMulta(Long idPlanoContasMulta) {
        this.idPlanoContasMulta = idPlanoContasMulta;
    }

    public Long getIdPlanoContasDesconto() {
        return idPlanoContasDesconto;
    }

    public void setIdPlanoContasDesconto(Long idPlanoContasDesconto) {
        this.idPlanoContasDesconto = idPlanoContasDesconto;
    }

    public Long getIdPlanoContasAcrescimo() {
        return idPlanoContasAcrescimo;
    }

    public void setIdPlanoContasAcrescimo(Long idPlanoContasAcrescimo) {
        this.idPlanoContasAcrescimo = idPlanoContasAcrescimo;
    }

    public TipoRateioCentroCusto getTipoRateioCentroCustoDesconto() {
        return tipoRateioCentroCustoDesconto;
    }

    public void setTipoRateioCentroCustoDesconto(TipoRateioCentroCusto tipoRateioCentroCustoDesconto) {
        this.tipoRateioCentroCustoDesconto = tipoRateioCentroCustoDesconto;
    }

    public TipoRateioCentroCusto getTipoRateioCentroCustoAcrescimo() {
        return tipoRateioCentroCustoAcrescimo;
    }

    public void setTipoRateioCentroCustoAcrescimo(TipoRateioCentroCusto tipoRateioCentroCustoAcrescimo) {
        this.tipoRateioCentroCustoAcrescimo = tipoRateioCentroCustoAcrescimo;
    }

    public TipoRateioCentroCusto getTipoRateioCentroCustoJuros() {
        return tipoRateioCentroCustoJuros;
    }

    public void setTipoRateioCentroCustoJuros(TipoRateioCentroCusto tipoRateioCentroCustoJuros) {
        this.tipoRateioCentroCustoJuros = tipoRateioCentroCustoJuros;
    }

    public TipoRateioCentroCusto getTipoRateioCentroCustoMulta() {
        return tipoRateioCentroCustoMulta;
    }

    public void setTipoRateioCentroCustoMulta(TipoRateioCentroCusto tipoRateioCentroCustoMulta) {
        this.tipoRateioCentroCustoMulta = tipoRateioCentroCustoMulta;
    }

    public Long getIdPortadorAnterior() {
        return idPortadorAnterior;
    }

    public void setIdPortadorAnterior(Long idPortadorAnterior) {
        this.idPortadorAnterior = idPortadorAnterior;
    }

    public Long getIdTipoCobrancaAnterior() {
        return idTipoCobrancaAnterior;
    }

    public void setIdTipoCobrancaAnterior(Long idTipoCobrancaAnterior) {
        this.idTipoCobrancaAnterior = idTipoCobrancaAnterior;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public boolean isAutomatico() {
        return automatico;
    }

    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }
    
    public TipoFinanceiro getTipoFinanceiro() {
        return tipoFinanceiro;
    }
    
    public void setTipoFinanceiro(TipoFinanceiro tipoFinanceiro) {
        this.tipoFinanceiro = tipoFinanceiro;
    }
    
    public Long getIdContaContabilDescontoIntegracao() {
        return idContaContabilDescontoIntegracao;
    }

    public void setIdContaContabilDescontoIntegracao(Long idContaContabilDescontoIntegracao) {
        this.idContaContabilDescontoIntegracao = idContaContabilDescontoIntegracao;
    }

    public Long getIdContaContabilClienteIntegracao() {
        return idContaContabilClienteIntegracao;
    }

    public void setIdContaContabilClienteIntegracao(Long idContaContabilClienteIntegracao) {
        this.idContaContabilClienteIntegracao = idContaContabilClienteIntegracao;
    }

    public Long getIdContaContabilFornecedorIntegracao() {
        return idContaContabilFornecedorIntegracao;
    }

    public void setIdContaContabilFornecedorIntegracao(Long idContaContabilFornecedorIntegracao) {
        this.idContaContabilFornecedorIntegracao = idContaContabilFornecedorIntegracao;
    }

    public Long getIdContaContabilJurosIntegracao() {
        return idContaContabilJurosIntegracao;
    }

    public void setIdContaContabilJurosIntegracao(Long idContaContabilJurosIntegracao) {
        this.idContaContabilJurosIntegracao = idContaContabilJurosIntegracao;
    }

    public Long getIdContaContabilMultaIntegracao() {
        return idContaContabilMultaIntegracao;
    }

    public void setIdContaContabilMultaIntegracao(Long idContaContabilMultaIntegracao) {
        this.idContaContabilMultaIntegracao = idContaContabilMultaIntegracao;
    }

    public Long getIdContaContabilAcrescimoIntegracao() {
        return idContaContabilAcrescimoIntegracao;
    }


    public void setIdContaContabilAcrescimoIntegracao(Long idContaContabilAcrescimoIntegracao) {
        this.idContaContabilAcrescimoIntegracao = idContaContabilAcrescimoIntegracao;
    }


    public Long getIdFilialDocumento() {
        return idFilialDocumento;
    }


    public void setIdFilialDocumento(Long idFilialDocumento) {
        this.idFilialDocumento = idFilialDocumento;
    }


    public Long getIdEntidadeDocumento() {
        return idEntidadeDocumento;
    }


    public void setIdEntidadeDocumento(Long idEntidadeDocumento) {
        this.idEntidadeDocumento = idEntidadeDocumento;
    }


    public Long getIdPlanoContasDocumento() {
        return idPlanoContasDocumento;
    }


    public void setIdPlanoContasDocumento(Long idPlanoContasDocumento) {
        this.idPlanoContasDocumento = idPlanoContasDocumento;
    }

    public BigDecimal getPercentualTaxaTransacao() {
        return percentualTaxaTransacao;
    }

    public void setPercentualTaxaTransacao(BigDecimal percentualTaxaTransacao) {
        this.percentualTaxaTransacao = percentualTaxaTransacao;
    }

}
