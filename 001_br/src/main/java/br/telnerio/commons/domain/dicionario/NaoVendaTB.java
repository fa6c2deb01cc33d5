/*
 * Defines a DISPOSITIVO_EXTERNO-category table. It has a serial key, three bigInt columns, a date
 * and a dateTime column, and two varChar columns of lengths 4 and 30, plus two foreign keys
 * declared in adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

public class NaoVendaTB extends Tabela {

    public NaoVendaTB() {
        super(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""),
                TipoTabela.DISPOSITIVO_EXTERNO);
        setChavePrimaria(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));

        // At length 4, this is the narrowest varChar in these table definitions.
        varChar(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                4);
        date(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        dateTime(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        varChar(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                30);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each addChaveEstrangeira call takes four strings, and the two calls mirror each other.
        // The first uses the helpers in the order ConversorResultSet, FechamentoPdvOrigem,
        // ConversorResultSet, and the second swaps them to FechamentoPdvOrigem,
        // ConversorResultSet, FechamentoPdvOrigem.
        addChaveEstrangeira(ConversorResultSet.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                ConversorResultSet.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""),
                FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), "");
    }

}
