package br.telnerio.commons.core.carteiradigital.pinbank.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Confirmacao da devolucao de um Pix pela Pinbank. Chegar a este objeto ja indica sucesso (um
 * erro vira excecao em ClientPinbank); o conteudo devolvido nao e lido pelo sistema.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DevolucaoPixResponse {
}
