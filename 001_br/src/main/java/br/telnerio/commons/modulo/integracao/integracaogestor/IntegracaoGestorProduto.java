/*
 * Builds request URLs from the base URL followed by the factory CNPJ, the store CNPJ and the store
 * software code, and sends them through invocarMetodo from IntegracaoGestorBase. importar issues a
 * GET and returns the parsed ConsultaProdutoGestor, while atualizar also appends one product to
 * the path and reduces the reply to a boolean.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.RetornoAtualizacao;

/**
 * Products of the factory for the store: reads the ones not yet integrated and marks each one as
 * integrated afterwards.
 */
public class IntegracaoGestorProduto extends IntegracaoGestorBase {

	public IntegracaoGestorProduto(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		super(cnpjFabrica, cnpjLoja, codigoSoftwareLoja);
	}

	/**
	 * The three identifiers come from the constructor, so one instance always addresses the same
	 * factory, store and software code.
	 */
	public ConsultaProdutoGestor importar() throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(IntegracaoGestorBase.decodificar(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja());
		return this.invocarMetodo(builderUrl.toString(), null, ConsultaProdutoGestor.class, "GET");
	}

	public boolean atualizar(String produto) throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(IntegracaoGestorBase.decodificar(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja())
					.append("")
					.append(produto);
		RetornoAtualizacao retorno = this.invocarMetodo(builderUrl.toString(), null, RetornoAtualizacao.class, IntegracaoGestorBase.decodificar(""));
		// Returns false when invocarMetodo gives back null; otherwise it returns the negation of
		// Util.listNullOrEmpty applied to the result.
		return retorno != null && !Util.listNullOrEmpty(retorno.getResult());
	}

}
