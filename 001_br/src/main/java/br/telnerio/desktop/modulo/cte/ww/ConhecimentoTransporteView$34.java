/*
 * Payment-form combo whose setValor stores the value and then passes it to the view's
 * condicaoPagamentoObrigatoria, so the required-field state follows every set.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaPagamentoConhecimento;
import br.telnerio.desktop.UnicoEnumComboBox;

class ConhecimentoTransporteView$34 extends UnicoEnumComboBox<FormaPagamentoConhecimento>
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$34(ConhecimentoTransporteView view, Class classe, String nome) {
        super(classe, nome);
        this.view = view;
    }
    
    public void setValor(final Object valor) {
        super.setValor(valor);
        // The cast selects the FormaPagamentoConhecimento overload.
        this.view.condicaoPagamentoObrigatoria((FormaPagamentoConhecimento)valor);
    }
}
