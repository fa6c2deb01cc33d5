/*
 * Builds the window for creating or editing a return, attaching a DevolucaoView form and the
 * shared DevolucaoRN rule object to the generic JanelaTransacao frame. Binding an id also loads
 * that return's items into the form. The static gerarDevolucao opens a new-record window prefilled
 * from a given Devolucao, and its save also refreshes the parent list. After a save outside mode
 * 2, the user is asked whether to print the saved return.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponent;

public class DevolucaoTransacao extends JanelaTransacao<DevolucaoView> {
	
	public static final long serialVersionUID = -5406891293630109530L;
	

	public DevolucaoTransacao(String codTela, String titulo, boolean transacaoCadastro) {
		super(codTela, titulo);

		// The printable flag is true only while the form and rule are installed, and the finished
		// window keeps it false.
		super.setTransacaoImprimivel(true);

		DevolucaoView formulario = new DevolucaoView(transacaoCadastro);
		super.setFormPanel(formulario);

		DevolucaoRN regra = DevolucaoRN.getInstance();
		super.setRegraNegocio(regra);

		super.setTransacaoImprimivel(false);
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// Items load after the superclass binding; id must be a Long or null, since any other type
		// fails the cast.
		getFormPanel().carregaItensDevolucao((Long) id);
	}
	

	public static DocumentComponent gerarDevolucao(String codTela, Devolucao devolucao)throws UnicoMensagemUsuarioException {
		
		// The anonymous subclass adds a refresh of the parent list after each successful save.
		DevolucaoTransacao transacao = new DevolucaoTransacao(codTela, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), true){

			@Override
			protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
				super.grava(sessao);
				atualizarTrabalharComPai();
			}
		};
		
		// Order matters here: the form is shown and bound to no id first, and the prefill from
		// criaDevolucao is applied last.
		transacao.setModo(0);
		transacao.getFormPanel().eventoMostraFormPanel(transacao);
		transacao.setIdBinding(null);
		transacao.criaDevolucao(devolucao);
		
		return TrabalharComFrame.addDocument(transacao);
	}
	
	public void criaDevolucao(Devolucao devolucao){
		// A null return leaves the form as the empty binding left it.
		if (devolucao != null) {
			getFormPanel().criaDevolucao(devolucao);
		}
	}
	
	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();

		// A print failure is handled here and not rethrown, so the completed save stands.
		if (getModo() != 2 &&
				MensagemSistema.showMensagemPerguntaYESNO(UnicoFocusTracker.IIiiIiiiiIIii(""),
						ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")) == 0) {
			
			try {
				Sessao sessao = Contexto.getInstance().getSessao();
				ImprimirModeloConfigurado.imprimir(sessao, TipoModelo.DEVOLUCAO, new Long[] { getObjetoGravado().getId() });
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);

			}
		}
	}

}
