/*
 * Reads and updates product colours on a remote service for one factory, store and store-software
 * triple. importar fetches the colour list for that triple, and atualizar reports a single colour
 * back. Both build a URL from the base URL and fixed identifiers, then call the inherited
 * invocarMetodo with no body.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoCorGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.RetornoAtualizacao;

import evdemex.helper.CorrigeMovimentoHelper;

public class IntegracaoGestorProdutoCor extends IntegracaoGestorBase {

	public IntegracaoGestorProdutoCor(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		super(cnpjFabrica, cnpjLoja, codigoSoftwareLoja);
	}
	
	/**
	 * The identifiers follow the path segment in a fixed order: factory CNPJ, store CNPJ, software
	 * code.
	 */
	public ConsultaProdutoCorGestor importar() throws UnicoMensagemUsuarioException {		
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(NfeXML.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja());
		String url = builderUrl.toString();
		return this.invocarMetodo(url, null, ConsultaProdutoCorGestor.class, "GET");
	}

	/**
	 * idCor and descricao are appended raw after the three identifiers, in that order, so swapping
	 * the arguments produces a different URL.
	 */
	public boolean atualizar(String idCor, String descricao) throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja())
					.append("")
					.append(idCor)
					.append("")
					.append(descricao);
		String url = builderUrl.toString();
		RetornoAtualizacao retorno = this.invocarMetodo(url, null, RetornoAtualizacao.class, NfeXML.IiIIiiiiiiIiiI(""));
		// Any result entry counts as success, whatever it holds. A null reply or null or empty
		// result list gives false.
		return retorno != null && !Util.listNullOrEmpty(retorno.getResult());
	}

}
