/*
 * Downloads the printable document of an NFS-e as raw bytes. The factory builds the base URL from
 * every provider setting the transmitter holds: provider, environment, municipality URL, token,
 * and production and homologation URLs.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ImpressaoNFSe extends ServicoNFSe<TransmissorNFSeLocal> {
    public ImpressaoNFSe(TransmissorNFSeLocal transmissorNFSeLocal) {
        super(transmissorNFSeLocal);
    }

    public byte[] buscarDanfe(String chaveAcesso) throws UnicoMensagemUsuarioException {
        String url = NFSeUrlNacionalFactory.getUrl(NFSeUrls.IMPRESSAO, getTransmissor().getProvedor(), getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(), getTransmissor().getToken(),
                getTransmissor().getUrlProducao(), getTransmissor().getUrlHomologacao());
        // The access key is appended unchanged after a slash, and no mask is stripped as in the
        // DFe query. DPSResponse only fills UniRest's type parameter, since getByteArray returns a
        // byte array.
        return new UniRest<>(DPSResponse.class, url + "/" + chaveAcesso, getTransmissor()).getByteArray();
    }
}
