/*
 * Declares a sales table schema that has only columns: a serial column, two required varchar
 * columns of 20 and 200 characters, two optional date columns and an optional four-character
 * varchar column. The class has no foreign-key override, so it declares no foreign keys of its
 * own.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class MetaVendasTB extends Tabela {

    public MetaVendasTB() {
        super(Agrupamento.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(Agrupamento.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AdditionalFee.IiIIiiiiiiIiiI("")).notNull();
        varChar("", Agrupamento.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(AdditionalFee.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 200).notNull();
        // Neither date column is marked notNull, so either one may be null.
        date(AdditionalFee.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""));
        date(AdditionalFee.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""));
        varChar(AdditionalFee.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 4);
    }
}
