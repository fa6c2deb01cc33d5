/*
 * Describes one image attached to a product: its type, raw bytes or a path, a description, a
 * variation reference and the identifiers it carries for external integrations. The byte array is
 * copied on both set and get, so the stored bytes can only change through setImagem. The
 * BDTransient flag and strings (imagemAlterada, descricaoVariacao, caminhoEnvioWooCommerce) are
 * never set by the class itself and start as false or null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;

public class ProdutoImagem extends AbstractPojo {

    /**
     * Java serialization compares this fixed value rather than one computed from the class
     * structure, so adding a field does not change it on its own.
     */
    public static final long serialVersionUID = 211474661432426674L;
    private Long id;
    private Long idProduto;
    private TipoProdutoImagem tipoImagem;
    private byte[] imagem;
    private String caminhoImagem;
    private String descricao;
    private String idControleEcommerce;
    private Long variacao;
    private Long idMagazord;
    /**
     * Primitive int, so an unset code reads as 0, unlike variacao, which stays null until set.
     */
    private int codigoVariacao;
    private String codigoWooCommerce;
    private String caminhoWooCommerce;

    @BDTransient
    private boolean imagemAlterada;

    @BDTransient
    private String descricaoVariacao;

    @BDTransient
    private String caminhoEnvioWooCommerce;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public TipoProdutoImagem getTipoImagem() {
        return tipoImagem;
    }

    public void setTipoImagem(TipoProdutoImagem tipoImagem) {
        this.tipoImagem = tipoImagem;
    }

    /**
     * Returns a fresh copy on every call, so each call allocates an array the size of the image
     * and edits to it never reach the stored bytes; null stays null.
     */
    public byte[] getImagem() {
        return this.imagem != null ? this.imagem.clone() : null;
    }

    /**
     * Stores a copy, so later edits to the caller's array leave this image unchanged.
     */
    public void setImagem(byte[] imagem) {
        this.imagem = imagem != null ? imagem.clone() : null;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCaminhoImagem() {
        return caminhoImagem;
    }

    public void setCaminhoImagem(String caminhoImagem) {
        this.caminhoImagem = caminhoImagem;
    }

    public String getIdControleEcommerce() {
        return idControleEcommerce;
    }

    public void setIdControleEcommerce(String idControleEcommerce) {
        this.idControleEcommerce = idControleEcommerce;
    }

    @Override
    public String toString() {
        // Requires tipoImagem to be set; with it null, getTipoImagem().toString() throws
        // NullPointerException.
        return getTipoImagem().toString();
    }

    /**
     * Starts false and changes only through setImagemAlterada; setImagem does not raise it.
     */
    public boolean isImagemAlterada() {
        return imagemAlterada;
    }

    public void setImagemAlterada(boolean imagemAlterada) {
        this.imagemAlterada = imagemAlterada;
    }

    public Long getVariacao() {
        return variacao;
    }

    public void setVariacao(Long variacao) {
        this.variacao = variacao;
    }

    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    public void setDescricaoVariacao(String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }

    public Long getIdMagazord() {
        return idMagazord;
    }

    public void setIdMagazord(Long idMagazord) {
        this.idMagazord = idMagazord;
    }

    public int getCodigoVariacao() {
        return codigoVariacao;
    }

    public void setCodigoVariacao(int codigoVariacao) {
        this.codigoVariacao = codigoVariacao;
    }

    public String getCodigoWooCommerce() {
        return codigoWooCommerce;
    }

    public void setCodigoWooCommerce(String codigoWooCommerce) {
        this.codigoWooCommerce = codigoWooCommerce;
    }

    public String getCaminhoWooCommerce() {
        return caminhoWooCommerce;
    }

    public void setCaminhoWooCommerce(String caminhoWooCommerce) {
        this.caminhoWooCommerce = caminhoWooCommerce;
    }

    public String getCaminhoEnvioWooCommerce() {
        return caminhoEnvioWooCommerce;
    }

    public void setCaminhoEnvioWooCommerce(String caminhoEnvioWooCommerce) {
        this.caminhoEnvioWooCommerce = caminhoEnvioWooCommerce;
    }
}
