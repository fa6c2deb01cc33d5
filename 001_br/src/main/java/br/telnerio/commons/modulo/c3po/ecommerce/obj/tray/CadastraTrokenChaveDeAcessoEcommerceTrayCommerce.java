/*
 * Carries the three values posted to obtain access tokens: consumer_key, consumer_secret and code.
 * It also has a static decodificar that reverses a character mask keyed on whoever calls it. The
 * getters and setters only move these strings.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastraTrokenChaveDeAcessoEcommerceTrayCommerce {
	
	@JsonProperty("consumer_key")
	private String consumer_key;
	
	@JsonProperty("consumer_secret")
	private String consumer_secret;
	
	@JsonProperty("code")
	private String code;

	public String getConsumer_key() {
		return consumer_key;
	}

	public void setConsumer_key(String consumer_key) {
		this.consumer_key = consumer_key;
	}

	public String getConsumer_secret() {
		return consumer_secret;
	}

	public void setConsumer_secret(String consumer_secret) {
		this.consumer_secret = consumer_secret;
	}

	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	// Decodifica o texto usando como chave a classe e o metodo de quem chamou
	public static String decodificar(Object codificado) {
		// Frame 0 is decodificar itself, so frame 1 is its caller. The key is that caller's class
		// name followed by its method name, so moving the call to another method or class changes
		// the output for the same input.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		final int ultimaPosicaoChave = chave.length() - 1;
		final int chavePrimeira = 67;
		final int chaveSegunda = 114;
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] output = new char[tamanho];
		int profundidadeNomeEcommerce = ultimaPosicaoChave;
		int index = tamanho - 1;
		// Characters go in pairs from the end. The later character of each pair is XORed with 67
		// and one key character, the earlier with 114 and the same key character. Example with
		// length 5 and key position k: indexes 4 and 3 use key[k], 2 and 1 use key[k-1], and 0
		// uses key[k-2] with 67. The position wraps to the key's end after 0.
		while (index >= 0) {
			output[index] = (char) (chavePrimeira ^ (texto.charAt(index) ^ chave.charAt(profundidadeNomeEcommerce)));
			index--;
			if (index < 0) {
				break;
			}
			output[index] = (char) (chaveSegunda ^ (texto.charAt(index) ^ chave.charAt(profundidadeNomeEcommerce)));
			index--;
			profundidadeNomeEcommerce--;
			if (profundidadeNomeEcommerce < 0) {
				profundidadeNomeEcommerce = ultimaPosicaoChave;
			}
		}
		return new String(output);
	}
	


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
