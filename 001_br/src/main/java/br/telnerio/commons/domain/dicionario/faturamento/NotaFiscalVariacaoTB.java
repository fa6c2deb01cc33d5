/*
 * Declares a second NOTAS_FISCAIS table on the same Tabela pattern, with a serial column, a bigInt
 * column, an integer column, a column in the quantity domain and one foreign key. Its strings come
 * from IiIIiiiiiiIiiI on two helper classes.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

public class NotaFiscalVariacaoTB extends Tabela {

    public NotaFiscalVariacaoTB() {
        super(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
        integer(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");
        // Typed through Dominio.QUANTIDADE, unlike the columns above, which use the direct type
        // builders.
        dominio("", Dominio.QUANTIDADE, "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // A single addChaveEstrangeira call with six arguments, where the origin table's keys take
        // four, and no atributos setting is applied.
        addChaveEstrangeira(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "",
                ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
