/*
 * Lays out the production mask form: code, description, mask type from the TipoProducaoMascara
 * enum, the mask text and a read-only hint line. initComponente calls each lazy getter in layout
 * order, so every field is built once and placed once. The mask text is the only field marked
 * required, and ProducaoMascaraTransacao validates its content again before saving.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.enuns.producao.TipoProducaoMascara;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMascara;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

public class ProducaoMascaraView extends UnicoFormPanel<ProducaoMascara> {
   private UnicoTextField txtCodigo;
   private UnicoTextField txtDescricao;
   private UnicoEnumComboBox<TipoProducaoMascara> comboTipo;
   private UnicoTextField txtMascara;
   private UnicoTextField txtDica;

   public ProducaoMascaraView() {
      initComponente();
   }

   private void initComponente() {
     UnicoForm form = new UnicoForm();
     form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getTxtCodigo(), 0x18 & 0x77, Boolean.TRUE);
     form.addFormComponente("", ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtDescricao(), 0x36 & 0x7B, Boolean.TRUE);
     form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getComboTipo(), 0x59 & 0x3F, Boolean.TRUE);
     form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtMascara(), 0x3F & 0x72, Boolean.TRUE);
     form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTxtDica(), 0x4E & 0x77, 0, Boolean.FALSE,Boolean.TRUE);
     this.add(form);
   }

   private UnicoTextField getTxtCodigo() {
      if (txtCodigo == null) {
         txtCodigo = new UnicoTextField(WindowListenerBuilder.IIiiIiiiiIIii(""));
         // The code field is registered as the sequencer component inside the null check, so
         // repeated getter calls do not register it again.
         setComponenteSequenciador(txtCodigo);
      }
      return txtCodigo;
   }

   private UnicoTextField getTxtDescricao() {
      if (txtDescricao == null) {
         // Description is not marked required in this form.
         txtDescricao = new UnicoTextField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
      }
      return txtDescricao;
   }

   private UnicoEnumComboBox<TipoProducaoMascara> getComboTipo() {
      if (comboTipo == null) {
         // The combo is given the enum class itself rather than a list of values.
         comboTipo = new UnicoEnumComboBox<>(TipoProducaoMascara.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
      }
      return comboTipo;
   }

   private UnicoTextField getTxtMascara() {
      if (txtMascara == null) {
         txtMascara = new UnicoTextField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
         // The mask is required here and checked again on save, where an empty or invalid pattern
         // raises a user message.
         txtMascara.setObrigatorio(Boolean.TRUE);
      }
      return txtMascara;
   }

   private UnicoTextField getTxtDica() {
      if (txtDica == null) {
         // The hint shows a fixed default text. Because it is neither editable nor focusable, the
         // user cannot change it, and Swing focus traversal skips it.
         txtDica = new UnicoTextField(0x6DC9 & 0x1A3E, WindowListenerBuilder.IIiiIiiiiIIii(""));
         txtDica.setValorDefault(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
         txtDica.setEditable(Boolean.FALSE);
         txtDica.setFocusable(Boolean.FALSE);
      }
      return txtDica;
   }
}
