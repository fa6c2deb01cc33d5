/*
 * Fetches and updates product prices on a remote service for the factory, store and store-software
 * identifiers stored by the base class. importar asks for the price records of that triple.
 * atualizar sends a document with two amounts and reports whether the reply holds results. All
 * traffic goes through the inherited invocarMetodo, which wraps any failure in
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoPrecoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.RetornoAtualizacao;

public class IntegracaoGestorProdutoPreco extends IntegracaoGestorBase {

	public IntegracaoGestorProdutoPreco(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		super(cnpjFabrica, cnpjLoja, codigoSoftwareLoja);
	}
	
	/**
	 * This is a GET with no data object, so invocarMetodo sends an empty body and maps the
	 * decrypted reply to ConsultaProdutoPrecoGestor.
	 */
	public ConsultaProdutoPrecoGestor importar() throws UnicoMensagemUsuarioException {		
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja());
		String url = builderUrl.toString();
		return this.invocarMetodo(url, null, ConsultaProdutoPrecoGestor.class, "GET");
	}

	/**
	 * The amounts arrive as strings and are appended unchanged, so their text format reaches the
	 * URL as the caller gave it.
	 */
	public boolean atualizar(String documento, String valorBruto, String valorTotal) throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		// The order is base URL, path segment, factory CNPJ, store CNPJ, software code, documento,
		// valorBruto, valorTotal.
		builderUrl.append(this.getURLBase())
					.append(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja())
					.append("")
					.append(documento)
					.append("")
					.append(valorBruto)
					.append("")
					.append(valorTotal);
		String url = builderUrl.toString();
		RetornoAtualizacao retorno = this.invocarMetodo(url, null, RetornoAtualizacao.class, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
		// A reply with two result entries gives true, and a reply whose result list is empty gives
		// false.
		return retorno != null && !Util.listNullOrEmpty(retorno.getResult());
	}

}
