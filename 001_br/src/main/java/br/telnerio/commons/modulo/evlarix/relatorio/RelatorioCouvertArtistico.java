/*
 * Builds a tabular report of grouped records inside a date range and returns it as a Remessa. A
 * USelect query fetches the grouped rows. Each row that carries a non-empty reference is kept only
 * if a second native query finds a match. Kept rows become Linha objects while three running
 * totals are summed. UViewer then writes, in a fixed order of calls, the period parameter, the
 * titles, one line per row, a totals footer and a row-count footer.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelatorioCouvertArtistico extends AbstractRelatorio {

	/**
	 * One report row, filled from the query in the main loop and written column by column.
	 */
	private class Linha {
		LocalDate contamesaData;
		BigDecimal contamesaTotal;
		BigDecimal couvertTotal;
		BigDecimal contamesaPessoas;
	}

	/**
	 * Null dates are replaced before the query so the range conditions below always get a value;
	 * the query, filtering and rendering all happen in this single call.
	 */
	public Remessa getRelatorio(final SaidaRelatorio tipoSaida, LocalDateTime dataInicio, LocalDateTime dataFim) throws UnicoMensagemUsuarioException {

		// without a period, the widest possible date range is used
		if (dataInicio == null) {
			dataInicio = DataHoraFactory.of(DataHoraFactory.of(1753, 1, 1), LocalTime.MIN);
		}

		if (dataFim == null) {
			dataFim = DataHoraFactory.of(DataHoraFactory.of(9999, 12, 31), LocalTime.MAX);
		}

		USelect selectContamesa = new USelect(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		selectContamesa.add(new ColunaSQL(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { TcInfRps2Tecnos.IiIIiiiiiiIiiI("") }));
		selectContamesa.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
				new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		selectContamesa.add(new ColunaSQL(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { TcInfRps2Tecnos.IiIIiiiiiiIiiI("") }));
		selectContamesa.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Referencia(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { TcInfRps2Tecnos.IiIIiiiiiiIiiI("") }));
		selectContamesa.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
				new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		// Both bounds are inclusive (greater-or-equal and less-or-equal), so records exactly at
		// dataInicio or dataFim are included.
		selectContamesa.add(new Condicao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		selectContamesa.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		// Two more equality filters, against the constants 1 and 4, narrow the rows in the same
		// query.
		selectContamesa.add(new Condicao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		selectContamesa.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4));
		// Six grouping entries make the query return one aggregated row per distinct combination
		// of these values.
		selectContamesa.add(new Agrupamento(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Agrupamento(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Agrupamento(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		selectContamesa.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		// The single ordering entry fixes the order in which rows are read here and later printed.
		selectContamesa.add(new Ordem(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));

		Sql sqlnContamesa = new Sql(selectContamesa);
		sqlnContamesa.executaQuery();

		// Accumulators start at zero, so an empty result prints zero totals and a count of 0.
		List<Linha> lista = new ArrayList<>();
		BigDecimal totalContaMesa = BigDecimal.ZERO;
		BigDecimal totalCouvert = BigDecimal.ZERO;
		BigDecimal totalPessoas = BigDecimal.ZERO;
		boolean realizadoArtistico = false;

		while (sqlnContamesa.next()) {
			String temConsumo = sqlnContamesa.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			// A null or empty reference skips the lookup, and the row is kept as it is.
			if ((temConsumo != null) && !temConsumo.isEmpty()) {

				// rows whose reference finds no matching record are skipped
				SqlNativo sqlnConsumo = new SqlNativo(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
				// The reference is trimmed before binding to parameter 1, so surrounding spaces do
				// not prevent a match.
				sqlnConsumo.setString(1, temConsumo.trim());
				sqlnConsumo.executaQuery();
				// Only the presence of a first result matters; its columns are never read. The
				// statement is closed before the possible continue, so every lookup releases its
				// resources.
				realizadoArtistico = sqlnConsumo.next();
				sqlnConsumo.close();
				if (!realizadoArtistico) {
					continue;
				}
			}

			Linha linha = new Linha();
			linha.contamesaData = sqlnContamesa.getDate(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			linha.contamesaTotal = sqlnContamesa.getBigDecimal(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
			linha.couvertTotal = sqlnContamesa.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			linha.contamesaPessoas = sqlnContamesa.getBigDecimal(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));

			lista.add(linha);

			// Worked example: two kept rows with totals 100.00 and 50.50 leave totalContaMesa at
			// 150.50; skipped rows never reach this sum.
			totalContaMesa = totalContaMesa.add(linha.contamesaTotal);
			totalCouvert = totalCouvert.add(linha.couvertTotal);
			totalPessoas = totalPessoas.add(linha.contamesaPessoas);

		}
		// Closed only after the loop, because the loop reads every column from the current row of
		// this statement.
		sqlnContamesa.close();

		// Four entries, matching the four titles and the four columns that each line writes.
		int[] vetor = { 1, 10, 2, 2 };
		UViewer relatorio = new UViewer(tipoSaida, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), vetor);
		relatorio.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));

		relatorio.inicioRelatorio();

		// Only the date parts are printed, so the time-of-day bounds added for null inputs never
		// appear in the parameter line.
		relatorio.escreveParametro(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio.toLocalDate(), "")
				+ PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim.toLocalDate(), ""));

		// The title block must be opened and closed around the titles, in the same column order as
		// the values written per line.
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();

		Iterator<Linha> iterator = lista.iterator();
		while (iterator.hasNext()) {
			Linha linha = iterator.next();

			relatorio.inicioLinha();

			relatorio.escreveColuna(linha.contamesaData);
			// Monetary columns are written with 2 decimals, while the people count uses the
			// overload without a scale.
			relatorio.escreveColuna(linha.contamesaTotal, 2);
			relatorio.escreveColuna(linha.couvertTotal, 2);
			relatorio.escreveColuna(linha.contamesaPessoas);

			relatorio.fimLinha();
			relatorio.saltaLinha();
		}
		relatorio.saltaLinha();

		// Totals footer: positions 1 to 4 line up with the columns, the first left blank, the
		// amounts at 2 decimals and the people total at 0.
		relatorio.inicioRodape();
		relatorio.escreveRodape(1, "");
		relatorio.escreveRodape(2, totalContaMesa, 2);
		relatorio.escreveRodape(3, totalCouvert, 2);
		relatorio.escreveRodape(4, totalPessoas, 0);
		relatorio.fimRodape();

		relatorio.saltaLinha();
		relatorio.saltaLinha();

		relatorio.inicioRodape();
		relatorio.escreveRodape(1, "");
		relatorio.escreveRodape(2, "");
		relatorio.escreveRodape(3, TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
		// Counts only the kept rows in lista, so records dropped by the reference lookup are
		// excluded.
		relatorio.escreveRodape(4, lista.size());
		relatorio.fimRodape();

		relatorio.saltaLinha();
		// fimRelatorio closes the document before getRemessa hands back the finished output.
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}

}
