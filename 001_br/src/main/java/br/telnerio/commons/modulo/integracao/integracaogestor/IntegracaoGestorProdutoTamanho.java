/*
 * Syncs product sizes with a remote service for the identifiers held by the base class. importar
 * retrieves the size records, and atualizar acknowledges one size by id. Both methods only
 * assemble a URL and delegate to invocarMetodo, which sends it and decrypts the reply.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoTamanhoGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.RetornoAtualizacao;

public class IntegracaoGestorProdutoTamanho extends IntegracaoGestorBase {

	public IntegracaoGestorProdutoTamanho(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		super(cnpjFabrica, cnpjLoja, codigoSoftwareLoja);
	}
	
	/**
	 * Builds the URL as base URL, path segment, factory CNPJ, store CNPJ and software code, then
	 * issues a GET without a body.
	 */
	public ConsultaProdutoTamanhoGestor importar() throws UnicoMensagemUsuarioException {		
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja());
		String url = builderUrl.toString();
		return this.invocarMetodo(url, null, ConsultaProdutoTamanhoGestor.class, "GET");
	}

	/**
	 * Uses a different path segment from importar, with the id appended after the three
	 * identifiers.
	 */
	public boolean atualizar(String id) throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja())
					.append("")
					.append(id);
		String url = builderUrl.toString();
		// The method name comes from the helper call's return value.
		RetornoAtualizacao retorno = this.invocarMetodo(url, null, RetornoAtualizacao.class, TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		// True only when a reply exists and its result list is not null or empty.
		return retorno != null && !Util.listNullOrEmpty(retorno.getResult());
	}

}
