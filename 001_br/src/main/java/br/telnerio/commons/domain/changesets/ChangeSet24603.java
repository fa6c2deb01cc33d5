/*
 * Changeset with DBChangeset value 6.9.181 whose executa makes two adicionarColuna calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.ComprovanteEntrega;

@DBChangeset("6.9.181")
public class ChangeSet24603 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Both calls take IBSCBSGrupo's string first and ComprovanteEntrega's string second. The
      // second call starts only after the first returns and is skipped if the first throws.
      adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
      adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
   }
}
