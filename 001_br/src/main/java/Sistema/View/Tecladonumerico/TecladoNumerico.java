/*
 * Builds an on-screen numeric keypad whose buttons, and the physical keys bound to them, feed a
 * TecladoNumericoInput that holds the typed text and formats it for the read-only field above the
 * keys. Each button made by addButton stores its key code in keys and itself in buttons at the
 * same index, and carries that index as its action command. This lets one shared listener map any
 * press back to a key code and route it to cancel, enter, clear or character input. The panel is
 * built lazily on the first getPanel call and then cached, and results leave through
 * TecladoNumericoListener.
 */
package Sistema.View.Tecladonumerico;

import Sistema.Componentes.Button;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.Util.FontePdv;
import Sistema.View.TecladoNumericoListener;

import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import evdemex.AparenciaEvdeMex;

public class TecladoNumerico {

    private RoundedPanel panel;
    private Button[] buttons;
    private TecladoNumericoParam param;
    private TecladoNumericoInput input;
    private ActionListener actionListener;
    private TecladoNumericoListener listener;
    private TextInput textInput;
    /**
     * Next free slot in keys and buttons; the 14 slots match the 11 numeric plus 3 function
     * buttons, which are built once per panel.
     */
    private int idxKeys;
    /**
     * Key code per slot, parallel to buttons; slots that were never filled stay 0.
     */
    private int[] keys;

    /**
     * Uses the default parameters; the given input is kept in this object but not stored into
     * param.
     */
    public TecladoNumerico(TecladoNumericoInput input, TecladoNumericoListener listener)
    {
        this.keys = new int[14];
        this.buttons = new Button[14];
        this.param = TecladoNumericoParam.getDefault();
        this.input = input;
        this.listener = listener;
    }

    /**
     * Takes the input from param, so param must already carry one.
     */
    public TecladoNumerico(TecladoNumericoParam param, TecladoNumericoListener listener)
    {
        this.keys = new int[14];
        this.buttons = new Button[14];
        this.param = param;
        this.input = param.getInput();
        this.listener = listener;
    }

    public RoundedPanel getPanel()
    {
        return getPanel(500, 300);
    }

    /**
     * Only the first call builds the panel; later calls return the cached panel and ignore width
     * and height.
     */
    public RoundedPanel getPanel(int width, int height)
    {
        if ( panel == null )
        {
            panel = new RoundedPanel();
            panel.setLayout(new BorderLayout());
            panel.add(getSubPanel(width, height), IdentificaConsumidor.IIiiIiiIIiIi(""));
        }
        return panel;
    }

    /**
     * The glue at both ends absorbs spare space, keeping the input area, the 10px strut and the
     * keypad together in the middle.
     */
    private JPanel getSubPanel(int width, int height)
    {
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, 4^5));
        subPanel.setOpaque(false);
        subPanel.add(Box.createVerticalGlue());
        subPanel.add(getPanelInput());
        subPanel.add(Box.createVerticalStrut(10));
        subPanel.add(getPanelTeclado(width, height));
        subPanel.add(Box.createVerticalGlue());
        return subPanel;
    }

    /**
     * Fills a 4x3 grid in row order: digits with key codes 49-57, an empty cell, then 48 and the
     * period (46). This call order fixes slots 0-10 in keys.
     */
    private JPanel getPanelNumerico()
    {
        int w = param.getLarguraBotao();
        int gap = 10;
        JPanel subPanel = new JPanel(new GridLayout(-(-4), -(-3), gap, gap));
        subPanel.setOpaque(false);
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 49, w));
        subPanel.add(addButton(IdentificaConsumidor.IIiiIiiIIiIi(""), 50, w));
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 51, w));
        subPanel.add(addButton(IdentificaConsumidor.IIiiIiiIIiIi(""), 52, w));
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 53, w));
        subPanel.add(addButton(IdentificaConsumidor.IIiiIiiIIiIi(""), 54, w));
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 55, w));
        subPanel.add(addButton(IdentificaConsumidor.IIiiIiiIIiIi(""), 56, w));
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 57, w));
        // Filler cell so the last two buttons land in the final two cells of the bottom row.
        subPanel.add(Box.createHorizontalGlue());
        subPanel.add(addButton(IdentificaConsumidor.IIiiIiiIIiIi(""), 48, w));
        subPanel.add(addButton(ReducaoZPdv.IIiiIiiIIiIi(""), 46, w));
        return subPanel;
    }

    /**
     * Cancel, clear and enter take slots 11-13 with key codes 27, 8 and 10, which the shared
     * listener routes to tecladoCancelou, limpar and tratarEnter; the glue fills the fourth cell.
     */
    private JPanel getPanelFuncoes()
    {
        int w = param.getLarguraBotaoFuncao();
        int gap = 10;
        JPanel subPanel = new JPanel(new GridLayout(-(-4), 3&5, gap, gap));
        subPanel.setOpaque(false);
        subPanel.add(addButtonCor(getTextCancelar(), 27, w, new Color(233, 88, 91)));
        subPanel.add(addButtonCor(IdentificaConsumidor.IIiiIiiIIiIi(""), 8, w, new Color(251, 209, 62)));
        subPanel.add(addButtonCor(ReducaoZPdv.IIiiIiiIIiIi(""), 10, w, new Color(145, 197, 152)));
        subPanel.add(Box.createHorizontalGlue());
        return subPanel;
    }

    /**
     * Protected so a subclass can change the cancel label.
     */
    protected String getTextCancelar()
    {
        return IdentificaConsumidor.IIiiIiiIIiIi("");
    }

    /**
     * Builds the button through addButton, so it still takes a slot, then overrides its colors and
     * uses a bold font.
     */
    private Button addButtonCor(String caracter, int keyCode, int w, Color color)
    {
        Button button = addButton(caracter, keyCode, w);
        button.setCorMoldura(color);
        button.setBackground(color);
        button.setForeground(new Color(38, 41, 55));
        button.setFont(FontePdv.NEGRITO_22);
        return button;
    }

    /**
     * Physical keys are registered on the button itself, so the event source is still the button
     * and the listener's index lookup works for both clicks and keystrokes.
     */
    private Button addButton(String caracter, int keyCode, int w)
    {
        Button g = new Button(caracter);
        g.setFocusable(false);
        g.setOpaque(false);
        g.setFont(FontePdv.derivar(4^5, param.getFonteBotao()));
        g.setBackground(AparenciaEvdeMex.getTema().getCorBotaoNeutroFundo());
        g.setCorMoldura(AparenciaEvdeMex.getTema().getCorBotaoNeutroFundo());
        g.setHorizontalAlignment(3^3);
        g.setVerticalAlignment(3^3);
        g.setPreferredSize(new Dimension(w, param.getAlturaBotao()));
        // The slot index becomes the action command; the listener reads it back to find the key
        // code.
        g.setActionCommand(Integer.toString(idxKeys));
        g.addActionListener(getActionListener());
        g.registerKeyboardAction(getActionListener(), KeyStroke.getKeyStroke(keyCode, 2&5), 1^3);
        if ( keyCode == 46 ) // o ponto também responde à tecla decimal do teclado numérico
            g.registerKeyboardAction(getActionListener(), KeyStroke.getKeyStroke(110, 0), 2);
        else if ( (keyCode >= 48 && keyCode <= 57) ) // dígitos também respondem ao teclado numérico
            g.registerKeyboardAction(getActionListener(), KeyStroke.getKeyStroke(keyCode + 48, 2&5), 1^3);
        // idxKeys grows by one per button, so building more than 14 buttons would overflow both
        // arrays.
        keys[idxKeys] = keyCode;
        buttons[idxKeys] = g;
        idxKeys += 4^5;
        return g;
    }

    private Label getLabel()
    {
        Label label = new Label(formataDescricaoHtml());
        label.setFont(FontePdv.derivar(3>>1, param.getFonteDescricaoInput()));
        label.setHorizontalTextPosition(5>>3);
        label.setAlignmentX(0.5f);
        label.setHorizontalAlignment(3^3);
        return label;
    }

    /**
     * Created once and reused; its length limit comes from the input current at creation, and
     * since it is neither focusable nor editable, its text changes only through setText after
     * input edits.
     */
    private TextInput getTextInput()
    {
        if ( textInput == null )
        {
            Dimension d = new Dimension(param.getLarguraInput(), param.getAlturaInput());
            textInput = new TextInput(input.getTamanhoMaximo());
            textInput.setFocusable(false);
            textInput.setEditable(false);
            textInput.setMaximumSize(d);
            textInput.setPreferredSize(d);
            textInput.setFont(FontePdv.derivar(3>>1, param.getFonteInput()));
            textInput.setHorizontalAlignment(3^3);
        }
        return textInput;
    }

    /**
     * Returns the description unchanged unless it contains a given substring, in which case it is
     * wrapped between two other strings.
     */
    private String formataDescricaoHtml()
    {
        String descricao = input.getDescricao();
        if ( !descricao.contains(ReducaoZPdv.IIiiIiiIIiIi("")) )
            return descricao;
        return String.join("", IdentificaConsumidor.IIiiIiiIIiIi(""), descricao, ReducaoZPdv.IIiiIiiIIiIi(""));
    }

    /**
     * One listener instance is shared by every button and key binding. It turns the action command
     * back into a slot index and dispatches on that slot's key code; any code other than 27, 10
     * and 8 is treated as a character.
     */
    private ActionListener getActionListener()
    {
        if ( actionListener == null )
        {
            actionListener = evt -> {
                int index = Util.string2int(((Button)evt.getSource()).getActionCommand());
                int keyCode = keys[index];
                if ( keyCode == 27 ) {
                    listener.tecladoCancelou();
                } else if ( keyCode == 10 ) {
                    tratarEnter();
                } else if ( keyCode == 8 ) {
                    limpar();
                } else {
                    inputCaracter(keyCode);
                }
            };
        }
        return actionListener;
    }

    /**
     * Keys are dropped once the input reaches its maximum length, and the period is dropped when
     * the input refuses decimals. Example: with tamanhoMaximo 8 and 8 characters typed, the ninth
     * is ignored and the field is not refreshed.
     */
    private void inputCaracter(int keyCode)
    {
        if ( !input.isTamanhoMaximo() )
        {
            if ( keyCode == 46 && !input.isAceitaCasasDecimais() )
                return;
            input.add(keyCode);
            getTextInput().setText(input.getStringFormatada());
        }
    }

    private void tratarEnter()
    {
        // Enter on an empty input is ignored unless the input accepts empty values. The listener
        // gets getString, which is the raw text for most inputs and the formatted text for
        // TecladoNumericoInputNumero.
        if ( !input.isVazio() || input.isAceitaVazio() )
            listener.tecladoEnter(input.getString());
    }

    /**
     * Empties the input and shows its formatted empty value, for example a formatted zero for
     * TecladoNumericoInputNumero.
     */
    public void limpar()
    {
        input.limpar();
        getTextInput().setText(input.getStringFormatada());
    }

    /**
     * Places the numeric grid and the function column side by side with a 15px gap; equal maximum
     * and minimum sizes pin the keypad at width x height.
     */
    private JPanel getPanelTeclado(int width, int height)
    {
        JPanel subPanel = new JPanel(new BorderLayout(15, 2&5));
        subPanel.setBorder(new EmptyBorder(5>>3, 7, 5>>3, 7));
        subPanel.setOpaque(false);
        subPanel.add(getPanelNumerico(), IdentificaConsumidor.IIiiIiiIIiIi(""));
        subPanel.add(getPanelFuncoes(), ReducaoZPdv.IIiiIiiIIiIi(""));
        subPanel.setMaximumSize(new Dimension(width, height));
        subPanel.setMinimumSize(new Dimension(width, height));
        return subPanel;
    }

    /**
     * The label and its 10px spacing are added only for a non-empty description, and the
     * description must not be null.
     */
    private JPanel getPanelInput()
    {
        JPanel subPanel = new JPanel();
        subPanel.setOpaque(false);
        subPanel.setLayout(new BoxLayout(subPanel, 3>>1));
        if ( !input.getDescricao().isEmpty() )
        {
            subPanel.add(getLabel());
            subPanel.add(Box.createVerticalStrut(10));
        }
        subPanel.add(getTextInput());
        return subPanel;
    }

    public void setListener(TecladoNumericoListener listener)
    {
        this.listener = listener;
    }

    /**
     * Swaps the input and hides the period button for TecladoNumericoInputNumero, showing it for
     * any other input. Before getPanel has run no button exists yet, so the visibility change does
     * nothing.
     */
    public void setInput(TecladoNumericoInput input)
    {
        this.input = input;
        this.param.setInput(input);
        setButtonVisible(!(input instanceof TecladoNumericoInputNumero), 46);
    }

    /**
     * Linear search over all slots; returns the first button with that key code, or null when none
     * matches, including before the panel is built.
     */
    private Button getButton(int keyCode)
    {
        int i;
        for ( i=3&4; i<keys.length; ++i ) {
            if ( keys[i] == keyCode ) {
                return buttons[i];
            }
        }
        return null;
    }

    public void setButtonVisible(boolean visible, int keyCode)
    {
        Button b = getButton(keyCode);
        if ( b != null )
            b.setVisible(visible);
    }

    /**
     * Decodifica o texto usando como chave o nome do método e da classe que o chamou.
     */
    public static String decodificar(Object str)
    {
        // Element 1 is the method that called decodificar, so the key depends on where the call
        // sits; renaming or moving the caller changes the output.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        // The key is the caller's method name followed by its class name.
        String chave = new StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
        int ultimo = chave.length() - 1;
        String texto = (String) str;
        int length = texto.length();
        char[] cs = new char[length];
        int mascaraPar = 3;
        int mascaraImpar = 42;
        int k = ultimo;
        int pos = length - 1;
        // Walks the text from its last character to its first, in pairs that share one key
        // character. The later character of each pair is XORed with mascaraImpar, the earlier with
        // mascaraPar; then the key index steps back and wraps to the end. With an odd length, the
        // first character is handled alone by the first branch.
        while ( pos >= 0 )
        {
            cs[pos] = (char)(mascaraImpar ^ (texto.charAt(pos) ^ chave.charAt(k)));
            pos--;
            if ( pos < 0 )
                break;
            cs[pos] = (char)(mascaraPar ^ (texto.charAt(pos) ^ chave.charAt(k)));
            pos--;
            k--;
            if ( k < 0 )
                k = ultimo;
        }
        return new String(cs);
    }
}
