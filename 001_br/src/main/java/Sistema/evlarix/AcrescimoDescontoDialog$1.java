/*
 * Keeps the discount-type combo in step with the operation combo of an AcrescimoDescontoDialog. It
 * reads and writes the dialog's combos directly.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class AcrescimoDescontoDialog$1 implements ActionListener {

    final AcrescimoDescontoDialog dialog;

    AcrescimoDescontoDialog$1(AcrescimoDescontoDialog dialog) {
        Objects.requireNonNull(dialog);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Choosing ACRESCIMO locks the type to POR_VALOR and disables the combo. Any other choice
        // re-enables the combo and leaves its value unchanged.
        if ((AcrescimoDescontoDialog.OperacaoAcrescimoDescontoEvlarix) dialog.comboOperacao.getSelectedItem()
                == AcrescimoDescontoDialog.OperacaoAcrescimoDescontoEvlarix.ACRESCIMO) {
            dialog.comboTipoDesconto.setEnabled(false);
            dialog.comboTipoDesconto.setValor(AcrescimoDescontoDialog.TipoDescontoEvlarix.POR_VALOR);
        } else {
            dialog.comboTipoDesconto.setEnabled(true);
        }
    }

}
