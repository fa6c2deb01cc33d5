/*
 * Shows a list window for DRE groups backed by GrupoDRERN, plus two action buttons that move the
 * selected group up or down in order. Both buttons call GrupoDRERN.alterarOrdemGrupo with the
 * current session and the selected row's id, then reload the table. A
 * UnicoMensagemUsuarioException is passed to UnicoTratamentoExcecao rather than thrown on. Opening
 * a single record goes through criaTransacaoFilha, which returns a GrupoDRETransacao.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.GrupoDRERN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class GrupoDREWW  extends JanelaTrabalharCom<GrupoDRERN> {

    public static final long serialVersionUID = 1L;
    private UnicoButton botaoMoverParaCima;
    private UnicoButton botaoMoverParaBaixo;

    public GrupoDREWW() {
        super(null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        this.setRegraNegocio(GrupoDRERN.getInstance());
        montaJanela();
        setColunaDescricao("");
        // 3 ^ 3 is 0, so this passes false and turns column sorting off. Users cannot reorder rows
        // by header while the move buttons change the stored order.
        getTablePanel().getTable().setSortable((3 ^ 3) != 0);
        addButtonAcao(getBotaoMoverParaCima());
        addButtonAcao(getBotaoMoverParaBaixo());
    }
    
    public UnicoButton getBotaoMoverParaCima() {
    	if(botaoMoverParaCima== null) {
    		botaoMoverParaCima = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
    		botaoMoverParaCima.addActionListener(ev->{
				try {
					// -(-1) is 1, so the direction flag is true for the up button. The down button
					// passes (3 ^ 3) != 0, which is false.
					GrupoDRERN.getInstance().alterarOrdemGrupo(Contexto.getInstance().getSessao(), getValorFromLinhaSelecionadaLong(""), -(-1)!=0);
					// The table is reloaded only after the order change succeeds. On an exception
					// it is left as it was.
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
    		});
    	}
    	return botaoMoverParaCima;
    }
    
    public UnicoButton getBotaoMoverParaBaixo() {
    	if(botaoMoverParaBaixo== null) {
    		botaoMoverParaBaixo = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
    		botaoMoverParaBaixo.addActionListener(ev->{
    			try {
    				GrupoDRERN.getInstance().alterarOrdemGrupo(Contexto.getInstance().getSessao(), getValorFromLinhaSelecionadaLong(""), (3 ^ 3) != 0);
    				atualizaTabela();
    			} catch (UnicoMensagemUsuarioException e) {
    				UnicoTratamentoExcecao.tratarErro(e);
    			}
    		});
    	}
    	return botaoMoverParaBaixo;
    }
    
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// getId() supplies the id handed to the child transaction window.
		return new GrupoDRETransacao(getId(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
	}
}
