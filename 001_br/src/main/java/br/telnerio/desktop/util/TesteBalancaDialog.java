/*
 * Modal Swing dialog that exercises a UnicoBalanca through listener callbacks. testa lists the
 * scale's settings, registers a listener that routes weights to the label and log and error
 * messages to the list, starts the scale and then blocks on the modal setVisible. The close button
 * calls finaliza, which ends the scale and disposes the dialog. setVisible then returns and testa
 * calls end() again, so closing through the button reaches end() twice.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TesteBalancaDialog extends JDialog {

    private final JList<?> saida;
    private final DefaultListModel<String> model;
    private final JLabel labelPeso;
    /**
     * Toggled by the pause button. While it is true, incoming weights and messages are discarded
     * rather than queued.
     */
    private boolean pausado;
    private final UnicoBalanca unicoBalanca;

    public TesteBalancaDialog(UnicoBalanca unicoBalanca) {
        this.setTitle(ItemFiltro.IIiiIiiiiIIii(""));
        this.setSize(600, 500);
        this.setModal(true);
        this.setLocationRelativeTo(null);
        this.unicoBalanca = unicoBalanca;
        this.model = new DefaultListModel<>();
        this.saida = new JList<>(this.model);
        JScrollPane scroll = new JScrollPane(this.saida);

        JButton botaoPause = new JButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        JButton botaoFechar = new JButton(ItemFiltro.IIiiIiiiiIIii(""));

        botaoPause.addActionListener(e -> {
            this.pausado = !this.pausado;
            if (this.pausado) {
                botaoPause.setText(ItemFiltro.IIiiIiiiiIIii(""));
            } else {
                botaoPause.setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            }
        });
        botaoFechar.addActionListener(e -> this.finaliza());

        this.labelPeso = new JLabel(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        this.labelPeso.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.labelPeso.setFont(this.labelPeso.getFont().deriveFont(18f));
        this.labelPeso.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        painelBotoes.add(botaoPause);
        painelBotoes.add(botaoFechar);

        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        painel.add(this.labelPeso, ItemFiltro.IIiiIiiiiIIii(""));
        painel.add(scroll, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        painel.add(painelBotoes, ItemFiltro.IIiiIiiiiIIii(""));
        this.add(painel);
    }

    /**
     * Called from the listener's setPeso. When paused, the value is dropped and the label keeps
     * the last weight shown.
     */
    public void escrevePeso(BigDecimal peso) {
        if (this.pausado) {
            return;
        }
        this.labelPeso.setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + peso + ItemFiltro.IIiiIiiiiIIii(""));
        this.labelPeso.repaint();
    }

    /**
     * The pause check happens on the calling thread, and the two replaceAll passes, the append and
     * the auto-scroll run later on the event thread.
     */
    public void escreveLinha(String texto) {
        if (this.pausado) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            String teste = texto.replaceAll(ItemFiltro.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            teste = teste.replaceAll(ItemFiltro.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            this.model.addElement(teste);
            int index = this.saida.getModel().getSize() - 1;
            if (index >= 0) {
                this.saida.ensureIndexIsVisible(index);
            }
        });
    }

    public void testa() {
        // Everything up to the listener only writes a fixed header and one line per scale setting
        // into the list.
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii(""));
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getModelo());
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getPortaSerial());
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getBaudRate());
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getParidade());
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getDataBits());
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getStopBits());
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getDividePor());
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getMultiplicaPor());
        // The weight start and end positions share one line, as do the protocol start and end
        // markers on the next line.
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getInicioPeso() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getFimPeso());
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getInicioProtocolo() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + this.unicoBalanca.getFimProtocolo());
        this.escreveLinha(ItemFiltro.IIiiIiiiiIIii("") + this.unicoBalanca.getConfiguracaoProtocolo());
        this.escreveLinha(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

        // Both logar and erro go to the list with no distinction between them, and logar ignores
        // its origem argument.
        UnicoBalancaListener listener = new UnicoBalancaListener() {
            @Override
            public void setPeso(BigDecimal peso) {
                TesteBalancaDialog.this.escrevePeso(peso);
            }

            @Override
            public void logar(String origem, String msg) {
                TesteBalancaDialog.this.escreveLinha(msg);
            }

            @Override
            public void erro(String msg) {
                TesteBalancaDialog.this.escreveLinha(msg);
            }
        };
        // The listener is registered before start so that callbacks from the first moment of
        // reading have a target.
        this.unicoBalanca.setListener(listener);
        this.unicoBalanca.start();
        // o diálogo é modal: end() só é chamado depois que ele é fechado
        this.setVisible(true);
        this.unicoBalanca.end();
    }

    /**
     * Shared by the close button. The null check only matters if the dialog was constructed with a
     * null scale, since the field is final and set once.
     */
    void finaliza() {
        if (unicoBalanca != null) {
            unicoBalanca.end();
        }
        this.dispose();
    }

}
