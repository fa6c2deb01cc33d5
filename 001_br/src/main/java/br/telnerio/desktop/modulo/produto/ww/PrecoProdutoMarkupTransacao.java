/*
 * A price-editing transaction that uses a PrecoProdutoMarkupView as its form and adds the cost
 * button as an extra action. Every object it builds has its origin set to INDIVIDUAL. It refuses
 * to save when the margin rates are not valid. After saving, it refreshes both the price and cost
 * tables of the parent window when that window is a GestaoCustoPrecoJanela.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class PrecoProdutoMarkupTransacao extends PrecoProdutoTransacao {

    public PrecoProdutoMarkupTransacao(String label, String sublabel, CustoProduto custo, ComandoGestaoPreco comandos, int tipoView) {
        super(label, sublabel, custo, comandos);
        // The view has to be set before getBotaoCusto is called, because that button is created
        // from the form panel.
        setFormPanel(new PrecoProdutoMarkupView(tipoView));
        this.addButtonAcao(getBotaoCusto(), 1);

    }

    @Override
    protected void sairDepoisGravar() {
        Janela janelaPai;
        // The tables are refreshed only when the parent window is a GestaoCustoPrecoJanela; in any
        // other case only the superclass exit runs.
        if ((janelaPai = (Janela) TrabalharComFrame
                .getJanelaTrabalharCom(this.getIdJanelaPai())) instanceof GestaoCustoPrecoJanela) {
            ((GestaoCustoPrecoJanela) janelaPai).getPrecoProdutoWW().atualizaTabela();
            ((GestaoCustoPrecoJanela) janelaPai).getCustoProdutoWW().atualizaTabela();
        }
        super.sairDepoisGravar();
    }


    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        PrecoProduto precoProduto = (PrecoProduto) super.getObjeto();
        precoProduto.setOrigem(OrigemPrecificacao.INDIVIDUAL);
        return precoProduto;
    }


    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // The check goes through getObjeto, so it sees the price with its origin already set to
        // INDIVIDUAL. The superclass checks run only once the margin rates pass.
        if (!((PrecoProduto) this.getObjeto()).isAliquotasMargemValidas()) {
        	String mensagem=WhatsAppEnvio.IIiiIiiiiIIii("");
        	String detalhe=Fontes.IIiiIiiiiIIii("");
            throw new UnicoMensagemUsuarioException(mensagem, detalhe);
        }
        super.verificaGravar();
    }
}
