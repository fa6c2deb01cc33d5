/*
 * Button action for the access dialog: it copies the dialog's urlVerificacao to the clipboard
 * through UtilDesktop, replaces btnCopiarUrl's text and starts the Timer it was built with.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.Timer;

class ParametrosIntegracaoIfoodView$ConcederAcessoDialog$2
implements ActionListener {
    final Timer timer;
    final ParametrosIntegracaoIfoodView.ConcederAcessoDialog dialog;

    /**
     * Only the dialog is checked for null here; the timer is stored as given.
     */
    ParametrosIntegracaoIfoodView$ConcederAcessoDialog$2(ParametrosIntegracaoIfoodView.ConcederAcessoDialog concederAcessoDialog, Timer timer2) {
        this.timer = timer2;
        Objects.requireNonNull(concederAcessoDialog);
        this.dialog = concederAcessoDialog;
    }

    public void actionPerformed(ActionEvent e) {
        UtilDesktop.setClipboard(this.dialog.urlVerificacao);
        this.dialog.btnCopiarUrl.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        // The timer is started on each click, and this listener never stops it.
        this.timer.start();
    }
}
