/*
 * List that reacts to touches delivered through TouchComponent.touch instead of the usual mouse
 * selection. It maps the touch point to a row, records it, and forwards the row and the point to
 * an optional listener. While setBloquear(true) is in effect, touches are ignored and the stored
 * index is left as it was.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.EvlarixList;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class TouchList extends EvlarixList implements TouchComponent {

    //Indice do item clicado pelo usuario
    private int indexSelecionado;
    // Quando ativo, os toques na lista sao ignorados
    private boolean bloquear;
    
    private TouchListListener touchListener;

    public TouchList() {
        // Built disabled, so the list's own mouse handling does not select rows; rows are chosen
        // only through touch.
        setEnabled(false);
        setDragEnabled(false);
    }

    public void setBloquear(boolean bloquear) {
        this.bloquear = bloquear;
    }

    public boolean isBloquear() {
        return bloquear;
    }

    public void setTouchListener(TouchListListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void touch(MouseEvent e) {       
        if (bloquear) {
            return;
        }
        Point p = e.getPoint();
        // locationToIndex returns -1 when there is no row, for example on an empty list. A point
        // below the last row maps to the nearest row.
        int linha = locationToIndex(p);
        if (linha == -1) {
            return;
        }        
        this.indexSelecionado = linha;
        if (touchListener != null) {
            touchListener.touch(linha, p);
        }
    }

    public int getIndexSelecionado() {
        return indexSelecionado;
    }

    public interface TouchListListener {

        /**
         * The first argument receives the touched row index.
         */
        public void touch(int modoListView, Point localClicado);
    }
}
