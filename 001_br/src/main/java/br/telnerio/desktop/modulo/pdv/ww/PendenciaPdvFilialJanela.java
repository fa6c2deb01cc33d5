/*
 * Builds a window whose work area is a PendenciaPdvFilialView and whose only action button reloads
 * that view's table on demand.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.sistema.Janela;

import java.awt.event.ActionEvent;

import evdemex.view.ImplantarHashPafNfce;

public class PendenciaPdvFilialJanela extends Janela {

    private UnicoButton botaoRefresh;
    private PendenciaPdvFilialView view;

    public PendenciaPdvFilialJanela() {
        super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        view = new PendenciaPdvFilialView();
        addPainelTrabalho(view);
        addButtonAcao(getBotaoRefresh());
    }

    private UnicoButton getBotaoRefresh() {
        if (botaoRefresh == null) {
            botaoRefresh = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            // The listener reads the view field at click time, so it always refreshes the view
            // created in the constructor before the button was added.
            botaoRefresh.addActionListener(event -> {
                ActionEvent event1 = event;
                view.atualizar();
            });
        }
        return botaoRefresh;
    }

}
