/*
 * Operation-nature combo whose setValor first stores the value, then reloads the matching entity
 * and hands it to the view so the dependent fields follow every set.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoTableComboBox;

class ConhecimentoTransporteView$14 extends UnicoTableComboBox
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$14(ConhecimentoTransporteView view, String nome, Integer tamanho) {
        super(nome, tamanho);
        this.view = view;
    }
    
    @Override
    public void setValor(final Object valor) {
        super.setValor(valor);
        // Expects the value to be a Long id, and any other type fails the cast.
        final NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorId((Long)valor);
        this.view.atualizaDadosNaturezaOperacao(operacao);
    }
}
