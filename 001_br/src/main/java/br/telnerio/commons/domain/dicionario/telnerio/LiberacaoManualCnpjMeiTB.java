/*
 * Defines a TipoTabela.CADASTROS table built from names returned by IiIIiiiiiiIiiI on
 * XStreamNfe3Util and RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce. It holds a serial key, a
 * required bigInt, a required varChar sized 20, two varChar columns sized 512, a required dateTime
 * and a bytea column. It registers one foreign key.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

public class LiberacaoManualCnpjMeiTB extends Tabela {

    public LiberacaoManualCnpjMeiTB() {
        super(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(XStreamNfe3Util.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // Of the three varChar columns, only this one sized 20 is notNull, and the two sized 512
        // accept nulls.
        varChar(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 512);
        dateTime(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // This varChar and the bytea after it are flagged notMostrarGrid, as is the serial key,
        // while the other columns are not.
        varChar(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 512).notMostrarGrid();
        bytea(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(XStreamNfe3Util.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "");
    }
}
