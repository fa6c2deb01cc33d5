/*
 * Mouse listener that runs a given callback on a double click; the view argument is only
 * null-checked.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalEventoView$3 extends MouseAdapter {

            final Runnable acaoDoubleClick;

            NotaFiscalEventoView$3(NotaFiscalEventoView view, Runnable acaoDoubleClick) {
                Objects.requireNonNull(view);
                this.acaoDoubleClick = acaoDoubleClick;
            }

            @Override
            public void mouseClicked(MouseEvent ev) {
                // Only a click count of exactly 2 fires, so a triple click runs the callback once,
                // not twice.
                if (ev.getClickCount() == 2)
                    acaoDoubleClick.run();
            }
        }
