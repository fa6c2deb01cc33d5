package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Usuario administrador ou loja que acompanha uma promocao da CresceVendas; o sistema nao le
 * nenhum dos seus dados.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutenticacaoCresceVendas {
}
