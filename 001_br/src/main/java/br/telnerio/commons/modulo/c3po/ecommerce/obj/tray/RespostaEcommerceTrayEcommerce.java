/*
 * Base response with the keys message, id and code, all read as strings;
 * RespostaCadastroEcommerceTrayCommerce extends it. It also has a static decodificar that reverses
 * a character mask keyed on its caller. This uses the same pairing scheme as
 * CadastraTrokenChaveDeAcessoEcommerceTrayCommerce, but with different constants.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RespostaEcommerceTrayEcommerce {
	
	@JsonProperty("message")
	private String mensagem;
	
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("code")
	private String codigo;

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	// Decodifica o texto usando como chave a classe e o metodo de quem chamou
	public static String decodificar(Object codificado) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Inserting the class name before the method name gives the same class-then-method key
		// that appending would.
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		final int ultimaPosicaoChave = chave.length() - 1;
		final int chavePrimeira = 21;
		final int chaveSegunda = 20;
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] macca = new char[tamanho];
		int profundidadeNomeEcommerce = ultimaPosicaoChave;
		int index = tamanho - 1;
		// Pairs run from the end: the later character is XORed with 21, the earlier with 20, and
		// each also with the current key character. That key position steps back once per pair and
		// wraps to the key's last character. Because 21 and 20 differ only in the lowest bit, the
		// two masks of a pair differ only there.
		while (index >= 0) {
			macca[index] = (char) (chavePrimeira ^ (texto.charAt(index) ^ chave.charAt(profundidadeNomeEcommerce)));
			index--;
			if (index < 0) {
				break;
			}
			macca[index] = (char) (chaveSegunda ^ (texto.charAt(index) ^ chave.charAt(profundidadeNomeEcommerce)));
			index--;
			profundidadeNomeEcommerce--;
			if (profundidadeNomeEcommerce < 0) {
				profundidadeNomeEcommerce = ultimaPosicaoChave;
			}
		}
		return new String(macca);
	}
}
