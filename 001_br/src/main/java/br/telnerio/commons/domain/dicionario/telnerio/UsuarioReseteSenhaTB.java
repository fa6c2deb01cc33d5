/*
 * Defines a Tabela of type OUTRAS with a hidden serial key, five varchars, a required date, a
 * bigint and a hidden smallint bound to EnumSimNao, plus one foreign key. Names come from
 * IiIIiiiiiiIiiI on WarehouseManager and Visualizador.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class UsuarioReseteSenhaTB extends Tabela {

    public UsuarioReseteSenhaTB() {
        super(WarehouseManager.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(WarehouseManager.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {

        serial("", Visualizador.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // Like the others below, this width is a constant AND of two hex literals. Change the
        // whole expression, not one operand.
        varChar("", WarehouseManager.IiIIiiiiiiIiiI(""), 0x6cff & 0x13ff);
        varChar(Visualizador.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), 0x63ff & 0x1cff);
        varChar(Visualizador.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), 0x7eff & 0x1ff);
        // Besides the serial key, the date column is the only one marked notNull. Its first
        // argument is empty, as in the first varchar.
        date("", Visualizador.IiIIiiiiiiIiiI("")).notNull();
        bigInt(WarehouseManager.IiIIiiiiiiIiiI(""),Visualizador.IiIIiiiiiiIiiI(""));
        varChar(WarehouseManager.IiIIiiiiiiIiiI(""),Visualizador.IiIIiiiiiiIiiI(""), 0xbff & 0x74ff);
        varChar(WarehouseManager.IiIIiiiiiiIiiI(""),Visualizador.IiIIiiiiiiIiiI(""), 0x3dff & 0x42ff);

        // The smallint is hidden from the grid and then bound to EnumSimNao. Both calls chain on
        // the object returned for the column.
        smallInt(WarehouseManager.IiIIiiiiiiIiiI(""),Visualizador.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
    }


    @Override
    public void adicionaChavesEstrangeiras() {
        // Only one foreign key is declared, and its first and third names come from the
        // WarehouseManager lookup.
        addChaveEstrangeira(WarehouseManager.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "");
    }

}
