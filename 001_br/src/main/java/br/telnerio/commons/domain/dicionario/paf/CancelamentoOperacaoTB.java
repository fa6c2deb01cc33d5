/*
 * Defines a Tabela subclass of kind TipoTabela.OUTRAS that is marked resettable. adicionaColunas
 * declares twenty-one columns of numeric, date, datetime, text and binary types, and a separate
 * override registers one foreign key. The constructor sets up the table identity first, and the
 * two overrides then supply the columns and the key.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CancelamentoOperacaoTB extends Tabela {


    public CancelamentoOperacaoTB() {

        super(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), "");
        // setPodeResetar is called only after super and the primary key are in place, and here it
        // receives true.
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas() {
        serial("", Formula.IiIIiiiiiiIiiI("")).notNull();
        // This bigInt and the serial above are the only two columns in the table made notNull.
        bigInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")).notNull();
        smallInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
        date("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        dateTime(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        // The third varChar argument is a length; across this table the text columns use 4, 10,
        // 50, 200, 18, 30, 18, 2 and 40.
        varChar("", Formula.IiIIiiiiiiIiiI(""), 4);
        varChar("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 10);
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 50);
        bytea(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        smallInt(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 200);
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 18);
        integer(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));

        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 30);
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 18);
        // 0x42 & 0x26 keeps only the bit the two values share, 0x02, so this text column gets
        // length 2, the shortest in the table.
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 0x42 & 0x26);
        smallInt(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        varChar(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 40);
        smallInt(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        smallInt(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        dateTime(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Registers one foreign key with four arguments, the last of them a plain literal; it sits
        // in its own override rather than in adicionaColunas.
        addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), "");
    }

}
