/*
 * Wraps a single supplier code; the no-arg constructor leaves it null until setCodigo assigns it.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

public class FornecedorProdutoESS {

	private String codigo;

	public FornecedorProdutoESS() {
	}

	public FornecedorProdutoESS(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
