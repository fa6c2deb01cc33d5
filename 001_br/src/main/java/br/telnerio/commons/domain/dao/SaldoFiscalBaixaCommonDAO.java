/*
 * Handles write-off records tied to a fiscal balance. It deletes them by output item, lists them
 * through the inherited lookup helpers, and sums their quantity with a hand-built select run
 * through Sql.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.SaldoFiscal;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.math.BigDecimal;
import java.util.List;

public class SaldoFiscalBaixaCommonDAO extends AbstractDAO<SaldoFiscalBaixa> {

	/**
	 * Removes every record that matches the output item id, inside the caller's session.
	 */
	public void excluirBaixasPorItemSaida(Sessao sessao, Long idItemSaida) {
		excluir(sessao, new Condicao(Turno.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemSaida));
	}

	public List<SaldoFiscalBaixa> buscaBaixasPorSaldoFiscal(SaldoFiscal saldoFiscal) {
		// Both equality conditions must hold: one field equals 0 and another equals the balance's
		// id. saldoFiscal must be non-null.
		return buscarLista(new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0), new Condicao(Turno.IiIIiiiiiiIiiI(""), Operador.IGUAL, saldoFiscal.getId()));
	}

	public BigDecimal getTotalBaixasPorSaldoFiscal(Long idSaldoFiscal, Long dataEmissao) {
		// A date of 0 counts as no date, so the date filter below is left out.
		if(dataEmissao != null && dataEmissao.equals(0L)) {
			dataEmissao = null;
		}
		// Stays zero when the query returns no rows.
		BigDecimal quantidadeBaixa = BigDecimal.ZERO;
		USelect uSelect = new USelect(CfopIMendes.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(Funcao.SUM, Turno.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("")));
		
		uSelect.add(new Referencia(Turno.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CfopIMendes.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));
		uSelect.add(new Condicao(Turno.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		uSelect.add(new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSaldoFiscal));
		if(dataEmissao != null) {
			uSelect.add(new Condicao("", Operador.DIFERENTE, dataEmissao));
		}
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		// Only the value from the last row read is kept.
		while (sql.next()) {
			quantidadeBaixa = sql.getBigDecimal(Turno.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return quantidadeBaixa;
	}
}
