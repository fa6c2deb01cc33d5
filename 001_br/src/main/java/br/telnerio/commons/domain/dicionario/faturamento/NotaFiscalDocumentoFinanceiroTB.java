/*
 * Declares a NOTAS_FISCAIS table on AbstractDocumentoFinanceiroTB instead of on Tabela directly.
 * The constructor sets identity, primary key and the reset flag. The overrides add one bigInt
 * column to the parent's columns, plus three foreign keys and one index.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

import evdemex.servidor.service.BlocoxServiceURL;

public class NotaFiscalDocumentoFinanceiroTB extends AbstractDocumentoFinanceiroTB {

    public NotaFiscalDocumentoFinanceiroTB() {

        super(BlocoxServiceURL.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(BlocoxServiceURL.IiIIiiiiiiIiiI(""),  "");

        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // Calling the parent first keeps the columns that AbstractDocumentoFinanceiroTB declares.
        // Without this call, the method would add only the bigInt below.
        super.adicionaColunas();

        bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
    }

    /**
     * This override does not call super, unlike adicionaColunas, so any keys the parent's version
     * declares are not added here.
     */
    @Override
    protected void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                BlocoxServiceURL.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        // addIndice takes the BlocoxServiceURL call first and the
        // RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce call second.
        addIndice(BlocoxServiceURL.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
}
