/*
 * Defines a resettable table of type OUTRAS on Tabela. It has a serial column hidden from grids,
 * two bigint columns and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GrupoObservacaoTB extends Tabela {
    
    public GrupoObservacaoTB() {
        super(GrupoIBSUF.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(GrupoIBSUF.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", WarehouseManager.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Neither bigint calls notNull, so both columns may hold null.
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras(){
        // Each addChaveEstrangeira call declares its own foreign key, so the table relates to its
        // targets independently rather than through one composite key.
        addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(WarehouseManager.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "");
    }

}
