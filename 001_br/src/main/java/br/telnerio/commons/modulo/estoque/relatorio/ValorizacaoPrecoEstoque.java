/*
 * Holds, package-private, a product's unit price at one branch for stock valuation, together with
 * its margin/markup, its ModoCalculoPreco mode and a decimal-place count. Only the price is
 * rounded, and only when it is read: the stored value keeps its full precision. The mode and
 * margin are carried along for the caller and are not used in any calculation here.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;

import java.math.BigDecimal;
import java.math.RoundingMode;

class ValorizacaoPrecoEstoque {

    private Long idProduto;
    private Long idFilial;
    private BigDecimal preco;
    private BigDecimal margemMarkup;
    private ModoCalculoPreco modoCalculo;
    /**
     * Read only by getPreco. It is the scale passed to setScale, so a value of 2 gives results
     * such as 12.50.
     */
    private int casasDecimais;

    public ValorizacaoPrecoEstoque(Long produto, Long filial, BigDecimal precoUnitario, BigDecimal margem, ModoCalculoPreco modo, int casas) {
        this.idProduto = produto;
        this.idFilial = filial;
        this.preco = precoUnitario;
        this.margemMarkup = margem;
        this.modoCalculo = modo;
        this.casasDecimais = casas;
    }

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

    public BigDecimal getPreco() {
        // Rescales with HALF_EVEN on every read. With 2 places, 12.345 reads as 12.34, 12.355 as
        // 12.36, and 12.5 is padded to 12.50. A null preco fails here.
        return preco.setScale(this.getCasasDecimais(), RoundingMode.HALF_EVEN);
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getMargemMarkup() {
        return margemMarkup;
    }

    public void setMargemMarkup(BigDecimal margemMarkup) {
        this.margemMarkup = margemMarkup;
    }

    public ModoCalculoPreco getModoCalculo() {
        return modoCalculo;
    }

    public void setModoCalculo(ModoCalculoPreco modoCalculo) {
        this.modoCalculo = modoCalculo;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }
}
