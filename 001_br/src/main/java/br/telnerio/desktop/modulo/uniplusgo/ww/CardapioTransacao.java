/*
 * Edit window for a Cardapio record, pairing a CardapioView form with the CardapioRN singleton.
 * After the base class opens the window, mode 0 asks the rule for a unique code. The rule receives
 * the session and the code field's current value, and the result is written back to the field. All
 * forms are then repacked.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CardapioRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CardapioTransacao extends JanelaTransacao<CardapioView> {

    public CardapioTransacao(String id, String title) {
        super(id, title);
        setFormPanel(new CardapioView());
        setRegraNegocio(CardapioRN.getInstance());
    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        super.eventoAoAbrirJanela();

        // Only mode 0 fetches a code; any other mode keeps the value already in the field.
        if (getModo() == 0) {
            getFormPanel().getTxtCodigo().setValor(getRegraNegocio().getCodigoUnico(Contexto.getInstance().getSessao(), getFormPanel().getTxtCodigo().getValor()));
        }
        getFormPanel().repackAllForms();
    }

}
