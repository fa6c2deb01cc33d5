/*
 * Creates a prompt text field for ListaProduto with 10 as the first superclass argument, and
 * installs the controller from ListaProdutoRN.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

public class UnicoPromptTextFieldListaProdutos extends UnicoPromptTextField<ListaProduto, ListaProdutoRN>
{
    public UnicoPromptTextFieldListaProdutos()
    {
        super(10, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        // Calls getPromptControler rather than getPrompt, the method the other fields use.
        setPromptControler(ListaProdutoRN.getInstance().getPromptControler(Contexto.getInstance().getSessao()));
    }
}
