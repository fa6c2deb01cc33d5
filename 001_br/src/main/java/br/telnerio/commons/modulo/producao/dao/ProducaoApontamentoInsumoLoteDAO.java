/*
 * Loads the lot rows linked to one input entry of a production appointment. It uses one equality
 * condition on that entry's id, run through the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumoLote;

import java.util.List;

import evdemex.helper.CorrigeMovimentoHelper;

public class ProducaoApontamentoInsumoLoteDAO extends AbstractDAO<ProducaoApontamentoInsumoLote> {

	public List<ProducaoApontamentoInsumoLote> buscarPorIdApontamentoInsumo(Long idApontamentoInsumo) {
		// The id passed in is that of an insumo row, not of the appointment itself.
		return buscarLista(new Condicao(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idApontamentoInsumo));
	}
}
