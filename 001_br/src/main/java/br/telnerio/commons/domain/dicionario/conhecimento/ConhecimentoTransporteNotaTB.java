/*
 * Declares the widest table of this group under TipoTabela.NOTAS_FISCAIS: a serial column, then
 * twenty columns mixing varchar, bigint, bytea, date and numeric types, and three foreign keys.
 * The names come from the IiIIiiiiiiIiiI helpers of BarCodeUtil and TomadorModerna. BarCodeUtil
 * supplies the first argument of every column call after the serial one.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConhecimentoTransporteNotaTB extends Tabela {

    public ConhecimentoTransporteNotaTB() {
        super(TomadorModerna.IiIIiiiiiiIiiI(""),
                BarCodeUtil.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(TomadorModerna.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();

        // This varchar is limited to 44 characters, the longest text column in this table.
        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 44);

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 9);

        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));

        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));

        // A binary bytea column; notMostrarGrid is chained on the returned column object, so it
        // affects only this column.
        bytea(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")).notMostrarGrid();

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 11);

        // The only date-typed column declared in any of these tables.
        date(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 3);

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 4);

        // A three-character column bound to the ModeloNotaFiscal enum through classeEnum; the
        // length of 3 caps each stored value.
        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 3).classeEnum(ModeloNotaFiscal.class);

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 20);

        varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 20);

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        // Unlike its neighbours, this numeric keeps three decimals: numeric(12, 3) allows 9
        // integer digits, so values reach 999999999.999.
        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 3);

        numeric(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), 12, 2);

        bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys; the first and third calls use the same helper order for their
        // arguments.
        addChaveEstrangeira(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TomadorModerna.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BarCodeUtil.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), "");
    }


}
