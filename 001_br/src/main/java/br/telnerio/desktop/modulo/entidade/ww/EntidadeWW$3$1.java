/*
 * Mass-edit dialog over the given selected ids that takes its entity type from the window owning
 * the listener that opened it.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

import java.util.List;

class EntidadeWW$3$1 extends JanelaAlterarEntidadesEmMassa {
   final EntidadeWW$3 outer;

   EntidadeWW$3$1(EntidadeWW$3 outer, List idsSelecionados) {
      this.outer = outer;
      super(idsSelecionados);
   }

   public TipoEntidade getTipoEntidade() {
      return this.outer.entidadeWW.tipoEntidade;
   }
}
