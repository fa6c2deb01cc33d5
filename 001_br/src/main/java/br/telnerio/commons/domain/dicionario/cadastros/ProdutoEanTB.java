/*
 * Defines a resettable CADASTROS table through a five-argument Tabela constructor. Its hooks add
 * ten columns, one unique key, one foreign key, one candidate key and two indexes. Every column
 * and key name comes from an IiIIiiiiiiIiiI call on GrupoCBS or
 * CadastrarProdutoCategoriaCommerceHub2bEcommerce. The meaning of each hook's arguments is decided
 * inside Tabela.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

public class ProdutoEanTB extends Tabela {

    public ProdutoEanTB() {
        // Besides the two names and the table type, this super call passes a literal true and a
        // further GrupoCBS name. The three-argument constructors used by the other tables here do
        // not take these.
        super(GrupoCBS.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true, GrupoCBS.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        // setPodeResetar(true) marks this table as resettable, the same as the other CADASTROS
        // tables in this package.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Only this serial column is marked notNull, and the other nine columns are declared
        // without it.
        serial("", GrupoCBS.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        // This column takes its type from Dominio.CODIGOPRODUTO instead of a raw SQL type, so any
        // change to that domain also changes this column.
        dominio(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, GrupoCBS.IiIIiiiiiiIiiI(""));
        smallInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        varChar(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""), 255);
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        dateTime(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        bigInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        dateTime(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        // classeEnum binds this smallInt to EnumSimNao, so the stored small integer is read as one
        // of that enum's constants.
        smallInt(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key is registered with three names and is declared separately from the
        // candidate key below.
        addChaveUnica(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GrupoCBS.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key takes two names, in the same form as each addIndice call below.
        addChaveCandidata(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // Two indexes are added, and each call passes two names.
        addIndice(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        addIndice(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
    }

}
