/*
 * Watches the type combo of a CertificadoView. It stores the type when the combo gains focus and
 * clears the view on focus loss if the type differs from the stored one.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TipoCertificadoFocusAdapter extends FocusAdapter
{

    private TipoCertificado tipoAnterior;
    final CertificadoView view;

    TipoCertificadoFocusAdapter(CertificadoView view)
    {
        super();
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        tipoAnterior = (TipoCertificado) view.cmbTipo.getValor();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // A null stored type always clears the view, even when the combo is still empty.
        if (tipoAnterior == null || !tipoAnterior.equals(view.cmbTipo.getValor()))
        {
            view.limpar();
        }
    }
}
