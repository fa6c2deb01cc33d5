/*
 * Registers the DIA module with the system. It adds one program entry to the menu and reports the
 * module identity and GNIO as its single licence product. It counts as active only when both the
 * licence check and the module check pass. The shortcut, preference and task hooks do nothing
 * here.
 */
package br.telnerio.commons.modulo.dia;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

import java.util.Collections;
import java.util.List;

public class ModuloDIA implements InterfaceModulo
{

	public ModuloDIA()
	{
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		String nomePrograma = PaginacaoBanrisul.IiIIiiiiiiIiiI("");
		// A one-element array naming GNIO, the same product that getLicencas reports.
		ProdutoLicenca licencas[] = new ProdutoLicenca[1];
		licencas[0] = ProdutoLicenca.GNIO;
		menu.addPrograma(222, 201, 0, nomePrograma, licencas);
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedade)
	{
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedade)
	{
	}

	@Override
	public void executarTarefas(Sessao sessaoApp)
		throws UnicoMensagemUsuarioException
	{
	}

	@Override
	public Modulo getModulo()
	{
		return Modulo.DIA;
	}

	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		// singletonList returns an immutable one-element list, so callers cannot add products to
		// it.
		return Collections.singletonList(ProdutoLicenca.GNIO);
	}

	@Override
	public boolean isAtivado()
	{
		// Because && short-circuits, isModuloAtivo is not called when isLicenciado returns false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public boolean isModuloDefault()
	{
		return false;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades()
	{
		return null;
	}
}
