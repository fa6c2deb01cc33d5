/*
 * Describes the production table for machine postings on top of Tabela. The constructor sets its
 * identifiers, its type, its primary key and the reset flag. adicionaColunas declares a generated
 * key, two bigint columns, two decimal columns and one PRECO10 domain column.
 * adicionaChavesEstrangeiras links two columns to other tables.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

public class ProducaoApontamentoMaquinaTB extends Tabela {

    public ProducaoApontamentoMaquinaTB() {
        // Both identifiers come from IiIIiiiiiiIiiI calls, and TipoTabela.PRODUCAO places the
        // table in the production group.
        super(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // A required serial key, hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        bigInt(Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        bigInt(Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // This and the next column both use precision 10 and scale 2, so each holds at most
        // 99999999.99.
        numeric(Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 2);
        numeric(Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 2);
        // This PRECO10 domain column comes after the two plain numeric columns.
        dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.PRECO10, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each key takes three identifiers and an empty last argument, and two are declared in
        // all.
        addChaveEstrangeira(Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }

}
