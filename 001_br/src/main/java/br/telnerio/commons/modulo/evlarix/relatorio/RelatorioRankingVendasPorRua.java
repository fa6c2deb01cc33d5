/*
 * Builds a sales ranking by address over a date window. An inner USelect counts matching records
 * and is correlated to each row of an outer USelect, which groups on two columns and carries that
 * count as a third column. The rows are read into a list, rows with no sales are dropped, and the
 * rest are sorted by count descending in memory. The query is closed in a finally block before any
 * report output starts, and the sorted rows are then written to a UViewer whose Remessa is
 * returned.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import com.lowagie.text.Font;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evlarix.pojo.StatusContaCliente;

public class RelatorioRankingVendasPorRua extends AbstractRelatorio {

	@Override
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDateTime data1, LocalDateTime data2, Filial filial)
			throws UnicoMensagemUsuarioException {
		// Sem periodo informado, usa o intervalo mais amplo possivel
		if (data1 == null) {
			data1 = DataHoraFactory.of(DataHoraFactory.of(1753, 1, 1), LocalTime.MIN);
		}

		if (data2 == null) {
			data2 = DataHoraFactory.of(DataHoraFactory.of(9999, 12, 31), LocalTime.MAX);
		}

		// Subconsulta que conta as vendas de cada endereco
		final USelect s = new USelect(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		// This COUNT is the subquery's only column, so the subquery yields a single number for
		// each outer row.
		s.add(new ColunaSQL(Funcao.COUNT, "", ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), new Object[0]));
		s.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));

		// Both status filters compare against enum ids converted to int, so only records in those
		// two states are counted.
		s.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoEvlarix.ENTREGUE.getId().intValue()));
		s.add(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusContaCliente.FATURADA.getId().intValue()));
		s.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data1));
		s.add(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data2));

		// This correlation ties the count to the current outer row. Without it, every outer row
		// would get the same total for the whole window.
		s.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));

		final USelect s2 = new USelect(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		s2.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));

		s2.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));

		// Adding the subquery as a column puts the per-address count beside the two grouped
		// columns, and getInt reads it back below.
		s2.add(new ColunaSQL(s));
		s2.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		s2.add(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		s2.add(new Agrupamento(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));

		s2.add(new Agrupamento(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));

		// The rows are collected in memory so the list can be ordered by the subquery count.
		// Collections.sort is stable, so addresses with equal counts keep the order the query
		// returned them in. For example, counts 3, 7, 5 come out as 7, 5, 3.
		final List<VendaRankingVendasRelatorio> result = new ArrayList<>();

		final Sql sql = new Sql(s2);
		try {

		sql.executaQuery();

		while (sql.next()) {

			final String cep = sql.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			final String endereco = sql.getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));

			final int vendas = sql.getInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

			// Addresses with zero matching sales in the window are left out of the ranking
			// entirely.
			if (Util.intNullOuZero(vendas)) {
				continue;
			}

			final VendaRankingVendasRelatorio venda = new VendaRankingVendasRelatorio();
			venda.cep = cep;
			venda.endereco = endereco;
			venda.vendas = vendas;
			result.add(venda);
		}
		} finally {
			sql.close();
		}

		// Ordena do maior para o menor numero de vendas
		Collections.sort(result, (e1, e2) -> Integer.compare(e2.vendas, e1.vendas));

		final UViewer uv = new UViewer(saida, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 2, 10, 2);
		uv.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		uv.inicioRelatorio();
		// The period parameter shows only the date parts of the bounds, so the time of day used in
		// the query is not printed.
		uv.escreveParametro(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Util.formataDataHora(data1.toLocalDate(), "")
				+ ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + Util.formataDataHora(data2.toLocalDate(), ""));
		uv.inicioTitulo();
		uv.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), true);
		uv.fimTitulo();

		// Lines follow the sorted list, so the first line is the address with the most sales.
		for (VendaRankingVendasRelatorio venda : result) {
			uv.inicioLinha();
			uv.escreveColuna(venda.cep);
			uv.escreveColuna(venda.endereco);
			uv.escreveColuna(venda.vendas);
			uv.fimLinha();
		}

		uv.fimRelatorio();
		return uv.getRemessa();
	}

}
