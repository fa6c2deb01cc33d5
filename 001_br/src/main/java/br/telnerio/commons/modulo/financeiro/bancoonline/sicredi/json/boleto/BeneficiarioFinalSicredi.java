/*
 * Mutable bean holding a document, a person type and a name through plain getters and setters. It
 * is the type of the beneficiarioFinal field of EnvioBoletoSicrediRequest.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto;

public class BeneficiarioFinalSicredi {

	private String documento;
	private String tipoPessoa;
	private String nome;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
