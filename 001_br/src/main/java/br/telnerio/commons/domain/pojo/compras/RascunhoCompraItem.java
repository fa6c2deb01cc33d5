/*
 * Models one line of a purchase draft for a branch, supplier and product, with suggested and
 * adjusted quantities and prices. Several getters replace a missing number with a default and
 * store it in the field: supplier 0, package size 1, suggested quantities and base prices zero,
 * and adjusted quantity equal to the suggested one. getQuantidadeFinal, getTotal and
 * getVariacaoPrecoCompra work their results out from these getters on each call instead of storing
 * them, so they follow any later setter calls.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RascunhoCompraItem  extends AbstractPojo {
    
    public static final long serialVersionUID=1L;
    private Long id;
    private Long idFilial;
    private Long idFornecedor;
    private Long idProduto;
    private Long idUnidadeMedida;
    private Long idEmbalagem;
    private BigDecimal embalagem;
    private BigDecimal quantidadeSugeridaUNPrincipal;
    private BigDecimal quantidadeSugerida;
    private BigDecimal quantidadeAjustada;
    private BigDecimal precoCompraUNPrincipal;
    private BigDecimal precoCompra;
    private BigDecimal precoCompraAjustado;
    private int variacao;
    @BDTransient
    private String filial;
    @BDTransient
    private String descricaoVariacao;
    @BDTransient
    private String unidadeMedida;
    @BDTransient
    private String unidadeMedidaComEmbalagem;
    /**
     * This is the number of decimal places getQuantidadeFinal rounds to. Being an int, it is 0
     * when never set, which gives whole units.
     */
    @BDTransient
    private int casasDecimaisUnidade;
    @BDTransient
    private int casasDecimaisCusto;
    @BDTransient
    private String codigoProduto;
    @BDTransient
    private String eanProduto;
    @BDTransient
    private String nomeProduto;
    

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the idFilial
     */
    public Long getIdFilial() {
        return idFilial;
    }

    /**
     * @param idFilial the idFilial to set
     */
    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * @return the idFornecedor
     */
    public Long getIdFornecedor() {
        // Stores 0L in the field on the first read, so this getter never returns null, and reading
        // it changes the object.
        if (idFornecedor == null){
            idFornecedor = 0L;
        }
        return idFornecedor;
    }

    /**
     * @param idFornecedor the idFornecedor to set
     */
    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    /**
     * @return the idProduto
     */
    public Long getIdProduto() {
        return idProduto;
    }

    /**
     * @param idProduto the idProduto to set
     */
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    /**
     * @return the idEmbalagem
     */
    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    /**
     * @param idEmbalagem the idEmbalagem to set
     */
    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public BigDecimal getEmbalagem() {
        // A missing package size counts as 1, so getQuantidadeFinal then returns the adjusted
        // quantity itself, only rescaled.
        if (embalagem == null){
            embalagem = BigDecimal.ONE;
        }
        return embalagem;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    /**
     * @return the codigoProduto
     */
    public String getCodigoProduto() {
        return codigoProduto;
    }

    /**
     * @param codigoProduto the codigoProduto to set
     */
    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    /**
     * @return the eanProduto
     */
    public String getEanProduto() {
        return eanProduto;
    }

    /**
     * @param eanProduto the eanProduto to set
     */
    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public BigDecimal getQuantidadeSugeridaUNPrincipal() {
        // As with quantidadeSugerida, precoCompra and precoCompraUNPrincipal, a null value becomes
        // zero and is stored, so arithmetic on the result does not meet null.
        if (quantidadeSugeridaUNPrincipal == null){
            quantidadeSugeridaUNPrincipal = BigDecimal.ZERO;
        }
        return quantidadeSugeridaUNPrincipal;
    }

    public void setQuantidadeSugeridaUNPrincipal(BigDecimal quantidadeSugeridaUNPrincipal) {
        this.quantidadeSugeridaUNPrincipal = quantidadeSugeridaUNPrincipal;
    }

    /**
     * @return the quantidadeSugerida
     */
    public BigDecimal getQuantidadeSugerida() {
        if (quantidadeSugerida == null){
            quantidadeSugerida = BigDecimal.ZERO;
        }
        return quantidadeSugerida;
    }

    /**
     * @param quantidadeSugerida the quantidadeSugerida to set
     */
    public void setQuantidadeSugerida(BigDecimal quantidadeSugerida) {
        this.quantidadeSugerida = quantidadeSugerida;
    }

    /**
     * @return the quantidadeAjustada
     */
    public BigDecimal getQuantidadeAjustada() {
        // Falls back to the suggested quantity, which is zero if that is also unset, and keeps
        // that value. Once this has been read, a later setQuantidadeSugerida does not move the
        // adjusted quantity.
        if (quantidadeAjustada == null){
            quantidadeAjustada = this.getQuantidadeSugerida();
        }
        return quantidadeAjustada;
    }

    /**
     * @param quantidadeAjustada the quantidadeAjustada to set
     */
    public void setQuantidadeAjustada(BigDecimal quantidadeAjustada) {
        this.quantidadeAjustada = quantidadeAjustada;
    }

    /**
     * Multiplies the adjusted quantity by the package size and rounds half-even to
     * casasDecimaisUnidade places. For example, 3 × 12 with 0 places gives 36, and 2.5 × 1 with 0
     * places gives 2, because the half goes to the even neighbour.
     */
    public BigDecimal getQuantidadeFinal() {
        return this.getQuantidadeAjustada()
                    .multiply(this.getEmbalagem())
                    .setScale(this.getCasasDecimaisUnidade(), RoundingMode.HALF_EVEN);
    }

    public BigDecimal getPrecoCompraUNPrincipal() {
        if (precoCompraUNPrincipal == null){
            precoCompraUNPrincipal = BigDecimal.ZERO;
        }
        return precoCompraUNPrincipal;
    }

    /**
     * @param precoCompraUNPrincipal the precoCompraUNPrincipal to set
     */
    public void setPrecoCompraUNPrincipal(BigDecimal precoCompraUNPrincipal) {
        this.precoCompraUNPrincipal = precoCompraUNPrincipal;
    }

    /**
     * @return the precoCompra
     */
    public BigDecimal getPrecoCompra() {
        if (precoCompra == null){
            precoCompra = BigDecimal.ZERO;
        }
        return precoCompra;
    }

    /**
     * @param precoCompra the precoCompra to set
     */
    public void setPrecoCompra(BigDecimal precoCompra) {
        this.precoCompra = precoCompra;
    }

    /**
     * @return the precoCompraAjustado
     */
    public BigDecimal getPrecoCompraAjustado() {
        // Unlike the other prices, this one has no default and may return null. getTotal and
        // getVariacaoPrecoCompra pass it straight into BigDecimal arithmetic, so it must be set
        // before they are called.
        return precoCompraAjustado;
    }

    /**
     * @param precoCompraAjustado the precoCompraAjustado to set
     */
    public void setPrecoCompraAjustado(BigDecimal precoCompraAjustado) {
        this.precoCompraAjustado = precoCompraAjustado;
    }
 
    /**
     * @return the total
     */
    public BigDecimal getTotal() {
        // Multiplies the adjusted quantity, not getQuantidadeFinal, by the adjusted price and
        // rounds half-even to 2 places: 3 × 10.555 = 31.665 becomes 31.66. A null adjusted price
        // makes multiply throw NullPointerException.
        BigDecimal total = this.getQuantidadeAjustada()
                           .multiply(this.getPrecoCompraAjustado())
                           .setScale(2, RoundingMode.HALF_EVEN);
        return total;
    }

    public BigDecimal getVariacaoPrecoCompra() {
        // Starts at zero so that an unchanged price returns 0 without dividing.
        BigDecimal variacaoPrecoCompra = BigDecimal.ZERO;
        BigDecimal delta = this.getPrecoCompraAjustado().subtract(this.getPrecoCompra());
        // compareTo ignores scale, so 10 against 10.00 still counts as no change and skips the
        // division.
        if (delta.compareTo(BigDecimal.ZERO) != 0){
            // The ratio is taken at 10 decimal places, multiplied by Util.CEM, then cut to 2
            // places. For example, a base of 8 and an adjusted price of 10 give 2 / 8 =
            // 0.2500000000 before the multiplication. A zero precoCompra with a nonzero adjusted
            // price makes divide throw ArithmeticException.
            variacaoPrecoCompra = delta.divide(this.getPrecoCompra(), 10, RoundingMode.HALF_EVEN)
                    .multiply(Util.CEM)
                    .setScale(2, RoundingMode.HALF_EVEN);
        }
        return variacaoPrecoCompra;
    }

    /**
     * @return the variacao
     */
    public int getVariacao() {
        return variacao;
    }

    /**
     * @param variacao the variacao to set
     */
    public void setVariacao(int variacao) {
        this.variacao = variacao;
    }

    /**
     * @return the filial
     */
    public String getFilial() {
        return filial;
    }

    /**
     * @param filial the filial to set
     */
    public void setFilial(String filial) {
        this.filial = filial;
    }

    /**
     * @return the descricaoVariacao
     */
    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    /**
     * @param descricaoVariacao the descricaoVariacao to set
     */
    public void setDescricaoVariacao(String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }

    /**
     * @return the nomeProduto
     */
    public String getNomeProduto() {
        return nomeProduto;
    }

    /**
     * @param nomeProduto the nomeProduto to set
     */
    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    /**
     * @return the unidadeMedida
     */
    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    /**
     * @param unidadeMedida the unidadeMedida to set
     */
    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
    
    public String getUnidadeMedidaComEmbalagem() {
        // Copies unidadeMedida on the first read and keeps it, so setting unidadeMedida afterwards
        // does not change this value. If unidadeMedida is still null, this field stays null and
        // the copy is tried again on the next call.
        if (unidadeMedidaComEmbalagem == null) {
            unidadeMedidaComEmbalagem = unidadeMedida;
        }
        return unidadeMedidaComEmbalagem;
    }

    public void setUnidadeMedidaComEmbalagem(String unidadeMedidaComEmbalagem) {
        this.unidadeMedidaComEmbalagem = unidadeMedidaComEmbalagem;
    }

    /**
     * getQuantidadeFinal uses this as its rounding scale. A negative value would make setScale
     * round to tens, hundreds and so on.
     */
    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    /**
     * @return the casasDecimaisCusto
     */
    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    /**
     * @param casasDecimaisCusto the casasDecimaisCusto to set
     */
    public void setCasasDecimaisCusto(int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }
    
    
	
}
