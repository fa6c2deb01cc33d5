/*
 * Declares a dashboard configuration table filed under TipoTabela.OUTRAS. The constructor names
 * the table and sets its primary key, adicionaColunas lays out its columns, and
 * adicionaChavesEstrangeiras adds one foreign key. Unlike the CRM type tables, it never calls
 * setPodeResetar(true), so the constructor does not mark it as resettable.
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class ConfiguracaoDashBoardTB extends Tabela {

    public ConfiguracaoDashBoardTB() {
        super(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // The bigInt and the varChar of up to 100 characters are the only columns marked notNull
        // apart from the serial, so every row needs both of them.
        bigInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).notNull();
        varChar(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),100).notNull();
        // The first smallInt follows TipoFiltroDataDashBoard. The other two smallInts, the integer
        // and the text column have no enum binding and no not-null rule here.
        smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).classeEnum(TipoFiltroDataDashBoard.class);
        smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        integer(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        text(ValoresCbsIPM.IiIIiiiiiiIiiI(""),LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the table's only foreign key.
        addChaveEstrangeira(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "", "");
    }
}
