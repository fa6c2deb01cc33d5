/*
 * Combo of an entity's additional addresses that copies a picked address and its contact into the
 * DAV view's delivery fields. A null address leaves the address fields untouched and a null
 * contact leaves the phone fields untouched, so either part can be loaded alone.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.desktop.modulo.entidade.ww.ComboEnderecoAdicionalEntidade;

import java.util.Objects;

class DavView$5 extends ComboEnderecoAdicionalEntidade {
   final DavView davView;

   DavView$5(DavView view, int size) {
      Objects.requireNonNull(view);
      this.davView = view;
      super(size);
   }

   public void carregarEnderecoAdicional(Endereco endereco, Contato contato) {
      if (endereco != null) {
         this.davView.getTxtCEPEntrega().setValor(endereco.getCep());
         this.davView.getTxtEnderecoEntrega().setValor(endereco.getEndereco());
         this.davView.getTxtComplementoEntrega().setValor(endereco.getComplemento());
         // The state is set before the city, so any city reload triggered by the state runs before
         // the city value is applied.
         this.davView.getComboEstadoEntrega().setValor(endereco.getIdEstado());
         this.davView.getComboCidadeEntrega().setValor(endereco.getIdCidade());
         this.davView.getTxtNumeroEnderecoEntrega().setValor(endereco.getNumero());
         this.davView.getTxtBairroEntrega().setValor(endereco.getBairro());
      }

      if (contato != null) {
         this.davView.getTxtFoneEntrega().setValor(contato.getTelefone());
         this.davView.getTxtCelularEntrega().setValor(contato.getCelular());
      }

   }
}
