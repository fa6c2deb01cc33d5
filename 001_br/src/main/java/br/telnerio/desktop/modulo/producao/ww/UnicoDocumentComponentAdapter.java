package br.telnerio.desktop.modulo.producao.ww;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

/**
 * Ouvinte de um documento do TrabalharComFrame que avisa quando ele fecha, com a janela que ele mostrava.
 */
public class UnicoDocumentComponentAdapter extends DocumentComponentAdapter {

	@Override
	public void documentComponentClosed(DocumentComponentEvent e) {
		super.documentComponentClosed(e);
		documentoFechou(new UnicoDocumentComponentEvent(e));
	}

	public void documentoFechou(UnicoDocumentComponentEvent event) {
	}
}
