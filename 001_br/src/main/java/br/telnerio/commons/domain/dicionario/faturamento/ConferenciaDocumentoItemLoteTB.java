/*
 * Defines a VENDAS item-lot table on top of AbstractItemLoteTB. The constructor sets the name,
 * label, category, primary key and reset flag. The overrides extend the inherited columns with one
 * bigInt, then add two foreign keys and one index.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import unico.importacao.BancoDadosClassPatch;

public class ConferenciaDocumentoItemLoteTB extends AbstractItemLoteTB {

    public ConferenciaDocumentoItemLoteTB() {
        super(BancoDadosClassPatch.texto(""), InformacaoIPIDevolvidoNFE.texto(""), TipoTabela.VENDAS);
        setChavePrimaria(BancoDadosClassPatch.texto(""), "");
        setPodeResetar(true);

    }

    @Override
    protected void adicionaColunas() {
        // Calling super first places the columns from AbstractItemLoteTB ahead of the extra
        // bigInt; without this call those columns would not be declared.
        super.adicionaColunas();
        bigInt(InformacaoIPIDevolvidoNFE.texto(""), BancoDadosClassPatch.texto(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InformacaoIPIDevolvidoNFE.texto(""), BancoDadosClassPatch.texto(""), InformacaoIPIDevolvidoNFE.texto(""), "");
        addChaveEstrangeira(BancoDadosClassPatch.texto(""), InformacaoIPIDevolvidoNFE.texto(""), BancoDadosClassPatch.texto(""), "");
    }

    @Override
    protected void adicionaIndices() {
        addIndice(InformacaoIPIDevolvidoNFE.texto(""), BancoDadosClassPatch.texto(""));
    }
}
