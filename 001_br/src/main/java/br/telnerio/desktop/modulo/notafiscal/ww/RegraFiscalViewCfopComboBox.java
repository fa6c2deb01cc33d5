/*
 * Table combo box that asks its RegraFiscalView to refresh the application CFOP code whenever a
 * value is set. It passes the value on only after the base setter has stored it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoTableComboBox;

class RegraFiscalViewCfopComboBox extends UnicoTableComboBox
{
    final RegraFiscalView view;
    
    RegraFiscalViewCfopComboBox(RegraFiscalView paramRegraFiscalView, String nome, Integer columnIndex)
    {
        super(nome, columnIndex);
        this.view = paramRegraFiscalView;
    }

    @Override
    public void setValor(Object value)
    {
        super.setValor(value);

        // The value is cast to Long, so non-Long values throw; a null value reaches the view as
        // null.
        this.view.atualizarCodigoCFOPAplicacao((Long)value);
    }
}
