/*
 * Drives the payment data-collection loop with the Destaxa client, talking to the user through
 * UniTefView. continuarFuncao hands each result to coletarDados, which picks a QR code, a menu, a
 * typed input or a plain message. It then sends the collected reply through continuarTransacao.
 * Menu and input screens block in aguardarValor, which polls the view every 100 ms until a value
 * arrives or cancel is set. valorRetorno is shared between collection and the next send, and is
 * reset after each one.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * Fluxo de captura de dados do pagamento
 */
abstract class DestaxaFluxo {
	private static final Logger log = LoggerFactory.getLogger(DestaxaFluxo.class);
	protected final TefRequest request;
	protected final UniTefView view;
	protected final DestaxaTef tef;
	protected final DestaxaClient client;
	private String valorRetorno = "";

	DestaxaFluxo(final TefRequest request, final UniTefView view, final DestaxaTef tef) {
		this.request = request;
		this.view = view;
		this.tef = tef;
		this.client = tef.getClient();
	}

	/**
	 * Cancel is re-enabled every round because a menu can disable it. After the loop, a user
	 * cancel always throws. The result code and a status field in the map are then checked
	 * together, and any mismatch is raised through DestaxaErro.excecao.
	 */
	protected DestaxaResult continuarFuncao(final DestaxaResult primeiroResultado) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		DestaxaResult result;
		for (result = primeiroResultado; result.getCode().equals(""); this.valorRetorno = "") {
			this.view.habilitarCancelar(true);
			this.coletarDados(result);
			final DestaxaResult resposta = this.client.continuarTransacao(this.valorRetorno);
			result = this.verificarSeAbortouEContinuaColeta(resposta);
		}
		if (this.view.isCancelar()) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
		}
		final String cancelado = result.getMap().getString(IIIiIiiiIi.iiIIIIIIii(""), "");
		boolean cancelada = result.getCode().equals("") && (cancelado.isEmpty() || cancelado.equals(""));
		if (!cancelada) {
			throw DestaxaErro.excecao(result, "");
		}
		return result;
	}

	/**
	 * When the user cancelled and the tef is set to abort and keep collecting, the reply just
	 * received is discarded. Cancel is re-enabled, and the loop carries on with the answer to a
	 * new continuarTransacao sent with a fixed reply.
	 */
	private DestaxaResult verificarSeAbortouEContinuaColeta(final DestaxaResult resposta) {
		if (this.view.isCancelar() && this.tef.isAbortadoEContinuaColeta()) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			this.view.habilitarCancelar(true);
			return this.client.continuarTransacao("");
		}
		return resposta;
	}

	/**
	 * Priority order: QR code (checked on the raw map), then menu, then any non-empty type as
	 * input, else a message. Only menu and input wait for a reply. The others leave the reset
	 * value to be sent.
	 */
	private void coletarDados(final DestaxaResult result) {
		final DestaxaColeta coleta = new DestaxaColeta(result.getMap());
		if (this.isQrCode(result.getMap())) {
			this.exibirQrCode(coleta);
			return;
		}
		if (this.isMenu(coleta)) {
			this.exibirMenu(coleta);
			return;
		}
		if (!coleta.getTipo().isEmpty()) {
			this.lerDados(coleta);
			return;
		}
		if (!coleta.getMensagem().isEmpty()) {
			this.view.exibirMensagem(coleta.getMensagem(), true, false, false);
		}
	}

	/**
	 * A specific key forces 16-character text whatever the type. Numeric types go to
	 * setLeituraNumero, date uses the collection mask, password allows 100 characters, and any
	 * other type becomes 100-character text.
	 */
	private void lerDados(final DestaxaColeta coleta) {
		final TefLeitura leitura = new TefLeitura();
		leitura.setMensagem(coleta.getMensagem());
		if (coleta.getChave().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
			leitura.setTipo(TipoLeituraTef.TEXTO);
			leitura.setTamanho(16);
		} else if (coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
			this.setLeituraNumero(coleta, leitura);
		} else if (coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
			leitura.setTipo(TipoLeituraTef.DATA);
			leitura.setMascara(coleta.getMascara());
		} else if (coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
			leitura.setTipo(TipoLeituraTef.SENHA);
			leitura.setTamanho(100);
		} else {
			leitura.setTipo(TipoLeituraTef.TEXTO);
			leitura.setTamanho(100);
		}
		this.view.leitura(leitura);
		this.aguardarValor();
	}

	/**
	 * Fifteen digits. Any non-empty mask adds 2 decimals, so an amount field accepts a value like
	 * 12.34. Without a mask the value is a whole number.
	 */
	private void setLeituraNumero(final DestaxaColeta coleta, final TefLeitura leitura) {
		leitura.setTipo(TipoLeituraTef.NUMERICO);
		leitura.setTamanho(15);
		if (!coleta.getMascara().isEmpty()) {
			leitura.setDecimais(2);
		}
	}

	/**
	 * While the value is null and cancel is not set, it sleeps 100 ms and retries. On cancel it
	 * returns without touching valorRetorno, so the reset value is sent. Otherwise the reply is a
	 * fixed prefix plus the value, logged only in masked form.
	 */
	private void aguardarValor() {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		while (true) {
			final String valor = this.view.getValor();
			if (valor == null && !this.view.isCancelar()) {
				TefUtil.esperar(100);
				continue;
			}
			if (!this.view.isCancelar()) {
				log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.mascarar(valor));
				this.valorRetorno = IIIiIiiiIi.iiIIIIIIii("") + valor;
			}
			return;
		}
	}

	/**
	 * The third segment of the message, split on a fixed separator, is shown as the QR code
	 * together with the request amount.
	 */
	private void exibirQrCode(final DestaxaColeta coleta) {
		final String[] partes = coleta.getMensagem().split(IIIiIiiiIi.iiIIIIIIii(""));
		this.view.exibirQrCode(partes[2], this.request.getValor());
	}

	/**
	 * Both arrays hold the same split options and serve as labels and values. Options containing a
	 * fixed marker disable the cancel button before the menu is shown.
	 */
	private void exibirMenu(final DestaxaColeta coleta) {
		final String[] menu = coleta.getOpcao().split(IIIiIiiiIi.iiIIIIIIii(""));
		final String[] opcoes = new String[menu.length];
		System.arraycopy(menu, 0, opcoes, 0, opcoes.length);
		if (coleta.getOpcao().contains(IIIiIiiiIi.iiIIIIIIii(""))) {
			this.view.habilitarCancelar(false);
		}
		this.view.exibirMenu(coleta.getMensagem(), menu, opcoes);
		this.aguardarValor();
	}

	private boolean isQrCode(final EnchantedMap<String> map) {
		final String tipo = map.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
		return tipo.equals(IIIiIiiiIi.iiIIIIIIii(""));
	}

	/**
	 * A menu needs non-empty options and a type matching a fixed value. Options alone with another
	 * type fall through to lerDados.
	 */
	private boolean isMenu(final DestaxaColeta coleta) {
		return !coleta.getOpcao().isEmpty() && coleta.getTipo().equals(IIIiIiiiIi.iiIIIIIIii(""));
	}
}
