/*
 * Records one stock movement line as a mutable bean and exposes it through
 * PeriodoContabilInterface and ControllerBIInterface. Callers set plain fields for the entry and
 * exit quantities, the values and costs, and references to the originating document, item,
 * location and lot. The interface methods derive their answers from those fields: the accounting
 * date is the movement date, the module is always ESTOQUE and the origin is the document type. Two
 * cost getters replace null with zero, while the other BigDecimal getters return null when unset,
 * so callers cannot assume one rule for all amounts.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class MovimentoEstoque extends AbstractPojo implements
        PeriodoContabilInterface, ControllerBIInterface {
    public static final long serialVersionUID = -4604472784069025587L;

    private Long id;
    private Long idFilial;
    /**
     * data feeds both getData and getDataPeriodoContabil; dataHora is kept separately, and nothing
     * here keeps the two in step.
     */
    private LocalDate data;
    private LocalDateTime dataHora;
    private Long idProduto;

    //Não é persistido no banco de dados
    @BDTransient
    private String codigoProduto;

    private Long variacao;
    private Integer tipoDocumento;
    private BigDecimal quantidadeEntrada;
    private BigDecimal quantidadeSaida;
    private BigDecimal valorTotal;
    /**
     * Integer flag, unlike the boolean cancelado in MovimentoNumeroSerie; it is null until set,
     * and no value range is enforced here.
     */
    private Integer cancelado;
    private Long idOriginal;
    private Long idItemOriginal;
    private String observacao;
    private BigDecimal precoCusto;
    private BigDecimal custoMedio;
    private Long idLocalEstoque;
    private Long idLote;
    private BigDecimal custoTotal;

    /**
     * Optional cost figures with no null default; their getters return null when unset, unlike
     * precoCusto and custoTotal.
     */
    private BigDecimal precoUltimaCompra;
    private BigDecimal custoAquisicao;

    private BigDecimal pontoEquilibrio;

    /**
     * Defaults to true, so isValidaPeriodo returns true unless setValidaPeriodo(false) is called
     * first.
     */
    @BDTransient
    private boolean validaPeriodo = true;
    
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Always returns null, whatever the fields hold; no field of this class serves as its code.
     */
    @Override
    public Object getCodigo() {
        return null;
    }

    public Integer getCancelado() {
        return cancelado;
    }

    public void setCancelado(Integer cancelado) {
        this.cancelado = cancelado;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    @Override
    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    @Override
    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdItemOriginal() {
        return idItemOriginal;
    }

    public void setIdItemOriginal(Long idItemOriginal) {
        this.idItemOriginal = idItemOriginal;
    }

    public Long getIdOriginal() {
        return idOriginal;
    }

    public void setIdOriginal(Long idOriginal) {
        this.idOriginal = idOriginal;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public BigDecimal getPrecoCusto() {
        // Null becomes BigDecimal.ZERO and is stored back in the field, so sums over movements can
        // add precoCusto without a null check; an explicit setPrecoCusto(null) turns back into
        // zero on the next read.
        if (precoCusto == null) {
            precoCusto = BigDecimal.ZERO;
        }
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getQuantidadeEntrada() {
        return quantidadeEntrada;
    }

    public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
        this.quantidadeEntrada = quantidadeEntrada;
    }

    public BigDecimal getQuantidadeSaida() {
        return quantidadeSaida;
    }

    public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
        this.quantidadeSaida = quantidadeSaida;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Long getVariacao() {
        return variacao;
    }

    public void setVariacao(Long variacao) {
        this.variacao = variacao;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public Long getIdLote() {
        return idLote;
    }

    public void setIdLote(Long idLote) {
        this.idLote = idLote;
    }

    public BigDecimal getCustoTotal() {
        // Same null-to-zero rule as getPrecoCusto: a movement whose custoTotal was never set
        // reports 0, and the field holds 0 afterwards.
        if (this.custoTotal == null) {
            this.custoTotal = BigDecimal.ZERO;
        }
        return custoTotal;
    }

    public void setCustoTotal(BigDecimal custoTotal) {
        this.custoTotal = custoTotal;
    }

    @Override
    public LocalDate getDataPeriodoContabil() {
        return this.data;
    }

    @Override
    public ModuloSistemaPeriodoContabil getSistema() {
        return ModuloSistemaPeriodoContabil.ESTOQUE;
    }

    @Override
    public int getOrigem() {
        return this.tipoDocumento;
    }

    @Override
    public boolean isValidaPeriodo() {
        return validaPeriodo;
    }

    public void setValidaPeriodo(boolean validaPeriodo) {
        this.validaPeriodo = validaPeriodo;
    }

    public BigDecimal getPrecoUltimaCompra() {
        return precoUltimaCompra;
    }

    public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
        this.precoUltimaCompra = precoUltimaCompra;
    }

    public BigDecimal getCustoAquisicao() {
        return custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    public BigDecimal getPontoEquilibrio() {
        return pontoEquilibrio;
    }

    public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
        this.pontoEquilibrio = pontoEquilibrio;
    }

}
