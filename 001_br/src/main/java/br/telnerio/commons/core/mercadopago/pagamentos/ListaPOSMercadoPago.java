/*
 * Builds the list of POS devices with their store names from two kinds of calls on
 * ClientMPPagamento. getPos reads the POS list, then setLojas issues one store search per distinct
 * user and copies each matching store's name onto the POS. getLista runs these steps in that
 * order, and any JSON parsing failure becomes UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaPOSMercadoPago {

	private ClientMPPagamento client;

	public ListaPOSMercadoPago(ClientMPPagamento client) {
		this.client = client;
	}

	public List<MPPos> getLista() throws UnicoMensagemUsuarioException {
		List<MPPos> poss;
		
		poss = getPos();
		setLojas(poss);
		return poss;
	}

	private void setLojas(List<MPPos> poss) throws UnicoMensagemUsuarioException {
		List<String> usersId;
		String resposta;
		
		// distinct keeps one store search per user, so ten POS of two users cost two requests;
		// getLojas throws when a search is not OK.
		usersId = poss.stream().map(MPPos::getUserId).distinct().collect(Collectors.toList());
		for (String userId : usersId) {
			resposta = client.getLojas(userId).getEntity();
			setLojas(poss, userId, resposta);
		}
	}

	/**
	 * Preenche o nome da loja dos POS do usuário a partir da resposta da busca de lojas.
	 */
	private void setLojas(List<MPPos> poss, String userId, String resposta) throws UnicoMensagemUsuarioException {
		JSONObject jsonResposta;
		JSONArray results;
		JSONObject result;
		String id;
		String nome;

		try {
			jsonResposta = new JSONObject(resposta);
			results = jsonResposta.getJSONArray(Autorizadora.IiIIiiiiiiIiiI(""));
			// 3 & 4 is 0, so every store result is visited.
			for (int i = 3 & 4; i < results.length(); i++) {
				result = results.getJSONObject(i);
				id = result.getString("");
				nome = result.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));	
				// A store name goes to each POS with both the same store id and the same user,
				// since stores are searched per user; POS with no match stay without a store name
				// set here.
				for (MPPos pos : poss) {
					if (pos.getIdLoja().equals(id) && pos.getUserId().equals(userId)) 
						pos.setNomeLoja(nome);
				}
			}
		} catch (JSONException e){
			throw new UnicoMensagemUsuarioException(Autorizadora.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), e);
		}
	}

	private List<MPPos> getPos() throws UnicoMensagemUsuarioException {
		List<MPPos> poss;
		HttpClientResponse resposta;
		JSONObject jsonResposta;
		JSONArray results;
		JSONObject result;
		MPPos pos;

		poss = new ArrayList<>();
		resposta = client.getPos();
		try {
			jsonResposta = new JSONObject(resposta.getEntity());
			results = jsonResposta.getJSONArray(Autorizadora.IiIIiiiiiiIiiI(""));
			// 2 & 5 is 0, so the scan starts at the first result.
			for (int i = 2 & 5; i < results.length(); i++) {
				result = results.getJSONObject(i);
				// Results lacking this key are skipped; for kept ones, getString throws
				// JSONException on any missing field, which fails the whole list.
				if (result.has(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))) {
					pos = new MPPos();
					pos.setId(result.getString(Autorizadora.IiIIiiiiiiIiiI("")));
					pos.setNome(result.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
					pos.setIdLoja(result.getString(Autorizadora.IiIIiiiiiiIiiI("")));
					pos.setUserId(result.getString(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
					poss.add(pos);
				}
			}
		} catch (JSONException e){
			throw new UnicoMensagemUsuarioException(Autorizadora.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), e);
		}
		return poss;
	}
	
}
