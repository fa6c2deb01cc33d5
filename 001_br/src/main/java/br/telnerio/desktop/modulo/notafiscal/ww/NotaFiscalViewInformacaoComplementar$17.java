/*
 * A focus listener that, when the outer form's event identifier field loses focus, passes that
 * field's text to atualizarDadosEvento, so edits typed by hand reach the same update.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$17 extends FocusAdapter
{

    NotaFiscalViewInformacaoComplementar$17(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
    }

    public void focusLost(FocusEvent evt) {
        complementar.atualizarDadosEvento(complementar.editCodigoIdentificadorEvento.getValorString());
    }

    final NotaFiscalViewInformacaoComplementar complementar;
}
