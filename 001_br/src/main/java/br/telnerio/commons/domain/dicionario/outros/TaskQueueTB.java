/*
 * Declares a five-column table of category OUTRAS: a non-null serial, a bigInt, a 64-wide varChar
 * and two smallInt columns. Where other tables pass two arguments to setChavePrimaria, this
 * constructor builds a ChavePrimaria object and passes that. No unique or foreign keys are
 * declared.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

public class TaskQueueTB extends Tabela {

    public TaskQueueTB() {
        super(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // The key is built from one value returned by IiIIiiiiiiIiiI and one literal, using the
        // setChavePrimaria overload that takes a ChavePrimaria.
        setChavePrimaria(new ChavePrimaria(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ""));
    }

    @Override
    protected void adicionaColunas() {
        serial("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""))
                .notNull();
        bigInt(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        varChar(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 64);
        smallInt(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        smallInt(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
    }
}
