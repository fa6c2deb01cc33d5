package evdemex.servidor.service;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.time.LocalDate;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.dto.pdv.DavRequest;
import evdemex.dto.pdv.MesclarPreVendaRequest;
import evdemex.helper.ConsultaDAVHelper;
import evdemex.helper.DavHelper;

/**
 * Classe que implementa a interface de IServiceDav
 *
 */
public class ServiceDavImpl extends AbstractServicePdv implements IServiceDav, IServiceImpl {

	/**
	 * Buscar o dav.
	 * 
	 * @param json String JSON da requisição
	 * @return {@link Response}
	 * @throws JSONException Exception JSON
	 * @throws UnicoMensagemUsuarioException Exception personalizada
	 */
@Override
public Response getDav(String json) throws JSONException, UnicoMensagemUsuarioException {
        // Obter o objeto da requisição a partir do JSON
		DavRequest request = getObject(json, DavRequest.class);
        
        // Obter os dados exigidos a partir da requisição
		Sessao sessao = request.getSessao();
        int tipoDav = request.getTipoDav();
        String identificador = request.getIdentificador();
        boolean qualquerStatus = request.isQualquerStatus();
        boolean suportaAcrescimoItem = request.isSuportaAcrescimoItem();
        ModeloNotaFiscal modeloNF = request.getModeloNF();

        // Buscar o dav pelo helper e enviar o resultado como response
        return okRequestObject(new DavHelper(sessao).getDav(tipoDav, identificador, qualquerStatus, suportaAcrescimoItem, modeloNF));
    }

    /**
     * Mesclar o preVenda.
     * 
     * @param json String JSON da requisição
     * @return {@link Response}
     * @throws JSONException Exception JSON
     * @throws UnicoMensagemUsuarioException Exception personalizada
     */
    @Override
    public Response mesclarPreVenda(String json) throws JSONException, UnicoMensagemUsuarioException {
        // Obter o objeto da requisição a partir do JSON
    	MesclarPreVendaRequest request = getObject(json, MesclarPreVendaRequest.class);
        
        // Mesclar as pré-vendas pelo helper e enviar o resultado como response
        return okRequest(new DavHelper(request.getSessao()).mesclarPreVenda(request.getIds()));
    }

    /**
     * Consultar os davs.
     * 
     * @param json String JSON da requisição
     * @return {@link Response}
     * @throws JSONException Exception JSON
     */
    @Override
    public Response consultarDav(String json) throws JSONException {
        // Obter o objeto da requisição a partir do JSON
    	ConsultaDavRequest request = getObject(json, ConsultaDavRequest.class);
    	
        // Consultar pelo ConsultaDAVHelper e enviar o resultado como response
        return okRequestCollection(new ConsultaDAVHelper().consultar(request));
    }

    /**
     * Recuperar as pré-vendas pendentes da data informada.
     * 
     * @param json String JSON da requisição
     * @return {@link Response}
     * @throws JSONException Exception JSON
     * @throws UnicoMensagemUsuarioException Exception personalizada
     */
    @Override
    public Response getPrevendasPendentes(String json) throws JSONException, UnicoMensagemUsuarioException {
    	// Obter o JSONObject da requisição a partir do JSON
        final JSONObject requisicao = new JSONObject(json);
        
        // Obter os dados exigidos a partir da requisição
        Sessao sessao = getObject(requisicao.getJSONObject(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")), Sessao.class);
        LocalDate data = LocalDate.parse(requisicao.getString("data"));

        // Buscar as pré-vendas pelo helper e enviar o resultado como response
        return okRequestCollection(new DavHelper(sessao).getPrevendasPendentes(data));
    }
}
