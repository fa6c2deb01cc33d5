/*
 * Holds one detail line of a price change: the price list (idPauta) and branch it applies to, the
 * original and new price, and idProdutoAlteracaoPreco naming the change it belongs to, the element
 * type kept in ProdutoAlteracaoPrecoRegistro.getPautasPreco.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoAlteracaoPrecoRegistroPautaPreco extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;
    /**
     * A bare Long, not an object reference; it stays null until a caller sets it.
     */
    private Long idProdutoAlteracaoPreco;
    private Long idPauta;
    private Long idFilial;
    /**
     * precoOriginal and precoNovo are nullable and stored unchanged; nothing here checks their
     * scale or sign.
     */
    private BigDecimal precoOriginal;
    private BigDecimal precoNovo;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProdutoAlteracaoPreco() {
        return idProdutoAlteracaoPreco;
    }

    public void setIdProdutoAlteracaoPreco(Long idProdutoAlteracaoPreco) {
        this.idProdutoAlteracaoPreco = idProdutoAlteracaoPreco;
    }

    public Long getIdPauta() {
        return idPauta;
    }

    public void setIdPauta(Long idPauta) {
        this.idPauta = idPauta;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getPrecoNovo() {
        return precoNovo;
    }

    public void setPrecoNovo(BigDecimal precoNovo) {
        this.precoNovo = precoNovo;
    }

    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }
}
