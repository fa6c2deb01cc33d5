/*
 * Maps menu code 1000083 to a new CupomPromocionalWW window and passes it to the interface's
 * getChamadaMenu; any other code passes null. The class identifies itself as
 * Funcionalidade.CUPOM_PROMOCIONAL and leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.pdv.ww.CupomPromocionalWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeCupomPromocionalDesktop implements InterfaceFuncionalidadeDesktop
{
	@Override
	public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException
	{
		CupomPromocionalWW janela = null;
		switch(programa)
		{
		case 1000083:
			janela = new CupomPromocionalWW();
			break;
		default:
			janela = null;
			break;
		}
		// For code 1000083 the new window is passed on; for 1000084, null is passed.
		return getChamadaMenu(programa, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> listaPatchs)
	{
		
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.CUPOM_PROMOCIONAL;
	}

}
