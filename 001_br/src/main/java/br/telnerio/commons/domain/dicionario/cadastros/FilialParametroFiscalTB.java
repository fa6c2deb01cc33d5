/*
 * Declares a resettable CADASTROS table with a serial identifier hidden from the grid, a bigInt
 * column, a smallInt column mapped to TipoFilialParametroFiscal, a numeric(12,2) value and a date.
 * One foreign key completes the definition.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoFilialParametroFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

public class FilialParametroFiscalTB extends Tabela {

    public FilialParametroFiscalTB() {
        super(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .notNull().notMostrarGrid();
        bigInt(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // classeEnum restricts this smallInt to the constants of TipoFilialParametroFiscal.
        smallInt(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoFilialParametroFiscal.class);

        // Precision 12 and scale 2 allow values up to 9999999999.99, so 1234.5 is stored with two
        // decimals.
        numeric("", DadosOperacaoCiot.IiIIiiiiiiIiiI(""), 12, 2);
        date("", AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "", "");

    }


}
