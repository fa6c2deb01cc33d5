/*
 * Adds two columns, then one table, then four more columns through the inherited helpers. The
 * names are taken from IiIIiiiiiiIiiI calls on RegistroFCompetenciaConsolidado and
 * ArquivoRemessaIntegracao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

@DBChangeset( value = "6.11.44" )
public class ChangeSet32466 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // These first two column calls run before the table is created, unlike the other changesets
      // here, which create the table first.
      adicionarColuna( RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI( "" ), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI( "" ), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI( "" ) );
      adicionarTabela( RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI( "" ) );
      // The last four calls pass a literal as the first argument and alternate the source of the
      // second argument between the two classes.
      adicionarColuna( "", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( "", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( "", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( "", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI( "" ) );
      }
   }
