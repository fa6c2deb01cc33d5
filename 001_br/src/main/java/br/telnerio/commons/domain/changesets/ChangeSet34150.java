/*
 * Change set tagged "6.11.20" whose executa makes a single inherited alterarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

@DBChangeset("6.11.20")
public class ChangeSet34150 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from ArquivoRemessaIntegracao and the second from
        // FechamentoFinalizador, each through a static IiIIiiiiiiIiiI("") call.
        alterarColuna(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
    }
}
