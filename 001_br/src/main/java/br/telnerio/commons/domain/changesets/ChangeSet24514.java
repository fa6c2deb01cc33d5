/*
 * Changeset with DBChangeset value 6.9.156 whose executa makes three adicionarColuna calls in a
 * row.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * ChangeSet24238 and ChangeSet24348 carry the same 6.9.156 value.
 */
@DBChangeset("6.9.156")
public class ChangeSet24514 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Each of the three calls takes EnderecoCobrancaREST's string first and
      // ParametrosProducaoEvlarix's second, calling IiIIiiiiiiIiiI("") afresh every time, and they
      // run in source order.
      adicionarColuna(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
      adicionarColuna(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
      adicionarColuna(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
   }
}
