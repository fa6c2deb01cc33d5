/*
 * Shows a window listing the stock movements that
 * MovimentoEstoqueRN.buscarMovimentacaoNotasFiscaisNegadas returns for the current branch, with
 * one map per row and a checkbox column. The user can cancel the movement of each checked row. The
 * constructor builds the layout, shows the window and loads the list at once, and the reload
 * button repeats that load. The mark-all and unmark-all buttons write one boolean into every row
 * map and refresh the table. corrigirSaldoEstoque calls MovimentoEstoqueRN.cancela for each
 * checked row, shows a message and reloads, so the table reflects the query's new result.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VerificaSaldoNotaFiscalNegada extends Janela
{
	/**
	 * Each component field is created lazily by its getter, so code should reach the components
	 * through the getters rather than the fields.
	 */
	private UnicoButton botaoCarregar;
	private UnicoButton botaoAlterar;
	private UnicoTable<Map<String, Object>> tableDocumentos;
	private UnicoButton marcarTodosAction;
	private UnicoButton desmarcarTodosAction;
	
	public VerificaSaldoNotaFiscalNegada(String title, String help)
	{
		super(title,help);
		// initComponents must run before the load, because carregarMovimentacao fills the table
		// that initComponents places in the window.
		initComponents();
		this.setVisible(true);
		carregarMovimentacao();
	}
	
	/**
	 * Inici hte Components of this Form
	 */
	public void initComponents()
	{
		UnicoPanel panelPrincipal = new UnicoPanel();
		panelPrincipal.setTitulo(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		// 0x3 >> 2 evaluates to 0, so the border layout has no horizontal or vertical gap.
		panelPrincipal.setLayout(new BorderLayout(0x3 >> 2, 0x3 >> 2));
		
		// The table, the reload button and the correction button share one panel with a preferred
		// size of 1000 by 500.
		UnicoTableBotoesPanel painel = new UnicoTableBotoesPanel();
		painel.setTable(getTableDocumentos());
		painel.addBotao(getBotaoCarregar());
		painel.addBotao(getBotaoCorrigirSaldo());
		painel.setPreferredSize(new Dimension(1000, 500));
		// FlowLayout(0, 0, 0) means FlowLayout.LEFT alignment with zero gaps; every wrapper panel
		// here uses the same setting.
		UnicoPanel panBotoes = new UnicoPanel(new FlowLayout(0, 0, 0));
		panBotoes.add(painel);
		panelPrincipal.add(panBotoes, ControleFactory.IIiiIiiiiIIii(""));
		panelPrincipal.add(new UnicoPanel(new FlowLayout(0, 0, 0)), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		UnicoPanel panelToolBar = new UnicoPanel(new FlowLayout(0, 0, 0));
		// Both selection buttons are added through Container.add(String, Component), with a name
		// string as the first argument.
		panelToolBar.add(ControleFactory.IIiiIiiiiIIii(""), getMarcarTodosAction());
		panelToolBar.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getDesmarcarTodosAction());
		panelPrincipal.add(panelToolBar, ControleFactory.IIiiIiiiiIIii(""));
		this.add(panelPrincipal);
	}
	
	public UnicoTable<Map<String, Object>> getTableDocumentos()
	{
		if (this.tableDocumentos == null)
		{
			// The columns are built from getColunas only when the table is first requested, and
			// sorting is enabled on that single instance.
			this.tableDocumentos = new UnicoTable<Map<String, Object>>(getColunas());
			this.tableDocumentos.setSortable(true);
		}
		return tableDocumentos;
	}
	
	public UnicoButton getBotaoCarregar()
	{
		if (this.botaoCarregar == null)
		{
			this.botaoCarregar = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			this.botaoCarregar.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					carregarMovimentacao();
				}
			});
		}
		return botaoCarregar;
	}
	
	public UnicoButton getBotaoCorrigirSaldo()
	{
		if (this.botaoAlterar == null)
		{
			this.botaoAlterar = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.botaoAlterar.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// Only UnicoMensagemUsuarioException is caught and handed to
						// UnicoTratamentoExcecao; corrigirSaldoEstoque shows its own information
						// messages.
						corrigirSaldoEstoque();
					}
					catch (UnicoMensagemUsuarioException me)
					{
						UnicoTratamentoExcecao.tratarErro(me);
					}
				}
			});
		}
		return botaoAlterar;
	}
	
	private List<UnicoTableModelTwoColuna> getColunas()
	{
		// Builds six columns in display order. The first uses checkbox renderer and editor
		// classes, the fourth a date renderer and the sixth a decimal renderer.
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		UnicoTableModelTwoColuna rConsulta = new UnicoTableModelTwoColuna("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor());
		colunas.add(rConsulta);
		UnicoTableModelTwoColuna number = new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), "", 30);
		colunas.add(number);
		UnicoTableModelTwoColuna nfe = new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", 200);
		colunas.add(nfe);
		UnicoTableModelTwoColuna data = new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 30, new LocalDateCellRenderer());
		colunas.add(data);
		UnicoTableModelTwoColuna totalNota = new UnicoTableModelTwoColuna("", ControleFactory.IIiiIiiiiIIii(""), 30);
		colunas.add(totalNota);
		UnicoTableModelTwoColuna saldo = new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer());
		colunas.add(saldo);
		return colunas;
	}

	/**
	 * Action Marcar todos action.
	 */
	public UnicoButton getMarcarTodosAction()
	{
		if (this.marcarTodosAction == null)
		{
			this.marcarTodosAction = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA); 
			this.marcarTodosAction.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			this.marcarTodosAction.setText("");
			this.marcarTodosAction.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// (0x3 & 0x6) is 2, so this passes true and checks every row.
					marcarTodos((0x3 &0x6) != 0);
				}
			});
		}
		return marcarTodosAction;
	}
	
	/**
	 * Desamrcar todos action.
	 */
	public UnicoButton getDesmarcarTodosAction()
	{
		if (this.desmarcarTodosAction == null)
		{
			this.desmarcarTodosAction = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			this.desmarcarTodosAction.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			this.desmarcarTodosAction.setText("");
			this.desmarcarTodosAction.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// 0x5 >> 3 is 0, so this passes false and unchecks every row.
					marcarTodos(0x5 >> 3 != 0);
				}
			});
		}
		return desmarcarTodosAction;
	}

	private void marcarTodos(boolean selecionados)
	{
		// The rows are edited in place in the table's data source, so corrigirSaldoEstoque sees
		// the new values without a reload.
		Iterator<Map<String,Object>> itera = getTableDocumentos().getModelo().getFonteDados().iterator();
		Iterator navegobjFonteDados= itera;
		Map<String,Object> obj;
		while(navegobjFonteDados.hasNext()){
			obj=(Map) itera.next();
			// Every row map gets the boolean under the same key literal that corrigirSaldoEstoque
			// later reads to decide which rows to cancel.
			obj.put("",selecionados);
		}
		// The table is notified only once, after all rows are updated, rather than once per row.
		getTableDocumentos().fireTableDataChanged();
	}
	
	
	@SuppressWarnings("unchecked")
	private void carregarMovimentacao()
	{
		// The query uses the id of the branch in the current context. The returned list replaces
		// the table's data, which discards any checks made before.
		List<Map<String,Object>> lista = MovimentoEstoqueRN.getInstance().buscarMovimentacaoNotasFiscaisNegadas(Contexto.getInstance().getFilial().getId());
		getTableDocumentos().setFonteDados(lista);
		getTableDocumentos().fireTableDataChanged();
		// The information message is shown after the table has been given the list, whether the
		// list is null or empty.
		if(Util.listNullOrEmpty(lista))
		{
			MensagemSistema.showMensagemInformacao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
	}
	
	/**
	 * Corrigir Saldo em estoque de produtos quando a nota fiscal foi negada no SEFAZ.
	 * @throws UnicoMensagemUsuarioException 
	 */
	@SuppressWarnings("unchecked")
	final void corrigirSaldoEstoque() throws UnicoMensagemUsuarioException
	{
		// se não tiver dados carregados, então não tem porque continuar.
		if (Util.listNullOrEmpty(getTableDocumentos().getModelo().getFonteDados()))
		{
			// The method returns normally here instead of throwing, so the button's catch block
			// shows no error.
			MensagemSistema.showMensagemInformacao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				ControleFactory.IIiiIiiiiIIii(""));
			return;
		}
		for (Map<String,Object> obj : (List<Map<String,Object>>)getTableDocumentos().getModelo().getFonteDados()) 
		{
			// Each row must hold a non-null Boolean under this key, since the value is unboxed for
			// the test; unchecked rows are skipped.
			if ((Boolean) obj.get(""))
			{
				// Makes one cancela call per checked row, in list order, with the row's Long
				// movement id and the current session. An exception from any call ends the loop
				// and skips the final message and the reload, with the earlier calls already made.
				MovimentoEstoqueRN.getInstance().cancela(Contexto.getInstance().getSessao(), (Long)obj.get(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")),false, 
						new Integer[] { 2 });
			}
		}
		// The completion message appears even when no row was checked, and the reload that follows
		// fetches the list again and clears every check.
		MensagemSistema.showMensagemInformacao(ControleFactory.IIiiIiiiiIIii(""),ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		carregarMovimentacao();
	}

}
