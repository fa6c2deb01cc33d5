package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.desktop.sistema.JanelaTransacao;

import com.jidesoft.document.DocumentComponentEvent;

/**
 * Fechamento de um documento (janela) aberto no TrabalharComFrame: da acesso a janela de transacao que o documento mostra.
 */
public class UnicoDocumentComponentEvent {

	private final DocumentComponentEvent evento;

	public UnicoDocumentComponentEvent(DocumentComponentEvent evento) {
		this.evento = evento;
	}

	public JanelaTransacao<?> getDocumento() {
		return (JanelaTransacao<?>) evento.getDocumentComponent().getComponent();
	}

	public DocumentComponentEvent getEvento() {
		return evento;
	}
}
