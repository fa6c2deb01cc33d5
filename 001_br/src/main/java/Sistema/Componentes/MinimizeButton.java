/*
 * MinimizeButton is a small, transparent, non-focusable button that draws its own rounded outline
 * and a minus bar in the theme's header colour, and asks the controller to minimize the screen
 * when clicked. The colour is read from the theme again on every paint.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import evdemex.AparenciaEvdeMex;

/**
 * Botao para minimizar a tela inteira
 * 
 */
public class MinimizeButton extends JButton {
	static final long serialVersionUID = 1L;
	/** Arcos para desenho arredondado */
	protected Dimension arcs = new Dimension(10, 10);
    
	/**
	 * Instancia o botao de minimiza
	 */
    public MinimizeButton() {
        setOpaque(false);
        // Because the button cannot take focus, clicking it leaves focus where it was.
        setFocusable(false);
        setContentAreaFilled(false);
        // 3 >> 2 and 3 ^ 3 both evaluate to 0, so the border adds no padding.
        setBorder(BorderFactory.createEmptyBorder(3 >> 2, 3 ^ 3, 3 ^ 3, 3 ^ 3));
        setBackground(new Color(0, true));
        setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        setPreferredSize(new Dimension(16, 16));
        setMinimumSize(new Dimension(16, 16));

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Assumes a controller already exists when the button is clicked.
                PdvControl.getPdvControl().minimizaTela();
            }
        });
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Desenho do botao
        graphics.setColor(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        // The outline is inset by one pixel from the top-left, within the 16×16 size set above.
        graphics.drawRoundRect(1, 1, width - 2, height - 2, arcs.width, arcs.height);
        // A 6×1 filled bar at x 6, y 12 forms the minimize glyph.
        graphics.fillRect(6, 12, 6, 1);

        super.paintComponent(g);
    }
}
