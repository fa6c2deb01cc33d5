/*
 * Declares an OUTRAS table with two required serial columns, a 40-character text column, an
 * unbounded text column and a bytea column, plus one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import evdemex.helper.ConsultaDAVHelper;

public class JobExecutorFileTB extends Tabela {

    public JobExecutorFileTB() {
        super(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // A second serial column, also required and kept out of the grid.
        serial(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notNull()
                .notMostrarGrid();
        varChar(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 40)
                .notMostrarGrid();
        text(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        // The bytea column is hidden from the grid, which leaves the unbounded text column above
        // as the only column shown there.
        bytea(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The only foreign key; its first and third arguments both come from the same helper.
        addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""),
                AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
    }

}
