/*
 * Forwards DAV requests over REST through the ClientRest base. getDav, mesclarPreVenda and
 * consultarDav fill a request DTO and use the inherited getObjetoEx, getLong and getList helpers.
 * getPrevendasPendentes instead builds its JSON body by hand and posts it with the Jersey client.
 * The fields pdvControl, client and urlServidor come from ClientRest, and the constructor declares
 * UnicoMensagemUsuarioException.
 */
package Sistema.Remoto;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.dto.pdv.DavRequest;
import evdemex.dto.pdv.MesclarPreVendaRequest;
import evdemex.pojo.DavPdv;
import evdemex.servidor.RestUtil;

public class ClientDavRest extends ClientRest implements ClientDav {

    public ClientDavRest() throws UnicoMensagemUsuarioException {
        super(LancaItemEstacionamento.IIiiIiiIIiIi(""));
    }

    @Override
    public DavPdv getDav(final int tipoDav, final String identificador, 
            final boolean qualquerStatus, final boolean suportaAcrescimoItem) 
            throws UnicoMensagemUsuarioException {
        
        final DavRequest request = new DavRequest();
        request.setTipoDav(tipoDav);
        request.setIdentificador(identificador);
        request.setQualquerStatus(qualquerStatus);
        request.setSuportaAcrescimoItem(suportaAcrescimoItem);
        // The fiscal model comes from the local PdvControl and travels to the server inside the
        // request.
        request.setModeloNF(getPC().getModeloNotaFiscal());
        return getObjetoEx(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), request, DavPdv.class);
    }

    @Override
    public Long mesclarPreVenda(final List<Long> ids) {
        final MesclarPreVendaRequest request = new MesclarPreVendaRequest();
        request.setIds(ids);
        return getLong(LancaItemEstacionamento.IIiiIiiIIiIi(""), request);
    }

    @Override
    public List<DavPdv> consultarDav(final ConsultaDavRequest request) {
        return getList(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), request, DavPdv.class);
    }

    @Override
    public List<DavPdv> getPrevendasPendentes(LocalDate data) {
        try {
            final JSONObject json = new JSONObject();
            json.put(LancaItemEstacionamento.IIiiIiiIIiIi(""), data);
            // The body carries the date and the session, which RestUtil converts to JSON, each
            // under its own key.
            json.put(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));

            final ClientResponse response = client
                    .resource(urlServidor + LancaItemEstacionamento.IIiiIiiIIiIi(""))
                    .type(ImpressaoComprovanteMei.IIiiIiiIIiIi(""))
                    .post(ClientResponse.class, json.toString());

            if (isOk(response)) {
                // A successful reply is read as a JSON object, then as a nested object inside it,
                // then as a string field of that object. Only that string is turned into the
                // DavPdv list.
                return RestUtil.getObjectCollection(new JSONObject(response.getEntity(String.class))
                        .getJSONObject(LancaItemEstacionamento.IIiiIiiIIiIi(""))
                        .getString(ImpressaoComprovanteMei.IIiiIiiIIiIi("")), DavPdv.class);
            } else {
               logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }
        // This is reached after a non-OK status or a JSON or connection error, so callers must
        // handle null here, not an empty list.
        return null;
    }

}
