/*
 * Maps the receipt checkbox to one model property, reading an integer on load and writing a string
 * on save.
 */
package evdemex.view.pdvconf.local.controle.aplicativo;

import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.ShortCutUtil;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.aplicativo.AplicativoRecebimentoPanelLocal;

public class AplicativoRecebimentoControleLocal extends PanelControle<AplicativoRecebimentoPanelLocal> {
   private PdvConfLocalModel model;

   public AplicativoRecebimentoControleLocal(PdvConfLocalModel model, AplicativoRecebimentoPanelLocal p) {
      super(p);
      this.model = model;
   }

   protected void inicializarPropriedades() {
      // The box is checked when the stored integer is above zero; 2 ^ 3 is 1, so the true branch
      // is simply true.
      this.panel.getChkRecebimento().setSelected(this.model.getInt(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) > 0 ? (2 ^ 3) != 0 : false);
   }

   public void gravarPropriedades() {
      // A checked box saves an empty string, an unchecked one a fixed constant.
      this.model.setProp(ShortCutUtil.IIiiIiiiiIIii(""), this.panel.getChkRecebimento().isSelected() ? "" : RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
   }
}
