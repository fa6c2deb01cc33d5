/*
 * Holds one row of a stock movement and position report. The row carries the product, branch,
 * stock location and variation ids, a balance, several cost figures, and carga and retirada
 * shipment quantities. The balance and both shipment totals read as zero while unset, and the two
 * per-branch maps are created on first access, so callers can accumulate without setting anything
 * up first. The somar methods are the intended way to add quantities: each one updates a
 * per-branch map entry and the matching running total together.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RMovimentoPosicaoEstoqueAux extends RegistroAuxRelatorio {

    private Long idProduto;
    private String codigoFilial;
    private Long idLocalEstoque;
    private Integer variacao;
    /**
     * Stays null until it is set or first read. getSaldo then stores ZERO, so the first somarSaldo
     * starts from zero rather than failing.
     */
    private BigDecimal saldo;
    private BigDecimal custo;
    private BigDecimal custoAquisicao;
    private BigDecimal custoMedio;
    private BigDecimal custoAtual;
    private BigDecimal custoAquisicaoAtual;
    private BigDecimal custoMedioAtual;
    private Long idFilial;
    private BigDecimal quantidadeExpedicaoRetiradas;
    /**
     * Keyed by the branch key string passed to somarQuantidadeExpedicaoRetiradas. Each value is
     * the sum of every amount added under that key.
     */
    private Map<String, BigDecimal> mapQuantidadeExpedicaoRetiradasPorFilial;
    private BigDecimal quantidadeExpedicaoCargas;
    private Map<String, BigDecimal> mapQuantidadeExpedicaoCargasPorFilial;


    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public Integer getVariacao() {
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    public BigDecimal getSaldo() {
        // Replaces null in the field itself, not just in the returned value. After any read, the
        // field is no longer null.
        if (saldo == null) {
            saldo = BigDecimal.ZERO;
        }
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    /**
     * Adds through getSaldo, so a null balance counts as zero: unset plus 5 gives 5. valor must
     * not be null, because BigDecimal.add rejects null.
     */
    public void somarSaldo(BigDecimal valor) {
        this.saldo = getSaldo().add(valor);
    }

    public BigDecimal getCusto() {
        return custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    public BigDecimal getCustoAquisicao() {
        return custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public BigDecimal getCustoAtual() {
        return custoAtual;
    }

    public void setCustoAtual(BigDecimal custoAtual) {
        this.custoAtual = custoAtual;
    }

    public BigDecimal getCustoAquisicaoAtual() {
        return custoAquisicaoAtual;
    }

    public void setCustoAquisicaoAtual(BigDecimal custoAquisicaoAtual) {
        this.custoAquisicaoAtual = custoAquisicaoAtual;
    }

    public BigDecimal getCustoMedioAtual() {
        return custoMedioAtual;
    }

    public void setCustoMedioAtual(BigDecimal custoMedioAtual) {
        this.custoMedioAtual = custoMedioAtual;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public BigDecimal getQuantidadeExpedicaoCargas() {
        if (quantidadeExpedicaoCargas == null) {
            quantidadeExpedicaoCargas = BigDecimal.ZERO;
        }
        return quantidadeExpedicaoCargas;
    }

    public void setQuantidadeExpedicaoCargas(BigDecimal quantidadeExpedicaoCargas) {
        this.quantidadeExpedicaoCargas = quantidadeExpedicaoCargas;
    }

    public BigDecimal getQuantidadeExpedicaoRetiradas() {
        if (quantidadeExpedicaoRetiradas == null) {
            quantidadeExpedicaoRetiradas = BigDecimal.ZERO;
        }
        return quantidadeExpedicaoRetiradas;
    }

    public void setQuantidadeExpedicaoRetiradas(BigDecimal quantidadeExpedicaoRetiradas) {
        this.quantidadeExpedicaoRetiradas = quantidadeExpedicaoRetiradas;
    }

    /**
     * Creates the map on first use and returns the live instance. A put made through it bypasses
     * the running total that somarQuantidadeExpedicaoCargas keeps.
     */
    public Map<String, BigDecimal> getMapQuantidadeExpedicaoCargasPorFilial() {
        if (mapQuantidadeExpedicaoCargasPorFilial == null) {
            mapQuantidadeExpedicaoCargasPorFilial = new HashMap<>();
        }
        return mapQuantidadeExpedicaoCargasPorFilial;
    }

    public Map<String, BigDecimal> getMapQuantidadeExpedicaoRetiradasPorFilial() {
        if (mapQuantidadeExpedicaoRetiradasPorFilial == null) {
            mapQuantidadeExpedicaoRetiradasPorFilial = new HashMap<>();
        }
        return mapQuantidadeExpedicaoRetiradasPorFilial;
    }

    /**
     * Adds valor both to the branch entry (which starts at zero) and to the overall total.
     * Example: ("01", 2), then ("02", 3), then ("01", 1) gives map {01=3, 02=3} and total 6. The
     * total matches the map's sum only while this method is the only writer; calling
     * setQuantidadeExpedicaoCargas breaks that.
     */
    public void somarQuantidadeExpedicaoCargas(String chaveFilial, BigDecimal valor) {
        getMapQuantidadeExpedicaoCargasPorFilial()
                .put(chaveFilial, getMapQuantidadeExpedicaoCargasPorFilial()
                        .getOrDefault(chaveFilial, BigDecimal.ZERO)
                        .add(valor));
        // Goes through the getter so that a null total starts from zero instead of throwing.
        this.quantidadeExpedicaoCargas = getQuantidadeExpedicaoCargas().add(valor);
    }

    /**
     * Same pattern as the carga version, applied to the retirada map and total. The two sets of
     * figures are kept fully separate.
     */
    public void somarQuantidadeExpedicaoRetiradas(String chaveFilial, BigDecimal valor) {
        getMapQuantidadeExpedicaoRetiradasPorFilial()
                .put(chaveFilial, getMapQuantidadeExpedicaoRetiradasPorFilial()
                        .getOrDefault(chaveFilial, BigDecimal.ZERO)
                        .add(valor));
        this.quantidadeExpedicaoRetiradas = getQuantidadeExpedicaoRetiradas().add(valor);
    }
}
