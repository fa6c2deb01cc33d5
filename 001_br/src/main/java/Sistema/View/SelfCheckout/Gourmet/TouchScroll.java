/*
 * Scroll pane that turns finger drags on its view into vertical scrolling, and short presses into
 * touches. A press records the start point and resets the drag distance. Each drag moves the
 * vertical bar by twice the movement and adds to the distance. On release, if the total distance
 * stays within the dead zone on both axes, the view's touch method is called. Points are converted
 * to the scroll pane's coordinates, so the reference point does not shift as the view scrolls
 * underneath.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.EvlarixScroll;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import evdemex.pdvconf.LarguraScrollEvlarix;

class TouchScroll<T extends Component & TouchComponent> extends EvlarixScroll {

    /**
     * Carrega a refencia de View para nao precisar sair convertendo o
     * JScroll.getViewPort().getView(), afinal sabemos que sera um Comp q
     * implemente TouchComponent
     */
    protected T view;
    final static private int SCROLL_SENSIBILIDADE = 2;//Quanto maior, mais rola a cada arrasto
    final static private int CLICK_DEADZONE = 10;//O quanto o dedo pode mexer pra ainda ser considerado uma topada/click
    /**
     * Last pointer position in scroll pane coordinates. It is set on press and updated on every
     * drag event.
     */
    Point ultimoP;
    /**
     * Sum of absolute movement per axis since the last press; it is reset on each press.
     */
    Point distanciaArrastada;

    public TouchScroll(T view) {
        this(true, view);
    }

    public TouchScroll(boolean b, T view) {
        super(b, view);
        this.view = view;
        // view must be stored before configurarTouch, because the listeners it installs read view.
        aplicarLarguraConfigurada();
        configurarTouch();
    }

    @Override
    protected LarguraScrollEvlarix getLarguraConfigurada() {
        return LarguraScrollEvlarix.MEDIA;
    }

    final Point getPosicaoRelativa(MouseEvent e) {
        return SwingUtilities.convertPoint(view, e.getPoint(), this);
    }

    private void configurarTouch() {
        JViewport viewPort = getViewport();
        final JScrollBar verticalScrollBar = getVerticalScrollBar();
        view.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                ultimoP = getPosicaoRelativa(e);
                distanciaArrastada = new Point();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Relies on mousePressed having set distanciaArrastada first. For example, totals
                // of x 4 and y 12 exceed the dead zone of 10, so no touch is sent.
                if ((distanciaArrastada.x <= TouchScroll.CLICK_DEADZONE) && (distanciaArrastada.y <= TouchScroll.CLICK_DEADZONE)) {
                    ((TouchComponent) view).touch(e);
                }
            }
        });
        view.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(MouseEvent e) {
                final Point evtPonto = getPosicaoRelativa(e);
                // Only drags whose y lies within the viewport height scroll. ultimoP is still
                // updated outside that range, so re-entering does not cause a jump.
                if ((evtPonto.y >= 0) && (evtPonto.y <= viewPort.getHeight())) {
                    final int x = ultimoP.x - evtPonto.x;
                    final int y = ultimoP.y - evtPonto.y;

                    // If the finger moves up 5 px, y is 5 and the bar value grows by 10.
                    // JScrollBar clamps the value to its range.
                    verticalScrollBar.setValue(verticalScrollBar.getValue()
                            + SCROLL_SENSIBILIDADE * y);//Eixo invertido
                    distanciaArrastada.x += Math.abs(x);
                    distanciaArrastada.y += Math.abs(y);

                }
                ultimoP = evtPonto;
            }
        });
    }
}
