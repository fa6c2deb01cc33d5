/*
 * Builds the touch tile for one sellable item: a thumbnail on top, and below it the name, price,
 * quantity and the minus and plus buttons, inside a rounded container. The tile keeps its
 * ItemVenda and reads the image on every paint and the quantity whenever atualizarQuantidade runs.
 * Price and name are read only once, in the constructor. habilitarQuantidade shows or hides the
 * quantity controls and then refreshes the quantity display; a positive quantity swaps the
 * container and text colours to highlight the tile. The buttons are exposed through getters, so
 * the caller can attach its own actions.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BackgroundPanel;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evdemex.AparenciaEvdeMex;

public class PanelItemVenda extends JPanel {

    private ItemVenda itemVenda;

    private EvlarixLabel labelNome;
    private EvlarixLabel labelPreco;
    private EvlarixLabel labelQtd;
    private BotaoOcultavel btnMais;
    private BotaoOcultavel btnMenos;

    private RoundedPanel container;
    private BackgroundPanel thumbPanel;

    /**
     * Recorded right after the container and quantity label are built, before any colour change.
     * atualizarQuantidade uses these defaults both to invert the colours and to restore them.
     */
    private Color backgroundOriginal;
    private Color foregroundOriginal;

    public PanelItemVenda(ItemVenda itemVenda) {

        this.itemVenda = itemVenda;

        MetricasGourmetSelfCheckout metricas = new MetricasGourmetSelfCheckout();
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        // thumb
        thumbPanel = new ThumbPanel();
        thumbPanel.setLayout(new BorderLayout());
        thumbPanel.setPreferredSize(new Dimension(
                metricas.getTamanhoProduto(), metricas.getTamanhoProduto()));

        // label preco
        labelPreco = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO,
                metricas.getTamanhoFonteProduto());
        labelPreco.setHorizontalAlignment(SwingConstants.CENTER);
        //Torna a fonte semi-negrito
        Font fontLabelPreco = labelPreco.getFont()
                .deriveFont(Collections.singletonMap(TextAttribute.WEIGHT, TextAttribute.WEIGHT_SEMIBOLD));
        labelPreco.setFont(fontLabelPreco);

        // A null price leaves the price label without text instead of formatting it.
        if (itemVenda.getPreco() != null) {
            String strPreco = Util.formataNumero(itemVenda.getPreco(),
                    BuscaFechamento.IIiiIiiIIiIi(""), 0);
            labelPreco.setText(strPreco);
        }

        JPanel panelPreco = new JPanel(new BorderLayout());
        panelPreco.setOpaque(false);
        panelPreco.setBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4));
        panelPreco.add(thumbPanel, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        btnMais = new BotaoOcultavel();
        btnMais.setIcon(IconeGourmetSelfCheckout.MAIS.getIcon());
        btnMais.setPreferredSize(new Dimension(metricas.getTamanhoBotaoVenda(),
                metricas.getTamanhoBotaoVenda()));


        btnMenos = new BotaoOcultavel();
        btnMenos.setIcon(IconeGourmetSelfCheckout.MENOS.getIcon());
        btnMenos.setPreferredSize(new Dimension(((metricas.getTamanhoBotaoVenda())),
                (metricas.getTamanhoBotaoVenda())));


        labelNome = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO,
                metricas.getTamanhoFonteProduto());
        labelNome.setHorizontalAlignment(SwingConstants.CENTER);
        labelNome.setVerticalAlignment(SwingConstants.TOP);

        labelQtd = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO,
                metricas.getTamanhoFonteProduto());
        labelQtd.setHorizontalAlignment(SwingConstants.CENTER);

        // Reserves room for a fixed number of text lines. For example, a 20 px line height with a
        // metric of 2 lines gives 40 px. The preferred width of 0 leaves the width to the layout.
        int alturaLabelNome = labelNome.getAlturaLinhaTexto()
                * metricas.getNumeroLinhasProduto();

        labelNome.setText(BuscaFechamento.IIiiIiiIIiIi("") + itemVenda.getNome()
                + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        labelNome.setPreferredSize(new Dimension(0, alturaLabelNome));

        JPanel panelPrecoeNome = new JPanel(new BorderLayout(4, 4));
        panelPrecoeNome.setOpaque(false);
        panelPrecoeNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        panelPrecoeNome.add(labelNome, BuscaFechamento.IIiiIiiIIiIi(""));
        panelPrecoeNome.add(labelPreco, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));


        JPanel NomeComPreco = new JPanel(new BorderLayout());
        NomeComPreco.setOpaque(false);
        NomeComPreco.setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));

        NomeComPreco.add(panelPrecoeNome, BuscaFechamento.IIiiIiiIIiIi(""));
        NomeComPreco.add(labelQtd, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        NomeComPreco.add(btnMenos, BuscaFechamento.IIiiIiiIIiIi(""));
        NomeComPreco.add(btnMais, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        container = new RoundedPanel();
        container.setLayout(new BorderLayout());
        container.add(panelPreco, BuscaFechamento.IIiiIiiIIiIi(""));
        container.add(NomeComPreco, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        backgroundOriginal = container.getBackground();
        foregroundOriginal = labelQtd.getForeground();

        add(container, BuscaFechamento.IIiiIiiIIiIi(""));

        // The tile starts with the quantity controls hidden. This call also runs
        // atualizarQuantidade once, so the colours match the item's current quantity.
        habilitarQuantidade(false);
    }

    /**
     * The thumbnail image is reassigned from the item on every paint, so a new image on the
     * ItemVenda appears on the next repaint without any other call.
     */
    @Override
    protected void paintComponent(Graphics g) {
        thumbPanel.setImagem(itemVenda.getImagem());
        super.paintComponent(g);
    }

    /**
     * Button that hides by painting at alpha 0 instead of calling setVisible, so it keeps its
     * space in the layout.
     */
    private static class BotaoOcultavel extends BotaoEvlarix {

        private float alpha = 1f;

        public BotaoOcultavel() {
            super("");
            setCorMoldura(AparenciaEvdeMex.getTema().getCorMolduraFundo());
        }

        @Override
        public void paint(Graphics g) {
            // Paints through a copy of the Graphics, so the alpha composite does not carry over to
            // the caller's Graphics. The copy is disposed afterwards. Only paintComponent is drawn
            // with the alpha; super.paint is not called.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

            super.paintComponent(g2d);
            g2d.dispose();
        }

        /**
         * true sets alpha to 0 (fully transparent), false sets it to 1. repaint makes the change
         * show right away.
         */
        public void ocultar(boolean ocultar) {
            if (ocultar) {
                this.alpha = 0f;
            } else {
                this.alpha = 1f;
            }
            repaint();
        }
    }

    /**
     * Reads the current quantity from the item. When it is positive, for example 3, the label
     * shows "3" and the colours are inverted: the container takes the original foreground as its
     * background, and the three labels take the original background as their text colour. Zero or
     * a negative quantity restores the original colours.
     */
    public void atualizarQuantidade() {
        int quantidadeVenda = itemVenda.getQuantidade();

        if (quantidadeVenda > 0) {
            labelQtd.setText(String.valueOf(quantidadeVenda));
            container.setBackground(foregroundOriginal);
            labelQtd.setForeground(backgroundOriginal);
            labelNome.setForeground(backgroundOriginal);
            labelPreco.setForeground(backgroundOriginal);
        } else {
            labelQtd.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            container.setBackground(backgroundOriginal);
            labelQtd.setForeground(foregroundOriginal);
            labelNome.setForeground(foregroundOriginal);
            labelPreco.setForeground(foregroundOriginal);
        }
    }

    /**
     * Plus is hidden when habilitar is false or when the item does not allow incrementing. Minus
     * depends only on habilitar. For example, habilitar true with incrementing not allowed shows
     * minus but hides plus. The quantity label, unlike the buttons, uses real visibility.
     */
    public void habilitarQuantidade(boolean habilitar) {
        btnMais.ocultar(!habilitar || !itemVenda.isPermiteIncrementarQuantidade());
        btnMenos.ocultar(!habilitar);
        labelQtd.setVisible(habilitar);
        atualizarQuantidade();
    }

    public ItemVenda getItemVenda() {
        return itemVenda;
    }

    /**
     * Returned as JButton so callers can register listeners; the tile itself attaches none.
     */
    public JButton getBtnMais() {
        return btnMais;
    }

    public JButton getBtnMenos() {
        return btnMenos;
    }

}
