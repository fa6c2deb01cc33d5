/*
 * Builds a form panel with one enum combo box, three check boxes and a two-item combo box, laid
 * out as five rows of a single UnicoForm that the constructor adds to the panel. Each control is
 * created lazily by its public getter and cached in a field. The form built during construction
 * and any later caller of a getter therefore share the same instance, so outside code can read or
 * set the values shown here.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

public class GourmetOutrosPanelGlobal extends UnicoFormPanel {
   private UnicoEnumComboBox cmbInformarGarcom;
   private UnicoCheckBox chkInformaCliente;
   private UnicoCheckBox chkInformaClienteObrigatorio;
   private UnicoCheckBox chkAgruparItensNaConferencia;
   private UnicoComboBox cmbCalculoValorTotalCombinados;

   public GourmetOutrosPanelGlobal() {
      // The trailing flag is true, since 3 & 5 is 1.
      this.add(MainPvDav.IIiiIiiiiIIii(""), this.getFormGeral(), (3 & 5) != 0);
   }

   private UnicoForm getFormGeral() {
      GourmetOutrosPanelGlobal panel = this;
      UnicoForm form = new UnicoForm();
      // Only this row uses the five-argument overload; 107 & 60 is 40 and 2 ^ 3 is 1, so its flag
      // is true.
      form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), panel.getCmbInformarGarcom(), 107 & 60, (2 ^ 3) != 0);
      String label = JanelaTransacaoImpressao.IIiiIiiiiIIii("");
      UnicoCheckBox checkBox = panel.getChkInformaCliente();
      // 3 & 4 is 0, so this row passes false twice; label, checkBox and flag are reassigned for
      // each following row only after the call has used them.
      int flag = 3 & 4;
      form.addFormComponente(label, null, checkBox, 95 & 62, flag != 0, flag != 0);
      label = MainPvDav.IIiiIiiiiIIii("");
      checkBox = panel.getChkInformaClienteObrigatorio();
      // 3 & 5 is 1, so this row passes true twice, with 92 & 55 = 20 as its number.
      flag = 3 & 5;
      form.addFormComponente(label, null, checkBox, 92 & 55, flag != 0, flag != 0);
      label = JanelaTransacaoImpressao.IIiiIiiiiIIii("");
      checkBox = panel.getChkAgruparItensNaConferencia();
      flag = 3 >> 1;
      form.addFormComponente(label, null, checkBox, 126 & 61, flag != 0, flag != 0);
      // The two flags differ here: 5 >> 3 is 0 (false) while 5 >> 2 is 1 (true); 55 & 107 is 35.
      form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), panel.getCmbCalculoValorTotalCombinados(), 55 & 107, 5 >> 3 != 0, 5 >> 2 != 0);
      return form;
   }

   public UnicoEnumComboBox getCmbInformarGarcom() {
      if (this.cmbInformarGarcom == null) {
         this.cmbInformarGarcom = new UnicoEnumComboBox(ModoIdentificacaoGarcomGourmet.class, ModoIdentificacaoGarcomGourmet.getListaUsuario(), MainPvDav.IIiiIiiiiIIii(""));
      }

      return this.cmbInformarGarcom;
   }

   public UnicoCheckBox getChkInformaCliente() {
      if (this.chkInformaCliente == null) {
         this.chkInformaCliente = new UnicoCheckBox(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "");
      }

      return this.chkInformaCliente;
   }

   public UnicoCheckBox getChkInformaClienteObrigatorio() {
      if (this.chkInformaClienteObrigatorio == null) {
         this.chkInformaClienteObrigatorio = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
         // 3 & 4 is 0, so the box starts disabled, and nothing in this class enables it.
         this.chkInformaClienteObrigatorio.setEnabled((3 & 4) != 0);
      }

      return this.chkInformaClienteObrigatorio;
   }

   public UnicoCheckBox getChkAgruparItensNaConferencia() {
      if (this.chkAgruparItensNaConferencia == null) {
         this.chkAgruparItensNaConferencia = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""), "");
      }

      return this.chkAgruparItensNaConferencia;
   }

   public UnicoComboBox getCmbCalculoValorTotalCombinados() {
      if (this.cmbCalculoValorTotalCombinados == null) {
         this.cmbCalculoValorTotalCombinados = new UnicoComboBox("");
         UnicoComboBox combo = this.cmbCalculoValorTotalCombinados;
         // 1 ^ 3 is 2, matching the two items set at indexes 3 ^ 3 = 0 and 4 ^ 5 = 1.
         String[] itens = new String[1 ^ 3];
         itens[3 ^ 3] = JanelaTransacaoImpressao.IIiiIiiiiIIii("");
         itens[4 ^ 5] = MainPvDav.IIiiIiiiiIIii("");
         combo.setModel(new DefaultComboBoxModel(itens));
      }

      return this.cmbCalculoValorTotalCombinados;
   }
}
