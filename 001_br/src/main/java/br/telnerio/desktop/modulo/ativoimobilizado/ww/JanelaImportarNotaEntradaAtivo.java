/*
 * Concrete import dialog for entry invoices. It defines the nine table columns, lays out the
 * filter form above the table, and implements filtrarNotas by asking NotaFiscalItemRN for
 * TipoNotaFiscal.ENTRADA items. The filter fields and the table are the base class's lazily built
 * widgets, so each query reads whatever the user last entered in them.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.util.ProcessoManager;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaImportarNotaEntradaAtivo extends JanelaImportarNotaAtivo {

	public JanelaImportarNotaEntradaAtivo(
			List<Long> idNotaFiscalItensJaSelecionados, Long idAtivo) {
		super(idNotaFiscalItensJaSelecionados, idAtivo);
	}

	@Override
	public void filtrarNotas() {
		// The whole data source is replaced with the query result. The query filters by period,
		// entity, optional product, current branch, the item ids the caller already chose and the
		// asset id. When no product is picked, null is passed for the product id.
		getTableItens().setFonteDados(NotaFiscalItemRN
				.getInstance()
				.buscarItensParaAtivoImobilizado(
						TipoNotaFiscal.ENTRADA,
						null,
						getEditPeriodo().getDataInicial(),
						getEditPeriodo().getDataFinal(),
						getEditEntidade().getValor(),
						getEditProduto().getValor() != null ? getEditProduto()
								.getValor().getId() : null,
						Contexto.getInstance().getFilial().getId(),
						getIdNotaFiscalItensJaSelecionados(), getIdAtivo()));
		// Tells the table's listeners that the rows changed, so the grid redraws from the new
		// source.
		getTableItens().fireTableDataChanged();
	}

	@Override
	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		// bdcr fixes two decimal places for the seventh column, while rendererFinanceiro, shared
		// by the last two columns, uses its default.
		BigDecimalCellRenderer bdcr = new BigDecimalCellRenderer(2);
		BigDecimalCellRenderer rendererFinanceiro = new BigDecimalCellRenderer();
		// Order matters here, because the base class treats index 0 as the checkbox and index 8 as
		// the editable limited value. The list must keep these nine entries in these positions.
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		// This is the checkbox column, edited with JIDE's boolean editor. The width of 5 given
		// here gives way to the 30-pixel bounds the base table sets afterwards.
		lista.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), "", 5, new BooleanCheckBoxCellRenderer(),
				new BooleanCheckBoxCellEditor()));
		lista.add(new UnicoTableModelTwoColuna(ProcessoManager
				.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), 80));
		lista.add(new UnicoTableModelTwoColuna(ProcessoManager
				.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), 80,
				new UnicoDateTableCellRenderer("")));
		lista.add(new UnicoTableModelTwoColuna(ProcessoManager
				.IIiiIiiiiIIii(""), "", 190));
		lista.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), "", 155));
		lista.add(new UnicoTableModelTwoColuna(ProcessoManager
				.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), 190));
		lista.add(new UnicoTableModelTwoColuna(ProcessoManager
				.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), 80, bdcr));
		lista.add(new UnicoTableModelTwoColuna("", ProcessoManager
				.IIiiIiiiiIIii(""), 60, rendererFinanceiro));
		// The ninth column (index 8) is the only other editable column. Its BigDecimalCellEditor
		// is the editor that the base prepareEditor casts and tunes per row.
		lista.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""),
				60, rendererFinanceiro, new BigDecimalCellEditor("")));
		return lista;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget
				.IIiiIiiiiIIii(""));
		// The product prompt and its text display sit side by side, followed by the entity, the
		// period and the filter button, whose click runs filtrarNotas.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				getEditProduto(), 20, false, false);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				"",
				getEditProduto().getTextDisplay(), 40, false, false);
		form.addFormComponente(
				CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				"",
				getEditEntidade(), 40, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				getEditPeriodo(), 20, false, false);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "",
				getBotaoFiltrar(), 10, false, false);
		panel.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				form, true);
		// Below the filter form, the table is wrapped in a UnicoTableBotoesPanel with a preferred
		// size of 900 by 270.
		UnicoTableBotoesPanel tableButtonsPanel = new UnicoTableBotoesPanel();
		tableButtonsPanel.setTable(getTableItens());
		tableButtonsPanel.setPreferredSize(new Dimension(900, 270));
		panel.add(ProcessoManager.IIiiIiiiiIIii(""),
				tableButtonsPanel, true);
		return panel;
	}
}
