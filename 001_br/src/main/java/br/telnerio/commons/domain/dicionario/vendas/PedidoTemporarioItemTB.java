/*
 * Reuses the DavItemTB definition under its own name pair and
 * TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR, setting the primary key and calling
 * setPodeResetar(true). Seven inherited hooks are overridden with empty bodies, while the columns
 * still come from DavItemTB.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.domain.dicionario.faturamento.DavItemTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PedidoTemporarioItemTB extends DavItemTB {

    public PedidoTemporarioItemTB() {
        super(InformacaoCFECanc.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    /**
     * None of these empty overrides calls super, so whatever DavItemTB registers in foreign keys,
     * listeners, indices, unique keys or the candidate key is skipped for this table.
     */
    @Override
    public void adicionaChavesEstrangeiras() {}

    @Override
    protected void adicionaTabelaListener() {}

    @Override
    protected void adicionaColunaListener() {}

    @Override
    public void adicionaIndices() {}

    @Override
    protected void adicionaChavesUnicas() {}

    @Override
    protected void adicionaChavesEstrangeirasNaoMapeadas() {}

    @Override
    public void adicionaChaveCandidata() {}
}
