/*
 * Wraps the AnotaAI order endpoints for a given id: listing orders, fetching one order, and
 * posting state changes (accept, cancel with a reason, ready, finalize). The read calls unwrap the
 * info field of a response envelope. The state-change calls ignore the returned ClientResponse.
 */
package evlarix.integracao.anotaai.client;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import com.sun.jersey.api.client.ClientResponse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.json.JSONObject;

import evlarix.integracao.anotaai.json.ListInfo;
import evlarix.integracao.anotaai.json.OrderInfo;
import evlarix.integracao.anotaai.json.ResponseListInfo;
import evlarix.integracao.anotaai.json.ResponseOrderInfo;

import evdemex.servidor.PdvLog;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD" }, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class AnotaAIOrderClient extends AbstractAnotaAIClient {

    private static final String API_URL = "";

    public AnotaAIOrderClient(String token, PdvLog log) {
        super(API_URL, token, log);
    }

    public ListInfo list() {
        ClientResponse jsonResponse = getJSON(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
        ResponseListInfo response = getResponseObject(jsonResponse, ResponseListInfo.class);
        // Returns only the envelope's info part and discards the envelope itself.
        return response.info;
    }

    public OrderInfo orderGet(String id) {
        // 3 ^ 3 is 0, so the path is the fixed prefix with the id appended. The action methods
        // below build paths the same way with 3 >> 2, 5 >> 3 and 3 & 4, which are all 0.
        String entity = getEntity(getJSON(new StringBuilder().insert(3 ^ 3, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).append(id).toString()));
        ResponseOrderInfo response = JSONUtil.getObject(entity, ResponseOrderInfo.class);
        // Keeps the raw response text on the parsed order. When info is absent, nothing is set and
        // null is returned.
        if (response.info != null) {
            response.info.originalJson = entity;
        }
        return response.info;
    }

    public void orderAccept(String id) {
        // No body is sent, so the path alone carries the action.
        postJSON(new StringBuilder().insert(3 >> 2, AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(id).toString(), null);
    }

    public void orderCancel(String id, String reason) {
        String path = new StringBuilder().insert(5 >> 3, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).append(id).toString();

        JSONObject jsonBody = new JSONObject();
        // The cancellation reason is the only field in the JSON body.
        JSONUtil.put(jsonBody, AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), reason);

        postJSON(path, jsonBody.toString());
    }

    public void orderReady(String id) {
        postJSON(new StringBuilder().insert(3 & 4, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).append(id).toString(), null);
    }

    public void orderFinalize(String id) {
        postJSON(new StringBuilder().insert(3 & 4, AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(id).toString(), null);
    }
}
