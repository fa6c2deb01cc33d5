/*
 * Shows a message above a row of option buttons and returns the index of the option the user
 * picks, or -1 when none is picked. escolher formats the message, clears selectedIndex, rebuilds
 * the buttons through configurarBotoes, then sizes and shows the window. After setVisible(true)
 * returns, it logs and returns selectedIndex. Button clicks and mnemonic keys reach
 * selecionarOpcao, which stores the index in that shared field and hides the dialog. Escape hides
 * the dialog with -1.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Control.PdvControl;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.ComponenteKitUtil;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.UtilExcecao;
import br.telnerio.desktop.KeyPressedKeyListener;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class OpcoesDialog extends Dialog {

    /**
     * Shared controller that supplies the parent frame, the log, the key-code translation and the
     * self-checkout flag used throughout the dialog.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    private final Scroll scroll = new Scroll(false);
    private JTextArea textMensagem;
    private boolean moverCursorCentroTela;
    /**
     * Kept in the same order as the options passed to escolher, so a button's position here is
     * also its index into opcoes.
     */
    private final List<Button> buttons = new ArrayList<>();
    private JPanel buttonPanel;
    /**
     * -1 means no option chosen. escolher resets it before each display, and Escape sets it again.
     */
    private int selectedIndex = -1;

    public OpcoesDialog() {
        super(PC.getFrame(), ComponenteKitUtil.IIiiIiiIIiIi(""));
        initComponents();
    }

    /**
     * Clears the previous call's buttons before adding new ones, so each escolher call shows only
     * its own options. Button i is created from textos[i].
     */
    private void configurarBotoes(String... textos) {
        
        buttonPanel.removeAll();
        buttons.clear();

        for (int i = 0; i < textos.length; i++) {

            // Copies the loop index into a final local so each button's lambda keeps its own
            // position.
            final int i1 = i;
            Button button = criarBotao(textos[i]);
            button.addActionListener(e -> selecionarOpcao(i1));

            // Keys are first translated by PC.getTeclado().converte. Tab is re-sent through
            // UIUtil.enviaTecla and Escape closes with -1. Any other key selects the first visible
            // button whose mnemonic equals it. If no button matches, nothing happens.
            button.addKeyListener((KeyPressedKeyListener) e -> {
                int tecla = PC.getTeclado().converte(e.getKeyCode());
                if (tecla == KeyEvent.VK_TAB) {
                    UIUtil.enviaTecla(tecla);
                } else if (tecla == KeyEvent.VK_ESCAPE) {
                    selectedIndex = -1;
                    setVisible(false);                    
                } else {
                    // seleciona a opção cujo mnemônico corresponde à tecla
                    for (int j1 = 0; j1 < buttons.size(); j1++) {
                        Button button1 = buttons.get(j1);
                        if (button1.isVisible()) {
                            if (tecla == button1.getMnemonic()) {
                                selecionarOpcao(j1);
                                return;
                            }
                        }
                    }
                }
            });

            buttons.add(button);
            buttonPanel.add(button);

        }

        // The panel's children changed, so layout and painting must be redone for the new buttons
        // to appear.
        buttonPanel.revalidate();
        buttonPanel.repaint();
    }
    
    /**
     * Records the choice and hides the dialog, which is the point where escolher reads
     * selectedIndex.
     */
    private void selecionarOpcao(int opcao){
        selectedIndex = opcao;
        setVisible(false);
    }

    private Button criarBotao(String texto) {
        Button btn = new Button();
        configurarTextoBotao(btn, texto);

        // In self-checkout the buttons take the menu panel's size and are not focusable. Because
        // of that they receive no key events, and selection happens only through their action
        // listener.
        if (PC.isSelfCheckout()) {
            PainelMenu painelMenu = PC.getPainelMenu();
            btn.setPreferredSize(new Dimension(painelMenu.getLargura(), painelMenu.getAltura()));
            btn.setFont(FontePdv.NEGRITO_22);
            btn.setFocusable(false);
        } else {
            // The same 100x43 is set as minimum, preferred and maximum size, so the layout cannot
            // stretch or shrink the buttons.
            Dimension dim = new Dimension(100, 43);
            btn.setMaximumSize(dim);
            btn.setMinimumSize(dim);
            btn.setPreferredSize(dim);
            btn.setFont(FontePdv.NEGRITO_14);
        }
        return btn;
    }

    /**
     * If the marker string occurs before the last character, the character after it becomes the
     * uppercase mnemonic and a marker string is removed from the label. Otherwise the first
     * character is used, so texto must not be empty. For example, with the marker right before
     * "n", the mnemonic is 'N'.
     */
    private void configurarTextoBotao(Button btn, String texto) {
        int index;
        if ((index = texto.indexOf(ReducaoZPdv.IIiiIiiIIiIi(""))) > -1 && index < texto.length() - 1) {
            btn.setMnemonic(Character.toUpperCase(texto.charAt(index + 1)));
            texto = texto.replace(ComponenteKitUtil.IIiiIiiIIiIi(""), "");
        } else {
            btn.setMnemonic(Character.toUpperCase(texto.charAt(0)));
        }
        btn.setText(ReducaoZPdv.IIiiIiiIIiIi("") + texto + ComponenteKitUtil.IIiiIiiIIiIi(""));
        pack();
    }

    /**
     * Returns an index into opcoes, or -1. An indiceFoco outside the range of created buttons is
     * ignored.
     */
    public int escolher(String titulo, String mensagem, int indiceFoco, String... opcoes) {

        mensagem = UtilExcecao.formatarMensagemExcecao(titulo, ReducaoZPdv.IIiiIiiIIiIi(""), mensagem);

        // Resetting here keeps a previous call's choice from being returned when the dialog closes
        // without a selection.
        selectedIndex = -1;

        textMensagem.setText(mensagem);
        scroll.setViewportView(getTextMensagem());

        configurarBotoes(opcoes);

        // focando no item
        if (indiceFoco >= 0 && indiceFoco < buttons.size()) {
            buttons.get(indiceFoco).requestFocus();
        }

        movePonteiroMouseMeioDaTela();
        ajustaTamanho();

        revalidate();
        repaint();

        // The choice is read as soon as this call returns, so it reflects whatever selecionarOpcao
        // or Escape stored before then.
        setVisible(true);

        // The log entry carries a fixed value when nothing was chosen and the chosen option's text
        // otherwise.
        if (selectedIndex == -1) {
            PC.getLog().escreve(ComponenteKitUtil.IIiiIiiIIiIi(""), new Object[] {ReducaoZPdv.IIiiIiiIIiIi(""), mensagem, ComponenteKitUtil.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi("")});
        } else {
            PC.getLog().escreve(ComponenteKitUtil.IIiiIiiIIiIi(""), new Object[] {ReducaoZPdv.IIiiIiiIIiIi(""), mensagem, ComponenteKitUtil.IIiiIiiIIiIi(""), opcoes[selectedIndex]});
        }

        return selectedIndex;
    }

    /**
     * Self-checkout always uses 600x300. Otherwise a message that splits into more than five parts
     * gets a height of 37 pixels per part; eight parts, for example, give 600x296. Shorter
     * messages use 491x220. The null argument centres the dialog on the screen.
     */
    private void ajustaTamanho() {
        if (PC.isSelfCheckout()) {
            setSize(600, 300);
        } else if (textMensagem.getText().split(ReducaoZPdv.IIiiIiiIIiIi("")).length > 5) {
            // altura proporcional ao número de linhas da mensagem
            setSize(600, textMensagem.getText().split(ComponenteKitUtil.IIiiIiiIIiIi("")).length * 37);
        } else {
            setSize(491, 220);
        }
        setLocationRelativeTo(null);
    }

    /**
     * Places the scrolling message and the button panel in two regions of the content pane.
     * Closing the window disposes it.
     */
    private void initComponents() {

        scroll.setViewportBorder(BorderFactory.createEmptyBorder(4, 4, 1, 4));
        scroll.setViewportView(getTextMensagem());

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
        buttonPanel.setOpaque(false);

        getContentPane().add(scroll, ReducaoZPdv.IIiiIiiIIiIi(""));
        getContentPane().add(buttonPanel, ComponenteKitUtil.IIiiIiiIIiIi(""));

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        UIUtil.setCorRotulos(this);
    }

    /**
     * Creates the message area once: wrapped by word, read-only and unfocusable, so keyboard focus
     * stays on the buttons.
     */
    private JTextArea getTextMensagem() {
        if (textMensagem == null) {
            textMensagem = new TextAreaDisplay();
            textMensagem.setPreferredSize(new Dimension(461, 110));
            textMensagem.setLineWrap(true);
            textMensagem.setWrapStyleWord(true);
            textMensagem.setAutoscrolls(false);
            textMensagem.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            textMensagem.setOpaque(false);
            textMensagem.setEditable(false);
            textMensagem.setFocusable(false);
            if (PC.isSelfCheckout()) {                
                textMensagem.setFont(FontePdv.NEGRITO_23);
            } else {
                textMensagem.setFont(FontePdv.NEGRITO_18);
            }
        }
        return textMensagem;
    }

    /**
     * Does nothing unless setMoverCursorCentroTela(true) was called. Otherwise the pointer moves
     * to the dialog's current location plus half its size; a dialog at (100,50) sized 600x300 puts
     * it at (400,200). A Robot failure is only logged.
     */
    private void movePonteiroMouseMeioDaTela() {
        if (!moverCursorCentroTela) {
            return;
        }
        Point local = getLocation();
        int x = (getSize().width / 2);
        int y = (getSize().height / 2);
        try {
            new Robot().mouseMove(local.x + x, local.y + y);
        } catch (AWTException e1) {
            PC.getLog().escreveErro(ReducaoZPdv.IIiiIiiIIiIi(""), e1);
        }
    }

    public void setMoverCursorCentroTela(boolean moverCursorCentroTela) {
        this.moverCursorCentroTela = moverCursorCentroTela;
    }
}
