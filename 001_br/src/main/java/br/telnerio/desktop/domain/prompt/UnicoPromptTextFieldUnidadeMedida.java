/*
 * Prompt text field for unit-of-measure records: base setup first, then the unit rule's prompt for
 * the current session is attached.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

public class UnicoPromptTextFieldUnidadeMedida extends UnicoPromptTextField<Unidademedida, UnidademedidaCommonRN> {

	public UnicoPromptTextFieldUnidadeMedida() {
		// The numeric argument evaluates to 14 (0xf & 0x7e), not the 6 used by the ISS field.
		super(0xf & 0x7e, NotaFiscalTransmissao.getTextoNotaFiscal(""));
		setPromptControler(UnidademedidaCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}

}
