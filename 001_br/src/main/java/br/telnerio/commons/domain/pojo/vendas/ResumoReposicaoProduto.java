/*
 * Holds one row of figures for a product variation at a branch (idFilial, idProduto, variacao,
 * plus idEmpresa): 30- and 90-day sales, open and recent orders, purchase prices, stock and its
 * valuations, stock-out and new-order dates, suggested and confirmed quantities, and current and
 * promotional prices with their percentages. The class computes none of these figures; each is
 * only stored and read through a plain getter and setter. Fields from idEmpresa onward carry
 * @BDTransient and are kept apart from the rest. Equality and hashing combine the inherited equals
 * and hashCode with id, so a row's identity changes once an id is assigned.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Audit is set with isGravarAuditoria false and isBuscarIdBanco true; nothing in this class reads
 * these values.
 */
@Audit(isGravarAuditoria = false, isBuscarIdBanco = true)
public class ResumoReposicaoProduto extends AbstractPojo {

    /**
     * Public constant; changing it breaks reading back any instances that were serialized with the
     * old value.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Only field of this class that takes part in equals and hashCode; it stays null until setId
     * is called.
     */
    private Long id;
    private Long idFilial;
    private Long idProduto;
    /**
     * Part of the key the four-argument constructor sets; variacaoString is a separate field and
     * is never derived from or synced with this one.
     */
    private Integer variacao;
    private LocalDate dataPrimeiraMovimentacao;
    /**
     * The Trinta group (days with sales, quantity, value, average quantity) is stored as given;
     * nothing here checks that the average matches the total divided by the day count.
     */
    private Integer qtdDiasVendaTrinta;
    private BigDecimal qtdVendidaTrinta;
    private BigDecimal valorVendidoTrinta;
    private BigDecimal qtdMediaVendidaTrinta;
    /**
     * Same four figures as the Trinta group, over the Noventa window, with the same lack of
     * cross-checks.
     */
    private Integer qtdDiasVendaNoventa;
    private BigDecimal qtdVendidaNoventa;
    private BigDecimal valorVendidoNoventa;
    private BigDecimal qtdMediaVendidaNoventa;
    /**
     * Quantity and value pairs for orders: open, current month, one month and two months back;
     * each pair is set independently.
     */
    private BigDecimal qtdPedidoAberto;
    private BigDecimal valorPedidoAberto;
    private BigDecimal qtdPedidoMesAtual;
    private BigDecimal valorPedidoMesAtual;
    private BigDecimal qtdPedidoUmMes;
    private BigDecimal valorPedidoUmMes;
    private BigDecimal qtdPedidoDoisMeses;
    private BigDecimal valorPedidoDoisMeses;
    private BigDecimal ultimoPrecoCompra;
    private BigDecimal mediaPrecoCompra;
    /**
     * Day counts and lead time are Integer, while quantities and money are BigDecimal, so these
     * can be null but hold no fraction.
     */
    private Integer leadTimeCompra;
    private Integer diaEstoqueSeguro;
    /**
     * Stock quantity and the three valorizacao figures are not linked here; updating
     * quantidadeEstoque does not recompute any valuation.
     */
    private BigDecimal quantidadeEstoque;
    private BigDecimal valorizacaoCusto;
    private BigDecimal valorizacaoPrecoCompra;
    private BigDecimal valorizacaoPreco;
    /**
     * qtdDiaEstoqueZero and dataEstoqueZero are independent fields; setting one does not update
     * the other.
     */
    private Integer qtdDiaEstoqueZero;
    private LocalDate dataEstoqueZero;
    private LocalDate dataNovoPedido;
    /**
     * quantidadeSugerida and quantidadeEfetivada are separate values; quantidadeEfetivada is not
     * defaulted from the suggestion.
     */
    private BigDecimal quantidadeSugerida;
    private BigDecimal quantidadeEfetivada;
    private BigDecimal precoVendaAtual;
    private BigDecimal percentualMarkupAtual;
    private BigDecimal percentualLucroAtual;
    private BigDecimal precoVendaPromocional;
    private BigDecimal percentualLucroPromo;
    private BigDecimal percentualMarkupPromo;
    /**
     * Rateio quantities are stored separately from quantidadeSugerida and quantidadeEfetivada and
     * are not kept in proportion to them by this class.
     */
    private BigDecimal rateioQuantidadeSugerida;
    private BigDecimal rateioQuantidadeEfetivada;
    /**
     * Only set by the four-argument constructor or setIdEmpresa; the no-argument constructor
     * leaves it null.
     */
    @BDTransient
    private Long idEmpresa;
    @BDTransient
    private BigDecimal ultimoCusto;
    /**
     * Decimal-place counts for quantities and for cost; no getter or setter in this class rounds
     * any BigDecimal to them.
     */
    @BDTransient
    private Integer casasDecimais;
    @BDTransient
    private Integer casasDecimaisCusto;
    @BDTransient
    private String filial;
    /**
     * Primitive, so it starts false rather than null, unlike every other flag-like or numeric
     * field here.
     */
    @BDTransient
    private boolean selecionado;
    @BDTransient
    private String variacaoString;

    /**
     * Leaves every reference field null and selecionado false; callers must fill the key fields
     * through setters.
     */
    public ResumoReposicaoProduto() {
    }

    /**
     * Sets only the company, branch, product and variation key; id and all figures remain null
     * until set.
     */
    public ResumoReposicaoProduto(Long idEmpresa, Long idFilial, Long idProduto, Integer variacao) {
        super();
        this.idEmpresa = idEmpresa;
        this.idFilial = idFilial;
        this.idProduto = idProduto;
        this.variacao = variacao;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changing id changes both equals and hashCode, so an instance already placed in a hash-based
     * collection should not have its id changed.
     */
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

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Integer getVariacao() {
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    public LocalDate getDataPrimeiraMovimentacao() {
        return dataPrimeiraMovimentacao;
    }

    public void setDataPrimeiraMovimentacao(LocalDate dataPrimeiraMovimentacao) {
        this.dataPrimeiraMovimentacao = dataPrimeiraMovimentacao;
    }

    public Integer getQtdDiasVendaTrinta() {
        return qtdDiasVendaTrinta;
    }

    public void setQtdDiasVendaTrinta(Integer qtdDiasVendaTrinta) {
        this.qtdDiasVendaTrinta = qtdDiasVendaTrinta;
    }

    public BigDecimal getQtdVendidaTrinta() {
        return qtdVendidaTrinta;
    }

    public void setQtdVendidaTrinta(BigDecimal qtdVendidaTrinta) {
        this.qtdVendidaTrinta = qtdVendidaTrinta;
    }

    public BigDecimal getValorVendidoTrinta() {
        return valorVendidoTrinta;
    }

    public void setValorVendidoTrinta(BigDecimal valorVendidoTrinta) {
        this.valorVendidoTrinta = valorVendidoTrinta;
    }

    public BigDecimal getQtdMediaVendidaTrinta() {
        return qtdMediaVendidaTrinta;
    }

    public void setQtdMediaVendidaTrinta(BigDecimal qtdMediaVendidaTrinta) {
        this.qtdMediaVendidaTrinta = qtdMediaVendidaTrinta;
    }

    public Integer getQtdDiasVendaNoventa() {
        return qtdDiasVendaNoventa;
    }

    public void setQtdDiasVendaNoventa(Integer qtdDiasVendaNoventa) {
        this.qtdDiasVendaNoventa = qtdDiasVendaNoventa;
    }

    public BigDecimal getQtdVendidaNoventa() {
        return qtdVendidaNoventa;
    }

    public void setQtdVendidaNoventa(BigDecimal qtdVendidaNoventa) {
        this.qtdVendidaNoventa = qtdVendidaNoventa;
    }

    public BigDecimal getValorVendidoNoventa() {
        return valorVendidoNoventa;
    }

    public void setValorVendidoNoventa(BigDecimal valorVendidoNoventa) {
        this.valorVendidoNoventa = valorVendidoNoventa;
    }

    public BigDecimal getQtdMediaVendidaNoventa() {
        return qtdMediaVendidaNoventa;
    }

    public void setQtdMediaVendidaNoventa(BigDecimal qtdMediaVendidaNoventa) {
        this.qtdMediaVendidaNoventa = qtdMediaVendidaNoventa;
    }

    public BigDecimal getQtdPedidoAberto() {
        return qtdPedidoAberto;
    }

    public void setQtdPedidoAberto(BigDecimal qtdPedidoAberto) {
        this.qtdPedidoAberto = qtdPedidoAberto;
    }

    public BigDecimal getValorPedidoAberto() {
        return valorPedidoAberto;
    }

    public void setValorPedidoAberto(BigDecimal valorPedidoAberto) {
        this.valorPedidoAberto = valorPedidoAberto;
    }

    public BigDecimal getQtdPedidoMesAtual() {
        return qtdPedidoMesAtual;
    }

    public void setQtdPedidoMesAtual(BigDecimal qtdPedidoMesAtual) {
        this.qtdPedidoMesAtual = qtdPedidoMesAtual;
    }

    public BigDecimal getValorPedidoMesAtual() {
        return valorPedidoMesAtual;
    }

    public void setValorPedidoMesAtual(BigDecimal valorPedidoMesAtual) {
        this.valorPedidoMesAtual = valorPedidoMesAtual;
    }

    public BigDecimal getQtdPedidoUmMes() {
        return qtdPedidoUmMes;
    }

    public void setQtdPedidoUmMes(BigDecimal qtdPedidoUmMes) {
        this.qtdPedidoUmMes = qtdPedidoUmMes;
    }

    public BigDecimal getValorPedidoUmMes() {
        return valorPedidoUmMes;
    }

    public void setValorPedidoUmMes(BigDecimal valorPedidoUmMes) {
        this.valorPedidoUmMes = valorPedidoUmMes;
    }

    public BigDecimal getQtdPedidoDoisMeses() {
        return qtdPedidoDoisMeses;
    }

    public void setQtdPedidoDoisMeses(BigDecimal qtdPedidoDoisMeses) {
        this.qtdPedidoDoisMeses = qtdPedidoDoisMeses;
    }

    public BigDecimal getValorPedidoDoisMeses() {
        return valorPedidoDoisMeses;
    }

    public void setValorPedidoDoisMeses(BigDecimal valorPedidoDoisMeses) {
        this.valorPedidoDoisMeses = valorPedidoDoisMeses;
    }

    public BigDecimal getUltimoPrecoCompra() {
        return ultimoPrecoCompra;
    }

    public void setUltimoPrecoCompra(BigDecimal ultimoPrecoCompra) {
        this.ultimoPrecoCompra = ultimoPrecoCompra;
    }

    public BigDecimal getMediaPrecoCompra() {
        return mediaPrecoCompra;
    }

    public void setMediaPrecoCompra(BigDecimal mediaPrecoCompra) {
        this.mediaPrecoCompra = mediaPrecoCompra;
    }

    public Integer getLeadTimeCompra() {
        return leadTimeCompra;
    }

    public void setLeadTimeCompra(Integer leadTimeCompra) {
        this.leadTimeCompra = leadTimeCompra;
    }

    public Integer getDiaEstoqueSeguro() {
        return diaEstoqueSeguro;
    }

    public void setDiaEstoqueSeguro(Integer diaEstoqueSeguro) {
        this.diaEstoqueSeguro = diaEstoqueSeguro;
    }

    public BigDecimal getQuantidadeEstoque() {
        return quantidadeEstoque;
    }

    public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
        this.quantidadeEstoque = quantidadeEstoque;
    }

    public BigDecimal getValorizacaoCusto() {
        return valorizacaoCusto;
    }

    public void setValorizacaoCusto(BigDecimal valorizacaoCusto) {
        this.valorizacaoCusto = valorizacaoCusto;
    }

    public BigDecimal getValorizacaoPrecoCompra() {
        return valorizacaoPrecoCompra;
    }

    public void setValorizacaoPrecoCompra(BigDecimal valorizacaoPrecoCompra) {
        this.valorizacaoPrecoCompra = valorizacaoPrecoCompra;
    }

    public BigDecimal getValorizacaoPreco() {
        return valorizacaoPreco;
    }

    public void setValorizacaoPreco(BigDecimal valorizacaoPreco) {
        this.valorizacaoPreco = valorizacaoPreco;
    }

    public Integer getQtdDiaEstoqueZero() {
        return qtdDiaEstoqueZero;
    }

    public void setQtdDiaEstoqueZero(Integer qtdDiaEstoqueZero) {
        this.qtdDiaEstoqueZero = qtdDiaEstoqueZero;
    }

    public LocalDate getDataEstoqueZero() {
        return dataEstoqueZero;
    }

    public void setDataEstoqueZero(LocalDate dataEstoqueZero) {
        this.dataEstoqueZero = dataEstoqueZero;
    }

    public LocalDate getDataNovoPedido() {
        return dataNovoPedido;
    }

    public void setDataNovoPedido(LocalDate dataNovoPedido) {
        this.dataNovoPedido = dataNovoPedido;
    }

    public BigDecimal getQuantidadeSugerida() {
        return quantidadeSugerida;
    }

    public void setQuantidadeSugerida(BigDecimal quantidadeSugerida) {
        this.quantidadeSugerida = quantidadeSugerida;
    }

    public BigDecimal getQuantidadeEfetivada() {
        return quantidadeEfetivada;
    }

    public void setQuantidadeEfetivada(BigDecimal quantidadeEfetivada) {
        this.quantidadeEfetivada = quantidadeEfetivada;
    }

    public BigDecimal getPrecoVendaAtual() {
        return precoVendaAtual;
    }

    public void setPrecoVendaAtual(BigDecimal precoVendaAtual) {
        this.precoVendaAtual = precoVendaAtual;
    }

    public BigDecimal getPercentualMarkupAtual() {
        return percentualMarkupAtual;
    }

    public void setPercentualMarkupAtual(BigDecimal percentualMarkupAtual) {
        this.percentualMarkupAtual = percentualMarkupAtual;
    }

    public BigDecimal getPercentualLucroAtual() {
        return percentualLucroAtual;
    }

    public void setPercentualLucroAtual(BigDecimal percentualLucroAtual) {
        this.percentualLucroAtual = percentualLucroAtual;
    }

    public BigDecimal getPrecoVendaPromocional() {
        return precoVendaPromocional;
    }

    public void setPrecoVendaPromocional(BigDecimal precoVendaPromocional) {
        this.precoVendaPromocional = precoVendaPromocional;
    }

    public BigDecimal getPercentualLucroPromo() {
        return percentualLucroPromo;
    }

    public void setPercentualLucroPromo(BigDecimal percentualLucroPromo) {
        this.percentualLucroPromo = percentualLucroPromo;
    }

    public BigDecimal getPercentualMarkupPromo() {
        return percentualMarkupPromo;
    }

    public void setPercentualMarkupPromo(BigDecimal percentualMarkupPromo) {
        this.percentualMarkupPromo = percentualMarkupPromo;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public BigDecimal getRateioQuantidadeSugerida() {
        return rateioQuantidadeSugerida;
    }

    public void setRateioQuantidadeSugerida(BigDecimal rateioQuantidadeSugerida) {
        this.rateioQuantidadeSugerida = rateioQuantidadeSugerida;
    }

    public BigDecimal getRateioQuantidadeEfetivada() {
        return rateioQuantidadeEfetivada;
    }

    public void setRateioQuantidadeEfetivada(BigDecimal rateioQuantidadeEfetivada) {
        this.rateioQuantidadeEfetivada = rateioQuantidadeEfetivada;
    }

    public BigDecimal getUltimoCusto() {
        return ultimoCusto;
    }

    public void setUltimoCusto(BigDecimal ultimoCusto) {
        this.ultimoCusto = ultimoCusto;
    }

    public Integer getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(Integer casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Integer getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    /**
     * Mixes the superclass hash with id so it stays consistent with equals, which also checks
     * super.equals and id.
     */
    @Override
    public int hashCode() {
        final int mult = 31;
        // 5 / mult is integer division, 5 / 31 = 0, so a null id adds nothing; e.g. super hash 10
        // and id 7L gives 10 * 31 + 7 = 317, with int overflow wrapping silently for large values.
        int hash = super.hashCode() * mult + (id == null ? 5 / mult : id.hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The superclass check runs first, so any state it compares must match before id is
        // considered.
        if (!super.equals(o)) return false;
        // Exact class comparison means a subclass instance never equals a ResumoReposicaoProduto,
        // even with the same id.
        if (getClass() != o.getClass()) return false;
        ResumoReposicaoProduto that = (ResumoReposicaoProduto) o;
        // Two rows that both have a null id count as equal here, so unsaved rows are distinguished
        // only by superclass state; a null id never equals a non-null one.
        if (id == null) {
            if (that.id != null) return false;
        } else if (!id.equals(that.id)) return false;
        return true;
    }

    public String getVariacaoString() {
        return variacaoString;
    }

    public void setVariacaoString(String variacaoString) {
        this.variacaoString = variacaoString;
    }

}
