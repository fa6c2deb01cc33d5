/*
 * Declares a table definition in the FINANCEIRO group, built with the three-argument Tabela
 * constructor and a primary key. adicionaColunas lays out a serial key followed by varChar,
 * small-integer, date, date-time, domain, numeric and text columns. The class adds no column
 * listeners and does not override the reset command, so only the column layout is defined here.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class TransacaoCarteiraDigitalTB extends Tabela{

    public TransacaoCarteiraDigitalTB() {
        // This call passes two names and the group, unlike the five-argument constructor call that
        // also takes a flag.
        super(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
              TipoTabela.FINANCEIRO);
        setChavePrimaria(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "");
    }


    @Override
    protected void adicionaColunas() {
        // The serial key takes an empty first argument and is marked notNull and notMostrarGrid
        // through chained calls.
        serial("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x7f & 0x24);
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x5e & 0x3f);
        smallInt(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        smallInt(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        date("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        dateTime(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        // Evaluates to 20, since 0x1e & 0x75 is 0x14.
        varChar(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 0x1e & 0x75);
        dominio(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        // Evaluates to 40, since 0x3b & 0x6c is 0x28.
        varChar(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 0x3b & 0x6c);
        // The numeric arguments evaluate to 12 (0x2e & 0x5d is 0x0c) and 2 (-(-2)).
        numeric("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x2e & 0x5d, -(-2));
        // 0x77 & 0x2c is 36 here, and 0x7f & 0x1e on the next line is 30.
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x77 & 0x2c);
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x7f & 0x1e);
        text(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // Evaluates to 40, since 0x6a & 0x3d is 0x28.
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x6a & 0x3d);
    }
}
