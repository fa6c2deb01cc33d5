/*
 * A price-editing transaction for the markdown screen. It wires a PrecoProdutoMarkdownView with
 * the given transaction code and adds the cost button as action 1. After a save, it refreshes the
 * price and cost tables of the parent window when that window is a GestaoCustoPrecoJanela. Every
 * saved price is marked with INDIVIDUAL origin.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class PrecoProdutoMarkdownTransacao extends PrecoProdutoTransacao {

    public PrecoProdutoMarkdownTransacao(String idJanela, String chavePrimaria, CustoProduto custoProduto, ComandoGestaoPreco comando, int transacao) {
        super(idJanela, chavePrimaria, custoProduto, comando);
        // The transaction code goes only to the view; this class keeps no copy.
        setFormPanel(new PrecoProdutoMarkdownView(transacao));
        addButtonAcao(getBotaoCusto(), 1);
    }

    @Override
    protected void sairDepoisGravar() {
        Janela janela;
        // The parent is found by its window id. instanceof is false for null, so the refresh is
        // skipped when the parent is closed or is another window type.
        if ((janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai())) instanceof GestaoCustoPrecoJanela) {
            ((GestaoCustoPrecoJanela) janela).getPrecoProdutoWW().atualizaTabela();
            ((GestaoCustoPrecoJanela) janela).getCustoProdutoWW().atualizaTabela();
        }
        // Both tables are refreshed before the inherited exit logic runs.
        super.sairDepoisGravar();
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        PrecoProduto precoProduto = (PrecoProduto) super.getObjeto();
        // The origin is stamped after the superclass has built the object from the form, so it
        // overrides whatever the form produced.
        precoProduto.setOrigem(OrigemPrecificacao.INDIVIDUAL);
        return precoProduto;
    }
}
