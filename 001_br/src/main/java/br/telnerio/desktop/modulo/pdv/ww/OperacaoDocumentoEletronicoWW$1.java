/*
 * Dialog that shows a formatted message in a read-only, scrollable text pane, keeping the owning
 * OperacaoDocumentoEletronicoWW and the message text given to its constructor.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class OperacaoDocumentoEletronicoWW$1 extends UnicoDialog {
    final /* synthetic */ OperacaoDocumentoEletronicoWW this$0;
    final /* synthetic */ String val$mensagemFormatada;

    OperacaoDocumentoEletronicoWW$1(OperacaoDocumentoEletronicoWW this$0, String title, String mensagemFormatada) {
        super(title);
        this.val$mensagemFormatada = mensagemFormatada;
        this.this$0 = this$0;
    }

    @Override
    protected JPanel criarContentPanel() {
        JTextPane pane = new JTextPane();
        // 2 & 5 is 0, so the comparison is false and the pane cannot be edited.
        pane.setEditable((2 & 5) != 0);
        pane.setText(this.val$mensagemFormatada);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(pane), GeraHelpSet.IIiiIiiiiIIii(""));
        return panel;
    }
}
