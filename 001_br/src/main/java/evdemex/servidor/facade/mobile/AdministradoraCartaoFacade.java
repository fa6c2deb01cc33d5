/*
 * Answers the card-administrator listing request: logs the call with the entity, loads the
 * administrators through AdministradoraCartaoRN, wraps each in an AdministradoraCartaoREST and
 * returns them as a JSON array with status OK.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.AdministradoraCartaoREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class AdministradoraCartaoFacade extends UnimobileFacade {

    public AdministradoraCartaoFacade(boolean backoffice, RequestPDVREST requestPDVREST) {
        super(backoffice, requestPDVREST);
    }

    /**
     * Lookup failures propagate to the caller as UnicoMensagemUsuarioException instead of being
     * turned into an error response here.
     */
    public Response getAdministradoraCartaoList() throws UnicoMensagemUsuarioException {
        log(20000, ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + getEntidadeLog());
        List<AdministradoraCartao> listaAdaministradora = AdministradoraCartaoRN.getInstance().buscarLista();
        // A null list gives an OK response with an empty array instead of failing on the stream
        // below.
        if (listaAdaministradora == null) {
            return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
        }
        // Each administrator is converted one to one, keeping list order.
        List<AdministradoraCartaoREST> collect = listaAdaministradora.stream().map(X -> new AdministradoraCartaoREST(X)).collect(Collectors.toList());
        return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(collect));
    }

}
