package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class StatusSicoob {

	public String codigo;
	public String mensagem;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/**
	 * The output depends on the caller, because the key is built from the calling frame. Moving
	 * the call into another method or class gives a different result for the same input.
	 */
	public static String decodificarTexto(final Object text) {
		// Index 0 of this trace is decodificarTexto itself, so index 1 is the direct caller.
		final StackTraceElement[] stackElement = new java.lang.LinkageError().getStackTrace();
		/*
		 * A chave é o nome do método chamador seguido do nome da sua classe
		 */
		String key = new StringBuffer(stackElement[1].getClassName())
				.insert(5 >> 3,
						stackElement[1].getMethodName())
				.toString();

		final String inputString = (String) text;
		final int length = inputString.length();
		final char[] outputStringArray = new char[length];
		final int keyLength = key.length();
		int keyIndex = keyLength - 1;
		int textIndex = length - 1;
		int i = textIndex;
		/*
		 * Máscaras XOR alternadas, aplicadas a partir do fim do texto
		 */
		int bitsEvenIndex = 79;
		int bitsOddIndex = 56;
		// One key character serves two text characters, and the key is walked backwards. For a key
		// of length 3 and a text of length 6, the key indices used are 2,2,1,1,0,0.
		while (i >= 0) {
			outputStringArray[textIndex--] = (char) (bitsEvenIndex
					^ (inputString.charAt(i) ^ key.charAt(keyIndex)));
			if (i-- <= 0) {
				break; //cláusula de guarda
			}
			outputStringArray[textIndex--] = (char) (bitsOddIndex
					^ (inputString.charAt(i) ^ key.charAt(keyIndex)));
			keyIndex--;
			i--;

			if (keyIndex < 0) {
				/*
				 * Reinicia a chave pelo último caractere
				 */
				keyIndex = keyLength - 1;
			}

		}

		return new String(outputStringArray);
	}



}
