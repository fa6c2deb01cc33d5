/*
 * Watches the PIS/COFINS CST combo. It remembers the selection when focus arrives. After a lasting
 * focus loss with a different selection, it recalculates taxes from the BASE_PIS step, refreshes
 * the item components and moves focus past the combo.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewServico$11 extends FocusAdapter {

    /**
     * Null until focusGained stores the selected entry.
     */
    CstPisCofins valorAnterior = null;
    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$11(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAnterior = notaFiscalViewServico.comboCstPisCofinsServico.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Temporary focus losses are ignored entirely, which leaves the stored selection in place.
        if (!Util.isTemporary(e)) {
            try {
                // Compared by reference, so re-selecting the same entry, or null before and after,
                // returns early with no recalculation.
                if (valorAnterior == notaFiscalViewServico.comboCstPisCofinsServico.getValor()) {
                    return;
                }
                notaFiscalViewServico.calcularImpostos(TipoCalculoImposto.BASE_PIS);
                notaFiscalViewServico.atualizarStatusComponentesItens();
                // Only reached after a successful recalculation. An exception from
                // calcularImpostos skips both the refresh and this focus move.
                UtilDesktop.setFocoNoProximoComponente(notaFiscalViewServico.comboCstPisCofinsServico);
            } catch (UnicoMensagemUsuarioException um) {
                UnicoTratamentoExcecao.tratarErro(um);
            }
        }
    }

}
