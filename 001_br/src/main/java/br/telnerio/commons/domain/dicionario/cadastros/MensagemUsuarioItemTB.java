/*
 * Defines a Tabela of type OUTRAS with a one-column primary key and four columns: a not-null
 * serial, two bigInts and a date-time. It also adds two foreign-key declarations that each take
 * four string arguments.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

public class MensagemUsuarioItemTB extends Tabela {

    public MensagemUsuarioItemTB() {
        super(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        String nomeChave = Query.IiIIiiiiiiIiiI("");
        // 5 >> 2 is 1 and 2 & 5 is 0, so the key array has one slot, filled at index 0.
        String[] colunasChave = new String[5 >> 2];
        colunasChave[2 & 5] = "";
        setChavePrimaria(nomeChave, colunasChave);
    }

    @Override
    public void adicionaColunas() {
        serial("", ResponseErroApiCorreios.IiIIiiiiiiIiiI("")).notNull();
        bigInt(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
        bigInt(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
        dateTime(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys differ in their third argument: this one passes a literal, while
        // the next takes a value from Query.
        addChaveEstrangeira(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""),
                "", "");
        addChaveEstrangeira(Query.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""),
                Query.IiIIiiiiiiIiiI(""), "");
    }

}
