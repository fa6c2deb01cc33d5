/*
 * Registers the entrega direta feature under the EXPEDICAO license. Its menu, preference and task
 * hooks are all empty, so it supplies only its identity and whether it is active.
 */
package br.telnerio.commons.modulo.expedicao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeEntregaDireta implements InterfaceFuncionalidade {
   public List<ProdutoLicenca> getLicencas() {
      // Arrays.asList returns a fixed-size list with one license, so adding to or removing from
      // the result throws.
      return Arrays.asList(ProdutoLicenca.EXPEDICAO);
   }

   public void carregarMenu(BaseUnicoMenu pilhaMenu) {
   }

   public void carregarAtalhoMenu(BaseUnicoMenu pilhaMenu) {
   }

   public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
   }

   public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
   }

   public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
   }

   @Override
   public boolean isAtivado() {
      // The feature is active only if the inherited license check and feature-enabled check both
      // pass. The second is not evaluated when the first fails.
      return this.isLicenciado() && this.isFuncionalidadeAtivo();
   }

   public Funcionalidade getFuncionalidade() {
      return Funcionalidade.ENTREGA_DIRETA;
   }

   public List<Funcionalidade> getFuncionalidadesAgregadas() {
      // The result is null, not an empty list, so callers must check it before use.
      return null;
   }

   public boolean isValorDefault() {
      return false;
   }
}
