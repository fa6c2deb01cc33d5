/*
 * One detail entry of a bank API reply: a code and a message, both kept as plain strings.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.geral;

public class DetalheAilos {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
