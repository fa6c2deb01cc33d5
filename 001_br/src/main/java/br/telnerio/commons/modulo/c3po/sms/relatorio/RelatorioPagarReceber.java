/*
 * Builds one SUM query over the financial data table. The chosen flags become date ranges relative
 * to today; these are ORed inside a parenthesised group that is ANDed with the document type and
 * the open status. The three static text helpers only cast their argument to String and throw
 * ClassCastException for any other type.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

// Soma dos saldos dos títulos em aberto (a pagar ou a receber) nos períodos de vencimento pedidos
public class RelatorioPagarReceber {

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    /**
     * Maps the two sides of the report to TipoFinanceiro, whose id goes into the tipo condition.
     */
    public enum TipoDocumento {
        PAGAR(TipoFinanceiro.PAGAR),
        RECEBER(TipoFinanceiro.RECEBER);

        private final TipoFinanceiro tipoFinanceiro;

        TipoDocumento(TipoFinanceiro tipoFinanceiro) {
            this.tipoFinanceiro = tipoFinanceiro;
        }

        public TipoFinanceiro getTipoFinanceiro() {
            return tipoFinanceiro;
        }
    }

    // Períodos (ORed): do dia, em atraso, a vencer em 7, 15, 30, 60 e 90 dias a partir de hoje
    public BigDecimal total(TipoDocumento tipo, boolean doDia, boolean emAtraso, boolean vencimento7Dias,
                            boolean vencimento15Dias, boolean vencimento30Dias, boolean vencimento60Dias,
                            boolean vencimento90Dias) {
        // Read once so that all periods share the same reference day.
        final LocalDate hoje = DataHoraFactory.getData();
        final List<LocalDate[]> periodos = new ArrayList<>();
        if (doDia) {
            periodos.add(new LocalDate[] {hoje, hoje});
        }
        if (emAtraso) {
            // A null start marks an open range covering everything due up to yesterday, so titles
            // due today belong to doDia and not to the overdue range.
            periodos.add(new LocalDate[] {null, hoje.minusDays(1)});
        }
        if (vencimento7Dias) {
            // Ranges may overlap, as the 7 and 30 day ranges both cover today, but a title is
            // still summed once because each row is tested against one ORed filter.
            periodos.add(new LocalDate[] {hoje, hoje.plusDays(7)});
        }
        if (vencimento15Dias) {
            periodos.add(new LocalDate[] {hoje, hoje.plusDays(15)});
        }
        if (vencimento30Dias) {
            periodos.add(new LocalDate[] {hoje, hoje.plusDays(30)});
        }
        if (vencimento60Dias) {
            periodos.add(new LocalDate[] {hoje, hoje.plusDays(60)});
        }
        if (vencimento90Dias) {
            periodos.add(new LocalDate[] {hoje, hoje.plusDays(90)});
        }
        // With no flag set, zero is returned without querying the database.
        if (periodos.isEmpty()) {
            return BigDecimal.ZERO;
        }

        final USelect select = new USelect(new FinanceiroDadoDAO().getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "saldo", "total"));
        select.add(new Condicao("tipo", Operador.IGUAL, tipo.getTipoFinanceiro().getId()));
        select.add(new Condicao("status", Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        // The OU terms sit inside E ( ... ) so they cannot widen the tipo and status filters. For
        // example, doDia plus emAtraso yields tipo AND status AND (due today OR due by yesterday).
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        for (int i = 0; i < periodos.size(); i++) {
            if (i > 0) {
                select.add(new Condicao(OperadorLogico.OU));
            }
            final LocalDate[] periodo = periodos.get(i);
            // A null start becomes a single upper-bound test instead of ENTRE.
            if (periodo[0] == null) {
                select.add(new Condicao("vencimento", Operador.MENOR_IGUAL_QUE, periodo[1]));
            } else {
                select.add(new Condicao("vencimento", Operador.ENTRE, periodo[0], periodo[1]));
            }
        }
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            // SUM over no rows gives SQL NULL, and the null check turns that, or a missing row,
            // into zero. The try block closes the Sql afterwards.
            final BigDecimal total = sql.next() ? sql.getBigDecimal("total") : null;
            return total != null ? total : BigDecimal.ZERO;
        }
    }
}
