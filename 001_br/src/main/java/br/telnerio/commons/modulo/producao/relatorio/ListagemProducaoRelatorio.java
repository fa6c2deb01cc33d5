/*
 * Builds a production listing report filtered by product, date range and a Filial list, in either
 * a row-by-row layout or a per-product layout. getRelatorio assembles a USelect with optional
 * filters and ordering. It then hands the query to imprimirAnalitico or imprimirSintetico, which
 * run it through Sql, write rows with UViewer and return the UViewer's Remessa. Both printers read
 * the filiais field that getRelatorio stores. Both derive deviation percentages through
 * calcularQuebra, calcularSobra and resultadoQuebraSobra, with valorProduzido choosing which
 * produced amount counts.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Discount;

/**
 * Keeps per-call state in the filiais field, so the printers always read the list stored by the
 * most recent getRelatorio call on this instance.
 */
public class ListagemProducaoRelatorio extends AbstractRelatorio {

	/**
	 * Null or empty means neither a Filial condition in the query nor a Filial header line in
	 * either layout.
	 */
	private List<Filial> filiais;

	/**
	 * Each of produto, dataInicio, dataFim and filiais adds its Condicao only when present, so
	 * passing all of them as null lists every row the query returns. Any tipoRelatorio other than
	 * TipoRelatorio.ANALITICO, null included, produces the per-product layout.
	 */
	public Remessa getRelatorio(SaidaRelatorio redirectAttributes, List<Filial> filiais, Produto produto, LocalDateTime dataInicio, LocalDateTime dataFim, TipoRelatorio tipoRelatorio)
			throws UnicoMensagemUsuarioException {
		this.filiais = filiais;
		
		// Subquery tied to the outer row through Operador.IGUAL_REFERENCIA_EXTERNA; it is added to
		// the main select as a single ColunaSQL, not as a join.
		USelect sqlSub = new USelect(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""));
		sqlSub.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sqlSub.add(new Referencia(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sqlSub.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ContatoClienteREST.IiIIiiiiiiIiiI("")));
		
		USelect sql = new USelect(Discount.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL("", ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", "", new String[] { ContatoClienteREST.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""), new String[] { Discount.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""), new String[] { ContatoClienteREST.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", Discount.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""), new String[] { ContatoClienteREST.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL("", Discount.IiIIiiiiiiIiiI(""), new String[] { ContatoClienteREST.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(sqlSub));
		sql.add(new Referencia(Discount.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""), new String[] { Discount.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(ContatoClienteREST.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""), new String[] { ContatoClienteREST.IiIIiiiiiiIiiI("") }));
		
		if(produto != null) {
			// Filters on the product's id only, so any Produto carrying the right id works.
			sql.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		}

		if(dataInicio != null) {
			sql.add(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		
		if(dataFim != null) {
			sql.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		if(!Util.listNullOrEmpty(this.filiais)) {
			// Util.formataArrayCodigo turns the whole Filial list into the single value compared
			// with Operador.CONTIDO_EM.
			sql.add(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
		}
		
		// Sort keys apply in the order added. imprimirAnalitico prints rows as they arrive, so
		// this becomes its printed order.
		sql.add(new Ordem(Discount.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(ContatoClienteREST.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(Discount.IiIIiiiiiiIiiI("")));
		
		if(TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {
			return this.imprimirAnalitico(redirectAttributes, sql);
		} else {
			return this.imprimirSintetico(redirectAttributes, sql);
		}
	}

	/**
	 * Streams the result straight into the table, one line per query row, while keeping running
	 * totals for the footer. The width array, the eight titles and the eight escreveColuna calls
	 * per row must stay the same length.
	 */
	private Remessa imprimirAnalitico(SaidaRelatorio redirectAttributes, USelect sql) throws UnicoMensagemUsuarioException {
		
		Sql cursor = new Sql(sql);
		cursor.executaQuery();
		
		BigDecimal valorTotalProgramado = BigDecimal.ZERO;
		BigDecimal valorTotalProduzido = BigDecimal.ZERO;
		
		// The eight widths add up to 100, with the widest slot given to the fourth column.
		UViewer relatorio = new UViewer(redirectAttributes, ContatoClienteREST.IiIIiiiiiiIiiI(""), new int[] { 10, 10, 10, 30, 10, 10, 10, 10 });
		relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		relatorio.inicioRelatorio();
		
		if(!Util.listNullOrEmpty(this.filiais)) {
			// Codes are sorted before joining, so the header does not depend on the order the
			// caller passed the Filial list in.
			relatorio.escreveTextoSemFundo(Discount.IiIIiiiiiiIiiI("") +  this.filiais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(ContatoClienteREST.IiIIiiiiiiIiiI(""))));
		}
		
		relatorio.saltaLinha();
		
		relatorio.inicioTitulo();
		// The second argument is true only for the four numeric columns that follow the four text
		// columns.
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();

		while (cursor.next()) {
			// Decimal places come from each row and apply only to the two quantity columns; the
			// two percentage columns always use 2.
			int casasDecimais = cursor.getInt(Discount.IiIIiiiiiiIiiI(""));

			relatorio.inicioLinha();
			
			relatorio.escreveColuna(cursor.getDateTime(ContatoClienteREST.IiIIiiiiiiIiiI("")));
			relatorio.escreveColuna(cursor.getString(Discount.IiIIiiiiiiIiiI("")));
			relatorio.escreveColuna(cursor.getString(""));
			relatorio.escreveColuna(cursor.getString(ContatoClienteREST.IiIIiiiiiiIiiI("")));
			
			BigDecimal qtdProgramada = cursor.getBigDecimal(Discount.IiIIiiiiiiIiiI(""));
			
			relatorio.escreveColuna(qtdProgramada, casasDecimais);
			
			// When the first amount is null or zero, valorProduzido falls back to the second, so a
			// row holding 0 and 12 prints 12.
			BigDecimal qtdProduzida = valorProduzido(cursor.getBigDecimal(ContatoClienteREST.IiIIiiiiiiIiiI("")), cursor.getBigDecimal(Discount.IiIIiiiiiiIiiI("")));
			
			relatorio.escreveColuna(qtdProduzida, casasDecimais);
			relatorio.escreveColuna(calcularQuebra(qtdProduzida, qtdProgramada), 2, false);
			relatorio.escreveColuna(calcularSobra(cursor.getBigDecimal(ContatoClienteREST.IiIIiiiiiiIiiI("")), cursor.getBigDecimal(Discount.IiIIiiiiiiIiiI(""))), 2, false);
			
			relatorio.fimLinha();
			
			// Totals add the same values printed in the row, so the footer sums what the reader
			// sees.
			valorTotalProgramado = valorTotalProgramado.add(qtdProgramada);
			valorTotalProduzido = valorTotalProduzido.add(qtdProduzida);
		}
		
		cursor.close();

		relatorio.saltaLinha();
		
		relatorio.inicioRodape();
		
		// Footer positions count columns from 1, so the label sits under column 4 and positions 5
		// to 8 fall under the programmed, produced and two percentage columns.
		relatorio.escreveRodape(1, "");
		relatorio.escreveRodape(4, ContatoClienteREST.IiIIiiiiiiIiiI(""));
		relatorio.escreveRodape(5, valorTotalProgramado.setScale(Util.getCasasDecimais(valorTotalProgramado), RoundingMode.HALF_EVEN));
		relatorio.escreveRodape(6, valorTotalProduzido.setScale(Util.getCasasDecimais(valorTotalProduzido), RoundingMode.HALF_EVEN));
		// Footer percentages are recomputed from the totals, not summed from rows. Rows of 90
		// against 100 and 110 against 100 give totals of 200 and 200, so both footer cells are
		// zero while each row shows a deviation.
		relatorio.escreveRodape(7, calcularQuebra(valorTotalProduzido, valorTotalProgramado));
		relatorio.escreveRodape(8, calcularSobra(valorTotalProduzido, valorTotalProgramado));
		
		relatorio.fimRodape();
		
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}


	/**
	 * Reads the whole result into a map before writing anything, and closes the cursor before the
	 * report starts. It then prints one six-column line per map entry, with footer totals taken
	 * from those entries.
	 */
	private Remessa imprimirSintetico(SaidaRelatorio redirectAttributes, USelect sql) throws UnicoMensagemUsuarioException {
		
		Map<String, RegistrosSintetico> registros = new HashMap<>();
		
		Sql cursor = new Sql(sql);
		cursor.executaQuery();
		
		// Groups the rows by product, summing programmed and produced amounts
		while (cursor.next()) {
			
			RegistrosSintetico produtoAtual = registros.get(cursor.getString(""));
			BigDecimal qtdUnitariaProduzida = valorProduzido(cursor.getBigDecimal(Discount.IiIIiiiiiiIiiI("")), cursor.getBigDecimal(ContatoClienteREST.IiIIiiiiiiIiiI("")));
			BigDecimal qtdUnitariaProgramada = cursor.getBigDecimal(Discount.IiIIiiiiiiIiiI(""));
			
			// The first row for a key fixes codigo, descricao and casasDecimais; later rows with
			// the same key only add their amounts, so differing values on them are not used.
			if(produtoAtual == null) {
				RegistrosSintetico sintetico = new RegistrosSintetico();
				sintetico.codigo = cursor.getString("");
				sintetico.descricao = cursor.getString(ContatoClienteREST.IiIIiiiiiiIiiI(""));
				sintetico.addValorProduzido(qtdUnitariaProduzida);
				sintetico.addValorProgramado(qtdUnitariaProgramada);
				sintetico.casasDecimais = cursor.getInt(Discount.IiIIiiiiiiIiiI(""));			
				registros.put(cursor.getString(""), sintetico);
				// Skips the shared add below, which would otherwise count the first row's amounts
				// twice.
				continue;
			}
			
			produtoAtual.addValorProduzido(qtdUnitariaProduzida);
			produtoAtual.addValorProgramado(qtdUnitariaProgramada);
		}
		
		cursor.close();
		
		BigDecimal valorTotalProgramado = BigDecimal.ZERO;
		BigDecimal valorTotalProduzido = BigDecimal.ZERO;
		
		// Six widths adding up to 100, matching the six titles and the six escreveColuna calls per
		// line.
		UViewer relatorio = new UViewer(redirectAttributes, ContatoClienteREST.IiIIiiiiiiIiiI(""), new int[] { 10, 30, 20, 20, 10, 10 });
		relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		relatorio.inicioRelatorio();
		
		if(!Util.listNullOrEmpty(this.filiais)) {
			relatorio.escreveTextoSemFundo(Discount.IiIIiiiiiiIiiI("") +  this.filiais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(ContatoClienteREST.IiIIiiiiiiIiiI(""))));
		}
		
		relatorio.saltaLinha();
		
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Discount.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ContatoClienteREST.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();
		
		// HashMap iteration order is not defined, so product lines do not follow the query's Ordem
		// entries.
		for (Map.Entry<String, RegistrosSintetico> entry : registros.entrySet()) {
			RegistrosSintetico registroAtual = entry.getValue();			
			relatorio.inicioLinha();
			
			Integer casasDecimais = registroAtual.casasDecimais;
			relatorio.escreveColuna(registroAtual.codigo);
			relatorio.escreveColuna(registroAtual.descricao);
			relatorio.escreveColuna(registroAtual.valorProgramado, casasDecimais.intValue());
			relatorio.escreveColuna(registroAtual.valorProduzido, casasDecimais.intValue());
			relatorio.escreveColuna(calcularQuebra(registroAtual.valorProduzido, registroAtual.valorProgramado), 2, false);
			relatorio.escreveColuna(calcularSobra(registroAtual.valorProduzido, registroAtual.valorProgramado), 2, false);
			
			relatorio.fimLinha();
			
			// Totals come from the per-product sums, which already include every query row.
			valorTotalProduzido = valorTotalProduzido.add(registroAtual.valorProduzido);
			valorTotalProgramado = valorTotalProgramado.add(registroAtual.valorProgramado);
		}
		
		relatorio.saltaLinha();
		
		relatorio.inicioRodape();
		
		// The label sits under column 2, and positions 3 to 6 line up under the programmed,
		// produced and two percentage columns.
		relatorio.escreveRodape(1, "");
		relatorio.escreveRodape(2, Discount.IiIIiiiiiiIiiI(""));
		relatorio.escreveRodape(3, valorTotalProgramado.setScale(Util.getCasasDecimais(valorTotalProgramado), RoundingMode.HALF_EVEN));
		relatorio.escreveRodape(4, valorTotalProduzido.setScale(Util.getCasasDecimais(valorTotalProduzido), RoundingMode.HALF_EVEN));
		relatorio.escreveRodape(5, calcularQuebra(valorTotalProduzido, valorTotalProgramado));
		relatorio.escreveRodape(6, calcularSobra(valorTotalProduzido, valorTotalProgramado));
		
		relatorio.fimRodape();
		
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}

	/**
	 * Returns valorPrioritario unless Util.bigDecimalNullOrZero reports it null or zero, in which
	 * case valorSecundario is returned as is: (5, 8) gives 5, (0, 8) gives 8.
	 */
	private BigDecimal valorProduzido(BigDecimal valorPrioritario, BigDecimal valorSecundario) {
		BigDecimal retorno = valorPrioritario;
		if(Util.bigDecimalNullOrZero(valorPrioritario)) {
			retorno = valorSecundario;
		}
		return retorno;
	}

	/**
	 * Non-zero only when realizado is below programado. A programado of zero or less is replaced
	 * by one so the later division cannot be by zero. With 90 against 100 the ratio is -0.1 and
	 * abs drops the sign. With both at 0, programado becomes 1 and the ratio is -1.
	 */
	private BigDecimal calcularQuebra(BigDecimal realizado, BigDecimal programado) {
		BigDecimal resultado = BigDecimal.ZERO;
		
		if(programado.compareTo(BigDecimal.ZERO) <= 0) {
			programado = BigDecimal.ONE;
		}

		if (realizado.compareTo(programado) < 0) {
			resultado = resultadoQuebraSobra(realizado, programado);
		}

		return resultado.abs();
	}

	/**
	 * Mirrors calcularQuebra for realizado above programado, with the same replacement of a
	 * non-positive programado by one. So 5 against 0 gives a ratio of 4, and equal amounts give
	 * zero here and in calcularQuebra.
	 */
	private BigDecimal calcularSobra(BigDecimal realizado, BigDecimal programado) {
		BigDecimal resultado = BigDecimal.ZERO;

		if(programado.compareTo(BigDecimal.ZERO) <= 0) {
			programado = BigDecimal.ONE;
		}

		if (realizado.compareTo(programado) > 0) {
			resultado = resultadoQuebraSobra(realizado, programado);
		}

		return resultado.abs();
	}

	// Percentage deviation of the realized amount relative to the programmed amount
	private BigDecimal resultadoQuebraSobra(BigDecimal realizado, BigDecimal programado) {
		// Divides with 10 decimal places and HALF_EVEN so ratios such as 1/3 do not throw
		// ArithmeticException. It then multiplies by Util.CEM and rounds to 2 places. The result
		// is negative when realizado is lower, and both callers remove the sign with abs.
		return realizado.subtract(programado).divide(programado, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
	}
}
