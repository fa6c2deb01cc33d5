/*
 * Yes/no combo whose setValor stores the value and then passes it to the view's
 * condicaoPagamentoObrigatoria, so the required-field state follows every set.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.desktop.UnicoEnumComboBox;

class ConhecimentoTransporteView$32 extends UnicoEnumComboBox<EnumSimNao>
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$32(ConhecimentoTransporteView view, Class classe, String nome) {
        super(classe, nome);
        this.view = view;
    }
    
    public void setValor(final Object valor) {
        super.setValor(valor);
        // The cast to EnumSimNao selects that overload.
        this.view.condicaoPagamentoObrigatoria((EnumSimNao)valor);
    }
}
