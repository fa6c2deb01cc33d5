/*
 * Declares a changeset tagged 6.11.59 whose executa makes one adicionarColuna call, taking its
 * first argument from FechamentoFinalizador and its second from TcInfDeclaracaoPrestacaoServico2.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;

@DBChangeset("6.11.59")
public class ChangeSet37793 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing here catches an exception from the helper, so it leaves executa unchanged.
        adicionarColuna(FechamentoFinalizador.decodificar(""),TcInfDeclaracaoPrestacaoServico2.decodificar(""));
    }
}
