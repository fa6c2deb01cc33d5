/*
 * Holds the figures for one product price tied to a product id, a branch id and a timestamp. These
 * are the margin percentages for variable cost, other expenses and other taxes, plus cmv and the
 * price. The class is package-private, so only code in this package can create or read it. It has
 * plain getters and setters with no validation, defaults, equality or arithmetic, so every field
 * starts null until a caller sets it.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import java.math.BigDecimal;
import java.time.LocalDateTime;

class PrecoCache {

    /**
     * idProduto, idFilial and dataHora are never checked. An instance can hold any combination of
     * them, including none.
     */
    private Long idProduto;
    private Long idFilial;
    private LocalDateTime dataHora;

    /**
     * These BigDecimal values keep whatever scale and precision the caller passed. Nothing here
     * rounds or normalises them.
     */
    private BigDecimal percentualCustoVariavelMargem;
    private BigDecimal percentualOutrasDespesasMargem;
    private BigDecimal percentualOutrosImpostosMargem;
    private BigDecimal cmv;
    private BigDecimal preco;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public BigDecimal getPercentualCustoVariavelMargem() {
        return percentualCustoVariavelMargem;
    }

    public void setPercentualCustoVariavelMargem(BigDecimal percentualCustoVariavelMargem) {
        this.percentualCustoVariavelMargem = percentualCustoVariavelMargem;
    }

    public BigDecimal getPercentualOutrasDespesasMargem() {
        return percentualOutrasDespesasMargem;
    }

    public void setPercentualOutrasDespesasMargem(BigDecimal percentualOutrasDespesasMargem) {
        this.percentualOutrasDespesasMargem = percentualOutrasDespesasMargem;
    }

    public BigDecimal getPercentualOutrosImpostosMargem() {
        return percentualOutrosImpostosMargem;
    }

    public void setPercentualOutrosImpostosMargem(BigDecimal percentualOutrosImpostosMargem) {
        this.percentualOutrosImpostosMargem = percentualOutrosImpostosMargem;
    }

    public BigDecimal getCmv() {
        return cmv;
    }

    public void setCmv(BigDecimal cmv) {
        this.cmv = cmv;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
}
