/*
 * Reads the data for a cash-flow projection: visible accounts, balances up to a date, realized
 * entries (totalled or one per row), open titles projected forward (totalled or one per row), and
 * counts, sums and financial charges over titles. Each query method builds a USelect from columns,
 * table references, conditions and grouping or ordering items, runs it in a try-with-resources
 * Sql, and maps each row into FluxoCaixaProjecaoConta, FluxoCaixaProjecaoMovimento,
 * FluxoCaixaProjecaoEncargos, a map or plain numbers. Private helpers share the common parts:
 * getSelectTitulos gives the base query for titles, addCondicoesLancamentos the filter for
 * entries, addCondicaoDataTitulo and addCondicaoEntreDatas the date windows, and
 * criarMovimentoTitulo, preencherPlanoContas and getDescricaoPlanoContas the row mapping. The only
 * state is the lazily created shared instance, and every id list passed in must be non-null
 * because each method calls toArray on it.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoConta;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhe;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoEncargos;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoMovimento;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.OrigemDetalheFluxoCaixa;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FluxoCaixaProjecaoDAO {

    /**
     * Set on the first getInstance call and returned by every later call; the class keeps no other
     * fields, so one instance serves all callers.
     */
    private static FluxoCaixaProjecaoDAO instance;

    public static FluxoCaixaProjecaoDAO getInstance()  {
        // The assignment inside the conditional creates and stores the instance only when none
        // exists yet, and the same object comes back from then on.
        return instance == null ? instance = new FluxoCaixaProjecaoDAO() : instance;
    }

    /**
     * Lists the accounts that pass the visibility filter and, when ids are given, belong to that
     * set; each row becomes a FluxoCaixaProjecaoConta holding an id, a text and a flag.
     * SneakyThrows lets the checked exceptions of Sql escape without a throws clause.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoConta> buscarContasVisiveis(Sessao sessao,
                                                              List<Long> condicoesVisibilidadeConta,
                                                              List<Long> idsContaInformados) {
        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI(""), ""));
        // The parentheses hold the three alternatives (null, zero, or one of
        // condicoesVisibilidadeConta) together as a single term, so the OR cannot spread to the
        // conditions added after them.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao("", Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao("", Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.OU));
        // condicoesVisibilidadeConta must not be null, because toArray is called on it with no
        // check.
        select.add(new Condicao("", Operador.CONTIDO_EM, condicoesVisibilidadeConta.toArray(new Long[0])));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // A null or empty idsContaInformados adds no id condition, so every visible account is
        // returned; a non-empty list narrows the result to those ids.
        if (!Util.listNullOrEmpty(idsContaInformados)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, idsContaInformados.toArray(new Long[0])));
        }

        /// Condições de visibilidade da conta
        ContaCorrenteDAO.getInstance().addCondicoesFiltro(select,
                ContaCorrenteDAO.getInstance().getCondicoesVisibilidadeConta(sessao, ""));

        List<FluxoCaixaProjecaoConta> result = new ArrayList<>();
        // try-with-resources closes the Sql even when reading a row throws.
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                // The boolean is true only when the int column holds exactly 1; 0 or any other
                // value gives false.
                FluxoCaixaProjecaoConta item = new FluxoCaixaProjecaoConta(
                        sql.getLong(""),
                        sql.getString(X509Data.IiIIiiiiiiIiiI("")),
                        sql.getInt(RetencaoInfisc.IiIIiiiiiiIiiI("")) == 1);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Sums one value column per account over all rows dated on or before data and returns a map
     * from account id to that sum. Accounts with no such rows are missing from the map, so callers
     * must handle an absent key. Example: rows of 100 and -30 for account 5, both on or before
     * data, give {5=70}.
     */
    @SneakyThrows
    public Map<Long, BigDecimal> buscarSaldosNaData(List<Long> idsContaInformados, LocalDate data) {
        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsContaInformados.toArray(new Long[0])));
        // MENOR_IGUAL_QUE makes data itself part of the balance.
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));

        Map<Long, BigDecimal> result = new HashMap<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                result.put(sql.getLong(RetencaoInfisc.IiIIiiiiiiIiiI("")),
                        sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
            }
        }
        return result;
    }

    /**
     * Totals realized values over three inner-joined tables for the given accounts and period,
     * grouped by three columns. Each non-zero total becomes an undated movement tagged with a
     * document-type id and description.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoMovimento> buscarRealizadoPorFormaPagamento(List<Long> idsContaInformados,
                                                                              LocalDate inicio,
                                                                              LocalDate fim) {
        USelect select = new USelect(RetencaoInfisc.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                EnumJoin.INNER_JOIN, X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", "", EnumJoin.INNER_JOIN, RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                EnumJoin.INNER_JOIN, X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                EnumJoin.INNER_JOIN, RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsContaInformados.toArray(new Long[0])));
        // ENTRE applies the inicio..fim window to a single date column.
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.ENTRE, inicio, fim));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));

        List<FluxoCaixaProjecaoMovimento> result = new ArrayList<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                BigDecimal valor = sql.getBigDecimal("");
                // A zero total is dropped so that no empty movement reaches the result; the sign
                // of what is left sets the direction.
                if (valor.signum() == 0) continue;

                boolean entrada;
                // Example: a total of -250.00 gives entrada false and keeps valor at -250.00,
                // because the value is passed on without changing its sign.
                if (valor.signum() > 0) {
                    entrada = true;
                } else {
                    entrada = false;
                }

                // The date is null and the quantity 0 because each row covers the whole period for
                // its group, not one day.
                FluxoCaixaProjecaoMovimento movimento = new FluxoCaixaProjecaoMovimento(null, entrada, valor, 0);
                movimento.setIdTipoDocumento(sql.getLong(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                movimento.setDescricaoTipoDocumento(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                result.add(movimento);
            }
        }
        return result;
    }

    /**
     * Totals realized entries per group of six columns, among them a date, the account and the
     * plan-of-accounts fields, using the shared entry filter. Each non-zero group becomes a dated
     * movement whose quantity is the number of entries merged into it.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoMovimento> buscarRealizado(List<Long> idsContaInformados,
                                                             LocalDate inicio,
                                                             LocalDate fim,
                                                             boolean considerarDataCompensacao) {
        USelect select = new USelect(RetencaoInfisc.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new ColunaSQL(Funcao.COUNT, "", ""));
        // The same filter feeds buscarLancamentosDetalhe, so the totals here and the detail rows
        // there cover the same entries for equal arguments.
        this.addCondicoesLancamentos(select, idsContaInformados, inicio, fim, considerarDataCompensacao);

        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));

        List<FluxoCaixaProjecaoMovimento> result = new ArrayList<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                // Zero totals are skipped; a positive sum marks an inflow and a negative one an
                // outflow, and valor keeps its sign.
                BigDecimal valor = sql.getBigDecimal("");
                if (valor.signum() == 0) continue;

                LocalDate data = sql.getDate(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                boolean entrada;
                if (valor.signum() > 0) {
                    entrada = true;
                } else {
                    entrada = false;
                }

                // The COUNT column becomes the quantity; a group that merged four entries gives
                // quantity 4.
                FluxoCaixaProjecaoMovimento movimento = new FluxoCaixaProjecaoMovimento(data, entrada, valor,
                        sql.getInt(""));
                movimento.setIdContaCorrente(sql.getLong(X509Data.IiIIiiiiiiIiiI("")));
                // preencherPlanoContas turns a null or zero plan id into null and copies the code
                // and description unchanged.
                this.preencherPlanoContas(movimento, sql.getLong(RetencaoInfisc.IiIIiiiiiiIiiI("")),
                        sql.getString(X509Data.IiIIiiiiiiIiiI("")), sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")));

                result.add(movimento);
            }
        }
        return result;
    }

    /**
     * Returns one movement per entry, not per group, ordered by two columns and with quantity 1,
     * each carrying a FluxoCaixaProjecaoDetalhe of origin LANCAMENTO for drill-down. It uses the
     * same filter as buscarRealizado.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoMovimento> buscarLancamentosDetalhe(List<Long> idsContaInformados,
                                                                      LocalDate inicio,
                                                                      LocalDate fim,
                                                                      boolean considerarDataCompensacao) {
        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));

        this.addCondicoesLancamentos(select, idsContaInformados, inicio, fim, considerarDataCompensacao);
        select.add(new Ordem(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));

        List<FluxoCaixaProjecaoMovimento> result = new ArrayList<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                BigDecimal valor = sql.getBigDecimal("");
                // Zero-value entries are skipped here as in the totals, so each detail row matches
                // an amount that counts toward buscarRealizado.
                if (valor.signum() == 0) continue;

                LocalDate data = sql.getDate(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                boolean entrada;
                if (valor.signum() > 0) {
                    entrada = true;
                } else {
                    entrada = false;
                }

                /// Criar movimento
                FluxoCaixaProjecaoMovimento movimento = new FluxoCaixaProjecaoMovimento(data, entrada, valor, 1);
                movimento.setIdContaCorrente(sql.getLong(X509Data.IiIIiiiiiiIiiI("")));

                /// Definir o detalhe
                FluxoCaixaProjecaoDetalhe detalhe = new FluxoCaixaProjecaoDetalhe();
                detalhe.setOrigem(OrigemDetalheFluxoCaixa.LANCAMENTO);
                detalhe.setId(sql.getLong(""));
                detalhe.setDescricao(sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                detalhe.setDocumento(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                detalhe.setContaOuEntidade(sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                // Caixa is true when the int column equals 1 or when the account id is negative;
                // for example, account id -3 gives true whatever the column holds.
                detalhe.setCaixa(sql.getInt(X509Data.IiIIiiiiiiIiiI("")) == 1 ||
                        movimento.getIdContaCorrente() < 0);
                // getDescricaoPlanoContas returns null when there is no description, so entries
                // without a plan of accounts get a null label.
                detalhe.setPlanoContas(this.getDescricaoPlanoContas(sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")),
                        sql.getString(X509Data.IiIIiiiiiiIiiI(""))));
                movimento.setDetalhe(detalhe);

                result.add(movimento);
            }
        }
        return result;
    }

    /**
     * Adds the table references and conditions shared by the entry queries: account ids, a date
     * window and, when asked, an extra group that leaves out entries picked by a subquery. Callers
     * add their own columns before calling and their grouping or ordering after.
     */
    private void addCondicoesLancamentos(USelect select,
                                         List<Long> idsContaInformados,
                                         LocalDate inicio,
                                         LocalDate fim,
                                         boolean considerarDataCompensacao) {
        // The array is built once and used by both the outer query and the subquery, so both
        // filter on the same accounts.
        Long[] idsConta = idsContaInformados.toArray(new Long[0]);
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsConta));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.ENTRE, inicio, fim));

        // When considerarDataCompensacao is false, only the account and date conditions apply.
        if (considerarDataCompensacao) {
            // The subquery selects the ids from three referenced tables for the same accounts and
            // date window whose key column is greater than zero; rows whose id appears there are
            // excluded below.
            USelect subconsulta = new USelect(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
            subconsulta.add(new ColunaSQL(""));
            subconsulta.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
            subconsulta.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));
            subconsulta.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));

            subconsulta.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsConta));
            subconsulta.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
            subconsulta.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.ENTRE, inicio, fim));

            // The explicit E joins the group to the conditions before it, and the parentheses keep
            // the three OR branches together: a row passes when a column is null, when another
            // equals 0, or when its id is not in the subquery.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, subconsulta));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
    }

    /**
     * Projects open titles dated up to inicio, grouped by nine columns, as movements carrying a
     * count, plan-of-accounts fields and document type. considerarCompensacaoFutura is passed to
     * getSelectTitulos as semRestricaoPlanoContas, so true drops the plan-of-accounts exclusion
     * from the base query.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoMovimento> buscarPrevisto(List<Long> idsContaInformados,
                                                            LocalDate inicio,
                                                            boolean considerarCompensacaoFutura) {
        USelect select = this.getSelectTitulos(idsContaInformados, considerarCompensacaoFutura);

        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.COUNT, "", ""));
        // Only titles whose status equals StatusFinanceiro.ABERTO are projected.
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusFinanceiro.ABERTO.getId()));
        // A null start makes addCondicaoEntreDatas use MENOR_IGUAL_QUE on both date columns, so
        // titles due before the period are still counted.
        this.addCondicaoDataTitulo(select, null, inicio); /// Até a data informada

        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));

        List<FluxoCaixaProjecaoMovimento> result = new ArrayList<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                BigDecimal valor = sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                // Groups whose summed value is zero are dropped before a movement is built.
                if (valor.signum() == 0) continue;

                /// Criar movimento
                FluxoCaixaProjecaoMovimento movimento = this.criarMovimentoTitulo(sql, valor,
                        sql.getInt(""));
                this.preencherPlanoContas(movimento, sql.getLong(X509Data.IiIIiiiiiiIiiI("")),
                        sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")), sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                movimento.setIdTipoDocumento(sql.getLong(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                movimento.setDescricaoTipoDocumento(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                result.add(movimento);
            }
        }
        return result;
    }

    /**
     * Returns one movement per open title whose date falls between inicio and fim, each with a
     * detail of origin TITULO, ordered by two columns. Unlike the entry detail, no caixa flag is
     * set here.
     */
    @SneakyThrows
    public List<FluxoCaixaProjecaoMovimento> buscarTitulosDetalhe(List<Long> idsContaInformados,
                                                                  LocalDate inicio,
                                                                  LocalDate fim,
                                                                  boolean considerarCompensacaoFutura) {
        USelect select = this.getSelectTitulos(idsContaInformados, considerarCompensacaoFutura);

        select.add(new ColunaSQL("", RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusFinanceiro.ABERTO.getId()));
        // With inicio given, both date columns use ENTRE, so a title matches when either of its
        // dates falls in inicio..fim.
        this.addCondicaoDataTitulo(select, inicio, fim);

        select.add(new Ordem(""));
        select.add(new Ordem(RetencaoInfisc.IiIIiiiiiiIiiI("")));

        List<FluxoCaixaProjecaoMovimento> result = new ArrayList<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                BigDecimal valor = sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI(""));
                if (valor.signum() == 0) continue;

                /// Criar movimento
                FluxoCaixaProjecaoMovimento movimento = this.criarMovimentoTitulo(sql, valor, 1);

                /// Definir o detalhe
                FluxoCaixaProjecaoDetalhe detalhe = new FluxoCaixaProjecaoDetalhe();
                detalhe.setOrigem(OrigemDetalheFluxoCaixa.TITULO);
                detalhe.setId(sql.getLong(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                detalhe.setDescricao(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                detalhe.setDocumento(sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                detalhe.setContaOuEntidade(sql.getString(X509Data.IiIIiiiiiiIiiI("")));
                detalhe.setPlanoContas(this.getDescricaoPlanoContas(sql.getString(RetencaoInfisc.IiIIiiiiiiIiiI("")),
                        sql.getString(X509Data.IiIIiiiiiiIiiI(""))));
                movimento.setDetalhe(detalhe);
                result.add(movimento);
            }
        }
        return result;
    }

    /**
     * Builds a title movement from the current row: the date is the scheduled date or the ordinary
     * date, and the direction comes from a text column, not from the sign of valor.
     */
    private FluxoCaixaProjecaoMovimento criarMovimentoTitulo(Sql sql, BigDecimal valor, int quantidade) {
        LocalDate data = sql.getDate("");
        LocalDate dataAgendada = sql.getDate(RetencaoInfisc.IiIIiiiiiiIiiI(""));

        /// Com pagamento agendado e data informada, o movimento usa a data do agendamento
        int agendado = StatusCobrancaOnline.PAGAMENTO_AGENDADO.getId().equals(
                sql.getInt(X509Data.IiIIiiiiiiIiiI("")))
                && dataAgendada != null ? 1 : 0;

        /// Criar movimento
        FluxoCaixaProjecaoMovimento movimento =
                new FluxoCaixaProjecaoMovimento(agendado != 0 ? dataAgendada : data, RetencaoInfisc.IiIIiiiiiiIiiI("")
                        .equals(sql.getString(X509Data.IiIIiiiiiiIiiI(""))), valor, quantidade);
        // The flag follows agendado, so it is true exactly when the scheduled date was used.
        movimento.setPagamentoAgendado(agendado != 0);
        return movimento;
    }

    /**
     * Adds two references and then an AND group in which a title passes when either of two date
     * columns fits the window. Example, as called by buscarPrevisto with a null start and fim D:
     * (first date <= D OR second date <= D).
     */
    private void addCondicaoDataTitulo(USelect select, LocalDate inicio, LocalDate fim) {
        select.add(new Referencia("", RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        // The explicit E joins the parenthesized OR group to the conditions already in the select.
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        this.addCondicaoEntreDatas(select, X509Data.IiIIiiiiiiIiiI(""), inicio, fim);
        select.add(new Condicao(OperadorLogico.OU));
        this.addCondicaoEntreDatas(select, RetencaoInfisc.IiIIiiiiiiIiiI(""), inicio, fim);
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * A null inicio gives an open window up to fim; otherwise the column must lie between inicio
     * and fim. fim is never checked for null.
     */
    private void addCondicaoEntreDatas(USelect select, String coluna, LocalDate inicio, LocalDate fim) {
        if (inicio == null) {
            select.add(new Condicao(coluna, Operador.MENOR_IGUAL_QUE, fim));
        } else {
            select.add(new Condicao(coluna, Operador.ENTRE, inicio, fim));
        }
    }

    /**
     * Counts distinct values over a pair of columns among open titles of the accounts that match a
     * fixed text value and have a date on or before fim; returns 0 when the query yields no row.
     */
    @SneakyThrows
    public int contarClientesReceberVencido(List<Long> idsContaInformados,
                                            LocalDate fim,
                                            boolean considerarCompensacaoFutura) {
        USelect select = this.getSelectTitulos(idsContaInformados, considerarCompensacaoFutura);

        select.add(new ColunaSQL(Funcao.COUNT_DISTINCT, X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(""));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusFinanceiro.ABERTO.getId()));

        // The column is compared with a fixed text value, which restricts the count to one kind of
        // title.
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fim));

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            // An aggregate without grouping normally returns one row, and the fallback 0 covers
            // the case where none comes back.
            return sql.next() ? sql.getInt(X509Data.IiIIiiiiiiIiiI("")) : 0;
        }
    }

    /**
     * Sums one value over open titles of the accounts that match a fixed text value, have a key
     * column greater than zero and a date within inicio..fim. Returns BigDecimal.ZERO when no row
     * comes back.
     */
    @SneakyThrows
    public BigDecimal somarCartoesReceber(List<Long> idsContaInformados,
                                          LocalDate inicio,
                                          LocalDate fim) {
        // false is passed as semRestricaoPlanoContas, so the exclusion of plan ids -12, -21 and
        // -10 always applies in this sum.
        USelect select = this.getSelectTitulos(idsContaInformados, false);

        select.add(new ColunaSQL(Funcao.SUM, RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(""));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusFinanceiro.ABERTO.getId()));

        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
        select.add(new Condicao("", Operador.ENTRE, inicio, fim));

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            return sql.next() ? sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;
        }
    }

    /**
     * Returns two sums over titles that are open or settled and dated within inicio..fim: index 0
     * holds the first SUM column and index 1 the second, so callers must read them by position.
     */
    @SneakyThrows
    public BigDecimal[] somarValorESaldoTitulos(List<Long> idsContaInformados, LocalDate inicio, LocalDate fim, boolean considerarCompensacaoFutura) {
        USelect select = this.getSelectTitulos(idsContaInformados, considerarCompensacaoFutura);

        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));

        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new String[] {StatusFinanceiro.ABERTO.getId(), StatusFinanceiro.QUITADO.getId()}));
        select.add(new Condicao("", Operador.ENTRE, inicio, fim));

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            // With no row the method still returns a two-element array of zeros, so callers can
            // index it without checking its length.
            return sql.next()
                    ? new BigDecimal[] {sql.getBigDecimal(""), sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI(""))}
                    : new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO};
        }
    }

    /**
     * Sums four charge columns over inner-joined tables for the accounts and period, grouped by
     * one key column, and splits the totals into the receivable or payable fields of a
     * FluxoCaixaProjecaoEncargos.
     */
    @SneakyThrows
    public FluxoCaixaProjecaoEncargos buscarEncargos(List<Long> idsContaInformados,
                                                     LocalDate inicio,
                                                     LocalDate fim) {
        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                EnumJoin.INNER_JOIN, RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                EnumJoin.INNER_JOIN, X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsContaInformados.toArray(new Long[0])));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.ENTRE, inicio, fim));

        // First extra group: a column must be null or equal to 0.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Second extra group: a column must be null or hold neither of the two fixed text values.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
                new String[] {X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Agrupamento(X509Data.IiIIiiiiiiIiiI("")));

        FluxoCaixaProjecaoEncargos result = new FluxoCaixaProjecaoEncargos();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                // A row whose key equals the fixed text fills the receivable fields; any other key
                // fills the payable fields, and fields with no matching row keep what the new
                // object holds.
                if (RetencaoInfisc.IiIIiiiiiiIiiI("").equals(sql.getString(X509Data.IiIIiiiiiiIiiI("")))) {
                    result.setJurosReceber(sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                    result.setMultaReceber(sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
                    result.setAcrescimoReceber(sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                    result.setDescontoReceber(sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
                } else {
                    result.setJurosPagar(sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                    result.setMultaPagar(sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
                    result.setAcrescimoPagar(sql.getBigDecimal(RetencaoInfisc.IiIIiiiiiiIiiI("")));
                    result.setDescontoPagar(sql.getBigDecimal(X509Data.IiIIiiiiiiIiiI("")));
                }
            }
        }
        return result;
    }

    /**
     * Copies the plan-of-accounts data onto the movement, storing a null or zero id as null so
     * that movements without a plan share one null id.
     */
    private void preencherPlanoContas(FluxoCaixaProjecaoMovimento movimento, Long idPlano,
                                      String codigo, String descricao) {
        movimento.setIdPlanoContas(Util.longNullOuZero(idPlano) ? null : idPlano);
        movimento.setCodigoPlanoContas(codigo);
        movimento.setDescricaoPlanoContas(descricao);
    }

    /**
     * Builds the plan-of-accounts label: null when the description is empty, the bare description
     * when the code is empty, otherwise the code, a fixed separator and the description; code
     * "1.01" with description "Vendas" gives "1.01", the separator, then "Vendas".
     */
    private String getDescricaoPlanoContas(String codigo, String descricao) {
        if (Util.stringNullOrEmpty(descricao)) {
            return null;
        } else if (Util.stringNullOrEmpty(codigo)) {
            return descricao;
        } else {
            return new StringBuilder(codigo).append(RetencaoInfisc.IiIIiiiiiiIiiI("")).append(descricao).toString();
        }
    }

    // Consulta base dos títulos das contas informadas, excluindo os retornados pela subconsulta
    private USelect getSelectTitulos(List<Long> idsConta, boolean semRestricaoPlanoContas) {
        // The subquery picks ids from two referenced tables whose situation equals
        // SituacaoDescontoFinanceiro.EFETIVADO and whose key column is null or 0; titles with
        // those ids are left out of the base.
        USelect subconsulta = new USelect(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        subconsulta.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
        subconsulta.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        subconsulta.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI("")));
        subconsulta.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                SituacaoDescontoFinanceiro.EFETIVADO.getId().intValue()));
        subconsulta.add(new Condicao(OperadorLogico.E));
        subconsulta.add(new Condicao(Separador.ABRE_PARENTESIS));
        subconsulta.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        subconsulta.add(new Condicao(OperadorLogico.OU));
        subconsulta.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subconsulta.add(new Condicao(Separador.FECHA_PARENTESIS));

        // The base joins four references and filters by the account ids; callers then add their
        // own columns, status and date conditions, groups or orders.
        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new Referencia("", RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetencaoInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsConta.toArray(new Long[0])));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, subconsulta));
        // Unless semRestricaoPlanoContas is true, an AND group keeps titles with no plan of
        // accounts or with a plan id outside the list -12, -21, -10.
        if (!semRestricaoPlanoContas) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
                    new Long[] {-12L, -21L, -10L}));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        return select;
    }

}
