/*
 * Defines the 6.10.64 change set, whose executa calls adicionarTabela once and then
 * adicionarColuna once, and both calls get their values from IiIIiiiiiiIiiI helpers.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

@DBChangeset("6.10.64")
public class ChangeSet32593 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // adicionarTabela completes before the adicionarColuna call below runs, and that call also
        // takes one argument from CalculoImpostoRateio.
        adicionarTabela(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        adicionarColuna(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
    }

}
