/*
 * Carries a single error message string in the field erro.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

public class ResponseError {

	private String erro;

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}
}
