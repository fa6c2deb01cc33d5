/*
 * Displays a QR code image with a bold title above it and a bold amount below, stacked vertically
 * and centered. The constructor builds the layout once, and callers then fill it through setQrCode
 * and setValor, which update the lazily created labels in place.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.infraestrutura.TefQrCode;
import br.telnerio.tef.utils.TefNumberUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.IIIiIiiiIi;

public class TefPanelQrCode extends JPanel {

    private JLabel lblQrCode;
    private JLabel lblValor;

    public TefPanelQrCode() {
        setLayout(new BorderLayout());
        add(construirPanelPrincipal(), IIIiIiiiIi.iiIIIIIIii(""));
    }

    public JPanel construirPanelPrincipal() {

        JLabel lblTitulo = new JLabel(IIIiIiiiIi.iiIIIIIIii(""));
        lblTitulo.setFont(lblTitulo.getFont().deriveFont(Font.BOLD, 20f));
        lblTitulo.setAlignmentX(Component.CENTER_ALIGNMENT);

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // Glue at the top and bottom shares the spare height equally, keeping the title, image and
        // amount centered vertically.
        panel.add(Box.createVerticalGlue());
        panel.add(lblTitulo);
        panel.add(Box.createVerticalStrut(2));
        panel.add(getLblQrCode());
        panel.add(Box.createVerticalStrut(2));
        panel.add(getLblValor());
        panel.add(Box.createVerticalStrut(2));
        panel.add(Box.createVerticalGlue());

        return panel;
    }

    private JLabel getLblQrCode() {
        if (lblQrCode == null) {
            lblQrCode = new JLabel();
            lblQrCode.setAlignmentX(Component.CENTER_ALIGNMENT);
        }
        return lblQrCode;
    }

    private JLabel getLblValor() {
        if (lblValor == null) {
            lblValor = new JLabel();
            lblValor.setFont(lblValor.getFont().deriveFont(Font.BOLD, 22f));
            lblValor.setAlignmentX(Component.CENTER_ALIGNMENT);
        }
        return lblValor;
    }

    public void setQrCode(String url) throws UniTefException {
        // Renders the given text as a QR image of size 300. A UniTefException from generation
        // propagates, and the previous icon stays because setIcon is never reached.
        getLblQrCode().setIcon(new ImageIcon(TefQrCode.getQrCode(url, 300)));
    }

    public void setValor(BigDecimal valor) {
        // The amount text is a fixed prefix followed by the value formatted through TefNumberUtil.
        getLblValor().setText(new StringBuilder(IIIiIiiiIi.iiIIIIIIii("")).append(TefNumberUtil.format(valor, "")).toString());
    }
}
