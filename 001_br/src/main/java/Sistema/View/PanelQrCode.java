/*
 * Shows a payment screen on the consumer display: a title, a QR code image and the amount to pay,
 * stacked and centred vertically inside a rounded panel. The QR image is either passed in
 * ready-made or generated from a code string when the main panel is built. Building the panel in
 * the constructor also narrates the same message whose label text is used as the title.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelQrCode extends RoundedPanel implements DisplayConsumidor {
    private String qrCode;

    private final BigDecimal valor;

    /**
     * Not final because construirPanelPrincipal fills it from qrCode on the first build when the
     * String constructor was used; later builds reuse that cached icon.
     */
    private ImageIcon imgQrCode;

    public PanelQrCode(ImageIcon imagem, BigDecimal valor) {
        super();
        this.valor = valor;
        this.imgQrCode = imagem;

        initComponents();
    }

    public PanelQrCode(String codigo, BigDecimal valor) {
        super();
        this.qrCode = codigo;
        this.valor = valor;

        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        add(construirPanelPrincipal(), CondicaoPagamentoPdv.obterTexto(""));

        // Narration runs only after the built panel has been added to this component.
        NarradorSelfCheckout.getInstance().narrarEmSeguida(MensagemNarracao.LEIA_QRCODE_CELULAR);
    }

    @Override
    public JPanel construirPanelPrincipal() {
        Label lblTitulo = new Label(NarradorSelfCheckout.getInstance().getTextoRotulo(MensagemNarracao.LEIA_QRCODE_CELULAR));
        lblTitulo.setFont(FontePdv.NEGRITO_28);
        lblTitulo.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        // Insets evaluate to top 0, left 0, bottom 20, right 0, leaving a gap only between the
        // title and the QR image.
        lblTitulo.setBorder(BorderFactory.createEmptyBorder(3 >> 2, 5 >> 3, 0x3e & 0x55, 5 >> 3));

        Label label = new Label(CancelaCompraCresceVendas.obterTexto("")
                + Util.formataNumero(valor, CondicaoPagamentoPdv.obterTexto("")));
        label.setFont(FontePdv.NEGRITO_36);
        label.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        label.setBorder(BorderFactory.createEmptyBorder(0x1f & 0x6f, 5 >> 3, 5 >> 3, 5 >> 3));

        if (imgQrCode == null){
            // The last two arguments evaluate to 500 and true; the generated icon is stored in
            // imgQrCode so it is not generated again.
            imgQrCode =new ImageIcon(BarCodeUtil.getQrCode(qrCode, 0x2bfc & 0x55f7, -(-1) != 0));
        }

        JLabel lblQrCode = new JLabel(imgQrCode);
        lblQrCode.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        JPanel panel = new JPanel();
        panel.setOpaque((3 ^ 3) != 0);
        // Axis 3 & 5 is 1, BoxLayout.Y_AXIS; with glue before and after, the title, image and
        // amount sit centred vertically.
        panel.setLayout(new BoxLayout(panel, 3 & 5));

        panel.add(Box.createVerticalGlue());
        panel.add(lblTitulo);
        panel.add(lblQrCode);
        panel.add(label);
        panel.add(Box.createVerticalGlue());

        return panel;
    }
}
