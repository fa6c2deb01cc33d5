/*
 * Focus listener on the default quantity field that recomputes the ficha totals only when the
 * value differs between focus gain and focus loss. focusGained stores the starting value in
 * quantidadeAnterior and focusLost compares against it, so the two events work as a pair. Null and
 * zero both count as zero.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class FocoQuantidadePadrao extends FocusAdapter {

    final FichaTecnicaView fichaTecnicaView;

    /**
     * Value seen at focus gain; it starts at zero, so a loss without a prior gain compares against
     * zero.
     */
    private BigDecimal quantidadeAnterior;

    FocoQuantidadePadrao(final FichaTecnicaView fichaTecnicaView) {
        super();
        quantidadeAnterior = BigDecimal.ZERO;
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        quantidadeAnterior = fichaTecnicaView.editQuantidadePadrao.getValor();
        if (Util.bigDecimalNullOrZero(quantidadeAnterior)) {
            quantidadeAnterior = BigDecimal.ZERO;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        BigDecimal quantidadeAtual;
        // For example, going from 0 to 5 triggers a recalculation, while going from null to 0 does
        // not, since both become zero.
        if (Util.bigDecimalNullOrZero(quantidadeAtual = fichaTecnicaView.editQuantidadePadrao.getValor())) {
            quantidadeAtual = BigDecimal.ZERO;
        }
        // Recalcula os totais somente quando a quantidade foi alterada
        if (quantidadeAtual.compareTo(quantidadeAnterior) != 0) {
            // Without cost/price management the cost total is calculated from the tree table's
            // data; with it, the management total fields are updated instead.
            if (!fichaTecnicaView.isGestaoCustoPreco()) {
                fichaTecnicaView.calculaCustoTotalFicha(fichaTecnicaView.getTreeTable().getFonteDados());
            } else {
                fichaTecnicaView.atualizarCamposTotalGestao(fichaTecnicaView.getTreeTable().getFonteDados());
            }
        }
    }
}
