/*
 * Defines ChangeSet344822 under version "6.11.125", with two hooks: executa calls adicionarColuna
 * once, and executarPatch runs one native SQL update through SqlNativo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import evlarix.pojo.ParametrosProducaoEvlarix;

@DBChangeset(
   value = "6.11.125"
)
public class ChangeSet344822 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      // The first argument is a literal rather than a computed string; the second comes from
      // ParametrosProducaoEvlarix.
      this.adicionarColuna("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
   }

   public void executarPatch() throws UnicoMensagemUsuarioException {
      // The statement text is computed from ProdutoAtualizadoIMendes, and executaUpdate runs it
      // once per call of executarPatch.
      SqlNativo sql = new SqlNativo(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
      sql.executaUpdate();
      sql.close();
   }
}
