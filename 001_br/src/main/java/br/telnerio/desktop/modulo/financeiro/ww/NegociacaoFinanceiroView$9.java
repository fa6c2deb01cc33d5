/*
 * Reacts to a change in comboTipoDocumentoDestinoOutro by turning the "other" cheque fields on
 * only when the selected type's action is CHEQUE or CHEQUE_TERCEIRO, looking the type up by id
 * through TipoDocumentoFinanceiroRN.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class NegociacaoFinanceiroView$9 implements ItemListener {
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$9(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
    }

    public void itemStateChanged(ItemEvent e) {
        Long id;
        // With no selection the cheque fields keep their state. Unlike the parcelamento combo
        // handler, this one does not check the transaction mode.
        if ((id = view.comboTipoDocumentoDestinoOutro.getValorLong()) != null) {
            TipoDocumentoFinanceiroRN rn = TipoDocumentoFinanceiroRN.getInstance();
            TipoDocumentoFinanceiro tipoDocFin = rn
                    .buscarPorId(id);
            // An unknown id gives false and disables the fields. getAcao() must not be null, since
            // equals is called on it.
            view
                    .habilitaDadosChequeOutro(tipoDocFin != null
                            && (tipoDocFin.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocFin
                                    .getAcao().equals(
                                            TipoAcaoFinanceiro.CHEQUE_TERCEIRO)));
        }
    }
}
