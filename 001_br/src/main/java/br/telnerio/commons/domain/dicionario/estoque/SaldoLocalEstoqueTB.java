/*
 * Defines a stock-category database table by extending Tabela. The constructor names the table,
 * tags it as TipoTabela.ESTOQUE, sets its primary key and marks it as resettable. The overridden
 * hooks then declare its columns, a unique key, foreign keys and a candidate key. Every name
 * passed to these calls is produced by the static helpers on DetalheImpostoPisNFE and
 * Evento204207.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SaldoLocalEstoqueTB extends Tabela {

    public SaldoLocalEstoqueTB() {
        // The table and schema names and the table type go to the Tabela constructor before any
        // key or column is declared.
        super(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);

        setChavePrimaria(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas() {

        // The serial column is created first and marked not null.
        serial("", Evento204207.IiIIiiiiiiIiiI("")).notNull();

        // The first two bigInt columns are not null, while the third, and the one at the end of
        // this method, accept null.
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")).notNull();
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")).notNull();
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));

        integer(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")).notNull();
        // Domain columns take their type from the given Dominio. Two columns below both use
        // CODIGOPRODUTO.
        dominio("", Dominio.QUANTIDADE, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

        date(Evento204207.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

        dominio(Evento204207.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        bigInt(Evento204207.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesUnicas() {

        // The unique key covers five columns, in the order given.
        addChaveUnica(
                Evento204207.IiIIiiiiiiIiiI(""),
                DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""),
                DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")
        );

    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // Three foreign keys are declared, each from four arguments.
        addChaveEstrangeira(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key also spans five columns.
        addChaveCandidata(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""),
                DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""),
                DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
    }

}
