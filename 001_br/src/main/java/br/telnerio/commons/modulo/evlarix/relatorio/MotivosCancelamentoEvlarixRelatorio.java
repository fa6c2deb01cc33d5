/*
 * Builds the cancellation-reason report. A single grouped query over the ContaClienteDAO table
 * counts cancelled accounts and sums their valortotal per motivocancelamento, filtered by a date
 * range on the column TipoFiltro chooses and, optionally, by integration type. Rows are written to
 * a UViewer as they are read while running totals build up for the footer, and the query is closed
 * in finally even when writing fails. The viewer's Remessa is the result.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;

import evlarix.dao.ContaClienteDAO;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Contas/pedidos cancelados no periodo, agrupados pelo motivo do cancelamento informado.
 */
public class MotivosCancelamentoEvlarixRelatorio extends AbstractRelatorio {

	/**
	 * Chooses which timestamp column the date range applies to: the opening time or the closing
	 * time.
	 */
	public enum TipoFiltro {
		POR_DATA_ABERTURA("horaabertura"),
		POR_DATA_CANCELAMENTO("horafechamento");

		private final String coluna;

		TipoFiltro(String coluna) {
			this.coluna = coluna;
		}

		public String getColuna() {
			return coluna;
		}
	}

	public Remessa getRelatorio(SaidaRelatorio saida, TipoFiltro filtro, LocalDate dataInicial, LocalDate dataFinal,
			TipoIntegracaoEvlarix integracao) throws UnicoMensagemUsuarioException {
		// A null filter falls back to the opening time.
		if (filtro == null) {
			filtro = TipoFiltro.POR_DATA_ABERTURA;
		}

		final USelect s = new USelect(new ContaClienteDAO().getTabela());
		s.add(new ColunaSQL("motivocancelamento"));
		// The count and the sum get the aliases quantidade and valor, which the ordering and the
		// row reads below refer to.
		s.add(new ColunaSQL(Funcao.COUNT, "id", "quantidade", new Object[0]));
		s.add(new ColunaSQL(Funcao.SUM, "valortotal", "valor", new Object[0]));
		s.add(new Condicao("status", Operador.IGUAL, StatusContaCliente.CANCELADA.getId().intValue()));
		if (dataInicial != null) {
			// Start of day (LocalTime.MIN) and end of day (LocalTime.MAX) make both dates
			// inclusive, so a range from day D to day D covers that whole day; a null date leaves
			// that side open.
			s.add(new Condicao(filtro.getColuna(), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.of(dataInicial, LocalTime.MIN)));
		}
		if (dataFinal != null) {
			s.add(new Condicao(filtro.getColuna(), Operador.MENOR_IGUAL_QUE, DataHoraFactory.of(dataFinal, LocalTime.MAX)));
		}
		if (integracao != null) {
			s.add(new Condicao("tipointegracao", Operador.IGUAL, integracao.getId().intValue()));
		}
		s.add(new Agrupamento("motivocancelamento"));
		// Rows are ordered by the count alias, not by reason.
		s.add(new Ordem("quantidade", true));

		final UViewer uv = new UViewer(saida, AbstractRelatorio.IiIIiiiiiiIiiI(""), 60, 15, 25);
		uv.inicioRelatorio();
		uv.escreveParametro(AbstractRelatorio.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + AbstractRelatorio.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(dataFinal, ""));
		if (integracao != null) {
			uv.escreveParametro(AbstractRelatorio.IiIIiiiiiiIiiI(""), integracao.getDescricao());
		}
		uv.inicioTitulo();
		uv.escreveTitulo(AbstractRelatorio.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(AbstractRelatorio.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(AbstractRelatorio.IiIIiiiiiiIiiI(""), true);
		uv.fimTitulo();

		long totalQuantidade = 0;
		BigDecimal totalValor = BigDecimal.ZERO;
		final Sql sql = new Sql(s);
		try {
		// Each result row is one cancellation reason with its count and summed value.
		for (sql.executaQuery(); sql.next();) {
			final String motivo = sql.getString("motivocancelamento");
			final long quantidade = sql.getLong("quantidade");
			// SUM yields null when a group has no non-null valortotal, so the value falls back to
			// zero before it is totalled.
			final BigDecimal valor = sql.getBigDecimal("valor") != null ? sql.getBigDecimal("valor") : BigDecimal.ZERO;
			totalQuantidade += quantidade;
			totalValor = totalValor.add(valor);

			uv.inicioLinha();
			// A null or empty reason prints as a blank cell.
			uv.escreveColuna(Util.stringNullOrEmpty(motivo) ? "" : motivo);
			uv.escreveColuna(quantidade);
			uv.escreveColuna(valor);
			uv.fimLinha();
		}
		} finally {
			// Closing in finally releases the query even if a row write throws.
			sql.close();
		}

		uv.inicioRodape();
		// Footer columns 1 to 3 line up with the three titles: the label, the total count and the
		// total value.
		uv.escreveRodape(1, AbstractRelatorio.IiIIiiiiiiIiiI(""), true);
		uv.escreveRodape(2, String.valueOf(totalQuantidade));
		uv.escreveRodape(3, totalValor);
		uv.fimRodape();

		uv.fimRelatorio();
		return uv.getRemessa();
	}

}
