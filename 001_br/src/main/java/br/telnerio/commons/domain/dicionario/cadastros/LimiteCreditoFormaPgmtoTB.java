/*
 * Defines a table schema for the TipoTabela.CADASTROS category as a Tabela subclass. The
 * constructor sets the name, description and primary key, and the overridden hooks declare twelve
 * columns and three foreign keys through the base class's chained builders. The class declares no
 * indexes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LimiteCreditoFormaPgmtoTB extends Tabela {
    public LimiteCreditoFormaPgmtoTB() {
        super(X509Data.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(X509Data.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial key column is the only one hidden from the grid; it and the next four columns
        // are the only ones marked notNull.
        serial("", OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull();
        bigInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull();
        date(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull();
        bigInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull();
        // Both numeric columns get identical size arguments: 0x5f & 0x2c is 0x0c, which is 12, and
        // 5 >> 1 is 2, while the next line's 0x2c & 0x5f is also 12 and its 1 ^ 3 is also 2.
        numeric(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 0x5f & 0x2c, 5 >> 1);
        numeric(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 1 ^ 3);
        smallInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
        smallInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
        date(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
        date(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
        smallInt(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // None of the three foreign keys sets a descricao or atributos, so they carry only the
        // four arguments passed to addChaveEstrangeira.
        addChaveEstrangeira(X509Data.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                X509Data.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                "", "");
        addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
    }

}
