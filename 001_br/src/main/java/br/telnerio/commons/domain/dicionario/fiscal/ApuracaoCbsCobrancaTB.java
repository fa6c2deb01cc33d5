/*
 * Defines a NOTAS_FISCAIS table: the constructor names it, sets its primary key and marks it with
 * setPodeResetar, adicionaColunas declares a serial column followed by varChar, dateTime, bigInt,
 * integer, numeric and text columns, and adicionaIndices adds one index built from four arguments.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CanalCobrancaCreditoCbs;

public class ApuracaoCbsCobrancaTB extends Tabela {

    public ApuracaoCbsCobrancaTB() {
        super(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), "");
        // The reset flag is set in the constructor together with the name and primary key.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 8);
        varChar(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 14);
        varChar(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 100);
        dateTime(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        bigInt(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        varChar(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 100);
        // Unlike the enum columns in the other tables, which are varChar, this column linked to
        // CanalCobrancaCreditoCbs is declared as integer.
        integer(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(CanalCobrancaCreditoCbs.class);
        varChar(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 150);

        integer(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        // numeric takes the sizes 15 and 2 after its two name arguments; it is the only numeric
        // column in this table.
        numeric("", TcInfRpsGinfes.IiIIiiiiiiIiiI(""), 15, 2);
        // The text column takes no length argument and is flagged notMostrarGrid, like the serial
        // column.
        text(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaIndices() {
        // The index is declared in its own hook, apart from the columns, with four arguments taken
        // from the two classes' static calls.
        addIndice(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
    }
}
