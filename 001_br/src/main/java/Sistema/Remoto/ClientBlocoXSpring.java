/*
 * Sends Bloco X operations through the shared ClientSpring transport, mapping each operation to a
 * verb and letting the base class serialize the DTO and parse the JSON reply. Requests here carry
 * no session, unlike the local and REST clients. Three operations use getObjetoEx, which raises
 * UnicoMensagemUsuarioException on a failed status. transmitirPendente uses getObjeto, which does
 * not check status and so returns whatever object parses from the body, or null when it is empty.
 */
package Sistema.Remoto;

import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.RN.Operacao.SeparaPagamentos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import com.sun.jersey.api.client.config.ClientConfig;

import java.time.LocalDate;

import evdemex.dto.blocox.BlocoXPendenteRequest;
import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.dto.blocox.BlocoXRequest;
import evdemex.dto.blocox.BlocoXResponse;

public class ClientBlocoXSpring extends ClientSpring  implements ClientBlocoX
{
    public ClientBlocoXSpring()
    {
        super(SeparaPagamentos.IIiiIiiIIiIi(""));
    }
    
    @Override
    public BlocoXResponse transmitirReducaoZ(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException
    {
        BlocoXRequest blocoXRequest = new BlocoXRequest(reducaoZ.getData(), reducaoZ.getNumeroSerie(),
                reducaoZ.getCrz());
        // A null or empty reply returns null rather than a BlocoXResponse, so callers must check
        // for it.
        return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), blocoXRequest, BlocoXResponse.class);
    }
    
    @Override
    public BlocoXResponse transmitirEstoque(LocalDate data) throws UnicoMensagemUsuarioException
    {
        // 2 & 5 evaluates to 0, so the request carries only the date, with a null serial number
        // and a zero third argument.
        BlocoXRequest blocoXRequest = new BlocoXRequest(data, null, 2 & 5);
        return getObjetoEx(SeparaPagamentos.IIiiIiiIIiIi(""), blocoXRequest, BlocoXResponse.class);
    }

    @Override
    public BlocoXResponse transmitirPendente(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException
    {
        BlocoXPendenteRequest pendenteRequest = new BlocoXPendenteRequest(envioBlocoX);
        // The non-Ex getter is used here, so an error status is not raised as an exception.
        return getObjeto(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), pendenteRequest, BlocoXResponse.class);
    }

    @Override
    public BlocoXPendenteResponse buscarPendencias() throws UnicoMensagemUsuarioException
    {
        // 3 ^ 3 is 0; the serial number comes from getPC, inherited from ClientSpring.
        BlocoXRequest blocoXRequest = new BlocoXRequest(null, getPC().getEcfNumeroSerie(), 3 ^ 3);
        return getObjetoEx(SeparaPagamentos.IIiiIiiIIiIi(""), blocoXRequest, BlocoXPendenteResponse.class);
    }

    @Override
    public void configuraTimeOut(ClientConfig config)
    {
        // The same two values as the REST client, stored under keys from different helper calls.
        config.getProperties().put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 20000);
        config.getProperties().put(SeparaPagamentos.IIiiIiiIIiIi(""), 360000);
    }
}
