/*
 * Builds a report of cash movement grouped by plan account and by the six-character hierarchy
 * prefix of each account code. getRelatorio first loads the accounts into planosContas. It then
 * runs getDadosSQLContaCorrente twice over the same records, once for the period's entries and
 * exits and once for the balance before the period. Finally geraRelatorio rolls child accounts
 * into their parents and writes the rows through UViewer. Movements with no account code go to
 * movimentoSemPlanoConta unless ignored, and appear in a footer line; both fields are reset by
 * each getRelatorio call and shared by every helper.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

/**
 * Report state lives in instance fields, so one instance must not build two reports at the same
 * time.
 */
public class MovimentoPorPlanoContaRelatorio extends AbstractRelatorio {

    /**
     * Selects, in getDadosSQLContaCorrente and calculaValores, whether summed amounts feed the
     * opening balance; ENTRADAS_SAIDAS makes them feed entradas or saidas instead.
     */
    private static final int                                          SALDO_INICIAL = 0;
    private static final int                                          ENTRADAS_SAIDAS = 1;
    /**
     * Keyed by the first six characters of account codes; LinkedHashMap keeps the order in which
     * hierarchies were first met, which is the report's row order: first the ordered account
     * query, then any prefixes first seen among movements.
     */
    private LinkedHashMap<String, RegistroHierarquiaRelatorio>        planosContas;
    /**
     * Collects movements whose account code is null or empty; it stays at its initial values when
     * ignorarMovimentosSemPlanoConta is true.
     */
    private RegistroPlanoContaMovimentoRelatorio                      movimentoSemPlanoConta;

    public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, boolean ignorarMovimentosSemPlanoConta, List<HierarquiaPlanoContas> hierarquias) throws UnicoMensagemUsuarioException {
        Long idPlano;
        // Fresh containers per call, since the two passes below only add to existing records and
        // values from an earlier call would otherwise be summed again.
        this.planosContas = new LinkedHashMap<>();
        this.movimentoSemPlanoConta = new RegistroPlanoContaMovimentoRelatorio();
        // sem periodo informado, considera todo o intervalo possivel
        if (dataInicial == null) {
            // Fixed far bounds keep both dates non-null for the minusDays call below and for the
            // header formatting.
            dataInicial = DataHoraFactory.of(1753, 1, 1);
        }
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        // Loads the accounts up front so each appears under its hierarchy even before movements
        // are read; the condition against 6 matches the six-character prefix width taken by
        // getCodigoHierarquia.
        USelect from = new USelect(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        from.add(new ColunaSQL(""));
        from.add(new ColunaSQL(""));
        from.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
        from.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        from.add(new Referencia(Funcao.LENGTH, "", OrderDetails.IiIIiiiiiiIiiI(""), new Object[0]));
        from.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 6));
        from.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        from.add(new Ordem(""));
        Sql sql = new Sql(from);
        sql.executaQuery();
        while (sql.next()) {
            String planoContaCodigo = sql.getString("");
            String hierarquiaCodigo = this.getCodigoHierarquia(planoContaCodigo);
            idPlano = sql.getLong("");
            // One RegistroHierarquiaRelatorio per prefix, created on first sight with its name
            // looked up by a separate query.
            RegistroHierarquiaRelatorio registro = this.planosContas.get(hierarquiaCodigo);
            if (registro == null) {
                registro = new RegistroHierarquiaRelatorio();
                registro.setNomeHierarquia(this.getNomeHierarquia(hierarquiaCodigo));
                this.planosContas.put(hierarquiaCodigo, registro);
            }
            registro.addPlanoConta(idPlano, planoContaCodigo, sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        // movimento do periodo e saldo acumulado ate o dia anterior ao inicio
        this.getDadosSQLContaCorrente(ENTRADAS_SAIDAS, dataInicial, dataFinal, ignorarMovimentosSemPlanoConta, hierarquias);
        // The opening-balance pass has no lower bound and ends the day before dataInicial; if the
        // period starts on day 10 this pass ends on day 9, so no day is counted in both passes.
        this.getDadosSQLContaCorrente(SALDO_INICIAL, null, dataInicial.minusDays(1), ignorarMovimentosSemPlanoConta, hierarquias);
        return this.geraRelatorio(saida, dataInicial, dataFinal);
    }

    /**
     * Hides a record when both entradas and saidas are null or zero; the balance is not checked,
     * so a record with only an opening balance is hidden too.
     */
    private boolean escapaRegistro(IRegistroMovimentoPlanoContaRelatorio registro) {
        if (Util.bigDecimalNullOrZero(registro.getEntradas()) && Util.bigDecimalNullOrZero(registro.getSaidas())) {
            return true;
        }
        return false;
    }

    /**
     * Must run after both data passes. totalizaContaPai is applied first so hierarchy and parent
     * rows show rolled-up amounts, then each hierarchy line is followed by its accounts and a
     * blank line, then the footer for unassigned movements and a grand total.
     */
    private Remessa geraRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        this.totalizaContaPai();
        // Four columns, a wide description column and three numeric ones, matching the four titles
        // written below.
        UViewer view = new UViewer(saida, OrderDetails.IiIIiiiiiiIiiI(""), new int[]{40, 10, 10, 10});
        view.inicioRelatorio();
        view.escreveParametro(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicial, "") + OrderDetails.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""), "");
        view.inicioTitulo();
        view.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        view.escreveTitulo(OrderDetails.IiIIiiiiiiIiiI(""), true);
        view.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        view.escreveTitulo(OrderDetails.IiIIiiiiiiIiiI(""), true);
        view.fimTitulo();
        view.saltaLinha();
        BigDecimal totEntradas = BigDecimal.ZERO;
        BigDecimal totSaidas = BigDecimal.ZERO;
        BigDecimal totSaldo = BigDecimal.ZERO;
        for (RegistroHierarquiaRelatorio registro : this.planosContas.values()) {
            // A skipped hierarchy also skips all its accounts and adds nothing to the grand
            // totals, including its saldo final.
            if (this.escapaRegistro(registro)) {
                continue;
            }
            view.inicioLinha();
            view.escreveColunaComFundo(registro.getNomeHierarquia());
            view.escreveColunaComFundo(registro.getEntradas(), 2, false);
            view.escreveColunaComFundo(registro.getSaidas(), 2, false);
            view.escreveColunaComFundo(registro.getSaldoFinal(), 2);
            view.fimLinha();
            for (RegistroPlanoContaMovimentoRelatorio conta : registro.getPlanoContasOrdenada()) {
                if (this.escapaRegistro(conta)) {
                    continue;
                }
                view.inicioLinha();
                // Drops the six-character hierarchy prefix after the replacement; the end index is
                // the original code length, so the replacement must leave the length unchanged or
                // substring throws.
                String codigoHierarquia = conta.getCodigoPlanoConta().replaceAll(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), " ").substring(6, conta.getCodigoPlanoConta().length());
                view.escreveColuna(codigoHierarquia + conta.getNomePlanoConta());
                view.escreveColuna(conta.getEntradas(), 2, false);
                view.escreveColuna(conta.getSaidas(), 2, false);
                view.escreveColuna(conta.getSaldoFinal(), 2);
                view.fimLinha();
            }
            // Totals use the hierarchy record, whose entradas and saidas were summed from its
            // accounts' own values in totalizaContaPai, not from the rolled-up account values.
            totEntradas = totEntradas.add(registro.getEntradas());
            totSaidas = totSaidas.add(registro.getSaidas());
            totSaldo = totSaldo.add(registro.getSaldoFinal());
            view.saltaLinha();
        }
        view.saltaLinha();
        // The footer appears when any of the three unassigned values is non-zero, and only then
        // are they added into the grand totals.
        if (this.movimentoSemPlanoConta.getEntradas().compareTo(BigDecimal.ZERO) != 0 || this.movimentoSemPlanoConta.getSaidas().compareTo(BigDecimal.ZERO) != 0 || this.movimentoSemPlanoConta.getSaldoFinal().compareTo(BigDecimal.ZERO) != 0) {
            totSaldo = totSaldo.add(this.movimentoSemPlanoConta.getSaldoFinal());
            totEntradas = totEntradas.add(this.movimentoSemPlanoConta.getEntradas());
            totSaidas = totSaidas.add(this.movimentoSemPlanoConta.getSaidas());
            view.inicioRodape();
            view.escreveRodape(1, OrderDetails.IiIIiiiiiiIiiI(""));
            view.escreveRodape(2, this.movimentoSemPlanoConta.getEntradas(), 2);
            view.escreveRodape(3, this.movimentoSemPlanoConta.getSaidas(), 2);
            view.escreveRodape(4, this.movimentoSemPlanoConta.getSaldoFinal(), 2);
            view.fimRodape();
            view.saltaLinha();
        }
        view.inicioLinha();
        view.escreveColunaComFundo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        view.escreveColunaComFundo(totEntradas, 2, false);
        view.escreveColunaComFundo(totSaidas, 2, false);
        view.escreveColunaComFundo(totSaldo, 2);
        view.fimLinha();
        view.fimRelatorio();
        return view.getRemessa();
    }

    /**
     * Runs in stages whose order matters: hierarchy totals are summed from each account's own
     * values first, and only afterwards are descendant amounts added into each account, so
     * hierarchy totals do not count a movement twice through parent and child.
     */
    private void totalizaContaPai() {
        for (RegistroHierarquiaRelatorio registroHierarquia : this.planosContas.values()) {
            for (RegistroPlanoContaMovimentoRelatorio registroConta : registroHierarquia.getPlanoContasOrdenada()) {
                registroHierarquia.somaEntradas(registroConta.getEntradas());
                registroHierarquia.somaSaidas(registroConta.getSaidas());
            }
        }
        // Index of every account by code across all hierarchies; a code present in two hierarchies
        // keeps the last record put.
        HashMap<String, RegistroPlanoContaMovimentoRelatorio> contaMap = new HashMap<>();
        for (RegistroHierarquiaRelatorio registroHierarquia : this.planosContas.values()) {
            for (RegistroPlanoContaMovimentoRelatorio registroConta : registroHierarquia.getPlanoContasOrdenada()) {
                contaMap.put(registroConta.getCodigoPlanoConta(), registroConta);
            }
        }
        // cada conta soma os valores das contas cujo codigo comeca com o seu
        for (RegistroHierarquiaRelatorio registroHierarquia : this.planosContas.values()) {
            for (RegistroPlanoContaMovimentoRelatorio registroConta : registroHierarquia.getPlanoContasOrdenada()) {
                RegistroPlanoContaMovimentoRelatorio child;
                List<String> plano = new ArrayList<>(contaMap.keySet());
                Collections.sort(plano);
                for (String p : plano) {
                    // A descendant is any other code that starts with this one: account 1234561
                    // receives 12345611 and 12345612 but not itself or 1234562. Only entradas and
                    // saidas are rolled up; saldo inicial stays per account.
                    if (!p.startsWith(registroConta.getCodigoPlanoConta()) || p.equals(registroConta.getCodigoPlanoConta()) || (child = contaMap.get(p)) == null) {
                        continue;
                    }
                    registroConta.somaEntradas(child.getEntradas());
                    registroConta.somaSaidas(child.getSaidas());
                }
            }
        }
    }

    /**
     * Adds summed movement amounts into the shared records. tipoSql picks the target fields, a
     * null date drops that bound, and a non-empty hierarquias list restricts rows to the ids of
     * their child hierarchies.
     */
    private void getDadosSQLContaCorrente(int tipoSql, LocalDate dataInicial, LocalDate dataFinal, boolean ignorarMovimentosSemPlanoConta, List<HierarquiaPlanoContas> hierarquias) {
        USelect from = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
        from.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        from.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
        // Grouped sum per account and movement type; the Agrupamento entries below define the
        // grouping.
        from.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        from.add(new ColunaSQL("", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), new String[]{OrderDetails.IiIIiiiiiiIiiI("")}));
        from.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        from.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), new String[]{OrderDetails.IiIIiiiiiiIiiI("")}));
        from.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        if (dataInicial != null) {
            from.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            from.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.listNullOrEmpty(hierarquias)) {
            List<Long> hierarquiasIds = new ArrayList<Long>();
            for (HierarquiaPlanoContas hierarquia : hierarquias) {
                // Each selected hierarchy is expanded through HierarquiaPlanoContasRN into its
                // child hierarchies; a null result contributes no ids.
                List<HierarquiaPlanoContas> hierarquiasFilhas = HierarquiaPlanoContasRN.getInstance().buscarHierarquiasFilhas(hierarquia.getId());
                if (hierarquiasFilhas == null) continue;
                for (HierarquiaPlanoContas hierarquiaFilha : hierarquiasFilhas) {
                    hierarquiasIds.add(hierarquiaFilha.getId());
                }
            }
            from.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquiasIds.toArray(new Long[hierarquiasIds.size()])));
        }
        from.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // OU joins the neighbouring conditions as alternatives, so a row passes when the value
        // equals 0 or is null.
        from.add(new Condicao(OperadorLogico.OU));
        from.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        from.add(new Agrupamento(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        from.add(new Agrupamento(OrderDetails.IiIIiiiiiiIiiI("")));
        from.add(new Agrupamento(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        from.add(new Agrupamento(OrderDetails.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(from);
        sql.executaQuery();
        while (sql.next()) {
            String planoContaCodigo = sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
            Long idPlano = sql.getLong(OrderDetails.IiIIiiiiiiIiiI(""));
            BigDecimal soma = sql.getBigDecimal("", 2);
            String tipo = sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
            // Sums are made non-negative because direction comes from tipo in calculaValores; a
            // sum of -50.00 is stored as 50.00 and then added or subtracted by type.
            if (soma.compareTo(BigDecimal.ZERO) < 0) {
                soma = soma.negate();
            }
            // Rows with no account code never reach the hierarchy map, since getCodigoHierarquia
            // needs at least six characters.
            if (Util.stringNullOrEmpty(planoContaCodigo)) {
                if (!ignorarMovimentosSemPlanoConta) {
                    this.calculaValores(tipoSql, tipo, this.movimentoSemPlanoConta, soma);
                }
                continue;
            }
            String codigoHierarquia = this.getCodigoHierarquia(planoContaCodigo);
            RegistroHierarquiaRelatorio registroHierarquia = this.planosContas.get(codigoHierarquia);
            if (registroHierarquia == null) {
                registroHierarquia = new RegistroHierarquiaRelatorio();
                registroHierarquia.setNomeHierarquia(this.getNomeHierarquia(codigoHierarquia));
                this.planosContas.put(codigoHierarquia, registroHierarquia);
            }
            // Accounts not returned by the first query are created here from the movement row's
            // own code and name columns.
            RegistroPlanoContaMovimentoRelatorio registroConta = registroHierarquia.getPlanoConta(idPlano);
            if (registroConta == null) {
                registroConta = registroHierarquia.addPlanoConta(idPlano, sql.getString(OrderDetails.IiIIiiiiiiIiiI("")), sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
            }
            this.calculaValores(tipoSql, tipo, registroConta, soma);
        }
        sql.close();
    }

    /**
     * tipo picks the direction: in the opening-balance pass a matching tipo raises saldo inicial
     * and any other lowers it; in the period pass a matching tipo goes to entradas and any other
     * to saidas. tipo must be non-null.
     */
    private void calculaValores(int tipoSql, String tipo, RegistroPlanoContaMovimentoRelatorio registroConta, BigDecimal soma) {
        if (tipoSql == SALDO_INICIAL) {
            if (tipo.equalsIgnoreCase("")) {
                registroConta.somaSaldoInicial(soma);
            } else {
                registroConta.diminuiSaldoInicial(soma);
            }
        } else if (tipo.equalsIgnoreCase("")) {
            registroConta.somaEntradas(soma);
        } else {
            registroConta.somaSaidas(soma);
        }
    }

    private String getCodigoHierarquia(String planoContaCodigo) {
        // Codes shorter than six characters make substring throw StringIndexOutOfBoundsException.
        return planoContaCodigo.substring(0, 6);
    }

    /**
     * Reads only the first matching row and returns an empty name when none matches; it runs one
     * query per new hierarchy prefix.
     */
    private String getNomeHierarquia(String hierarquiaCodigo) {
        String result = "";
        USelect from = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
        from.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        from.add(new Referencia(""));
        from.add(new Condicao("", Operador.IGUAL, hierarquiaCodigo));
        Sql sql = new Sql(from);
        sql.executaQuery();
        if (sql.next()) {
            result = sql.getString(OrderDetails.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return result;
    }
}
