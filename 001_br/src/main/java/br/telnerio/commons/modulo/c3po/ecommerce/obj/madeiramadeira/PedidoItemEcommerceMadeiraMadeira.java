package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoItemEcommerceMadeiraMadeira {

	@JsonProperty("item")
	private String sequencia;
	
	@JsonProperty("mm_product_id")
	private String idProdutoMM;
	
	@JsonProperty("sku")
	private String idProduto;
	
	@JsonProperty("description")
	private String descricao;
	
	/**
	 * Primitive int, so an absent "quantity" reads as 0, not null.
	 */
	@JsonProperty("quantity")
	private int quantidade;
	
	@JsonProperty("unity")
	private String unidadeMedida;
	
	@JsonProperty("price_unity")
	private BigDecimal precoUnitario;
	
	@JsonProperty("price_total")
	private BigDecimal precoTotal;

	/**
	 * @return the sequencia
	 */
	public String getSequencia() {
		return sequencia;
	}

	/**
	 * @param sequencia the sequencia to set
	 */
	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}

	/**
	 * @return the idProdutoMM
	 */
	public String getIdProdutoMM() {
		return idProdutoMM;
	}

	/**
	 * @param idProdutoMM the idProdutoMM to set
	 */
	public void setIdProdutoMM(String idProdutoMM) {
		this.idProdutoMM = idProdutoMM;
	}

	/**
	 * @return the idProduto
	 */
	public String getIdProduto() {
		return idProduto;
	}

	/**
	 * @param idProduto the idProduto to set
	 */
	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return the quantidade
	 */
	public int getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade the quantidade to set
	 */
	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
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

	/**
	 * @return the precoUnitario
	 */
	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	/**
	 * @param precoUnitario the precoUnitario to set
	 */
	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	/**
	 * @return the precoTotal
	 */
	public BigDecimal getPrecoTotal() {
		return precoTotal;
	}

	/**
	 * @param precoTotal the precoTotal to set
	 */
	public void setPrecoTotal(BigDecimal precoTotal) {
		this.precoTotal = precoTotal;
	}

	/**
	 * Decodifica o texto com XOR, usando como chave o nome do metodo
	 * chamador seguido do nome da sua classe.
	 */
	public static String decodificarTexto(final Object valorEntrada) {
		// Frame 0 is this method, so frame 1 is the caller. Renaming the calling method or class,
		// or moving it to another package, changes the key and therefore the output.
		final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// The key is the method name followed by the fully qualified class name.
		final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		final int ultimoIndiceChave = chave.length() - 1;
		// A non-String argument throws ClassCastException, and null throws NullPointerException at
		// length().
		final String texto = (String) valorEntrada;
		final char[] cArray = new char[texto.length()];
		final int mascaraPar = 96;
		final int mascaraImpar = 97;
		// Walks from the end, two chars per key char: the char at c is XORed with mask 97, the one
		// before it with 96, both with the same key char. For length 5 and key length 3, indexes 4
		// and 3 use key[2], 2 and 1 use key[1], and 0 uses key[0] with mask 97.
		int indiceChave = ultimoIndiceChave;
		int c = texto.length() - 1;
		while(c >= 0){
			cArray[c] = (char) (mascaraImpar^(texto.charAt(c)^chave.charAt(indiceChave)));
			c--;
			if(c < 0){
				break;
			}
			cArray[c] = (char) (mascaraPar^(texto.charAt(c)^chave.charAt(indiceChave)));
			c--;
			indiceChave--;
			// Wraps to the last key char once the start is passed, so text longer than twice the
			// key still decodes.
			if(indiceChave < 0){
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(cArray);
	}
}
