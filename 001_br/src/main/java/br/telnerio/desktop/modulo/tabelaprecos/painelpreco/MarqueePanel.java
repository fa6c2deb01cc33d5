/*
 * Scrolls its child components from right to left in a row, on a Swing timer. The layout is null,
 * so each tick positions the children itself. Every child gets its preferred size and is centred
 * vertically, and each sits to the right of the previous one, shifted left by the current offset.
 * When the offset passes the combined child width, it wraps back so the content re-enters from the
 * right edge.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Painel que rola horizontalmente (da direita para a esquerda) os componentes adicionados.
 */
public class MarqueePanel extends JPanel implements ActionListener
{
    public static final long serialVersionUID = 1L;

    /**
     * The 1000 ms delay here is replaced at construction by setScrollFrequency(5), which gives 200
     * ms.
     */
    private final Timer timer = new Timer(1000, this);

    private int scrollFrequency;

    private int scrollAmount;

    private boolean scrollWhenFocused = true;

    /**
     * Pixels the content is shifted left. A negative value places the content to the right of the
     * left inset.
     */
    private int deslocamento;

    public MarqueePanel() {
        setLayout(null);
        setScrollFrequency(5);
        setScrollAmount(5);
    }

    /**
     * @param frequencia quantidade de rolagens por segundo
     */
    public void setScrollFrequency(final int frequencia) {
        this.scrollFrequency = frequencia;
        // The delay uses integer division: 5 gives 200 ms and 3 gives 333 ms. Zero or a negative
        // frequency falls back to 1000 ms and avoids division by zero.
        timer.setDelay(frequencia > 0 ? 1000 / frequencia : 1000);
    }

    public int getScrollFrequency() {
        return scrollFrequency;
    }

    /**
     * @param quantidade pixels deslocados a cada rolagem
     */
    public void setScrollAmount(final int quantidade) {
        this.scrollAmount = quantidade;
    }

    public void setScrollWhenFocused(final boolean scrollWhenFocused) {
        this.scrollWhenFocused = scrollWhenFocused;
    }

    public void startScrolling() {
        // Starting at minus the width puts the first child at the right edge, so it scrolls in
        // from outside the panel.
        deslocamento = -getWidth();
        timer.start();
    }

    public void stopScrolling() {
        timer.stop();
        // Resets the offset to zero and lays out again, which leaves the content at the left edge.
        deslocamento = 0;
        posicionar();
    }

    public void pauseScrolling() {
        timer.stop();
    }

    public void resumeScrolling() {
        // Keeps the current offset, so scrolling continues where pauseScrolling left off.
        timer.restart();
    }


    @Override
    public void actionPerformed(final ActionEvent e) {
        // With scrollWhenFocused off, ticks are skipped while the panel has focus.
        if (!scrollWhenFocused && hasFocus()) {
            return;
        }
        deslocamento += scrollAmount;
        // Example: width 400, content 600, step 5. The offset runs from -400 and passes 600 after
        // 201 ticks, then returns to -400.
        if (deslocamento > getLarguraConteudo()) {
            deslocamento = -getWidth();
        }
        posicionar();
    }

    private int getLarguraConteudo() {
        int largura = 0;
        for (Component componente : getComponents()) {
            largura += componente.getPreferredSize().width;
        }
        return largura;
    }

    private void posicionar() {
        final Insets insets = getInsets();
        int x = insets.left - deslocamento;
        for (Component componente : getComponents()) {
            final Dimension d = componente.getPreferredSize();
            final int altura = getHeight() - insets.top - insets.bottom;
            // Example: inner height 40 and a child 20 high gives a top offset of 10. A child
            // taller than the panel is placed at the top inset.
            componente.setBounds(x, insets.top + Math.max(0, (altura - d.height) / 2), d.width, d.height);
            x += d.width;
        }
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        int altura = 0;
        for (Component componente : getComponents()) {
            altura = Math.max(altura, componente.getPreferredSize().height);
        }
        final Insets insets = getInsets();
        // The height fits the tallest child plus the insets. The width comes from the superclass.
        return new Dimension(super.getPreferredSize().width, altura + insets.top + insets.bottom);
    }
}
