/*
 * A changeset tagged "6.10.19" whose executa makes two adicionarColuna calls. Each takes its first
 * argument from OtherFee.obterTexto and its second from RetornoIPM.obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.food99.json.OtherFee;

@DBChangeset("6.10.19")
public class ChangeSet30121 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(OtherFee.obterTexto(""), RetornoIPM.obterTexto(""));
        // This runs only if the previous call returns without throwing.
        adicionarColuna(OtherFee.obterTexto(""), RetornoIPM.obterTexto(""));
    }
}
