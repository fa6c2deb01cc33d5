/*
 * Declares a CADASTROS table through Tabela with five columns and one foreign key, with
 * identifiers from IiIIiiiiiiIiiI on SGBDManager and FileUtilDesktop; it defines no unique keys.
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PermissaoDashBoardTB extends Tabela {


    public PermissaoDashBoardTB() {
        super(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(SGBDManager.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        // Unlike the two distribution tables, this serial column is not hidden from the grid.
        serial("", FileUtilDesktop.IiIIiiiiiiIiiI("")).notNull();
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""));
        integer(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""));
        // Apart from the serial, the smallInt is the only column marked notNull.
        smallInt(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")).notNull();
        varChar(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), 100);
    }

    public void adicionaChavesEstrangeiras() {
        // The table's single foreign key is added without an atributos call.
        addChaveEstrangeira(SGBDManager.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), "");
    }

}
