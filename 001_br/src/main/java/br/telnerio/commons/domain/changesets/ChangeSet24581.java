/*
 * Changeset with DBChangeset value 6.9.188 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.blocox.BlocoXPendenteResponse;

@DBChangeset("6.9.188")
public class ChangeSet24581 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // BlocoXPendenteResponse supplies the first argument and InformacaoResponsavelTecnicoSEFAZ
      // the second, each from IiIIiiiiiiIiiI("") and evaluated left to right before the call.
      adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
   }
}
