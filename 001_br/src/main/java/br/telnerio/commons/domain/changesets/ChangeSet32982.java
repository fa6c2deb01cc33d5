/*
 * Schema-only changeset whose executa adds one column. It passes the results of
 * VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI and Response.IiIIiiiiiiIiiI to adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import evlarix.integracao.anotaai.json.Response;

/**
 * The DBChangeset annotation uses version 6.10.74, the same value as ChangeSet32933.
 */
@DBChangeset("6.10.74")
public class ChangeSet32982 extends AbstractChangeSet {



    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
    }

}
