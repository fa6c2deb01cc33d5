/*
 * Focus listener on comboNaturezaOperacao. It records the id on focus gain; on loss it runs the
 * view's change action when that id changed, and it always refreshes the dependent fields.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$15 extends FocusAdapter
{
    Long idCfop;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$15(ConhecimentoTransporteView view) {
        this.view = view;
        // 3 & 4 is 0, so before any focus gain the previous id counts as empty.
        this.idCfop = (long)(3 & 4);
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.idCfop = this.view.comboNaturezaOperacao.getValorLong();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        NaturezaOperacao operacao = null;
        // operacao stays null when the combo is empty, and both view calls below then receive
        // null.
        if (!Util.longNullOuZero(this.view.comboNaturezaOperacao.getValorLong())) {
            operacao = NaturezaOperacaoRN.getInstance().buscarPorId(this.view.comboNaturezaOperacao.getValorLong());
        }
        // An empty previous id counts as a change. For example, 0 then 7 triggers the action,
        // while 7 then 7 does not.
        if (Util.longNullOuZero(this.idCfop) || !this.idCfop.equals(this.view.comboNaturezaOperacao.getValorLong())) {
            this.view.executaAcaoTrocaCfop(operacao);
        }
        this.view.atualizaDadosNaturezaOperacao(operacao);
    }
}
