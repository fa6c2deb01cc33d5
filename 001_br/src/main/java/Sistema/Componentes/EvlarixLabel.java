/*
 * Label whose constructors all lead to the four-argument constructor. That constructor sets a font
 * derived from FontePdv with the chosen style and size, a foreground color, and a transparent
 * background. Omitted arguments default to normal style, the size of FontePdv.NORMAL_14, empty
 * text and the theme's label foreground color. setOpacidade255 changes only the alpha of the
 * current color.
 */
package Sistema.Componentes;

import Sistema.Util.FontePdv;

import java.awt.Color;
import java.awt.Font;

import evdemex.AparenciaEvdeMex;

/**
 * Rotulo das telas do Evlarix, com estilo e tamanho de fonte proprios e opacidade ajustavel.
 */
public class EvlarixLabel extends Label {

    private static final long serialVersionUID = 1L;

    /**
     * Estilo da fonte do rotulo.
     */
    public enum Estilo {
        /**
         * Each constant carries the java.awt.Font style bit that is passed to FontePdv.derivar.
         */
        NORMAL(Font.PLAIN),
        NEGRITO(Font.BOLD),
        ITALICO(Font.ITALIC);

        private final int estiloFonte;

        Estilo(int estiloFonte) {
            this.estiloFonte = estiloFonte;
        }

        public int getEstiloFonte() {
            return estiloFonte;
        }
    }

    public EvlarixLabel(String texto) {
        this(texto, Estilo.NORMAL, FontePdv.NORMAL_14.getSize2D());
    }

    public EvlarixLabel(String texto, float tamanho, Color cor) {
        this(texto, Estilo.NORMAL, tamanho, cor);
    }

    public EvlarixLabel(float tamanho) {
        this("", Estilo.NORMAL, tamanho);
    }

    public EvlarixLabel(Estilo estilo, float tamanho) {
        this("", estilo, tamanho);
    }

    public EvlarixLabel(String texto, float tamanho) {
        this(texto, Estilo.NORMAL, tamanho);
    }

    public EvlarixLabel(String texto, Estilo estilo, float tamanho) {
        this(texto, estilo, tamanho, AparenciaEvdeMex.getTema().getCorRotuloFrente());
    }

    public EvlarixLabel(String texto, Estilo estilo, float tamanho, Color cor) {
        super(texto);
        setFont(FontePdv.derivar(estilo.getEstiloFonte(), tamanho));
        setForeground(cor);
        // With opacity off, the parent's background shows behind the text.
        setOpaque(false);
    }

    /**
     * Ajusta a opacidade do texto (0 transparente, 255 opaco).
     */
    public void setOpacidade255(int opacidade) {
        Color cor = getForeground();
        // The value is clamped to 0..255 first, since Color rejects values outside that range, so
        // 300 becomes 255 and -5 becomes 0; red, green and blue are kept.
        setForeground(new Color(cor.getRed(), cor.getGreen(), cor.getBlue(), Math.max(0, Math.min(255, opacidade))));
        repaint();
    }

    /**
     * Altura de uma linha de texto na fonte do rotulo.
     */
    public int getAlturaLinhaTexto() {
        // The height follows the current font, so it changes after setFont.
        return getFontMetrics(getFont()).getHeight();
    }
}
