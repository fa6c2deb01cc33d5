/*
 * Defines a resettable CADASTROS table on Tabela that has a primary key, declares eight columns in
 * order and adds one foreign key to relate its rows to another table. Of the eight columns, two
 * are required and hidden from grids.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

public class GradeValorTB extends Tabela {

    public GradeValorTB() {
        super(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", RetTrib.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Like the serial column before it, this bigint is required and is kept out of grid
        // listings.
        bigInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        integer(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""));
        varChar("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 60);
        // classeEnum binds this smallint to EnumSimNao rather than leaving it as a plain number.
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        integer(RetTrib.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // This varchar is limited to 7 characters, the narrowest text column in the table.
        varChar(RetTrib.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 7);
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key the table declares, so it is the only relation that links
        // this table to another.
        addChaveEstrangeira(RetTrib.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), "");
    }

}
