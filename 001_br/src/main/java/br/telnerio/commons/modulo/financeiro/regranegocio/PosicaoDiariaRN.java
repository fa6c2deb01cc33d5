/*
 * Builds a daily financial position report for a set of branches and a date range by running
 * several independent database queries and packing their results into one PosicaoDiaria. Each
 * private method builds a USelect with columns, joins and conditions, runs it through Sql, folds
 * the rows into a map or a BigDecimal total, and closes the query. Two helpers, getValorAnterior
 * and getValorPeriodo, sort each row's value into before-the-period or within-the-period buckets
 * for the account, entity and product blocks. The only cross-method dependency is that the
 * paid/received totals are derived from the account map already stored on the report.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PosicaoDiaria;
import br.telnerio.commons.domain.pojo.PosicaoDiariaContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import evdemex.helper.ConsultaDAVHelper;

/**
 * Stateless business-rule class: every method builds its own query and local result, so the shared
 * instance holds no data between calls.
 */
public class PosicaoDiariaRN extends AbstractRegraNegocioSimplificada {
    /**
     * Eagerly created single instance returned by getInstance.
     */
    private static final PosicaoDiariaRN instance = new PosicaoDiariaRN();

    public static PosicaoDiariaRN getInstance() {
        return instance;
    }

    /**
     * Fills every section of the report in a fixed order and returns it; each section comes from
     * its own query, so one failing query aborts the whole report.
     */
    public PosicaoDiaria getRelatorioPosicaoDiaria(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoRegistroProduto tipoRegistro, TipoCalculoCusto tipoCusto, boolean incluirInativos, boolean apenasComSaldo, boolean incluirContaInativa) {
        PosicaoDiaria posicaoDiaria = new PosicaoDiaria();
        posicaoDiaria.setMapContas(getBlocoContaCorrente(filiais, dataInicial, dataFinal, incluirContaInativa));
        posicaoDiaria.setMapContasReceberPagar(getContasPagarReceber(filiais, dataInicial, dataFinal));
        // Must stay after setMapContas, because getContasPagasRecebidas reads the account map from
        // the report instead of querying again; moving it earlier would total an unset map.
        posicaoDiaria.setMapContasRecebidasPagas(getContasPagasRecebidas(posicaoDiaria));
        posicaoDiaria.setMovimentacoesCompras(getValorCompras(filiais, dataInicial, dataFinal, tipoRegistro));
        posicaoDiaria.setMovimentacoesVendas(getValorVendas(filiais, dataInicial, dataFinal, tipoRegistro));
        posicaoDiaria.setMovimentacoesDevolucoes(getValorDevolucao(filiais, dataInicial, dataFinal, tipoRegistro));
        posicaoDiaria.setAnaliseCmvPeriodo(getValorCMV(filiais, dataInicial, dataFinal, tipoRegistro));
        posicaoDiaria.setMapTotalTipoDav(getDadosDav(filiais, dataInicial, dataFinal));
        posicaoDiaria.setDadosPedCompras(getDadosPedCompras(filiais, dataInicial, dataFinal));
        // The stock block takes no dates, so it reflects current stock regardless of the chosen
        // period.
        posicaoDiaria.setMapTotaisEstoque(getValoresEstoque(filiais, tipoCusto, incluirInativos, apenasComSaldo));
        // Entity and product counts take only the dates, so they are not restricted to the given
        // branches.
        posicaoDiaria.setInformacoesEntidades(getQuantidadeEntidades(dataInicial, dataFinal));
        posicaoDiaria.setInformacoesProdutos(getQuantidadeProdutos(dataInicial, dataFinal));
        return posicaoDiaria;
    }

    /**
     * Groups account movements per current account and splits each movement's value into three
     * sums: before the period, credit or debit inside the period, and overall. Only movements up
     * to dataFinal are read; the before/in-period split is then done in Java from each row's date.
     */
    private HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> getBlocoContaCorrente(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, boolean incluirContaInativa) {
        HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> mapContas = new HashMap<>();
        USelect sele = new USelect(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL("",""));
        sele.add(new ColunaSQL(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
        // When inactive accounts are excluded, an extra join is added and rows whose flag equals
        // SIM are filtered out.
        if (!incluirContaInativa) {
            sele.add(new ColunaSQL(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        }
        // A null or empty branch list adds no branch filter, so movements of all branches are
        // read.
        if (!Util.listNullOrEmpty(filiais)) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }
        // Only an upper bound is applied here; rows earlier than dataInicial are still needed to
        // build the value before the period.
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            ContaCorrente contaCorrente = new ContaCorrente();
            PosicaoDiariaContaCorrenteLancamento lancamento;
            // The row's value is read once and reused for the before-period, in-period and overall
            // sums.
            BigDecimal valorAtual = sql.getBigDecimal("");
            contaCorrente.setId(sql.getLong(ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
            contaCorrente.setDescricao(sql.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
            // A new ContaCorrente is built per row, so rows of the same account share one
            // lancamento only when the map already holds an equal key; otherwise a fresh
            // lancamento starts from zero.
            if (!Util.mapNullOrEmpty(mapContas) && Objects.nonNull(mapContas.get(contaCorrente))) {
                lancamento = mapContas.get(contaCorrente);
            } else {
                lancamento = new PosicaoDiariaContaCorrenteLancamento();
            }

            // Adds the value only when the movement date is strictly before dataInicial; otherwise
            // zero is added.
            lancamento.somarValorAnterior(getValorAnterior(sql.getDate(ConsultaDAVHelper.IiIIiiiiiiIiiI("")), dataInicial, valorAtual));
            // The type is compared case-insensitively with the credit id; any other value,
            // including null, falls into the debit branch.
            if (TipoLancamentoContaCorrente.CREDITO.getId().equalsIgnoreCase(sql.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI("")))) {
                lancamento.somarValorCredito(getValorPeriodo(sql.getDate(ConsultaDAVHelper.IiIIiiiiiiIiiI("")), dataInicial, dataFinal, valorAtual));
            } else {
                lancamento.somarValorDebito(getValorPeriodo(sql.getDate(CalculoImpostoRateio.IiIIiiiiiiIiiI("")), dataInicial, dataFinal, valorAtual));
            }
            // The overall sum takes every row up to dataFinal, so it equals before-period plus
            // in-period credits and debits.
            lancamento.somarValorAtual(valorAtual);

            // Re-putting the same lancamento object is harmless; for a new key it is how the entry
            // first enters the map.
            mapContas.put(contaCorrente, lancamento);
        }
        sql.close();

        return mapContas;
    }

    /**
     * Totals payable/receivable amounts per key inside the period; the key comes from a CASE
     * column, so one query yields separate sums per group.
     */
    private HashMap<String, BigDecimal> getContasPagarReceber(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        HashMap<String, BigDecimal> mapValorCadastroBaixa = new HashMap<>();
        USelect sele = new USelect(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL("", ""));
        sele.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        // As in the account block, an empty or null branch list means no branch restriction.
        if (!Util.listNullOrEmpty(filiais)) {
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }
        // Builds a CASE column: when the tested column is not null the first value is used,
        // otherwise the fallback, and the result is exposed under its own alias.
        Escolha escolha = new Escolha(new Caso(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), CalculoImpostoRateio.IiIIiiiiiiIiiI("")), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL(escolha, CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
        // Both bounds are inclusive, and only rows with an amount greater than zero are kept.
        sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            // Adds each row's amount to the running sum already held in the map, starting from
            // zero for a key not yet present.
            mapValorCadastroBaixa.put(sql.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI("")), mapValorCadastroBaixa.getOrDefault(sql.getString(ConsultaDAVHelper.IiIIiiiiiiIiiI("")), BigDecimal.ZERO).add(sql.getBigDecimal("")));
        }
        sql.close();
        return mapValorCadastroBaixa;
    }

    /**
     * Totals credits and debits across all accounts already on the report, without a query.
     */
    private HashMap<TipoLancamentoContaCorrente, BigDecimal> getContasPagasRecebidas(PosicaoDiaria posicaoDiaria) {
        HashMap<TipoLancamentoContaCorrente, BigDecimal> mapContasPagastRecebidas = new HashMap<>();
        BigDecimal totalRecebidas = BigDecimal.ZERO;
        BigDecimal totalPagas = BigDecimal.ZERO;
        for (Map.Entry<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> entry : posicaoDiaria.getMapContas().entrySet()) {
            totalRecebidas = totalRecebidas.add(entry.getValue().getValorCredito());
            totalPagas = totalPagas.add(entry.getValue().getValorDebito());
        }

        mapContasPagastRecebidas.put(TipoLancamentoContaCorrente.CREDITO, totalRecebidas);
        // The debit total is multiplied by -1, so a debit sum of 150 is stored as -150.
        mapContasPagastRecebidas.put(TipoLancamentoContaCorrente.DEBITO, totalPagas.multiply(new BigDecimal(-1)));
        return mapContasPagastRecebidas;
    }

    /**
     * Sums purchase-invoice values for the branches and period through a chain of joins; returns
     * zero when no row is found.
     */
    private BigDecimal getValorCompras(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoRegistroProduto tipoRegistro) {
        BigDecimal valorCompra = BigDecimal.ZERO;
        USelect sele = new USelect(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL(Funcao.SUM, ConsultaDAVHelper.IiIIiiiiiiIiiI(""), "", new Object[]{}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia("", "", new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        // When a product type is given, an explicit E is added so the parenthesised OR group that
        // follows is joined to the type filter with AND.
        if (tipoRegistro != null) {
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
            sele.add(new Condicao(OperadorLogico.E));
        }
        // The two flag conditions are wrapped in parentheses so that either one being SIM is
        // enough, without the OR spilling into the other filters.
        sele.add(new Condicao(Separador.ABRE_PARENTESIS));
        sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(OperadorLogico.OU));
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Only invoices of the entry type are summed.
        sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        // The branch filter is always applied here, so filiais must not be null; an empty list is
        // passed as an empty array.
        sele.add(new Condicao("", Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        // A null date leaves that side of the range open.
        if (dataInicial != null) {
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        Sql sql = new Sql(sele);
        sql.executaQuery();
        // Each returned row's sum is added, so the method also works if the query yields more than
        // one row.
        while (sql.next()) {
            valorCompra = valorCompra.add(sql.getBigDecimal("", 2));
        }
        sql.close();

        return valorCompra;
    }

    /**
     * Sums sale values for the optional product type, branches and period; returns zero when
     * nothing matches.
     */
    private BigDecimal getValorVendas(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoRegistroProduto tipoRegistro) {
        BigDecimal valorCompra = BigDecimal.ZERO;
        USelect sele = new USelect(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL(Funcao.SUM, ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new Object[]{}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ""));
        if (tipoRegistro != null) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
        }
        // The branch join and filter are added only for a non-empty list, using branch codes
        // formatted by Util rather than the pojos themselves.
        if (!Util.listNullOrEmpty(filiais)) {
            sele.add(new Referencia(""));
            sele.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        }
        if (dataInicial != null) {
            sele.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            sele.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        Sql sql = new Sql(sele);
        sql.executaQuery();
        // The sum is read by its alias and accumulated, as in the purchases block.
        while (sql.next()) {
            valorCompra = valorCompra.add(sql.getBigDecimal(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), 2));
        }
        sql.close();

        return valorCompra;
    }

    /**
     * Sums return values per branch and period, optionally limited to one product type.
     */
    private BigDecimal getValorDevolucao(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoRegistroProduto tipoRegistro) {
        BigDecimal valorDevolucao = BigDecimal.ZERO;

        USelect sele = new USelect(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        sele.add(new Referencia("", CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new ColunaSQL(Funcao.SUM, CalculoImpostoRateio.IiIIiiiiiiIiiI(""), "", new Object[]{}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        if (tipoRegistro != null) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
        }
        // Branches are passed as their ids; filiais.stream() runs unconditionally, so a null list
        // throws before the query is built.
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
        if (dataInicial != null) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            valorDevolucao = valorDevolucao.add(sql.getBigDecimal("", 2));
        }
        sql.close();

        return valorDevolucao;
    }

    /**
     * Sums a cost value over entry invoices with the same join chain and flag group as the
     * purchases block, giving the period's cost of goods figure.
     */
    private BigDecimal getValorCMV(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoRegistroProduto tipoRegistro) {
        BigDecimal cmvPeriodo = BigDecimal.ZERO;

        USelect sele = new USelect(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL(Funcao.SUM, CalculoImpostoRateio.IiIIiiiiiiIiiI(""), "", new Object[]{}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia("", "", new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new String[]{CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));
        sele.add(new Referencia(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), new String[]{ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI("")}));

        // The E is added only together with the type filter so the parenthesised group is joined
        // to it.
        if (Objects.nonNull(tipoRegistro)) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
            sele.add(new Condicao(OperadorLogico.E));
        }

        sele.add(new Condicao(Separador.ABRE_PARENTESIS));
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(OperadorLogico.OU));
        sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Restricted to entry-type invoices, like the purchases block.
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        // Branch filter is unconditional, so filiais must not be null.
        sele.add(new Condicao("", Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        if (Objects.nonNull(dataInicial)) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }

        if (Objects.nonNull(dataFinal)) {
            sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            cmvPeriodo = cmvPeriodo.add(sql.getBigDecimal("", 2));
        }
        sql.close();
        return cmvPeriodo;
    }

    /**
     * Delegates to DavRN, which returns totals keyed per type for the same branches and period.
     */
    private HashMap<String, BigDecimal> getDadosDav(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        return DavRN.getInstance().getTotalDavPorTipo(filiais, dataInicial, dataFinal);
    }

    /**
     * Delegates to PedidoCompraRN for the total of open purchase orders in the period.
     */
    private BigDecimal getDadosPedCompras(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        return PedidoCompraRN.getInstance().totalPedidosEmAbertoListFilial(filiais, dataInicial, dataFinal);
    }

    /**
     * Sums stock quantity and cost for the branches, where the cost column depends on tipoCusto;
     * the optional filters drop inactive products and zero-or-less balances.
     */
    private HashMap<String, BigDecimal> getValoresEstoque(List<Filial> filiais, TipoCalculoCusto tipoCusto, boolean incluirProdutosInativos, boolean incluirSoComSaldo) {
        HashMap<String, BigDecimal> mapEstoque = new HashMap<>();
        // The chosen column name is used both as the summed expression and as its alias, so the
        // same string reads it back below.
        String colunaCusto = getColunaCusto(tipoCusto);

        USelect sele = new USelect(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL(Funcao.SUM, CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new Object[]{}));
        sele.add(new ColunaSQL(Funcao.SUM, colunaCusto, colunaCusto, new Object[]{}));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new Referencia("", ""));
        // Branch filter is unconditional, so filiais must not be null.
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        if (!incluirProdutosInativos) {
            sele.add(new Condicao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        }
        if (incluirSoComSaldo) {
            sele.add(new Condicao("", Operador.MAIOR_QUE, BigDecimal.ZERO));
        }
        Sql sql = new Sql(sele);
        sql.executaQuery();

        // Both map entries are written on every row, so if several rows come back only the last
        // row's values remain.
        while (sql.next()) {
            mapEstoque.put(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), sql.getBigDecimal(colunaCusto));
            mapEstoque.put(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), sql.getBigDecimal(CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return mapEstoque;
    }

    /**
     * Maps the cost type to a column name; any other type, including null, falls into the else
     * branch because equals on the enum constant returns false for it.
     */
    private String getColunaCusto(TipoCalculoCusto tipoCusto) {
        if (TipoCalculoCusto.CUSTO_MEDIO_ATUAL.equals(tipoCusto)) {
            return ConsultaDAVHelper.IiIIiiiiiiIiiI("");
        } else if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.equals(tipoCusto)) {
            return CalculoImpostoRateio.IiIIiiiiiiIiiI("");
        } else {
            return ConsultaDAVHelper.IiIIiiiiiiIiiI("");
        }
    }

    /**
     * Counts clients and suppliers: every row adds one to the before-period, in-period and overall
     * counters of each type it belongs to.
     */
    private PosicaoDiaria getQuantidadeEntidades(LocalDate dataInicial, LocalDate dataFinal) {
        PosicaoDiaria posicaoDiaria = new PosicaoDiaria();

        USelect sele = new USelect(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL("", ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(TipoEntidade.CLIENTE.getCampo(), TipoEntidade.CLIENTE.getCampo()));
        sele.add(new ColunaSQL(TipoEntidade.FORNECEDOR.getCampo(), TipoEntidade.FORNECEDOR.getCampo()));
        // The parenthesised OR keeps only rows flagged as client or as supplier.
        sele.add(new Condicao(Separador.ABRE_PARENTESIS));
        sele.add(new Condicao(TipoEntidade.CLIENTE.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(OperadorLogico.OU));
        sele.add(new Condicao(TipoEntidade.FORNECEDOR.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sele.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            // A row flagged as both types is counted once under each, so one such entity adds 1 to
            // both the client and the supplier totals.
            for (TipoEntidade entidade : getTiposEntidade(sql)) {
                // Counting works by passing BigDecimal.ONE as the value, so the date helpers
                // return 1 or 0.
                posicaoDiaria.somarQtdDadosEntidadesValorAnterior(entidade, getValorAnterior(sql.getDate(CalculoImpostoRateio.IiIIiiiiiiIiiI("")), dataInicial, BigDecimal.ONE));
                posicaoDiaria.somarQtdDadosEntidadesEntradas(entidade, getValorPeriodo(sql.getDate(ConsultaDAVHelper.IiIIiiiiiiIiiI("")), dataInicial, dataFinal, BigDecimal.ONE));
                posicaoDiaria.somarQtdDadosEntidadesValorAtual(entidade, BigDecimal.ONE);
            }
        }
        sql.close();

        return posicaoDiaria;
    }

    /**
     * Reads the two flag columns of the current row; both positive gives both types, only client
     * gives client, and every other case returns supplier alone.
     */
    private List<TipoEntidade> getTiposEntidade(Sql sql) {
        if (sql.getInt(TipoEntidade.CLIENTE.getCampo()) > 0 && sql.getInt(TipoEntidade.FORNECEDOR.getCampo()) > 0) {
            return Arrays.asList(TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR);
        } else if (sql.getInt(TipoEntidade.CLIENTE.getCampo()) > 0) {
            return Collections.singletonList(TipoEntidade.CLIENTE);
        } else {
            return Collections.singletonList(TipoEntidade.FORNECEDOR);
        }
    }

    /**
     * Counts product registrations the same way as entities: 1 per row into before-period,
     * in-period and overall counters keyed by type.
     */
    private PosicaoDiaria getQuantidadeProdutos(LocalDate dataInicial, LocalDate dataFinal) {
        PosicaoDiaria posicaoDiaria = new PosicaoDiaria();

        USelect sele = new USelect(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        sele.add(new ColunaSQL("", ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        sele.add(new ColunaSQL(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
        // Only rows whose type equals the product id are read.
        sele.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        Sql sql = new Sql(sele);
        sql.executaQuery();
        while (sql.next()) {
            // The type string is re-read for each counter; getTipoProduto maps anything other than
            // the product id to SERVICO.
            posicaoDiaria.somarQtdDadosProdutosValorAnterior(getTipoProduto(sql.getString(ConsultaDAVHelper.IiIIiiiiiiIiiI(""))), getValorAnterior(sql.getDate(CalculoImpostoRateio.IiIIiiiiiiIiiI("")), dataInicial, BigDecimal.ONE));
            posicaoDiaria.somarQtdDadosProdutosEntradas(getTipoProduto(sql.getString(ConsultaDAVHelper.IiIIiiiiiiIiiI(""))), getValorPeriodo(sql.getDate(CalculoImpostoRateio.IiIIiiiiiiIiiI("")), dataInicial, dataFinal, BigDecimal.ONE));
            posicaoDiaria.somarQtdDadosProdutosValorAtual(getTipoProduto(sql.getString(ConsultaDAVHelper.IiIIiiiiiiIiiI("")))  , BigDecimal.ONE);
        }
        sql.close();

        return posicaoDiaria;
    }

    /**
     * Case-insensitive match against the product id; null or any other value gives SERVICO, since
     * equalsIgnoreCase returns false for null.
     */
    private TipoRegistroProduto getTipoProduto(String tipo) {
        return TipoRegistroProduto.PRODUTO.getId().equalsIgnoreCase(tipo) ? TipoRegistroProduto.PRODUTO : TipoRegistroProduto.SERVICO;
    }

    // Counts the value only when the movement happened before the start date
    private BigDecimal getValorAnterior(LocalDate dataMovimento, LocalDate dataInicial, BigDecimal valorParcela) {
        // A null date on either side gives zero. With a start on day 10 the cut-off is day 9: a
        // movement on day 9 is not after it and counts, one on day 10 is after it and gives zero.
        return dataMovimento == null || dataInicial == null || dataMovimento.isAfter(dataInicial.minusDays(1)) ? BigDecimal.ZERO : valorParcela;
    }

    // Counts the value only when the date lies within the period, bounds included
    private BigDecimal getValorPeriodo(LocalDate dataVencimento, LocalDate dataInicial, LocalDate dataFinal, BigDecimal valorParcela) {
        // A null date gives zero, but dataInicial and dataFinal must not be null here, since
        // isBefore and isAfter need a value. For a period of days 10 to 20, days 10 and 20 count
        // and day 21 gives zero.
        return dataVencimento == null || dataVencimento.isBefore(dataInicial) || dataVencimento.isAfter(dataFinal) ? BigDecimal.ZERO : valorParcela;
    }
}
