/*
 * Defines a sales-type table through the Tabela model. The constructor sets the table's two
 * identifying strings, the table type and a one-column primary key. adicionaColunas declares
 * fifteen columns in a fixed order, and adicionaChavesEstrangeiras declares six foreign keys.
 * Every column and key name comes from an IiIIiiiiiiIiiI call on GridMercafacilParam or
 * StatusTransmissaoNfce, so the actual text cannot be read in this file.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class PacoteLicencaTB extends Tabela {

    public PacoteLicencaTB() {
        // Both identifying strings are computed when the object is built, and TipoTabela.VENDAS is
        // passed as the table type.
        super(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                TipoTabela.VENDAS);
        // The key columns are passed as an array with a single entry, so the primary key covers
        // exactly one column.
        setChavePrimaria(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // This serial column is chained with notNull and notMostrarGrid, so it must always hold a
        // value and is marked as hidden from the grid; no other column in this table gets either
        // flag.
        serial("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        varChar(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 255);
        varChar(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 100);
        date(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // Precision 15 with scale 2 keeps two decimal places and leaves thirteen digits before the
        // point, so the largest value it can hold is 9999999999999.99.
        numeric(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 15, 2);
        date(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // Both smallInt columns are bound to EnumSimNao through classeEnum, so their stored
        // numbers are read as that enum.
        smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        text(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The six calls fall into two runs of three with the same argument pattern: calls one to
        // three match calls four to six.
        addChaveEstrangeira(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
    }

}
