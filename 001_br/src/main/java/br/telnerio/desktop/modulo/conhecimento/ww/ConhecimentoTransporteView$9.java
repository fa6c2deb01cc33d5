/*
 * Focus listener on the PIS/COFINS CST combo. A selection that changed between focus gain and
 * focus loss makes the view recalculate taxes from TIPO_CREDITO_PIS_COFINS and then transfer focus
 * onward. A UnicoMensagemUsuarioException is reported through UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$9
        extends FocusAdapter {
    CstPisCofins valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$9(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = null;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.comboCstPisCofins.getValor();
    }

    public void focusLost(FocusEvent e) {
        // A null starting selection is treated as changed, so an initially empty combo also
        // triggers the recalculation.
        if ((this.valor == null) || (!this.valor.equals(
                this.view.comboCstPisCofins.getValor()))) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.TIPO_CREDITO_PIS_COFINS);
                // Only runs after a successful calculation; if calculaImpostos throws, focus is
                // not moved by this handler.
                this.view.comboCstPisCofins.transferFocus();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
