/*
 * Change set marked 6.9.1 that creates one table in executa, named through a helper call on
 * FechamentoPdvParam, and adds no columns or scripts of its own.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

@DBChangeset(value = "6.9.1")
public class ChangeSet18491 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarTabela(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
    }
}
