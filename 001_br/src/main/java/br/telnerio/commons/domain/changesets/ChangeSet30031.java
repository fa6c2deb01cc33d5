/*
 * A changeset tagged "6.10.29" whose executa makes a single adicionarTabela call, passing the text
 * from IdentificacaoCFE.obterTexto; any exception from that call is not caught and leaves executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.29")
public class ChangeSet30031 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(IdentificacaoCFE.obterTexto(""));
    }
}
