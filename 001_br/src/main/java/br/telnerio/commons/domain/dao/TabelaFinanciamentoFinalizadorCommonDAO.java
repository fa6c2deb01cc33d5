/*
 * Loads the finalizers linked to a financing code and adds each finalizer's name, resolved through
 * FinalizadorCommonRN by its numeric code.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoFinalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;

import java.util.List;

public class TabelaFinanciamentoFinalizadorCommonDAO extends AbstractDAO<TabelaFinanciamentoFinalizador> {

	@Override
	protected TabelaFinanciamentoFinalizador getObjeto(Sql dao) {
		TabelaFinanciamentoFinalizador tabelaFinanciamentoFinalizador = super.getObjeto(dao);
		if (tabelaFinanciamentoFinalizador != null) {
			Finalizador finalizador = FinalizadorCommonRN.getInstance().buscarPorCodigo(Integer.valueOf(tabelaFinanciamentoFinalizador.getFinalizador()));
			if (finalizador != null) {
				tabelaFinanciamentoFinalizador.setNomeFinalizador(finalizador.getNome());
			}
		}
		return tabelaFinanciamentoFinalizador;
	}

	public List<TabelaFinanciamentoFinalizador> buscarFinalizadoresPorFinanciamento(String codigoFinanciamento) {
		return buscarLista(new Condicao("codigo", Operador.IGUAL, codigoFinanciamento));
	}
}
