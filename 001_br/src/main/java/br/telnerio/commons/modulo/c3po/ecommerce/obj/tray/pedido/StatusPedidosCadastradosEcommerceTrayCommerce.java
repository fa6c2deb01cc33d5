/*
 * Maps one registered order status from the id, type, description and status JSON keys. Its
 * decodificar XORs text against a key built from the caller's method and class names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StatusPedidosCadastradosEcommerceTrayCommerce {

	@JsonProperty("id")
	private Long id;

	@JsonProperty("type")
	private String tipo;

	@JsonProperty("description")
	private String descricao;

	@JsonProperty("status")
	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Decodifica um texto ofuscado usando como chave o nome do método e da
	 * classe que chamou este método.
	 */
	public static String decodificar(Object target) {
		final String texto = (String) target;
		// Element 0 of this stack trace is decodificar itself, so element 1 is its direct caller.
		// Calling it from another method or class changes the key and the output.
		final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		final int ultimoIndiceChave = chave.length() - 1;
		final int tamanho = texto.length();
		final char[] resultado = new char[tamanho];
		final int chaveAlternada = 1;
		final int chaveUltimo = 17;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;

		// The key index moves back once per two characters and wraps to its end. For a 4-character
		// text and a 3-character key, positions 3 and 2 use key[2] with 17 and 1, and positions 1
		// and 0 use key[1] with 17 and 1.
		while (indice >= 0) {
			resultado[indice] = (char) (chaveUltimo ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) break;
			resultado[indice] = (char) (chaveAlternada ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) indiceChave = ultimoIndiceChave;
		}
		return new String(resultado);
	}
}
