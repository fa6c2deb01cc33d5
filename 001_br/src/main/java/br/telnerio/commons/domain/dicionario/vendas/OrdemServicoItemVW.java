/*
 * Declares a database view as a subclass of Visao: the constructor hands two values to the
 * superclass, adicionaColunas declares the view's columns one call at a time,
 * adicionaChavesEstrangeiras adds nothing, and getSQL returns the view's query text. Every column
 * call takes its two leading arguments from ImportacaoBase.IiIIiiiiiiIiiI and
 * ErroAlertaResponse.IiIIiiiiiiIiiI, each given an empty string. The type is chosen by which
 * inherited method is called (bigInt, varChar, date, dateTime, text, numeric, smallInt, bytea),
 * and varChar and numeric also take integer sizes. The calls run strictly in source order, so
 * moving a line changes the position of that column relative to the others.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

public class OrdemServicoItemVW extends Visao {

    /**
     * Passes the same pair of helper results the column calls use up to Visao, so the superclass
     * gets its two values before any column is declared.
     */
    public OrdemServicoItemVW() {
        super(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Most size arguments are written as constant bit or shift expressions and fold to plain
     * integers at compile time. The comments below give the values they reduce to, so a length can
     * be checked or changed without working out the masks by hand.
     */
    @Override
    public void adicionaColunas() {
        // The first column is a bigInt, which takes no size argument, only the two helper results.
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        // 0x35 & 0x5e keeps only the bits the two masks share: 0011 0101 & 0101 1110 = 0001 0100,
        // so this column's length is 20.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x35 & 0x5e);
        // Three date columns follow. Like bigInt and text, date takes no size argument.
        date(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        date(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        date(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        // 0x3c & 0x7F leaves 0x3c unchanged, because 0x7F covers all seven of its bits, so the
        // length is 60.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x3c & 0x7F);
        text(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        // 0x3f & 0x7c gives 0x3c, 0x7d & 0x3e gives 0x3c and 0x7e & 0x3d gives 0x3c, so this call
        // and the next two all declare length 60.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x3f & 0x7c);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x7d & 0x3e);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x7e & 0x3d);
        // 0x7f & 0x32 keeps 0x32, which is 50. The next call, 0x37 & 0x7a = 0011 0010, is also 50.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x37 & 0x7a);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x75 & 0x1e);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x3e & 0x5f);
        // Four dateTime columns in a row, each with no size argument.
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));

        // The block below starts with bigInt and text columns and goes on to the first numeric
        // declarations.
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        text(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        text(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        // numeric takes two trailing integers after the helper results. Here 0x51 & 0x3e = 0001
        // 0000 = 16 and 5 >> 1 = 2, so the pair is 16 and 2.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x51 & 0x3e,
                5 >> 1);
        // 0x7c & 0x13 also yields 16 and the second value is again 5 >> 1 = 2, the same pair as
        // the call above.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x7c & 0x13,
                5 >> 1);
        // 0x12 & 0x7d = 16, and 1 ^ 3 flips bit 1 of 3 to give 2, so this is a third 16 and 2
        // pair.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x12 & 0x7d,
                1 ^ 3);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x3f & 0x7c);
        // -(-3) is simply 3, the shortest length declared so far.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), -(-3));
        date(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        // 0x3e & 0x7d = 0011 1100 = 60. The wrapped call below with 0x3f & 0x7c is also 60.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x3e & 0x7d);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                0x3f & 0x7c);
        // 0x4e & 0x3f = 0000 1110, so this column's length is 14.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                0x4e & 0x3f);
        // From here on most lengths are plain literals, so the values read directly.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 10);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);

        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 8);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 10);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);

        // 5 >> 1 shifts 101 to 10, so this column's length is 2.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 5 >> 1);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 8);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 14);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 14);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);

        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 10);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);

        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        // -(-2) is 2, the same short length as the 5 >> 1 column above.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), -(-2));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 8);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);

        // This run repeats the 120, 60, 60, 10, 100, 60, 60, 2, 8, 20, 20, 20 length pattern and
        // ends with a second 120.
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 120);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 10);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), -(-2));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 8);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 120);
        // Two bigInt columns and one smallInt column break the run of varChar columns. None of
        // them takes a size.
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        smallInt(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);

        // bytea is the only call of its kind here and takes no size argument.
        bytea(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 120);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 15);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);

        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 20);
        // The three numeric calls starting here use literal 16 and 6, the second one wrapped over
        // two lines.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 16,
                6);
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 16, 6);
        // 0x12 & 0x7d = 16 and 1 ^ 3 = 2 give the pair 16 and 2. The next call, 0x13 & 0x7c, also
        // folds to 16, with 2 again.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x12 & 0x7d,
                1 ^ 3);
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0x13 & 0x7c,
                1 ^ 3);
        // Literal 12 and 6, a smaller first value than the 16-based pairs above.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 12, 6);

        // (3 - 1) is 2, so this pair is 12 and 2.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 12,
                (3 - 1));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 100);

        // Two more numeric columns with 16 and 6, matching the block above.
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 16, 6);
        // Three trailing dateTime columns, then one varChar of 60 and a final text column close
        // the list.
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        dateTime(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        varChar(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 60);
        text(ImportacaoBase.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));

    }

    /**
     * The body is empty, so no foreign keys are added by this class.
     */
    @Override
    public void adicionaChavesEstrangeiras() {

    }

    /**
     * Returns the helper's result directly. It is computed again on every call and is not stored
     * in a field.
     */
    @Override
    public String getSQL() {
        return ImportacaoBase.IiIIiiiiiiIiiI("");
    }
}
