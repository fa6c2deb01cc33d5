/*
 * Creates one table named through ListaIDWrapper.IiIIiiiiiiIiiI, then adds three columns. Each
 * column takes its first argument from ItemDTO and its second from ListaIDWrapper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

@DBChangeset( value = "6.10.70" )
public class ChangeSet32452 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // The table comes first, ahead of the three column calls, within the single executa step.
      adicionarTabela( ListaIDWrapper.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( ItemDTO.IiIIiiiiiiIiiI( "" ), ListaIDWrapper.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( ItemDTO.IiIIiiiiiiIiiI( "" ), ListaIDWrapper.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( ItemDTO.IiIIiiiiiiIiiI( "" ), ListaIDWrapper.IiIIiiiiiiIiiI( "" ) );
      }
   }
