/*
 * Changeset tagged 6.9.46, the highest version value among these changesets. Its executa makes a
 * single adicionarColuna call with String arguments from DRECustosOperacionais.IiIIiiiiiiIiiI and
 * ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

@DBChangeset(value="6.9.46")
public class ChangeSet20173
  extends AbstractChangeSet
{
  /**
   * The body throws nothing itself. Any UnicoMensagemUsuarioException can come only from the
   * inherited call.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
  }
}
