/*
 * Lists the events of an NFS-e. It takes the EVENTOS URL template, replaces the marker in it with
 * the access key, registers messages for two status codes, sets the timeout and casts the GET
 * result to ConsultaLoteEventoResponse.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.InicializacaoPDVUtil;

public class ConsultarEventosNFSe extends ServicoNFSe<TransmissorNFSeLocal> {

    public ConsultarEventosNFSe(TransmissorNFSeLocal transmissor) {
        super(transmissor);
    }

    /**
     * Unlike the single-event query, nothing is appended after the key substitution. A null
     * chaveAcesso makes String.replace throw NullPointerException.
     */
    public ConsultaLoteEventoResponse consultarEventos(String chaveAcesso) throws UnicoMensagemUsuarioException {
        ConsultarEventosNFSe servico;
        UniRest rest
          = new UniRest(ConsultaLoteEventoResponse.class
          , NFSeUrlNacionalFactory.getUrl(NFSeUrls.EVENTOS
            , (servico = this).getTransmissor().getProvedor()
            , servico.getTransmissor().getAmbiente()
            , servico.getTransmissor().getMunicipioUrl()
            , servico.getTransmissor().getToken()
            , servico.getTransmissor().getUrlProducao()
            , servico.getTransmissor().getUrlHomologacao())
          .replace(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), chaveAcesso), servico.getTransmissor());
        rest.addResponseCode(0x26c8 & 0x59ff,
          ShipayResponse.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x51dc & 0x2fb7
          , InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
        rest.setTimeOut(-(-5));
        return (ConsultaLoteEventoResponse)rest.get();
    }

}
