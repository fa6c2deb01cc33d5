/*
 * Changeset marked 6.12.46 whose executa makes four alterarColuna calls in source order. Each call
 * pairs a name from FechamentoFaturamentoFormaPagamento's static helper with one from
 * ContainerContaRest's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import evlarix.pojo.ContainerContaRest;

@DBChangeset(value = "6.12.46")
public class Changeset421451 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing here is caught, so if any call fails, the exception propagates and the calls
        // after it do not run.
        alterarColuna(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
        alterarColuna(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
        alterarColuna(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
        alterarColuna(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
    }
}
