/*
 * Sends the same three turnstile comanda operations through the ClientSpring base instead of
 * running them here. Each method copies its arguments into the matching request DTO. It then hands
 * the DTO to consumirEx when nothing is returned, or to getObjetoEx when an Integer is expected.
 * The constructor passes the superclass the value from EscreveConsumidor.IIiiIiiIIiIi, and each
 * call passes its own such value along with the request.
 */
package Sistema.Remoto;

import Sistema.RN.EscreveConsumidor;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.UUID;

import evdemex.dto.pdv.LiberarComandaCatracaRequest;
import evdemex.dto.pdv.LiberarComandaPorNumeroCatracaRequest;
import evdemex.dto.pdv.TravarComandaCatracaRequest;

public class ClientCatracaSpring extends ClientSpring implements ClientCatraca {

    public ClientCatracaSpring() {
        super(EscreveConsumidor.IIiiIiiIIiIi(""));
    }

    @Override
    public void travarComanda(final Long numeroComanda, final UUID uuidOperacao, 
            final int numeroPdv) throws UnicoMensagemUsuarioException {
        
        final TravarComandaCatracaRequest request = new TravarComandaCatracaRequest();
        request.setNumeroComanda(numeroComanda);
        request.setUuidOperacao(uuidOperacao);
        request.setNumeroPdv(numeroPdv);
        consumirEx(SelfServiceController.IIiiIiiIIiIi(""), request);
    }

    @Override
    public void liberarComanda(final UUID uuidOperacao) 
            throws UnicoMensagemUsuarioException {
        
        final LiberarComandaCatracaRequest request = new LiberarComandaCatracaRequest();
        request.setUuidOperacao(uuidOperacao);
        consumirEx(EscreveConsumidor.IIiiIiiIIiIi(""), request);
    }

    @Override
    public int liberarComandaPorNumero(final Long numeroComanda) 
            throws UnicoMensagemUsuarioException {
        
        final LiberarComandaPorNumeroCatracaRequest request = 
                new LiberarComandaPorNumeroCatracaRequest();
        request.setNumeroComanda(numeroComanda);
        // A null Integer from the server becomes 0, so callers always get a primitive count and
        // never hit an unboxing NullPointerException.
        final Integer res = getObjetoEx(SelfServiceController.IIiiIiiIIiIi(""), 
                request, Integer.class);
        return res != null? res: 0;
    }

}
