package br.telnerio.commons.modulo.integracao.beemore;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

/**
 * Body posted to the loyalty platform by BeemoreClient.enviar.
 */
public class BeemoreRequest extends UniRestRequest {

}
