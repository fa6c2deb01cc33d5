package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

/**
 * Gera a URL do QR Code da NFC-e e devolve o XML assinado com as informações suplementares.
 */
public interface GeraUrlQrCode {

	String adicionarTag(Filial filial, TransmissorNfeLocal transmissor, NfeXML nfe)
		throws UnicoMensagemUsuarioException;
}
