/*
 * Icon button for correspondent transactions, given two texts and a supplier that builds a new
 * TefCorrespondenteComprovante for the owner each time it is invoked.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.domain.model.TefCobResponse;

import java.awt.Window;

import static unnamed.Texts.texto;

public class TefCorrespondenteIcon extends TefIconButton<TefCobResponse> {

    public TefCorrespondenteIcon(Window owner) {
        super(
            texto(""),
            texto(""), () -> new TefCorrespondenteComprovante(owner)
        );
    }
}
