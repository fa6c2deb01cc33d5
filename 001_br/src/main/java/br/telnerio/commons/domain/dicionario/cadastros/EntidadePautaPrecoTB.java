/*
 * Defines a resettable CADASTROS table through the Tabela base class. It has a serial key, three
 * bigInt columns, four columns on the PERCENTUAL domain and one smallInt, plus three foreign keys.
 * The constructor names the table and its primary key, and the overridden hooks supply the columns
 * and keys. No listener, unique key or candidate key is added here, so uniqueness rests on the
 * primary key alone.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public class EntidadePautaPrecoTB extends Tabela {

    public EntidadePautaPrecoTB() {
        super(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Unlike the serial columns in EntidadeImagemTB and EstadoTB, this one is only notNull and
        // is not hidden with notMostrarGrid.
        serial("", GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        // dominio takes the Dominio constant as its middle argument. All four of these columns
        // share Dominio.PERCENTUAL, while FamiliaProdutoPautaPrecoTB uses Dominio.QUANTIDADE.
        dominio(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        dominio(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        dominio(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        dominio(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        smallInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each addChaveEstrangeira call takes four arguments. The first two calls fill their three
        // leading positions with computed values and pass a literal last.
        addChaveEstrangeira(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "");

        // This third key passes literals in both of its last two positions, unlike the two keys
        // before it.
        addChaveEstrangeira(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "", "");
    }
}
