/*
 * Text field tied to a prompt lookup for national ISS taxation records. The constructor passes a
 * numeric setting and a label to the base field, then attaches the prompt controller built from
 * the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;

public class UnicoPromptTextFieldTributacaoNacionalISS extends UnicoPromptTextField<TributacaoNacionalISS, TributacaoNacionalISSRN> {

	public UnicoPromptTextFieldTributacaoNacionalISS() {
		// The numeric argument evaluates to 6 (0x77 & 0xe).
		super(0x77 & 0xe, ValidadorPrecoMinimoDesktop.getTextoValidador(""));
		setPromptControler(TributacaoNacionalISSRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}

}
