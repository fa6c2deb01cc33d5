/*
 * Defines a TipoTabela.OUTRAS table. The constructor sets its identifying values and primary key.
 * adicionaColunas declares a serial key, a bigInt, four 255-character varChar columns, a text
 * column and a dateTime. adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.ferramentas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LogEmailTB extends Tabela {

    public LogEmailTB() {
        super(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(FiltroGridWrapper.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Apart from the serial key, no column in this table is chained with notNull or
        // notMostrarGrid.
        bigInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        varChar(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
                255);
        varChar(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
                255);
        varChar(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
                255);
        varChar(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
                255);
        // text is used for the one string column declared without a length, unlike the four
        // 255-limited varChar columns above.
        text(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dateTime(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
    }// fim adicionaColunas

    /**
     * A single addChaveEstrangeira call, so this table registers one foreign key. The other
     * overrides in this package register two or three.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(FiltroGridWrapper.IiIIiiiiiiIiiI(""),
                NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), "", "");
    }

}
