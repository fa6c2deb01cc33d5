package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TituloDocumentoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ParametrosProducaoEvlarix;
import br.telnerio.commons.core.sql.SqlNativo;
import java.util.HashMap;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDependenteRN;
import java.util.LinkedList;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DdaPojo;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FinanceiroDadoWidget;
import br.telnerio.commons.domain.pojo.enuns.StatusJobItem;
import java.math.RoundingMode;
import java.time.temporal.TemporalAdjusters;
import org.jetbrains.annotations.NotNull;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

/**
 * Declares no fields, so every method works only from its arguments, the inherited DAO helpers, a
 * few singleton rule objects and the database.
 */
public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	/**
	 * Passing null as the carteira makes the three-argument overload skip the carteira filter, so
	 * this matches on entity and nosso número alone.
	 */
	public FinanceiroDado buscarPorNossoNumero(Long idEntidade, String nossoNumero) {
		return buscarPorNossoNumero(idEntidade, nossoNumero, null);
	}

	/**
	 * Returns the single document found by the inherited buscarPor for an entity and nosso número,
	 * narrowed by carteira only when one is given.
	 */
	public FinanceiroDado buscarPorNossoNumero(Long idEntidade, String nossoNumero, String carteira) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));
		// Null and empty are handled alike here: both leave the carteira condition out instead of
		// comparing against an empty value.
		if(!Util.stringNullOrEmpty(carteira)) {
			condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, carteira));
		}

		// The list exists only so the optional condition can be appended; lista2Array turns it
		// into the Condicao array buscarPor takes.
		return buscarPor(Util.lista2Array(Condicao.class, condicoes));
	}

	/**
	 * All four values are compared with IGUAL, so a null argument produces an equality against
	 * null rather than dropping that filter.
	 */
	public FinanceiroDado buscarPorDocumentoEntidadeFilialTipo(String numDocumento, Long idEntidade, Long idFilial, String idTipo) {
		return buscarPor(
					new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numDocumento),
					new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
					new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
					new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
	}

	/**
	 * Lists open titles of one financial type for an entity, optionally pinned to an exact value
	 * and restricted by the id list, using the inherited buscarLista.
	 */
	public List<FinanceiroDado> buscarTitulosEmAbertoPorEntidade(Long idEntidade, TipoFinanceiro tipo, BigDecimal valor, List<Long> ignorarPorId) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		// tipo is dereferenced unconditionally, so a null tipo throws before any query is built.
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		// Chooses between an exact value and a positive-value filter. With valor 150.00 only
		// titles worth exactly 150.00 qualify; with null, any value above zero qualifies, so
		// zero-valued titles are never returned on that path.
		if(valor != null) {
			condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor));
		} else {
			condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		}
		// Null and empty lists add nothing; otherwise the ids become a Long array for a CONTIDO_EM
		// condition.
		if(!Util.listNullOrEmpty(ignorarPorId)) {
			condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, ignorarPorId)));
		}

		// the entity may match either of two columns
		condicoes.add(new Condicao(OperadorLogico.E));
		// The parentheses keep the OU inside the entity test. Without them SQL precedence would
		// join the OU with everything before it, and a row matching only the second column would
		// pass regardless of type, status or value.
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Results come back in the order given by the Ordem, as built by the inherited
		// buscarLista.
		return buscarLista(new Ordem(""), Util.lista2Array(Condicao.class, condicoes));
	}

	/**
	 * Summary rows, shaped by executarSelectResumo, for payable titles carrying the given barcode,
	 * skipping excluded, cancelled and replaced titles.
	 */
	public List<Map<String, Object>> buscarPagarPorCodigoBarras(String codigoBarras) {
		// The shared builder already fixes the type to PAGAR and sets the columns that
		// executarSelectResumo reads, so only the filters are added here.
		USelect select = getSelectPagarResumo();
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBarras));
		select.add(getCondicaoTituloValido());
		return executarSelectResumo(select);
	}

	/**
	 * Summary rows for open payable titles of an entity and branch with an exact value and due
	 * date that have no slip linked yet, as candidates for linking a slip.
	 */
	public List<Map<String, Object>> buscarPagarParaVincularBoleto(Long idEntidade, Long idFilial, BigDecimal valor, LocalDate vencimento) {
		USelect select = getSelectPagarResumo();
		// Adds one join on top of those in getSelectPagarResumo, needed by a filter below.
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		// Value and due date must match exactly; there is no tolerance as in
		// buscarPagarPossivelDuplicidade.
		select.add(new Condicao("", Operador.IGUAL, valor));
		select.add(new Condicao("", Operador.IGUAL, vencimento));

		// only titles without a linked slip (null or empty)
		select.add(new Condicao(OperadorLogico.E));
		// Grouped so the OU only chooses between null and empty for that column and does not
		// override the entity, branch, status, value and due-date filters before it.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		return executarSelectResumo(select);
	}

	/**
	 * Summary rows for payable titles of an entity with the same value but a nearby, different due
	 * date, as candidates for a duplicate entry.
	 */
	public List<Map<String, Object>> buscarPagarPossivelDuplicidade(Long idEntidade, BigDecimal valor, LocalDate vencimento, int toleranciaDias) {
		USelect select = getSelectPagarResumo();

		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(getCondicaoTituloValido());
		select.add(new Condicao("", Operador.IGUAL, valor));
		// With toleranciaDias 3 and due day D, the range runs from D-3 to D+3. Both bounds are
		// computed with LocalDate arithmetic, so month and year boundaries are handled.
		select.add(new Condicao("", Operador.ENTRE, vencimento.minusDays(toleranciaDias), vencimento.plusDays(toleranciaDias)));
		// Removes the exact due date from the range, so a title with the same value and the same
		// day is not reported; with tolerance 0 the range is just D, so nothing can match.
		select.add(new Condicao("", Operador.DIFERENTE, vencimento));

		return executarSelectResumo(select);
	}

	/**
	 * Id of one payable title of the entity whose checked column is filled in and whose status is
	 * valid, chosen by the order set below; null when none exists.
	 */
	public Long buscarIdUltimaPagarComPlanoContas(Long idEntidade) {
		try {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL("", ""));
			// Four joins whose tables are needed by the conditions that follow; removing one would
			// leave those conditions pointing at a missing table.
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			// Only titles with this column filled in qualify, which is what makes the found title
			// useful as a source.
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(getCondicaoTituloValido());
			// The true flag sets the ordering variant that, together with the limit, decides which
			// single title is returned.
			select.add(new Ordem("", true));
			// 5 & 3 is 1 (binary 101 AND 011 gives 001), so at most one row is fetched.
			select.setLimit(5 & 3);

			// try-with-resources closes the Sql even when reading the row fails.
			try(Sql sql = new Sql(select)) {
				Long id = null;
				sql.executaQuery();
				// Without a row the id stays null, which is what callers receive for an entity
				// with no matching title.
				if (sql.next()) {
					id = sql.getLong("");
				}
				return id;
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * Writes a new barcode and typeable line to one document in a single update addressed by its
	 * id.
	 */
	public void atualizarCodigoBoleto(Long idFinanceiro, String codigoBarras, String linhaDigitavel) {
		try {
			// The UUpdate targets the row with id idFinanceiro in this DAO's table; only the two
			// listed columns are changed.
			try(Sql sql = new Sql(new UUpdate(
					getTabela(), FinanceiroDado.class, idFinanceiro,
					new ColunaUPD(TcCompNfse1.IiIIiiiiiiIiiI(""), codigoBarras),
					new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), linhaDigitavel)))) {
				sql.executaUpdate();
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * Titles of a given financial type and entity carrying the barcode, skipping excluded,
	 * cancelled and replaced titles, mapped by executarSelectTituloDocumento.
	 */
	public List<TituloDocumentoFinanceiro> buscarTitulosPorCodigoBarras(String codigoBarras, TipoFinanceiro tipoFin, Long idEntidade) {
		USelect select = getSelectTituloDocumento(tipoFin, idEntidade);
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBarras));
		select.add(getCondicaoTituloValido());
		return executarSelectTituloDocumento(select);
	}

	/**
	 * Open titles of a type and entity with an exact value and a due date between two dates,
	 * optionally for one branch, capped at limite rows.
	 */
	public List<TituloDocumentoFinanceiro> buscarTitulosEmAbertoParaComprovante(TipoFinanceiro tipoFin, Long idEntidade, Long idFilial, BigDecimal valor, LocalDate dataInicial, LocalDate dataFinal, int limite) {
		USelect select = getSelectTituloDocumento(tipoFin, idEntidade);

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		select.add(new Condicao("", Operador.IGUAL, valor));
		// The date range is passed to ENTRE as given, so callers must supply dataInicial no later
		// than dataFinal.
		select.add(new Condicao("", Operador.ENTRE, dataInicial, dataFinal));
		// With a null branch the search covers every branch of the entity.
		if(idFilial != null) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		// The cap is applied whatever the filters, so with more candidates than limite only the
		// first rows in the builder's order come back.
		select.setLimit(limite);

		return executarSelectTituloDocumento(select);
	}

	/**
	 * Shared select for the title lookups: the columns that executarSelectTituloDocumento reads,
	 * two joins, a fixed type and entity filter, and an order. Callers add conditions after it.
	 */
	private USelect getSelectTituloDocumento(TipoFinanceiro tipoFin, Long idEntidade) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		// tipoFin is dereferenced here, so it must not be null.
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFin.getId()));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Ordem(""));
		return select;
	}

	/**
	 * Runs a select from getSelectTituloDocumento and copies each row into a
	 * TituloDocumentoFinanceiro; the list is empty when no rows match.
	 */
	private List<TituloDocumentoFinanceiro> executarSelectTituloDocumento(USelect select) {
		try {
			List<TituloDocumentoFinanceiro> list = new ArrayList<>();
			try(Sql sql = new Sql(select)) {
				sql.executaQuery();
				while(sql.next()) {
					TituloDocumentoFinanceiro tituloBuscado = new TituloDocumentoFinanceiro();
					// Every getter here must name a column selected in getSelectTituloDocumento;
					// adding a field means adding its column there too.
					tituloBuscado.setId(sql.getLong(""));
					tituloBuscado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					tituloBuscado.setDocumento(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
					tituloBuscado.setVencimento(sql.getDate(""));
					tituloBuscado.setValor(sql.getBigDecimal(""));
					tituloBuscado.setSaldo(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					tituloBuscado.setStatus(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
					tituloBuscado.setIdEntidade(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

					list.add(tituloBuscado);
				}
			}
			return list;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	// excludes deleted, cancelled and replaced titles
	private Condicao getCondicaoTituloValido() {
		// A fresh condition is built on each call, so every select that adds it gets its own
		// instance.
		return new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
				new String[] {
				StatusDocumentoFinanceiro.EXCLUIDO.getId(),
				StatusDocumentoFinanceiro.CANCELADO.getId(),
				StatusDocumentoFinanceiro.SUBSTITUIDO.getId() });
	}

	/**
	 * Shared select for payable summaries: the columns read by executarSelectResumo, three joins,
	 * the PAGAR type filter and an order. Callers add the rest of the filters.
	 */
	private USelect getSelectPagarResumo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
		select.add(new Ordem(""));
		return select;
	}


    /**
     * Turns each row of the given select into a map of five named values, one map per row in
     * result order; returns an empty list when nothing matches.
     */
    private List<Map<String, Object>> executarSelectResumo(final USelect select) {
        try {
            final List<Map<String, Object>> resumo = new ArrayList<>();

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();

                while (sql.next()) {

                    // A new HashMap per row, so rows share no state, but key iteration order is
                    // not the column order.
                    final Map<String, Object> linha = new HashMap<>();
                    linha.put("", sql.getLong(""));
                    linha.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    linha.put("", sql.getDate(""));
                    linha.put("", sql.getBigDecimal(""));
                    linha.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

                    resumo.add(linha);
                }
            }
            return resumo;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Documents of a matrícula and financial type whose document number is compared with the
     * caller's operator, so equality, prefix or other comparisons are chosen by the caller.
     */
    public List<FinanceiroDado> buscarPorNumeroDocumento(final Long idMatricula, final String numeroDocumento, final TipoFinanceiro tipoFinanceiro, final Operador operador) {
        return buscarLista(new Condicao[] {new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMatricula),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), operador, numeroDocumento),
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId())});
    }

    /**
     * Documents of a matrícula, financial type and due date matching a document number, found
     * through a native SQL statement assembled from fixed fragments.
     */
    public List<FinanceiroDado> buscarPorDocumentoSemBarra(final Long idMatricula, final String documentoSemBarra, final TipoFinanceiro pTipoFinanceiro, final LocalDate pDataVencimento) {
        final List<FinanceiroDado> titulos = new ArrayList<>();

        // The text is built by concatenation: numbers and the LocalDate are written with toString,
        // which gives ISO year-month-day for the date, and the document goes through escaparAspas
        // first.
        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(documentoSemBarra))
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(pTipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(pDataVencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        // getObjeto turns each row into a FinanceiroDado; rows for which it returns null are left
        // out of the result.
        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                titulos.add(documento);
            }
        }
        // Closed only after the loop finishes normally.
        sqlNativo.close();
        return titulos;
    }

    /**
     * Same search as buscarPorDocumentoSemBarra, but the escaped document is placed twice in the
     * statement, giving two comparisons against it.
     */
    public List<FinanceiroDado> buscarPorDocumentoSemBarraComIlike(final Long idMatricula, final String documentosemBarra, final TipoFinanceiro pTipoFinanceiro, final LocalDate vencimento) {

        final List<FinanceiroDado> titulos = new ArrayList<>();

        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(documentosemBarra))
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(documentosemBarra))
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(pTipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(vencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                titulos.add(documento);
            }
        }
        sqlNativo.close();
        return titulos;
    }

    /**
     * Same shape as buscarPorDocumentoSemBarraComIlike, except that the document is first passed
     * through Util.tiraZerosDaFrente and that result is what gets escaped and placed twice.
     */
    public List<FinanceiroDado> buscaDocumentosSemZerosEsquerda(final Long idMatricula, final String documento, final TipoFinanceiro tipoFinanceiro, final LocalDate datavencimento) {

        final String documentoPesquisa = Util.tiraZerosDaFrente(documento);

        final List<FinanceiroDado> titulos = new ArrayList<>();

        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(documentoPesquisa))
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(documentoPesquisa))
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(tipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(datavencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documentoBuscado = getObjeto(sqlNativo);

            if (documentoBuscado != null) {
                titulos.add(documentoBuscado);
            }
        }
        sqlNativo.close();
        return titulos;
    }

    // doubles single quotes so the document number or invoice series cannot close the SQL literal it is placed in
    private static String escaparAspas(final String valor) {
        // Doubles every single quote, so a value 12'3 becomes 12''3 and stays one string literal.
        // Null passes through unchanged, and StringBuilder then appends the four characters null.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Documents linked to an invoice number for a matrícula, with an extra series filter appended
     * only when a series is given.
     */
    public List<FinanceiroDado> buscarDocumentosDeNota(final Long numeroMatricula, final Long numeroNota, final String numeroSerie) {

        final List<FinanceiroDado> listaTitulos = new ArrayList<>();

        // An empty series adds nothing; a null series throws on isEmpty. Otherwise the escaped
        // series is placed twice inside the extra fragment.
        final String tipoNota = numeroSerie.isEmpty() ? "" :
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(numeroSerie))
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(escaparAspas(numeroSerie))
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .toString();

        // The matrícula and invoice number are Long values written with toString, so only the
        // series needs escaping.
        SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(numeroMatricula)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(numeroNota).append(tipoNota)
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                listaTitulos.add(documento);
            }
        }
        sqlNativo.close();

        return listaTitulos;
    }


	/**
	 * Builds the billing-document query: a select of columns, joins and conditions
	 * assembled from the given filters, then runs it.
	 */
	public Sql buscarDocumentosCobranca(List<Long> codigosEntidades, LocalDate dataInicio,
			LocalDate dataFim, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim, Long idTipo,
			Long idSituacao, Integer tipoFiltro, List<Long> idsSecundarios, Long idContaCorrente,
			Long idReferencia1, Long idReferencia2, Long idOutro, Long idTipoEntidade) {

		FinanceiroDadoDAO dao = this;

		// Unlike most methods here, the main table is named directly instead of coming from
		// getTabela.
		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		// The caller reads the returned Sql by these column names, so removing or renaming a
		// column breaks every reader of this result.
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		// Fixed joins needed by the columns above; the optional filters further down add their own
		// joins only when used.
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("",TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		// Two fixed conditions that apply to every call, including a fixed value of 2.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""),Operador.IGUAL, 2) );
		
		// An explicit list of entity codes replaces the tipoFiltro branch entirely; only without
		// codes do the fixed condition and tipoFiltro apply.
		if (codigosEntidades != null && codigosEntidades.size() > 0) {
			select.add(new Condicao("", Operador.CONTIDO_EM, codigosEntidades.toArray(new Long[codigosEntidades.size()])));
		} else {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			
			// Switching on the Integer unboxes it, so a null tipoFiltro throws here when no codes
			// are given. Values other than 1, 2 and 3 add no condition.
			switch (tipoFiltro) {
			case 1:
				// Filter 1 keeps rows where this column differs from 1.
				select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
				break;
			case 2:
				// Filter 2 keeps rows where this other column equals 1.
				select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
				break;
			case 3:
				// Filter 3 combines both: the first column equal to 1 and the second different
				// from 1.
				select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
				select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
				break;
			}
		}

		// The join is added only with a non-empty id list, so the filter on its column never
		// refers to a table that was not joined.
		if (!Util.listNullOrEmpty(idsSecundarios)) {
			select.add( new Referencia( TcCompNfse1.IiIIiiiiiiIiiI("") ) );
			select.add(new Condicao( ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idsSecundarios.toArray(new Long[idsSecundarios.size()])));							
		}

		// Both bounds use inclusive operators, so a row dated exactly on dataInicio or dataFim is
		// included; either bound may be left null to leave that side open.
		if (dataInicio != null)
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));

		if (dataFim != null)
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));

		// The second date range works the same way, with inclusive bounds, each side optional.
		if (dataEmissaoInicio != null) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataEmissaoInicio));
		}
		if (dataEmissaoFim != null) {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
		}

		// Zero and negative ids count as no filter, as do nulls.
		if (idTipo != null && idTipo > 0)
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));

		if (idSituacao != null && idSituacao > 0)
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSituacao));

		// longNullOuZero handles null and zero together, so passing 0 turns this filter off.
		if (!Util.longNullOuZero(idContaCorrente)) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
		}
		
		// Two joins and a third join on a CASE expression are needed before idReferencia1 can be
		// compared; all are added only when the filter is used.
		if (!Util.longNullOuZero(idReferencia1)) {
			
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
			
			// The Escolha yields one value when a column is greater than 0 and a fallback
			// otherwise, and the following join uses whichever of the two the row produces.
			Escolha objEscolha = new Escolha(new Caso(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TcCompNfse1.IiIIiiiiiiIiiI("")), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			select.add(new Referencia(objEscolha, TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReferencia1));
		}

		// Mirrors the idReferencia1 block with a second chain of joins and its own CASE choice, so
		// both filters can apply together.
		if (!Util.longNullOuZero(idReferencia2)) {
			
			select.add( new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") ) );
			select.add( new Referencia("",ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") , new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") } ) );
			
			Escolha objComp = new Escolha( new Caso( new Condicao( TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")), TcCompNfse1.IiIIiiiiiiIiiI("") );
			select.add( new Referencia(objComp, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") ) );		
			select.add( new Condicao( TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReferencia2 ) );
		}
		
		// Adds one more column to the output as well as the filter, so the result set has an extra
		// column only when idOutro is given.
		if (!Util.longNullOuZero(idOutro)) {
			select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOutro));
		}

		// The entity ids come from ListaEntidadeItemRN for the entity type, turned into an array
		// for CONTIDO_EM.
		if (!Util.longNullOuZero(idTipoEntidade))
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
					ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idTipoEntidade).toArray(new Long[0])));
		
		// A fixed condition and the order close the query whatever filters were chosen.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Ordem(""));

		// The query has already run when the Sql is returned, and the caller owns it: it must
		// iterate and close it.
		Sql sql;
		(sql = new Sql(select)).executaQuery();
		return sql;
	}


	/**
	 * Ids of open documents with the pending online-billing status, flagged for sending to the
	 * remittance API, optionally for one branch.
	 */
	public List<Long> buscaIdsDocumentosPendentesParaRemessaAPI(Long idFilial) {

		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL("", ""));
		// Chain of joins, some with extra key columns, needed by the status and flag conditions
		// below.
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		// The status enums return Long ids; intValue makes the online-billing status compare as an
		// int.
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCobrancaOnline.PENDENTE.getId().intValue()));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		// Null or zero branch returns pending documents of all branches.
		if (!Util.longNullOuZero(idFilial)) {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		List<Long> result = new ArrayList<Long>();

		// The Sql is closed only after the loop finishes normally.
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			result.add(sql.getLong(""));
		}

		sql.close();

		return result;
	}

	/**
	 * Highest value found by MAX among linked rows of this document whose order falls outside the
	 * given window, or null when nothing qualifies.
	 */
	public Long existeLancamentoPosterior(FinanceiroDado lancamento, Long ordemMinima, Long ordemMaxima) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		// An aggregate with no grouping, so the query yields exactly one row whose value may be
		// null.
		select.add(new ColunaSQL(Funcao.MAX, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new Object[0]));

		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", ""));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		// Only rows linked to this document are considered; lancamento must be non-null.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, lancamento.getId()));
		select.add(new Condicao(OperadorLogico.E));
		// The outer parentheses contain the OU, so the document filter and the last condition
		// apply to both alternatives.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		// First alternative: order above ordemMinima together with a null check on another column.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao("", Operador.MAIOR_QUE, ordemMinima));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.OU));
		// Second alternative: order above ordemMaxima with no null check.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ordemMaxima));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TcCompNfse1.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		sql.executaQuery();

		Long idLancamento = null;
		// Because of the aggregate the row is always present; the value read from it decides the
		// result.
		if (sql.next()) {
			idLancamento = sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return idLancamento;
	}

	/**
	 * Builds, but does not run, a select that callers can embed as a subquery, filtered by launch
	 * ids through a nested subselect and by document ids through an extra join.
	 */
	public USelect getSubconsultaDocumentosPorLancamentos(List<Long> idsLancamentos, List<Long> idsDocumentos) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		// Fixed base condition; with both lists null or empty the returned select has only this
		// filter.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		if (!Util.listNullOrEmpty(idsLancamentos)) {
			// Nested select producing the ids to test; it is added as the value of a CONTIDO_EM
			// condition rather than being run here.
			USelect subSelectLancamento = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			subSelectLancamento.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
			subSelectLancamento.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			subSelectLancamento.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsLancamentos.toArray(new Long[0])));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subSelectLancamento));
		}

		if (!Util.listNullOrEmpty(idsDocumentos)) {
			// The join needed by the document-id filter is added only together with that filter.
			select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsDocumentos.toArray(new Long[0])));
		}

		return select;
	}

	/**
	 * Whether another document already uses this nosso número within the carteira; the document
	 * being checked is excluded so it does not count as its own duplicate.
	 */
	public boolean isNossoNumeroCadastrado(Long idDocumento, Long idCarteira, String nossoNumero) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarteira));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));
		// With idDocumento set, a document never conflicts with itself; the method returns true as
		// soon as one other row exists.
		select.add(new Condicao("", Operador.DIFERENTE, idDocumento));

		boolean result = false;

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			result = true;
		}
		sql.close();
		return result;
	}

	/**
	 * Reads one string value, reached through two joins, for the document and nosso número.
	 */
	public String buscarReferenciaParceiroPorNossoNumero(Long idDocumento, String nossoNumero) {
		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));

		// UnicoQueryExecutor runs the select and applies the lambda to the result row to extract
		// the single string.
		return UnicoQueryExecutor.executarValor(select, linha -> linha.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Encargo parameters for a branch, taken from the inherited map or, when missing, a new object
	 * with all three percentages at zero.
	 */
	public ParametroCalculoEncargo getParametroCalculoEncargo(Long idFilial) {
		ParametroCalculoEncargo result = getParametrosCalculoEncargo().get(idFilial);

		// Without parameters for the branch, fall back to zeroed percentages
		if (result == null) {
			// The fallback is not stored in the map, so every call for a branch without parameters
			// builds a fresh object.
			result = new ParametroCalculoEncargo();
			result.setIdFilial(idFilial);

			result.setPercentualDescontoAntecipacao(BigDecimal.ZERO);
			result.setPercentualJuros(BigDecimal.ZERO);
			result.setPercentualMulta(BigDecimal.ZERO);
		}

		return result;
	}


	
	/**
	 * Documents for the duplicate-slip listing, filtered by any mix of entity (optionally with
	 * dependents), type, status, a chosen date column with its range, financial account and
	 * representative, returned as maps.
	 */
	public List<MapResultSet> buscarDuplicatas(TipoFinanceiro tipoFinanceiro, StatusDocumentoFinanceiro status, String colunaData,
											   Long idEntidade, LocalDate data, LocalDate dataFinal, Long idContaFinanceira,
											   boolean buscarDependentes, Long idRepresentante) {

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 0
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 1
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 2
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 3
		usl.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 4
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 5
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));// 6
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 7

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 8
		usl.add(new ColunaSQL("", ""));// 9

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 10
		usl.add(new ColunaSQL("", ""));// 11
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 12
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 13
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							  ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 14
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
							  TcCompNfse1.IiIIiiiiiiIiiI("")));// 15

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							  ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 16
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 17
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
							  TcCompNfse1.IiIIiiiiiiIiiI("")));// 18

		// Two joins that the selected columns depend on.
		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							   ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		if (idEntidade != null) {
			// The entity test is wrapped in parentheses so the OU alternatives for dependents
			// never override the filters added after it.
			usl.add(new Condicao(Separador.ABRE_PARENTESIS));

			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

			// inclui tambem os registros ligados aos dependentes da entidade
			if (buscarDependentes) {
				usl.add(new Condicao(OperadorLogico.OU));
				usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
				// Dependent ids come from EntidadeDependenteRN; with a null array only the two
				// direct entity columns are tested.
				Long[] dependentes = EntidadeDependenteRN.getInstance().buscarArrayIdDependentePorIdEntidade(idEntidade);
				if (dependentes != null) {
					usl.add(new Condicao(OperadorLogico.OU));
					usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, dependentes));
				}
			}
			usl.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (tipoFinanceiro != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					 			 tipoFinanceiro.getId()));
		}

		if (status != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId()));
		}

		String coluna;

		// Null or empty colunaData falls back to a default column, so the date range always has a
		// column to compare.
		if (Util.stringNullOrEmpty(colunaData)) {
			coluna = "";
		} else {
			coluna = colunaData;
		}

		// A join is added only when the chosen column compares equal to the fixed name, ignoring
		// case; other columns need no join.
		if (coluna.equalsIgnoreCase("")) {
			usl.add(new Referencia(coluna));
		}

		// Inclusive bounds on the chosen column; each one is optional.
		if (data != null) {
			usl.add(new Condicao(coluna, Operador.MAIOR_IGUAL_QUE, data));
		}

		if (dataFinal != null) {
			usl.add(new Condicao(coluna, Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		if (idContaFinanceira != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaFinanceira));
		}

		if (idRepresentante != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentante));
		}

		// Fixed condition applied to every call.
		usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		usl.add(new Ordem(""));

		// The inherited transformarSqlParaListaMap runs the select and returns one MapResultSet
		// per row.
		return transformarSqlParaListaMap(usl);
	}

	/**
	 * Web variant of buscarDuplicatas: a fixed date column instead of a chosen one, a join added
	 * only when filtering by account, and the already-selected ids excluded.
	 */
	public List<MapResultSet> buscarDuplicatasWeb(TipoFinanceiro tipoFinanceiro, StatusDocumentoFinanceiro status,
			Long idEntidade, LocalDate data, LocalDate dataFinal, Long idContaFinanceira, boolean buscarDependentes,
			List<Long> idsSelecionados, Long idRepresentante) {

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ""));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL("", ""));

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL("", ""));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		if (idEntidade != null) {
			// Same grouping as in buscarDuplicatas, so dependents widen only the entity match.
			usl.add(new Condicao(Separador.ABRE_PARENTESIS));
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			// inclui tambem os registros ligados aos dependentes da entidade
			if (buscarDependentes) {
				usl.add(new Condicao(OperadorLogico.OU));
				usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
				Long[] dependentes = EntidadeDependenteRN.getInstance().buscarArrayIdDependentePorIdEntidade(idEntidade);
				if (dependentes != null) {
					usl.add(new Condicao(OperadorLogico.OU));
					usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, dependentes));
				}
			}
			usl.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (tipoFinanceiro != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId()));
		}

		if (status != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId()));
		}

		if (data != null) {
			usl.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, data));
		}

		if (dataFinal != null) {
			usl.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		if (idContaFinanceira != null) {
			// The account filter needs this join, so both are added only when an account id is
			// given.
			usl.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaFinanceira));
		}

		if (!Util.listNullOrEmpty(idsSelecionados)) {
			// NAO_CONTIDO_EM drops documents already selected, so the listing offers only the
			// remaining ones.
			usl.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsSelecionados.toArray(new Long[idsSelecionados.size()])));
		}

		if (idRepresentante!= null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL,idRepresentante));
		}

		usl.add(new Ordem(""));

		return transformarSqlParaListaMap(usl);
	}
	

	/**
	 * Busca o cheque informando os parametros correspondentes.
	 * 
	 * @param idBanco
	 * @param numero
	 * @param agencia
	 * @param conta
	 * 
	 * @return dado financeiro do cheque
	 */
	public FinanceiroDado buscarChequePorNumero(Long idBanco, String numero,
			String agencia, String conta) {

		// Four equality conditions, so bank, number, agency and account must all match; the
		// inherited buscarPor returns the single result.
		return buscarPor(new Condicao[] {
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBanco),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, agencia),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta) });

	}

	/**
	 * Ids of every row in the table, with no filter, kept in a LinkedList in query order.
	 */
	public List<Long> buscarListaId() {

		List<Long> idList = new LinkedList<>();

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ""));

		Sql sql = new Sql(usl);
		sql.executaQuery();

		while (sql.next()) {
			idList.add(sql.getLong(""));
		}

		sql.close();

		return idList;
	}


    /**
     * Looks up a document for a DDA item by barcode and typed code and writes the outcome into the
     * same DdaPojo instead of returning it.
     */
    public void achaConciliadoDda(DdaPojo ddaPojo) {
        USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia("", ""));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ddaPojo.getCodigoBarras()));
        // The explicit E joins the two code conditions so both must match.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ddaPojo.getCodigoDigitado()));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        // On a match, both the id and the found flag are set; otherwise only the flag is cleared
        // and the pojo keeps whatever id it held before.
        if (sql.next()) {
            ddaPojo.setIdfinanceiro(sql.getLong(""));
            ddaPojo.setAchouFinanceiro(true);
        } else {
            ddaPojo.setAchouFinanceiro(false);
        }

        sql.close();
    }

    /**
     * Fallback DDA match: a document whose checked column starts with the trimmed CNPJ and whose
     * due date and value equal those of the DDA item.
     */
    public void achaFinanceiro(DdaPojo ddaPojo) {
        USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia("", ""));
        // getCnpj is trimmed before use, so a null CNPJ throws here; the trim keeps padding spaces
        // from breaking the prefix match.
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, ddaPojo.getCnpj().trim()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao("", Operador.IGUAL, ddaPojo.getVencimento()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao("", Operador.IGUAL, ddaPojo.getValor()));

        final Sql sql = new Sql(select);
        sql.executaQuery();

        // The first matching row wins; with several candidates the database order decides which id
        // is taken.
        if (sql.next()) {
            ddaPojo.setAchouFinanceiro(true);
            ddaPojo.setIdfinanceiro(sql.getLong(""));
        } else {
            ddaPojo.setAchouFinanceiro(false);
        }

        sql.close();
    }

    /**
     * Full documents for a client filtered through getSelectDocumentos by type of document,
     * action, financial type, open status and due-date range.
     */
    public List<FinanceiroDado> buscaListaDocumento(Long idCliente,
                                                    Long tipoDocumento,
                                                    TipoAcaoFinanceiro acao,
                                                    TipoFinanceiro tipo,
                                                    boolean apenasAbertos,
                                                    LocalDate vencimentoInicio,
                                                    LocalDate vencimentoFim) {
        final List<FinanceiroDado> docs = new ArrayList<>();
        final USelect uSelect = getSelectDocumentos(idCliente,
                tipoDocumento,
                acao,
                tipo,
                apenasAbertos,
                vencimentoInicio,
                vencimentoFim);

        final Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            // The select yields ids only; each one is loaded with buscarPorId, so loading costs
            // one more query per row.
            docs.add((FinanceiroDado) buscarPorId(sql.getLong("")));
        }
        sql.close();

        return docs;
    }

    /**
     * Whether any document matches the getSelectDocumentos filters, without a due-date range.
     */
    public boolean clientePossuiAdiantamentosWeb(Long clienteId, Long origem, TipoAcaoFinanceiro tipoFinanceiro, TipoFinanceiro tipo, boolean apenasAbertos) {
        final USelect uSelect = getSelectDocumentos(clienteId,
                origem,
                tipoFinanceiro,
                tipo,
                apenasAbertos,
                null,
                null);

        // One row is enough to answer, so the limit stops the database from producing more.
        uSelect.setLimit(1);

        final Sql sql = new Sql(uSelect);
        sql.executaQuery();

        boolean temAdiantamento = sql.next();

        sql.close();

        return temAdiantamento;
    }

    /**
     * Documents of an origin id and origin type, both compared with IGUAL.
     */
    @Override
    public List<FinanceiroDado> buscarListaPorIdOrigemTipoOrigem(final int idOrigem, final Long tipoOrigem) {

        return buscarLista(new Condicao[]{
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem)
        });
    }

    /**
     * Single document for an origin id and origin type, via the inherited buscarPor.
     */
    public FinanceiroDado buscarPorIdOrigemTipoOrigem(final Long idOrigem, final int tipoOrigem) {

        return buscarPor(new Condicao[]{
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem)
        });
    }

    /**
     * Programmed future-delivery document for a programming id; two of its three conditions are
     * fixed values.
     */
    public FinanceiroDado buscaDocumentoEntregaFuturaProgramada(final Long idProgramacao) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacao),
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")
                }
        );
    }

    /**
     * Document by number, branch and document-type id, with one fixed condition added.
     */
    public FinanceiroDado buscarPorNumeroDocumento(final String numeroDocumento,
                                                   final Long filialId,
                                                   final Long idTipoDocumento) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroDocumento),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId),
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")
                }
        );
    }

    /**
     * Document by invoice number alone plus one fixed condition; buscarPor returns a single result
     * even when several rows could share the number.
     */
    public FinanceiroDado buscarCRPorNumeroDocumentoFilial(final String notaFiscal) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                }
        );
    }


    /**
     * Documents whose key is in the given list, ordered by the given column; a null list throws on
     * toArray.
     */
    public List<FinanceiroDado> buscaDocumentosDesconto(final List<Long> idsDescontos) {
        return buscarLista(new Ordem(TcCompNfse1.IiIIiiiiiiIiiI("")),
                new Condicao("", Operador.CONTIDO_EM, idsDescontos.toArray(new Long[idsDescontos.size()])));
    }

    /**
     * Open documents for a chave code whose origin matches in either of two columns, optionally
     * limited to one type.
     */
    public List<FinanceiroDado> buscaDocumentosAbertos(Long idOrigem, String codigoChave, Long idTipo) {

        // This USelect constructor receives the first condition directly, ahead of the ones added
        // below.
        USelect select = new USelect(getTabela(), new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave));
        select.add(new Condicao(OperadorLogico.E));
        // Parentheses keep the two-column OU from overriding the chave and type filters.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // A null or zero type leaves every type in the result.
        if (!Util.longNullOuZero(idTipo))
            select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));

        return buscarLista(select);
    }

    /**
     * Id from the first row of an inner join between this table and another, for an origin id and
     * type; null when no row matches.
     */
    public Long getIdDevolucao(final Long idOrigem, final String tipo) {

        Long idDev = null;

        USelect sel = new USelect(getTabela());

        // INNER_JOIN drops rows without a counterpart, so only documents with a linked row can
        // produce an id.
        sel.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), EnumJoin.INNER_JOIN, TcCompNfse1.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));

        sel.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));

        Sql sql = new Sql(sel);

        sql.executaQuery();

        if (sql.next()) {
            idDev = sql.getLong("");
        }
        sql.close();

        return idDev;
    }

    /**
     * Documents meeting a fixed condition and either a second fixed condition or a date window
     * between dtIni and dtFim.
     */
    public List<FinanceiroDado> buscaDocumentosAbertosOuPagosNoPeriodo(final LocalDate dtIni, final LocalDate dtFim) {
        final List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
        condicoes.add(new Condicao(OperadorLogico.E));
        // Outer parentheses contain the OU; the inner pair keeps both date bounds together as one
        // alternative.
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtIni));
        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFim));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    /**
     * Open documents for a chave code and any of the given client ids, loaded as full entities
     * through buscarLista.
     */
    public List<FinanceiroDado> buscaDocumentosAbertosMobileOld(String codigoChave, Long... idCliente) {
        return buscarLista(
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave),
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idCliente));

    }

    /**
     * Same filters as buscaDocumentosAbertosMobileOld, but reads only the needed columns into
     * FinanceiroREST objects and attaches encargo parameters to each.
     */
    public List<FinanceiroREST> buscaDocumentosAbertosMobile(String codigoChave, Long... idCliente) {
        try {
            USelect sel = new USelect(getTabela());

            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));

            sel.add(new Ordem(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

            // Same three conditions as the older variant, so both return the same documents.
            sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            sel.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave));
            sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idCliente));

            List<FinanceiroREST> docs = new ArrayList<>();
            // caches so each document type and parameter key is looked up only once
            Map<Long, TipoDocumentoFinanceiro> mapaTipoDoc = new HashMap<>();
            Map<DoubleKeyMap<TipoDocumentoFinanceiro, Long>, ParametroCalculoEncargo> mapaParam = new HashMap<>();

            try (Sql sql = new Sql(sel)) {
                sql.executaQuery();
                // Each row yields one FinanceiroREST; the two ids are read first because they
                // serve as cache keys.
                while (sql.next()) {

                    final Long idReferencia = sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    final Long idTipoDoc = sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI(""));

                    FinanceiroREST doc = getFinanceiroREST(sql);


                    // A HashMap does not store a null result from computeIfAbsent, so a type id
                    // with no document type is looked up again on every row that carries it.
                    TipoDocumentoFinanceiro tipoDoc = mapaTipoDoc.computeIfAbsent(idTipoDoc, idTipo -> TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDoc));
                    // The DoubleKeyMap pairs the document type with the row id; the cache only
                    // avoids repeat lookups when DoubleKeyMap treats equal pairs as equal keys.
                    ParametroCalculoEncargo pce = mapaParam.computeIfAbsent(new DoubleKeyMap<>(tipoDoc, idReferencia), chave -> getParametrosCalculoEncargoPorTipoDocumento(tipoDoc, idReferencia));
                    doc.setParametroCalculoEncargo(pce);

                    docs.add(doc);
                }

            }
            return docs;
        } catch (Throwable undeclared) {
            // rethrows checked exceptions without declaring them
            throw rethrow$(undeclared);
        }
    }


    /**
     * Copies twelve named columns from the current row; every name must be among the columns
     * selected in buscaDocumentosAbertosMobile, or the read fails.
     */
    @NotNull
    private static FinanceiroREST getFinanceiroREST(Sql sql) {
        FinanceiroREST finanDado = new FinanceiroREST();
        finanDado.setIdRepresentada(sql.getLong(""));
        finanDado.setIdCliente(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setIdFilial(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setNrDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setStatus(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setHistorico(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setSaldo(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setValor(sql.getBigDecimal(""));
        finanDado.setEmissao(sql.getDate(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setVencimento(sql.getDate(""));
        finanDado.setVencimentoCalculoEncargos(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        return finanDado;
    }

    /**
     * Shared select for buscaListaDocumento and clientePossuiAdiantamentosWeb: a base key column
     * with three joins, plus joins and conditions added only for the filters in use.
     */
    private USelect getSelectDocumentos(
            final Long idCliente,
            final Long idRepresentada,
            final TipoAcaoFinanceiro tipoAcao,
            final TipoFinanceiro tipoFinanceiro,
            boolean abertos,
            LocalDate vencimentoDe,
            LocalDate vencimentoAte) {
        USelect uSelect = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        // Null or zero client adds neither the join nor the client filter, so documents of all
        // clients qualify.
        if (!Util.longNullOuZero(idCliente)) {
            uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        }
        // Added even when idRepresentada is null, giving an equality against null instead of
        // skipping the filter.
        uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentada));
        if (tipoAcao != null) {
            uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
                    new String[]{ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")}));
            uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoAcao.getId().intValue()));
        }
        // tipoFinanceiro is dereferenced unconditionally and must not be null.
        uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId()));
        // With abertos false the status join and filter are both left out, so documents in any
        // status are returned.
        if (abertos) {
            uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        }
        if (vencimentoDe != null) {
            uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, vencimentoDe));
        }
        if (vencimentoAte != null) {
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, vencimentoAte));
        }
        return uSelect;
    }

    /**
     * Distinct text values from pending job items of the given representadas, joined into one
     * string, or null when none.
     */
    public String verificarJobsPendenteWeb(List<Long> idsRepresentadas) {

        // USelect.add returns the select, which allows the chained calls.
        USelect uSelect = new USelect(getTabela())
                .add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")))
                .add(new Referencia(""))
                .add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
                .add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusJobItem.PENDENTE.getId().intValue()))
                .add(new Condicao("", Operador.CONTIDO_EM, idsRepresentadas.toArray(new Long[]{})));

        List<String> entidades = new ArrayList<>();

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            entidades.add(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        // String.join puts the fixed separator only between entries, so one entity gives its value
        // with no separator.
        if (entidades.size() > 0) return String.join(TcCompNfse1.IiIIiiiiiiIiiI(""), entidades);

        return null;
    }

    /**
     * Sets the job status of each document in turn, one update per id through the private helper.
     */
    public void atualizarStatusJobFinanceiroWeb(List<Long> ids, final StatusJobItem statusJob) {

        ids.forEach(id -> {
            // Each id runs in its own statement, so if one fails the ids already updated are not
            // rolled back by this method.
            _lambda$atualizarStatusJobFinanceiroWeb$0(statusJob, id);
        });
    }

    /**
     * Per-group totals and counts for documents of the given representadas and type from
     * dataProximos to dataFinal, one widget entry per group.
     */
    public List<FinanceiroDadoWidget> buscarDadosFinanceiroProximoWidgetWeb(List<Long> idsRepresentadas,
                                                                            TipoFinanceiro tipoFinanceiro,
                                                                            LocalDate dataProximos,
                                                                            LocalDate dataFinal) {
        List<FinanceiroDadoWidget> result = new ArrayList<>();
        USelect uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, dataProximos, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        // The grouping and its added column split the sums, so each result row covers one group
        // instead of the whole period.
        uSelect.add(new Agrupamento(""));
        uSelect.add(new ColunaSQL(""));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
            resumo.setData(sql.getDate(""));

            resumo.setDescricao(
                    Util.formataDataHora(
                            sql.getDate(""),
                            ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    )
            );
            // Totals are set to two decimals with HALF_EVEN: 10.125 becomes 10.12 and 10.135
            // becomes 10.14.
            resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN));
            resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
            // The entry's start date is today, not dataProximos, while its end date is dataFinal.
            resumo.setDataInicial(DataHoraFactory.getData());
            resumo.setDataFinal(dataFinal);
            result.add(resumo);
        }
        sql.close();

        return result;
    }

    /**
     * Widget buckets summing value and count: overdue, yesterday when freeUser, today, rest of
     * week, rest of month and, when freeUser, two longer windows. They are added in that fixed
     * order.
     */
    public List<FinanceiroDadoWidget> buscarDadosFinanceiroWidgetWeb(List<Long> idsRepresentadas,
                                                                     TipoFinanceiro tipoFinanceiro,
                                                                     boolean freeUser) {
        List<FinanceiroDadoWidget> result = new ArrayList<>();
        // First bucket covers due dates before today.
        USelect uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MENOR_QUE,
                DataHoraFactory.getData(), tipoFinanceiro);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            // The select has only aggregates and no grouping, so the database returns one row even
            // when nothing matches and the bucket is still added, with count zero.
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(DataHoraFactory.getData());
                result.add(resumo);
            }
        }

        // The yesterday bucket appears only when freeUser is true.
        if (freeUser) {
            LocalDate yesterday = DataHoraFactory.getData().minusDays(1);
            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.IGUAL, yesterday, tipoFinanceiro);

            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(yesterday);
                    resumo.setDataFinal(yesterday);
                    result.add(resumo);
                }
            }
        }

        // Today's bucket uses equality on today's date.
        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.IGUAL,
                DataHoraFactory.getData(), tipoFinanceiro);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(DataHoraFactory.getData());
                resumo.setDataFinal(DataHoraFactory.getData());
                result.add(resumo);
            }
        }

        LocalDate semanaInicio = DataHoraFactory.getData();
        // The week window runs from today to the end of the week as reported by DataHoraFactory,
        // both ends inclusive.
        LocalDate semanaFim = DataHoraFactory.getFimSemana();

        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, semanaInicio, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, semanaFim));
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(semanaInicio);
                resumo.setDataFinal(semanaFim);
                result.add(resumo);
            }
        }

        LocalDate mesInicio = DataHoraFactory.getData();
        // The month window runs from today to the month's last day: on day 20 of a 30-day month it
        // covers days 20 to 30.
        LocalDate mesFim = DataHoraFactory.getData().with(TemporalAdjusters.lastDayOfMonth());

        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(mesInicio);
                resumo.setDataFinal(mesFim);
                result.add(resumo);
            }
        }

        if (freeUser) {
            mesInicio = DataHoraFactory.getData();
            // Inclusive window of 69 days, today plus the next 68.
            mesFim = mesInicio.plusDays(68);

            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(mesInicio);
                    resumo.setDataFinal(mesFim);
                    result.add(resumo);
                }
            }

            mesInicio = DataHoraFactory.getData();
            // Inclusive window of 99 days, today plus the next 98.
            mesFim = mesInicio.plusDays(98);

            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(mesInicio);
                    resumo.setDataFinal(mesFim);
                    result.add(resumo);
                }
            }

        }

        return result;
    }


	/**
	 * Shared aggregate select for the widget methods: SUM and COUNT over joined rows with one date
	 * compared by the caller's operator, the financial type and a fixed condition. A null or empty
	 * id list applies no representada filter at all.
	 */
	private USelect getSelectWidgetWeb(List<Long> ids, Operador operador, LocalDate data, TipoFinanceiro tipo) {
		USelect select = new USelect(getTabela())
				.add(new ColunaSQL(Funcao.SUM, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
						TcCompNfse1.IiIIiiiiiiIiiI(""), new Object[0]))
				.add(new ColunaSQL(Funcao.COUNT, "", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new Object[0]))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Referencia("", ""))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Condicao("", operador, data))
				.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()))
				.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		// optional filter by the given ids
		if (!Util.listNullOrEmpty(ids)) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}
		return select;
	}

	/**
	 * Light FinanceiroDado objects carrying only id, origin id, origin type and event, for the
	 * documents whose key is in the list; a null list throws on toArray.
	 */
	public List<FinanceiroDado> buscaFinanceirosDeEventosOrigem(List<Long> ids) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			// Fields not set here stay at the pojo's defaults, so these objects must not be saved
			// back as full documents.
			FinanceiroDado dado = new FinanceiroDado();
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setEvento(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setId(sql.getLong(""));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}

	/**
	 * Documents tied to an e-commerce configuration, chosen either by a date threshold or by an id
	 * threshold, each with two values computed by correlated subqueries.
	 */
	public List<FinanceiroDado> buscarFinanceiroPedidoEcommerce(Long idEcommerce, LocalDate dataInicial, Long idMinimo) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();

		// IGUAL_REFERENCIA_EXTERNA compares a subquery column with a column of the outer row, so
		// each subquery is evaluated per document and added as one output column.
		USelect subconsulta1 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta1.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
		subconsulta1.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect subconsulta2 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta2.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
		subconsulta2.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(subconsulta1));
		select.add(new ColunaSQL(subconsulta2));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		// Fixed value 32 in this condition; together with the non-null check and the configuration
		// id it applies to both branches below.
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 32));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
		select.add(new Condicao(OperadorLogico.E));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (

		// First branch: rows where one column is null, filtered by date from dataInicial.
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		select.add(new Condicao(OperadorLogico.OU));

		// Second branch: rows where that column is not null, filtered by id from idMinimo. The
		// outer parentheses keep the OU from overriding the fixed filters.
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Every getter must match a column selected above, including the two subquery columns.
		while (sql.next()) {
			FinanceiroDado dado = new FinanceiroDado();
			dado.setId(sql.getLong(""));
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setParcela(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setVencimento(sql.getDate(""));
			dado.setPagamento(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setValor(sql.getBigDecimal(""));
			dado.setSaldo(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setEmissao(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setIdConfiguracaoEcommerce(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setCodigoEcommerce(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setCurrentTimeMillis(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}

	/**
	 * Same two-branch search as buscarFinanceiroPedidoEcommerce with a fixed value of 2, an extra
	 * non-null check and extra output columns.
	 */
	public List<FinanceiroDado> buscarFinanceiroNotaFiscalEcommerce(Long idEcommerce, LocalDate dataInicial,
			Long idMinimo) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();

		USelect subconsulta1 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta1.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect subconsulta2 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta2.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
				new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(subconsulta1));
		select.add(new ColunaSQL(subconsulta2));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.E));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (

		// In the first branch a null or empty value counts as missing; only then does the date
		// threshold apply.
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		select.add(new Condicao(OperadorLogico.OU));

		// Second branch: a filled column with the id at or above idMinimo, whatever the date.
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			FinanceiroDado dado = new FinanceiroDado();
			dado.setId(sql.getLong(""));
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setParcela(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setVencimento(sql.getDate(""));
			dado.setPagamento(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setValor(sql.getBigDecimal(""));
			dado.setSaldo(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setEmissao(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setEvento(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setIdConfiguracaoEcommerce(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setCodigoEcommerce(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setCurrentTimeMillis(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}


	/**
	 * Manually entered documents with the same two-branch logic, except that the second branch
	 * also requires the given entity.
	 */
	public List<FinanceiroDado> buscarFinanceiroManualEcommerce(Long idEntidade, LocalDate dataVencimentoInicial, Long idMinimo) {
		
		List<FinanceiroDado> retorno = new ArrayList<>();
		// The variable named sql holds the USelect, while sqlFinanceiro below is the executed
		// query.
		USelect sql = new USelect(this.getTabela());
		
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sql.add(new Condicao(OperadorLogico.E));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Three levels: the innermost holds the null-or-empty test, the middle adds the due-date
		// threshold, and the outer holds the OU with the id branch.
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sql.add(new Condicao(OperadorLogico.OU));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(OperadorLogico.E));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataVencimentoInicial));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(OperadorLogico.OU));
		// The entity filter sits only in this branch, so documents that qualify by date in the
		// first branch are returned for any entity.
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		Sql sqlFinanceiro = new Sql(sql);

		sqlFinanceiro.executaQuery();
		
		while (sqlFinanceiro.next()) {
			FinanceiroDado an = new FinanceiroDado();
			
			an.setId(sqlFinanceiro.getLong(""));
			an.setIdEntidade(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setIdOrigem(sqlFinanceiro.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setTipo(sqlFinanceiro.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setTipoOrigem(sqlFinanceiro.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setDocumento(sqlFinanceiro.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setParcela(sqlFinanceiro.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setVencimento(sqlFinanceiro.getDate(""));
			an.setPagamento(sqlFinanceiro.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setValor(sqlFinanceiro.getBigDecimal(""));
			an.setSaldo(sqlFinanceiro.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setEmissao(sqlFinanceiro.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setEvento(sqlFinanceiro.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setIdConfiguracaoEcommerce(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setCodigoEcommerce(sqlFinanceiro.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setCurrentTimeMillis(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

			retorno.add(an);
		}
		
		sqlFinanceiro.close();
		
		return retorno;
	}
	
	/**
	 * Documents to reconcile receipts for, using the conditions from
	 * buscarCondicoesConciliacaoRecebimentos and the inherited buscarLista.
	 */
	public List<FinanceiroDado> buscarDocumentosParaConciliacaoRecebimento(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> acoes) {
		return this.buscarLista(Util.lista2Array(Condicao.class, this.buscarCondicoesConciliacaoRecebimentos(configuracao, acoes)));
	}

	/**
	 * Conditions for reconciliation: start date, branches, fixed condition, open or paid status,
	 * document types of the given actions, and a flag that is NAO or null.
	 */
	private List<Condicao> buscarCondicoesConciliacaoRecebimentos(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> acoes) {
		Long[] idsTipoDocumentoFinanceiro = null;

		// Document types come from the actions; with none found the id array stays null and is
		// passed to CONTIDO_EM as is.
		List<TipoDocumentoFinanceiro> tipos = TipoDocumentoFinanceiroRN.getInstance().buscarListaPorAcoes(acoes);
		if (!Util.listNullOrEmpty(tipos)) {
			idsTipoDocumentoFinanceiro = tipos.stream().map(TipoDocumentoFinanceiro::getId).toArray(Long[]::new);
		}

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				configuracao.getDataInicioIntegracao()));
		// getIdsFiliais is converted unguarded, so the configuration must hold a non-null branch
		// list.
		condicoes.add(new Condicao("", Operador.CONTIDO_EM,
				configuracao.getIdsFiliais().toArray(new Long[0])));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] {
				StatusDocumentoFinanceiro.ABERTO.getId(), StatusDocumentoFinanceiro.QUITADO.getId() }));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsTipoDocumentoFinanceiro));
		condicoes.add(new Condicao(OperadorLogico.E));
		// The parentheses keep the NAO-or-null choice from overriding the earlier conditions.
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		return condicoes;

	}
	
	/**
	 * Maps each document id in the list to a value read from its row; ids with no row are absent
	 * from the map.
	 */
	public Map<Long, BigDecimal> buscarValorDosDocumentosPorIds(List<Long> idsDocumentos) {
		USelect usql = new USelect(this.getTabela());

		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(""));
		usql.add(new Condicao("", Operador.CONTIDO_EM, idsDocumentos.toArray(new Long[0])));

		Map<Long, BigDecimal> mapa = new HashMap<>();
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while (sql.next()) {
			// HashMap.put overwrites, so a repeated id would keep the value of its last row.
			mapa.put(sql.getLong(""), sql.getBigDecimal(""));
		}
		sql.close();

		return mapa;
	}

	/**
	 * Metodo estático que retorna os parâmetros do calculo de encargos. Caso o Tipo de Documento passado esteja configurado para o calculo de encargos, 
	 * este será priorizado.
	 * 
	 * @param tipoDocumento TipoDocumento ao qual será buscado o parâmetro de calculo de encargos
	 * @param idPessoa Id da Pessoa utilizada como filtro
	 * @return {@link ParametroCalculoEncargo}
	 */
	private static ParametroCalculoEncargo getParametrosCalculoEncargoPorTipoDocumento(TipoDocumentoFinanceiro tipoDocumento, Long idPessoa) {
		// A document type set to calculate encargos gets its own parameters; a null type, or one
		// without that setting, falls back to the parameters found by idPessoa through
		// FinanceiroDadoRN.
		if (tipoDocumento != null && tipoDocumento.isCalcularEncargosFinanceiros()) {
			return TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento(tipoDocumento);
		} else {
			return FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(idPessoa);
		}
	}
	
	/**
	 * Método que busca os financeiros pelos ids informados
	 * 
	 * @param idsFinanceiroDado ids dos financeiros a buscar
	 * @return List<{@link FinanceiroDado}> lista de fianceiros
	 */
	public List<FinanceiroDado> buscarListaFinanceiroPorId(List<Long> idsFinanceiroDado) {
		// lista2Array converts the ids for CONTIDO_EM; the inherited buscarLista loads full
		// documents.
		return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsFinanceiroDado)));
	}
	
	/**
	 * Método que busca os financeiros agendado a serem confirmados
	 * 
	 * @param idPessoa
	 * @param data
	 * @return List<{@link FinanceiroDado}> lista de fianceiros
	 */
	public List<FinanceiroDado> buscarPagamentosAgendadosAConfirmar(Long idPessoa, LocalDate data) {
		// Scheduled payments of a person due for confirmation: the scheduled online-billing status
		// compared as an int and a date on or before the given day.
		return this.buscarLista(
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa),
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCobrancaOnline.PAGAMENTO_AGENDADO.getId().intValue()),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
	}

    /**
     * Sets one document's job status in a single update by id; any failure goes through rethrow$.
     */
    private void _lambda$atualizarStatusJobFinanceiroWeb$0(StatusJobItem statusJob, Long id) {
        try (Sql sql = new Sql(new UUpdate(getTabela(), FinanceiroDado.class, id,
                new ColunaUPD(TcCompNfse1.IiIIiiiiiiIiiI(""), statusJob.getId().intValue())))) {
            sql.executaUpdate();
        } catch (Throwable erro) {
            throw rethrow$(erro);
        }
    }

    /**
     * Generic rethrow: the unchecked cast to T is never checked at runtime and T is inferred as
     * RuntimeException, so a checked exception passes through undeclared. Callers write throw
     * rethrow$(e) so the compiler sees the method end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable erro) throws T {
        // The method always throws, so its RuntimeException return type is only there to allow the
        // throw at the call site.
        throw (T) erro;
    }
}
