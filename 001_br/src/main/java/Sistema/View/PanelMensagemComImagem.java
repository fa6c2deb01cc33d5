/*
 * Builds a rounded panel that centres a message, an image, or the message above the image, stacked
 * on a vertical axis or, when requested, a horizontal one. Every constructor delegates to the
 * four-argument one, which stores the values and builds the layout once. The message text can be
 * replaced later through setLabelMensagem.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelMensagemComImagem extends RoundedPanel {

    private String mensagem;
    private ImageIcon icone;
    private Label labelMensagem;
    private boolean layoutHorizontal;

    public PanelMensagemComImagem(String mensagem) {
        this(mensagem, null);
    }

    public PanelMensagemComImagem(ImageIcon icone) {
        this(null, icone);
    }

    public PanelMensagemComImagem(String mensagem, ImageIcon icone) {
        this(mensagem, icone, false);
    }

    public PanelMensagemComImagem(String mensagem, ImageIcon icone, boolean layoutHorizontal) {
        this.mensagem = mensagem;
        this.icone = icone;
        this.layoutHorizontal = layoutHorizontal;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel panelCentro = new JPanel();
        panelCentro.setLayout(new BoxLayout(panelCentro, layoutHorizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        panelCentro.setOpaque(false);
        // Glue placed before and after the content centres it along the vertical axis.
        panelCentro.add(Box.createVerticalGlue());
        // Message and icon together use the combined layout, and a message alone shows just the
        // text. Every other case, including both null, shows an image label built from the
        // possibly null icon.
        if (mensagem != null && icone != null) {
            addMensagemImagem(panelCentro);
        } else if (mensagem != null) {
            panelCentro.add(getLabelMensagem());
        } else {
            panelCentro.add(getLabelImagem());
        }

        panelCentro.add(Box.createVerticalGlue());
        add(panelCentro, TotalizaPromocaoFinalizador.getTexto(""));
    }

    private void addMensagemImagem(JPanel panelCentro) {
        panelCentro.add(getLabelMensagem());
        // Fixed 10-pixel gap between the text and the image.
        panelCentro.add(Box.createVerticalStrut(10));
        panelCentro.add(getLabelImagem());
    }

    public Label getLabelMensagem() {
        if (labelMensagem == null) {
            // Built once. The message is wrapped between the same two texts that setLabelMensagem
            // uses, so both paths render the text the same way.
            labelMensagem = new Label(ElginTefClient.getTexto("") + mensagem + TotalizaPromocaoFinalizador.getTexto(""));
            labelMensagem.setFont(FontePdv.NEGRITO_26);
            labelMensagem.setHorizontalAlignment(SwingConstants.CENTER);
            labelMensagem.setAlignmentX(0.5f);
        }
        return labelMensagem;
    }

    private JLabel getLabelImagem() {
        // Creates a new label on each call, unlike the cached message label. initComponents calls
        // it at most once.
        JLabel label = new JLabel(icone);
        label.setAlignmentX(0.5f);
        return label;
    }

    public void setLabelMensagem(String mensagem) {
        getLabelMensagem().setText(ElginTefClient.getTexto("") + mensagem + TotalizaPromocaoFinalizador.getTexto(""));
    }

}
