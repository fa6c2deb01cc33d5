/*
 * Answers whether a production order already has a technical sheet set up for it. It builds one
 * outer select that joins two referenced tables, with a nested select that is the only part bound
 * to the order id. It runs the query for at most one row and turns the value read into a boolean.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaProducaoOrdem;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import lombok.SneakyThrows;
import evlarix.integracao.ifood.jsonv2.order.Phone;

/**
 * Data access object para ficha tecnica da ordem de producao
 *
 */
public class FichaTecnicaProducaoOrdemDAO extends AbstractDAO<FichaTecnicaProducaoOrdem> {

	@Override
	public String getTabela() {
		return SystaxPis.IiIIiiiiiiIiiI("");
	}

	/**
	 * Verifica se possui ficha tecnica montada para a ordem de producao
	 *
	 * @param idOP ordem de producao
	 * @return <code>true</code> se possuir ficha montada, senao <code>false</code>
	 */
	@SneakyThrows
	public boolean possuiFichaMontada(Long idOP) {
		USelect select = new USelect(Phone.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(SystaxPis.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Phone.IiIIiiiiiiIiiI("")));

		// The subquery is where idOP enters the query; the outer select reaches the order only
		// through the CONTIDO_EM condition added below.
		USelect select4 = new USelect(SystaxPis.IiIIiiiiiiIiiI(""));
		select4.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
		select4.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOP));

		// The outer select is filtered by an equality on an empty string, an equality on zero, and
		// membership in the subquery.
		select.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao("", Operador.CONTIDO_EM, select4));

		// A single row is enough, because the caller only needs to know whether a match exists.
		select.setLimit(1);

		boolean result = false;
		// try-with-resources closes the Sql even when executaQuery or reading throws;
		// @SneakyThrows lets checked exceptions propagate without a throws clause.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			if (sql.next()) {
				// The result stays false both when no row comes back and when the value read is
				// null or zero; only a non-zero value gives true.
				if (!Util.longNullOuZero(sql.getLong(""))) {
					result = true;
				}
			}
		}

		return result;
	}

}
