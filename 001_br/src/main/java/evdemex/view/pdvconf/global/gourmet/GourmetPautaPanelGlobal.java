/*
 * Builds a form panel of five combo boxes, placed as rows of a single UnicoForm that the
 * constructor adds to the panel. Each combo is created lazily by its public getter and cached, so
 * the form and outside callers share one instance. This class puts no items in any combo, so their
 * contents must be supplied by code that uses the getters.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

public class GourmetPautaPanelGlobal extends UnicoFormPanel {
   private UnicoComboBox cmbPautaMesa;
   private UnicoComboBox cmbPautaDriveThru;
   private UnicoComboBox cmbPautaBalcao;
   private UnicoComboBox cmbPautaDelivery;
   private UnicoComboBox cmbPautaComanda;

   public GourmetPautaPanelGlobal() {
      // 2 ^ 3 is 1, so the trailing flag is true.
      this.add(CPServidor.IIiiIiiiiIIii(""), this.getFormGeral(), (2 ^ 3) != 0);
   }

   private UnicoForm getFormGeral() {
      GourmetPautaPanelGlobal panel = this;
      UnicoForm form = new UnicoForm();
      // Once the constants are folded, every row passes the same values: 45 & 122, 63 & 104, 106 &
      // 61, 109 & 58 and 46 & 121 all give 40, the first flag is false and the second is true. The
      // row order here differs from the field order.
      form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), panel.getCmbPautaMesa(), 45 & 122, (2 & 5) != 0, 3 >> 1 != 0);
      form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), panel.getCmbPautaComanda(), 63 & 104, (3 & 4) != 0, 3 >> 1 != 0);
      form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), panel.getCmbPautaDelivery(), 106 & 61, 3 >> 2 != 0, -(-1) != 0);
      form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), panel.getCmbPautaBalcao(), 109 & 58, (3 & 4) != 0, (4 ^ 5) != 0);
      form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), panel.getCmbPautaDriveThru(), 46 & 121, (3 ^ 3) != 0, (3 & 5) != 0);
      return form;
   }

   public UnicoComboBox getCmbPautaMesa() {
      // The null check means the combo is constructed once; later calls return the cached
      // instance.
      if (this.cmbPautaMesa == null) {
         this.cmbPautaMesa = new UnicoComboBox("");
      }

      return this.cmbPautaMesa;
   }

   public UnicoComboBox getCmbPautaComanda() {
      if (this.cmbPautaComanda == null) {
         this.cmbPautaComanda = new UnicoComboBox("");
      }

      return this.cmbPautaComanda;
   }

   public UnicoComboBox getCmbPautaDelivery() {
      if (this.cmbPautaDelivery == null) {
         this.cmbPautaDelivery = new UnicoComboBox("");
      }

      return this.cmbPautaDelivery;
   }

   public UnicoComboBox getCmbPautaBalcao() {
      if (this.cmbPautaBalcao == null) {
         this.cmbPautaBalcao = new UnicoComboBox("");
      }

      return this.cmbPautaBalcao;
   }

   public UnicoComboBox getCmbPautaDriveThru() {
      if (this.cmbPautaDriveThru == null) {
         this.cmbPautaDriveThru = new UnicoComboBox("");
      }

      return this.cmbPautaDriveThru;
   }
}
