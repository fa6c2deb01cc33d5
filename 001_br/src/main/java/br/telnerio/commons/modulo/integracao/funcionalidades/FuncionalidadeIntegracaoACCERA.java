/*
 * Declares the INTEGRACAO_ACCERA feature, whose only license is ProdutoLicenca.INTEGRACAO_ACCERA.
 * When it is loaded, it adds two programs to the shared menu and seeds two hidden preferences with
 * the user directory. It has no shortcuts, visible preferences or tasks, and it is active only
 * when it is both licensed and switched on.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoACCERA implements InterfaceFuncionalidade
{
	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		return Collections.singletonList(ProdutoLicenca.INTEGRACAO_ACCERA);
	}
	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		// Both programs carry the INTEGRACAO_ACCERA license, and the numeric pairs 1386/1331 and
		// 1385/1335 are passed as given. Only the second program also passes the
		// IconesFactory.Botoes.AGENDAR_TAREFA button constant.
		menu.addPrograma(1386, 1331, 0, IBSCBSGrupo.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_ACCERA);
		menu.addPrograma(1385, 1335, 0, Alerta.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.AGENDAR_TAREFA, ProdutoLicenca.INTEGRACAO_ACCERA);
	}
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
	}
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
	}
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{
		// Both hidden properties, 658 and 677, start from the same Util.getDiretorioUsuario()
		// value.
		propriedades.add(new Propriedade(658, Util.getDiretorioUsuario()));
		propriedades.add(new Propriedade(677, Util.getDiretorioUsuario()));
	}
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
	}
	@Override
	public boolean isAtivado()
	{
		return isLicenciado() && isFuncionalidadeAtivo();
	}
	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.INTEGRACAO_ACCERA;
	}
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		return null;
	}
}
