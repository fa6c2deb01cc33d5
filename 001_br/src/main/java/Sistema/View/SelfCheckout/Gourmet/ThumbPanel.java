/*
 * Background panel for item thumbnails, with a fully transparent background, that scales the image
 * to fit inside the panel while keeping its aspect ratio.
 */
package Sistema.View.SelfCheckout.Gourmet;

import br.telnerio.desktop.BackgroundPanel;

import java.awt.Color;
import java.awt.Dimension;

class ThumbPanel extends BackgroundPanel {

    public ThumbPanel() {
        super(null, 1.0f);
        this.setBackground(new Color(0, 0, 0, 0));
    }

    @Override
    protected Dimension calculaRedimensionamentoImagem(Dimension imagemOriginal, Dimension painel) {
        int larguraImagem = imagemOriginal.width;
        int alturaImagem = imagemOriginal.height;

        // The smaller factor wins, so the image never overflows either side. For example, a
        // 200×100 image in an 80×80 panel gives fatorX 0.4 and fatorY 0.8; 0.4 is used, giving
        // 80×40.
        double fatorX = (double) painel.width / (double) larguraImagem;
        double fatorY = (double) painel.height / (double) alturaImagem;
        double fator = Math.min(fatorX, fatorY);
        return new Dimension((int) (larguraImagem * fator),
                (int) (alturaImagem * fator));
    }
}
