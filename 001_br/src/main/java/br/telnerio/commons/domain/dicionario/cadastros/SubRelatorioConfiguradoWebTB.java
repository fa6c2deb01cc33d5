/*
 * Declares a cadastro table on the Tabela model. The constructor sets its identity,
 * TipoTabela.CADASTROS and the primary key. The overridden hooks add five columns, including a
 * binary one, and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class SubRelatorioConfiguradoWebTB extends Tabela {

    public SubRelatorioConfiguradoWebTB() {
        super(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void adicionaColunas() {
        serial("", ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The bigInt is not marked notNull. Instead of being hidden, it gets an explicit grid
        // setting.
        bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).grid(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        
        // Two 150-character varChars follow. Neither is marked notNull or hidden from the grid.
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
                   AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),150);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
                   AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),150);
        // The binary column is also optional.
        bytea(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
                   AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")); 
        
    }

    @Override
    public void adicionaChavesEstrangeiras() {
         // The foreign key takes three names plus a final string argument, which is the same call
         // shape the other tables in this package use.
         addChaveEstrangeira(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
                 AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                 ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),"");
    }
}
