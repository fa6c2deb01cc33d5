/*
 * A patch whose application just runs ProdutoRN's popularInformacaoExtraBalanca routine; any
 * UnicoMensagemUsuarioException it raises reaches whoever applies the patch.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class PatchPopularInformacaoExtraBalanca extends AbstractPatch
{

	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		ProdutoRN.getInstance().popularInformacaoExtraBalanca();
	}
}
