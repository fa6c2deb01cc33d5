/*
 * Request body asking the remote sender for the MDF-e service status. It adds no field to
 * PojoRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaStatusMdfeRequest extends PojoRemoto {

}
