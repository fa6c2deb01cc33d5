/*
 * Deletes GestaoCustoPrecoLog rows with native SQL built by appending a numeric id to a fixed
 * prefix. excluirPorCusto calls the one-argument executaComandoSql, while excluirPorPreco passes
 * false as a second argument.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoLog;

public class GestaoCustoPrecoLogDAO extends AbstractDAO<GestaoCustoPrecoLog> {

	public void excluirPorCusto(Long idCustoSumarizado) {
		StringBuilder sb = new StringBuilder();
		sb.insert(0, TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
		// A null id is appended as the text null.
		sb.append(idCustoSumarizado);
		SqlNativo.executaComandoSql(sb.toString());
	}

	public void excluirPorPreco(Long idPrecoSumarizado) {
		StringBuilder sb = new StringBuilder();
		sb.append(ItensGNRE.IiIIiiiiiiIiiI(""));
		sb.append(idPrecoSumarizado);
		SqlNativo.executaComandoSql(sb.toString(), false);
	}

}
