/*
 * Reads card data for a BIN query. It starts a chip or track read on the client, then calls
 * continuarFuncao in a loop and handles each returned command until the code is no longer 10000.
 * Field values arrive with command 0 and are stored in dados by field type. Messages go to the
 * view, and command 22 shows a countdown. The response packs fields 136, 1190 and 1002 with the
 * boolean passed in.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.port.UniTefBinView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class SitefBin {
	private static final Logger log = LoggerFactory.getLogger(SitefBin.class);

	// EnchantedMap para conseguir converter (dados.getString)
	private final EnchantedMap<Integer> dados = new EnchantedMap<>(20);
	private final UniTefBinView view;
	private final SitefClient client;

	@SuppressWarnings({"checkstyle:VisibilityModifier", "java;S1444"})
	private int continuaFuncao;

	SitefBin(UniTefBinView view, Sitef sitef) {
		this.view = view;
		this.client = sitef.getClient();
	}

	/**
	 * The same flag selects the read in lerTrilhaChip and becomes the credito flag on the
	 * response.
	 */
	public TefBinResponse getBin(boolean dadosChip) throws UniTefException {

		iniciarFuncao(dadosChip);
		continarFuncao();
		return getResonse(dadosChip);
	}

	private TefBinResponse getResonse(boolean credito) {

		TefBinResponse response = new TefBinResponse();
		response.setCredito(credito);
		response.setBin(dados.getString(136));
		response.setUltimosDigitos(dados.getString(1190));
		response.setValidade(dados.getString(1002));
		return response;
	}

	private void iniciarFuncao(boolean credito) throws UniTefException {

		int retorno;
		if ((retorno = client.lerTrilhaChip(credito)) != 10000) {
			throw SitefErro.continuaFuncao(retorno, "");
		}
	}

	private void continarFuncao() throws UniTefException {

		int retorno = 10000;
		// 10000 asks for another round, and 0 is the only successful end. Example: returns of
		// 10000, 10000, 0 give three rounds and a normal return, while a final 5 throws.
		while (retorno == 10000) {
			if (view.isCancelar()) {
				continuaFuncao = -1;
			}

			retorno = client.continuarFuncao(continuaFuncao);
			// Data is collected after every call, including the final one that ends the loop.
			coletarDados();
		}
		if (retorno != 0) {
			throw SitefErro.continuaFuncao(retorno, "");
		}
	}

	private void coletarDados() {

		int comando = client.getComando();
		int tipoCampo = client.getTipoCampo();
		String buffer = client.getBuffer();
		log.info(IIIiIiiiIi.iiIIIIIIii(""), comando, tipoCampo, TefMascara.mascarar(buffer));
		// A later command 0 with the same field type replaces the earlier value.
		if (comando == 0) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			dados.put(tipoCampo, buffer);
		} else if (comando == 1 || comando == 3) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			view.exibirMensagem(buffer);
		} else if (comando == 22) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			esperar(buffer);
		} else if (comando == 23) {
			// Command 23 is only logged, and any other command is ignored.
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
		}
	}

	// contagem regressiva de 5 segundos exibida na view, interrompida se cancelado
	private void esperar(String mensagem) {

		// Example: with no cancel, the view shows the message with 5, 4, 3, 2, 1, one second
		// apart. Cancel is checked only before each step, so a second that has started always
		// finishes.
		for (int i = 5; i > 0 && !view.isCancelar(); i--) {
			view.exibirMensagem(String.join("", mensagem, IIIiIiiiIi.iiIIIIIIii(""),
					Integer.toString(i), IIIiIiiiIi.iiIIIIIIii("")));
			TefUtil.esperar(1000);
		}
	}
}
