/*
 * Builds the edit form for a production machine record, placing code, inactive flag, description,
 * branch, line, machine type and setup-control fields on one UnicoForm. Each component is created
 * lazily by its getter on first call, so initComponent both creates and places them, and later
 * calls return the same instance. The branch and line combos are linked: leaving the branch editor
 * reloads the line combo, and that combo's loader asks ProducaoLinhaRN for the lines of the branch
 * currently selected. Description, branch and machine type are marked required through
 * setObrigatorio.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMaquina;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoLinhaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoTipoMaquinaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ProducaoMaquinaView extends UnicoFormPanel<ProducaoMaquina> {
   private UnicoCheckBox chkInativo;
   private UnicoTextField txtCodigo;
   private UnicoTextField txtDescricao;
   private UnicoAutoCompletionComboBox comboFilial;
   private UnicoAutoCompletionComboBox comboLinha;
   private UnicoAutoCompletionComboBox comboTipoMaquina;
   private UnicoCheckBox checkControleSetup;

   public ProducaoMaquinaView() {
      this.initComponent();
   }

   private void initComponent() {
      UnicoForm form = new UnicoForm();
      form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", this.getTxtCodigo(), 0x50 & 0x3F, Boolean.FALSE);
      form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), this.getChkInativo(), 0x7E & 0x1F, Boolean.TRUE);
      form.addFormComponente("", UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtDescricao(), 0x32 & 0x7F, Boolean.TRUE);
      // The branch combo is placed on the form only when the licence manager reports an enterprise
      // licence. Without one, the line loader still calls getComboFilial, which then creates the
      // combo off the form on first use.
      if (LicencaManager.getInstance().isEnterprise()) {
         form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getComboFilial(), 0x7E & 0x33, Boolean.TRUE);
      }
      form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getComboLinha(), 0x33 & 0x7E, Boolean.TRUE);
      form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getComboTipoMaquina(), 0x76 & 0x3B, Boolean.TRUE);
      form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", this.getCheckControleSetup(), 0x7F & 0x1E, Boolean.TRUE);
      this.add(form);
   }

   private UnicoTextField getTxtCodigo() {
      if (txtCodigo == null) {
         txtCodigo = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
         // The code field is registered with setComponenteSequenciador only once, because this
         // call sits inside the null check.
         this.setComponenteSequenciador(txtCodigo);
      }
      return txtCodigo;
   }

   private UnicoTextField getTxtDescricao() {
      if (txtDescricao == null) {
         txtDescricao = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
         txtDescricao.setObrigatorio(Boolean.TRUE);
      }
      return txtDescricao;
   }

   private UnicoCheckBox getChkInativo() {
      if (chkInativo == null) {
         chkInativo = new UnicoCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""));
      }
      return this.chkInativo;
   }

   private UnicoAutoCompletionComboBox getComboFilial() {
      if (this.comboFilial == null) {
         this.comboFilial = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null);
         this.comboFilial.setRegraNegocio(FilialRN.getInstance());
         // The listener sits on the combo's editor component. When focus leaves it, the line combo
         // refreshes so its options follow the branch that was just chosen.
         this.comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evento) {
               getComboLinha().atualizaDados();
            }
         });
         // This field is required, like description and machine type. The line combo is only
         // enabled and is not marked required.
         this.comboFilial.setObrigatorio(Boolean.TRUE);

      }
      return this.comboFilial;
   }

   private UnicoAutoCompletionComboBox getComboLinha() {
      if (comboLinha == null) {
         comboLinha = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x5775 & 0x2BBF);
         comboLinha.setRegraNegocio(ProducaoLinhaRN.getInstance());
         // This is the loader for the line combo's items. It reads the branch combo's value as a
         // Long at each load, not when the lambda is set, so the lines always match the branch
         // selected at that moment.
         comboLinha.setCarregarComboboxListener(() -> ProducaoLinhaRN.getInstance().getComboLinhaPorFilial(getComboFilial().getValorLong()));
         this.comboLinha.setEnabled(Boolean.TRUE);
      }
      return comboLinha;
   }

   private UnicoAutoCompletionComboBox getComboTipoMaquina() {
      if (this.comboTipoMaquina == null) {
         this.comboTipoMaquina = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 0x3BBF & 0x4776);
         this.comboTipoMaquina.setRegraNegocio(ProducaoTipoMaquinaRN.getInstance());
         this.comboTipoMaquina.setObrigatorio(Boolean.TRUE);

      }
      return this.comboTipoMaquina;
   }

   private UnicoCheckBox getCheckControleSetup() {
      if (this.checkControleSetup == null) {
         this.checkControleSetup = new UnicoCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
      }
      return this.checkControleSetup;
   }


}
