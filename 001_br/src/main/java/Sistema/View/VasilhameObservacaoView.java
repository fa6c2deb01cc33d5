/*
 * Asks for a free-text note in a modal-style dialog and reports whether it was confirmed. The
 * caller builds the dialog, shows it, then reads isOk and getObservacao. ok turns true only when
 * OK is pressed with text present, and Cancel leaves it false. With no text, OK shows a message
 * and keeps the dialog open.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaInput;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class VasilhameObservacaoView
extends Dialog {
    private TextAreaInput txtObservacao;
    private Button btnOk;
    private Button btnCancelar;
    private boolean ok;

    public VasilhameObservacaoView() {
        super(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
        this.setLayout(new BorderLayout());
        this.add(new Scroll(this.getTxtObservacao()), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        this.add(this.getPanelBotoes(), CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
        this.pack();
        this.setLocationRelativeTo(null);
    }

    private TextAreaInput getTxtObservacao() {
        if (this.txtObservacao == null) {
            // 0x535c & 0x2da3 is 256, and the preferred size works out to 600 by 200 (0x1b58 &
            // 0x66ff and 0xcfc & 0x73cb).
            this.txtObservacao = new TextAreaInput(0x535c & 0x2da3);
            this.txtObservacao.setPreferredSize(new Dimension(0x1b58 & 0x66ff, 0xcfc & 0x73cb));
            this.txtObservacao.setFont(FontePdv.derivar(3 >> 2, 22.0f));
            // Both flags are true because (2 ^ 3) and (4 ^ 5) are 1, so long lines wrap at word
            // boundaries.
            this.txtObservacao.setWrapStyleWord((2 ^ 3) != 0);
            this.txtObservacao.setLineWrap((4 ^ 5) != 0);
        }
        return this.txtObservacao;
    }

    private Button getBtnOk() {
        if (this.btnOk == null) {
            this.btnOk = new Button(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.btnOk.addActionListener(actionEvent -> {
                // When Util.stringNullOrEmpty accepts the text, a message is shown and the early
                // return keeps the dialog open with ok unchanged.
                if (Util.stringNullOrEmpty(this.getTxtObservacao().getText())) {
                    getPC().exibeMensagem(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
                            CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
                    return;
                }
                // -(-1) != 0 is true; ok is set before dispose, so the caller sees it once the
                // dialog closes.
                this.ok = -(-1) != 0;
                this.dispose();
            });
        }
        return this.btnOk;
    }

    private Button getBtnCancelar() {
        if (this.btnCancelar == null) {
            this.btnCancelar = new Button(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
            this.btnCancelar.addActionListener(actionEvent -> this.dispose());
        }
        return this.btnCancelar;
    }

    private JPanel getPanelBotoes() {
        // -(-2) is 2, FlowLayout.RIGHT, so OK and Cancel sit at the right in that order.
        JPanel panel = new JPanel(new FlowLayout(-(-2)));
        panel.add(this.getBtnOk());
        panel.add(this.getBtnCancelar());
        return panel;
    }

    /**
     * Stays false unless a non-empty note was confirmed with OK.
     */
    public boolean isOk() {
        return this.ok;
    }

    public String getObservacao() {
        return this.getTxtObservacao().getText();
    }
}
