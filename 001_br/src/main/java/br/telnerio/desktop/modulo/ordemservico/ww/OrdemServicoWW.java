/*
 * Service order list window backed by OrdemServicoRN, with an extra footer button that finalizes
 * the selected order. Finalizing loads the order by the id in the selected row, asks a yes/no
 * question, and runs the work in a background task paired with a progress window.
 * enviarAvisoCliente sends the e-mail notice and returns whether it went out. criaTransacaoFilha
 * builds the child window used to edit an order.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Trabalhar com ordens de servico.
 */
public class OrdemServicoWW extends JanelaTrabalharCom<OrdemServicoRN> {

	public static final long serialVersionUID = 1L;

	ConfiguracaoOrdemServico configuracaoOrdemServico;

	private UnicoButton btnFinalizar;

	public OrdemServicoWW() {
		super(null, "");
		setRegraNegocio(OrdemServicoRN.getInstance());
		getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new OrdemServicoWW$2(this));
		addComponenteRodape(getBtnFinalizar());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		OrdemServicoTransacao transacao = null;
		try {
			// If construction raises a user message, it is shown and null is returned instead of a
			// window.
			transacao = new OrdemServicoTransacao(getId(), "");
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		return transacao;
	}

	private UnicoButton getBtnFinalizar() {
		if (btnFinalizar == null) {
			btnFinalizar = new UnicoButton("", "", IconesFactory.Botoes.FINALIZAR_ORDEM);
			btnFinalizar.addActionListener(e -> {
				try {
					// User-message errors are reported here rather than escaping the listener.
					finalizarOrdemSelecionada();
				} catch (UnicoMensagemUsuarioException uue) {
					UnicoTratamentoExcecao.tratarErro(uue);
				}
			});
		}
		return btnFinalizar;
	}

	/** Finaliza a ordem selecionada, avisando o cliente por e-mail se o usuario quiser. */
	private void finalizarOrdemSelecionada() throws UnicoMensagemUsuarioException {
		// With no selection, or an id that finds no order, the button does nothing.
		if (!isLinhaSelecionada()) {
			return;
		}
		Long ordem = getValorFromLinhaSelecionadaLong(getColunaID());
		OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(ordem);
		if (ordemServico == null) {
			return;
		}
		// Only a return of 0 counts as yes; any other answer finalizes without the notice.
		boolean enviaAviso = MensagemSistema.showMensagemPerguntaYESNO("", "") == 0;
		JanelaProgresso janelaProgresso = new JanelaProgresso();
		// The notice type is fixed to EMAIL. The task starts before the progress window is shown.
		new OrdemServicoWW$6(this, enviaAviso, ordemServico, TipoAvisoFinalizacaoOS.EMAIL, ordem, janelaProgresso).execute();
		janelaProgresso.setVisible(true);
	}

	/** Envia ao cliente o aviso de finalizacao da ordem; devolve se o aviso foi enviado. */
	boolean enviarAvisoCliente(OrdemServico ordemServico, TipoAvisoFinalizacaoOS tipoAviso) throws UnicoMensagemUsuarioException {
		// Any type other than EMAIL returns false without sending.
		if (!TipoAvisoFinalizacaoOS.EMAIL.equals(tipoAviso)) {
			return false;
		}
		Entidade cliente = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdCliente());
		if (cliente == null) {
			return false;
		}
		JanelaEnviarNotificacaoOS janela = new JanelaEnviarNotificacaoOS(TipoNotificacao.EMAIL);
		janela.setId(ordemServico.getId());
		janela.carregaDadosEntidade(cliente);
		// A null result from the window counts as not sent.
		return Boolean.TRUE.equals(janela.enviarNotificacao());
	}
}
