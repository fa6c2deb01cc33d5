/*
 * Error dialog that shows a header label built around a message, the stack trace in a scrollable
 * read-only text area, and three buttons: copy the trace to the clipboard, write it to a temporary
 * file and open it with the system's default program, or close. The constructor stores both
 * strings and initiComponents fills and arranges the components, but nothing here calls
 * setVisible, so the caller must show the dialog. Each component is created once by its getter and
 * cached in a field. Closing from the title bar is ignored, so the close button is the only way
 * out.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import evdemex.AparenciaEvdeMex;

public class MensagemExcecaoPdv extends Dialog {

    private String mensagem;
    private String stackTrace;
    private Button btnCopiarAreaTransferencia;
    private Button btnAbrirArquivo;
    private Button btnFechar;
    private JPanel panelButton;
    private Scroll scrollEx;
    private JTextArea txtAreaEx;
    private Label labelMensagemCabecalho;

    public MensagemExcecaoPdv(String mensagem, String stackTrace) {
        super(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        // With DO_NOTHING_ON_CLOSE the window's own close control has no effect; only btnFechar
        // disposes the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.mensagem = mensagem;
        this.stackTrace = stackTrace;
        initiComponents();
    }

    private void initiComponents() {
        getTxtAreaException().setText(stackTrace);
        // 2 & 5 is 0, so the caret moves to the start and the view opens at the top of the trace,
        // not at its end after setText.
        getTxtAreaException().setCaretPosition(2 & 5);
        // 5 >> 3 is 0, so the first string is inserted at index 0 as a prefix; the header is
        // prefix + mensagem + suffix. A null mensagem is appended as the text "null".
        getLabelMensagemCabecalho().setText(new StringBuilder().insert(5 >> 3, ValidacaoControle.IIiiIiiIIiIi("")).append(mensagem).append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).toString());
        final RoundedPanel panel = new RoundedPanel();
        // 5 >> 3 is 0, so the comparison is false and the panel gets no border.
        panel.setComBorda(5 >> 3 != 0);
        // hgap is 3 ^ 3 = 0; vgap is 11 & 0x7e = 10 pixels between the header, the trace and the
        // buttons.
        panel.setLayout(new BorderLayout( 3 ^ 3 /* hgap */, 11 & 0x7e /* vgap */));
        // -(-4) is 4, giving a 4-pixel empty margin on every side.
        panel.setBorder(BorderFactory.createEmptyBorder(-(-4), -(-4), -(-4), -(-4)));
        panel.add(getLabelMensagemCabecalho(), ValidacaoControle.IIiiIiiIIiIi(""));
        panel.add(getScrollPaneException(), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        panel.add(getPanelButton(), ValidacaoControle.IIiiIiiIIiIi(""));
        add(panel);
        setAlwaysOnTop(Boolean.TRUE);
        // A fixed size of 600 by 360 (0x67d & 0x7bda = 0x258, 0x2ffe & 0x5169 = 0x168) is used
        // instead of pack, so a long trace scrolls instead of growing the window.
        setSize(new Dimension(0x67d & 0x7bda, 0x2ffe & 0x5169));
        setLocationRelativeTo(PdvControl.getPdvControl().getFrame());
    }

    private JTextArea getTxtAreaException() {
        if (txtAreaEx == null) {
            txtAreaEx = new JTextArea();
            // 3 & 4 is 0, so the area is read-only; its text can still be selected.
            txtAreaEx.setEditable((3 & 4) != 0);
            txtAreaEx.setForeground(AparenciaEvdeMex.getTema().getCorCampoFrente());
            txtAreaEx.setBackground(AparenciaEvdeMex.getTema().getCorMolduraFundo());
        }
        return txtAreaEx;
    }

    private Scroll getScrollPaneException() {
        if (scrollEx == null) {
            scrollEx = new Scroll();
            // 0x1e & 0x7f is 30 and 0x77 & 0x1c is 20, which are Swing's
            // HORIZONTAL_SCROLLBAR_AS_NEEDED and VERTICAL_SCROLLBAR_AS_NEEDED.
            scrollEx.setHorizontalScrollBarPolicy(0x1e & 0x7f);
            scrollEx.setVerticalScrollBarPolicy(0x77 & 0x1c);
            scrollEx.setViewportView(getTxtAreaException());
        }
        return scrollEx;
    }

    private JPanel getPanelButton() {
        if (panelButton == null) {
            panelButton = new JPanel();
            panelButton.setOpaque(5 >> 3 != 0);
            // Alignment 4 ^ 5 = 1 (FlowLayout.CENTER), hgap 0x2f & 0x56 = 6, vgap 2 & 5 = 0;
            // buttons appear in the order they are added below.
            panelButton.setLayout(new FlowLayout(4 ^ 5, 0x2f & 0x56, 2 & 5));
            panelButton.add(getBtnCopiarAreaTransferencia());
            panelButton.add(getBtnAbrirArquivo());
            panelButton.add(getBtnFechar());

        }
        return panelButton;
    }

    private Button getBtnFechar() {
        if (btnFechar == null) {
            btnFechar = new Button();
            btnFechar.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
            btnFechar.addActionListener((ActionEvent e) -> {
                dispose();
            });
        }
        return btnFechar;
    }

    private Button getBtnCopiarAreaTransferencia() {
        if (btnCopiarAreaTransferencia == null) {
            btnCopiarAreaTransferencia = new Button(ValidacaoControle.IIiiIiiIIiIi(""));
            btnCopiarAreaTransferencia.addActionListener((ActionEvent e) -> {
                // Copies whatever the text area currently holds, which is the stack trace only,
                // not the header.
                UtilDesktop.setClipboard(getTxtAreaException().getText());
            });
        }
        return btnCopiarAreaTransferencia;
    }

    private Button getBtnAbrirArquivo() {
        if (btnAbrirArquivo == null) {
            btnAbrirArquivo = new Button(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
            btnAbrirArquivo.addActionListener((ActionEvent e) -> {
                try {
                    // Each click creates a new temporary file, writes the current trace into it
                    // and asks the desktop to open it.
                    File f = File.createTempFile(ValidacaoControle.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
                    Util.salvarStringEmArquivo(getTxtAreaException().getText(), f.getAbsolutePath());
                    UtilDesktop.abrirArquivoProgramaPadrao(f.getAbsolutePath());
                } catch (Throwable ex) {
                    PdvControl.getPdvControl().getLog().escreveErro("", ex);
                }
            });
        }
        return btnAbrirArquivo;
    }

    private Label getLabelMensagemCabecalho() {
        if (labelMensagemCabecalho == null) {
            labelMensagemCabecalho = new Label();
            labelMensagemCabecalho.setFont(FontePdv.NEGRITO_14);
        }
        return labelMensagemCabecalho;
    }
}
