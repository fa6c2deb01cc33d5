/*
 * Creates one table through the inherited adicionarTabela helper, with the name taken from
 * TransactionStartRequest.IiIIiiiiiiIiiI. The class has no patch step and is tagged 6.11.121.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset( value = "6.11.121" )
public class ChangeSet323641 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      adicionarTabela( TransactionStartRequest.IiIIiiiiiiIiiI( "" ) );
      }
   }
