/*
 * Draws each CategoriaConsultaProduto in a list as a rounded card that holds an image label and a
 * formatted text pane with the product's code and name. Swing reuses this one panel for every row,
 * so getListCellRendererComponent overwrites the icon and the text on each call and returns
 * itself. redimensionarImagem scales the raw image bytes to fit dim only once per product and
 * caches the result in the product's miniatura, so later repaints reuse it. Products with no image
 * bytes show a placeholder icon.
 */
package Sistema.View.CategoriaConsulta;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import evdemex.AparenciaEvdeMex;

public class CategoriaConsultaCellRenderer extends JPanel implements ListCellRenderer<CategoriaConsultaProduto> {

    private Label lblImagem;
    private JEditorPane txtArea;
    /**
     * dim is the box that thumbnails must fit in. It is also the label's preferred size and the
     * text pane's width.
     */
    private Dimension dim;

    public CategoriaConsultaCellRenderer(Dimension dim) {
        this.dim = dim;

        // The rounded inner panel carries the theme background. The transparent outer panel only
        // adds spacing, such as a 5px gap below each card.
        var panel = new RoundedPanel();
        panel.setLayout(new BorderLayout());
        panel.setComFundo(true);
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.setBackground(AparenciaEvdeMex.getTema().getCorBotaoFundo());

        panel.add(getLblImagem(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        panel.add(getTxtArea(), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 5, 2));
        this.setOpaque(false);
        this.add(panel);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends CategoriaConsultaProduto> picker, CategoriaConsultaProduto cp,
            int index, boolean isSelected, boolean cellHasFocus) {

        // Only products that carry raw image bytes get a thumbnail, and it is built on the first
        // render.
        if (cp.getImg() != null) {
            redimensionarImagem(cp);
            getLblImagem().setIcon(cp.getMiniatura());

        } else {
            getLblImagem().setIcon(IconeEvlarix.SEM_IMAGEM.getIcon());
        }

        // The text is replaced on every call because the same pane is shared by all rows.
        getTxtArea().setText(String.join("",
                JanelaConsultaGradePdv.IIiiIiiIIiIi(""), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), cp.getCodigo(),
                JanelaConsultaGradePdv.IIiiIiiIIiIi(""), cp.getNome(), MensagemCupomNaoFiscal.IIiiIiiIIiIi("")));
        return this;
    }

    /**
     * The cached miniatura short-circuits the scaling. Because the cache lives on the product, it
     * is kept even if a renderer with another dim draws the same product.
     */
    private void redimensionarImagem(CategoriaConsultaProduto cp) {
        if (cp.getMiniatura() != null) {
            return;
        }

        ImageIcon icon = new ImageIcon(cp.getImg());
        // The height is fitted first and the width after, so the result fits both limits. For
        // example, with a 400x200 image and a 100x100 dim, 200>100 gives factor 0.5 and 200x100,
        // then 200>100 on width gives 100x50. Smaller images are never enlarged.
        if (icon.getIconHeight() > dim.height) {
            icon = escalar(icon, dim.height, 0);
        }
        if (icon.getIconWidth() > dim.width) {
            icon = escalar(icon, 0, dim.width);
        }
        cp.setMiniatura(icon);
    }

    /**
     * A positive al scales to that height; otherwise la sets the width. One factor is applied to
     * both sides, which keeps the aspect ratio. The int casts truncate, so 333*0.3 becomes 99.
     */
    public ImageIcon escalar(ImageIcon img, int al, int la) {
        final float fator;
        if (al > 0) {
            fator = (float) al / img.getIconHeight();

        } else {
            fator = (float) la / img.getIconWidth();
        }

        int novaLargura = (int) (img.getIconWidth() * fator);
        int novaAltura = (int) (img.getIconHeight() * fator);
        return new ImageIcon(img.getImage().getScaledInstance(novaLargura, novaAltura, Image.SCALE_SMOOTH));
    }

    /**
     * The label is created lazily with dim as its preferred size, so every card reserves the full
     * box whatever the image size. The white opaque background fills the space around smaller
     * thumbnails.
     */
    private Label getLblImagem() {
        if (lblImagem == null) {
            lblImagem = new Label();
            lblImagem.setOpaque(true);
            lblImagem.setHorizontalAlignment(SwingConstants.CENTER);
            lblImagem.setVerticalAlignment(SwingConstants.CENTER);
            lblImagem.setPreferredSize(dim);
            lblImagem.setBackground(Color.WHITE);
        }
        return lblImagem;
    }

    private JEditorPane getTxtArea() {
        if (txtArea == null) {
            txtArea = new JEditorPane();
            txtArea.setOpaque(false);
            txtArea.setContentType(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
            // The fixed 31px height keeps every row's text area the same size.
            txtArea.setPreferredSize(new Dimension(dim.width, 31));
        }
        return txtArea;
    }
}
