/*
 * Schema change tagged with version "6.9.2" that makes one adicionarColuna call, with its
 * arguments taken from InformacaoCFECanc.IiIIiiiiiiIiiI and TransmissorNfceUtil.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@DBChangeset("6.9.2")
public class ChangeSet20771 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(InformacaoCFECanc.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
    }

}
