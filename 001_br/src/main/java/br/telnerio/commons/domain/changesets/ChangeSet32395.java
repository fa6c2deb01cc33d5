/*
 * Adds one table and then four columns through the inherited helpers, with names taken from
 * IiIIiiiiiiIiiI calls on ProtestoItau and Item.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import evlarix.integracao.anotaai.json.Item;

@DBChangeset( value = "6.10.65" )
public class ChangeSet32395 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // The table is created before any of the column additions that follow.
      adicionarTabela( ProtestoItau.IiIIiiiiiiIiiI( "" ) );
      // The first two calls pass a literal as the second argument, and the last two pass an
      // IiIIiiiiiiIiiI result.
      adicionarColuna( Item.IiIIiiiiiiIiiI( "" ), "" );
      adicionarColuna( ProtestoItau.IiIIiiiiiiIiiI( "" ), "" );
      adicionarColuna( Item.IiIIiiiiiiIiiI( "" ), ProtestoItau.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( Item.IiIIiiiiiiIiiI( "" ), ProtestoItau.IiIIiiiiiiIiiI( "" ) );
      }
   }
