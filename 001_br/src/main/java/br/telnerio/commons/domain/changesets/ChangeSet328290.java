/*
 * Schema-only changeset: executa calls adicionarColuna six times in a row. Each call uses the pair
 * of values returned by ContaClienteLocker.IiIIiiiiiiIiiI and WarehouseManager.IiIIiiiiiiIiiI. The
 * class does not override executarPatch, so it defines no data step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.ContaClienteLocker;

/**
 * The DBChangeset annotation tags this class with version 6.11.121.
 */
@DBChangeset("6.11.121")
public class ChangeSet328290 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

        adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
    }
}
