/*
 * Declares a resettable CADASTROS table with a non-null serial column, three bigInt columns, two
 * columns in the PRECO6 domain and three foreign keys. The constructor sets the table's names,
 * type and primary key. The two overrides then list the columns and the foreign-key links, each in
 * its own method.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

public class ProdutoAlteracaoPrecoRegistroPautaPrecoTB extends Tabela{

    public ProdutoAlteracaoPrecoRegistroPautaPrecoTB() {
        super(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }
    
    @Override
    public void adicionaColunas() {
        serial("", CarteiraShipayResponse.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        // dominio takes the column's type from Dominio.PRECO6 instead of a raw SQL type, so both
        // of these columns share one type definition and change together if PRECO6 changes.
        dominio(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        dominio(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Declares three foreign keys. The third one passes an empty string as its third argument,
        // where the first two pass a looked-up name.
        addChaveEstrangeira(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "", "");
    }
    
}
