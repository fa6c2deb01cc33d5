/*
 * Queries the national NFS-e DFe endpoint for one document by access key and NSU, and returns the
 * parsed lot-event response. The factory builds the URL from the national provider and the
 * transmitter's environment. Its placeholders are then filled in, and a UniRest GET is set up with
 * a text for each status and a timeout before it is sent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

public class ConsultarNFSeDFe extends ServicoBase<TransmissorNfe4Local> {

    public ConsultarNFSeDFe(TransmissorNfe4Local transmissor) {
        super(transmissor);
    }

    /**
     * The nsu must not be null, since nsu.toString() would throw a NullPointerException.
     */
    public ConsultaLoteEventoResponse consultar(String chave, Long nsu) throws UnicoMensagemUsuarioException {
        // Only the service, provider and environment are given here. The four trailing nulls sit
        // where ImpressaoNFSe passes the municipality URL, token and production and homologation
        // URLs.
        String url = NFSeUrlNacionalFactory.getUrl(NFSeUrls.CONSULTA_NFSE_DFE, NFSeNacionalProvedor.NFSE_NACIONAL, getTransmissor().getAmbiente(), null, null, null, null);
        // substitui os marcadores da URL pelo NSU e pela chave sem mascara
        url = url.replace(QrCodePixItau.IiIIiiiiiiIiiI(""), nsu.toString());
        url = url.replace(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Util.limpaMascara(chave, QrCodePixItau.IiIIiiiiiiIiiI("")));

        var r = new UniRest<>(ConsultaLoteEventoResponse.class, url, getTransmissor());
        // Each expected HTTP status (200, 400, 401 and 404) gets its own registered text before
        // the request goes out.
        r.addResponseCode(200, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
        r.addResponseCode(400, QrCodePixItau.IiIIiiiiiiIiiI(""));
        r.addResponseCode(401, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
        r.addResponseCode(404, QrCodePixItau.IiIIiiiiiiIiiI(""));
        r.setTimeOut(60);

        // Sends the GET and maps the body to ConsultaLoteEventoResponse, and failures may surface
        // as UnicoMensagemUsuarioException.
        return r.get();
    }
}
