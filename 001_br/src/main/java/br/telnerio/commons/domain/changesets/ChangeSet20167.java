/*
 * Changeset tagged 6.9.1 whose executa makes one adicionarTabela call and one adicionarColuna
 * call, with String arguments from IBSCBSMunRetorno and TotalizadorMDFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value="6.9.1")
public class ChangeSet20167
  extends AbstractChangeSet
{
  /**
   * Here the table call runs first, the reverse of ChangeSet20162. IBSCBSMunRetorno supplies both
   * the table argument and the column call's second argument.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarTabela(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
    adicionarColuna(TotalizadorMDFE.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
  }
}
