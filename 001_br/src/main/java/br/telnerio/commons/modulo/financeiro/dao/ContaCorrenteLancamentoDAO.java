/*
 * Runs lookups of account entries against this DAO's table and returns matching entities, ID lists
 * or widget rows. Most methods either hand an array of `Condicao` filters to the inherited
 * `buscarLista`, or build a `USelect` (joins, correlated subqueries, parenthesised OR groups), run
 * it through `Sql` and map each row by hand. `buscarDadosWidgetWeb` instead assembles native SQL
 * text from session, permission and licence checks. The class holds no fields, and no method
 * depends on another's result except `buscarLancamentosParaConciliacao`, which first gets IDs from
 * `buscarIdsLancamentosParaConciliacaoRecebimento` and then loads those entities.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContaCorrenteLancamentoCommonDAO;
import br.telnerio.commons.domain.pojo.ContaCorrenteLancamentoWidget;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteUsuarioRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import evdemex.pojo.Tributacao;

/**
 * Holds no state of its own; every query relies on the inherited `getTabela` for the main table
 * and on `buscarLista` to turn conditions into entities.
 */
public class ContaCorrenteLancamentoDAO extends ContaCorrenteLancamentoCommonDAO {

    /**
     * Finds entries of one account and movement type inside an inclusive date range whose amount
     * equals `valor` or its negation, so 150.00 matches rows holding 150.00 or -150.00. `valor`
     * and `tipoMovimento` must be non-null, because `negate()` and `getId()` are called on them.
     */
    @SuppressWarnings("ConstantConditions")
    public List<ContaCorrenteLancamento> buscaLancamentoPorDataValorDocumento(Long idContaCorrente, TipoMovimentoContabil tipoMovimento, LocalDate dataInicial, LocalDate dataFinal, BigDecimal valor, String documento) {
        List<Condicao> listCondicao = new ArrayList<>();
        listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        listCondicao.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // The document filter applies only when a non-empty document is given; otherwise entries
        // match regardless of document.
        if (!Util.stringNullOrEmpty(documento)) {
            listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento));
        }
        listCondicao.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
        listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        // The explicit E connector joins the parenthesised amount group that follows to the
        // conditions before it.
        listCondicao.add(new Condicao(OperadorLogico.E));
        listCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
        listCondicao.add(new Condicao("", Operador.IGUAL, valor));
        listCondicao.add(new Condicao(OperadorLogico.OU));
        listCondicao.add(new Condicao("", Operador.IGUAL, valor.negate()));
        listCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));
        // `buscarLista` takes the conditions as an array, in the same order they were added.
        return this.buscarLista(listCondicao.toArray(new Condicao[listCondicao.size()]));
    }

    /**
     * Builds a query with a correlated subquery column limited to `idContaCorrente`, several
     * joined references and optional filters, then maps each row into a new entity with duplicates
     * dropped. Null dates leave that side of the range open.
     */
    public List<ContaCorrenteLancamento> buscaLancamentosManuaisPorPeriodo(Long idContaCorrente, List<Long> idFiliais, LocalDate dataInicial, LocalDate dataFinal, boolean integracaoSim, boolean integracaoNao) {
        // The subquery is linked to the outer row through the `IGUAL_REFERENCIA_EXTERNA`
        // condition, so its value is computed per outer row rather than once.
        USelect usSubquery = new USelect(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        usSubquery.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
        usSubquery.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSubquery.add(new Referencia(Tributacao.IiIIiiiiiiIiiI("")));
        usSubquery.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        usSubquery.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""),
                Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoSeguro.IiIIiiiiiiIiiI("")));

        USelect usSelect = new USelect(this.getTabela());
        usSelect.add(new ColunaSQL(""));
        usSelect.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(""));
        usSelect.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(usSubquery));
        usSelect.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));

        // A row passes this group when the first column is null, the second is zero or the third
        // is positive.
        usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usSelect.add(new Condicao(OperadorLogico.OU));
        usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usSelect.add(new Condicao(OperadorLogico.OU));
        usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The branch filter needs a non-empty `idFiliais` and at least one of the three company or
        // licence flags; in any other case entries from every branch are returned.
        if (!Util.listNullOrEmpty(idFiliais) && (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() || LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().isDemonstracao())) {
            usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFiliais.toArray(new Long[idFiliais.size()])));
        }
        // Only one flag set filters on SIM or on NAO; both true or both false add no filter, so
        // every entry passes.
        if (integracaoSim && !integracaoNao) {
            usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (integracaoNao && !integracaoSim) {
            usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }
        if (dataInicial != null) {
            usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Tracks the ID values already kept, so joined rows that repeat an entry are added only
        // once.
        List<ContaCorrenteLancamento> listaLancamentos = new ArrayList<>();
        List<Long> idLancamentosAdicionados = new ArrayList<>();
        Sql sql = new Sql(usSelect);
        sql.executaQuery();
        while (sql.next()) {
            // evita repetir lançamentos já adicionados
            if (Util.longNullOuZero(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")))
                    || !idLancamentosAdicionados.contains(sql.getLong(Tributacao.IiIIiiiiiiIiiI("")))) {
                ContaCorrenteLancamento lancamento = new ContaCorrenteLancamento();
                lancamento.setIdcontacorrente(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                lancamento.setIdFilial(sql.getLong(Tributacao.IiIIiiiiiiIiiI("")));
                lancamento.setDocumento(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                lancamento.setDatahora(sql.getDate(Tributacao.IiIIiiiiiiIiiI("")));
                lancamento.setTipo(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                lancamento.setValor(sql.getBigDecimal(""));
                lancamento.setHistorico(sql.getString(Tributacao.IiIIiiiiiiIiiI("")));
                lancamento.setIdplanocontas(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                lancamento.setIdContaContabilIntegracaoConta(sql.getLong(Tributacao.IiIIiiiiiiIiiI("")));
                lancamento.setIdContaContabilIntegracaoLanct(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                lancamento.setNomePlanoContas(sql.getString(Tributacao.IiIIiiiiiiIiiI("")));
                lancamento.setIdLancamentoTransferencia(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                listaLancamentos.add(lancamento);

                // Records this row's value after the entity is added, so later rows repeating it
                // are skipped by the check above.
                idLancamentosAdicionados.add(sql.getLong(""));
            }
        }
        // Closes the cursor once every row has been read.
        sql.close();
        return listaLancamentos;
    }

    /**
     * Returns lightweight widget rows from a native SQL string whose WHERE fragment depends on the
     * accounts the user may see, the licence, the session branch and integer property 472 of the
     * session's branch. When `dataLimite` is set, a formatted date bound is appended.
     */
    public List<ContaCorrenteLancamentoWidget> buscarDadosWidgetWeb(Sessao sessao, boolean somenteCredito, LocalDate dataLimite) {
        List<ContaCorrenteLancamentoWidget> listaLancamento = new ArrayList<>();

        // An empty result here means the user has no per-account permissions, which sends control
        // into the branch-based filtering below.
        List<Long> idsContasPermitidas = ContaCorrenteUsuarioRN.getInstance().buscarIdsContasPorUsuario(sessao.getIdUsuario());

        // Only values 0 and 1 of this property enter the branch-based path, through the `< 2`
        // test; 0 combined with the session being at the head branch picks a fixed fragment.
        int empresaUnica = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 472);
        String where;
        // Branch-based filtering applies only when the user has no account list, the licence is
        // enterprise, the property is below 2 and the user is not the default user.
        if (Util.listNullOrEmpty(idsContasPermitidas) && LicencaManager.getInstance().isEnterprise() && empresaUnica < 2
                && !sessao.getUsuario().getId().equals(UsuarioRN.getInstance().getIdUsuarioDefault())) {
            Filial matriz = FilialRN.getInstance().buscaMatriz();
            Long idFilial = sessao.getIdFilial();
            // With property 0 at the head branch no branch ID is embedded, while other branches
            // get their own `idFilial` written into the fragment.
            if (empresaUnica == 0 && matriz.getId().equals(idFilial)) {
                where = somenteCredito ? InformacaoSeguro.IiIIiiiiiiIiiI("") : Tributacao.IiIIiiiiiiIiiI("");
            } else {
                where = Tributacao.IiIIiiiiiiIiiI("") + (somenteCredito ? 1 : 0) + InformacaoSeguro.IiIIiiiiiiIiiI("") + idFilial
                        + Tributacao.IiIIiiiiiiIiiI("");
            }
        } else {
            // With an account list, the IDs are joined into the SQL text together with the credit
            // flag written as 1 or 0. For example, accounts 3 and 8 with `somenteCredito` true
            // embed 1 and "3", separator, "8".
            if (!Util.listNullOrEmpty(idsContasPermitidas)) {
                String ids = idsContasPermitidas.stream().map(Object::toString).collect(Collectors.joining(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                where = Tributacao.IiIIiiiiiiIiiI("") + (somenteCredito ? 1 : 0) + InformacaoSeguro.IiIIiiiiiiIiiI("") + ids
                        + Tributacao.IiIIiiiiiiIiiI("");
            } else {
                where = somenteCredito ?
                        InformacaoSeguro.IiIIiiiiiiIiiI("") :
                        Tributacao.IiIIiiiiiiIiiI("");
            }
        }

        // The limit date is formatted to text and concatenated onto the existing fragment, so it
        // is appended after whichever WHERE fragment was chosen above.
        if (dataLimite != null) {
            where += InformacaoSeguro.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataLimite, "") + Tributacao.IiIIiiiiiiIiiI("");
        }
        String qry = InformacaoSeguro.IiIIiiiiiiIiiI("") + where
                + Tributacao.IiIIiiiiiiIiiI("");
        // The query runs as native SQL, so the fragments above must form valid SQL text for the
        // database in use.
        SqlNativo sql = new SqlNativo(qry);
        sql.executaQuery();
        while (sql.next()) {
            // Each row becomes one widget built from a long, a string, a decimal and a date read
            // in that order.
            listaLancamento.add(new ContaCorrenteLancamentoWidget(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")),
                    sql.getString(Tributacao.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")),
                    sql.getDate(Tributacao.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return listaLancamento;
    }

    /**
     * Lists entries whose branch column is null or zero, optionally narrowed by date bounds and
     * account. A null or zero `idContaCorrente` leaves the account unfiltered.
     */
    public List<ContaCorrenteLancamento> buscaLancamentosSemFilial(Long idContaCorrente, LocalDate dataInicial, LocalDate dataFinal) {
        List<Condicao> listCondicao = new ArrayList<>();
        if (dataInicial != null) {
            listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            listCondicao.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.longNullOuZero(idContaCorrente)) {
            listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        }
        // The E connector is added only when an earlier condition exists, so with every argument
        // null the list starts directly with the parenthesised group.
        if (!Util.listNullOrEmpty(listCondicao)) {
            listCondicao.add(new Condicao(OperadorLogico.E));
        }
        listCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
        listCondicao.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        listCondicao.add(new Condicao(OperadorLogico.OU));
        listCondicao.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        listCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));
        return this.buscarLista(listCondicao.toArray(new Condicao[listCondicao.size()]));
    }

    /**
     * Two-step lookup: first the matching IDs, then the full entities loaded by ID.
     */
    public List<ContaCorrenteLancamento> buscarLancamentosParaConciliacao(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> tipoAcoes) {
        List<Long> ids = buscarIdsLancamentosParaConciliacaoRecebimento(configuracao, tipoAcoes);

        // Returns null, not an empty list, when no ID matches, so callers must check for null
        // before iterating.
        if (Util.listNullOrEmpty(ids)) {
            return null;
        }
        Condicao cond1 = new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()]));

        return this.buscarLista(cond1);
    }

    /**
     * Selects the IDs of credit entries from the integration start date onward, joined to a
     * correlated subquery limited to the configured branches and action types, and keeps only rows
     * whose flag column is NAO or null. `configuracao.getIdsFiliais()` and `tipoAcoes` must be
     * non-null, since both are converted to arrays.
     */
    public List<Long> buscarIdsLancamentosParaConciliacaoRecebimento(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> tipoAcoes) {

        USelect subQueryRecebimento;

        subQueryRecebimento = new USelect(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        subQueryRecebimento.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI("")));
        subQueryRecebimento.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        subQueryRecebimento.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        subQueryRecebimento.add(new Referencia(
                InformacaoSeguro.IiIIiiiiiiIiiI(""),
                Tributacao.IiIIiiiiiiIiiI(""),
                InformacaoSeguro.IiIIiiiiiiIiiI("")));
        subQueryRecebimento.add(new Referencia(
                Tributacao.IiIIiiiiiiIiiI(""),
                InformacaoSeguro.IiIIiiiiiiIiiI(""),
                Tributacao.IiIIiiiiiiIiiI("")));
        subQueryRecebimento.add(new Condicao(
                InformacaoSeguro.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                configuracao.getIdsFiliais().toArray(new Long[configuracao.getIdsFiliais().size()])));
        subQueryRecebimento.add(new Condicao(
                Tributacao.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                tipoAcoes.stream().map(TipoAcaoFinanceiro::getId).toArray(Integer[]::new)));
        // These two outer-reference conditions tie each subquery row to the outer entry, so the
        // join only pairs related rows.
        subQueryRecebimento.add(new Condicao(
                InformacaoSeguro.IiIIiiiiiiIiiI(""),
                Operador.IGUAL_REFERENCIA_EXTERNA,
                ""));
        subQueryRecebimento.add(new Condicao(
                Tributacao.IiIIiiiiiiIiiI(""),
                Operador.IGUAL_REFERENCIA_EXTERNA,
                InformacaoSeguro.IiIIiiiiiiIiiI("")));

        USelect usSelect;
        usSelect = new USelect(this.getTabela());
        usSelect.add(new ColunaSQL(""));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        usSelect.add(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        // The subquery is joined as a derived table under an alias, rather than being used as a
        // column.
        usSelect.add(new Referencia(subQueryRecebimento, Tributacao.IiIIiiiiiiIiiI("")));
        usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, configuracao.getDataInicioIntegracao()));
        usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoLancamentoContaCorrente.CREDITO.getId()));
        usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // As in the other queries, the explicit E attaches the parenthesised NAO-or-null group to
        // the preceding filters.
        usSelect.add(new Condicao(OperadorLogico.E));
        usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        usSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usSelect.add(new Condicao(OperadorLogico.OU));
        usSelect.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        // IDs are collected in the order the cursor returns them; the list is empty, not null,
        // when nothing matches.
        List<Long> ids = new ArrayList<>();

        Sql sql;
        sql = new Sql(usSelect);
        sql.executaQuery();
        while (sql.next()) {
            ids.add(sql.getLong(""));
        }
        sql.close();

        return ids;
    }

    /**
     * Returns entries whose first column matches `idLancamentoConciliacao`, whose second column
     * equals a fixed constant and whose third matches `idTaxaConciliacao`; every condition must
     * hold.
     */
    public List<ContaCorrenteLancamento> buscarLancamentoConciliacaoRecebimentoTaxa(
            final Long idLancamentoConciliacao, final Long idTaxaConciliacao) {
        return this.buscarLista(
                new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLancamentoConciliacao),
                new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""),
                new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTaxaConciliacao)
        );
    }

    /**
     * Same three-condition shape as the method above, with its own column sources and its own
     * fixed constant in the middle condition.
     */
    public List<ContaCorrenteLancamento> buscarLancamentoDescontoTaxa(
            final Long idLancamentoConciliacao, final Long idTaxaConciliacao) {
        return this.buscarLista(
                new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLancamentoConciliacao),
                new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""),
                new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTaxaConciliacao)
        );
    }

    /**
     * Loads the entities whose key is in the given list, converted to a `Long` array for the IN
     * condition.
     */
    public List<ContaCorrenteLancamento> buscarListaLancamentosPorIds(List<Long> idsLancamentos) {
        return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsLancamentos)));
    }

    /**
     * `SneakyThrows` lets checked exceptions from running or closing `Sql` propagate without a
     * throws clause. Returns true when the account has a debit on exactly that date whose amount
     * is `valor` or its negation, so `valor` must be non-null.
     */
    @SneakyThrows
    public boolean existeDebitoParecido(Long idContaCorrente, LocalDate data, BigDecimal valor) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        select.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoLancamentoContaCorrente.DEBITO.getId()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao("", Operador.IGUAL, valor));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao("", Operador.IGUAL, valor.negate()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Only whether a row exists matters, so the query stops after one row.
        select.setLimit(1);
        // Try-with-resources closes the cursor even though the method returns from inside the
        // block.
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            return sql.next();
        }
    }
}
