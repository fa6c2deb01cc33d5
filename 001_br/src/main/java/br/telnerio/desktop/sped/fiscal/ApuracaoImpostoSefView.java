/*
 * Edits the adjustment items of an ApuracaoImpostoSef record in a form panel. The panel has a
 * month field and an item panel with tax and adjustment combos, a value field, an OK button, and a
 * table with include, alter and delete buttons. Each component is built lazily by its getter and
 * cached in a field, so the constructor, initComponents and every handler share the same
 * instances. The field item holds the row being edited: alterarLancamento loads it from the
 * selected row, and gravaLancamento writes the inputs into it (or into a new row appended to the
 * table) and then resets it to null.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSefItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.sped.sef.TipoAjusteApuracaoSef;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApuracaoImpostoSefView extends UnicoFormPanel<ApuracaoImpostoSef>
{
	private UnicoDateField editAnoMes;
	private UnicoEnumComboBox<TipoImposto> comboImposto;
	private UnicoEnumComboBox<TipoAjusteApuracaoSef> comboAjusteSef;
	private UnicoNumberField editValor;
	private UnicoTable<ApuracaoImpostoSefItem> tableItens;

	private UnicoButton botaoOk;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;

	/**
	 * Row currently loaded for editing; while it is null, the next OK appends a new row instead of
	 * updating one.
	 */
	private ApuracaoImpostoSefItem item;
	private UnicoFormPanel panelItem;
	private UnicoTableBotoesPanel panelTable;

	public ApuracaoImpostoSefView()
	{
		// F2, F3 and F4 reuse the actions of the include, alter and delete buttons; calling the
		// getters here creates those buttons before initComponents places them.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
		initComponents();
	}

	public void initComponents()
	{
		setTitulo("");
		UnicoForm form = new UnicoForm();
		form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getEditAnoMes(), 15, true);

		add(TemaCorUtil.IIiiIiiiiIIii(""), form, true);
		add(GeraHelpSet.IIiiIiiiiIIii(""), getPanelItem(), true);
	}

	public UnicoFormPanel getPanelItem()
	{

		// Built once on first call; later calls return the same panel with the same form and
		// table.
		if (panelItem == null)
		{
			panelItem = new UnicoFormPanel();
			UnicoForm form = new UnicoForm(TemaCorUtil.IIiiIiiiiIIii(""));

			form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), getComboImposto(), 25, false, false);
			form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), getEditValor(), 15, false, true);
			form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), getComboAjusteSef(), 55, false, false);
			form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), getBotaoOk(), 10, false);

			panelItem.add(TemaCorUtil.IIiiIiiiiIIii(""), form, true);
			panelItem.add(GeraHelpSet.IIiiIiiiiIIii(""), getPanelTable(), true);
		}
		return panelItem;
	}

	public UnicoTableBotoesPanel getPanelTable()
	{
		if (panelTable == null)
		{
			panelTable = new UnicoTableBotoesPanel();
			// A width of 720 matches the column widths 100 + 100 + 520 set in
			// getColunasTableModel.
			panelTable.setPreferredSize(new Dimension(720, 230));
			panelTable.setLarguraPadraoBotao(70);
			panelTable.setTable(getTableItens());
			panelTable.addBotao(getBotaoIncluir());
			panelTable.addBotao(getBotaoAlterar());
			panelTable.addBotao(getBotaoExcluir());
		}
		return panelTable;
	}

	public UnicoDateField getEditAnoMes()
	{
		if (editAnoMes == null)
		{
			editAnoMes = new UnicoDateField(TemaCorUtil.IIiiIiiiiIIii(""));
			editAnoMes.setMascara(GeraHelpSet.IIiiIiiiiIIii(""));
			editAnoMes.setValidaComponenteAoGravar(false);
			setComponentDefault(editAnoMes);
		}
		return editAnoMes;
	}

	public UnicoEnumComboBox<TipoImposto> getComboImposto()
	{
		if (comboImposto == null)
		{
			// The tax combo is limited to ICMS only.
			comboImposto = new UnicoEnumComboBox<TipoImposto>(TipoImposto.class, Arrays.asList(new TipoImposto[] { TipoImposto.ICMS }), TemaCorUtil.IIiiIiiiiIIii(""));
		}
		return comboImposto;
	}

	public UnicoEnumComboBox<TipoAjusteApuracaoSef> getComboAjusteSef()
	{
		if (comboAjusteSef == null)
		{
			comboAjusteSef = new UnicoEnumComboBox<TipoAjusteApuracaoSef>(TipoAjusteApuracaoSef.class, "");
		}
		return comboAjusteSef;
	}

	public UnicoNumberField getEditValor()
	{
		if (editValor == null)
		{
			editValor = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return editValor;
	}

	public UnicoTable<ApuracaoImpostoSefItem> getTableItens()
	{
		if (tableItens == null)
		{
			tableItens = new UnicoTable<ApuracaoImpostoSefItem>(getColunasTableModel());
			tableItens.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent evt)
				{
					// A double-click does the same as the alter button and loads the selected row
					// into the fields.
					if (evt.getClickCount() == 2)
					{
						alterarLancamento();
					}
				}
			});
		}
		return tableItens;
	}

	public List<UnicoTableModelTwoColuna> getColunasTableModel()
	{
		List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>(2);
		BigDecimalCellRenderer renderer = new BigDecimalCellRenderer();
		// The second column (the value) always shows two decimal places, so 10 displays as 10.00.
		renderer.setEscalaFixa(2);
		
		list.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 100));
		list.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 100, renderer));
		list.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 520));

		return list;
	}

	public UnicoButton getBotaoOk()
	{
		if (botaoOk == null)
		{
			botaoOk = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOk.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					gravaLancamento();
				}
			});
		}
		return botaoOk;
	}
	
	
	public UnicoButton getBotaoIncluir()
	{

		if (botaoIncluir == null)
		{
			botaoIncluir = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluir.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			botaoIncluir.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					limparCampos();
				}
			});
		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar()
	{
		if (botaoAlterar == null)
		{
			botaoAlterar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
			botaoAlterar.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					alterarLancamento();
				}
			});
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir()
	{
		if (botaoExcluir == null)
		{
			botaoExcluir = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			botaoExcluir.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent evt)
				{
					excluirLancamento();
				}
			});
		}
		return botaoExcluir;
	}

	public void gravaLancamento()
	{
		try
		{
			// The three fields are required only for this validaForm call; the required flags on
			// tax and value are cleared after it passes, and limparCampos clears all three.
			getEditValor().setComportamentoAtual(1);
			getComboImposto().setObrigatorio(true);
			getComboAjusteSef().setObrigatorio(true);
			getEditValor().setObrigatorio(true);
			getPanelItem().validaForm();
		}
		catch (UnicoMensagemUsuarioException ue)
		{
			// On a validation error, focus returns to the tax combo, the error is shown and no row
			// is changed.
			getComboImposto().grabFocus();
			UnicoTratamentoExcecao.tratarErro(ue);
			return;
		}
			
		
		getComboImposto().setObrigatorio(false);
		getComboAjusteSef().setObrigatorio(true);
		getEditValor().setObrigatorio(false);
		getEditValor().setComportamentoAtual(0);
		
		
		// Rejects a second entry with the same tax and adjustment type
		for (ApuracaoImpostoSefItem item : getTableItens().getFonteDados())
		{
			boolean ajuste = getComboAjusteSef().getValor().equals(item.getAjusteApuracaoSef());
			boolean imposto = item.getImposto().equals(getComboImposto().getValor());

			// Example: the table holds (ICMS, adjustment A). Adding a new (ICMS, A) is rejected,
			// but re-saving that same row after alterarLancamento passes, because that row equals
			// this.item. The loop variable shadows the field, so this.item is needed to reach the
			// row under edit.
			if (ajuste && imposto && !item.equals(this.item))
			{
				MensagemSistema.showMensagemAtencao(GeraHelpSet.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
				getComboImposto().grabFocus();
				return;
			}

		}
		// No row is under edit, so a new item is created and appended to the model before it is
		// filled.
		if (item == null)
		{
			item = new ApuracaoImpostoSefItem();
			getTableItens().getModelo().add(item);
		}
		item.setImposto(getComboImposto().getValor());
		item.setAjusteApuracaoSef(getComboAjusteSef().getValor());
		item.setValorAjuste(getEditValor().getValor());
		// After the table is refreshed, item is reset so that the next OK adds a new row rather
		// than overwriting this one.
		getTableItens().fireTableDataChanged();
		item = null;
		limparCampos();
	}

	public void limparCampos()
	{
		// Resets values, required flags and validity marks, so highlights from a failed validation
		// disappear. Focus goes to the tax combo.
		getEditValor().setComportamentoAtual(0);
		getComboImposto().setValor(null);
		getComboAjusteSef().setValor(null);
		getEditValor().setValor(BigDecimal.ZERO);
		getComboImposto().grabFocus();
		getComboImposto().setObrigatorio(false);
		getComboAjusteSef().setObrigatorio(false);
		getEditValor().setObrigatorio(false);
		getComboImposto().marcarValido();
		getComboAjusteSef().marcarValido();
		getEditValor().marcarValido();
	}

	public void excluirLancamento()
	{
		// Removal happens only when a row is selected; with no selection, the table is still
		// refreshed and the fields are cleared.
		if (getTableItens().getSelectedRow() >= 0)
		{
			getTableItens().getModelo().remove(getTableItens().getSelectedRow());
		}
		getTableItens().fireTableDataChanged();
		limparCampos();
	}

	public void alterarLancamento()
	{
		// Loads the selected row into the fields and keeps it in this.item, so the next OK updates
		// that object in place. With no selection, nothing changes.
		if (getTableItens().getSelectedRow() >= 0)
		{
			this.item = getTableItens().getModelo().get(getTableItens().getSelectedRow());
			if (this.item != null)
			{
				getComboImposto().setValor(item.getImposto());
				getEditValor().setValor(item.getValorAjuste());
				getComboAjusteSef().setValor(item.getAjusteApuracaoSef());
				getComboImposto().grabFocus();
			}
		}
	}
	
}
