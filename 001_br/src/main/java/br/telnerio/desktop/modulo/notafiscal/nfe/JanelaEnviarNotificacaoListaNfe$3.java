/*
 * Focus listener that rebuilds the message body from the selected generic text when its combo
 * loses focus.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class JanelaEnviarNotificacaoListaNfe$3 extends FocusAdapter {
	/** Referência à instância externa */
	final JanelaEnviarNotificacaoListaNfe listaNfe;

	JanelaEnviarNotificacaoListaNfe$3(JanelaEnviarNotificacaoListaNfe listaNfe) {
		this.listaNfe = Objects.requireNonNull(listaNfe);
	}

	@Override
	public void focusLost(FocusEvent e) {
		Long idTextoGenerico = listaNfe.comboTextoGenerico.getValorLong();
		// Skips the rebuild when no text is chosen (null or zero), when it matches the last one
		// used, or when no altered note with an invoice exists.
		if (!Util.longNullOuZero(idTextoGenerico)
				&& !idTextoGenerico.equals(listaNfe.getUltimoTextoGenericoUtilizado())
				&& listaNfe.notaAlterada != null
				&& listaNfe.notaAlterada.getNotaFiscal() != null) {
			// Records the id first, so leaving focus again with the same choice keeps the user's
			// edits to the body.
			listaNfe.ultimoTextoGenericoUtilizado = idTextoGenerico;
			listaNfe.getEditTexto().setValor(NotaFiscalRN.getInstance().getMensagemCompartilhamentoNFe(
					Contexto.getInstance().getSessao().getFilial(), listaNfe.notaAlterada.getNotaFiscal(),
					idTextoGenerico));
		}
		super.focusLost(e);
	}
}
