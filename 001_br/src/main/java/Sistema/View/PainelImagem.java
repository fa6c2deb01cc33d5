/*
 * Paints a single image centred in a transparent rounded panel, optionally scaled down to fit.
 * exibeImagem and exibeDoArquivo store the image and the scaling flag, then request a repaint;
 * paintComponent reads both on every paint.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

public class PainelImagem extends RoundedPanel {

    static final long serialVersionUID = 1L;
    private Image imagem;
    private boolean redimensionarImagem;

    public PainelImagem() {
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (imagem != null) {
            // The space available for scaling is the panel size minus the arcs width and height.
            int ponderaW = (int) arcs.getWidth();
            int ponderaH = (int) arcs.getHeight();

            Dimension dimAtual = new Dimension(imagem.getWidth(null), imagem.getHeight(null));
            Dimension dimenPainel = new Dimension(getWidth() - ponderaW, getHeight() - ponderaH);

            if (redimensionarImagem) {
                desenhaImagemCentralizada(g, redimensionaImagem(dimAtual, dimenPainel));
            } else {
                desenhaImagemCentralizada(g, dimAtual);
            }

        }
    }

    private void desenhaImagemCentralizada(Graphics g, Dimension nova) {
        // Centring uses the full panel size, not the reduced area: x = panel width / 2 - image
        // width / 2.
        int x = (int) ((getWidth() * 0.5F) - (nova.getWidth() * 0.5));
        int y = (int) ((getHeight() * 0.5F) - (nova.getHeight() * 0.5));
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.drawImage(imagem, x, y, (int) nova.getWidth(), (int) nova.getHeight(), null);
    }

    /**
     * Only shrinks, keeping the aspect ratio with integer division, and never enlarges. For
     * example, 800x600 in a 400x400 panel becomes 400x300. For 300x900 the width already fits, so
     * the height limit gives 400 high and 400*300/900 = 133 wide.
     */
    public static Dimension redimensionaImagem(Dimension imagem, Dimension painel) {
        int largura = imagem.width;
        int altura = imagem.height;
        int panelL = painel.width;
        int panelA = painel.height;

        int newL = largura;
        int newA = altura;
        if (largura > panelL) {
            newL = panelL;
            newA = (panelL * altura) / largura;
        }
        if (newA > panelA) {
            newA = panelA;
            newL = (panelA * largura) / altura;
        }
        return new Dimension(newL, newA);
    }

    public void exibeDoArquivo(String file, boolean keepSize) {
        // keepSize is passed straight through as the scaling flag, so true scales the image to fit
        // the panel.
        exibeImagem(new ImageIcon(file).getImage(), keepSize);
    }

    public void exibeImagem(Image imagem, boolean redimensione) {
        this.redimensionarImagem = redimensione;
        this.imagem = imagem;
        repaint();
    }
}
