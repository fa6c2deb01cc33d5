/*
 * Shows a list of text messages in a one-column, word-wrapping table under a bold heading, with an
 * OK button below. No cell can be edited, and only one row can be selected at a time. The OK
 * button and two keystrokes share one listener that only hides the dialog. The messages are loaded
 * last, after the whole layout is built.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class JanelaCriticasRefazerPedido extends Dialog {
    public JanelaCriticasRefazerPedido(final PdvControl pc, final List<String> mensagens) {
        super(pc.getFrame(), "");
        final List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
        listaColunas.add(new UnicoTableModelTwoColuna(DestaxaResult.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi(""), new EvlarixWordWrapCellRenderer()));
        final EvlarixTable tabela = new EvlarixTable<String>(new UnicoTableModelTwo<String>(listaColunas) {
            @Override
            public boolean isCellEditable(final int rowIndex, final int columnIndex) {
                // 3 >> 2 is 0, so this always returns false and no cell can be edited.
                return 3 >> 2 != 0;
            }
        });

        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        final BotaoEvlarix botaoOk = new BotaoEvlarix(DestaxaResult.IIiiIiiIIiIi(""));
        final JPanel panelButtons;
        (panelButtons = new JPanel(new FlowLayout(5 >> 2))).add(botaoOk);

        final JPanel painel;
        (painel = new JPanel()).setOpaque(2 >> 2 != 0);
        painel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
        painel.setLayout(new BorderLayout());

        final EvlarixLabel title = new EvlarixLabel(ProcessaCfe.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 18F);
        painel.add(title, DestaxaResult.IIiiIiiIIiIi(""));

        painel.add(tabela.getPanelWithScroll(), ProcessaCfe.IIiiIiiIIiIi(""));
        painel.add(panelButtons, DestaxaResult.IIiiIiiIIiIi(""));

        this.add(painel);

        // This first centering runs before any size is set. The later call, after setSize, centres
        // the dialog on the owner frame using the final dimensions.
        this.setLocationRelativeTo(null);
        this.setSize(new Dimension(0x2ff5 & 0x51fe, 0x2fdd & 0x51b2));
        this.setLocationRelativeTo(pc.getFrame());
        this.desabilitaMenuFiscal();
        // 1 is HIDE_ON_CLOSE, so the frame's close button only hides the window, just as OK does.
        this.setDefaultCloseOperation(1);
        this.setTitle(ProcessaCfe.IIiiIiiIIiIi(""));
        this.setHabilitaESC(false);

        final ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // 2 >> 2 != 0 is false, so this hides the dialog.
                JanelaCriticasRefazerPedido.this.setVisible(2 >> 2 != 0);
            }
        };
        botaoOk.addActionListener(actionListener);
        // The conditions 5 >> 1 and 1 ^ 3 both equal 2, which is
        // JComponent.WHEN_IN_FOCUSED_WINDOW. Both keystrokes therefore work wherever focus sits
        // inside the dialog.
        this.getRootPane().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(0x76 & 0x79, 3 & 4), 5 >> 1);
        this.getRootPane().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(0x1b & 0x7f, 2 & 5), 1 ^ 3);

        // The message list is attached to the model only now, and fireTableDataChanged makes the
        // table redraw its rows from it.
        tabela.getModelo().setFonteDados(mensagens);
        tabela.fireTableDataChanged();
    }

}
