/*
 * Declares the standard grid feature for four licenses, adds a single program under parent
 * 1000004, and has no preferences or tasks. Whether it is active depends on the platform: on the
 * web its own flag is enough, while elsewhere the VARIACAO feature must also be active, which
 * matches VARIACAO being its aggregated feature. On the web it is also on by default once
 * licensed.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeGradePadrao implements InterfaceFuncionalidade
{

	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		// Keep this list in step with the license array passed in carregarMenu, which names the
		// same four licenses.
		return Arrays.asList
		( 
				ProdutoLicenca.SERVICE_START,
				ProdutoLicenca.STORE_START,
				ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.GNIO
		);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		menu.addPrograma(1323, 1000004, 0, 
						PesoDados.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]
				{ ProdutoLicenca.SERVICE_START, ProdutoLicenca.STORE_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
		// nao tem acao no atalho menu
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
		// sem preferencias para essa funcionalidade
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
		// sem preferencias invisiveis
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// sem tarefas;
	}

	@Override
	public boolean isAtivado()
	{
		// Example: on desktop, licensed, with this feature's flag on but VARIACAO inactive, the
		// ternary's second branch yields false and the method returns false; the same state on the
		// web returns true.
		if (isLicenciado() && 
				(
						UnicoSistema.isWeb() ? 
						isFuncionalidadeAtivo() :
						isFuncionalidadeAtivo() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)
						
				)
		)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.GRADE_PADRAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		return Collections.singletonList(Funcionalidade.VARIACAO);
	}

	@Override
	public boolean isValorDefault()
	{
		// ativada por padrao somente na versao web e quando licenciada
		if (UnicoSistema.isWeb() && isLicenciado())
		{
			return (true);
		}
		return false;
	}
}
