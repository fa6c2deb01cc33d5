/*
 * Declares a daily-distribution dashboard table filed under TipoTabela.OUTRAS. The constructor
 * sets its name and primary key. adicionaColunas adds a hidden serial column, two bigInts, a
 * required 100-character varChar, a required date, three columns in the PRECO10 domain and a
 * 255-character varChar. adicionaChavesUnicas builds one unique key from five arguments.
 * adicionaChavesEstrangeiras declares six foreign keys, and five of them chain atributos(3).
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

public class DistribuicaoDiariaDashBoardTB extends Tabela {

    public DistribuicaoDiariaDashBoardTB() {
        super(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // The first bigInt, the 100-character varChar and the date are required. The second bigInt
        // and the closing 255-character varChar may be null.
        bigInt(Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
        varChar("", Vendedor.IiIIiiiiiiIiiI(""), 100).notNull();
        bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
        date("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
        // These three columns are typed through Dominio.PRECO10 instead of an explicit size, so a
        // change to that domain changes all three at once.
        dominio(Vendedor.IiIIiiiiiiIiiI(""), Dominio.PRECO10, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        dominio(Vendedor.IiIIiiiiiiIiiI(""), Dominio.PRECO10, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        dominio(Vendedor.IiIIiiiiiiIiiI(""), Dominio.PRECO10, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        varChar(Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 255);
    }

    @Override
    public void adicionaChavesUnicas() {
        // This single call is the table's only unique key. It passes five values in the order
        // given.
        addChaveUnica(Vendedor.IiIIiiiiiiIiiI(""),RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "", "", Vendedor.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The first foreign key takes two empty trailing arguments and no atributos call. Each of
        // the five after it passes a third value and then chains atributos(3).
        addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(3);
    }
}
