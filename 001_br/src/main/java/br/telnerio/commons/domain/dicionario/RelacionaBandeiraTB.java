/*
 * Declares a Tabela in the CADASTROS category, with a serial primary key, two bigInt columns, an
 * enum-backed smallInt column and three hidden integer columns. The table has one foreign key.
 * Identifiers come from IiIIiiiiiiIiiI calls on TransactionConfirmRequest and StockBatch, and
 * setPodeResetar is enabled.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RelacionaBandeiraTB extends Tabela {

    public RelacionaBandeiraTB() {
        super(
                TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                StockBatch.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);

        setChavePrimaria(
                TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", StockBatch.IiIIiiiiiiIiiI("")).notNull();
        bigInt(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt column to TipoCartaoManual, so its stored numbers
        // correspond to that enum.
        smallInt(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI("")).classeEnum(TipoCartaoManual.class);
        // These three integer columns are all marked notMostrarGrid, as is the serial key column
        // in PromocaoScanntechCrmGrupoClienteTB.
        integer(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI("")).notMostrarGrid();
        integer(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI("")).notMostrarGrid();
        integer(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key, and its last argument is a literal empty string.
        addChaveEstrangeira(TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                StockBatch.IiIIiiiiiiIiiI(""),
                TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                "");
    }

}
