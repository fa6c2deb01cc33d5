/*
 * Points TrocoTef at the table name from InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI by overriding
 * getTabela. buscarListaPorOperacao then uses buscarLista to return the rows whose column named by
 * Status.IiIIiiiiiiIiiI equals the given operation id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class TrocoTefCommonDAO extends AbstractDAO<TrocoTef>  {

	@Override
	public String getTabela() {
		return InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");
	}
	
	public List<TrocoTef> buscarListaPorOperacao(Long idOperacao) {
		return buscarLista(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
	}
}
