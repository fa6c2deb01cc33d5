/*
 * Holds the stock balances of one product for a company, a branch and a stock location. The two
 * balance getters turn a missing value into zero, so readers can do arithmetic without null
 * checks.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;

public class ProdutoEstoqueREST {

    private Long idEmpresa;
    private Long idProduto;
    private BigDecimal saldoEstoquePrevisto;
    private BigDecimal saldoEstoqueTotal;
    private Long idFilial;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
    
    /**
     * This is an ordinary field even though it sits between the accessors; the full constructor
     * and its own setter fill it.
     */
    private Long idLocalEstoque;

    public ProdutoEstoqueREST() {
    }

    /**
     * The argument order is product, company, branch, location, forecast balance, total balance,
     * which differs from the field order above, so swapping two Long ids or the two balances still
     * compiles.
     */
    public ProdutoEstoqueREST(Long idProduto, Long idEmpresa, Long idFilial, Long idLocalEstoque, BigDecimal saldoEstoquePrevisto, BigDecimal saldoEstoqueTotal) {
        this.idProduto = idProduto;
        this.idEmpresa = idEmpresa;
        this.saldoEstoquePrevisto = saldoEstoquePrevisto;
        this.saldoEstoqueTotal = saldoEstoqueTotal;
        this.idFilial = idFilial;
        this.idLocalEstoque = idLocalEstoque;
    }

    public BigDecimal getSaldoEstoquePrevisto() {
        // A null balance is replaced by BigDecimal.ZERO and stored, so the field is no longer null
        // after the first read; setting null brings this default back on the next read.
        if (this.saldoEstoquePrevisto == null) {
            this.saldoEstoquePrevisto = BigDecimal.ZERO;
        }
        return saldoEstoquePrevisto;
    }

    public void setSaldoEstoquePrevisto(BigDecimal saldoEstoquePrevisto) {
        this.saldoEstoquePrevisto = saldoEstoquePrevisto;
    }

    public BigDecimal getSaldoEstoqueTotal() {
        // Follows the same rule as the forecast balance: null reads back as zero, and that zero is
        // kept.
        if (this.saldoEstoqueTotal == null) {
            this.saldoEstoqueTotal = BigDecimal.ZERO;
        }
        return saldoEstoqueTotal;
    }

    public void setSaldoEstoqueTotal(BigDecimal saldoEstoqueTotal) {
        this.saldoEstoqueTotal = saldoEstoqueTotal;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }
}
