/*
 * Shows an on-screen QWERTY keyboard for a touch-driven terminal and turns each tap into a
 * java.awt.event.KeyEvent virtual key code sent to PdvControl.teclaPressionada. The panel holds
 * forty non-focusable buttons on a GridBagLayout: ten digits, twenty-six letters, period, space,
 * backspace and enter. The constructor stores the controller, builds every button in
 * initComponents, and only then resizes all children from
 * PdvControl.getPdvControl().getResolucaoMonitor(), so that sizing pass must come after
 * initComponents. Each button's listener calls one final handler, and a
 * UnicoMensagemUsuarioException from the controller is either shown through
 * pdvControl.exibeMensagem or printed, depending on the key. The panel keeps no typed text of its
 * own; what a key does is left to the controller.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.Model.KitProduto;
import Sistema.Model.PromocaoItemKit;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Extends RoundedPanel and adds its keys directly to itself, so the buttons created in
 * initComponents become this panel's children and are what getComponents() returns in the
 * constructor.
 */
public class PainelTecladoAlfaNumerico extends RoundedPanel {
    /**
     * Fixed serialization version for this Swing component; changing it makes earlier serialized
     * instances of the panel incompatible.
     */
    static final long serialVersionUID = 1L;
    /**
     * Controller passed to the constructor. Every handler sends its key code here, and the
     * listeners of some keys also use it to display the controller's exception. It is read at
     * click time, not captured when the listener is built.
     */
    PdvControl pdvControl;

    /**
     * One field per key, assigned only in initComponents. Declaration order is alphabetical and
     * says nothing about screen position, which comes from each key's gridx/gridy in
     * initComponents.
     */
    private JButton
        botao0,
        botao1,
        botao2,
        botao3,
        botao4,
        botao5,
        botao6,
        botao7,
        botao8,
        botao9,
        botaoA,
        botaoB,
        botaoBS,
        botaoC,
        botaoD,
        botaoE,
        botaoEnter,
        botaoEspaco,
        botaoF,
        botaoG,
        botaoH,
        botaoI,
        botaoJ,
        botaoK,
        botaoL,
        botaoM,
        botaoN,
        botaoO,
        botaoP,
        botaoPonto,
        botaoQ,
        botaoR,
        botaoS,
        botaoT,
        botaoU,
        botaoV,
        botaoW,
        botaoX,
        botaoY,
        botaoZ;

    /**
     * Builds the keyboard, then replaces every key's preferred size with one chosen from the
     * monitor-resolution code, so the final size depends on that setting rather than on the 50 x
     * 50 set per key.
     */
    public PainelTecladoAlfaNumerico(PdvControl pdvControl){
        super();
        this.pdvControl = pdvControl;
        // Must run before the sizing loop: getComponents() only returns what has already been
        // added, so calling it earlier would give an empty array and no key would be resized.
        initComponents();
        // Snapshot of the children. Each one is cast to JButton below; initComponents adds only
        // JButtons, and any other child would make the cast throw ClassCastException.
        Component components[] = getComponents();
        // 2 & 5 evaluates to 0, so the loop starts at the first child and resizes every child in
        // the array.
        for(int i=2 & 5; i < components.length; i++){
            // The resolution code is read through the static PdvControl.getPdvControl() accessor
            // on each pass, not through the pdvControl field. Only code 1 has its own case; every
            // other value, including unexpected ones, falls to default.
            switch (PdvControl.getPdvControl().getResolucaoMonitor()) {
                // 110 & 57 evaluates to 40, so any code other than 1 gives each key a preferred
                // size of 40 wide by 60 high.
                default:
                    ((JButton)components[i]).setPreferredSize(new Dimension(110 & 57, 60));
                    break;
                // 125 & 27 evaluates to 25, so code 1 gives each key a preferred size of 25 by 27.
                // Minimum and maximum sizes set in initComponents are not touched by this loop.
                case 1:
                    ((JButton)components[i]).setPreferredSize(new Dimension(125 & 27, 27));
                    break;
            }
        }
    }

    /**
     * Creates each key in turn: font, label text, focus, sizes, an ActionListener that calls the
     * key's handler, and a fresh GridBagConstraints for its cell. Keys fill rows 2 to 5 and
     * columns 0 to 9. Row 2 holds 1 to 9 then 0, row 3 holds Q to P, row 4 holds A to L plus
     * backspace, and row 5 holds Z to M, period, space and enter. No key uses rows 0 or 1.
     */
    private void initComponents() {
        // 3 & 5 and -(-1) all evaluate to 1, giving a 1-pixel empty border on each of the four
        // sides.
        setBorder(BorderFactory.createEmptyBorder(3 & 5, -(-1), -(-1), -(-1)));
        // Each key keeps the default constraints apart from gridx/gridy (weight 0, no fill,
        // centered anchor), so any extra panel space goes around the grid and the keys stay at
        // their own sizes.
        setLayout(new GridBagLayout());

        // botao8
        botao8 = new JButton();
        // Shared font constant; every key except botaoEspaco sets this same font.
        botao8.setFont(Sistema.Util.FontePdv.NORMAL_10);
        // The label text comes from KitProduto.IIiiIiiIIiIi; keys alternate between that method
        // and PromocaoItemKit.IIiiIiiIIiIi. The label has no effect on which key code the button
        // sends, which is fixed in its handler.
        botao8.setText(KitProduto.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so this passes false. A non-focusable button does not take keyboard focus
        // when clicked, so focus stays on the component that was receiving input. The other keys
        // reach false through (3 & 4), 3 >> 2, (2 & 5) or a literal false.
        botao8.setFocusable(5 >> 3 != 0);
        // 126 & 51 evaluates to 50, the same 50 x 50 maximum used by the other keys.
        botao8.setMaximumSize(new Dimension(126 & 51, 126 & 51));
        botao8.setMinimumSize(new Dimension(50, 50));
        // This preferred size is overwritten by the resolution loop in the constructor right after
        // initComponents returns.
        botao8.setPreferredSize(new Dimension(50, 50));
        // The anonymous listener only delegates to botao8ActionPerformed and catches the
        // controller's checked exception, which the ActionListener signature cannot rethrow.
        botao8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao8ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // For this key a controller exception is only printed as a stack trace, so the
                    // operator sees no message. Keys 8, 9, 4, 3, period, enter, backspace and A
                    // through Q take this route. Digits 7, 5, 6, 1, 0, 2, letters R through Z and
                    // space go through pdvControl.exibeMensagem.
                    e1.printStackTrace();
                }
            }
        });
        // A new GridBagConstraints for each key keeps one key's cell from leaking into the next. 7
        // & 0x7f is 7 and 5 >> 1 is 2, so 8 sits in column 7 of the digit row.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7 & 0x7f;
        gridBagConstraints.gridy = 5 >> 1;
        add(botao8, gridBagConstraints);

        // botao9

        botao9 = new JButton();
        botao9.setFont(Sistema.Util.FontePdv.NORMAL_10);
        // Label taken from PromocaoItemKit.IIiiIiiIIiIi; the sent key code is set in
        // botao9ActionPerformed.
        botao9.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (3 & 4) is 0, so this is false and the key does not take focus.
        botao9.setFocusable((3 & 4) != 0);
        botao9.setMaximumSize(new Dimension(50, 50));
        botao9.setMinimumSize(new Dimension(50, 50));
        botao9.setPreferredSize(new Dimension(50, 50));
        botao9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao9ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only, like key 8; no message reaches the operator.
                    e1.printStackTrace();
                }
            }
        });
        // 0x79 & 0xe is 8 and 1 ^ 3 is 2, so 9 sits in column 8 of row 2, right after 8.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0x79 & 0xe;
        gridBagConstraints.gridy = 1 ^ 3;
        add(botao9, gridBagConstraints);

        // botao4

        botao4 = new JButton();
        botao4.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao4.setText(KitProduto.IIiiIiiIIiIi(""));
        botao4.setFocusable((3 & 4) != 0);
        botao4.setMaximumSize(new Dimension(50, 50));
        botao4.setMinimumSize(new Dimension(50, 50));
        // 0x32 & 0x7f is 0x32, which is 50, matching the minimum and maximum.
        botao4.setPreferredSize(new Dimension(0x32 & 0x7f, 0x32 & 0x7f));
        botao4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao4ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // The exception from teclaPressionada is printed, not displayed.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // -(-3) is 3 and 5 >> 1 is 2, so 4 sits in column 3 of row 2, after 1, 2 and 3.
        gridBagConstraints.gridx = -(-3);
        gridBagConstraints.gridy = 5 >> 1;
        add(botao4, gridBagConstraints);

        // botao7

        botao7 = new JButton();
        botao7.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao7.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // 3 >> 2 is 0, so focusable is false.
        botao7.setFocusable(3 >> 2 != 0);
        // 0x72 & 0x3f and, on the next line, 0x7a & 0x37 both evaluate to 0x32 (50), so key 7 has
        // the same 50 x 50 bounds as the other keys.
        botao7.setMaximumSize(new Dimension(0x72 & 0x3f, 0x72 & 0x3f));
        botao7.setMinimumSize(new Dimension(0x7a & 0x37, 0x7a & 0x37));
        botao7.setPreferredSize(new Dimension(50, 50));
        botao7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao7ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Here the controller's exception goes to pdvControl.exibeMensagem, which
                    // receives the exception object itself, instead of being printed.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // 0xf & 0x76 is 6 and -(-2) is 2, so 7 sits in column 6 of row 2.
        gridBagConstraints.gridx = 0xf & 0x76;
        gridBagConstraints.gridy = -(-2);
        add(botao7, gridBagConstraints);

        // botao5

        botao5 = new JButton();
        botao5.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao5.setText(KitProduto.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so this is false.
        botao5.setFocusable(5 >> 3 != 0);
        // 0x72 & 0x3f is 50.
        botao5.setMaximumSize(new Dimension(0x72 & 0x3f, 0x72 & 0x3f));
        botao5.setMinimumSize(new Dimension(50, 50));
        botao5.setPreferredSize(new Dimension(50, 50));
        botao5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao5ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // The controller's exception is passed to exibeMensagem for display.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // -(-4) is 4 and 1 ^ 3 is 2, so 5 sits in column 4 of row 2.
        gridBagConstraints.gridx = -(-4);
        gridBagConstraints.gridy = 1 ^ 3;
        add(botao5, gridBagConstraints);

        // botao6

        botao6 = new JButton();
        botao6.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao6.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (2 & 5) is 0, so focusable is false.
        botao6.setFocusable((2 & 5) != 0);
        botao6.setMaximumSize(new Dimension(50, 50));
        botao6.setMinimumSize(new Dimension(50, 50));
        botao6.setPreferredSize(new Dimension(50, 50));
        botao6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao6ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem, like key 5.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // -(-5) is 5 with row 2, so 6 follows 5.
        gridBagConstraints.gridx = -(-5);
        gridBagConstraints.gridy = 5 >> 1;
        add(botao6, gridBagConstraints);

        // botao1

        botao1 = new JButton();
        botao1.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao1.setText(KitProduto.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so this is false.
        botao1.setFocusable(5 >> 3 != 0);
        botao1.setMaximumSize(new Dimension(50, 50));
        botao1.setMinimumSize(new Dimension(50, 50));
        botao1.setPreferredSize(new Dimension(50, 50));
        botao1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao1ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // 3 ^ 3 is 0, so 1 is the leftmost key of row 2.
        gridBagConstraints.gridx = 3 ^ 3;
        gridBagConstraints.gridy = -(-2);
        add(botao1, gridBagConstraints);

        // botao0

        botao0 = new JButton();
        botao0.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao0.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (3 & 4) is 0, so this is false.
        botao0.setFocusable((3 & 4) != 0);
        botao0.setMaximumSize(new Dimension(50, 50));
        botao0.setMinimumSize(new Dimension(50, 50));
        botao0.setPreferredSize(new Dimension(50, 50));
        botao0.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao0ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 9 places 0 at the right end of the digit row, after 9, instead of before 1.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 5 >> 1;
        add(botao0, gridBagConstraints);

        // botao2

        botao2 = new JButton();
        botao2.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao2.setText(KitProduto.IIiiIiiIIiIi(""));
        // (3 & 4) is 0, so this is false.
        botao2.setFocusable((3 & 4) != 0);
        botao2.setMaximumSize(new Dimension(50, 50));
        botao2.setMinimumSize(new Dimension(50, 50));
        botao2.setPreferredSize(new Dimension(50, 50));
        botao2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao2ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // 3 >> 1 is 1 and 1 ^ 3 is 2, so 2 sits in column 1 of row 2.
        gridBagConstraints.gridx = 3 >> 1;
        gridBagConstraints.gridy = 1 ^ 3;
        add(botao2, gridBagConstraints);

        // botao3

        botao3 = new JButton();
        botao3.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botao3.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (2 & 5) is 0, so this is false.
        botao3.setFocusable((2 & 5) != 0);
        botao3.setMaximumSize(new Dimension(50, 50));
        botao3.setMinimumSize(new Dimension(50, 50));
        botao3.setPreferredSize(new Dimension(50, 50));
        botao3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botao3ActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only, unlike its neighbours 2 and 1.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // 1 ^ 3 is 2 for both axes, so 3 sits in column 2 of row 2.
        gridBagConstraints.gridx = 1 ^ 3;
        gridBagConstraints.gridy = 1 ^ 3;
        add(botao3, gridBagConstraints);

        // botaoPonto

        botaoPonto = new JButton();
        botaoPonto.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoPonto.setText(KitProduto.IIiiIiiIIiIi(""));
        // (3 & 4) is 0, so this is false.
        botaoPonto.setFocusable((3 & 4) != 0);
        botaoPonto.setMaximumSize(new Dimension(50, 50));
        botaoPonto.setMinimumSize(new Dimension(50, 50));
        botaoPonto.setPreferredSize(new Dimension(50, 50));
        botaoPonto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoPontoActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 7 of row 5 (-(-5) is 5), right after M.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = -(-5);
        add(botaoPonto, gridBagConstraints);

        // botaoEnter

        botaoEnter = new JButton();
        botaoEnter.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoEnter.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (3 & 4) is 0, so this is false.
        botaoEnter.setFocusable((3 & 4) != 0);
        botaoEnter.setMaximumSize(new Dimension(50, 50));
        botaoEnter.setMinimumSize(new Dimension(50, 50));
        botaoEnter.setPreferredSize(new Dimension(50, 50));
        botaoEnter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoEnterActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 9 of row 5, the bottom-right key, directly under backspace.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = -(-5);
        add(botaoEnter, gridBagConstraints);

        // botaoBS

        botaoBS = new JButton();
        botaoBS.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoBS.setText(KitProduto.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so this is false.
        botaoBS.setFocusable(5 >> 3 != 0);
        botaoBS.setMaximumSize(new Dimension(50, 50));
        botaoBS.setMinimumSize(new Dimension(50, 50));
        botaoBS.setPreferredSize(new Dimension(50, 50));
        botaoBS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoBSActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 9 of row 4, at the end of the A to L row.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 4;
        add(botaoBS, gridBagConstraints);

        // botaoA

        botaoA = new JButton();
        botaoA.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoA.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        // (2 & 5) is 0, so this is false.
        botaoA.setFocusable((2 & 5) != 0);
        botaoA.setMaximumSize(new Dimension(50, 50));
        botaoA.setMinimumSize(new Dimension(50, 50));
        botaoA.setPreferredSize(new Dimension(50, 50));
        botaoA.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoAActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only, as for the other letters up to Q.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // 3 & 4 is 0, so A opens row 4 in column 0.
        gridBagConstraints.gridx = 3 & 4;
        gridBagConstraints.gridy = 4;
        add(botaoA, gridBagConstraints);

        // botaoB

        botaoB = new JButton();
        botaoB.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoB.setText(KitProduto.IIiiIiiIIiIi(""));
        // 5 >> 3 is 0, so this is false.
        botaoB.setFocusable(5 >> 3 != 0);
        botaoB.setMaximumSize(new Dimension(50, 50));
        botaoB.setMinimumSize(new Dimension(50, 50));
        botaoB.setPreferredSize(new Dimension(50, 50));
        botaoB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoBActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 4 of row 5, between V and N.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        add(botaoB, gridBagConstraints);

        // botaoC

        botaoC = new JButton();
        botaoC.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoC.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoC.setFocusable(false);
        botaoC.setMaximumSize(new Dimension(50, 50));
        botaoC.setMinimumSize(new Dimension(50, 50));
        botaoC.setPreferredSize(new Dimension(50, 50));
        botaoC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoCActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 2 of row 5, between X and V.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        add(botaoC, gridBagConstraints);

        // botaoD

        botaoD = new JButton();
        botaoD.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoD.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoD.setFocusable(false);
        botaoD.setMaximumSize(new Dimension(50, 50));
        botaoD.setMinimumSize(new Dimension(50, 50));
        botaoD.setPreferredSize(new Dimension(50, 50));
        botaoD.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoDActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 2 of row 4, between S and F.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        add(botaoD, gridBagConstraints);

        // botaoE

        botaoE = new JButton();
        botaoE.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoE.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoE.setFocusable(false);
        botaoE.setMaximumSize(new Dimension(50, 50));
        botaoE.setMinimumSize(new Dimension(50, 50));
        botaoE.setPreferredSize(new Dimension(50, 50));
        botaoE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoEActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 2 of row 3, between W and R.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        add(botaoE, gridBagConstraints);

        // botaoF

        botaoF = new JButton();
        botaoF.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoF.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoF.setFocusable(false);
        botaoF.setMaximumSize(new Dimension(50, 50));
        botaoF.setMinimumSize(new Dimension(50, 50));
        botaoF.setPreferredSize(new Dimension(50, 50));
        botaoF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoFActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 3 of row 4, between D and G.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        add(botaoF, gridBagConstraints);

        // botaoG

        botaoG = new JButton();
        botaoG.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoG.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoG.setFocusable(false);
        botaoG.setMaximumSize(new Dimension(50, 50));
        botaoG.setMinimumSize(new Dimension(50, 50));
        botaoG.setPreferredSize(new Dimension(50, 50));
        botaoG.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoGActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 4 of row 4, between F and H.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        add(botaoG, gridBagConstraints);

        // botaoH

        botaoH = new JButton();
        botaoH.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoH.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoH.setFocusable(false);
        botaoH.setMaximumSize(new Dimension(50, 50));
        botaoH.setMinimumSize(new Dimension(50, 50));
        botaoH.setPreferredSize(new Dimension(50, 50));
        botaoH.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoHActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 5 of row 4, between G and J.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        add(botaoH, gridBagConstraints);

        // botaoI

        botaoI = new JButton();
        botaoI.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoI.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoI.setFocusable(false);
        botaoI.setMaximumSize(new Dimension(50, 50));
        botaoI.setMinimumSize(new Dimension(50, 50));
        botaoI.setPreferredSize(new Dimension(50, 50));
        botaoI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoIActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 7 of row 3, between U and O; creation order does not follow screen order.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 3;
        add(botaoI, gridBagConstraints);

        // botaoJ

        botaoJ = new JButton();
        botaoJ.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoJ.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoJ.setFocusable(false);
        botaoJ.setMaximumSize(new Dimension(50, 50));
        botaoJ.setMinimumSize(new Dimension(50, 50));
        botaoJ.setPreferredSize(new Dimension(50, 50));
        botaoJ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoJActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 6 of row 4, between H and K.
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 4;
        add(botaoJ, gridBagConstraints);

        // botaoK

        botaoK = new JButton();
        botaoK.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoK.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoK.setFocusable(false);
        botaoK.setMaximumSize(new Dimension(50, 50));
        botaoK.setMinimumSize(new Dimension(50, 50));
        botaoK.setPreferredSize(new Dimension(50, 50));
        botaoK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoKActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 7 of row 4, between J and L.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 4;
        add(botaoK, gridBagConstraints);

        // botaoL

        botaoL = new JButton();
        botaoL.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoL.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoL.setFocusable(false);
        botaoL.setMaximumSize(new Dimension(50, 50));
        botaoL.setMinimumSize(new Dimension(50, 50));
        botaoL.setPreferredSize(new Dimension(50, 50));
        botaoL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoLActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 8 of row 4, just before backspace.
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 4;
        add(botaoL, gridBagConstraints);

        // botaoM

        botaoM = new JButton();
        botaoM.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoM.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoM.setFocusable(false);
        botaoM.setMaximumSize(new Dimension(50, 50));
        botaoM.setMinimumSize(new Dimension(50, 50));
        botaoM.setPreferredSize(new Dimension(50, 50));
        botaoM.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoMActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 6 of row 5, just before the period key.
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        add(botaoM, gridBagConstraints);

        // botaoN

        botaoN = new JButton();
        botaoN.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoN.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoN.setFocusable(false);
        botaoN.setMaximumSize(new Dimension(50, 50));
        botaoN.setMinimumSize(new Dimension(50, 50));
        botaoN.setPreferredSize(new Dimension(50, 50));
        botaoN.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoNActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 5 of row 5, between B and M.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        add(botaoN, gridBagConstraints);

        // botaoO

        botaoO = new JButton();
        botaoO.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoO.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoO.setFocusable(false);
        botaoO.setMaximumSize(new Dimension(50, 50));
        botaoO.setMinimumSize(new Dimension(50, 50));
        botaoO.setPreferredSize(new Dimension(50, 50));
        botaoO.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoOActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 3;
        add(botaoO, gridBagConstraints);

        // botaoP

        botaoP = new JButton();
        botaoP.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoP.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoP.setFocusable(false);
        botaoP.setMaximumSize(new Dimension(50, 50));
        botaoP.setMinimumSize(new Dimension(50, 50));
        botaoP.setPreferredSize(new Dimension(50, 50));
        botaoP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoPActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 9 of row 3, the last letter of the top letter row.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 3;
        add(botaoP, gridBagConstraints);

        // botaoQ

        botaoQ = new JButton();
        botaoQ.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoQ.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoQ.setFocusable(false);
        botaoQ.setMaximumSize(new Dimension(50, 50));
        botaoQ.setMinimumSize(new Dimension(50, 50));
        botaoQ.setPreferredSize(new Dimension(50, 50));
        botaoQ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoQActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Printed only; Q is the last key in creation order to take this route.
                    e1.printStackTrace();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 0 of row 3, the start of the Q to P row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        add(botaoQ, gridBagConstraints);

        // botaoR

        botaoR = new JButton();
        botaoR.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoR.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoR.setFocusable(false);
        botaoR.setMaximumSize(new Dimension(50, 50));
        botaoR.setMinimumSize(new Dimension(50, 50));
        botaoR.setPreferredSize(new Dimension(50, 50));
        botaoR.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoRActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // From R on, letter keys hand the exception to exibeMensagem so the operator
                    // sees it.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 3 of row 3, between E and T.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        add(botaoR, gridBagConstraints);

        // botaoS

        botaoS = new JButton();
        botaoS.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoS.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoS.setFocusable(false);
        botaoS.setMaximumSize(new Dimension(50, 50));
        botaoS.setMinimumSize(new Dimension(50, 50));
        botaoS.setPreferredSize(new Dimension(50, 50));
        botaoS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoSActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 1 of row 4, between A and D.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        add(botaoS, gridBagConstraints);

        // botaoT

        botaoT = new JButton();
        botaoT.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoT.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoT.setFocusable(false);
        botaoT.setMaximumSize(new Dimension(50, 50));
        botaoT.setMinimumSize(new Dimension(50, 50));
        botaoT.setPreferredSize(new Dimension(50, 50));
        botaoT.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoTActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 4 of row 3, between R and Y.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        add(botaoT, gridBagConstraints);

        // botaoU

        botaoU = new JButton();
        botaoU.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoU.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoU.setFocusable(false);
        botaoU.setMaximumSize(new Dimension(50, 50));
        botaoU.setMinimumSize(new Dimension(50, 50));
        botaoU.setPreferredSize(new Dimension(50, 50));
        botaoU.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoUActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 6 of row 3, between Y and I.
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        add(botaoU, gridBagConstraints);

        // botaoV

        botaoV = new JButton();
        botaoV.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoV.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoV.setFocusable(false);
        botaoV.setMaximumSize(new Dimension(50, 50));
        botaoV.setMinimumSize(new Dimension(50, 50));
        botaoV.setPreferredSize(new Dimension(50, 50));
        botaoV.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoVActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 3 of row 5, between C and B.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        add(botaoV, gridBagConstraints);

        // botaoX

        botaoX = new JButton();
        botaoX.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoX.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoX.setFocusable(false);
        botaoX.setMaximumSize(new Dimension(50, 50));
        botaoX.setMinimumSize(new Dimension(50, 50));
        botaoX.setPreferredSize(new Dimension(50, 50));
        botaoX.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoXActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 1 of row 5, between Z and C.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        add(botaoX, gridBagConstraints);

        // botaoY

        botaoY = new JButton();
        botaoY.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoY.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoY.setFocusable(false);
        botaoY.setMaximumSize(new Dimension(50, 50));
        botaoY.setMinimumSize(new Dimension(50, 50));
        botaoY.setPreferredSize(new Dimension(50, 50));
        botaoY.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoYActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 5 of row 3, between T and U.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        add(botaoY, gridBagConstraints);

        // botaoW

        botaoW = new JButton();
        botaoW.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoW.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoW.setFocusable(false);
        botaoW.setMaximumSize(new Dimension(50, 50));
        botaoW.setMinimumSize(new Dimension(50, 50));
        botaoW.setPreferredSize(new Dimension(50, 50));
        botaoW.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoWActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 1 of row 3, between Q and E, although W is created after Y.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        add(botaoW, gridBagConstraints);

        // botaoZ

        botaoZ = new JButton();
        botaoZ.setFont(Sistema.Util.FontePdv.NORMAL_10);
        botaoZ.setText(KitProduto.IIiiIiiIIiIi(""));
        botaoZ.setFocusable(false);
        botaoZ.setMaximumSize(new Dimension(50, 50));
        botaoZ.setMinimumSize(new Dimension(50, 50));
        botaoZ.setPreferredSize(new Dimension(50, 50));
        botaoZ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoZActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 0 of row 5, the start of the bottom row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        add(botaoZ, gridBagConstraints);

        // botaoEspaco

        botaoEspaco = new JButton();
        // There is no setFont call for this key, so space keeps the look-and-feel default font
        // instead of FontePdv.NORMAL_10.
        botaoEspaco.setText(PromocaoItemKit.IIiiIiiIIiIi(""));
        botaoEspaco.setFocusable(false);
        botaoEspaco.setMaximumSize(new Dimension(50, 50));
        botaoEspaco.setMinimumSize(new Dimension(50, 50));
        botaoEspaco.setPreferredSize(new Dimension(50, 50));
        botaoEspaco.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    botaoEspacoActionPerformed(e);
                } catch (UnicoMensagemUsuarioException e1) {
                    // Shown through exibeMensagem.
                    pdvControl.exibeMensagem(e1);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 8 of row 5, a single-cell space key between period and enter.
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 5;
        add(botaoEspaco, gridBagConstraints);
    }


    /**
     * Each handler passes one fixed KeyEvent constant to teclaPressionada. An exception from the
     * controller propagates to the listener built in initComponents, which decides whether it is
     * displayed or printed. VK_4 has the value 52, the character code of '4'.
     */
    final void botao4ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_4);
    }
    
    /**
     * Sends VK_7 (55, the code of '7').
     */
    final void botao7ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_7);
    }
    
    /**
     * Sends VK_8 (56).
     */
    final void botao8ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_8);
    }
    
    /**
     * Sends VK_9 (57).
     */
    final void botao9ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_9);
    }
    
    /**
     * Sends VK_5 (53).
     */
    final void botao5ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_5);
    }

    /**
     * Sends VK_6 (54).
     */
    final void botao6ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_6);
    }

    /**
     * Sends VK_1 (49).
     */
    final void botao1ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_1);
    }
    
    /**
     * Sends VK_2 (50).
     */
    final void botao2ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_2);
    }
    
    /**
     * Sends VK_3 (51).
     */
    final void botao3ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_3);
    }

    /**
     * Sends VK_0 (48), even though this key sits last in the digit row.
     */
    final void botao0ActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_0);
    }
    
    /**
     * Sends VK_PERIOD (46, the code of '.').
     */
    final void botaoPontoActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_PERIOD);
    }
    
    /**
     * Sends VK_ENTER, whose value is 10, the line-feed code.
     */
    final void botaoEnterActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
         pdvControl.teclaPressionada(KeyEvent.VK_ENTER);
    }
    
    /**
     * Sends VK_BACK_SPACE (8); any deletion is done by the controller, not by this panel.
     */
    final void botaoBSActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_BACK_SPACE);
    }
    
    /**
     * Letter constants equal the uppercase character codes; VK_Q is 81 ('Q'). No shift state
     * exists on this panel, so a letter key always sends the same code.
     */
    final void botaoQActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_Q);
    }
    
    /**
     * Sends VK_W (87).
     */
    final void botaoWActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_W);
    }
    
    /**
     * Sends VK_E (69).
     */
    final void botaoEActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_E);
    }
    
    /**
     * Sends VK_R (82).
     */
    final void botaoRActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_R);
    }
    
    /**
     * Sends VK_T (84).
     */
    final void botaoTActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_T);
    }

    /**
     * Sends VK_Y (89).
     */
    final void botaoYActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_Y);
    }
    
    /**
     * Sends VK_U (85).
     */
    final void botaoUActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_U);
    }
    
    /**
     * Sends VK_I (73).
     */
    final void botaoIActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_I);
    }
    
    /**
     * Sends VK_O (79).
     */
    final void botaoOActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_O);
    }
    
    /**
     * Sends VK_P (80).
     */
    final void botaoPActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_P);
    }
    
    /**
     * Sends VK_A (65), the lowest letter code.
     */
    final void botaoAActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_A);
    }
    
    /**
     * Sends VK_S (83).
     */
    final void botaoSActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_S);
    }

    /**
     * Sends VK_D (68).
     */
    final void botaoDActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_D);
    }
    
    /**
     * Sends VK_F (70).
     */
    final void botaoFActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_F);
    }
    
    /**
     * Sends VK_G (71).
     */
    final void botaoGActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_G);
    }

    /**
     * Sends VK_H (72).
     */
    final void botaoHActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_H);
    }

    /**
     * Sends VK_J (74).
     */
    final void botaoJActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_J);
    }
    
    /**
     * Sends VK_K (75).
     */
    final void botaoKActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_K);
    }

    /**
     * Sends VK_L (76).
     */
    final void botaoLActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_L);
    }

    /**
     * Sends VK_Z (90), the highest letter code.
     */
    final void botaoZActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_Z);
    }

    /**
     * Sends VK_X (88).
     */
    final void botaoXActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_X);
    }

    /**
     * Sends VK_C (67).
     */
    final void botaoCActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_C);
    }

    /**
     * Sends VK_V (86).
     */
    final void botaoVActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_V);
    }

    /**
     * Sends VK_B (66).
     */
    final void botaoBActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_B);
    }

    /**
     * Sends VK_N (78).
     */
    final void botaoNActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_N);
    }

    /**
     * Sends VK_M (77).
     */
    final void botaoMActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_M);
    }

    /**
     * Sends VK_SPACE (32, the code of a blank).
     */
    final void botaoEspacoActionPerformed(final ActionEvent evt) throws UnicoMensagemUsuarioException{
        pdvControl.teclaPressionada(KeyEvent.VK_SPACE);
    }
}
