/*
 * Data access for RegistroProducaoItemLote records tied to a parent production-record item. Both
 * methods build one equality Condicao on the item id and hand it to the inherited AbstractDAO
 * operations.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class RegistroProducaoItemLoteDAO extends AbstractDAO<RegistroProducaoItemLote>
{

	public void excluir(Sessao sessao, Long rp_ItemId)
	{
		// Deletes every record whose field matches rp_ItemId, running inside the caller's Sessao.
		// The lookup below takes no session.
		excluir(sessao, new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, rp_ItemId));
	}
	
	public List<RegistroProducaoItemLote> buscarPorRegistroProducaoItem(Long idItemRP)
	{
		// Returns the list that buscarLista produces for records whose field equals idItemRP.
		return buscarLista(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemRP));
	}		
	
	
}
