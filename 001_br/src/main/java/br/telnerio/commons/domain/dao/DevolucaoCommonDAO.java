/*
 * Reads and flags rows of the table named by UBoleto.IiIIiiiiiiIiiI, building statements with
 * USelect/UUpdate and running them through Sql. atualizarCampoNotaFiscalGerada selects the rows
 * that meet its join conditions and updates each one separately. getProximoCodigoDevolucao works
 * out the next code as the column's current maximum plus one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.Devolucao;

import evlarix.helper.RateioItens;

public class DevolucaoCommonDAO extends AbstractDAO<Devolucao> {

	/**
	 * Each matching row gets its own UUpdate, keyed on the id read from the select, which sets one
	 * column to 1. The outer cursor stays open while these updates run, and each update Sql is
	 * closed as soon as it has executed.
	 */
	public void atualizarCampoNotaFiscalGerada() {
		USelect uSelect = new USelect(UBoleto.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(RateioItens.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(UBoleto.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(RateioItens.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.DIFERENTE, 0));
		uSelect.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IS_NOT_NULL));
		uSelect.add(new Condicao(RateioItens.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			UUpdate uUpdate = new UUpdate(UBoleto.IiIIiiiiiiIiiI(""), DevolucaoCommonDAO.this.getClazz(), sql.getLong(""),
					new ColunaUPD(RateioItens.IiIIiiiiiiIiiI(""), 1));
			Sql sqlUpdade = new Sql(uUpdate);
			sqlUpdade.executaUpdate();
			sqlUpdade.close();
		}
		sql.close();
	}


	public Long getProximoCodigoDevolucao() {
		USelect uSelect = new USelect(UBoleto.IiIIiiiiiiIiiI(""));
		// The MAX aggregate returns at most one row, so no grouping or ordering is needed.
		uSelect.add(new ColunaSQL(Funcao.MAX, "", "", new Object[5 >> 3]));

		// This default of 1 (3 >> 1) is returned when the query yields no row at all.
		Long proximoCodigoDevolucao = (long) (3 >> 1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		Long codigoDevolucao;
		if (sql.next()) {
			codigoDevolucao = sql.getLong("");
			// MAX over an empty table gives null, which is treated as 0 (5 & 2), so the first code
			// becomes 1. A maximum of 41 yields 42.
			if (codigoDevolucao == null)
				codigoDevolucao = (long) (5 & 2);
			proximoCodigoDevolucao = codigoDevolucao + (3 >> 1);
		}
		sql.close();

		return proximoCodigoDevolucao;
	}

}
