package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ProtocoloCTe;

/**
 * Answer of a CT-e processing (synchronous sending or receipt query): status, reason and the
 * protocol of the CT-e when there is one.
 */
public interface RetornoProcessamentoCteInterface {

	String getCodigoStatus();

	String getMotivo();

	ProtocoloCTe getProtocolo();
}
