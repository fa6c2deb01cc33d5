/*
 * Data-access object for Complemento records. Both finders pass one equality Condicao, on a group
 * id or on an item id, to AbstractDAO.buscarLista against the table that getTabela supplies.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class ComplementoDAO extends AbstractDAO<Complemento> {

	@Override
	public String getTabela() {
		return CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("ĸȅŇÑĲŒɦ қ࠘ɮࠒſưζŮ≤ܖ");
	}
	
	public List<Complemento> buscarListaPorIdGrupo(final Long idGrupo) {
		return buscarLista(new Condicao(Message.IiIIiiiiiiIiiI("\u0016\u001aġ⅟ഩ̽捛䯌ứତ"), Operador.IGUAL, idGrupo));
	}
	
	/**
	 * This uses the same pattern as buscarListaPorIdGrupo on another column, and idItem goes into
	 * the condition with no null check here.
	 */
	public List<Complemento> buscarListaPorItem(final Long idItem){
		return buscarLista(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("ƒÚ¦´úɴĞÔԒക򸪢΢"), Operador.IGUAL, idItem));
	}

}
