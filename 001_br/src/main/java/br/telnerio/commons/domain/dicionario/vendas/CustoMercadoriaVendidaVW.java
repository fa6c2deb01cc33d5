/*
 * Describes a database view to the Visao base class. The constructor hands two strings to the
 * superclass, adicionaColunas registers typed columns through inherited builder methods,
 * adicionaChavesEstrangeiras registers four foreign-key links, and getSQL supplies the statement
 * text. Every identifier and the SQL are produced by static helper calls on two other classes
 * instead of literals.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

public class CustoMercadoriaVendidaVW extends Visao {

    public CustoMercadoriaVendidaVW() {
        super( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("") );
    }

    @Override
    public void adicionaColunas() {
        // This serial column is the only one chained with notNull() and notMostrarGrid(), and its
        // second argument is a literal empty string.
        serial(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "").notNull().notMostrarGrid();

        bigInt(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        // These two columns take their type from Dominio constants rather than an explicit SQL
        // type, so their definition follows what those domains specify.
        dominio(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        dominio(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        // Both varChar columns are sized 20.
        varChar(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 20);
        varChar(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 20);
        date(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        bigInt(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        bigInt(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        bigInt(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        // Each numeric column takes two size arguments: 16,6 twice, then 12,2 twice, 15,6 once and
        // 12,2 for the last.
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 15, 6);
        // Unlike the other typed columns, this one passes a literal empty string as its second
        // argument.
        numeric(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "", 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The four registrations form two identical pairs; each call alternates between the two
        // helper classes and ends with a literal empty string.
        addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public String getSQL() {
        // The SQL is rebuilt through the helper on every call rather than kept in a field.
        return FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
    }

}
