/*
 * Builds another PAF_ECF table with the same constructor form and reset permission as
 * TransferenciaContaClienteItemTB. Its columns are a serial id, three bigInt columns, a date, a
 * date-time, a numeric amount, a smallInt and a fixed-width character field. No foreign or unique
 * keys are declared.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TransferenciaContaClienteTB extends Tabela {

    public TransferenciaContaClienteTB() {
        super(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                BarCodeUtil.IiIIiiiiiiIiiI(""), true, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(BarCodeUtil.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        // Date-only column, distinct from the date-time column that follows.
        date("", BarCodeUtil.IiIIiiiiiiIiiI(""));
        dateTime(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        // Precision 12 and scale 2 allow up to 10 digits before the decimal point and 2 after, so
        // the largest value is 9999999999.99.
        numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), 12, 2);
        smallInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        // Under SQL character semantics this is fixed-width, so shorter values are padded with
        // spaces to 40.
        character(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), 40);
    }
}
