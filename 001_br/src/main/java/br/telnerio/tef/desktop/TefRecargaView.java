package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.model.TefOperacao;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.infraestrutura.TefDecorator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringDecoder;

/**
 * View principal do campo de Recarga.
 *
 */
public class TefRecargaView {

	private static final Logger log = LoggerFactory.getLogger(TefRecargaView.class);

	private final TefMainView mainView;

	private final TefDecorator tef;

	private final TefOperacao operacao;

	/**
	 * Construtor padrão da classe.
	 *
	 * @param mainView {@link TefMainView}.
	 * @param tef {@link TefDecorator}.
	 * @param operacao {@link TefOperacao}.
	 */
	public TefRecargaView(final TefMainView mainView, final TefDecorator tef, final TefOperacao operacao) {
		this.mainView = mainView;
		this.tef = tef;
		this.operacao = operacao;
	}

	/**
	 * Executa a recarga em uma função que não bloqueia a janela da aplicação.
	 *
	 */
	public void recarga() {
		final TefRequest request = new TefRequest();
		request.setCodigoFilial(operacao.getCodigoFilial());
		request.setDataHora(operacao.getDataHora());
		request.setIdentificador(operacao.getIdentificador());
		request.setUsuario(operacao.getUsuario());
		final FuncaoTefInBackground funcao = new FuncaoTefInBackground<>(
				new TefFluxoView(mainView.getOwner(), tef));
		funcao.exec(fluxo -> tef.recargaCelular(request, (TefFluxoView) fluxo));
		final Exception erro = funcao.getErro();
		if (erro != null) {
			log.error("", erro);
			TefOptionPane.erroSwingWorker(erro, StringDecoder.decode(""));
			return;
		}
		exibirComprovante((TefRecResponse) funcao.getRetorno());
	}

	/**
	 * Exibe o comprovante em uma janela.
	 *
	 * @param response {@link TefRecResponse}
	 */
	private void exibirComprovante(final TefRecResponse response) {
		final TefRecargaComprovanteView comprovanteView = new TefRecargaComprovanteView(mainView.getOwner());
		comprovanteView.setResponse(response);
		comprovanteView.setVisible(!false);
		mainView.getRecargaIcon().setResponse(response);
		mainView.habilitarBotoes((3 ^ 3) != 0);
	}

}
