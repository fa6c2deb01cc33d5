/*
 * Defines a CADASTROS table on Tabela with a serial key, a non-null varChar column, a text column
 * and a bigInt column hidden with notMostrarGrid. It then adds one unique key and one foreign key
 * through the base hooks.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

public class TributacaoNacionalISSTB extends Tabela {

    public TributacaoNacionalISSTB() {
        super(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", DRECustosOperacionais.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x26 & 0x5f keeps bits 1 and 2, which gives 6, and the column is chained with notNull.
        varChar("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x26 & 0x5f).notNull();
        text(DRECustosOperacionais.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // notMostrarGrid is chained here just as on the serial key column, while the text column
        // above gets no modifiers.
        bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(DRECustosOperacionais.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Four arguments are passed, and the first three alternate between the
        // PedidoInfomacaoPagamentoMagentoEcommerce and DRECustosOperacionais calls.
        addChaveEstrangeira(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
                PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                "");
    }
}
