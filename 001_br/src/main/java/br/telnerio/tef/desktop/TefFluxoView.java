/*
 * Modal, undecorated dialog that acts as the screen for one TEF operation. Its UniTefView methods
 * are written for a caller off the Swing event thread: each one that changes the screen queues
 * that work with invokeLater. Answers flow back through two shared values. The volatile valor is
 * filled by Enter on a reading or by a menu button, and getValor returns it once and clears it.
 * The atomic cancel flag is raised by the button or by Escape, and isCancelar reports it. getValor
 * returns null until the user has answered.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefFuncaoView;
import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.desktop.tefinputs.TefInput;
import br.telnerio.tef.desktop.tefinputs.TefInputData;
import br.telnerio.tef.desktop.tefinputs.TefInputNumeric;
import br.telnerio.tef.desktop.tefinputs.TefInputPwd;
import br.telnerio.tef.desktop.tefinputs.TefInputText;
import br.telnerio.tef.desktop.tefinputs.TefinputCodigoBarra;
import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefPOS;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.TefDecorator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Janela que conduz o fluxo de uma função do TEF: mensagens, menus, leituras e QR Code
 */
public class TefFluxoView extends JDialog implements UniTefView, TefFuncaoView {
    /**
     * Template whose single "msg" marker is replaced by the text to show. The fixed-width centered
     * div makes long messages wrap inside the label instead of widening it.
     */
    private final String msgFormatada = "<html><div style='text-align:center;width:400px;'>msg</div></html>";

    /**
     * In this class it is used only for the window title. A null value gives an empty title.
     */
    private final TefDecorator tef;
    /**
     * Raised by the cancel button or by Escape and read by isCancelar. It is an AtomicBoolean
     * because it is written on the event thread and read by the TEF caller.
     */
    private final AtomicBoolean cancelar = new AtomicBoolean();
    /**
     * The user's answer. It is written on the event thread by Enter or a menu click, and cleared
     * by exibirMenu, leitura and getValor. It is volatile so that the calling thread sees the
     * write.
     */
    private volatile String valor;
    /**
     * The reading currently being typed. It is set inside leitura's invokeLater and read by
     * teclaPressionada, so it is only touched on the event thread. It is null when no reading is
     * open.
     */
    private TefInput input;

    private JLabel lblMensagem;
    private JLabel lblInput;
    private JPanel panelMenu;
    private JButton btnCancelar;
    private TefPanelQrCode panelQrCode;

    public TefFluxoView(Window owner, TefDecorator tef) {
        super(owner);
        this.tef = tef;
        setTitle(tef != null ? tef.getNome() : "");
        setModal(true);
        setUndecorated(true);
        setContentPane(getPanelPrincipal());
        setSize(600, 420);
        // Passing null centers the dialog on the screen, not on its owner.
        setLocationRelativeTo(null);
        // Keys are handled on the dialog itself. setFocusable(true) below, together with the
        // non-focusable buttons, keeps focus there so that typed characters reach
        // teclaPressionada.
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                teclaPressionada(e);
            }
        });
        setFocusable(true);
    }

    private JPanel getPanelPrincipal() {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEtchedBorder());
        JPanel panelCentro = new JPanel(new BorderLayout(5, 5));
        panelCentro.add(getLblMensagem(), BorderLayout.NORTH);
        panelCentro.add(getLblInput(), BorderLayout.CENTER);
        panelCentro.add(getPanelMenu(), BorderLayout.SOUTH);
        panel.add(panelCentro, BorderLayout.CENTER);
        // The QR code panel sits on the east side and starts hidden. exibirQrCode shows it and
        // removerQrCode hides it.
        panel.add(getPanelQrCode(), BorderLayout.EAST);
        JPanel panelBotoes = new JPanel();
        panelBotoes.add(getBtnCancelar());
        panel.add(panelBotoes, BorderLayout.SOUTH);
        return panel;
    }

    private JLabel getLblMensagem() {
        if (lblMensagem == null) {
            lblMensagem = new JLabel();
            lblMensagem.setHorizontalAlignment(SwingConstants.CENTER);
            lblMensagem.setFont(lblMensagem.getFont().deriveFont(Font.BOLD, 20f));
        }
        return lblMensagem;
    }

    private JLabel getLblInput() {
        if (lblInput == null) {
            lblInput = new JLabel();
            lblInput.setHorizontalAlignment(SwingConstants.CENTER);
            lblInput.setFont(lblInput.getFont().deriveFont(Font.BOLD, 24f));
        }
        return lblInput;
    }

    private JPanel getPanelMenu() {
        if (panelMenu == null) {
            // One column with as many rows as there are options, 3 pixels apart.
            panelMenu = new JPanel(new GridLayout(0, 1, 3, 3));
        }
        return panelMenu;
    }

    private TefPanelQrCode getPanelQrCode() {
        if (panelQrCode == null) {
            panelQrCode = new TefPanelQrCode();
            panelQrCode.setVisible(false);
        }
        return panelQrCode;
    }

    private JButton getBtnCancelar() {
        if (btnCancelar == null) {
            // The caption is the look and feel's own cancel text. A click only raises the flag, so
            // the operation stops only when its caller checks isCancelar.
            btnCancelar = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
            btnCancelar.setFocusable(false);
            btnCancelar.addActionListener(evt -> cancelar.set(true));
        }
        return btnCancelar;
    }

    private void teclaPressionada(KeyEvent e) {
        // Local copy of the reading, so every branch below keeps working on the same object after
        // input is set to null.
        final TefInput atual = input;
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape follows habilitarCancelar: while the button is disabled, the key does
            // nothing.
            if (getBtnCancelar().isEnabled()) {
                cancelar.set(true);
            }
        } else if (atual != null) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // An input that reports an error keeps the reading open. The message is shown and
                // the typed text stays, so the user can correct it and press Enter again.
                if (atual.getException() != null) {
                    TefOptionPane.atencao(atual.getException().getMessage());
                    return;
                }
                // The order matters. The reading is dropped first so that further keys are
                // ignored, then the echo is cleared, and only then is the answer published for
                // getValor.
                input = null;
                getLblInput().setText("");
                valor = atual.getValor();
            } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                atual.backSpace();
                getLblInput().setText(atual.formatar());
            } else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                atual.add(e.getKeyChar());
                getLblInput().setText(atual.formatar());
            }
        }
    }

    private TefInput criarInput(TefLeitura leitura) {
        // A reading without a type is treated as TEXTO, which falls into the default branch
        // together with any type not listed.
        final TipoLeituraTef tipo = leitura.getTipo() != null ? leitura.getTipo() : TipoLeituraTef.TEXTO;
        switch (tipo) {
            case NUMERICO:
                return new TefInputNumeric(leitura);
            case DATA:
                return new TefInputData(leitura);
            case SENHA:
                return new TefInputPwd(leitura);
            case CODIGO_BARRAS:
                // Only the barcode input is handed the dialog itself.
                return new TefinputCodigoBarra(this, leitura);
            default:
                return new TefInputText(leitura);
        }
    }

    @Override
    public void exibirMensagem(String mensagem, boolean operador, boolean cliente, boolean zapBulkiu) {
        // Only the operator display is drawn here, and the cliente and zapBulkiu flags have no
        // effect in this class. A message meant only for them leaves the label unchanged, and a
        // null message clears it.
        if (operador) {
            SwingUtilities.invokeLater(() -> getLblMensagem().setText(
                    msgFormatada.replace("msg", mensagem != null ? mensagem : "")));
        }
    }

    @Override
    public boolean confirmar(String mensagem) {
        // Runs on the calling thread, without invokeLater, unlike the methods that change this
        // dialog's own components.
        return TefOptionPane.confirmar(mensagem);
    }

    @Override
    public void exibirMenu(String mensagem, String[] valores, String[] rotulos) {
        // Cleared before the buttons are queued, so an answer left over from an earlier step
        // cannot be taken as the menu choice.
        valor = null;
        SwingUtilities.invokeLater(() -> {
            getLblMensagem().setText(msgFormatada.replace("msg", mensagem != null ? mensagem : ""));
            getPanelMenu().removeAll();
            // valores must not be null. Each button is labelled from rotulos at the same index,
            // falling back to the value itself. For example, valores {"1","2"} with rotulos
            // {"Credit"} gives buttons "Credit" and "2", and clicking the first publishes "1".
            for (int i = 0; i < valores.length; i++) {
                final String opcao = valores[i];
                final JButton btn = new JButton(rotulos != null && i < rotulos.length ? rotulos[i] : opcao);
                btn.setFocusable(false);
                // A click first removes all options, so one menu yields one answer, and then
                // publishes that option's value.
                btn.addActionListener(evt -> {
                    getPanelMenu().removeAll();
                    getPanelMenu().revalidate();
                    getPanelMenu().repaint();
                    valor = opcao;
                });
                getPanelMenu().add(btn);
            }
            getPanelMenu().revalidate();
            getPanelMenu().repaint();
        });
    }

    @Override
    public void habilitarCancelar(boolean cancelar) {
        // Inside the lambda, cancelar is this method's boolean parameter, which hides the
        // AtomicBoolean field. The cancel flag itself is left untouched.
        SwingUtilities.invokeLater(() -> getBtnCancelar().setEnabled(cancelar));
    }

    @Override
    public boolean isCancelar() {
        return cancelar.get();
    }

    @Override
    public void leitura(TefLeitura leitura) {
        // Cleared at once on the calling thread, so getValor stays null until this new reading is
        // confirmed.
        valor = null;
        // The input is built on the calling thread but only installed on the event thread, which
        // keeps input confined to that thread.
        final TefInput novo = criarInput(leitura);
        SwingUtilities.invokeLater(() -> {
            input = novo;
            // A reading without its own message keeps whatever text is already on screen.
            if (leitura.getMensagem() != null) {
                getLblMensagem().setText(msgFormatada.replace("msg", leitura.getMensagem()));
            }
            getLblInput().setText(novo.formatar());
            // Focus is pulled back to the dialog so the next keystrokes reach teclaPressionada.
            requestFocus();
        });
    }

    @Override
    public void exibirQrCode(String mensagem, BigDecimal valor) {
        // Here valor is the parameter, the amount handed to the QR panel, not the answer field.
        SwingUtilities.invokeLater(() -> {
            try {
                getPanelQrCode().setQrCode(mensagem);
                getPanelQrCode().setValor(valor);
                getPanelQrCode().setVisible(true);
            } catch (UniTefException e) {
                getLblMensagem().setText(msgFormatada.replace("msg", e.getMessage()));
            }
        });
    }

    @Override
    public void removerQrCode() {
        SwingUtilities.invokeLater(() -> getPanelQrCode().setVisible(false));
    }

    @Override
    public String getValor() {
        // Read and clear: each answer is returned exactly once, and null means the user has not
        // answered yet.
        final String retorno = valor;
        valor = null;
        return retorno;
    }

    @Override
    public TefPOS getPOS() {
        // This view always returns null.
        return null;
    }
}
