/*
 * Declares the column layout, foreign keys and SQL text of ItensVendaVW, a subclass of Visao. The
 * constructor passes two strings to the parent. adicionaColunas then declares one column per
 * builder call, in a fixed sequence, and adicionaChavesEstrangeiras declares single-column keys
 * plus one composite key. getSQL returns a single string. Every name, label and SQL string comes
 * either from a static IiIIiiiiiiIiiI call on one of the two imported helper classes or from an
 * empty literal. The file has no fields; every definition is handed to inherited Visao methods.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

/**
 * Each override below only calls inherited builders, so changing a column or key means editing the
 * matching call in place; no other state here needs to stay in step.
 */
public class ItensVendaVW extends Visao {
    /**
     * The two super arguments come from the same helpers used throughout, one from each class, in
     * the order RequisicaoProdutoMagentoEcommerce then TokenContratoApiCorreios.
     */
    public ItensVendaVW() {
        super(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
    }

    /**
     * Most calls take a name-like string and a label-like string, then type arguments such as a
     * varChar size or a numeric pair; optional chained calls follow. Statements run top to bottom,
     * so the declaration order here is the order in which Visao receives them.
     */
    @Override
    public void adicionaColunas() {

        // This is the only serial call and the only column whose two strings are both literals
        // before any helper is used; it is also required and carries notMostrarGrid.
        serial("", "").notNull().notMostrarGrid();


        // Required and sized 20; the varChar sizes in this block vary widely, from 1 up to 250.
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 20).notNull();

        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") ,TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).notNull();

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 14);

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 60);

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 14);

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 60);

        // date and dateTime are separate builders, and a separate time column comes later, so
        // date-only, date-and-time and time-only values each have their own column type.
        date(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") ,TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        dateTime(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") ,TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));


        // Two numeric columns with the pair 12, 2 follow one another; the second passes an empty
        // literal instead of a helper result as its second string.
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") ,TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") ,"", 12, 2);

        // Here the helper order flips: TokenContratoApiCorreios supplies the first string and
        // RequisicaoProdutoMagentoEcommerce the third. The middle argument is the
        // Dominio.CODIGOCFOP constant rather than a size.
        dominio(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),"", 20).notNull();
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 120).notNull();
        // These four numeric columns use the pair 16, 6, unlike the 12, 2 pair used by most
        // numeric columns. The first passes an empty literal as its first string.
        numeric("",RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),"", 16, 6);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        // Both strings are empty literals; the column is still required and sized 4.
        varChar("","", 4).notNull();
        integer(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).notNull();
        // Of the consecutive required bigInt columns, only this one is also chained with
        // notMostrarGrid.
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).notNull();


        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 20).notNull();

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 3).notNull();

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 250);

        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 1);

        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        // A dominio column with Dominio.PRECO6. Like the CFOP column, its type comes from the
        // constant instead of a size argument.
        dominio(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));

        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 10);
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 6);
        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 250);
        time(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        // This starts fourteen identical numeric(…, 12, 2) calls, up to just before the bigInt
        // that follows them. Each call still declares its own column.
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 5);
        // Another dominio column, here with Dominio.PERCENTUAL4. After it come two varChar columns
        // (14 and 60), then a text column, which takes no size argument.
        dominio(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 14);
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 60);
        text(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);

        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), 50);

        // From here to the end of the method, every call chains notMostrarGrid. Apart from this
        // one, which passes an empty literal first, each takes its first string from
        // TokenContratoApiCorreios and its second from RequisicaoProdutoMagentoEcommerce.
        varChar("",RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 3).notNull().notMostrarGrid();

        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();

        smallInt(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();

        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();

        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();

        // Numeric pairs in this block alternate between 12, 2 and 12, 4. For example, the varChar
        // of size 2 two calls below is followed by one 12, 2 column and then one 12, 4 column, and
        // the next size-2 varChar repeats that pattern.
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();


        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();

        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid();

        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();

        varChar(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
        // The last column ends the alternation on a 12, 2 pair with no 12, 4 partner after it.
        numeric(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();



    }

    /**
     * The two-string keys take four strings each; some chain descricao with one more helper
     * string. One key uses the array overload for two columns on each side.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // This key and the next pass the same helper sequence, with an empty literal fourth; only
        // this one adds descricao.
        addChaveEstrangeira(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "").descricao( RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
        // Same layout as the pair above, with the two helper classes swapped in every position,
        // including the descricao argument.
        addChaveEstrangeira( RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").descricao( TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira( RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
        // Only the first string comes from a helper; the other three arguments are empty literals.
        addChaveEstrangeira(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "",  "", "");

        // chave estrangeira composta por duas colunas
        String chaveLocal =  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
        // Both arrays have length 2 and are filled in the same pattern: index 0 gets an empty
        // literal and index 1 a TokenContratoApiCorreios result. Entries at the same index
        // therefore line up between the local and remote sides.
        String[] colunasLocal = new String[2];
        colunasLocal[0] = "";
        colunasLocal[1] =  TokenContratoApiCorreios.IiIIiiiiiiIiiI("");

        String chaveRemota =  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
        String[] colunasRemota = new String[2];
        colunasRemota[0] = "";
        colunasRemota[1] =  TokenContratoApiCorreios.IiIIiiiiiiIiiI("");
        // The array overload receives the local name, the local columns, the remote name and the
        // remote columns, in the same order as the four-string calls.
        addChaveEstrangeira(chaveLocal, colunasLocal, chaveRemota, colunasRemota);

        // Plain single-column keys resume after the composite key, each with an empty fourth
        // argument.
        addChaveEstrangeira(  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),   RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(  TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),   RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),   TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");

    }

    /**
     * The returned string comes from one RequisicaoProdutoMagentoEcommerce call with an empty
     * literal argument; no column or key declared above feeds into it.
     */
    @Override
    public String getSQL() {
        return  RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }
}
