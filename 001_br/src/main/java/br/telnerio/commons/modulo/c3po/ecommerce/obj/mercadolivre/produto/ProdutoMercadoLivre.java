/*
 * Models one listing in the marketplace's JSON, read and written by Jackson. Most fields carry
 * @JsonProperty to tie a Portuguese or camelCase name to a snake_case key, and every field except
 * produto has NON_NULL, so serializing a partly filled object writes only the keys that were set.
 * Fields with no rename are written under their Java names when non-null, and produto is ignored
 * by Jackson. Lists can be set whole or built one item at a time with the add methods, which
 * create the list on the first call. ProdutoMercadoLivreRetorno extends this class with further
 * response fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdutoMercadoLivre {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String id;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("listing_type_id")
    // Atributo que define de qual tipo será o anuncio do produto
    private String tipoAnuncio;
    /**
     * Without a rename this is written under its own name "idTipoAnuncio" whenever it is non-null,
     * alongside listing_type_id.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long idTipoAnuncio;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("title")
    private String titulo;
    /**
     * BigDecimal holds the quantity exactly as parsed, with no float rounding; the same holds for
     * preco and quantidadeVendida.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("available_quantity")
    private BigDecimal estoque;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("category_id")
    private String categoria;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("buying_mode")
    private String buyingMode;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("currency_id")
    private String currencyId;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("inventory_id")
    private String idInventario;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("price")
    private BigDecimal preco;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("pictures")
    private List<ImagemProdutoMercadoLivre> imagens;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("description")
    private DescricaoMercadoLivre descricaoMercadoLivre;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("attributes")
    private List<Atributo> atributos;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("shipping")
    private Shipping shipping;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("sale_terms")
    private List<SaleTerms> saleTerms;
    /**
     * The wrapper Boolean gives three states: null drops the key from the output, while
     * Boolean.FALSE is written as false.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("accepts_mercadopago")
    private Boolean aceitaMercadoPago;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("variations")
    private List<ProdutoVariacaoMercadoLivre> variacoes;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("location")
    private Location location;
    /**
     * Unrenamed, so it maps to the JSON key "status".
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String status;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("sub_status")
    private List<String> subStatus;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("sold_quantity")
    private BigDecimal quantidadeVendida;
    /**
     * Jackson neither writes nor fills this field, so it holds only what setProduto puts in and
     * never leaves the process through this mapping.
     */
    @JsonIgnore
    private String produto;
    /**
     * Public, so code can assign it directly without the setter; it has no rename, so when
     * non-null it is written under "idConfiguracaoEcommerce", and the three fields below likewise
     * go out under their own names.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public Long idConfiguracaoEcommerce;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String modoShippingMercadoLivre;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean freteGratis;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean retiradaLocal;
    /**
     * Bound to a Long, so family_id has to arrive as a JSON number or a numeric string for Jackson
     * to read it.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("family_id")
    private Long codigoFamilia;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("family_name")
    private String nomeFamilia;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("user_product_id")
    private String codigoUserProduct;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipoAnuncio() {
        return tipoAnuncio;
    }

    public void setTipoAnuncio(String tipoAnuncio) {
        this.tipoAnuncio = tipoAnuncio;
    }

    public Long getIdTipoAnuncio() {
        return idTipoAnuncio;
    }

    public void setIdTipoAnuncio(Long idTipoAnuncio) {
        this.idTipoAnuncio = idTipoAnuncio;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public void setEstoque(BigDecimal estoque) {
        this.estoque = estoque;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getBuyingMode() {
        return buyingMode;
    }

    public void setBuyingMode(String buyingMode) {
        this.buyingMode = buyingMode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public List<ImagemProdutoMercadoLivre> getImagens() {
        return imagens;
    }

    public void setImagens(List<ImagemProdutoMercadoLivre> imagens) {
        this.imagens = imagens;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    /**
     * Returns the wrapper as stored, so a caller that unboxes it gets a NullPointerException when
     * the value was never set.
     */
    public Boolean isAceitaMercadoPago() {
        return aceitaMercadoPago;
    }

    public void setAceitaMercadoPago(Boolean aceitaMercadoPago) {
        this.aceitaMercadoPago = aceitaMercadoPago;
    }

    public List<ProdutoVariacaoMercadoLivre> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(List<ProdutoVariacaoMercadoLivre> variacoes) {
        this.variacoes = variacoes;
    }

    /**
     * Creates the list on first use, so variacoes stays null, and is left out of the JSON, until a
     * variation is added. Later calls append to whatever list is held, including one passed to
     * setVariacoes, with no check for null or duplicate entries.
     */
    public void addVariacao(ProdutoVariacaoMercadoLivre variacao) {
        if (this.variacoes == null) {
            this.variacoes = new ArrayList<>();
        }
        this.variacoes.add(variacao);
    }

    public List<SaleTerms> getSaleTerms() {
        return saleTerms;
    }

    public void setSaleTerms(List<SaleTerms> saleTerms) {
        this.saleTerms = saleTerms;
    }

    /**
     * Same lazy start as addVariacao: the first sale term creates an ArrayList and each further
     * call appends, so adding the same term twice lists it twice.
     */
    public void addSaleTerms(SaleTerms saleTerm) {
        if (this.saleTerms == null) {
            this.saleTerms = new ArrayList<>();
        }
        this.saleTerms.add(saleTerm);
    }

    public List<Atributo> getAtributos() {
        return atributos;
    }

    public void setAtributos(List<Atributo> atributos) {
        this.atributos = atributos;
    }

    /**
     * Appends one attribute, creating the list when it is still null; a list given earlier to
     * setAtributos is the one that grows, so the caller's own list changes too.
     */
    public void addAtributos(Atributo atributo) {
        if (this.atributos == null) {
            this.atributos = new ArrayList<>();
        }
        this.atributos.add(atributo);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public DescricaoMercadoLivre getDescricaoMercadoLivre() {
        return descricaoMercadoLivre;
    }

    public void setDescricaoMercadoLivre(DescricaoMercadoLivre descricaoMercadoLivre) {
        this.descricaoMercadoLivre = descricaoMercadoLivre;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(List<String> subStatus) {
        this.subStatus = subStatus;
    }

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    public String getIdInventario() {
        return idInventario;
    }

    public void setIdInventario(String idInventario) {
        this.idInventario = idInventario;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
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

    /**
     * freteGratis and retiradaLocal are wrappers, so null (never set, and omitted from output) is
     * distinct from false.
     */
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

    public String getNomeFamilia() {
	return nomeFamilia;
    }

    public void setNomeFamilia(String nomeFamilia) {
	this.nomeFamilia = nomeFamilia;
    }

    public Long getCodigoFamilia() {
	return codigoFamilia;
    }

    public void setCodigoFamilia(Long codigoFamilia) {
	this.codigoFamilia = codigoFamilia;
    }

    public String getCodigoUserProduct() {
	return codigoUserProduct;
    }

    public void setCodigoUserProduct(String codigoUserProduct) {
	this.codigoUserProduct = codigoUserProduct;
    }

}
