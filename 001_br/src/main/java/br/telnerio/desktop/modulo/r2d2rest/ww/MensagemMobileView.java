/*
 * Form panel for editing a mobile message: a mandatory one-line description field and a mandatory
 * multi-line message area sit in one form, which is added to this panel. Each field is built
 * lazily by its getter and cached in a field. Because of that, initComponents, run once by the
 * constructor, places the same instances that the getters return later.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.domain.pojo.MensagemMobile;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.util.ShortCutUtil;

public class MensagemMobileView extends UnicoFormPanel<MensagemMobile> {

   private UnicoTextArea editMensagem;
   private UnicoTextField editDescricao;
   
   public MensagemMobileView() {
      super(null, ImportarPedidoRN.IIiiIiiiiIIii(""));
      initComponents();
   }
   
   public void initComponents() {
      // thisPainel is this panel typed as UnicoFormPanel<MensagemMobile>, and the add call on it
      // places the finished form inside the panel.
      UnicoFormPanel<MensagemMobile> thisPainel = this;
      
      UnicoForm formDados = new UnicoForm("");
      formDados.addFormComponente("", ShortCutUtil.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
      formDados.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditMensagem(), 100, 20, true);
      thisPainel.add(ImportarPedidoRN.IIiiIiiiiIIii(""), formDados, true);
   }   
   
   private UnicoTextArea getEditMensagem() {
      if (editMensagem == null) {
         editMensagem = new UnicoTextArea(ShortCutUtil.IIiiIiiiiIIii(""));
         editMensagem.setObrigatorio(true);
      }
      return editMensagem;
   }
   
   private UnicoTextField getEditDescricao() {
      if (editDescricao == null) {
         editDescricao = new UnicoTextField(ImportarPedidoRN.IIiiIiiiiIIii(""));
         editDescricao.setObrigatorio(true);
      }
      return editDescricao;
   }

}
