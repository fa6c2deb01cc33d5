/*
 * Form panel for a TipoProblema with a code field, an inactive checkbox and a description field,
 * all placed in one UnicoForm that is then added to the panel. The code field serves as both the
 * sequencer component and the default component, and both text fields are marked as required.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.TipoProblema;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

public class TipoProblemaView extends UnicoFormPanel<TipoProblema> {
   public static final long serialVersionUID = -8487496812758037607L;
   private UnicoTextField txtCodigo;
   private UnicoTextField txtDescricao;
   private UnicoCheckBox chkInativo;

   public TipoProblemaView() {
      this.initComponents();
   }

   /**
    * The boolean arguments fold to constants: setObrigatorio receives true for both text fields.
    * The last addFormComponente argument is false for the code row and true for the checkbox and
    * description rows, and the numeric arguments evaluate to 12, 12 and 50.
    */
   private void initComponents() {
      this.txtCodigo = new UnicoTextField("");
      this.setComponenteSequenciador(this.txtCodigo);
      this.setComponentDefault(this.txtCodigo);
      this.txtCodigo.setObrigatorio(3 != 0);
      this.chkInativo = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
      this.txtDescricao = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
      this.txtDescricao.setObrigatorio(-(-1) != 0);
      UnicoForm panel = new UnicoForm("");
      panel.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", this.txtCodigo, 0x3c & 0x4f, (3 & 4) != 0);
      panel.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", this.chkInativo, 0x5e & 0x2d, 3 >> 1 != 0);
      panel.addFormComponente("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.txtDescricao, 0x72 & 0x3f, (4 ^ 5) != 0);
      this.add(LogCampoItem.IIiiIiiiiIIii(""), panel, -(-1) != 0);
   }
}
