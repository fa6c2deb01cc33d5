/*
 * Computes static totals over a sale's payments and financing. Each payment's finalizer is looked
 * up by code to decide whether its total counts, and financing down payments are summed per
 * operation.
 */
package evdemex.helper;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinanciamentoOperacaoRN;

import java.math.BigDecimal;
import java.util.List;

public class TotalizadoresPdvHelper {

    public static BigDecimal getValorContasReceber(final List<Pagamento> pagamentos) {
        BigDecimal valor = BigDecimal.ZERO;
        for (final Pagamento p : pagamentos) {
            // Only payments whose finalizer is set to generate receivables are added; an empty
            // list gives zero.
            if (FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador()).getTipoRetaguarda()
                    == TipoRetaguarda.GERAR_CONTAS_RECEBER) {
                valor = valor.add((p.getValorTotal()));
            }
        }
        return valor;
    }

    public static BigDecimal getValorCupomPromocional(final List<Pagamento> pagamentos) {
        BigDecimal valor = BigDecimal.ZERO;
        for (final Pagamento p : pagamentos) {
            if (FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador()).isGeraCupomPromocional()) {
                valor = valor.add((p.getValorTotal()));
            }
        }
        return valor;
    }

    public static BigDecimal getValorEntradaFinanciamento(final Operacao operacao, final boolean aplicarDescontoAcrescimo) {
        BigDecimal valor = BigDecimal.ZERO;
        // When discount and surcharge apply, the sum starts from the operation's rounding amount
        // instead of zero. For example, rounding 0.05 plus down payments of 10 and 20 gives 30.05.
        if (aplicarDescontoAcrescimo) {
            valor = operacao.getArredondamento();
        }
        final List<FinanciamentoOperacao> financiamentos = FinanciamentoOperacaoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        // A null financing list leaves only the starting value.
        if (financiamentos != null) {
            for (FinanciamentoOperacao f : financiamentos) {
                valor = valor.add(f.getValorEntrada());
            }
        }
        return valor;
    }

}
