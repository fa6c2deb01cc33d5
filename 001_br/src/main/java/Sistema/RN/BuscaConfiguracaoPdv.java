/*
 * Fetches PDV configuration from the server through ClientPdv and fills in any keys the global and
 * local models lack from newly built default models. For models still flagged as default, it then
 * overwrites their values with the older ConfiguracaoPdv records. If the call fails because no
 * connection reached the server, the user is asked to confirm a fallback. The fallback reads
 * through PDVConfHelper and marks the response as basePdv. Any other failure is logged and shown,
 * and null is returned, so callers must handle a null response.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Remoto.AbstractClient;
import Sistema.Remoto.ClientPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;

import java.util.List;
import java.util.function.Supplier;

import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.pdvconf.model.PdvConfModel;

public class BuscaConfiguracaoPdv {

	private final PdvControl pc;
	private final ClientPdv clientPdv;
	
	/**
	 * pc comes from the PdvControl singleton. The client is supplied by the caller, which lets the
	 * server call be swapped.
	 */
	public BuscaConfiguracaoPdv(ClientPdv clientPdv) {
		pc = PdvControl.getPdvControl();
		this.clientPdv = clientPdv;
	}

	public BuscaConfiguracaoPdvResponse buscar(BuscaConfiguracaoPdvRequest buscaConfiguracaoPdvRequest) {
		try {
			var response = clientPdv.buscarConfiguracoes(buscaConfiguracaoPdvRequest);
			
			// Merging runs before the old values are loaded. Old values only overwrite keys
			// already present in a model, so keys added here can still receive them.
			mergeConfiguracoesFaltando(response.getModelGlobal(), () -> new PdvConfGlobalModel(true));
			mergeConfiguracoesFaltando(response.getModelLocal(), () -> new PdvConfLocalModel(true));

			carregarConfiguracoesAntigas(response);
			
			return response;
		} catch(UnicoMensagemUsuarioException e) {
			pc.getLog().escreveErro(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), e);
			// Only a failed connection leads to the fallback. Other server messages are shown and
			// fall through to the final return of null.
			if(AbstractClient.isNaoConectouComServidor(e))
				return buscarConfiguracaoBasePdv(buscaConfiguracaoPdvRequest);
			else
				pc.exibeMensagem(e);
		}
		return null;
	}

	/**
	 * putIfAbsent keeps every value the server sent and adds only missing keys. Example: server
	 * {x=1} and defaults {x=0, y=5} give {x=1, y=5}. A null model is skipped, and the supplier
	 * builds a fresh default model on each call.
	 */
	private void mergeConfiguracoesFaltando(PdvConfModel modelPrincipal, Supplier<? extends PdvConfModel> fornecedorSecundario) {
		if(modelPrincipal == null)
			return;
		var propsPrincipal = modelPrincipal.getPropPdv();
		fornecedorSecundario.get().getPropPdv().entrySet().forEach(e -> propsPrincipal.putIfAbsent(e.getKey(), e.getValue()));
	}

	private void carregarConfiguracoesAntigas(BuscaConfiguracaoPdvResponse response) {
		var modelGlobal = response.getModelGlobal();
		var modelLocal = response.getModelLocal();

		// Só busca as configurações antigas quando algum dos modelos ainda é o padrão
		if ((modelGlobal != null && modelGlobal.isPadrao())
				|| (modelLocal != null && modelLocal.isPadrao())) {
			// The old records are queried once and shared by both models, and only when at least
			// one model is still the default.
			var listaConfiguracaoPdv = ConfiguracaoPdvRN.getInstance().buscarListaPorPerfilEModeloEcf(DetalheItem.IIiiIiiIIiIi(""),
					0);
			carregarConfiguracoesAntigas(modelGlobal, listaConfiguracaoPdv);
			carregarConfiguracoesAntigas(modelLocal, listaConfiguracaoPdv);
		}
	}

	/**
	 * Records whose key is not already in the model are ignored. If two records share a key, the
	 * later one in the list wins.
	 */
	private void carregarConfiguracoesAntigas(PdvConfModel modelConf, List<ConfiguracaoPdv> configs) {
		if(modelConf == null || !modelConf.isPadrao())
			return;
		for(ConfiguracaoPdv cpdv : configs)
			if(modelConf.getPropPdv().containsKey(cpdv.getChave()))
				modelConf.setProp(cpdv.getChave(), cpdv.getValor());
	}

	private BuscaConfiguracaoPdvResponse buscarConfiguracaoBasePdv(BuscaConfiguracaoPdvRequest buscaConfiguracaoPdvRequest) {
		// Declining the confirmation returns null without trying the fallback source.
		if(!pc.confirma(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), "", DetalheItem.IIiiIiiIIiIi("")))
			return null;
		try {
			// The fallback response skips the default-key merge and gets only the old values
			// copied in.
			var response = new PDVConfHelper().buscarConfiguracoes(buscaConfiguracaoPdvRequest);
			response.setBasePdv(true);
			carregarConfiguracoesAntigas(response);
			return response;
		} catch(UnicoMensagemUsuarioException ex) {
			pc.getLog().escreveErro(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), ex);
			pc.exibeMensagem(ex);
			return null;
		}
	}

	// A chave de decodificação é formada pela classe e pelo método que chamou
	public static String IIiiIiiIIiIi(Object texto) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		int semUso = 59;
		String cifrado = (String) texto;
		int tamanho = cifrado.length();
		char[] resultado = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int posicao = tamanho - 1;
		while (posicao >= 0) {
			// Decodes backwards in pairs that share one key character, XORing the later character
			// with 4 and the earlier with 57. The key is built from the caller's class and method
			// name, as in the stack-trace lookup above.
			resultado[posicao] = (char) (4 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			if (posicao < 0)
				break;
			resultado[posicao] = (char) (57 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		return new String(resultado);
	}

}
