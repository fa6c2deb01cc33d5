/*
 * Compares two counts of distinct rows for the current date and a given branch, and reports
 * whether the second count plus one reaches the first. Each query is built, run and closed in
 * turn, and rows are counted by stepping through the result.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.time.LocalDate;

public class ReducaoZHelper {
	
	public boolean ultimaEcfReduzir(String filial) {
		
		int totalDiaCanceladas = 0;
		int totalDiaAutorizadas = 0;
		
		// The same date is used in both queries, so the two counts describe the same day.
		LocalDate data = DataHoraFactory.getData();
		
		USelect USql = new USelect(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		
		USql.add(new ColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia("data"));
		USql.add(new Referencia("filial"));
		USql.add(new Condicao("data", Operador.IGUAL, data));
		USql.add(new Condicao("filial", Operador.IGUAL, filial));
		// Rows whose value in this column is an empty string are left out of the first count.
		USql.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		// The expression is true, so the query selects distinct values.
		USql.setDistinct(3 == 3);
		
		Sql sql = new Sql(USql);
		sql.executaQuery();
		while (sql.next()) {
			totalDiaCanceladas++;
		}
		sql.close();		
		
		USql = new USelect(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		USql.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia("data"));
		USql.add(new Referencia("filial"));
		USql.add(new Condicao("data", Operador.IGUAL, data));
		USql.add(new Condicao("filial", Operador.IGUAL, filial));
		USql.setDistinct(true);

		sql = new Sql(USql);
		sql.executaQuery();
		while (sql.next()) {
			totalDiaAutorizadas++;
		}
		sql.close();
		
		// For example, 3 in the first count and 2 in the second gives 3 >= 3, which is true; with
		// 1 in the second count, 2 >= 3 is false.
		if ((totalDiaAutorizadas + 1) >= totalDiaCanceladas) {
			return true;
		}
		
		return false;
	}

}
