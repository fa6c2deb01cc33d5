package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body for answering a question: question_id plus the answer text.
 */
public class RespostaPerguntaMercadoLivre {
	
	@JsonProperty("question_id")
	private String idPergunta;
	
	@JsonProperty("text")
	private String resposta;

	/**
	 * @return the idPergunta
	 */
	public String getIdPergunta() {
		return idPergunta;
	}

	/**
	 * @param idPergunta the idPergunta to set
	 */
	public void setIdPergunta(String idPergunta) {
		this.idPergunta = idPergunta;
	}

	/**
	 * @return the resposta
	 */
	public String getResposta() {
		return resposta;
	}

	/**
	 * @param resposta the resposta to set
	 */
	public void setResposta(String resposta) {
		this.resposta = resposta;
	}

	/*
	 * Decodes an obfuscated string, alternating two fixed xor keys from the end.
	 */
    public static String decodificar(Object object) {
		final String data = (String) object;
		final int bytes = data.length();
		final char[] returnCharArray = new char[bytes];
		// bytes - 1, the last index. Empty input skips the loop.
		int count = bytes - (2 ^ 3);
		int KEY = (-(-3) ^ -(-5)) << -(-4) ^ -(-3) << -(-1);
		int KEY_II = -(-5) << -(-4) ^ (5 >> 1 ^ -(-5)) << (5 >> 2);
		// Walks backwards and alternates the two masks, starting with KEY on the last character.
		while (count >= 0) {
			returnCharArray[count] = (char) (KEY ^ data.charAt(count--));
			if (count >= 0) {
				returnCharArray[count] = (char) (KEY_II ^ data.charAt(count--));
			} else {
				break;
			}
		}
		return new String(returnCharArray);
    }


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	public static String textoResposta(Object texto) {
		return (String) texto;
	}
}
