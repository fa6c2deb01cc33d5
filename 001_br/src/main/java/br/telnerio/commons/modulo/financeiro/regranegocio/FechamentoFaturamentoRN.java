/*
 * Builds one FechamentoFaturamento summary for a period, user, set of branches and load code by
 * running three query passes in a fixed order: invoiced sales, receipts from financial events, and
 * sales paid through card administrators. buscaDados stores the filters in instance fields, and
 * every query builder reads them from there, so they must be set before any pass runs. Each pass
 * reads rows through Sql, turns them into FechamentoFaturamentoDetalhe objects with
 * FechamentoFaturamentoFormaPagamento entries, and adds them to the lists of the single
 * faturamento field. Invoices linked to service orders are set aside during a pass and handled
 * afterwards by separate queries. Receipts that share an event id are collected in
 * recebimentosAgrupar and merged by trataAgrupamento, which empties that map again.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FechamentoFaturamento;
import br.telnerio.commons.domain.pojo.FechamentoFaturamentoDetalhe;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoTipoPagamento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps state between calls: the filter fields and the faturamento accumulator live on the
 * instance, so one instance is meant for one buscaDados call. Nothing in the class clears
 * faturamento, so calling buscaDados twice on the same instance adds the second run's rows on top
 * of the first.
 */
public class FechamentoFaturamentoRN extends AbstractRegraNegocioSimplificada {

    /**
     * User filter. montaCondicoesParaBuscarNotas skips it when it is null or zero, but
     * buscaRecebimentos skips it only when it is null, so a zero id still filters the receipts
     * query.
     */
    private Long idUsuario;
    /**
     * Lower bound of the period, applied with MAIOR_IGUAL_QUE, so the start day is included; null
     * leaves the query open on that side.
     */
    private LocalDate periodoInicial;
    /**
     * Upper bound of the period, applied with MENOR_IGUAL_QUE, so the end day is included; null
     * leaves the query open on that side.
     */
    private LocalDate periodoFinal;
    /**
     * Starts as an empty list, but buscaDados may replace it with null; both null and empty mean
     * no branch filter, because every use goes through Util.listNullOrEmpty first.
     */
    private List<Filial> listaFiliais = new ArrayList<>();
    /**
     * When not null or empty, restricts the sales and receipts queries to the invoices returned by
     * montaSubQueryNotasDaCarga for this code.
     */
    private String codigoCarga;
    /**
     * The single result object that every pass writes into and that buscaDados returns; it is
     * final, so each call hands back this same instance.
     */
    private final FechamentoFaturamento faturamento = new FechamentoFaturamento();
    /**
     * Receipt details keyed by event id, filled by buscaRecebimentos and
     * processaNotasGeradasPorOrdemServicoAdministradora. trataAgrupamento empties it, so the
     * second pass starts with an empty map only when the first pass's grouping actually ran.
     */
    private final Map<Long, List<FechamentoFaturamentoDetalhe>> recebimentosAgrupar = new HashMap<>();
    /**
     * Every TipoAcaoFinanceiro constant, built once for the class and searched by id in
     * buscaRecebimentos to turn the row's action code into a payment description.
     */
    private static final List<TipoAcaoFinanceiro> tipoDeAcoes = Stream.of(TipoAcaoFinanceiro.values()).collect(Collectors.toList());

    /**
     * Entry point: copies the filters into the fields and then runs the three passes. The passes
     * have to run in this order because buscaVendas fills the sales list that
     * processaNotasGeradasPorOrdemServico checks for duplicates, and because buscaRecebimentos
     * must finish grouping before the administrator pass reuses recebimentosAgrupar. A failure
     * inside any pass's main query loop reaches the caller as UnicoMensagemUsuarioException.
     */
    public FechamentoFaturamento buscaDados(LocalDate periodoInicial, LocalDate periodoFinal, Long idUsuario,
        List<Filial> listaFiliais, String codigoCarga) throws UnicoMensagemUsuarioException {

        this.periodoInicial = periodoInicial;
        this.periodoFinal = periodoFinal;
        this.idUsuario = idUsuario;
        this.listaFiliais = listaFiliais;
        this.codigoCarga = codigoCarga;

        // Sales first, then receipts, then administrator sales; see the method comment for why the
        // order matters.
        buscaVendas();
        buscaRecebimentos();
        buscaVendasPorAdministradoras();

        // Returns the accumulated faturamento; any list a pass found no rows for simply stays as
        // it was.
        return faturamento;
    }

    /**
     * Sales pass. It builds one outer query over invoices with two correlated subqueries added as
     * extra columns, appends the shared invoice filters, and reads one row per invoice. Each row
     * is either deferred to the service-order list, dropped when neither the cash nor the deferred
     * amount is positive, or turned into a detail that goes into the general sales list and into
     * exactly one of the cash or deferred lists. Deferred installment values are filled in after
     * the result set is closed, and service-order invoices are processed last.
     */
    public void buscaVendas() throws UnicoMensagemUsuarioException {

        // Invoice ids set aside for processaNotasGeradasPorOrdemServico; they are never turned
        // into details in the main loop.
        List<Long> idsOrdemServico = new ArrayList<>();
        // Installment payment entries whose value may be replaced by the sum of substituted
        // financial documents; resolved only after the main result set is closed.
        List<ParcelamentoSubstituido> parcelamentosSubstituidos = new ArrayList<>();

        // Sum subquery: aggregates with Funcao.SUM, joins through two references and ties itself
        // to the current outer row with IGUAL_REFERENCIA_EXTERNA, so it yields one total per
        // invoice row.
        USelect subSoma = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        subSoma.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        subSoma.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subSoma.add(new Referencia("", ""));
        subSoma.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subSoma.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        subSoma.add(new Condicao("", Operador.IS_NOT_NULL));
        subSoma.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // Count subquery: counts rows that match a fixed code and are correlated to the enclosing
        // query through IGUAL_REFERENCIA_EXTERNA.
        USelect subContagem = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        subContagem.add(new ColunaSQL(Funcao.COUNT, "", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new Object[0]));
        subContagem.add(new Referencia("", ""));
        subContagem.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subContagem.add(new Condicao("", Operador.IGUAL, 0x7f & 6));
        subContagem.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));

        // Wraps the count as its only column and is itself correlated to the outer query, so the
        // count can reach the invoice row through an extra join.
        USelect subContagemAninhada = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        subContagemAninhada.add(new ColunaSQL(subContagem));
        subContagemAninhada.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subContagemAninhada.add(new Referencia("", ""));
        subContagemAninhada.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subContagemAninhada.add(new Condicao("", Operador.IGUAL, 7 & 0x7e));
        subContagemAninhada.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // The limit works out to 1, which keeps this wrapper to a single row so it can be used as
        // a scalar column of the outer select.
        subContagemAninhada.setLimit(-(-1));

        // Outer sales query; the columns added below are read by name in the loop, so a column
        // removed here makes the matching sql.get call fail at run time.
        USelect consulta = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        consulta.add(new ColunaSQL(""));
        consulta.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(""));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        // The two subqueries become computed columns of each outer row; the loop reads their
        // results by name like any other column.
        consulta.add(new ColunaSQL(subSoma));
        consulta.add(new ColunaSQL(subContagemAninhada));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        // Passes an empty column name for the load filter, whereas buscaVendasPorAdministradoras
        // passes a named column to the same method.
        montaCondicoesParaBuscarNotas(consulta, "");

        // try-with-resources closes the Sql even when the loop throws; any Throwable raised
        // inside, including errors, is wrapped into UnicoMensagemUsuarioException below.
        try (Sql sql = new Sql(consulta)) {
            sql.executaQuery();
            while (sql.next()) {

                // Created for every row, but only added to the detail by one of the branches
                // below, and those branches require a non-empty description or a positive deferred
                // amount.
                FechamentoFaturamentoFormaPagamento formaPagamento = new FechamentoFaturamentoFormaPagamento(sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
                // The cash and deferred flags are true only for strictly positive amounts; a zero
                // amount counts as absent. If both are false the row is skipped below.
                boolean valePagamentoVista = sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0;
                boolean valePagamentoPrazo = sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0;

                // Notas geradas por ordem de serviço são tratadas à parte
                if (!Util.intNullOuZero(sql.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) && sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")) > (4 ^ 5)) {
                    idsOrdemServico.add(sql.getLong(""));
                    continue;
                }

                // With no positive cash or deferred amount the row produces nothing, not even an
                // entry in the general sales list.
                if (!valePagamentoVista && !valePagamentoPrazo) {
                    continue;
                }

                // The last constructor argument is the document value, which the single-entry
                // backfill below copies into the payment entry when that entry has no value.
                FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(""), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
                    sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getDate(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                    sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));

                // The three branches are tried in order and only one runs. A cash sale with a
                // description takes the first; otherwise a deferred sale whose column is positive
                // becomes an installment entry; otherwise any description is kept as it is. For
                // example, a row with a positive cash amount but an empty description and a
                // positive deferred amount lands in the second branch.
                if (valePagamentoVista && !Util.stringNullOrEmpty(formaPagamento.getDescricao())) {
                    // The value comes from a column only when the sale is also deferred; a pure
                    // cash sale gets zero here, which the backfill below replaces with the
                    // document value when this is the only entry left.
                    formaPagamento.setValor(valePagamentoPrazo ? sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                    detalhe.addMeioPagamento(formaPagamento);
                } else if (valePagamentoPrazo && sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0) {
                    // The entry returned here may be registered in parcelamentosSubstituidos, and
                    // its value can be overwritten later by
                    // preencheValoresSubstituidosParcelamento.
                    detalhe.addMeioPagamento(criaMeioPagamentoAPrazoParcelamento(sql, formaPagamento.getDescricao(), sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), parcelamentosSubstituidos));
                } else if (!Util.stringNullOrEmpty(formaPagamento.getDescricao())) {
                    detalhe.addMeioPagamento(formaPagamento);
                }

                // Each payment type constant is offered to the detail;
                // insereMeioPagamentoDocumento adds an entry only for types not flagged to be
                // ignored and only when that type's column is non-zero.
                for (FechamentoFaturamentoTipoPagamento tipoPagamentoDocumento : FechamentoFaturamentoTipoPagamento.values()) {
                    insereMeioPagamentoDocumento(detalhe, sql, tipoPagamentoDocumento.getDescricao(), tipoPagamentoDocumento.getNomeFormatado(),
                        tipoPagamentoDocumento.isDesconsiderarColuna());
                }

                // Drops zero-valued entries, but only when at least one entry has a value; a list
                // where every entry is zero is left untouched so the backfill below can fill it.
                removeMeioPagamentoSemValor(detalhe);

                // When exactly one entry remains and it has no value, it takes the whole document
                // value. For example, a cash sale of 100 with a cash description and no deferred
                // amount gets 0 from the first branch, no document-type entries are added, the
                // removal step keeps the single zero entry, and here it becomes 100.
                if (detalhe.getMeioPagamento().size() == (4 ^ 5) && Util.bigDecimalNullOrZero(detalhe.getMeioPagamento().get(0).getValor())) {
                    detalhe.getMeioPagamento().get(0).setValor(detalhe.getValorDocumento());
                }

                // A row that is both cash and deferred goes only into the cash list, because the
                // cash flag is tested first.
                if (valePagamentoVista) {
                    faturamento.addVendasAVista(detalhe);
                } else {
                    faturamento.addVendasAPrazo(detalhe);
                }

                // Every detail that reaches this point is also added to the general sales list,
                // which processaNotasGeradasPorOrdemServico later uses to skip documents already
                // present.
                faturamento.addVendas(detalhe);
            }
            // The result set is closed before the installment lookups, which run their own queries
            // through other business-rule classes.
            sql.closeResultSet();
            // Runs inside the try, so a failure while looking up substituted values is wrapped the
            // same way as a failure in the main loop.
            preencheValoresSubstituidosParcelamento(parcelamentosSubstituidos);
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), e);
        }

        // Runs after the try block, so an unchecked exception from the service-order processing
        // reaches the caller as it is, not wrapped.
        if (!idsOrdemServico.isEmpty()) {
            processaNotasGeradasPorOrdemServico(idsOrdemServico);
        }
    }

    /**
     * Adds a payment entry for one document type unless the type is flagged to be ignored, the
     * detail is null, or the type's column is null or zero. The new entry carries the type
     * description, the column value and a zero as third argument.
     */
    private void insereMeioPagamentoDocumento(FechamentoFaturamentoDetalhe detalhe, Sql sql, String descricaoDocumento, String coluna, boolean desconsiderarColuna) {
        if (!desconsiderarColuna) {
            BigDecimal valor = sql.getBigDecimal(coluna);
            if (detalhe != null && !Util.bigDecimalNullOrZero(valor)) {
                detalhe.addMeioPagamento(new FechamentoFaturamentoFormaPagamento(descricaoDocumento, valor, 0));
            }
        }
    }

    /**
     * Removes null or zero entries only when at least one entry has a value. For example, entries
     * valued 0 and 30 become just the 30 entry, while two entries both at 0 stay as they are.
     */
    private void removeMeioPagamentoSemValor(FechamentoFaturamentoDetalhe detalhe) {
        List<FechamentoFaturamentoFormaPagamento> meioPagamento;
        if (!Util.listNullOrEmpty(meioPagamento = detalhe.getMeioPagamento())) {
            if (meioPagamento.stream().anyMatch(t -> !Util.bigDecimalNullOrZero(t.getValor()))) {
                meioPagamento.removeIf(t -> Util.bigDecimalNullOrZero(t.getValor()));
            }
        }
    }

    /**
     * Creates the installment entry with the given description and amount; the shift in the third
     * argument evaluates to 0. The same object is returned to the caller and, when the row has an
     * invoice id, also stored in parcelamentosSubstituidos, so a later setValor on the stored
     * object changes the entry the caller added.
     */
    private FechamentoFaturamentoFormaPagamento criaMeioPagamentoAPrazoParcelamento(Sql sql, String descricao, BigDecimal valor, List<ParcelamentoSubstituido> parcelamentosSubstituidos) {
        FechamentoFaturamentoFormaPagamento formaPagamento = new FechamentoFaturamentoFormaPagamento(descricao, valor, 3 >> 2);
        Long idNotaFiscal;
        // When the row's invoice id is null or zero no lookup is scheduled and the amount passed
        // in stays as the entry value.
        if (!Util.longNullOuZero(idNotaFiscal = sql.getLong(""))) {
            parcelamentosSubstituidos.add(new ParcelamentoSubstituido(formaPagamento, idNotaFiscal, sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))));
        }
        return formaPagamento;
    }

    /**
     * Replaces an entry's value only when the looked-up substituted total is non-zero; a zero or
     * null result keeps the amount set when the entry was created.
     */
    private void preencheValoresSubstituidosParcelamento(List<ParcelamentoSubstituido> parcelamentosSubstituidos) {
        BigDecimal valor;
        for (ParcelamentoSubstituido parcelamento : parcelamentosSubstituidos) {
            if (!Util.bigDecimalNullOrZero(valor = buscaValorSubstituidoParcelamento(parcelamento))) {
                parcelamento.getFormaPagamento().setValor(valor);
            }
        }
    }

    /**
     * Walks the invoice's financial documents and stops at the first one that has a due date and
     * no POS payment type. For that first match it adds up the values of every financial record of
     * the note whose status is SUBSTITUIDO, for example 50 and 70 giving 120. If no document
     * matches, or none of the records is substituted, the result is zero.
     */
    private BigDecimal buscaValorSubstituidoParcelamento(ParcelamentoSubstituido parcelamento) {
        BigDecimal valor = BigDecimal.ZERO;
        for (NotaFiscalDocumentoFinanceiro documento : NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(parcelamento.getIdNotaFiscal())) {
            if (documento.getVencimento() != null && documento.getTipoPagamentoPOS() == null) {
                // The records are fetched by branch, invoice id and invoice number from the
                // parcelamento, not from the matched document, so the matched document only
                // decides whether the sum is computed.
                for (FinanceiroDado dado : FinanceiroDadoRN.getInstance().buscarDocumentosDeNota(parcelamento.getIdFilial(), parcelamento.getIdNotaFiscal(), parcelamento.getNumeroNotaFiscal())) {
                    if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(dado.getStatus())) {
                        valor = valor.add(dado.getValor());
                    }
                }
                // Only the first qualifying document triggers the summing; later documents of the
                // same invoice are not examined.
                break;
            }
        }
        return valor;
    }

    /**
     * Appends the invoice filters shared by the sales and administrator passes, so both see the
     * same user, period, branch, status and load restrictions. Two parenthesised OR groups are
     * built with explicit separators, and the second is joined with an explicit E.
     * colunaNotaFiscal is used only for the load filter, as the column compared against the
     * invoices of the load.
     */
    private void montaCondicoesParaBuscarNotas(USelect consulta, String colunaNotaFiscal) {

        // First group: either one column differs from SIM or another column is null.
        consulta.add(new Condicao(Separador.ABRE_PARENTESIS));
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        consulta.add(new Condicao(OperadorLogico.OU));
        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        consulta.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Unlike buscaRecebimentos, a zero user id is treated here as no filter.
        if (!Util.longNullOuZero(idUsuario)) {
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        }
        if (periodoInicial != null) {
            consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));
        }
        if (periodoFinal != null) {
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));
        }

        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // Keeps only invoices whose status is in StatusNotaFiscal.getListaFaturadas().
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        consulta.add(new Condicao(OperadorLogico.E));
        // Second group: at least one of two columns must equal SIM.
        consulta.add(new Condicao(Separador.ABRE_PARENTESIS));
        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        consulta.add(new Condicao(OperadorLogico.OU));
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        consulta.add(new Condicao(Separador.FECHA_PARENTESIS));

        if (!Util.listNullOrEmpty(listaFiliais)) {
            // The array passed to toArray has length zero, so a correctly sized array is
            // allocated; the cast passes the branches in the AbstractPojo array form used by the
            // CONTIDO_EM condition.
            consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) listaFiliais.toArray(new Filial[5 >> 3])));
        }

        if (!Util.stringNullOrEmpty(codigoCarga)) {
            // Restricts colunaNotaFiscal to the invoices of the load; montaSubQueryNotasDaCarga
            // reads codigoCarga from the field, which is why this runs only when the code is
            // present.
            consulta.add(new Condicao(colunaNotaFiscal, Operador.CONTIDO_EM, montaSubQueryNotasDaCarga()));
        }
    }

    /**
     * Builds the subquery of invoices belonging to the current load: one column, one joined
     * reference, a not-null condition and equality to codigoCarga. Both the sales filter and the
     * receipts filter use it, so it always reflects the code stored by buscaDados.
     */
    private USelect montaSubQueryNotasDaCarga() {
        USelect notas = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        notas.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        notas.add(new Referencia("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        notas.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        notas.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCarga));
        return notas;
    }

    /**
     * Handles the invoices set aside by buscaVendas. It first resolves the related substitute
     * event ids; when there are none nothing is added. Otherwise it queries those ids and, for
     * each row with a known action type whose document is not already among the sales, adds one
     * sale detail with a single payment entry to the general sales list and to either the deferred
     * or the cash list.
     */
    private void processaNotasGeradasPorOrdemServico(List<Long> idsOrdemServico) {

        List<Long> idsSubstitutos;
        // An empty or null id list ends the method without running the second query.
        if (!Util.listNullOrEmpty(idsSubstitutos = buscaIdsEventosSubstitutosOS(idsOrdemServico))) {

            USelect consulta = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));

            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", ""));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsSubstitutos.toArray(new Long[0])));

            // This Sql is not opened in try-with-resources; it is closed by the explicit close
            // after the loop.
            Sql sql = new Sql(consulta);
            sql.executaQuery();
            while (sql.next()) {
                // A non-zero event id decides which column supplies the document text and, further
                // down, which column supplies the date.
                Long idEvento = sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                String documento = !Util.longNullOuZero(idEvento)
                    ? sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))
                    : sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                BigDecimal valor = sql.getBigDecimal("");
                String descricaoFormaPagamento = sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                int tipoAcao = sql.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                // A zero action type keeps the description read from the row; for card debit, card
                // credit and PIX the description is replaced by a fixed label, and other types
                // keep the row's description.
                if (!Util.intNullOuZero(tipoAcao)) {
                    if (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(tipoAcao)) {
                        descricaoFormaPagamento = DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao)) {
                        descricaoFormaPagamento = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.PIX.getId().equals(tipoAcao)) {
                        descricaoFormaPagamento = DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
                    }
                }

                // The payment entry takes the full row value, so each service-order sale has
                // exactly one entry equal to its document value.
                FechamentoFaturamentoFormaPagamento pagamento = new FechamentoFaturamentoFormaPagamento(descricaoFormaPagamento, valor, 0);
                LocalDate data = !Util.longNullOuZero(idEvento)
                    ? sql.getDate(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))
                    : sql.getDate(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));

                // An action code that matches no TipoAcaoFinanceiro constant, zero included, gives
                // null, and the row is then skipped by the test below.
                TipoAcaoFinanceiro tipo = Arrays.stream(TipoAcaoFinanceiro.values()).filter(t -> t.getId().equals(tipoAcao)).findFirst().orElse(null);
                // The duplicate check compares document texts with compareTo, against sales from
                // the main pass and from earlier rows of this loop, since each accepted row is
                // added to the sales list before the next one is read.
                if (tipo != null && faturamento.getVendas().stream().noneMatch(venda -> venda.getDocumento().compareTo(documento) == 0)) {
                    FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), documento,
                        sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
                        data, sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), valor);
                    detalhe.addMeioPagamento(pagamento);

                    // The deferred or cash choice comes from the NF-e payment indicator of the
                    // action type; every accepted row goes into the general sales list either way.
                    if (IndicadorPagamentoNFE.PRAZO.equals(tipo.getFormaPagamentoNFe().getIndicadorPagamentoNFE())) {
                        faturamento.addVendas(detalhe);
                        faturamento.addVendasAPrazo(detalhe);
                    } else {
                        faturamento.addVendas(detalhe);
                        faturamento.addVendasAVista(detalhe);
                    }
                }
            }
            sql.close();
        }
    }

    /**
     * Resolves service-order ids into event ids. The outer query filters the service orders to the
     * given ids, a fixed code that works out to 2, and rows where at least one of two columns is
     * not null; two correlated subqueries, each limited to one row, are added as columns. The list
     * keeps row order and grows by at most one id per row; with no rows it is empty, which both
     * callers treat as nothing to do.
     */
    private List<Long> buscaIdsEventosSubstitutosOS(List<Long> idsOrdemServico) {

        // First subquery: correlated to the outer row and limited to records with status
        // SUBSTITUIDO.
        USelect subEventosSubstitutos = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        subEventosSubstitutos.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subEventosSubstitutos.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        subEventosSubstitutos.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subEventosSubstitutos.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subEventosSubstitutos.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        // Limit 1 makes the subquery usable as a single-value column.
        subEventosSubstitutos.setLimit(-(-1));

        // Second subquery: correlated to the outer row with a limit that works out to 1, so it
        // also yields at most one value per row.
        USelect subUltimoEvento = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        subUltimoEvento.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subUltimoEvento.add(new Referencia(""));
        subUltimoEvento.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subUltimoEvento.setLimit(5 >> 2);

        USelect consulta = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        consulta.add(new ColunaSQL(subEventosSubstitutos));
        consulta.add(new ColunaSQL(subUltimoEvento));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        // Only the service orders collected by the calling pass are considered.
        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrdemServico.toArray(new Long[0])));
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 1));
        consulta.add(new Condicao(OperadorLogico.E));
        consulta.add(new Condicao(Separador.ABRE_PARENTESIS));
        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        consulta.add(new Condicao(OperadorLogico.OU));
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        consulta.add(new Condicao(Separador.FECHA_PARENTESIS));

        List<Long> ids = new ArrayList<>();

        Sql sql = new Sql(consulta);
        sql.executaQuery();
        // Both branches add the same column's id, guarded by a contains test on the list, so a row
        // whose checked value is already present adds nothing.
        while (sql.next()) {
            if (!Util.longNullOuZero(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")))) {
                if (!ids.contains(sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")))) {
                    ids.add(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
                }
            } else if (!ids.contains(sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")))) {
                ids.add(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
            }
        }
        // Closed only after the loop finishes; the list is built entirely before the callers use
        // it.
        sql.close();

        return ids;
    }

    /**
     * Receipts pass. It selects financial events of type RECEBER with event BAIXA, excludes the
     * BAIXA action, applies the user, branch, period and load filters, appends the advance
     * conditions and orders the rows. Card credit and debit rows go to geraInfoCartaoRecebimento,
     * which also feeds the administrator lists; every other row becomes a receipt detail with one
     * payment entry. Rows sharing a non-zero event id are collected and, after the loop, groups of
     * more than one are taken out of the receipts list and replaced by merged details.
     */
    private void buscaRecebimentos() throws UnicoMensagemUsuarioException {

        USelect consulta = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), "", new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        // Only null disables this filter here, so a zero user id still adds the condition.
        if (idUsuario != null) {
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        }
        if (!Util.listNullOrEmpty(listaFiliais)) {
            consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) listaFiliais.toArray(new Filial[0])));
        }
        if (periodoInicial != null) {
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));
        }
        if (periodoFinal != null) {
            consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));
        }
        // With a load code the query also requires a fixed value of 2 on one column and restricts
        // another to the invoices of the load.
        if (!Util.stringNullOrEmpty(codigoCarga)) {
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
            consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, montaSubQueryNotasDaCarga()));
        }
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoAcaoFinanceiro.BAIXA.getId().intValue()));
        consulta.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
        consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));

        // Must come after the other conditions because the appended block starts with its own E
        // operator.
        montaCondicoesParaBuscarAdiantamentos(consulta);

        // The SQL order applies to the rows read, but grouped receipts are re-added through a
        // HashMap, so their final position in the list does not follow this order.
        consulta.add(new Ordem(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));

        try (Sql sql = new Sql(consulta)) {
            sql.executaQuery();
            while (sql.next()) {

                int tipoAcao = sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                Long evento = sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                BigDecimal valorJuros = sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                BigDecimal valorMulta = sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                StatusDocumentoFinanceiro status = EnumUtils.getPorId(StatusDocumentoFinanceiro.class, sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
                // Card credit and debit rows are fully handled by geraInfoCartaoRecebimento and
                // never enter recebimentosAgrupar.
                if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao) || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(tipoAcao)) {

                    geraInfoCartaoRecebimento(sql, tipoAcao);

                } else {
                    String descricaoAdministradora = sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                    TipoAcaoFinanceiro tipo;
                    // An action code with no matching constant gives an empty description instead
                    // of failing.
                    String descricaoFormaPagamento = (tipo = tipoDeAcoes.stream().filter(t -> t.getId().equals(tipoAcao)).findFirst().orElse(null)) == null ? "" : tipo.getDescricao();
                    // Apenas a primeira letra em maiúscula
                    if (!descricaoFormaPagamento.equals("")) {
                        // Keeps the first character as it is and lowercases the rest, so a
                        // description such as ABC DEF becomes Abc def.
                        descricaoFormaPagamento = descricaoFormaPagamento.charAt(0) + descricaoFormaPagamento.substring(1).toLowerCase();
                    }

                    // For a substituted record with no administrator name, the name is read from a
                    // fallback column.
                    if (status != null && status.equals(StatusDocumentoFinanceiro.SUBSTITUIDO) && Util.stringNullOrEmpty(descricaoAdministradora)) {
                        descricaoAdministradora = sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                    }

                    // Besides the common fields, this constructor takes the event id, juros and
                    // multa, which trataAgrupamento later reads when merging.
                    FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getDate(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), evento,
                        sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), descricaoAdministradora, sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), valorJuros, valorMulta);

                    detalhe.setStatus(status);
                    // One entry per receipt, carrying the description, a second text column, the
                    // amount and a zero third argument; trataAgrupamento compares the description
                    // of this first entry.
                    detalhe.addMeioPagamento(new FechamentoFaturamentoFormaPagamento(descricaoFormaPagamento,
                        sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), 0));

                    // Rows without an event id, or with zero, are never grouped and stay as single
                    // receipts.
                    if (!Util.longNullOuZero(evento)) {
                        recebimentosAgrupar.computeIfAbsent(evento, k -> new ArrayList<>()).add(detalhe);
                    }

                    // Added even when grouped; grouped details are removed again after the loop
                    // when their group has more than one member.
                    faturamento.addRecebimentos(detalhe);
                }
            }
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), e);
        }

        // Groups of one are left as added; only groups of two or more are removed from the
        // receipts list and rebuilt by trataAgrupamento(false), which also empties the map.
        if (!Util.mapNullOrEmpty(recebimentosAgrupar)) {
            recebimentosAgrupar.values().stream().filter(t -> t.size() > 1).forEach(t -> faturamento.getRecebimentos().removeAll(t));
            trataAgrupamento(false);
        }
    }

    /**
     * Appends an advance filter shaped as E ( ( first column equals 0 E type is RECEBER ) OU (
     * second column equals 2 E type is PAGAR E the count subquery equals 1 ) ). The subquery
     * counts rows correlated to the outer row whose invoice status is in the billed list, so a
     * payable record passes only when exactly one such row exists.
     */
    private void montaCondicoesParaBuscarAdiantamentos(USelect select) {
        USelect subQuery = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        subQuery.add(new ColunaSQL(Funcao.COUNT, "", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new Object[0]));
        subQuery.add(new Referencia("", EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subQuery.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        subQuery.add(new Condicao(OperadorLogico.E));
        subQuery.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));

        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The bitwise expression evaluates to 0.
        select.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(OperadorLogico.OU));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The double negation evaluates to 2.
        select.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-2)));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
        select.add(new Condicao(OperadorLogico.E));
        // The count subquery is attached as a reference and then compared with 1 by the next
        // condition.
        select.add(new Referencia(subQuery, EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Turns a card receipt row into two details: one for the receipts list and a clone for the
     * administrator lists. For a substituted record the value and administrator name come from
     * alternate columns. The receipt detail's payment entry uses a description read from the row,
     * while the clone's entry is relabelled with the card label, a space, the administrator name
     * and, when present, a separator plus the payment identification.
     */
    private void geraInfoCartaoRecebimento(Sql sql, int tipoAcao) {
        // Credit gets one fixed label; any other action reaching here, which from
        // buscaRecebimentos means debit, gets the other.
        String descricaoCartao = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao) ? EnderecoCobrancaREST.IiIIiiiiiiIiiI("") : DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
        String descricaoAdministradora = sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        String identificacaoPagamento = sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        BigDecimal valor = sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        BigDecimal valorJuros = sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        BigDecimal valorMulta = sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        StatusDocumentoFinanceiro status = EnumUtils.getPorId(StatusDocumentoFinanceiro.class, sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        if (status != null && status.equals(StatusDocumentoFinanceiro.SUBSTITUIDO)) {
            valor = sql.getBigDecimal(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
            descricaoAdministradora = sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        }
        // Plain string concatenation: an empty administrator name leaves the card label followed
        // by a single space, and a null one would appear as the text null.
        String descricaoFormaPagamento = descricaoCartao + " " + descricaoAdministradora;
        descricaoFormaPagamento += !Util.stringNullOrEmpty(identificacaoPagamento) ? EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + identificacaoPagamento : "";

        // Card receipts are built with zero in the two id slots that ordinary receipts fill from
        // the row, with the event id read from the row between them.
        FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
            sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
            sql.getDate(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), 0L, sql.getLong(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), 0L,
            descricaoAdministradora, valor, valorJuros, valorMulta);

        detalhe.setStatus(status);

        // The clone is taken before any payment entry is added, and each object receives its own
        // entry below.
        FechamentoFaturamentoDetalhe detalheAdministradora = (FechamentoFaturamentoDetalhe) detalhe.clonar();

        // The entry value is the detail's document value, which for a substituted record is the
        // alternate value chosen above; the XOR evaluates to 0.
        FechamentoFaturamentoFormaPagamento pagamento = new FechamentoFaturamentoFormaPagamento(sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
            sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), detalhe.getValorDocumento(), 3 ^ 3);

        FechamentoFaturamentoFormaPagamento meioPagamentoAdministradora = (FechamentoFaturamentoFormaPagamento) pagamento.clonar();
        meioPagamentoAdministradora.setDescricao(descricaoFormaPagamento);
        meioPagamentoAdministradora.setDescricaoAdministradora(descricaoAdministradora);

        detalhe.addMeioPagamento(pagamento);
        detalheAdministradora.addMeioPagamento(meioPagamentoAdministradora);

        // The base detail goes to receipts, and the same clone object is added to both the
        // administrators list and the administrator receipts list.
        faturamento.addRecebimentos(detalhe);
        faturamento.addAdministradoras(detalheAdministradora);
        faturamento.addAdministradorasRecebimentos(detalheAdministradora);
    }

    /**
     * Merges each event group that has more than one detail. Within a group, a detail matching an
     * already kept one by event id, document value and first payment description is folded into
     * it: the kept detail's document text gains a separator and the other document. Details
     * without a match are kept on their own. The merged list then goes to the administrator lists
     * when administradoras is true and to the receipts list otherwise, and the map is emptied.
     */
    private void trataAgrupamento(Boolean administradoras) {
        List<FechamentoFaturamentoDetalhe> recebimentos =  new ArrayList<>();
        for (Map.Entry<Long, List<FechamentoFaturamentoDetalhe>> entry : recebimentosAgrupar.entrySet()) {
            // The XOR evaluates to 1, so only groups of at least two are merged; single details
            // were left in their lists by the callers and are not re-added here.
            if (entry.getValue().size() > (4 ^ 5)) {
                for (FechamentoFaturamentoDetalhe value : entry.getValue()) {
                    // With no earlier match the search falls back to the detail itself, so the
                    // first detail of each key becomes the representative. For example, documents
                    // 10 and 11 both valued 100 with the same description end up as one detail
                    // whose document reads 10, the separator and 11, while a third detail valued
                    // 50 stays separate.
                    FechamentoFaturamentoDetalhe recebimento = recebimentos.stream().filter(t -> t.getIdEvento().equals(value.getIdEvento())
                        && t.getValorDocumento().equals(value.getValorDocumento()) && t.getMeioPagamento().get(3 ^ 3).getDescricao()
                        .equals(value.getMeioPagamento().get(3 ^ 3).getDescricao())).findFirst().orElse(value);
                    if (recebimento != null) {
                        String documento = recebimento.getDocumento();
                        String outroDocumento = value.getDocumento();
                        BigDecimal juros = value.getValorJuros();
                        BigDecimal multa = value.getValorMulta();

                        // A substring test: a document whose text already appears inside the kept
                        // text, including the detail's own first pass, is not appended again.
                        if (!documento.contains(outroDocumento)) {
                            recebimento.setDocumento(documento + EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + outroDocumento);
                        } else if (juros.equals(multa) && juros.compareTo(BigDecimal.ZERO) > 0) {
                            recebimentos.add(value);
                        }
                    }
                    // Keeps each representative once even though it is visited again for every
                    // further detail of its group.
                    if (!recebimentos.contains(recebimento)) {
                        recebimentos.add(recebimento);
                    }
                }
            }
        }
        // Administrator mode adds each merged detail to both administrator lists; otherwise only
        // to receipts.
        if (administradoras) {
            recebimentos.forEach(recebimento -> {
                faturamento.addAdministradoras(recebimento);
                faturamento.addAdministradorasRecebimentos(recebimento);
            });
        } else {
            recebimentos.forEach(faturamento::addRecebimentos);
        }
        // Clearing here lets the administrator service-order pass start from an empty map after
        // the receipts pass has grouped.
        recebimentosAgrupar.clear();
    }

    /**
     * Administrator sales pass. It reuses the invoice filters with a named column for the load
     * restriction, sets service-order invoices aside, and turns every row that has an
     * administrator name, a matching POS code, or a card credit or debit action into an
     * administrator sale detail with one entry equal to the document value. Those details go to
     * the administrators list and the administrator sales list, never to the general sales lists.
     * Service-order invoices are then handled by
     * processaNotasGeradasPorOrdemServicoAdministradora.
     */
    private void buscaVendasPorAdministradoras() throws UnicoMensagemUsuarioException {

        // Same correlated count shape as in buscaVendas, filtered by the same fixed code that the
        // bitwise expression works out to.
        USelect subContagem = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        subContagem.add(new ColunaSQL(Funcao.COUNT, "", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new Object[0]));
        subContagem.add(new Referencia("", ""));
        subContagem.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subContagem.add(new Condicao("", Operador.IGUAL, 0x2f & 0x56));
        subContagem.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));

        // Wrapper that exposes the count as one column and, with a limit that works out to 1,
        // keeps it to a single row.
        USelect subAgrupado = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        subAgrupado.add(new ColunaSQL(subContagem));
        subAgrupado.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subAgrupado.add(new Referencia("", ""));
        subAgrupado.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subAgrupado.add(new Condicao("", Operador.IGUAL, 0x26 & 0x5f));
        subAgrupado.add(new Condicao(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        subAgrupado.setLimit(3 & 5);

        USelect consulta = new USelect(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL("", ""));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", ""));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new ColunaSQL(subAgrupado));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
            new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
            new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
        consulta.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
        // Unlike the sales pass, a named column is passed, so the load filter applies to that
        // column of this query.
        montaCondicoesParaBuscarNotas(consulta, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));

        List<Long> idsOrdemServico = new ArrayList<>();
        try (Sql sql = new Sql(consulta)) {
            sql.executaQuery();
            while (sql.next()) {

                // Notas geradas por ordem de serviço são tratadas à parte
                if (!Util.intNullOuZero(sql.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) && sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")) > 1) {
                    idsOrdemServico.add(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
                    continue;
                }

                // Starts false, so a row with no administrator name, no matching POS code and no
                // card action produces no detail.
                boolean valePagamentoCreditoDebitoOuPIX = false;
                int tipoAcao = sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                String descricaoAdministradora = sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                int tipoPOS = sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                // A row with an administrator name always counts; without one, a matching POS code
                // counts and replaces the action code, and otherwise only card credit or debit
                // actions count.
                if (Util.stringNullOrEmpty(descricaoAdministradora)) {
                    // The two bitwise expressions give the same two POS codes tested in
                    // processaNotasGeradasPorOrdemServicoAdministradora.
                    if (tipoPOS == (0x6f & 0x73) || tipoPOS == (0x63 & 0x7e)) {
                        tipoAcao = tipoPOS;
                        valePagamentoCreditoDebitoOuPIX = true;
                    } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao) || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(tipoAcao)) {
                        valePagamentoCreditoDebitoOuPIX = true;
                    }
                } else {
                    valePagamentoCreditoDebitoOuPIX = true;
                }

                if (valePagamentoCreditoDebitoOuPIX) {
                    // The label depends on whether an integer column equals TipoPOS.CREDITO, not
                    // on the action code.
                    String descricaoFormaPagamentoAdministradora = TipoPOS.CREDITO.getId().equals(sql.getInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")))
                        ? DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") : EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
                    String identificacaoPagamento = sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                    // With an empty administrator name and no identification the description is
                    // just the label followed by a space.
                    String descricaoFormaPagamento = descricaoFormaPagamentoAdministradora + " " + descricaoAdministradora;
                    descricaoFormaPagamento += !Util.stringNullOrEmpty(identificacaoPagamento) ? EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + identificacaoPagamento : "";

                    // The action code passed here may be the POS code substituted above; juros and
                    // multa are zero for administrator sales.
                    FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(""), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getDate(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), tipoAcao, 0L, sql.getLong(""), 0L,
                        descricaoAdministradora, sql.getBigDecimal(""), BigDecimal.ZERO, BigDecimal.ZERO);

                    // The entry value is the document value read into the detail, so each
                    // administrator sale has a single entry equal to its total.
                    FechamentoFaturamentoFormaPagamento pagamento = new FechamentoFaturamentoFormaPagamento(descricaoFormaPagamento, detalhe.getValorDocumento(), 0);
                    pagamento.setDescricaoAdministradora(descricaoAdministradora);
                    detalhe.addMeioPagamento(pagamento);

                    // The same detail object is added to both the administrators list and the
                    // administrator sales list.
                    faturamento.addAdministradoras(detalhe);
                    faturamento.addAdministradorasVendas(detalhe);
                }
            }
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), e);
        }

        // Runs outside the try, so unchecked failures from this step are not wrapped.
        if (!idsOrdemServico.isEmpty()) {
            processaNotasGeradasPorOrdemServicoAdministradora(idsOrdemServico);
        }
    }

    /**
     * Administrator counterpart of processaNotasGeradasPorOrdemServico. It resolves substitute
     * event ids, queries them, applies the same card or POS test as buscaVendasPorAdministradoras
     * and builds one detail per qualifying row. Details are added to the administrators and
     * administrator receipts lists and grouped by event id; after the loop, groups of more than
     * one are removed from both lists and rebuilt by trataAgrupamento(true).
     */
    private void processaNotasGeradasPorOrdemServicoAdministradora(List<Long> idsOrdemServico) {

        List<Long> idsSubstitutos;
        // No substitute ids means no query and no grouping in this step.
        if (!Util.listNullOrEmpty(idsSubstitutos = buscaIdsEventosSubstitutosOS(idsOrdemServico))) {

            USelect consulta = new USelect(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));

            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
                new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
                new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
                new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
                new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL("", ""));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), new String[] {DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), new String[] {EnderecoCobrancaREST.IiIIiiiiiiIiiI("")}));
            consulta.add(new ColunaSQL(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
            // The array length works out to 0, so toArray allocates an array sized to the list.
            consulta.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsSubstitutos.toArray(new Long[2 & 5])));

            Sql sql = new Sql(consulta);
            sql.executaQuery();
            while (sql.next()) {
                Long idEvento = sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                int tipoAcao = sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                boolean valePagamentoCreditoDebitoOuPIX = false;
                String descricaoAdministradora = sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

                int tipoPOS = sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                // Same acceptance rule as the administrator sales loop: an administrator name, one
                // of the two POS codes, or a card credit or debit action.
                if (Util.stringNullOrEmpty(descricaoAdministradora)) {
                    if (tipoPOS == (0x6b & 0x77) || tipoPOS == (0x63 & 0x7e)) {
                        tipoAcao = tipoPOS;
                        valePagamentoCreditoDebitoOuPIX = true;
                    } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao) || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(tipoAcao)) {
                        valePagamentoCreditoDebitoOuPIX = true;
                    }
                } else {
                    valePagamentoCreditoDebitoOuPIX = true;
                }

                if (valePagamentoCreditoDebitoOuPIX) {
                    // Here the label depends on the action code, which may have been replaced by
                    // the POS code above, while the sales loop decides by a TipoPOS column.
                    String descricaoFormaPagamentoAdministradora = TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(tipoAcao)
                        ? EnderecoCobrancaREST.IiIIiiiiiiIiiI("") : DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
                    String identificacaoPagamento = sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
                    String descricaoFormaPagamento = descricaoFormaPagamentoAdministradora + " " + descricaoAdministradora;
                    descricaoFormaPagamento += !Util.stringNullOrEmpty(identificacaoPagamento) ? DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + identificacaoPagamento : "";

                    // Unlike the sales loop, the event id is stored on the detail, which
                    // trataAgrupamento needs to match details of the same group.
                    FechamentoFaturamentoDetalhe detalhe = new FechamentoFaturamentoDetalhe(sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getString(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")),
                        sql.getDate(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")), sql.getInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), 0L, idEvento, sql.getLong(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")),
                        sql.getString(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""), BigDecimal.ZERO, BigDecimal.ZERO);

                    FechamentoFaturamentoFormaPagamento pagamento = new FechamentoFaturamentoFormaPagamento(descricaoFormaPagamento, detalhe.getValorDocumento(), 0);
                    pagamento.setDescricaoAdministradora(descricaoAdministradora);
                    detalhe.addMeioPagamento(pagamento);

                    // Only non-zero event ids are grouped; other details stay as single entries in
                    // both lists.
                    if (!Util.longNullOuZero(idEvento)) {
                        recebimentosAgrupar.computeIfAbsent(idEvento, k -> new ArrayList<>()).add(detalhe);
                    }

                    faturamento.addAdministradoras(detalhe);
                    faturamento.addAdministradorasRecebimentos(detalhe);
                }
            }

            // This uses the same map as buscaRecebimentos, which trataAgrupamento(false) emptied
            // when it ran, so only this step's details are grouped here.
            if (!Util.mapNullOrEmpty(recebimentosAgrupar)) {
                recebimentosAgrupar.values().stream().filter(t -> t.size() > 1).forEach(e -> {
                    faturamento.getAdministradoras().removeAll(e);
                    faturamento.getAdministradorasRecebimentos().removeAll(e);
                });
                trataAgrupamento(true);
            }
            // Closed after grouping, on the path where substitute ids were found; without them the
            // query is never opened.
            sql.close();
        }
    }

    /**
     * Pairs an installment payment entry with the keys needed to look up substituted financial
     * records: invoice id, branch id and invoice number. It holds the same entry object that
     * criaMeioPagamentoAPrazoParcelamento returned to its caller, so
     * preencheValoresSubstituidosParcelamento can change that entry's value through it.
     */
    private static class ParcelamentoSubstituido {

        private final FechamentoFaturamentoFormaPagamento formaPagamento;
        /**
         * Used both to list the invoice's financial documents and to fetch its financial records.
         */
        private final Long idNotaFiscal;
        /**
         * Passed with the invoice id and number to FinanceiroDadoRN.buscarDocumentosDeNota.
         */
        private final Long idFilial;
        /**
         * Invoice number as read from the sales row, the third key of the financial record lookup.
         */
        private final String numeroNotaFiscal;

        ParcelamentoSubstituido(FechamentoFaturamentoFormaPagamento formaPagamento, Long idNotaFiscal, Long idFilial, String numeroNotaFiscal) {
            this.formaPagamento = formaPagamento;
            this.idNotaFiscal = idNotaFiscal;
            this.idFilial = idFilial;
            this.numeroNotaFiscal = numeroNotaFiscal;
        }

        FechamentoFaturamentoFormaPagamento getFormaPagamento() {
            return formaPagamento;
        }

        Long getIdNotaFiscal() {
            return idNotaFiscal;
        }

        Long getIdFilial() {
            return idFilial;
        }

        String getNumeroNotaFiscal() {
            return numeroNotaFiscal;
        }
    }
}
