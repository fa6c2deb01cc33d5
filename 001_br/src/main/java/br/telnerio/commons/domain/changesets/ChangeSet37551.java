/*
 * Changeset 6.11.55 makes three adicionarColuna calls in executa. The first argument of each comes
 * from FluxoCaixaProjecao and the second from TcInfRpsGinfes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

@DBChangeset("6.11.55")
public class ChangeSet37551 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(FluxoCaixaProjecao.IiIIiiiiiiIiiI("\uE5AC"), TcInfRpsGinfes.IiIIiiiiiiIiiI("\uE5B4"));
        adicionarColuna(FluxoCaixaProjecao.IiIIiiiiiiIiiI("\uE5AF"), TcInfRpsGinfes.IiIIiiiiiiIiiI("\uE5BE"));
        // This call repeats the first call's first argument with a different second string, so two
        // of the three calls share that first argument.
        adicionarColuna(FluxoCaixaProjecao.IiIIiiiiiiIiiI("\uE5AC"), TcInfRpsGinfes.IiIIiiiiiiIiiI("\uE5BD"));
    }
}
