package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.Map;

import org.json.JSONObject;

public class IntegracaoGestorBase {

	public IntegracaoGestorBase(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		this.cnpjFabrica = cnpjFabrica;
		this.cnpjLoja = cnpjLoja;
		this.codigoSoftwareLoja = codigoSoftwareLoja;
	}
	
	private WrapperComunicationService wrapperComunicationService = new WrapperComunicationService();
	
	private String cnpjFabrica;
	private String cnpjLoja;
	private String codigoSoftwareLoja;
	
	/**
	 * Invoca o método do serviço
	 * 
	 * @param url
	 * @param dataToSend Dados enviados como JSON criptografado; se nulo envia corpo vazio
	 * @param responseType Classe da resposta
	 * @param method Método http
	 * @return objeto convertido a partir da resposta
	 * @throws UnicoMensagemUsuarioException
	 */
	protected <E> E invocarMetodo(String url, Object dataToSend, Class<E> responseType, String method)
		throws UnicoMensagemUsuarioException {
		
		try {
			WebResource webResource = this.wrapperComunicationService.create(new StringBuilder().append(url).toString());

			String dadoTrafegado = "";
			
			if (dataToSend != null) {
				// Envia os parâmetros como JSONObject criptografado no body.
				JSONObject jsonRequest = JSONUtil.getJSONObject(dataToSend);
				dadoTrafegado = this.wrapperComunicationService.encryptJson(jsonRequest.toString(), false);
			}
			
			ClientResponse response = webResource.type(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).method(method, ClientResponse.class, dadoTrafegado);
			JSONObject jsonResponse = null;
			
			if (!this.wrapperComunicationService.readResponse(response)) {
				StringBuilder builderMessage = new StringBuilder();
				builderMessage.append(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).append(url).append(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
				Object entity = response.getEntity(Object.class);
				
				if (entity instanceof Map<?, ?>) {
					Map<?, ?> map = (Map<?, ?>) entity;
					String msg = (String) map.get(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
					builderMessage.append(msg);
				}
				
				throw new UnicoMensagemUsuarioException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), builderMessage.toString());
			} else {
				jsonResponse = this.wrapperComunicationService.decryptJson(response);
			}
			
			return this.getObjeto(jsonResponse.toString(), responseType);
		
		} catch (UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Throwable e){
			throw new UnicoMensagemUsuarioException(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), e);
		}
		
	}

	public <E> E getObjeto(String o, Class<E> classeAlvo) {
		return (E) JSONUtil.getObject(o, classeAlvo);
	}
	
	protected String getCnpjFabrica() {
		return this.cnpjFabrica;
	}

	protected String getCnpjLoja() {
		return this.cnpjLoja;
	}

	protected String getCodigoSoftwareLoja() {
		return this.codigoSoftwareLoja;
	}

	protected String getURLBase() {
		return CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
	}

    /**
     * Decodifica um texto usando como chave o nome do método chamador
     * seguido do nome da classe chamadora.
     */
    public static String decodificar(Object texto){

        // elemento 1 da pilha é quem chamou este método
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String usedKey = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();

        int indiceNome = usedKey.length() - 1;

        // aplicadores alternados a cada caractere
        int aplicador = 28;
        int aplicador2 = 89;

        String cript = (String) texto;

        int length = cript.length();
        char[] dePara = new char[length];

        int i = length - 1;
        int j = indiceNome;
        while (i >= 0) {
        	dePara[i] = (char) (aplicador2 ^ (cript.charAt(i) ^ usedKey.charAt(j)));
        	i--;
        	if (i < 0) break;
        	dePara[i] = (char) (aplicador ^ (cript.charAt(i) ^ usedKey.charAt(j)));
        	i--;
        	// a cada 2 caracteres avança a chave, voltando ao fim quando esgota
        	j--;
        	if (j < 0)
        		j = indiceNome;
        }

        return new String(dePara);
    }

}
