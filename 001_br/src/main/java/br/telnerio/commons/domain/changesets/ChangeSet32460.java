/*
 * Creates one table named through TcDadosServicoTecnos.IiIIiiiiiiIiiI, then adds four columns.
 * Each column takes its first argument from FiltroGridWrapper and its second from
 * TcDadosServicoTecnos.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;

@DBChangeset( value = "6.10.63" )
public class ChangeSet32460 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // The table is added before the column calls, and all four column calls share the same pair
      // of name sources.
      adicionarTabela( TcDadosServicoTecnos.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FiltroGridWrapper.IiIIiiiiiiIiiI( "" ), TcDadosServicoTecnos.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FiltroGridWrapper.IiIIiiiiiiIiiI( "" ), TcDadosServicoTecnos.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FiltroGridWrapper.IiIIiiiiiiIiiI( "" ), TcDadosServicoTecnos.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( FiltroGridWrapper.IiIIiiiiiiIiiI( "" ), TcDadosServicoTecnos.IiIIiiiiiiIiiI( "" ) );
      }
   }
