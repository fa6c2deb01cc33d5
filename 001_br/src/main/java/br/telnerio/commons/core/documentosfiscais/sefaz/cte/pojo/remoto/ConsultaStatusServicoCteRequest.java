package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

/**
 * Request to the remote sender to query the CT-e service status; only the filial is sent.
 */
public class ConsultaStatusServicoCteRequest extends PojoRemoto {
}
