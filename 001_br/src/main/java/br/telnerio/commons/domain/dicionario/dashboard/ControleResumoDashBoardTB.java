/*
 * Declares a dashboard summary-control table filed under TipoTabela.OUTRAS. The constructor sets
 * its name and primary key, adicionaColunas lays out its columns, and adicionaChavesEstrangeiras
 * adds one foreign key. Like the configuration table, it is not marked resettable.
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

public class ControleResumoDashBoardTB extends Tabela {

    public ControleResumoDashBoardTB() {
        super(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // The first bigInt is hidden from the grid but may be null. The second bigInt is shown in
        // the grid and is required.
        bigInt(Bridge.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(Bridge.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).notNull();
        // The smallInt stores a GatilhoDashBoard value. The date column and the varChar of up to
        // 500 characters are required, while the text column is optional.
        smallInt(Bridge.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).classeEnum(GatilhoDashBoard.class);
        date("", Bridge.IiIIiiiiiiIiiI("")).notNull();
        text(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        varChar(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), 500).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), "", "");
    }
}
