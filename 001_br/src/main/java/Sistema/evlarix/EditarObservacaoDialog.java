/*
 * Dialog that edits a working copy of the text in a caller's TextInput and writes it back only on
 * confirm. The constructor prefills its own input from txtInputConta and adds a form panel and a
 * virtual-keyboard button. It also adds confirm and cancel buttons, and wires them and the F10 and
 * Escape keys to confirmar and cancelar. Both paths close by hiding the dialog, so the caller's
 * field changes only on confirm.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.EvdeMexSistema;
import Sistema.Util.FontePdv;

import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditarObservacaoDialog extends Dialog {

    private static final String TITULO = ProcessamentoOperacao.IIiiIiiIIiIi("");
    /**
     * Read once when the class loads; every instance uses this control's frame as parent and for
     * centering.
     */
    private static final PdvControl pc = PdvControl.getPdvControl();

    private TextInput txtInput;
    private FormPanel formPanel;
    private TextInput txtInputConta;

    public EditarObservacaoDialog(final TextInput txtInputConta) {
        super(pc.getFrame(), ProcessamentoOperacao.IIiiIiiIIiIi(""), true, false);

        this.txtInputConta = txtInputConta;

        txtInput = new TextInput(255);
        txtInput.setFont(FontePdv.NEGRITO_12);
        // Editing happens on this copy, so the caller's field stays unchanged until confirmar
        // runs.
        txtInput.setText(txtInputConta.getText());
        txtInput.enviaTeclaAcao(false);

        this.formPanel = new FormPanel(EvdeMexSistema.IIiiIiiIIiIi(""), 22, Densidade.BAIXA);
        formPanel.addComponent(txtInput, null, true);

        final BotaoEvlarix btnTeclado = new BotaoEvlarix("");
        btnTeclado.setIcon(EvdeMexImagem.TECLADO.getImgIcon());
        // Visibility is fixed at construction, so changing the virtual-keyboard setting later does
        // not affect a dialog already built.
        btnTeclado.setVisible(PdvControl.getPdvControl().isTecladoVirtualHabilitado());
        // Not focusable, so a click on it does not pull focus away from the text input.
        btnTeclado.setFocusable(false);
        btnTeclado.setPreferredSize(new Dimension(40, 40));

        final BotaoEvlarix botaoConfirmar = new BotaoEvlarix(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        botaoConfirmar.setPreferredSize(new Dimension(100, 40));

        final BotaoEvlarix botaoCancelar = new BotaoEvlarix(EvdeMexSistema.IIiiIiiIIiIi(""));
        botaoCancelar.setPreferredSize(new Dimension(100, 40));

        final JPanel btnPanelEsquerda = new JPanel(new FlowLayout(FlowLayout.LEADING));
        btnPanelEsquerda.setOpaque(false);
        btnPanelEsquerda.add(btnTeclado);

        final JPanel btnPanelDireita = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        btnPanelDireita.add(botaoConfirmar);
        btnPanelDireita.add(botaoCancelar);

        btnPanelDireita.setOpaque(false);

        final JPanel borderBotoes = new JPanel();
        borderBotoes.setOpaque(false);
        borderBotoes.setLayout(new BorderLayout());
        borderBotoes.add(btnPanelEsquerda, ProcessamentoOperacao.IIiiIiiIIiIi(""));
        borderBotoes.add(btnPanelDireita, EvdeMexSistema.IIiiIiiIIiIi(""));

        final JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(formPanel, ProcessamentoOperacao.IIiiIiiIIiIi(""));
        panel.add(borderBotoes, EvdeMexSistema.IIiiIiiIIiIi(""));

        add(panel);

        /* Posiciona janela no centro da tela */
        this.setLocationRelativeTo(null);
        // The size is set before the second centering, so the placement relative to the parent
        // frame uses the final 400x220 size and overrides the first centering.
        this.setSize(new Dimension(400, 220));

        /* Posiciona janela no centro da frame pai */
        this.setLocationRelativeTo(pc.getFrame());

        desabilitaMenuFiscal();
        // HIDE_ON_CLOSE
        setDefaultCloseOperation(1);

        final ActionListener confirmacaoAction = new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        };

        final ActionListener cancelarAction = new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                cancelar();
            }
        };

        botaoConfirmar.addActionListener(confirmacaoAction);
        botaoCancelar.addActionListener(cancelarAction);

        // Focus is requested later on the event thread so it lands after the button click has been
        // handled, leaving the keyboard typing into txtInput.
        btnTeclado.addActionListener((ActionEvent evt) -> {
            TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(EditarObservacaoDialog.this.txtInput);

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    EditarObservacaoDialog.this.txtInput.requestFocus();
                }
            });
        });

        // Deferred so the focus request runs after the constructor finishes building the window.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                EditarObservacaoDialog.this.txtInput.requestFocus();
            }
        });
    }

    /**
     * Only this path copies the text back; cancelar just hides the dialog and drops the edit.
     */
    private void confirmar() {
        txtInputConta.setText(txtInput.getText());
        setVisible(false);
    }

    private void cancelar() {
        setVisible(false);
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        // The base handling runs first; F10 then confirms and Escape cancels, the same as the two
        // buttons.
        super.keyPressed(e);

        final int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_F10) {
            confirmar();
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            cancelar();
        }
    }

}
