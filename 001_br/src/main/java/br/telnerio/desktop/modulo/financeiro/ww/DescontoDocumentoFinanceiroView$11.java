/*
 * Reacts to a change in the document-type combo by loading the selected TipoDocumentoFinanceiro
 * and adapting the form to its action: the cheque barcode field and its OK button, the two
 * discount-type radio options, and their group's enabled state. Nothing changes when the id is
 * null or zero or the lookup returns null.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

/**
 * Evento para habilitar os campos de cheque e o tipo de desconto conforme o tipo de documento selecionado
 *
 */
class DescontoDocumentoFinanceiroView$11 implements ItemListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$11(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Long idTipoDocumento = this.view.comboTipoDocumentoFinanceiro.getValorLong();

        if (!Util.longNullOuZero(idTipoDocumento)) {
            TipoDocumentoFinanceiro documentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);
            if (documentoFinanceiro != null) {
                // Parsed as ((not CHEQUE and not CHEQUE_TERCEIRO) or outros not selected) ? false
                // : true, so the field is enabled only when the action is CHEQUE or
                // CHEQUE_TERCEIRO and radOutrosDocumentos is selected; for example, CHEQUE with
                // the card option selected gives false.
                this.view.getTxtCodigoBarraCheque().setEnabled(
                    !documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
                        && !documentoFinanceiro.getAcao().equals(
                        TipoAcaoFinanceiro.CHEQUE_TERCEIRO)
                        || !this.view.getRadOutrosDocumentos().isSelected() ? false : true);

                // Same expression as the barcode field, so the field and its OK button are always
                // enabled or disabled together.
                this.view.getBotaoOkCheque().setEnabled(
                    !documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
                        && !documentoFinanceiro.getAcao().equals(
                        TipoAcaoFinanceiro.CHEQUE_TERCEIRO)
                        || !this.view.getRadOutrosDocumentos().isSelected() ? false
                        : true);

                // Any action outside the four receiving kinds forces the other-documents option
                // and clears the card option, so card discounting is never left selected for it.
                if (!documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER) &&
                    !documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL) &&
                    !documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO) &&
                    !documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)
                ) {
                    this.view.getRadOutrosDocumentos().setSelected(true);
                    this.view.getRadCartaoDebitoCredito().setSelected(false);
                }

                // The group is selectable only for those four actions; with the forcing above, any
                // other action ends with outros selected and the choice locked.
                this.view.getButtonGroupTipo().setEnabled(
                    documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER) ||
                    documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL) ||
                    documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO) ||
                    documentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)
                );

            }
        }
    }
}
