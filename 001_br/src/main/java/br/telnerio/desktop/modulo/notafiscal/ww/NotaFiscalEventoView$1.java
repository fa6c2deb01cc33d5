/*
 * Watches a number field's focus: on focus gain it remembers the field's value, and on a focus
 * loss that Util.isTemporary does not flag, it runs the recalculation callback if the value now
 * differs.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoNumberField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalEventoView$1 extends FocusAdapter {

        /**
         * Stays null until the first focus gain, so a focus loss that comes before any focus gain
         * never triggers recalculation.
         */
        BigDecimal valorAnterior = null;

        final UnicoNumberField campo;

        final Runnable recalculo;

        NotaFiscalEventoView$1(NotaFiscalEventoView view, UnicoNumberField campo, Runnable recalculo) {
            Objects.requireNonNull(view);
            this.campo = campo;
            this.recalculo = recalculo;
        }

        @Override
        public void focusGained(final FocusEvent e) {
            this.valorAnterior = campo.getValor();
        }

        // Recalculates only when the value changed while the field had focus
        @Override
        public void focusLost(final FocusEvent e) {
            if (!Util.isTemporary(e)) {
                // compareTo ignores scale, so a change from 1.0 to 1.00 counts as no change and
                // does not recalculate.
                if (this.valorAnterior != null && this.valorAnterior.compareTo(campo.getValor()) != 0) {
                    recalculo.run();
                }
            }
        }
    }
