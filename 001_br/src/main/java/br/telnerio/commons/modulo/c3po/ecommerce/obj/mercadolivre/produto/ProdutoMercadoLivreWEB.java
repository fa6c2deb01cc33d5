/*
 * Holds one marketplace listing as flat fields (identifier, title, price, stock, listing type,
 * shipping options, family and status) plus its list of attribute objects, read and written
 * through plain accessors with no validation. It also carries static string helpers: unscramble
 * reverses an alternating two-key XOR applied from the end of the string, and the other helpers
 * only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoMercadoLivreWEB {

    private String id;

    private String titulo;

    private BigDecimal preco;

    /**
     * Stock is a BigDecimal like the price, so fractional quantities can be held without rounding.
     */
    private BigDecimal estoque;

    private Long idTipoAnuncio;

    public Long idConfiguracaoEcommerce;


    private String modoShippingMercadoLivre;

    private Boolean freteGratis;

    private Boolean retiradaLocal;


    private String produto;

    private Long codigoFamilia;

    private String nomeFamilia;

    private String codigoUserProduct;

    private String status;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through the getter; it stays null until set.
     */
    private List<ProdutoAtributoMercadoLivreWEB> atributos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public void setEstoque(BigDecimal estoque) {
        this.estoque = estoque;
    }

    public Long getIdTipoAnuncio() {
        return idTipoAnuncio;
    }

    public void setIdTipoAnuncio(Long idTipoAnuncio) {
        this.idTipoAnuncio = idTipoAnuncio;
    }

    public Long getIdConfiguracaoEcommerce() {
        return idConfiguracaoEcommerce;
    }

    public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
    }

    public String getModoShippingMercadoLivre() {
        return modoShippingMercadoLivre;
    }

    public void setModoShippingMercadoLivre(String modoShippingMercadoLivre) {
        this.modoShippingMercadoLivre = modoShippingMercadoLivre;
    }

    public Boolean getFreteGratis() {
        return freteGratis;
    }

    public void setFreteGratis(Boolean freteGratis) {
        this.freteGratis = freteGratis;
    }

    public Boolean getRetiradaLocal() {
        return retiradaLocal;
    }

    public void setRetiradaLocal(Boolean retiradaLocal) {
        this.retiradaLocal = retiradaLocal;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public Long getCodigoFamilia() {
        return codigoFamilia;
    }

    public void setCodigoFamilia(Long codigoFamilia) {
        this.codigoFamilia = codigoFamilia;
    }

    public String getNomeFamilia() {
        return nomeFamilia;
    }

    public void setNomeFamilia(String nomeFamilia) {
        this.nomeFamilia = nomeFamilia;
    }

    public String getCodigoUserProduct() {
        return codigoUserProduct;
    }

    public void setCodigoUserProduct(String codigoUserProduct) {
        this.codigoUserProduct = codigoUserProduct;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ProdutoAtributoMercadoLivreWEB> getAtributos() {
        return atributos;
    }

    public void setAtributos(List<ProdutoAtributoMercadoLivreWEB> atributos) {
        this.atributos = atributos;
    }

    // Walks the string from the end, XOR-ing characters alternately with two fixed keys.
    public static String unscramble(Object obj) {

        // A non-String argument throws ClassCastException here, and a null argument fails at
        // length(); an empty string yields an empty result.
        String original = (String) obj;
        char[] uncrypt = new char[original.length()];
        // Index i moves down twice per pass, so keys are assigned by distance from the end: for a
        // three-character input, index 2 uses 81, index 1 uses 48, index 0 uses 81, and the inner
        // check then ends the loop.
        for (int i = original.length() - 1; i >= 0; i--) {
            uncrypt[i] = (char) (original.charAt(i) ^ 81);
            // The pre-decrement moves to the second character of the pair; breaking here keeps an
            // odd-length string from reading index -1.
            if (--i < 0) break;
            uncrypt[i] = (char) (original.charAt(i) ^ 48);
        }
        // XOR with the same key undoes itself, so passing this method's output back through it
        // returns the original input.
        return new String(uncrypt);
    }

    /**
     * Returns its argument cast to String, passing null through and throwing ClassCastException
     * for any other type; the four helpers below behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String decodeTexto(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }
}
