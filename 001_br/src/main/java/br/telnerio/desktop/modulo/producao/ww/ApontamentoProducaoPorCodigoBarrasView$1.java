/*
 * Watches the barcode field of the production barcode view and reloads the screen only when the
 * field loses focus holding a new, non-empty code.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ApontamentoProducaoPorCodigoBarrasView$1 extends FocusAdapter
{
    /**
     * Field value when focus arrived, with null stored as an empty string so it can be compared
     * when focus is lost.
     */
    private String codigoBarrasAnterior;
    final ApontamentoProducaoPorCodigoBarrasView view;

    ApontamentoProducaoPorCodigoBarrasView$1(ApontamentoProducaoPorCodigoBarrasView view)
    {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        codigoBarrasAnterior = view.editCodigoBarras.getValorString();
        if (codigoBarrasAnterior == null) {
            codigoBarrasAnterior = "";
        }
        super.focusGained(e);
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);

        String valor = view.editCodigoBarras.getValorString();
        if (Util.stringNullOrEmpty(valor) || codigoBarrasAnterior.equals(valor)) {
            return;
        }

        // If loading the code fails, the message is shown, the read is cleared and focus goes back
        // to the field so the operator can scan again.
        try {
            view.atualizaCampos(valor);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
            view.limparLeituraCodigoBarras();
            view.editCodigoBarras.requestFocus();
        }
    }
}
