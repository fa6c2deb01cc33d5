package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

/**
 * Answer part of a listing question.
 */
public class PerguntaAnuncioAnswerMercadoLivre {
	
	@JsonProperty("text")
	private String texto;
	
	@JsonProperty("status")
	private String status;
	/**
	 * Deserializing a LocalDateTime needs Jackson's Java time module registered on the mapper in
	 * use.
	 */
	@JsonProperty("date_created")
	private LocalDateTime dataHoraCriacao;
	
	/**
	 * @return the texto
	 */
	public String getTexto() {
		return texto;
	}
	/**
	 * @param texto the texto to set
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the dataHoraCriacao
	 */
	public LocalDateTime getDataHoraCriacao() {
		return dataHoraCriacao;
	}
	/**
	 * @param dataHoraCriacao the dataHoraCriacao to set
	 */
	public void setDataHoraCriacao(LocalDateTime dataHoraCriacao) {
		this.dataHoraCriacao = dataHoraCriacao;
	}

	/*
	 * Decodes an obfuscated string; the key is built from the calling class and method name.
	 */
    public static String decodificar(Object object) {
        final String data = (String) object;
        // 3 >> 1 is 1, the caller's frame. The key is class + method.
        final StackTraceElement element = new LinkageError().getStackTrace()[3 >> 1];
        final StringBuffer sb = new StringBuffer(element.getClassName());
        sb.append(element.getMethodName());
        final String key = sb.toString();
        final int bytes = data.length();
        int pointer = key.length() - -(-1);
        final char[] returnCharArray = new char[bytes];
		int count = bytes - -(-1);
		int keyPointer = pointer;
		while (count >= 0) {
			// Each key character decodes two data characters, moving from the end toward index 0.
			returnCharArray[count] = (char) (((1 ^ 3 ^ -(-5)) << -(-4) ^ -(-3) << (4 ^ 5)) ^ (data.charAt(count--) ^ key.charAt(pointer)));
			if (count >= 0) {
				final char c = (char) ((-(-5) << -(-3) ^ (1 ^ 3)) ^ (data.charAt(count--) ^ key.charAt(pointer--)));
				returnCharArray[count + 1] = c;
			}
			if (pointer < 0)
				pointer = keyPointer;
		}
		return new String(returnCharArray);
    }
}
