/*
 * Schema change tagged with version "6.9.53" that makes one adicionarColuna call, with its
 * arguments taken from NfceMensagemUtil.IiIIiiiiiiIiiI and
 * TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.NfceMensagemUtil;

@DBChangeset("6.9.53")
public class ChangeSet20946 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(NfceMensagemUtil.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
    }

}
