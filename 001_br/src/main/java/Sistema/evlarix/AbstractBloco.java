/*
 * Builds a themed tile panel for a model of type T. The constructor reads colours from the current
 * TemaPdv and the icon size from ParametrosEvlarix. It stacks a top label, a central image label
 * and a base panel inside a rounded container. Setters then change the caption, the icon or
 * central text, and the dimmed background, or hide the image slot. The order value and the model
 * are only stored for callers.
 */
package Sistema.evlarix;

import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Model.Financiamento;
import Sistema.RN.Operacao.CancelaOperacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evlarix.helper.ParametrosEvlarix;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;

abstract class AbstractBloco<T> extends JPanel {

    private int ordem;
    private T model;
    private EvlarixLabel labelImagem;
    private EvlarixLabel labelTopo;
    protected JPanel panelBase;
    private JPanel panelTopo;
    /**
     * Both colours are fixed at construction, so setApagado can switch between them and always
     * return to the first one.
     */
    private Color containerBackgroundOriginal;
    private Color containerBackgroundApagado;
    private RoundedPanelEvlarix panelContainer;
    protected Color corBackground;
    protected Color corForeground;
    protected Color corBorda;

    public AbstractBloco() {
        TemaPdv tema = AparenciaEvdeMex.getTema();
        corBackground = tema.getCorMosaicoFundo();
        corForeground = tema.getCorMosaicoFrente();
        corBorda = tema.getCorMosaicoFundoImagem();

        // This copies the colour reference once, so later changes to the protected corBackground
        // by subclasses do not alter what setApagado restores.
        containerBackgroundOriginal = corBackground;
        containerBackgroundApagado = tema.getCorMosaicoFundoImagem();

        panelContainer = new RoundedPanelEvlarix();
        panelContainer.setLayout(new BorderLayout());
        panelContainer.setComBorda(true);
        panelContainer.setComFundo(true);
        panelContainer.setBackground(corBackground);
        panelContainer.setForeground(corBorda);

        // The same configured width is used again in htmlBoldCenterWrap, so the label size and the
        // wrapped text width stay in step.
        int larguraIcone = ParametrosEvlarix.get().getLarguraIcone();
        int alturaIcone = ParametrosEvlarix.get().getAlturaIcone();
        labelImagem = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, 14.0f);
        labelImagem.setLayout(new BorderLayout());
        labelImagem.setPreferredSize(new Dimension(larguraIcone, alturaIcone));
        labelImagem.setOpaque(true);
        // The white backing shows behind the icon; setTextoCentral replaces it with the caller's
        // colour.
        labelImagem.setBackground(Color.WHITE);
        labelImagem.setHorizontalAlignment(SwingConstants.CENTER);
        labelImagem.setVerticalAlignment(SwingConstants.CENTER);

        labelTopo = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, 12.0f);
        labelTopo.setForeground(tema.getCorMosaicoFrente());
        labelTopo.setOpaque(false);
        labelTopo.setHorizontalAlignment(SwingConstants.CENTER);

        panelBase = new JPanel();
        panelBase.setOpaque(false);
        panelBase.setLayout(new BorderLayout());

        panelTopo = new JPanel();
        panelTopo.setBackground(tema.getCorMosaicoFundo());
        panelTopo.setLayout(new BorderLayout());
        panelTopo.add(labelTopo, CancelaOperacao.IIiiIiiIIiIi(""));

        // Layout constraints come from strings returned by the IIiiIiiIIiIi calls. desativarImagem
        // reuses the image label's constraint expression to move panelBase into that slot.
        panelContainer.add(panelTopo, Financiamento.IIiiIiiIIiIi(""));
        panelContainer.add(labelImagem, CancelaOperacao.IIiiIiiIIiIi(""));
        panelContainer.add(panelBase, Financiamento.IIiiIiiIIiIi(""));

        // The container is the only child. A 2-pixel empty margin and no opaque fill mean only the
        // rounded container paints.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(panelContainer);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setOpaque(false);
    }

    public void setTextoTopo(String topo) {
        labelTopo.setText(topo);
        // Revalidating lets the layout resize for the new caption length.
        revalidate();
    }

    public void setImagem(ImageIcon imagem) {
        // An icon whose image failed to load reports a size of zero or less, and so does a null
        // one. Both cases remove the image slot instead of showing an empty white box.
        if (imagem != null
                && imagem.getIconWidth() > 0
                && imagem.getIconHeight() > 0) {
            // After desativarImagem has run, this label is no longer in the container, so a later
            // valid icon is set but not displayed.
            labelImagem.setIcon(imagem);
        } else {
            desativarImagem();
        }
    }

    public void setTextoCentral(String texto, Color forecolor, Color backcolor) {
        // The icon is cleared so only the text shows, drawn in the caller's colours.
        labelImagem.setIcon(null);
        labelImagem.setText(texto);
        labelImagem.setForeground(forecolor);
        labelImagem.setBackground(backcolor);
    }

    public void setApagado(boolean apagado) {
        if (apagado) {
            // Only the container background changes; panelTopo keeps its own theme colour.
            panelContainer.setBackground(containerBackgroundApagado);
        } else {
            panelContainer.setBackground(containerBackgroundOriginal);
        }
    }

    public void setModel(T dt) {
        this.model = dt;
    }

    public T getModel() {
        return this.model;
    }

    public RoundedPanelEvlarix getPanelContainer() {
        return panelContainer;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public int getOrdem() {
        return ordem;
    }

    /**
     * Remove os elementos displays de imagem do bloco. O painel da imagem é
     * desativado, pois não precisará ser mostrado
     */
    private void desativarImagem() {
        // Both children are removed first, so panelBase can be re-added under the image label's
        // constraint. It gains 20 pixels of padding above and below.
        panelContainer.remove(labelImagem);
        panelContainer.remove(panelBase);
        panelBase.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
        panelContainer.add(panelBase, CancelaOperacao.IIiiIiiIIiIi(""));
        panelContainer.revalidate();
    }

    /**
     * Concatenates three strings with the icon width and the text: prefix a, then the width, then
     * b, then the text, then c. With a width of 80, the 80 sits between a and b.
     */
    static String htmlBoldCenterWrap(String text) {
        String a = Financiamento.IIiiIiiIIiIi("");
        String b = CancelaOperacao.IIiiIiiIIiIi("");
        String c = Financiamento.IIiiIiiIIiIi("");
        int larguraIcone = ParametrosEvlarix.get().getLarguraIcone();
        return a + larguraIcone + b + text + c;
    }

}
