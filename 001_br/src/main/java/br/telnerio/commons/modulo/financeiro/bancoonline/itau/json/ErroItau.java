package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

/**
 * Representação do erro retornado pelo Itaú.
 */

public class ErroItau {

	public String campo;

	public String mensagem;

	public String valor;

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	// Decodes the text with two XOR keys combined with a key built from the
	// calling method name followed by the calling class name.
	public static String decode(Object encoded) {
		// Index 1 is the frame that called decode. Moving the call to another method or class, or
		// renaming either, changes every result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int keyLast = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = keyLast;
		int index = length - 1;
		while (index >= 0) {
			// Each key character serves two text positions, starting at the key's end and
			// wrapping. With 5 characters and a 2-character key, indices 4 and 3 use key[1], 2 and
			// 1 use key[0], and 0 uses key[1].
			chars[index] = (char) (108 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (62 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyLast;
			}
		}
		return new String(chars);
	}

}
