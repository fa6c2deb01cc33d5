package br.telnerio.commons.core.util.cep.base;

import br.telnerio.commons.core.util.cep.EnderecoCEP;

/**
 * A CEP lookup service: the address of a CEP (null when not found) and the URL of the service.
 */
public interface InterfaceBuscaCep {

    EnderecoCEP getEnderecoPorCep(String cep);

    String getURL();
}
