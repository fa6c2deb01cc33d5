/*
 * Changeset tagged 6.9.1 whose executa makes two adicionarColuna calls, each taking its first
 * argument from ParametrosSFTPRecursosExternos and its second from IcmsCTe.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;

@DBChangeset(value="6.9.1")
public class ChangeSet20201
  extends AbstractChangeSet
{
  /**
   * The two calls have identical source expressions in the same order, so any difference lies only
   * in what the static calls return.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarColuna(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
    adicionarColuna(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
  }
}
