/*
 * Produces the rows for the cockpit's payable and receivable widgets, each row holding a label and
 * a BigDecimal amount taken from open financial documents. Every public query fetches through
 * buscarEmAberto, which turns a null result into an empty list, and sums through saldo, which
 * counts a missing balance as zero, so no total ever meets null. Dates are measured against
 * DataHoraFactory.getData(). Both of the overdue queries end their range at yesterday.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.dao;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultas dos widgets de contas a pagar / receber do cockpit.
 * Cada linha do resultado é {descrição, valor}.
 */
public class ContasPagarReceberDAO {

    /**
     * Lets widgets choose payables or receivables and maps each choice to the TipoFinanceiro used
     * in the query.
     */
    public enum FiltroTipo {
        PAGAR(TipoFinanceiro.PAGAR),
        RECEBER(TipoFinanceiro.RECEBER);

        private final TipoFinanceiro tipoFinanceiro;

        FiltroTipo(TipoFinanceiro tipoFinanceiro) {
            this.tipoFinanceiro = tipoFinanceiro;
        }

        public TipoFinanceiro getTipoFinanceiro() {
            return tipoFinanceiro;
        }
    }

    /**
     * Upper bound on the rows returned by buscarInadimplencias.
     */
    private static final int QUANTIDADE_MAXIMA_INADIMPLENTES = 10;

    /**
     * Saldo em aberto dos documentos com vencimento no período, separado em vencidos e a vencer.
     */
    public static Object[][] buscarDados(FiltroTipo tipo, LocalDate dataInicio, LocalDate dataFim, Long idFilial) {
        LocalDate hoje = DataHoraFactory.getData();
        BigDecimal vencido = BigDecimal.ZERO;
        BigDecimal aVencer = BigDecimal.ZERO;
        for (FinanceiroDado documento : buscarEmAberto(tipo.getTipoFinanceiro(), dataInicio, dataFim, idFilial)) {
            // A document with no due date counts as not yet due. If today is the 10th, a balance
            // of 100 due on the 9th goes to vencido, and one due on the 10th goes to aVencer.
            if (documento.getVencimento() != null && documento.getVencimento().isBefore(hoje)) {
                vencido = vencido.add(saldo(documento));
            } else {
                aVencer = aVencer.add(saldo(documento));
            }
        }
        // The row order is fixed: overdue first, not yet due second.
        return new Object[][] {
                {IIiiIiiiiIIii(""), vencido},
                {decodificar(""), aVencer}
        };
    }

    /**
     * Clientes com maior saldo vencido a receber, com vencimento desde a data inicial.
     */
    public static Object[][] buscarInadimplencias(LocalDate dataInicio, Long idFilial) {
        LocalDate hoje = DataHoraFactory.getData();
        Map<String, BigDecimal> porCliente = new LinkedHashMap<>();
        // Ending the range yesterday keeps only documents that are already overdue.
        for (FinanceiroDado documento : buscarEmAberto(TipoFinanceiro.RECEBER, dataInicio, hoje.minusDays(1), idFilial)) {
            // Balances are summed per entity code. String.valueOf turns a missing code into
            // "null", so all such documents share one row.
            porCliente.merge(String.valueOf(documento.getCodigoEntidade()), saldo(documento), BigDecimal::add);
        }
        List<Map.Entry<String, BigDecimal>> linhas = new ArrayList<>(porCliente.entrySet());
        // Sorts totals in descending order. A 300, B 500 and C 100 become B, A, C, and because the
        // list sort is stable, ties keep first-seen order.
        linhas.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));
        // Returns fewer than ten rows when there are fewer customers, and an empty array when
        // there are no documents.
        int quantidade = Math.min(QUANTIDADE_MAXIMA_INADIMPLENTES, linhas.size());
        Object[][] resultado = new Object[quantidade][2];
        for (int i = 0; i < quantidade; i++) {
            resultado[i][0] = linhas.get(i).getKey();
            resultado[i][1] = linhas.get(i).getValue();
        }
        return resultado;
    }

    /**
     * Saldo vencido a receber e a pagar, com vencimento desde a data inicial.
     */
    public static Object[][] buscarAtrasados(LocalDate dataInicio) {
        LocalDate ontem = DataHoraFactory.getData().minusDays(1);
        // No branch filter is applied here. The receivable row comes first, then the payable row.
        return new Object[][] {
                {IIiiIiiiiIIii(""), somaSaldo(buscarEmAberto(TipoFinanceiro.RECEBER, dataInicio, ontem, null))},
                {decodificar(""), somaSaldo(buscarEmAberto(TipoFinanceiro.PAGAR, dataInicio, ontem, null))}
        };
    }

    private static List<FinanceiroDado> buscarEmAberto(TipoFinanceiro tipo, LocalDate dataInicio, LocalDate dataFim, Long idFilial) {
        List<FinanceiroDado> documentos = FinanceiroDadoRN.getInstance().buscarDuplicatasWeb(tipo, null, null,
                dataInicio, dataFim, idFilial, null, true, null, null);
        return documentos == null ? Collections.emptyList() : documentos;
    }

    private static BigDecimal somaSaldo(List<FinanceiroDado> documentos) {
        BigDecimal total = BigDecimal.ZERO;
        for (FinanceiroDado documento : documentos) {
            total = total.add(saldo(documento));
        }
        return total;
    }

    private static BigDecimal saldo(FinanceiroDado documento) {
        return documento.getSaldo() == null ? BigDecimal.ZERO : documento.getSaldo();
    }

    /**
     * Each of these helpers casts its argument to String: null is returned as is, and any other
     * type throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
