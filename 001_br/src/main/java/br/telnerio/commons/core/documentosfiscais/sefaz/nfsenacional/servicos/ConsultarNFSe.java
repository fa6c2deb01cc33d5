/*
 * Queries an NFS-e by access key. When the factory's URL template holds a marker, the key replaces
 * it; otherwise the key is appended. The EL provider gets its own handling: the message for one
 * status code depends on it, it registers one more code, and it uses a different timeout value.
 * For EL, once the GET returns, a payload field that is not Base64 GZip is cleared.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

public class ConsultarNFSe extends ServicoNFSe<TransmissorNFSeLocal> {

    public ConsultarNFSe(TransmissorNFSeLocal transmissor) {
        super(transmissor);
    }

    public DPSResponse consultar(String chaveAcesso) throws UnicoMensagemUsuarioException {
        ConsultarNFSe servico = this;
        String url = NFSeUrlNacionalFactory.getUrl(NFSeUrls.CONSULTA_CHAVE_NFSE, servico.getTransmissor().getProvedor(), servico.getTransmissor().getAmbiente(), servico.getTransmissor().getMunicipioUrl(), servico.getTransmissor().getToken(), servico.getTransmissor().getUrlProducao(), servico.getTransmissor().getUrlHomologacao());
        // Substitui o marcador da chave na URL ou acrescenta a chave ao final
        String urlConsulta = url.contains(FileUtilDesktop.IiIIiiiiiiIiiI(""))
          ? url.replace(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), chaveAcesso)
          : url + "" + chaveAcesso;

        // Worked out once and used three times: for the message choice, for the extra code and
        // timeout, and for the check after the response.
        boolean provedorEl = NFSeNacionalProvedor.EL.equals(servico.getTransmissor().getProvedor());
        UniRest rest
          = new UniRest(DPSResponse.class, urlConsulta, servico.getTransmissor());
        rest.addResponseCode(0x1df & 0x7ee8, FileUtilDesktop.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x7b99 & 0x5f6, ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        // The same status code gets a different message depending on whether the provider is EL.
        rest.addResponseCode(0x6399 & 0x1df7, provedorEl
          ? FileUtilDesktop.IiIIiiiiiiIiiI("") : ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        rest.addResponseCode(0x2dd4 & 0x53bf, FileUtilDesktop.IiIIiiiiiiIiiI(""));
        UniRest restConfigurado;
        // Only EL registers this extra status code. It also gets a timeout value other than the 5
        // used by every other provider.
        if (provedorEl) {
            rest.addResponseCode(0x2ed & 0x7ddb, ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
            restConfigurado = rest;
            restConfigurado.setTimeOut(0x5f & 0x3e);
        } else {
            rest.setTimeOut(5);
            restConfigurado = rest;
        }

        DPSResponse response = (DPSResponse)restConfigurado.get();
        // For EL, an NFS-e XML field that is not Base64 GZip is set to null, so callers get null
        // instead of content they cannot decode. A null response is returned unchanged.
        if (provedorEl && response != null && !Util.isBase64GZip(response.getNfseXmlGZipB64())) {
            response.setNfseXmlGZipB64(null);
        }

        return response;
    }

}
