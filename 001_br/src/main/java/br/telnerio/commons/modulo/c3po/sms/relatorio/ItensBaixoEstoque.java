/*
 * Counts rows from a query built with USelect and reports that count by SMS.
 * getTotalProdutosAbaixoDoEstoque selects its columns, keeps only rows where one column equals 0,
 * walks the result, and adds one for each row whose first compared value is below the second.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import java.math.BigDecimal;

public final class ItensBaixoEstoque extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
			.append(getTotalProdutosAbaixoDoEstoque())
			.toString();
	}

	private BigDecimal getTotalProdutosAbaixoDoEstoque() {
		BigDecimal total = BigDecimal.ZERO;
		USelect select = new USelect(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), new String[] { ArquivoRetornoProvedor.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), new String[] { RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// compareTo compares numeric value and ignores scale, so 5.0 and 5.00 count as equal.
			// Only rows that are strictly smaller are counted.
			if (sql.getBigDecimal("").compareTo(sql.getBigDecimal(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""))) < 0) {
				total = total.add(BigDecimal.ONE);
			}
		}
		// The query is closed only after every row has been read.
		sql.close();
		return total;
	}

}
