/*
 * Shows an auto-completing combo of one entity's addresses next to a button. Pressing the button
 * turns the selected entry into an address and contact and passes them to the abstract
 * carregarEnderecoAdicional(Endereco, Contato), which subclasses implement. Combo rows come from
 * EntidadeEnderecoAdicionalRN.getComboPorEntidade for the current entity. When that entity has a
 * non-empty main delivery address, its delivery contact name is also inserted at index 0.
 * setEntidade with reload must run before the combo reflects an entity, and each load resets the
 * flag the button handler uses to read index 0.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeEnderecoAdicional;
import br.telnerio.commons.domain.regranegocio.EntidadeEnderecoAdicionalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public abstract class ComboEnderecoAdicionalEntidade extends UnicoForm implements UnicoComponent {
   private UnicoAutoCompletionComboBox comboEndereco;
   private UnicoButton botaoCarregarEnderecoAdicional;
   private Entidade entidade;
   /**
    * Recomputed on each combo load; true means index 0 is the entity's main delivery entry, not a
    * stored additional address.
    */
   private boolean possuiEnderecoEntregaPrincipal;

   public ComboEnderecoAdicionalEntidade(int linha) {
      this.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, this.getComboEndereco(), linha, false, false);
      this.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), this.getBotaoCarregarEnderecoAdicional(), 15, true);
      this.setMargem(0, 0, 0, 0);
   }

   public UnicoAutoCompletionComboBox getComboEndereco() {
      if (this.comboEndereco == null) {
         this.comboEndereco = new UnicoAutoCompletionComboBox(AgendamentoUtil.IIiiIiiiiIIii(""), null) {
            @Override
            protected void carregaCombo() {
               super.carregaCombo();
               // Evaluated after super loads the rows, so the flag always matches the list just
               // built.
               ComboEnderecoAdicionalEntidade.this.possuiEnderecoEntregaPrincipal = ComboEnderecoAdicionalEntidade.this.entidade != null && !Util.stringNullOrEmpty(ComboEnderecoAdicionalEntidade.this.entidade.getEnderecoEntrega().getEndereco());
               // The main delivery address is offered as the first entry
               if (ComboEnderecoAdicionalEntidade.this.possuiEnderecoEntregaPrincipal) {
                  this.insertItemAt(ComboEnderecoAdicionalEntidade.this.entidade.getContatoEntrega().getNome(), 0);
               }

               // Preselects the first row so the button has a choice; an empty list leaves nothing
               // selected.
               if (ComboEnderecoAdicionalEntidade.this.comboEndereco.getItemCount() > 0) {
                  ComboEnderecoAdicionalEntidade.this.comboEndereco.setSelectedIndex(0);
               }

            }
         };
         this.comboEndereco.setCarregarComboboxListener(() -> {
            // With no entity set, null is passed as the id.
            return EntidadeEnderecoAdicionalRN.getInstance().getComboPorEntidade(this.entidade != null ? this.entidade.getId() : null);
         });
      }

      return this.comboEndereco;
   }

   public UnicoButton getBotaoCarregarEnderecoAdicional() {
      if (this.botaoCarregarEnderecoAdicional == null) {
         this.botaoCarregarEnderecoAdicional = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
         this.botaoCarregarEnderecoAdicional.addActionListener((e) -> {
            this.carregarEnderecoAdicional();
         });
      }

      return this.botaoCarregarEnderecoAdicional;
   }

   private void carregarEnderecoAdicional() {
      Endereco endereco = null;
      Contato contato = null;
      // Example: if the flag is true and index 0 is selected, the entity's own delivery address
      // and contact are used, with no lookup.
      if (this.possuiEnderecoEntregaPrincipal && this.getComboEndereco().getSelectedIndex() == 0) {
         endereco = this.entidade.getEnderecoEntrega();
         contato = this.entidade.getContatoEntrega();
      } else {
         // Otherwise the combo's long value is taken as an additional-address id; a null or zero
         // id leaves both values null.
         if (!Util.longNullOuZero(this.getComboEndereco().getValorLong())) {
            EntidadeEnderecoAdicional enderecoAdicional = EntidadeEnderecoAdicionalRN.getInstance().buscarPorId(this.getComboEndereco().getValorLong());
            if (enderecoAdicional != null) {
               endereco = enderecoAdicional.getEndereco();
               contato = enderecoAdicional.getContato();
            }
         }

      }

      // The subclass is called even when both are null, such as when nothing is selected or the id
      // is not found.
      this.carregarEnderecoAdicional(endereco, contato);
   }

   public abstract void carregarEnderecoAdicional(Endereco endereco, Contato contato);

   /**
    * With recarregarCombo false, the old rows and flag stay until the next load, so index 0 may
    * still refer to the previous entity.
    */
   public void setEntidade(Entidade entidade, boolean recarregarCombo) {
      this.entidade = entidade;
      if (recarregarCombo) {
         this.getComboEndereco().atualizaDados();
      }

   }
}
