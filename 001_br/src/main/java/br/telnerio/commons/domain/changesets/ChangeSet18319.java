/*
 * Schema change set marked with DBChangeset value 6.9.1. Its executa does no structural work, and
 * adicionarScripts queues one SQL script whose text comes from a helper call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.InfoCargaBase;

@DBChangeset(value = "6.9.1")
public class ChangeSet18319 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {

   }

   @Override
   public void adicionarScripts() {
      addScript(InfoCargaBase.IiIIiiiiiiIiiI(""));
   }
}
