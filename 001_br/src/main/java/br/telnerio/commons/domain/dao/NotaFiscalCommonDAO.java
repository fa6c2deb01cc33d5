/*
 * Reads and updates NotaFiscal rows. Queries are assembled from USelect, Condicao, Referencia and
 * Ordem objects and run through Sql, SqlPaginado or SqlNativo, and the rows come back as entities,
 * id lists, sums, flags or maps. Simple lookups pass their conditions to the inherited buscarPor
 * and buscarLista. The other methods follow one fixed cycle: build the select, call executaQuery,
 * step with next, read columns by name, then close. Several checks on ENTRADA/TERCEIROS notes
 * compare selected values with correlated SUM or COUNT subqueries over the item table of
 * NotaFiscalItemCommonRN and return the ids that pass the comparison. One batch method writes
 * date-time columns back, and the class keeps no state of its own between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.OperadorNumeros;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Declares no fields. getTabela, getClazz, buscarPor, buscarLista, buscarPorId, alterar and
 * transformarSqlParaListaMap are not declared here; they come from AbstractDAO, typed to
 * NotaFiscal by the generic argument.
 */
public class NotaFiscalCommonDAO extends AbstractDAO<NotaFiscal> {


	/**
	 * A single equality filter resolved by the inherited buscarPor, which returns one NotaFiscal
	 * rather than a list.
	 */
	public NotaFiscal buscarPorChaveNFe(String chave) {
		return buscarPor(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
	}

	/**
	 * Two equality filters passed together: one column must equal chave and another must equal
	 * idFilial. Here the column compared with chave is named through TransmissorRemoto, not
	 * EventoEncerrarMDFE as in the one-argument overload.
	 */
	public NotaFiscal buscarPorChaveNFe(String chave, Long idFilial) {
		return buscarPor(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	/**
	 * One condition compares a column with a value from EventoEncerrarMDFE.IiIIiiiiiiIiiI instead
	 * of a TipoNotaFiscal id. Every matching row goes to buscarLista, with no branch or date
	 * restriction.
	 */
	public List<NotaFiscal> buscarListaNotaFiscalEntrada() {
		return buscarLista(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Same shape as buscarListaNotaFiscalEntrada, but the column is compared with a string
	 * literal. There is no branch filter, so the list spans every branch in the table.
	 */
	public List<NotaFiscal> buscarListaNotaFiscalSaida() {
		return buscarLista(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
	}


	/**
	 * Next event sequence number for a note: the highest sequence already used in either of two
	 * tables, plus one. Example: maxima 3 and 5 give 6. When neither table has a row, both helpers
	 * return 0 and the result is 1. A zero or negative maximum also yields 1, so numbering starts
	 * at 1.
	 */
	public int getSequenciaEventoPorIdNotaFiscal(Long idNotaFiscal) {
		int maxSequencia = Math.max(
			getMaxSequenciaEvento(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), idNotaFiscal),
			getMaxSequenciaEvento(TransmissorRemoto.IiIIiiiiiiIiiI(""), idNotaFiscal)
		);
		return maxSequencia > 0 ? maxSequencia + 1 : 1;
	}

	/**
	 * Runs a MAX aggregate over the table named by tabela, filtered by idNotaFiscal. The result is
	 * read by position 1 because the MAX column is the only selected column.
	 */
	private int getMaxSequenciaEvento(String tabela, Long idNotaFiscal) {
		USelect selSeq = new USelect(tabela);
		selSeq.add(new ColunaSQL(Funcao.MAX, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		selSeq.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selSeq.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		Sql sqlSeq = new Sql(selSeq);
		sqlSeq.executaQuery();
		// With no row the maximum falls back to 0. The value must be read before close() releases
		// the query.
		int maxSequencia = sqlSeq.next() ? sqlSeq.getInt(1) : 0;
		sqlSeq.close();
		return maxSequencia;
	}

	/**
	 * Existence check. It is true only when the row with this id also matches
	 * TipoNotaFiscal.ENTRADA and TipoEmissaoNotaFiscal.TERCEIROS. An unknown id and a note of
	 * another kind both give false.
	 */
	public boolean isEntradaTerceiros(Long idNotaFiscal) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		// The selected columns are never read; only whether next() finds a row decides the answer.
		boolean entradaTerceiros = sql.next();
		sql.close();

		return entradaTerceiros;
	}

	/**
	 * Batch back-fill over the whole table, with no filter condition, read in pages of 500 through
	 * SqlPaginado. For each row it fills up to two null date-time columns from date columns of the
	 * same row. Both values are written with one UUpdate keyed by the row's value read under the
	 * empty name. Rows with nothing to fill cause no write.
	 */
	public void atualizarDataHoraEmissao() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		// Paged reads depend on a fixed row order. Without this Ordem, successive pages of 500
		// could overlap or skip rows.
		select.add(new Ordem(""));

		SqlPaginado sql = new SqlPaginado(select, 500);
		sql.executaQuery();

		while (sql.next()) {
			// The value read under the empty column name is the one passed to UUpdate as the row
			// id further down.
			Long id							= sql.getLong("");
			LocalDate dataEmissao			= sql.getDate(TransmissorRemoto.IiIIiiiiiiIiiI(""));
			LocalDate dataEntrada 			= sql.getDate(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			LocalDateTime dataHoraEmissao 	= sql.getDateTime(TransmissorRemoto.IiIIiiiiiiIiiI(""));
			LocalDateTime dataHoraEntrada 	= sql.getDateTime(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			LocalDateTime dataHoraSaida 	= sql.getDateTime(TransmissorRemoto.IiIIiiiiiiIiiI(""));

			List<ColunaUPD> colunas = new ArrayList<ColunaUPD>();
			// The first fill happens only when its date-time is still null and dataEmissao exists
			// to copy from. The time is 5 >> 3 = 0 hours and 3 & 4 = 0 minutes, so the value lands
			// at midnight of that date: a dataEmissao on the 10th becomes the 10th at 00:00.
			if (dataHoraEntrada == null && dataEmissao != null) {
				int ano = dataEmissao.getYear();
				int mes = dataEmissao.getMonthValue();
				int dia = dataEmissao.getDayOfMonth();
				int hora = (5 >> 3);
				int minuto = 3 & 4;
				LocalDateTime novaDataHora = DataHoraFactory.of(ano, mes, dia, hora, minuto);
				colunas.add(new ColunaUPD(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), novaDataHora));
			}

			// The second fill takes the date from dataEntrada and the hour and minute from
			// dataHoraEmissao when that is set. Example: dataEntrada on the 10th with
			// dataHoraEmissao at 14:35 gives the 10th at 14:35. With no dataHoraEmissao the time
			// stays 00:00. dataHoraEmissao is the value read from the row, so a value built by the
			// first fill in this iteration is not seen here.
			if (dataHoraSaida == null && dataEntrada != null) {
				int ano = dataEntrada.getYear();
				int mes = dataEntrada.getMonthValue();
				int dia = dataEntrada.getDayOfMonth();
				int hora = (5 >> 3);
				int minuto = 3 & 4;
				if (dataHoraEmissao != null) {
					hora = dataHoraEmissao.getHour();
					minuto = dataHoraEmissao.getMinute();
				}
				LocalDateTime novaDataHora = DataHoraFactory.of(ano, mes, dia, hora, minuto);
				colunas.add(new ColunaUPD(TransmissorRemoto.IiIIiiiiiiIiiI(""), novaDataHora));
			}

			// Both fills travel in one UUpdate, so a row gets at most one statement. Each update
			// Sql is opened and closed inside the loop while the paged read stays open until the
			// loop ends.
			if (!colunas.isEmpty()) {
				Sql sqlUpd = new Sql(
						new UUpdate(getTabela(),
								getClazz(),
								id,
								colunas.toArray(new ColunaUPD[] {})));
				sqlUpd.executaUpdate();
				sqlUpd.close();
			}

		}

		sql.close();

	}

	/**
	 * Sums one column over SAIDA notes of one vendor. Notes count when their status is NORMAL,
	 * NFE_AUTORIZADA or NFSE_AUTORIZADA and their date lies between dataInicial and dataFinal,
	 * both ends included. The result starts at BigDecimal.ZERO, so when next() finds no row the
	 * method returns zero instead of null.
	 */
	public BigDecimal buscaTotalNotasFiscaisPorVendedor(Long idVendedor, LocalDate dataInicial,
														LocalDate dataFinal)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));

		// The parenthesised pair accepts a note when either of two flags equals EnumSimNao.SIM.
		// The explicit E before the opening parenthesis ties that group to the SAIDA filter; the
		// remaining conditions follow the closing parenthesis.
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				EnumSimNao.SIM.getId()
						.intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				EnumSimNao.SIM.getId()
						.intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// CONTIDO_EM takes the three status ids as varargs. buscarDataValorCompraCliente repeats
		// the same list, so a status added here usually needs adding there too.
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		BigDecimal result = BigDecimal.ZERO;

		Sql sqlNimp = new Sql(select);
		sqlNimp.executaQuery();
		if (sqlNimp.next()) { result = sqlNimp.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI("")); }
		sqlNimp.close();

		return result;
	}

	/**
	 * Returns notes of one branch within an inclusive date range, of any type except
	 * CONHECIMENTO_TRANSPORTE, ordered by one column. The first argument to buscarLista is the
	 * Ordem, followed by the conditions.
	 */
	public List<NotaFiscal> buscaNotasFiscaisParaSef(LocalDate dataInicial,
													 LocalDate dataFinal,
													 Long idFilial)
	{
		return buscarLista(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
						Operador.DIFERENTE,
						TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	/**
	 * Returns only CONHECIMENTO_TRANSPORTE notes of the branch and date range. fornecedor is
	 * optional: when it is non-null, an equality on its id is added; when it is null, documents of
	 * every supplier come back. The conditions sit in a list so the optional one can be appended,
	 * then become the array that buscarLista takes.
	 */
	public List<NotaFiscal> buscaConhecimentoEntradaParaSef(LocalDate dataInicial,
															LocalDate dataFinal,
															Long idFilial,
															Entidade fornecedor)
	{
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
		condicoes.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		condicoes.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		if (fornecedor != null) {
			condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
					Operador.IGUAL,
					fornecedor.getId()));
		}

		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Returns ids of ENTRADA/TERCEIROS notes of a branch and period for which two SUM subqueries
	 * over their items give the same value and a COUNT subquery is above zero. All three
	 * subqueries use the item table with an alias and are tied to the outer note row through
	 * IGUAL_REFERENCIA_EXTERNA. They are added as extra selected columns of the note query.
	 */
	public List<Long> buscaListaNotaFiscalEntradaBaseIcmsRateioInvalido(Long idFilial,
																		LocalDate dataInicial,
																		LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		selectSoma.add(new ColunaSQL(Funcao.SUM, TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect selectTotal = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), TransmissorRemoto.IiIIiiiiiiIiiI(""));
		selectTotal.add(new ColunaSQL(Funcao.SUM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		selectTotal.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectTotal.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect selectContagem = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		selectContagem.add(new ColunaSQL(Funcao.COUNT, "", TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		selectContagem.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectContagem.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));
		// The COUNT only takes items in which one column is DIFERENTE, under OperadorNumeros
		// rather than Operador, from the value named through TransmissorRemoto.
		selectContagem.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), OperadorNumeros.DIFERENTE, TransmissorRemoto.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(selectTotal));
		select.add(new ColunaSQL(selectSoma));
		select.add(new ColunaSQL(selectContagem));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));

		// E ties the parenthesised pair (either flag equal to 1) to the conditions before it. The
		// document type, emission type, branch and inclusive date range follow the closing
		// parenthesis.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		List<Long> listResultado = new ArrayList<Long>();
		// Each row's three subquery values are compared with compareTo, which ignores scale, so
		// 100.0 and 100.00 match. Example: sums 100.00 and 100.00 with a count of 2 keep the id.
		// Sums 100.00 and 99.90 drop it, and so does a count of 0.
		while (sql.next()) {
			BigDecimal bigTotal   	=  sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""));
			BigDecimal bigTotalItem =  sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			BigDecimal bigContagem  =  sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""));

			if (bigTotal.compareTo(bigTotalItem) == 0 && bigContagem.compareTo(BigDecimal.ZERO) > 0) {
				listResultado.add(sql.getLong(""));
			}
		}
		sql.close();

		return listResultado;
	}

	/**
	 * Returns ids of ENTRADA/TERCEIROS notes in the branch and period that have an item of kind
	 * TipoKit.KIT_PAI with a value above zero. The query runs over the item table, so a note
	 * appears once per matching item, and the HashSet collapses those repeats: note 7 with two
	 * such items yields 7 once. The returned list follows the set's iteration order, not the
	 * database order.
	 */
	public List<Long> buscaListaNotaFiscalEntradaIcmsInvalidoKitPai(Long idFilial,
																	 LocalDate dataInicial,
																	 LocalDate dataFinal)
	{
		USelect select = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoKit.KIT_PAI.getId()
						.intValue()));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		HashSet<Long> set = new HashSet<Long>();
		while (sql.next()) {
			BigDecimal bigAliquota = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			// The above-zero test of the query is repeated on each row before the id enters the
			// set. The id is read under a name from TransmissorRemoto, not under the empty name
			// used elsewhere.
			if (bigAliquota.compareTo(BigDecimal.ZERO) > 0) {
				set.add(sql.getLong(TransmissorRemoto.IiIIiiiiiiIiiI("")));
			}
		}
		sql.close();
		return new ArrayList<Long>(set);
	}

	/**
	 * For each ENTRADA/TERCEIROS note in the branch and period, compares one selected note column
	 * with the SUM of an item column from a correlated subquery and returns the ids where the two
	 * differ. Example: 50.00 against items 30.00 + 20.00 is skipped, while 50.00 against 30.00 +
	 * 15.00 is returned. Both values are read back by name in the loop, so renaming a selected
	 * column means changing the matching read too.
	 */
	public List<Long> buscaListaNotaFiscalEntradaIcmsSubstituicaoInvalido(Long idFilial,
																		  LocalDate dataInicial,
																		  LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		selectSoma.add(
				new ColunaSQL(Funcao.SUM, TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(selectSoma));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();

		List<Long> listaId = new ArrayList<Long>();
		while (sql.next()) {
			// continue skips notes whose two values match under compareTo, with scale ignored.
			// Only mismatching notes reach listaId, in query order.
			if (sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""))
				   .compareTo(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) == 0) {
				continue;
			}
			listaId.add(sql.getLong(""));
		}

		sql.close();
		return listaId;
	}

	/**
	 * Returns ENTRADA/TERCEIROS notes of the branch and period where the value read under the
	 * first name is exactly zero and the item SUM read under the second name is above zero.
	 * Example: 0.00 against items 12.50 and 0.00 is returned. 12.50 against the same items is not,
	 * and neither is 0.00 against items summing to 0.00.
	 */
	public List<Long> buscaListaNotaFiscalEntradaIPIInvalido(Long idFilial,
															 LocalDate dataInicial,
															 LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(),
				TransmissorRemoto.IiIIiiiiiiIiiI(""));
		selectSoma.add(new ColunaSQL(Funcao.SUM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma
				.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(selectSoma));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		List<Long> listaId = new ArrayList<Long>();
		while (sql.next()) {
			if (sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
					.compareTo(BigDecimal.ZERO) == 0
					&&
					sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""))
					.compareTo(BigDecimal.ZERO) > 0) {
				listaId.add(sql.getLong(""));
			}
		}
		sql.close();

		return listaId;
	}

	/**
	 * The same note-value-against-item-sum check as
	 * buscaListaNotaFiscalEntradaIcmsSubstituicaoInvalido, applied to another pair of columns. A
	 * note is returned only when the two values differ under compareTo.
	 */
	public List<Long> buscaListaNotaFiscalEntradaBaseIcmsSTInvalido(Long idFilial,
																	LocalDate dataInicial,
																	LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		selectSoma.add(new ColunaSQL(Funcao.SUM, TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(selectSoma));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		Sql sql = new Sql(select);
		sql.executaQuery();

		List<Long> listaId = new ArrayList<Long>();
		while (sql.next()) {
			if (sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""))
				   .compareTo(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) == 0) {
				continue;
			}

			listaId.add(sql.getLong(""));
		}
		sql.close();

		return listaId;
	}

	/**
	 * The same pattern again, with two differences. The subquery ties to the outer row through a
	 * column name from EventoEncerrarMDFE.IiIIiiiiiiIiiI instead of the empty name. The first
	 * column is selected through the two-argument ColunaSQL.
	 */
	public List<Long> buscaListaNotaFiscalEntradaIcmsInvalido(Long idFilial,
															  LocalDate dataInicial,
															  LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), TransmissorRemoto.IiIIiiiiiiIiiI(""));
		selectSoma.add(new ColunaSQL(Funcao.SUM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(selectSoma));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql sql = new Sql(select);
		sql.executaQuery();

		List<Long> listaId = new ArrayList<Long>();
		// Equal values under compareTo skip the note, so 80.00 against 80.0 counts as equal and is
		// not returned.
		while (sql.next()) {
			if (sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
				   .compareTo(sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""))) == 0) {
				continue;
			}
			listaId.add(sql.getLong(""));
		}

		sql.close();
		return listaId;
	}

	/**
	 * Same check on one more column pair. Each of these methods rebuilds its own subquery and
	 * filters, so a change to the shared filters (type, emission, branch, date range) has to be
	 * repeated in each of them to keep the checks aligned.
	 */
	public List<Long> buscaListaNotaFiscalEntradaBaseIcmsInvalida(Long idFilial,
																  LocalDate dataInicial,
																  LocalDate dataFinal)
	{
		USelect selectSoma = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela(), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		selectSoma.add(new ColunaSQL(Funcao.SUM, TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
		selectSoma.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectSoma.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA,
				""));

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(selectSoma));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		Sql sql = new Sql(select);
		sql.executaQuery();

		List<Long> listaId = new ArrayList<Long>();
		while (sql.next()) {
			if (sql.getBigDecimal(TransmissorRemoto.IiIIiiiiiiIiiI(""))
				   .compareTo(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) == 0) {
				continue;
			}
			listaId.add(sql.getLong(""));
		}

		sql.close();
		return listaId;
	}

	/**
	 * Returns item rows of the branch and period, both dates inclusive, that match at least one of
	 * four tests. The tests are a column equal to 0, either of two columns null, or a column equal
	 * to a string literal. Each row is returned as a map built by the inherited
	 * transformarSqlParaListaMap.
	 */
	public List<MapResultSet> buscaItensSemUnidadeMedida(Long idFilial,
														 LocalDate dataInicial,
														 LocalDate dataFinal)
	{
		USelect select = new USelect(NotaFiscalItemCommonRN.getInstance().getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// 3 & 4 evaluates to 0. It is boxed as a Long, so the column is compared with a long zero.
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(3 & 4)));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// The conversion reads from the open Sql, so it must finish before close() is called.
		List<MapResultSet> listResultado = transformarSqlParaListaMap(sql);

		sql.close();
		return listResultado;
	}

	/**
	 * Loads the note by id, sets the flag and saves it through alterar with the caller's session.
	 * An unknown id is ignored: no exception is thrown and nothing is written.
	 */
	public void setPossuiCartaCorrecao(Sessao s, Long idNotaFiscal, boolean status) {
		NotaFiscal notaFiscal = buscarPorId(idNotaFiscal);
		if (notaFiscal != null) {
			notaFiscal.setPossuiCartaCorrecao(status);
			alterar(s, notaFiscal);
		}
	}

	/**
	 * Four equality filters, each argument against its own column, resolved by buscarPor. The
	 * number and series are compared exactly as passed, without the Util.tiraZerosDaFrente and
	 * Util.formataNumero calls that isNotaGravada applies.
	 */
	public NotaFiscal buscarConhecimento(String strNumeroNota,
										 String strNumeroSerie,
										 String cnpjEmitente,
										 Long idEntidade)
	{
		return buscarPor(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, strNumeroNota),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, strNumeroSerie),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjEmitente),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

	}

	/**
	 * 3 & 5 evaluates to 1, the single value the column is compared with.
	 */
	public List<NotaFiscal> buscarListaNotaFiscalTransferencia() {
		return buscarLista(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				3 & 5));
	}

	/**
	 * Matches the id within the session's branch and excludes CANCELADA. s.getFilial() is
	 * dereferenced, so the session must carry a branch. A cancelled note, or one from another
	 * branch, is handled like an unknown id.
	 */
	public NotaFiscal buscaNotaPorIdFilialNaoCanceladas(Sessao s, Long idNotaFiscal) {
		return buscarPor(
				new Condicao("", Operador.IGUAL, idNotaFiscal),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, s.getFilial().getId()),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
	}

	/**
	 * Builds and returns the query without running it, so the caller executes and closes it. It
	 * selects one column converted with STR2INT and filters by entity, series id, PROPRIA emission
	 * and the given number. serie must be non-null because its id is read.
	 */
	public USelect getSelectNumeroNota(Serie serie, BigDecimal strNumeroNota, Long idEntidade) {

		USelect sqlSpedNumero = new USelect(getTabela());
		sqlSpedNumero.add(new ColunaSQL(Funcao.STR2INT, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		sqlSpedNumero.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie.getId()));
		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		sqlSpedNumero.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, strNumeroNota));

		return sqlSpedNumero;
	}

	/**
	 * True when a PROPRIA note exists with this entity, number and series. The number passes
	 * through Util.tiraZerosDaFrente, and the series through Util.formataNumero with 6 as its last
	 * argument. buscarStatusNotaEmissaoPropria builds the same filters, so changing one
	 * normalization without the other makes the two methods disagree.
	 */
	public boolean isNotaGravada(String strNumeroNota, BigDecimal strNumeroSerie, Long idEntidade) {

		USelect sqlSpedNumero = new USelect(getTabela());
		sqlSpedNumero.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		sqlSpedNumero.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.tiraZerosDaFrente(strNumeroNota)));
		sqlSpedNumero.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				Util.formataNumero(strNumeroSerie, TransmissorRemoto.IiIIiiiiiiIiiI(""), 6)));

		Sql sql = new Sql(sqlSpedNumero);
		sql.executaQuery();
		// Only the presence of a row matters; the selected column is never read.
		boolean isGravado = sql.next();
		sql.close();
		return isGravado;
	}

	/**
	 * Same filters as isNotaGravada, but it reads the status column of the first row and maps it
	 * to StatusNotaFiscal through EnumUtils.getPorId. It returns null when no note matches, so
	 * callers must handle null.
	 */
	public StatusNotaFiscal buscarStatusNotaEmissaoPropria(String strNumeroNota,
														   BigDecimal strNumeroSerie,
														   Long idEntidade)
	{
		USelect sqlSpedNumero = new USelect(getTabela());
		sqlSpedNumero.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		sqlSpedNumero.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		sqlSpedNumero.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.tiraZerosDaFrente(strNumeroNota)));
		sqlSpedNumero.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		sqlSpedNumero.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				Util.formataNumero(strNumeroSerie, TransmissorRemoto.IiIIiiiiiiIiiI(""), 6)));

		Sql sql = new Sql(sqlSpedNumero);
		sql.executaQuery();
		StatusNotaFiscal status = null;
		// getInt is boxed with Integer.valueOf because getPorId looks the enum up by its Integer
		// id.
		if (sql.next()) { status = EnumUtils.getPorId(StatusNotaFiscal.class, Integer.valueOf(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))); }
		sql.close();
		return status;
	}

	/**
	 * Date of the latest qualifying movement of a product in a branch strictly before
	 * dataEntradaConsiderado; MENOR_QUE excludes that same day. Qualifying notes match one of
	 * three or four alternatives built below. Rows are ordered by one column with the flag true
	 * and capped by setLimit(3 & 5), which is 1, so only one row's date is returned, or null when
	 * none matches. filial, its getParametroSpedFiscal() and produto are all dereferenced and must
	 * be non-null.
	 */
	public LocalDate buscarUltimaMovimentacaoProdutoSped(Filial filial,
														 Produto produto,
														 LocalDate dataEntradaConsiderado)
	{
		USelect selectDataMaxima = new USelect(TransmissorRemoto.IiIIiiiiiiIiiI(""));
		selectDataMaxima
				.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		selectDataMaxima.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		selectDataMaxima.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));

		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataEntradaConsiderado));
		selectDataMaxima.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));

		// E ties the outer group to the date, branch and product filters. The first alternative is
		// TERCEIROS notes whose model is one of five ModeloNotaFiscal ids.
		selectDataMaxima.add(new Condicao(OperadorLogico.E));
		selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectDataMaxima.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				ModeloNotaFiscal.NOTA_FISCAL_MODELO_1.getId(),
				ModeloNotaFiscal.NOTA_FISCAL_MODELO_01.getId(),
				ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A.getId(),
				ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.getId(),
				ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
		selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectDataMaxima.add(new Condicao(OperadorLogico.OU));
		// Second alternative: PROPRIA notes of the NOTA_FISCAL_ELETRONICA model whose column
		// differs from 0 (3 >> 2 evaluates to 0) and whose other column is not null.
		selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectDataMaxima.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
		selectDataMaxima.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.DIFERENTE,
				Long.valueOf(3 >> 2)));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectDataMaxima.add(new Condicao(OperadorLogico.OU));
		// Third alternative: PROPRIA notes with one column equal to a string literal and a flag
		// that is NAO or null. The inner parentheses keep that OU local to the flag.
		selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectDataMaxima.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		selectDataMaxima.add(new Condicao(OperadorLogico.E));
		selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectDataMaxima.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId()
																								   .intValue()));
		selectDataMaxima.add(new Condicao(OperadorLogico.OU));
		selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		// The fourth alternative exists only when the branch's SPED parameter enables it. Example:
		// with the parameter on, a PROPRIA electronic note with the flag SIM also qualifies. It
		// must stay before the outer closing parenthesis that follows; otherwise its OU would
		// apply against the date, branch and product filters instead of against the other
		// alternatives.
		if (filial.getParametroSpedFiscal().isEmitirItensNfRegimeEspecial()) {
			selectDataMaxima.add(new Condicao(OperadorLogico.OU));
			selectDataMaxima.add(new Condicao(Separador.ABRE_PARENTESIS));
			selectDataMaxima.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
					Operador.IGUAL,
					TipoEmissaoNotaFiscal.PROPRIA.getId()));
			selectDataMaxima.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId()
																											   .intValue()));
			selectDataMaxima.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
					Operador.IGUAL,
					ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
			selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		selectDataMaxima.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectDataMaxima.add(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));
		// 3 & 5 evaluates to 1, so at most one row is fetched.
		selectDataMaxima.setLimit(3 & 5);


		Sql sql = new Sql(selectDataMaxima);
		sql.executaQuery();

		LocalDate dataEntrada = null;
		if (sql.next()) {
			dataEntrada = sql.getDate(TransmissorRemoto.IiIIiiiiiiIiiI(""));
		}

		sql.close();

		return dataEntrada;

	}

	/**
	 * Five equality filters resolved by buscarPor, the last fixed to PROPRIA emission.
	 * strNumeroSerie and matrizSerie go to different columns, so the order of those two arguments
	 * matters.
	 */
	public NotaFiscal buscarNotaEmissaoPropria(String strNumeroNota,
											   String matrizSerie,
											   String strNumeroSerie,
											   Long idEntidade)
	{
		return buscarPor(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, strNumeroNota),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, strNumeroSerie),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, matrizSerie),
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						Operador.IGUAL,
						TipoEmissaoNotaFiscal.PROPRIA.getId()));
	}

	/**
	 * Looks up by idSave and skips CANCELADA notes, so a cancelled note is treated as absent.
	 */
	public NotaFiscal buscarPorIdTransacaoFinanceira(Long idSave) {
		return buscarPor(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSave),
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
	}

	/**
	 * Fetches one SAIDA note of an entity for the kind of result asked. For DATA_PRIMEIRA_COMPRA
	 * and DATA_ULTIMA_COMPRA the value is a date-time column; for any other kind an extra column
	 * is selected and a different value column is used. Notes must have either of two flags set to
	 * SIM, a status of NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA, and a column equal to 3 & 4,
	 * which is 0.
	 */
	public DataValorCompraCliente buscarDataValorCompraCliente(Long idEntidade,
															   TipoRetornoDataValorCompraCliente tipoRetorno) {
		USelect select = new USelect(getTabela());
		String colunaValor;
		// The same tipoRetorno test is repeated when reading the row. The two tests must stay in
		// step, or the value is read with the wrong getter.
		if (tipoRetorno.in(TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA,
				TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA)) {
			colunaValor = TransmissorRemoto.IiIIiiiiiiIiiI("");
		} else {
			select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			colunaValor = TransmissorRemoto.IiIIiiiiiiIiiI("");
		}

		select.add(new ColunaSQL(colunaValor));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(
				new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(
				new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(),
				StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
		// tipoRetorno.isDecrescente() sets the direction, and setLimit(3 >> 1) keeps one row, so
		// the first or last row in that column's order wins.
		select.add(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), tipoRetorno.isDecrescente()));
		select.setLimit(3 >> 1);

		// The result object is created before the query, so an entity with no matching note gets
		// an empty DataValorCompraCliente, never null.
		DataValorCompraCliente dataValorCompraCliente = new DataValorCompraCliente();
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			dataValorCompraCliente.setDataCompra(sql.getDateTime(TransmissorRemoto.IiIIiiiiiiIiiI("")));
			// getDateTime is used for the two date kinds and getBigDecimal for every other kind,
			// matching the column chosen when the select was built.
			if (tipoRetorno.in(TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA,
					TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA)) {
				dataValorCompraCliente.setValorCompra(sql.getDateTime(colunaValor));
			} else {
				dataValorCompraCliente.setValorCompra(sql.getBigDecimal(colunaValor));
			}
		}
		sql.close();
		return dataValorCompraCliente;
	}

	/**
	 * Builds a partial NotaFiscal holding only the id, a date-time and the document type; all
	 * other fields keep their defaults. Returns null when no row has this id.
	 */
	public NotaFiscal buscarNotaFiscalPorIdWeb(Long idNotaFiscalRelacionada) {
		NotaFiscal notaFiscal = null;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, idNotaFiscalRelacionada));

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			notaFiscal = new NotaFiscal();
			notaFiscal.setId(idNotaFiscalRelacionada);
			// Only a date is read here; atStartOfDay turns it into that day at 00:00.
			notaFiscal.setDataHoraEmissao(sql.getDate(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).atStartOfDay());
			notaFiscal.setTipoDocumento(EnumUtils.getPorId(TipoNotaFiscal.class,
					sql.getString(TransmissorRemoto.IiIIiiiiiiIiiI(""))));
		}
		sql.close();

		return notaFiscal;
	}

	/**
	 * Duplicate check for a key: true when a row with the same key and emission type exists. When
	 * idNotaFiscal is set, that note's own row is excluded, so saving note 42 again does not count
	 * as its own duplicate. When Util.longNullOuZero reports it null or zero, every matching row
	 * counts.
	 */
	public boolean isNfeJaIncluida(String chaveAcesso, TipoEmissaoNotaFiscal tipoNotaFiscal, Long idNotaFiscal) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
		if (!Util.longNullOuZero(idNotaFiscal)) {
			select.add(new Condicao("", Operador.DIFERENTE, idNotaFiscal));
		}
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean isJaIncluida = sql.next();
		sql.close();

		return isJaIncluida;
	}

	/**
	 * The annotation silences the FindBugs DM_BOXED_PRIMITIVE_FOR_PARSING report raised by
	 * Long.valueOf(numero) below. The method is a duplicate check on number, series, cnpj, entity,
	 * document type and emission type, excluding the note itself as isNfeJaIncluida does.
	 */
	@SuppressFBWarnings("DM_BOXED_PRIMITIVE_FOR_PARSING")
	public boolean isNfJaIncluida(String numero,
								  String serie,
								  String cnpj,
								  Long idEntidade,
								  TipoNotaFiscal tipoNota,
								  Long idNotaFiscal,
								  TipoEmissaoNotaFiscal tipoNotaFiscal)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(Funcao.TO_NUMBER, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TransmissorRemoto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		// numero must be a decimal integer, or Long.valueOf throws NumberFormatException. Leading
		// zeros vanish, so "0042" and "42" both compare as 42.
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(numero)));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNota.getId()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
		if (!Util.longNullOuZero(idNotaFiscal)) {
			select.add(new Condicao("", Operador.DIFERENTE, idNotaFiscal));
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean isJaIncluida = sql.next();
		sql.close();

		return isJaIncluida;
	}

	/**
	 * Returns PROPRIA notes of the session's branch in the HOMOLOGACAO environment that have one
	 * column equal to a string literal and any type except CONHECIMENTO_TRANSPORTE. Each date
	 * bound is added only when non-null, so a null leaves that side open and two nulls cover every
	 * date. s.getFilial() is dereferenced and must be non-null.
	 */
	public List<NotaFiscal> buscarNotasParaExclusaoPatch(Sessao s, LocalDate dataInicial, LocalDate dataFinal) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		condicoes.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, s.getFilial().getId()));
		condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				TipoAmbienteNfe.HOMOLOGACAO.getId()
										   .intValue()));
		condicoes.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""),
				Operador.DIFERENTE,
				TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

		if (dataInicial != null) {
			condicoes.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			condicoes.add(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		List<Ordem> ordens = new ArrayList<Ordem>();
		ordens.add(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		ordens.add(new Ordem(TransmissorRemoto.IiIIiiiiiiIiiI("")));

		// The conditions were gathered in a list so the optional dates could be appended, and are
		// converted to the array this buscarLista overload takes. The two orderings are passed as
		// a List.
		return buscarLista(ordens, condicoes.toArray(new Condicao[] {}));
	}

	/**
	 * Latest entry of the product in the branch made after the given note (the note itself left out): the
	 * entry note's item and values (number of the note, quantity in units and total cost of the item).
	 */
	public java.util.Map<String, Object> buscarEntradaPosteriorNotaProduto(Long idFilial, Long idNotaFiscal, Long idProduto) {
		// The alias o joins the reference note by id so its entradasaida can bound the search. If
		// idNotaFiscal matches no note, the join yields no rows and the method returns null. An
		// item qualifies when its note n belongs to the branch and has the product. n must also
		// have the ENTRADA type, not be CANCELADA, differ from the reference note, and have
		// entradasaida on or after the reference one, so entries on the same date count. Ties go
		// to the higher n.id, and limit 1 keeps only the newest.
		br.telnerio.commons.core.sql.SqlNativo sql = new br.telnerio.commons.core.sql.SqlNativo("select i.id, i.idnotafiscal, n.numeronotafiscal, "
				+ "i.quantidade * coalesce(i.fatorconversao, 1) as quantidadetotal, i.precocusto * i.quantidade as custototal "
				+ "from notafiscalitem i join notafiscal n on n.id = i.idnotafiscal join notafiscal o on o.id = ? "
				+ "where n.idfilial = ? and i.idproduto = ? and n.tipodocumento = ? and n.status <> ? and n.id <> o.id "
				+ "and n.entradasaida >= o.entradasaida order by n.entradasaida desc, n.id desc limit 1");
		// Parameters bind in placeholder order: the reference note id inside the join, the branch,
		// the product, the ENTRADA type id as a string, then the CANCELADA status id as an int.
		// Reordering the SQL text means renumbering these. Example from the select: quantity 2
		// with fatorconversao 12 gives quantidadetotal 24, and a null factor counts as 1, giving
		// 2. precocusto 5.50 gives custototal 11.00, since the cost uses the raw quantity without
		// the factor.
		sql.setLong(1, idNotaFiscal);
		sql.setLong(2, idFilial);
		sql.setLong(3, idProduto);
		sql.setString(4, TipoNotaFiscal.ENTRADA.getId());
		sql.setInt(5, StatusNotaFiscal.CANCELADA.getId());
		sql.executaQuery();
		// null means no later entry was found. The map keys are the same strings as the SQL column
		// aliases, and callers read the five values by them.
		java.util.Map<String, Object> entrada = null;
		if (sql.next()) {
			entrada = new java.util.HashMap<>();
			entrada.put("id", sql.getLong("id"));
			entrada.put("idnotafiscal", sql.getLong("idnotafiscal"));
			entrada.put("numeronotafiscal", sql.getString("numeronotafiscal"));
			entrada.put("quantidadetotal", sql.getBigDecimal("quantidadetotal"));
			entrada.put("custototal", sql.getBigDecimal("custototal"));
		}
		sql.close();
		return entrada;
	}

}
