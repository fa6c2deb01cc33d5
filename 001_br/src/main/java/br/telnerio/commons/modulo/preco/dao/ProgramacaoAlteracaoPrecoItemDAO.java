/*
 * Reads the price-change history of one product at one filial with a single native SQL join of
 * programacaoalteracaoprecoitem to programacaoalteracaopreco. It returns each row as a
 * MapResultSet keyed by column name. The statement is built, bound, run and closed inside the one
 * method, so no state is kept between calls.
 */
package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoItemCommonDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProgramacaoAlteracaoPrecoItemDAO extends ProgramacaoAlteracaoPrecoItemCommonDAO {

	/**
	 * Price change programmes of the product at the filial scheduled in the period, newest first:
	 * programme id, scheduled date, status, previous and new price.
	 */
	public List<MapResultSet> buscarHistoricoPorProduto(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idProduto, Long idFilial) {
		SqlNativo sql = new SqlNativo("select p.id, p.dataprogramada, p.status, i.precoanterior, i.novoprecoproduto"
				+ " from programacaoalteracaoprecoitem i join programacaoalteracaopreco p on p.id = i.idprogramacao"
				+ " where i.idproduto = ? and p.idfilial = ? and p.dataprogramada between ? and ?"
				+ " order by p.dataprogramada desc, p.id desc");
		// Positions 1 to 4 follow the placeholders in order: product, then filial, then the two
		// ends of the between range, which includes both dates.
		sql.setLong(1, idProduto);
		sql.setLong(2, idFilial);
		sql.setDate(3, dataInicial);
		sql.setDate(4, dataFinal);
		List<MapResultSet> registros = new ArrayList<>();
		try {
			sql.executaQuery();
			while (sql.next()) {
				MapResultSet registro = new MapResultSet();
				registro.put("id", sql.getLong("id"));
				registro.put("dataprogramada", sql.getDate("dataprogramada"));
				registro.put("status", sql.getInt("status"));
				registro.put("precoanterior", sql.getBigDecimal("precoanterior"));
				registro.put("novoprecoproduto", sql.getBigDecimal("novoprecoproduto"));
				registros.add(registro);
			}
		} finally {
			// Closing in finally releases the statement even when the query or a getter throws; no
			// rows give an empty list, not null.
			sql.close();
		}
		return registros;
	}
}
