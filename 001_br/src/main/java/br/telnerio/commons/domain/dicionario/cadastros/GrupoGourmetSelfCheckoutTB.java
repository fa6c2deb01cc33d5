/*
 * Defines a resettable CADASTROS table on Tabela with a primary key and ten columns. Its foreign
 * key also carries a description. Two bytea columns, each followed by a 1024-character varchar,
 * are all hidden from grids.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoGrupoGourmetSelfCheckout;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GrupoGourmetSelfCheckoutTB extends Tabela {

    public GrupoGourmetSelfCheckoutTB() {
        super(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
        setChavePrimaria(WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This bigint has no notNull call, so the column accepts nulls.
        bigInt("", WarehouseManager.IiIIiiiiiiIiiI(""));
        varChar(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), 50);
        // classeEnum binds this smallint to TipoGrupoGourmetSelfCheckout.
        smallInt(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")).classeEnum(TipoGrupoGourmetSelfCheckout.class);
        bigInt(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        smallInt(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        // Each binary column is followed by a 1024-character varchar, and all four of these
        // columns are kept out of grids.
        bytea(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),1024).notMostrarGrid();
        bytea(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),1024).notMostrarGrid();
    }
    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the plain foreign keys in the other tables, this one also sets a descricao on the
        // key.
        addChaveEstrangeira(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), "").descricao(WarehouseManager.IiIIiiiiiiIiiI(""));
    }

}
