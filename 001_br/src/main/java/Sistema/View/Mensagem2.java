/*
 * Shows a message string in a bold, word-wrapped, read-only text area with a single button below
 * it that disposes the dialog. The constructor puts the text in first and then builds the layout.
 * initComponents packs the dialog, centres it on the main frame and makes it visible, so creating
 * the object is enough to show it. The text area and button are created on first request by their
 * getters and kept in fields, so every later call gets the same instance.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Control.PdvControl;
import Sistema.RN.CarregaItemPromocao;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * Diálogo para exibir uma mensagem passada como string
 * @see Dialog
 */
public class Mensagem2 extends Dialog {

    private final PdvControl pdvControl;

    /**
     * Via construtor passa a mensagem
     *
     * @param pdvControl Objeto principal
     * @param mensagem   Mensagem a ser exibida
     */
    public Mensagem2(PdvControl pdvControl, String mensagem) {
        super(pdvControl.getFrame(), CarregaItemPromocao.IIiiIiiIIiIi(""));
        this.pdvControl = pdvControl;
        // getTextArea creates the area on this first call, and initComponents later adds that same
        // cached instance, so the text set here is the text displayed.
        getTextArea().setText(mensagem);
        initComponents();
    }

    private void initComponents() {

        //Desabilita menu fiscal
        desabilitaMenuFiscal();

        // 5-pixel horizontal and vertical gaps separate the text area from the button panel.
        setLayout(new BorderLayout(5, 5));

        add(getTextArea(), DestaxaClient.IIiiIiiIIiIi(""));

        add(getPanelBotoes(), CarregaItemPromocao.IIiiIiiIIiIi(""));

        UIUtil.setCorRotulos(this);
        // pack sizes the dialog from the area's preferred size of 11 rows by 40 columns, not from
        // the message length; longer text wraps inside that space.
        pack();
        setLocationRelativeTo(pdvControl.getFrame());
        setVisible(true);
    }

    private JPanel getPanelBotoes() {

        JPanel panel = new RoundedPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        panel.add(getBotaoOk());

        return panel;
    }

    private TextAreaDisplay textArea;

    private TextAreaDisplay getTextArea() {
        if (textArea == null) {
            textArea = new TextAreaDisplay();
            textArea.setRows(11);
            textArea.setColumns(40);
            // Not focusable, so keyboard focus goes to the button rather than the text.
            textArea.setFocusable(Boolean.FALSE);
            textArea.setFont(FontePdv.derivar(Font.BOLD, 17.0f));
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setOpaque(false);
        }
        return textArea;
    }

    private Button botaoOk;

    private Button getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new Button(DestaxaClient.IIiiIiiIIiIi(""));
            // dispose releases the dialog's window resources; the dialog reports no result.
            botaoOk.addActionListener(e -> dispose());
        }
        return botaoOk;
    }
}
