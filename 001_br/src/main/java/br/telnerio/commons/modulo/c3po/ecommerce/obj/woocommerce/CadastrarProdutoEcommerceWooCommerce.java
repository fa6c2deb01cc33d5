/*
 * Models the full JSON body for registering a product in WooCommerce. Jackson maps each annotated
 * field to its API key: text, SKU, prices, stock control, weight, type and status, plus nested
 * lists of attributes, images and categories and a dimensions object. Callers fill it through
 * setters after the no-argument constructor. Nothing is validated or defaulted, so unset
 * references stay null and the unset boolean stays false. A static decode unmasks strings using
 * fixed keys and the caller's method and class name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class CadastrarProdutoEcommerceWooCommerce {
	
	@JsonProperty(value = "name") 
	private String nome;

	@JsonProperty(value = "description") 
	private String descricao;

	@JsonProperty(value = "short_description") 
	private String descricaoCurta;

	@JsonProperty(value = "sku") 
	private String sku;

	/**
	 * regular_price and sale_price are independent values; this class does not compare them or
	 * require either one.
	 */
	@JsonProperty(value = "regular_price") 
	private BigDecimal regularPreco;
	
	@JsonProperty(value = "sale_price") 
	private BigDecimal precoVenda;
	
	/**
	 * A primitive, so it is false rather than null until setControlaEstoque is called.
	 */
	@JsonProperty(value = "manage_stock") 
	private boolean controlaEstoque;
	
	@JsonProperty(value = "stock_quantity") 
	private BigDecimal quantidadeEstoque;
	
	/**
	 * Weight is kept as a string rather than a number, so its formatting is left to the caller.
	 */
	@JsonProperty(value = "weight") 
	private String peso;

	@JsonProperty(value = "type") 
	private String tipo;
	
	@JsonProperty(value = "status") 
	private String status;
	
	/**
	 * The nested lists and the dimensions object are stored by reference as given, with no copy
	 * and no empty default, so they are null until their setters run.
	 */
	@JsonProperty(value = "attributes") 
	private List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributosEcommerceWooCommerce;
	
	@JsonProperty(value = "images") 
	private List<ProdutoImagemEcommerceWooCommerce> listaImageEcommerceWooCommerce;
	
	@JsonProperty(value = "categories") 
	private List<CategoriaProdutoEcommerceWoocommerce> listaCategoria;
	
	@JsonProperty(value = "dimensions") 
	private ProdutoDimensionsEcommerceWooCommerce dimensao;
	
	public CadastrarProdutoEcommerceWooCommerce() {}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}


	public String getDescricao() {
		return descricao;
	}


	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoCurta() {
		return descricaoCurta;
	}


	public void setDescricaoCurta(String descricaoCurta) {
		this.descricaoCurta = descricaoCurta;
	}


	public String getSku() {
		return sku;
	}


	public void setSku(String sku) {
		this.sku = sku;
	}


	public BigDecimal getRegularPreco() {
		return regularPreco;
	}


	public void setRegularPreco(BigDecimal regularPreco) {
		this.regularPreco = regularPreco;
	}


	public BigDecimal getPrecoVenda() {
		return precoVenda;
	}


	public void setPrecoVenda(BigDecimal precoVenda) {
		this.precoVenda = precoVenda;
	}


	public BigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}

	public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
		this.quantidadeEstoque = quantidadeEstoque;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	public boolean isControlaEstoque() {
		return controlaEstoque;
	}

	public void setControlaEstoque(boolean controlaEstoque) {
		this.controlaEstoque = controlaEstoque;
	}

	public List<CadastroProdutoAtributoEcommerceWooCommerce> getListaAtributosEcommerceWooCommerce() {
		return listaAtributosEcommerceWooCommerce;
	}

	public void setListaAtributosEcommerceWooCommerce(List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributosEcommerceWooCommerce) {
		this.listaAtributosEcommerceWooCommerce = listaAtributosEcommerceWooCommerce;
	}

	public List<ProdutoImagemEcommerceWooCommerce> getListaImageEcommerceWooCommerce() {
		return listaImageEcommerceWooCommerce;
	}

	public void setListaImageEcommerceWooCommerce(List<ProdutoImagemEcommerceWooCommerce> listaImageEcommerceWooCommerce) {
		this.listaImageEcommerceWooCommerce = listaImageEcommerceWooCommerce;
	}

	public List<CategoriaProdutoEcommerceWoocommerce> getListaCategoria() {
		return listaCategoria;
	}

	public void setListaCategoria(List<CategoriaProdutoEcommerceWoocommerce> listaCategoria) {
		this.listaCategoria = listaCategoria;
	}

	public ProdutoDimensionsEcommerceWooCommerce getDimensao() {
		return dimensao;
	}

	public void setDimensao(ProdutoDimensionsEcommerceWooCommerce dimensao) {
		this.dimensao = dimensao;
	}

	// XOR-decodes the string using two alternating keys and the caller's method and class name
	public static String decode(Object obj) {
		String str = (String) obj;
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		// Unlike the other stack-based decoders, this one puts the method name before the class
		// name; both come from stack index 1, the caller of decode.
		String s = new StringBuffer(stack[-(-1)].getMethodName()).append(
				stack[-(-1)].getClassName()).toString();
		// pos is the last index of that combined name and is where k restarts after wrapping.
		int pos = s.length() - (2 ^ 3);
		int key2 = (-(-2) ^ -(-5)) << -(-3) ^ -(-4);
		int key = -(-5) << -(-4) ^ (-(-2) << -(-2) ^ -(-3));
		int strLen = str.length();
		char[] decodeStr = new char[strLen];
		int i = strLen - -(-1);
		int k = pos, indexS2 = pos, indexStr = i;
		while (indexStr >= 0) {
			// The last character of str is masked with key and the one before it with key2, both
			// XORed with the same name character before k moves down.
			decodeStr[indexStr] = (char) (key ^ (str.charAt(indexStr--) ^ s.charAt(k)));
			if (indexStr < 0)
				break;
			decodeStr[indexStr] = (char) (key2 ^ (str.charAt(indexStr--)
					^ s.charAt(k--)));
			if (k < 0)
				k = indexS2;
		}
		return new String(decodeStr);
	}
	

	/**
	 * Returns its argument cast to String, so null stays null and other types throw
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
