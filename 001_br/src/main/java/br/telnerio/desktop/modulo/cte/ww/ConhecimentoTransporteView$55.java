/*
 * Focus listener on comboNomeCampoObservacao. When a non-empty id that differs from the one held
 * at focus gain is left in place, it loads that observation field and updates the view's
 * observation components.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.modulo.cte.regranegocio.CampoObsContribuinteCTERN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$55 extends FocusAdapter
{
    private Long idCampoAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$55(ConhecimentoTransporteView view) {
        this.view = view;
        this.idCampoAnterior = null;
    }
    
    public void focusGained(final FocusEvent e) {
        this.idCampoAnterior = this.view.comboNomeCampoObservacao.getValorLong();
        super.focusGained(e);
    }
    
    public void focusLost(final FocusEvent e) {
        final Long valorLong = this.view.comboNomeCampoObservacao.getValorLong();
        // Null or zero ids are skipped. With no captured id, any non-empty id counts as new: null
        // then 4 triggers, while 4 then 4 does not.
        if (!Util.longNullOuZero(valorLong) && !valorLong.equals(this.idCampoAnterior)) {
            final CampoObsContribuinteCTE campoObservacao = CampoObsContribuinteCTERN.getInstance().buscarPorId(valorLong);
            // -(-1) != 0 passes true.
            this.view.atualizarComponentesObservacaoContribuinte(campoObservacao, -(-1) != 0);
        }
        super.focusLost(e);
    }
}
