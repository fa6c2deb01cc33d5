/*
 * Plugs the cost-and-price feature into the licensing, menu and preference framework through
 * InterfaceFuncionalidade. carregarMenu builds a menu group with id 1100000 and hangs programs on
 * it and on other parent ids, each tagged with the license it requires. carregarPreferencias
 * registers one visible checkbox, and carregarPreferenciasInvisiveis registers a block of hidden
 * properties. Property 914, one of the hidden ones, is read back in carregarMenu to decide whether
 * one extra program is added. Turning the feature on or off passes the session to
 * ConfiguradorModuloCommonRN, calling desativarCustoPrecoAntigo or ativarCustoPrecoAntigo
 * respectively.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeGestaoCustoPreco implements InterfaceFuncionalidade
{

	@Override
	public List<ProdutoLicenca> getLicencas()
	{
		// Only UNIPLUS is listed here; the finer-grained GESTAO_CUSTO_PRECO_PLUS license is
		// applied per menu entry instead.
		return Collections.singletonList(ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu)
	{
		// Creates the group whose id 1100000 is the parent of programs 1100001 to 1100004 below;
		// entries with parents 1000004 and 101 attach to groups this method does not create.
		menu.addMenu(1100000, 29, ImpostoNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		);
		menu.addPrograma(1100001, 1100000, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				IconesFactory.Botoes.CALCULA_PRECO_VENDA, new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		);
		// Unlike its siblings in this group, this entry lists GESTAO_CUSTO_PRECO_PLUS instead of
		// UNIPLUS as its license.
		menu.addPrograma(1100002, 1100000, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), 
				IconesFactory.Botoes.OPERACOES, new ProdutoLicenca[]
		{ ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS }
		);
		menu.addPrograma(1100003, 1100000, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				IconesFactory.CommandBarMenu.CONTASARECEBER, new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		);
		menu.addPrograma(1480, 1000004, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		);
		menu.addPrograma(150, 101, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		);
		// Entries 151 to 153 under parent 101 use the printing icon and require
		// GESTAO_CUSTO_PRECO_PLUS, while 150 requires UNIPLUS.
		menu.addPrograma(151, 101, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), 
				IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]
		{ ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS }
		);
		menu.addPrograma(152, 101, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS});
        menu.addPrograma(153, 101, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), 
                IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS});
		
		
		// Property 914 is read for the current filial each time the menu is built; when it is
		// false, only program 1100004 is left out.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 914))
		{
			menu.addPrograma(1100004, 1100000, 0, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS});
		}
		
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu)
	{
		// nao tem acao no atalho menu
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
	{
		// Id 1117 is the only property here declared with a type (Boolean), a CHECKBOX editor and
		// a license list, unlike the id-and-string entries in carregarPreferenciasInvisiveis.
		propriedades.add(new Propriedade(1117, ImpostoNFE.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.class, ImpostoNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, true, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]
		{ ProdutoLicenca.UNIPLUS }
		));

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
	{

		// Each hidden property takes only an id and a string, some of them literal empty strings;
		// 914 among them is the one carregarMenu consults.
		propriedades.add(new Propriedade(829, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(846, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(847, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(891, ""));
		propriedades.add(new Propriedade(848, ""));
		propriedades.add(new Propriedade(862, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(866, ""));
		propriedades.add(new Propriedade(867, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(868, ""));
		propriedades.add(new Propriedade(876, ""));
		propriedades.add(new Propriedade(878, ""));
		propriedades.add(new Propriedade(884, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(890, ""));
		propriedades.add(new Propriedade(892, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(923, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(924, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(914, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(946, ""));
		propriedades.add(new Propriedade(947, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(949, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(965, ""));
		propriedades.add(new Propriedade(973, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(974, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(987, ImpostoNFE.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(1036, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		propriedades.add(new Propriedade(1068, ImpostoNFE.IiIIiiiiiiIiiI("")));
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// sem tarefas;
	}

	@Override
	public boolean isAtivado()
	{
		// Both checks must pass, and short-circuit evaluation skips isFuncionalidadeAtivo when
		// isLicenciado is false; both methods come from InterfaceFuncionalidade because this class
		// does not define them.
		if (isLicenciado() && isFuncionalidadeAtivo())
		{
			return true;
		}
		return false;
	}

	@Override
	public Funcionalidade getFuncionalidade()
	{
		return Funcionalidade.GESTAO_CUSTO_PRECO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas()
	{
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}

	@Override
	public boolean isValorDefault()
	{
		return (false);
	}

	@Override
	public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// The session goes to desativarCustoPrecoAntigo here, while executarTarefasAposDesativacao
		// calls ativarCustoPrecoAntigo, so the two hooks mirror each other.
		ConfiguradorModuloCommonRN.getInstance().desativarCustoPrecoAntigo(sessao);
	}

	@Override
	public void executarTarefasAposDesativacao(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		ConfiguradorModuloCommonRN.getInstance().ativarCustoPrecoAntigo( sessao);

	}

}
