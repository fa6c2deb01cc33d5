/*
 * Builds a report of repique values for a date range, optionally limited to one entity. A main
 * query yields the candidate rows. For each row, a second query looks up the repique value, and if
 * it finds one, a third query fetches a single payment name. Rows whose value is null or zero are
 * dropped. The rest are grouped by the entity id read from the main row and written through
 * UViewer, with a subtotal footer after each group and a grand total at the end. The method
 * returns the viewer's Remessa.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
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
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelatorioRepique extends AbstractRelatorio {

	/**
	 * The date parameters are reassigned when null, so the widened bounds are used both in the
	 * query conditions and in the period text printed as a report parameter.
	 */
	public static Remessa getRelatorio(final SaidaRelatorio saidaRelatorio, LocalDate dataInicio, LocalDate dataFim,
			final Entidade entidade, Filial filial) throws UnicoMensagemUsuarioException {

		// Sem período informado, considera todo o intervalo possível
		if (dataInicio == null)
			dataInicio = DataHoraFactory.of(1753, 1, 1);
		if (dataFim == null)
			dataFim = DataHoraFactory.of(9999, 12, 31);

		{
			final USelect usel = new USelect(ItemDTO.IiIIiiiiiiIiiI(""));
			usel.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(""));
			usel.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
					new String[] { TokenCorreios.IiIIiiiiiiIiiI("") }));
			usel.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
			usel.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
			usel.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
			usel.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4));
			// With no entity, no entity condition is added and rows from every entity are read.
			if (entidade != null)
				usel.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
			usel.add(new Ordem(TokenCorreios.IiIIiiiiiiIiiI("")));
			usel.add(new Ordem(ItemDTO.IiIIiiiiiiIiiI("")));

			final List<Linha> linhas = new ArrayList<>();
			// LinkedHashMap keeps the groups in the order the main query first returns each entity
			// id, so the printed groups follow the query's ordering rather than hash order.
			final Map<Long, List<Linha>> mapaLinhas = new LinkedHashMap<>();
			final Sql sql = new Sql(usel);
			try {
			sql.executaQuery();

			while (sql.next()) {
				String nomeTipoPagamentoCartao = "";
				BigDecimal valorRepique = BigDecimal.ZERO;

				// A new query is built and run for every row of the main query, so the number of
				// queries grows with the number of main rows.
				final USelect uSelRepique = new USelect(TokenCorreios.IiIIiiiiiiIiiI(""));
				uSelRepique.add(new ColunaSQL(""));
				uSelRepique.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
				uSelRepique.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI("")));
				// The string read from the current main row is trimmed before it becomes the
				// equality value, so padded values still match.
				uSelRepique.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						sql.getString(TokenCorreios.IiIIiiiiiiIiiI("")).trim()));
				uSelRepique.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
				uSelRepique.add(new Referencia(TokenCorreios.IiIIiiiiiiIiiI("")));
				uSelRepique.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
				uSelRepique.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
				final Sql sqlRepique = new Sql(uSelRepique);
				sqlRepique.executaQuery();
				// Only the first row of this lookup is used; when it returns nothing, valorRepique
				// stays zero and the row is skipped further down.
				if (sqlRepique.next()) {
					valorRepique = sqlRepique.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));

					final USelect uSelTipoPagamentoCartao = new USelect(TokenCorreios.IiIIiiiiiiIiiI(""));
					uSelTipoPagamentoCartao.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
					uSelTipoPagamentoCartao.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI("")));
					uSelTipoPagamentoCartao.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));
					uSelTipoPagamentoCartao.add(new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							sqlRepique.getLong("")));
					uSelTipoPagamentoCartao.add(new Ordem(ItemDTO.IiIIiiiiiiIiiI(""), true));
					// The limit of one, combined with the ordering above, keeps a single row; if
					// none is found, the payment name stays the empty string set at the start of
					// the iteration.
					uSelTipoPagamentoCartao.setLimit(1);

					final Sql sqlTipoPagamentoCartao = new Sql(uSelTipoPagamentoCartao);
					sqlTipoPagamentoCartao.executaQuery();
					if (sqlTipoPagamentoCartao.next())
						nomeTipoPagamentoCartao = sqlTipoPagamentoCartao.getString(TokenCorreios.IiIIiiiiiiIiiI(""));
					// Both lookups are closed before the next main row is read, so each iteration
					// releases its own sub-queries.
					sqlTipoPagamentoCartao.close();
				}
				sqlRepique.close();

				// The check runs before the group map is touched, so an entity whose rows all have
				// a zero or null value gets no group, header or subtotal.
				if (Util.bigDecimalNullOrZero(valorRepique))
					continue;

				final Long idEntidadeCaixaAtual = sql.getLong(ItemDTO.IiIIiiiiiiIiiI(""));

				List<Linha> linhasEntidade = mapaLinhas.get(idEntidadeCaixaAtual);
				if (linhasEntidade == null) {
					linhasEntidade = new ArrayList<>();
					mapaLinhas.put(idEntidadeCaixaAtual, linhasEntidade);
				}

				final Linha l = new Linha();
				l.conta = sql.getLong(TokenCorreios.IiIIiiiiiiIiiI(""));
				l.dataHora = sql.getDateTime(ItemDTO.IiIIiiiiiiIiiI(""));
				l.valorRepique = valorRepique;
				l.meioPagamento = nomeTipoPagamentoCartao;
				// The same Linha object is added to the flat list and to its entity's group list;
				// only the grouped lists are read when writing.
				linhas.add(l);
				linhasEntidade.add(l);
			}
			} finally {
				sql.close();
			}

			final UViewer uviewer = new UViewer(saidaRelatorio,
					TokenCorreios.IiIIiiiiiiIiiI(""), new int[] { 10, 4, 4, 2 });
			uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

			uviewer.inicioRelatorio();
			uviewer.escreveParametro(ItemDTO.IiIIiiiiiiIiiI(""),
					new StringBuilder().append(Util.formataDataHora(dataInicio, ""))
							.append(TokenCorreios.IiIIiiiiiiIiiI(""))
							.append(Util.formataDataHora(dataFim, "")).toString());
			uviewer.inicioTitulo();
			uviewer.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(TokenCorreios.IiIIiiiiiiIiiI(""), true);
			uviewer.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(TokenCorreios.IiIIiiiiiiIiiI(""), true);
			uviewer.fimTitulo();

			BigDecimal totalGeral = BigDecimal.ZERO;
			BigDecimal totalEntidade;
			for (final Map.Entry<Long, List<Linha>> entry : mapaLinhas.entrySet()) {
				final Entidade e = EntidadeRN.getInstance().buscarPorIdUsadoPeloCacheSistema(entry.getKey());
				// When the entity lookup returns null, a fixed fallback text is appended to the
				// group header instead of the entity's toString.
				uviewer.escreveTexto(ItemDTO.IiIIiiiiiiIiiI("") + (e != null ? e.toString() : TokenCorreios.IiIIiiiiiiIiiI("")));

				totalEntidade = BigDecimal.ZERO;
				for (final Linha linha : entry.getValue()) {
					uviewer.inicioLinha();
					uviewer.escreveColuna(linha.dataHora);
					uviewer.escreveColuna(linha.conta.longValue());
					uviewer.escreveColuna(linha.meioPagamento);
					uviewer.escreveColuna(linha.valorRepique, 2);
					uviewer.fimLinha();
					uviewer.saltaLinha();

					// The subtotal accumulates per group. For example, values 1.50 and 2.25 give
					// 3.75, which is printed in the fourth footer column with two decimals.
					totalEntidade = totalEntidade.add(linha.valorRepique);
				}

				// Each finished subtotal is added to the grand total, so the grand total equals
				// the sum of all printed subtotals.
				totalGeral = totalGeral.add(totalEntidade);

				uviewer.inicioRodape();
				uviewer.escreveRodape(1, "");
				uviewer.escreveRodape(2, "");
				uviewer.escreveRodape(3, ItemDTO.IiIIiiiiiiIiiI(""));
				uviewer.escreveRodape(4, totalEntidade, 2);
				uviewer.fimRodape();

				uviewer.saltaLinha();
			}

			uviewer.saltaLinha();

			// The grand-total footer is written even when no group exists; in that case it shows
			// zero.
			uviewer.inicioRodape();
			uviewer.escreveRodape(1, "");
			uviewer.escreveRodape(2, "");
			uviewer.escreveRodape(3, TokenCorreios.IiIIiiiiiiIiiI(""));
			uviewer.escreveRodape(4, totalGeral, 2);
			uviewer.fimRodape();

			uviewer.saltaLinha();

			uviewer.fimRelatorio();

			return uviewer.getRemessa();
		}
	}

	/**
	 * Holds one printed row. Instances are filled in the query loop and are read only while
	 * writing the grouped lines.
	 */
	static class Linha {
		Long conta;
		LocalDateTime dataHora;
		BigDecimal valorRepique;
		String meioPagamento;
	}
}
