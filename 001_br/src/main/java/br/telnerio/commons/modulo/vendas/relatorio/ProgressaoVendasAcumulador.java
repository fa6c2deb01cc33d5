package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Keeps running sums of gross sales, discount, surcharge, cost of goods, quantity and a set of
 * document keys, all starting at zero. accumulatorRanking adds one RankingVendasProdutoDetalhe,
 * while accumulatorTotalizador adds a whole ProgressaoVendasDadosRelatorio, including its key set.
 * Net sales and margin are not stored; their getters work them out from the current sums each time
 * they are called. As a Supplier, get returns this same instance, so every caller of get shares
 * and changes one accumulator.
 */
class ProgressaoVendasAcumulador implements Supplier<ProgressaoVendasAcumulador> {

    private BigDecimal vendaBruta;
    private BigDecimal valorDesconto;
    private BigDecimal valorAcrescimo;
    private BigDecimal cmv;
    private BigDecimal quantidade;
    /**
     * Because this is a set, a key added more than once is counted once, so its size gives the
     * number of distinct documents no matter how many item rows share a document.
     */
    private final Set<String> chaveUnicaDocumentos;

    ProgressaoVendasAcumulador() {
        this.vendaBruta = BigDecimal.ZERO;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorAcrescimo = BigDecimal.ZERO;
        this.cmv = BigDecimal.ZERO;
        this.quantidade = BigDecimal.ZERO;
        this.chaveUnicaDocumentos = new HashSet<>();
    }

    public BigDecimal getVendaBruta() {
        return vendaBruta;
    }

    public void setVendaBruta(BigDecimal vendaBruta) {
        this.vendaBruta = vendaBruta;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(BigDecimal valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public BigDecimal getValorVendaLiquida(){
        // Net is gross minus discount plus surcharge; for example, 100 minus 10 plus 5 gives 95.
        return vendaBruta.subtract(valorDesconto).add(valorAcrescimo);
    }

    public BigDecimal getCmv() {
        return cmv;
    }

    public void setCmv(BigDecimal cmv) {
        this.cmv = cmv;
    }

    public BigDecimal getValorMargem(){
        // Margin is net sales minus cost of goods; with net at 95 and cost at 60, the margin is
        // 35.
        return getValorVendaLiquida().subtract(cmv);
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Set<String> getChaveUnicaDocumentos() {
        return chaveUnicaDocumentos;
    }

    public void accumulatorRanking(RankingVendasProdutoDetalhe r){
        this.vendaBruta = this.vendaBruta.add(r.getValorTotalBruto());
        this.valorDesconto = this.valorDesconto.add(r.getValorDesconto());
        // The surcharge sum takes the detail's getOutrosValores.
        this.valorAcrescimo = this.valorAcrescimo.add(r.getOutrosValores());
        this.cmv = this.cmv.add(r.getCmv());
        this.quantidade = this.quantidade.add(r.getQuantidade());
        this.chaveUnicaDocumentos.add(r.getChaveUnicaNumeroDocumento());
    }

    public void accumulatorTotalizador(ProgressaoVendasDadosRelatorio r){
        this.vendaBruta = this.vendaBruta.add(r.getVendaBruta());
        this.valorDesconto = this.valorDesconto.add(r.getDesconto());
        this.valorAcrescimo = this.valorAcrescimo.add(r.getAcrescimo());
        this.cmv = this.cmv.add(r.getCmv());
        // The row's item count is added to quantity, so this sum counts items, not documents.
        this.quantidade = this.quantidade.add(r.getNumeroItens());
        this.chaveUnicaDocumentos.addAll(r.getChaveUnicaDocumentos());
    }

    @Override
    public ProgressaoVendasAcumulador get() {
        return this;
    }
}
