/*
 * Prompt text field over Item records that builds its own PromptControler instead of taking a
 * ready-made prompt. It wraps the grid ItemCommonRN returns from getGridPromptItemNfceReferenciado
 * for the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.WindowListenerBuilder;

public class UnicoPromptTextFieldItemNfceReferenciado extends UnicoPromptTextField<Item, ItemCommonRN> {

	public UnicoPromptTextFieldItemNfceReferenciado() {
		super(14, WindowListenerBuilder.IIiiIiiiiIIii(""));
		// Besides the grid, the controller gets one ColunaSQL and an empty ColunaSQL array, so no
		// additional columns are handed to it.
		setPromptControler(new PromptControler<ItemCommonRN>(
				ItemCommonRN.getInstance().getGridPromptItemNfceReferenciado(Contexto.getInstance().getSessao()),
				new ColunaSQL(""), new ColunaSQL[] {}));
	}

}
