/*
 * On a permanent focus loss, looks up the document type chosen in the view's payment-method combo
 * and acts on its action. For a return it passes the typed number to the view's buscaDocumento.
 * For receive, digital-wallet or pay actions with an empty number, it fills in a suggested number.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FinanceiroBaixaParcelasView$5 extends FocusAdapter {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$5(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent paramFocusEvent)
    {
        super.focusLost(paramFocusEvent);
        // Temporary focus losses, such as the window losing activation, are ignored, so the lookup
        // runs only when focus really moves on.
        if (!paramFocusEvent.isTemporary()) {
            Long localLong = this.view.getComboFormaPagamento().getValorLong();
            TipoDocumentoFinanceiro localTipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(localLong);
            // The null checks come before getAcao, so an empty combo or an unknown id skips both
            // branches.
            if ((localLong != null) && (localTipoDocumentoFinanceiro != null) && (localTipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO)))
            {
                String localObject = this.view.txtNumero.getValorString();

                this.view.buscaDocumento(localObject);
            }
            if ((Util.stringNullOrEmpty(this.view.txtNumero.getValorString())) && (localTipoDocumentoFinanceiro != null) && ((localTipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER)) || (localTipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL)) || (localTipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.PAGAR))))
            {
                // The suggestion is prefixoDocumento followed by numeroPrefixoDocumento + 1; the
                // view's fields are only read here, never updated.
                String localObject = new StringBuilder().insert(0, this.view.prefixoDocumento).append(this.view.numeroPrefixoDocumento + 1).toString();
                this.view.txtNumero.setValor(localObject);
            }
        }
    }
}
