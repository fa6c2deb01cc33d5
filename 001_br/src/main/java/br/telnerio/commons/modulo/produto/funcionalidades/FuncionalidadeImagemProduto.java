package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeImagemProduto implements InterfaceFuncionalidade
{

	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		return Arrays.asList(ProdutoLicenca.TODOS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		// nao tem acao no menu
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
		// nao tem acao no atalho menu
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// sem tarefas;
	}

	@Override
	public boolean isAtivado()
	{
		if (isLicenciado() && isFuncionalidadeAtivo())
		{
			return true;
		}
		return false;
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.IMAGEM_PRODUTO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		// Null, not an empty list, so callers must guard against it.
		return null;
	}
}
