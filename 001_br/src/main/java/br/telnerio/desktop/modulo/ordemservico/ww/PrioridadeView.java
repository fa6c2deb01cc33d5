/*
 * Form panel for editing a Prioridade. It has a code field, a description field, a numeric weight
 * field and an inactive checkbox. The code, description and weight fields are marked required. All
 * four are placed on a single UnicoForm, which is then added to the panel.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.Prioridade;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

public class PrioridadeView extends UnicoFormPanel<Prioridade> {
   public static final long serialVersionUID = -9144544563659121172L;
   /**
    * The components are created in initComponents, so they are null until the constructor has run.
    */
   private UnicoTextField txtCodigo;
   private UnicoTextField txtDescricao;
   private UnicoNumberField txtPeso;
   private UnicoCheckBox chkInativo;

   public PrioridadeView() {
      this.initComponents();
   }

   private void initComponents() {
      this.txtCodigo = new UnicoTextField("");
      // The code field is registered as both the sequencer component and the default component,
      // and it is the first entry on the form.
      this.setComponenteSequenciador(this.txtCodigo);
      this.setComponentDefault(this.txtCodigo);
      this.txtCodigo.setObrigatorio(true);
      this.chkInativo = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
      this.txtDescricao = new UnicoTextField(GeraHelpSet.IIiiIiiiiIIii(""));
      this.txtDescricao.setObrigatorio(true);
      this.txtPeso = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
      this.txtPeso.setObrigatorio(true);
      // Each component is added with two texts, a numeric size and a flag; only the code field is
      // passed false.
      UnicoForm form = new UnicoForm("");
      form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), "", this.txtCodigo, 12, false);
      form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.chkInativo, 12, true);
      form.addFormComponente("", GeraHelpSet.IIiiIiiiiIIii(""), this.txtDescricao, 50, true);
      form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.txtPeso, 12, true);
      this.add(NfseManagerView.IIiiIiiiiIIii(""), form, true);
   }
}
