/*
 * Defines one movement export layout by overriding four hooks of LayoutDotzMovimento: a type code,
 * a 17-entry header row, a writer that turns one query row into 17 output values, and the select
 * that fetches those rows. The header array and the value array line up position by position, so
 * each value lands under its header. Two of the values are computed here rather than read directly
 * from the row: a sum of three amounts and a transaction type chosen from a sign test.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;

public class LayoutDotz1301 extends LayoutDotzMovimento {

	/**
	 * Fixed value written into the sixth column of every row, whatever the query returns.
	 */
	private static final String CHANEL = "";
	/**
	 * SPOT and FOWARD are the only two values the transaction-type column can take; gravarValores
	 * picks between them by a sign test.
	 */
	private static final String SPOT = "";
	private static final String FOWARD = "";
	
	public LayoutDotz1301(LayoutDotzParam param) {
		super(param);
	}

	@Override
	protected String getTipo() {
		return AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String[] getCabecalho() {
		// The array has seventeen slots, and all of them are filled below. The row built in
		// gravarValores must keep the same count and order, or its values will sit under the wrong
		// headers.
		String[] colunas = new  String[17];
		// Each index is a constant expression. 5 >> 3 is 0, 3 & 5 is 1 and 1 ^ 3 is 2, then 3, 4
		// and 5; 55 & 78 is 6 and 105 & 30 is 8, and so on up to 54 & 89, which is 16. Each slot
		// from 0 to 16 is set exactly once, so none is left null.
		colunas[5 >> 3] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[3 & 5] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[1 ^ 3] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[-(-3)] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[-(-4)] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[-(-5)] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[55 & 78] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[7 & 127] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[105 & 30] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[9 & 127] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[59 & 78] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[123 & 15] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[62 & 77] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[111 & 29] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[62 & 79] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		colunas[63 & 79] = AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		colunas[54 & 89] = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		return colunas;
	}

	@Override
	protected void gravarValores(BufferedWriter writer, Sql result) throws IOException {
		// Adds three amounts from the current row. The sum is written as the ninth value.
		BigDecimal principal = result.getBigDecimal(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).add(result.getBigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI(""))).add(result.getBigDecimal(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		// compareTo ignores scale, so 0 and 0.00 both count as not positive and select FOWARD. Any
		// amount above zero, such as 0.01, selects SPOT.
		String tipoTransacao = result.getBigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0 ? SPOT : FOWARD;
		// Values follow the order of getCabecalho's columns. The second value comes from
		// getNumero(result), and the seventh is the int 0 that 5 >> 3 evaluates to, so that column
		// is the same on every row.
		gravarValores(writer, new Object[] {
				result.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")),
				getNumero(result),
				result.getString(""),
				result.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")),
				result.getBigDecimal(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")),
				CHANEL,
				5 >> 3,
				result.getDateTime(FiltroGridWrapper.IiIIiiiiiiIiiI("")),
				principal,
				result.getBigDecimal(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")),
				result.getBigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI("")),
				result.getBigDecimal(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")),
				result.getBigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI("")),
				result.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")),
				tipoTransacao,
				result.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")),
				result.getString(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
		});
	}

	@Override
	protected USelect getSql() {
		// Builds the select for this layout. It uses plain ColunaSQL entries, Referencia entries,
		// and ColunaSQL or Referencia entries given extra strings or a string array.
		USelect sel = new USelect(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia("", "", new String[] {AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[] {FiltroGridWrapper.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), new String[] {AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[] {FiltroGridWrapper.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), new String[] {AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[] {FiltroGridWrapper.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), new String[] {AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[] {FiltroGridWrapper.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL("", "", new String[] {AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[] {FiltroGridWrapper.IiIIiiiiiiIiiI("")}));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		
		// Passes the finished select to the inherited condicaoEOrdenacao before returning it.
		// Because this call runs after every column has been added, anything it appends comes
		// after them.
		condicaoEOrdenacao(sel);
		return sel;
	}

}
