/*
 * Defines a PAF_ECF table through the same five-argument Tabela constructor as the daily totals
 * table, but without setting the reset flag. It declares fifteen columns and two indexes. Most
 * lengths are constant bit expressions, evaluated below.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.anotaai.json.Item;

public class TotalizadorReducaoZTB extends Tabela {

    public TotalizadorReducaoZTB() {
        super(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), Boolean.TRUE, Item.obterTexto(""), TipoTabela.PAF_ECF);
        setChavePrimaria(ValoresNfIbsCbsIPM.obterTexto(""),"");
    }

    public void adicionaColunas() {
        serial("", Item.obterTexto("")).notNull();
        // This bigint comes right after the serial key column and is the only bigint in the table.
        bigInt(ValoresNfIbsCbsIPM.obterTexto(""), Item.obterTexto(""));
        date("", ValoresNfIbsCbsIPM.obterTexto(""));
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 62 & 0x55);
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 52 & 0x5F);
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 62 & 0x55);
        smallInt(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""));
        // The length 1 is written as a plain literal, not as an expression.
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 1);
        smallInt(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""));
        // 107 & 0x1E is 10, the same as 10 & 0x7F on the next line.
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 107 & 0x1E);
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 10 & 0x7F);
        // This is numeric(12, 2): 30 & 0x6D keeps 01100, which is 12, and 1 ^ 3 is 2.
        numeric(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 30 & 0x6D, 1 ^ 3);
        smallInt(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""));
        // 65 & 0x7E here and 97 & 0x5E on the next line both keep only bit 6, giving 64.
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 65 & 0x7E);
        varChar(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), 97 & 0x5E);
    }

    public void adicionaIndices() {
        // The first index takes five arguments and the second takes three, and both include an
        // empty string literal among them.
        addIndice(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), "", Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""));
        addIndice(Item.obterTexto(""), ValoresNfIbsCbsIPM.obterTexto(""), "");
    }

}
