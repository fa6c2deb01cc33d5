/*
 * Lists reservations of one order type whose status is not FECHADA and whose date falls in the
 * given range. A single query supplies the rows, and each row becomes one report line. One of the
 * six columns combines the reservation date with four quantities formatted through two patterns.
 * The report parameters and column titles are written before the query runs, and the report ends
 * with an empty footer.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

import com.lowagie.text.Font;

import java.time.LocalDate;

import evlarix.pojo.StatusReservaConta;

import evdemex.helper.CorrigeMovimentoHelper;

public class RelatorioReservasGourmet extends AbstractRelatorio {

	/**
	 * tipoPedido must be non-null, because its id feeds the filter and its description is printed
	 * as a parameter; the dates are passed to the conditions and formatting as given, with no
	 * default.
	 */
	public Remessa getRelatorio(final SaidaRelatorio saidaRelatorio, final LocalDate dataInicio,
			final LocalDate dataFim, final TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {

		{
			final USelect usel = new USelect(
					CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(
					CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(""));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
			usel.add(new Condicao(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPedido.getId().intValue()));
			// Only reservations whose status differs from FECHADA are selected, compared by the
			// status's int id.
			usel.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
					StatusReservaConta.FECHADA.getId().intValue()));
			usel.add(new Condicao("", Operador.MAIOR_IGUAL_QUE,
					dataInicio));
			usel.add(new Condicao("", Operador.MENOR_IGUAL_QUE,
					dataFim));

			usel.add(new Ordem(""));
			usel.add(new Ordem(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
			usel.add(new Ordem(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));

			final UViewer uviewer = new UViewer(saidaRelatorio, CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""),
					new int[] { 2, 10, 5, 5, 4, 4 });
			uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

			uviewer.inicioRelatorio();
			uviewer.escreveParametro(CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
					new StringBuilder().append(Util.formataDataHora(dataInicio, ""))
							.append(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""))
							.append(Util.formataDataHora(dataFim, ""))
							.toString());
			uviewer.escreveParametro(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), tipoPedido.getDescricao());
			// Because the titles are written before the query executes, the header appears even
			// when no row matches.
			uviewer.inicioTitulo();
			uviewer.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), true);
			uviewer.escreveTitulo(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
			uviewer.escreveTitulo(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), true);
			uviewer.fimTitulo();

			final Sql sql = new Sql(usel);
			try {
			sql.executaQuery();

			// These variables are declared once and overwritten on every row, so no value carries
			// over between rows.
			String codigo, descricao, situacao, reserva;
			int qtdInicial, qtdFinal, qtdAtual, qtdTotal, qtdReservada;
			Long conta;
			LocalDate dataReserva;

			while (sql.next()) {
				conta = sql.getLong(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
				codigo = sql.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
				descricao = sql.getString(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
				situacao = sql.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));

				dataReserva = sql.getDate("");
				qtdInicial = sql.getInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
				qtdFinal = sql.getInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
				qtdAtual = sql.getInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
				qtdTotal = sql.getInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
				qtdReservada = sql.getInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));

				// The combined text is built from the formatted date, a space and the first
				// pattern filled with qtdInicial and qtdFinal. A fixed separator follows, and then
				// the second pattern filled with qtdAtual and qtdTotal.
				reserva = new StringBuilder().append(Util.formataDataHora(dataReserva, CalculoImpostoRateio.IiIIiiiiiiIiiI("")))
						.append(" ")
						.append(String.format(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), qtdInicial, qtdFinal))
						.append(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))
						.append(String.format(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), qtdAtual, qtdTotal))
						.toString();

				uviewer.inicioLinha();
				uviewer.escreveColuna(conta.longValue());
				uviewer.escreveColuna(codigo);
				uviewer.escreveColuna(descricao, false);
				uviewer.escreveColuna(situacao, false);
				uviewer.escreveColuna(reserva, false);
				// The reserved quantity is written as its own column, apart from the four
				// quantities folded into the text column.
				uviewer.escreveColuna(qtdReservada);
				uviewer.fimLinha();
			}
			} finally {
				// The finally block closes the query even if reading a row throws; the report is
				// then left unfinished and the exception propagates.
				sql.close();
			}

			uviewer.saltaLinha();

			// The footer is opened and closed with no content, so no totals are printed for this
			// report.
			uviewer.inicioRodape();
			uviewer.fimRodape();

			uviewer.fimRelatorio();
			return uviewer.getRemessa();
		}
	}

}
