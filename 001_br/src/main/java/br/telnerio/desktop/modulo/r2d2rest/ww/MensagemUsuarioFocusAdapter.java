/*
 * When the watched component loses focus, this listener reads the id held in the view's
 * comboMensagens and looks up that MensagemMobile through MensagemMobileRN. It then copies the
 * message text into the view's edit area.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.domain.pojo.MensagemMobile;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MensagemUsuarioFocusAdapter extends FocusAdapter {

    private final MensagemUsuarioView view;

    MensagemUsuarioFocusAdapter(MensagemUsuarioView view) {
        this.view = view;
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        MensagemMobile msgMobile = MensagemMobileRN.getInstance().buscarPorId(view.comboMensagens.getValorLong());
        // When no record matches the id, any text already in the area stays as it is.
        if (msgMobile != null) {
            view.getEditMensagem().setText(msgMobile.getMensagem());
        }
    }
    
}
