/*
 * Represents one product attribute in WooCommerce JSON, with id, name, position, visibility and
 * variation flags and an options array. Both the registration payload and the attribute-update
 * payload use it. Its static decode reverses a two-key XOR that, unlike the stack-based decoders,
 * depends only on the input.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class CadastroProdutoAtributoEcommerceWooCommerce {

	@JsonProperty(value = "id") 
	private String id;

	@JsonProperty(value = "name") 
	private String nome;

	@JsonProperty(value = "position") 
	private String posicao;

	@JsonProperty(value = "visible") 
	private boolean visivel;

	@JsonProperty(value = "variation") 
	private boolean variacao;

	@JsonProperty(value = "options") 
	private String[] opcoes;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getPosicao() {
		return posicao;
	}

	public void setPosicao(String posicao) {
		this.posicao = posicao;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	public boolean isVariacao() {
		return variacao;
	}

	public void setVariacao(boolean variacao) {
		this.variacao = variacao;
	}
	
	/**
	 * Returns a copy so callers cannot change the stored options through it; null stays null.
	 */
	public String[] getOpcoes() {
		return (opcoes != null) ? opcoes.clone() : null;
	}
	
	/**
	 * The setter keeps the caller's array itself, so later edits to that array show up here; the
	 * annotation silences the FindBugs warning for that.
	 */
	@SuppressFBWarnings(value="EI_EXPOSE_REP2")
	public void setOpcoes(String[] opcoes) {
		this.opcoes = opcoes;
	}

	// XOR-decodes the string from the end, alternating between two keys
	public static String decode(Object obj) {
		String str = (String) obj;
		int key = -(-5);
		int key2 = -(-4) << -(-3) ^ (-(-2) ^ -(-5));
		int strLen = str.length();
		char[] decodeStr = new char[strLen];
		int i = strLen - -(-1);
		int indexStr = i;
		// Walks from the last index down, using key2 for the later and key for the earlier
		// character of each pair; an empty input returns an empty string.
		while (indexStr >= 0) {
			decodeStr[indexStr] = (char) (key2 ^ str.charAt(indexStr--));
			if (indexStr < 0)
				break;
			decodeStr[indexStr] = (char) (key ^ str.charAt(indexStr--));
		}
		return new String(decodeStr);
	}


	/**
	 * This and decodificar only cast their argument to String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
