package br.telnerio.commons.core.whatsapp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;

/**
 * Envio de uma mensagem de WhatsApp (texto e anexos do malote) para um telefone.
 */
public interface WhatsApp {

	void enviarMensagem(String telefone, String texto, Malote malote) throws UnicoMensagemUsuarioException;
}
