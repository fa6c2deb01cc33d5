/*
 * Undecorated modal dialog for the reversal flow that shows two bold, centered HTML labels side by
 * side, a status message on the left and document data on the right. The flow pushes text through
 * infoDocumento and exibirMensagem, which wrap it in a centered 400 pixel HTML block and set it on
 * the Swing event thread. confirmar asks a yes or no question through TefOptionPane.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.GbcB;
import br.telnerio.tef.desktop.swing.TefFuncaoView;
import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.port.UniTefEstornoView;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import static unnamed.Texts.texto;

public class TefFluxoEstornoView extends JDialog implements UniTefEstornoView, TefFuncaoView {
    /**
     * The literal msg is the placeholder both setters replace with their text; the HTML block lets
     * a long message wrap within 400 pixels instead of widening the label.
     */
    private final String msgFormatada = "<html><div style='text-align:center;width:400px;'>msg</div></html>";
    private JLabel lblDados;
    private JLabel lblMensagem;

    public TefFluxoEstornoView(Window owner) {
        super(owner);
        setTitle(texto(""));
        setModal(true);
        // With no frame, no title bar is drawn, so the titled borders label the two areas; the
        // size is fixed at 550 by 260 rather than packed.
        setUndecorated(true);
        setContentPane(getPanelPrincial());
        setSize(550, 260);
        setLocationRelativeTo(null);
    }

    private JPanel getPanelPrincial() {
        JPanel panelDados = new JPanel(new GridBagLayout());
        panelDados.add(getLblDados(), new GridBagConstraints());
        panelDados.setBorder(BorderFactory.createTitledBorder(texto("")));
        JPanel panelMensagem = new JPanel(new GridBagLayout());
        panelMensagem.add(getLblMensagem(), new GridBagConstraints());
        panelMensagem.setBorder(BorderFactory.createTitledBorder(""));
        JPanel panelPrincipal = new JPanel(new GridBagLayout());
        // Both panels get horizontal weight 0.5 and fill both ways, so they split the width
        // equally and take the full height with 5 pixel insets; the second panel uses a fresh
        // builder.
        GbcB gbc = new GbcB().insets(5);
        panelPrincipal.add(panelMensagem, gbc.grid(0, 0).
            fillBoth().weight(0.5, 1).build());
        panelPrincipal.add(panelDados, new GbcB().insets(5).grid(1, 0).
            fillBoth().weight(0.5, 1).build());
        return panelPrincipal;
    }

    private JLabel getLblDados() {
        if (lblDados == null) {
            lblDados = new JLabel();
            lblDados.setHorizontalAlignment(SwingConstants.CENTER);
            lblDados.setVerticalAlignment(SwingConstants.CENTER);
            lblDados.setFont(lblDados.getFont().deriveFont(Font.BOLD, 24f));
        }
        return lblDados;
    }

    private JLabel getLblMensagem() {
        if (lblMensagem == null) {
            lblMensagem = new JLabel();
            lblMensagem.setHorizontalAlignment(SwingConstants.CENTER);
            lblMensagem.setVerticalAlignment(SwingConstants.CENTER);
            lblMensagem.setFont(lblMensagem.getFont().deriveFont(Font.BOLD, 22f));
        }
        return lblMensagem;
    }

    @Override
    public void infoDocumento(String dados) {
        // invokeLater lets the flow call this from a background thread, but the label changes
        // later on the event thread, so the new text is not yet visible when this method returns.
        SwingUtilities.invokeLater(() -> getLblDados().setText(msgFormatada.replace(
            "msg",
            dados.replaceAll(
                texto(""),
                texto("")))));
    }

    @Override
    public void exibirMensagem(String mensagem) {
        // This uses the same placeholder substitution as infoDocumento, but the message is
        // inserted unchanged.
        SwingUtilities.invokeLater(() -> getLblMensagem().setText(msgFormatada.replace("msg", mensagem)));
    }

    @Override
    public boolean confirmar(String mensagem) {
        // Unlike the two setters, this call does not go through invokeLater; it returns
        // TefOptionPane.confirmar's answer directly.
        return TefOptionPane.confirmar(mensagem);
    }
}
