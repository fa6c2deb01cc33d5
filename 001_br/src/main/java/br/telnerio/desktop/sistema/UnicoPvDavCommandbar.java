/*
 * Supplies a reduced command bar: no menu bar, and a fixed row of shortcut buttons. The buttons
 * are built from ItemMenu objects created in code instead of the UnicoMenu lists, so the
 * permission and isItemMenuLiberado checks of the base class are not applied. Each button still
 * goes through the inherited createButton, so a click runs executaItemMenu, which resolves the id
 * against ProgramaDesktop.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import com.jidesoft.action.CommandBar;

import javax.swing.SwingConstants;

/**
 * 
 * Barra de comandos com um conjunto fixo de botões e sem barra de menus.
 * 
 * 
 */
public class UnicoPvDavCommandbar extends UnicoCommandBar
{
	@Override
	public CommandBar criarMenu(Sessao sessao)
	{
		// Returns null instead of a bar, so callers get no menu bar from this subclass.
		return null;
	}
	
	@Override
	public CommandBar criarBarraBotoes(Sessao sessao)
	{
		CommandBar barraUnicoGestao = new CommandBar(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		barraUnicoGestao.setInitSide(SwingConstants.TOP);
		barraUnicoGestao.setAllowedDockSides(3);
		barraUnicoGestao.setInitIndex(1);
		barraUnicoGestao.setInitSubindex(0);
		barraUnicoGestao.setKey(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		
		// The order of the add calls fixes the button order, and the addSeparator calls split the
		// buttons into fixed groups.
		barraUnicoGestao.add(createButton(getItemMenu(103,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.ORCAMENTO)));
		barraUnicoGestao.add(createButton(getItemMenu(111,ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.PEDIDO)));
		barraUnicoGestao.add(createButton(getItemMenu(602,"", IconesFactory.CommandBarMenu.ORDEM_SERVICO)));
		barraUnicoGestao.addSeparator();
		
		barraUnicoGestao.add(createButton(getItemMenu(102,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.ORCAMENTO)));
		barraUnicoGestao.addSeparator();
		
		barraUnicoGestao.add(createButton(getItemMenu(202,ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.NOTAFISCALSAIDA)));
		barraUnicoGestao.add(createButton(getItemMenu(203,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.NOTAFISCALENTRADA)));
		barraUnicoGestao.addSeparator();
		
		barraUnicoGestao.add(createButton(getItemMenu(19,ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),IconesFactory.CommandBarMenu.SAIR)));
		
		return barraUnicoGestao;
	}
	
	private ItemMenu getItemMenu(int id, String nome, String icone)
	{
		ItemMenu item = new ItemMenu(id, 0, nome, 2);
		item.setLicencaRequerida(new ProdutoLicenca[] {ProdutoLicenca.TODOS});
		item.setIcone(icone);
		return item;
	}

}
