/*
 * Discount-only variant of the base dialog: the operation combo is disabled, since 3 >> 2 is 0,
 * and the operation is fixed to DESCONTO.
 */
package Sistema.evlarix;

import Sistema.RN.TotalizaVasilhame;

public class DescontoItemDialog extends AcrescimoDescontoDialog {

   public DescontoItemDialog() {
      super(TotalizaVasilhame.obterTexto(""));

      this.getComboOperacao().setEnabled((3 >> 2) != 0);

      this.setOperacao(OperacaoAcrescimoDescontoEvlarix.DESCONTO);
   }
}
