/*
 * Queries a single event of an NFS-e. It takes the EVENTO URL template from the factory, puts the
 * access key in place of its marker, then appends the event type id and the sequence number. It
 * registers messages for four status codes, sets the timeout and casts the GET result to
 * ConsultaEventoResponse.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evlarix.pojo.dto.selfservice.ComandaItem;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class ConsultarEventoNFSe extends ServicoNFSe<TransmissorNFSeLocal> {

    public ConsultarEventoNFSe(TransmissorNFSeLocal transmissor) {
        super(transmissor);
    }


    /**
     * tipoEvento must not be null, because getId() is called on it. A null chaveAcesso makes
     * String.replace throw NullPointerException.
     */
    public ConsultaEventoResponse consultarEvento(String chaveAcesso, TipoEvento tipoEvento, String numeroSequencial) throws UnicoMensagemUsuarioException {
        ConsultarEventoNFSe servico;
        UniRest rest
          = new UniRest(ConsultaEventoResponse.class
          , (new StringBuilder()).insert(5 >> 3, NFSeUrlNacionalFactory.getUrl(NFSeUrls.EVENTO
            , (servico = this).getTransmissor().getProvedor()
            , servico.getTransmissor().getAmbiente()
            , servico.getTransmissor().getMunicipioUrl()
            , servico.getTransmissor().getToken()
            , servico.getTransmissor().getUrlProducao()
            , servico.getTransmissor().getUrlHomologacao())
          .replace(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
            , chaveAcesso)).append("").append(tipoEvento.getId()).append("").
            append(numeroSequencial).toString(), servico.getTransmissor());
        // Status codes and their messages are all registered before the request is sent by get().
        rest.addResponseCode(0x68ee & 0x17d9
          , ComandaItem.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x11f9 & 0x6f97
          , AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x63bc & 0x1dd7
          , ComandaItem.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x4def & 0x33b6
          , AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        rest.setTimeOut(-(-5));
        rest.setTimeOut(-(-5));
        return (ConsultaEventoResponse)rest.get();
    }
}
