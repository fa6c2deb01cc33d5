/*
 * Queries a DPS by its id. The base URL comes from NFSeUrlNacionalFactory, using the transmitter's
 * provider, environment, municipality, token and production and homologation URLs, and the id is
 * appended to it. Messages for specific HTTP status codes are registered on the UniRest client, a
 * timeout is set, and the GET result is cast to ConsultaDPSResponse.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaDPSResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evlarix.integracao.ifood.jsonv2.Token;

public class ConsultarDPS extends ServicoNFSe<TransmissorNFSeLocal> {

    public ConsultarDPS(TransmissorNFSeLocal transmissor) {
        super(transmissor);
    }

    public ConsultaDPSResponse consultar(String idDps) throws UnicoMensagemUsuarioException {
        ConsultarDPS servico;
        UniRest rest
          = new UniRest(ConsultaDPSResponse.class
          , new StringBuilder().insert(5 >> 3, NFSeUrlNacionalFactory.getUrl(NFSeUrls.CONSULTAR_DPS
            , (servico = this).getTransmissor().getProvedor()
            , servico.getTransmissor().getAmbiente()
            , servico.getTransmissor().getMunicipioUrl()
            , servico.getTransmissor().getToken()
            , servico.getTransmissor().getUrlProducao()
            , servico.getTransmissor().getUrlHomologacao())).append("").append(idDps).toString(), servico.getTransmissor());
        // Each call pairs an HTTP status code with a message. All pairs are registered before
        // get() is called.
        rest.addResponseCode(0x42ff & 0x3dc8,
          PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x2ffb & 0x5194
          , Token.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x1bb4 & 0x65df, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
        rest.setTimeOut(-(-5));
        // get() returns an untyped result; the cast throws ClassCastException if the client
        // produced another type.
        return (ConsultaDPSResponse)rest.get();
    }
}
