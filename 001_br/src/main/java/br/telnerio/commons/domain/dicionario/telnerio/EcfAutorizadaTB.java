/*
 * Defines a table for the Tabela schema model, filed under TipoTabela.OUTRAS. The constructor
 * passes two strings and the category to the superclass, then names the primary key.
 * adicionaColunas registers one serial, two bigInt and five varChar columns.
 * adicionaChavesEstrangeiras adds two foreign keys, each given a descricao. Most names come from
 * IiIIiiiiiiIiiI calls on ResultadoSicoob and RetornoImpressaoRpsNfse.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class EcfAutorizadaTB extends Tabela {

    public EcfAutorizadaTB() {
        super(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // The primary key is set right after the superclass constructor returns, with an empty
        // string as its second argument.
        setChavePrimaria(ResultadoSicoob.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column is chained with notNull, and the bigInt and varChar columns after
        // it carry no such flag.
        serial("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 20);
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 18);
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 80);
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 20);
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 20);
        bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), "").descricao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResultadoSicoob.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), "").descricao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
    }
}
