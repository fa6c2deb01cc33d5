/*
 * Shows the consumer-display screen used when the QR code is read on the pinpad: a title and the
 * amount due, stacked and centred vertically in a rounded panel, with no image. The constructor
 * builds the panel and then narrates the pinpad prompt whose label text is also the title.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Model.BufferPagamentoParcial;
import Sistema.RN.InicioOperacao;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class PanelQrCodePinpad extends RoundedPanel implements DisplayConsumidor {
    /**
     * Final, so the amount is fixed for the life of the panel; construirPanelPrincipal formats it
     * each time it runs.
     */
    private final BigDecimal valor;

    public PanelQrCodePinpad(BigDecimal valor) {
        super();
        this.valor = valor;

        setLayout(new BorderLayout());
        add(construirPanelPrincipal(), InicioOperacao.obterTexto(""));

        NarradorSelfCheckout.getInstance().narrarEmSeguida(MensagemNarracao.LEIA_QRCODE_PINPAD);
    }

    @Override
    public JPanel construirPanelPrincipal() {
        Label lblTitulo = new Label(NarradorSelfCheckout.getInstance().getTextoRotulo(MensagemNarracao.LEIA_QRCODE_PINPAD));
        lblTitulo.setFont(FontePdv.NEGRITO_28);
        lblTitulo.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        // Insets evaluate to 0, 0, 30, 0: only a 30-pixel gap below the title.
        lblTitulo.setBorder(BorderFactory.createEmptyBorder(3 >> 2, 2 & 5, 0x3f & 0x5e, 2 & 5));

        Label label = new Label(BufferPagamentoParcial.obterTexto("")
                + Util.formataNumero(valor, InicioOperacao.obterTexto("")));
        label.setFont(FontePdv.NEGRITO_36);
        label.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        // Insets evaluate to 0, 0, 10, 0, so the amount label has only a 10-pixel bottom gap.
        label.setBorder(BorderFactory.createEmptyBorder(3 & 4, 5 >> 3, 0x4b & 0x3e, 5 >> 3));

        JPanel panel = new JPanel();
        // 3 >> 2 is 0, so the panel is transparent and the rounded background shows through.
        panel.setOpaque(3 >> 2 != 0);
        panel.setLayout(new BoxLayout(panel, 3 & 5));

        panel.add(Box.createVerticalGlue());
        panel.add(lblTitulo);
        panel.add(label);
        panel.add(Box.createVerticalGlue());

        return panel;
    }
}
