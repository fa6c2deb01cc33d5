/*
 * Prompt text field for Produto values whose lookup controller comes from the ProdutoCommonRN
 * singleton's opcional prompt, set once in the constructor.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;

public class UnicoPromptTextFieldProdutoOpcional  extends UnicoPromptTextField<Produto, ProdutoCommonRN> {

	public UnicoPromptTextFieldProdutoOpcional() {
		super(50, LogCampoTab.IIiiIiiiiIIii(""));
		setPromptControler(ProdutoCommonRN.getInstance().getPromptOpcional());
	}
	

}
