/*
 * Prompt text field for Produto values whose lookup controller comes from the ProdutoCommonRN
 * singleton's item-rodizio prompt, set once in the constructor.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.util.ExceptionHandler;

public class UnicoPromptTextFieldItemRodizio extends UnicoPromptTextField<Produto, ProdutoCommonRN> {

	public UnicoPromptTextFieldItemRodizio() {
		super(50, ExceptionHandler.IIiiIiiiiIIii(""));
		setPromptControler(ProdutoCommonRN.getInstance().getPromptItemRodizio());
	}
	
	
}
