/*
 * Adds two columns through the inherited adicionarColuna helper, taking both arguments from
 * IiIIiiiiiiIiiI calls on TotalizadorMDFE and EnderecoSimples.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset( value = "6.10.62" )
public class ChangeSet32455 extends AbstractChangeSet
   {
   @Override
   public void executa() throws UnicoMensagemUsuarioException
      {
      // The only work is these two calls, with no table creation and no patch step overriding
      // executarPatch.
      adicionarColuna( TotalizadorMDFE.IiIIiiiiiiIiiI( "" ), EnderecoSimples.IiIIiiiiiiIiiI( "" ) );
      adicionarColuna( TotalizadorMDFE.IiIIiiiiiiIiiI( "" ), EnderecoSimples.IiIIiiiiiiIiiI( "" ) );
      }
   }
