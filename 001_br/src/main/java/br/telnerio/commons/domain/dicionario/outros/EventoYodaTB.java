/*
 * Defines a table on the Tabela model, typed NAO_UTILIZADO_NO_CONCENTRADOR. adicionaColunas
 * declares six columns: a non-null serial, a smallint associated with TipoScheduler, two
 * datetimes, a text column and a smallint associated with EnumSimNao. No key hooks are overridden,
 * so the only key this class sets itself is the primary key set in the constructor.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class EventoYodaTB extends Tabela {

    public EventoYodaTB() {
        super(
            FechamentoCancelamento.IiIIiiiiiiIiiI(""),
            RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR
        );
        setChavePrimaria(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaColunas() {
        serial("", RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum is chained onto the returned column to associate this smallint with the
        // TipoScheduler enum.
        smallInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoScheduler.class);
        // Two datetime columns are declared back to back with identical builder calls that differ
        // only in the names they resolve.
        dateTime(FechamentoCancelamento.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        dateTime(FechamentoCancelamento.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        text(FechamentoCancelamento.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // This uses the same classeEnum association as the scheduler column above, here with
        // EnumSimNao.
        smallInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

}
