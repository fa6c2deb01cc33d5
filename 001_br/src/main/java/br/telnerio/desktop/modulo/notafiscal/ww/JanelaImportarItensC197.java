/*
 * Dialog that loads invoice items for an entity and a base-calculation type into a checkbox table,
 * and lets the user choose a fiscal adjustment and a rate. The constructor fills the table through
 * NotaFiscalItemRN. criarContentPanel places the table, the adjustment combo and the rate field in
 * one form. The table, header, combo and field are each created lazily by their getters, so every
 * caller shares one instance. buscarLancamentosComplementares turns each checked row into a
 * complementary fiscal entry that carries the chosen adjustment and rate. gravarObjeto refuses to
 * proceed while no adjustment is chosen.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class JanelaImportarItensC197 extends UnicoDialog{

	private UnicoTable<MapResultSet> tableItens;
	private UnicoCheckboxTableHeader checkHeader;
	private UnicoTableComboBox comboAjuste;
	private UnicoNumberField editAliquota;

	public JanelaImportarItensC197(Long idEntidade,TipoBaseCalculoObservacoesFiscais modal) {
		super(ItemFiltro.IIiiIiiiiIIii(""));
		setModal(true);
		// The table is created on first access here, and fireTableDataChanged makes the newly set
		// rows show up in it.
		this.getTableItens().setFonteDados(NotaFiscalItemRN.getInstance().buscarMapItensParaImportarC197(idEntidade, modal));
		this.getTableItens().fireTableDataChanged();
	}

	@Override
	protected JPanel criarContentPanel() {
		final JanelaImportarItensC197 janela = this;
		UnicoFormPanel componentePanel = new UnicoFormPanel();

		UnicoTableBotoesPanel tableBotoes = new UnicoTableBotoesPanel();
		tableBotoes.setPreferredSize(new Dimension(700, 350));
		tableBotoes.setLarguraPadraoBotao(100);
		tableBotoes.setTable(janela.getTableItens());
		componentePanel.add(UnicoFormItem.IIiiIiiiiIIii(""), tableBotoes, true);

		UnicoForm formItensPanel = new UnicoForm();
		formItensPanel.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), janela.getComboAjuste(), 50, false, false);
		formItensPanel.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), janela.getEditAliquota(), 10, false, false);
		componentePanel.add(ItemFiltro.IIiiIiiiiIIii(""), formItensPanel, false);

		return componentePanel;
	}

	public UnicoTable<MapResultSet> getTableItens() {
		if (this.tableItens == null) {
			// The field must be assigned before getCheckHeader is called, because that getter
			// calls back into getTableItens; assigning later would make the two getters recurse
			// without end.
			this.tableItens = new UnicoTable<MapResultSet>(getColunas());
			// Column 0 is the selection column: it gets the checkbox header and a fixed width of
			// 30 pixels, so the min, max and resize settings stop it from changing size.
			this.tableItens.getColumnModel().getColumn(0).setHeaderRenderer(this.getCheckHeader());
			this.tableItens.getColumnModel().getColumn(0).setIdentifier("");
			this.tableItens.getColumnModel().getColumn(0).setResizable(false);
			this.tableItens.getColumnModel().getColumn(0).setMinWidth(30);
			this.tableItens.getColumnModel().getColumn(0).setMaxWidth(30);
		}
		return this.tableItens;
	}

	public UnicoCheckboxTableHeader getCheckHeader() {
		if (this.checkHeader == null) {
			this.checkHeader = new UnicoCheckboxTableHeader(this.getTableItens());
			// Selection starts on and is set to survive table refreshes, so a freshly loaded list
			// starts with its rows marked as selected.
			this.checkHeader.setPermanecerSelecaoAoAtualizar(true);
			this.checkHeader.setSelecao(true);
		}
		return this.checkHeader;
	}

	/**
	 * There are seven columns. The first uses a JIDE boolean checkbox renderer and editor, which
	 * gives the selection column it feeds. The last two use BigDecimalCellRenderer with arguments
	 * 0 and 2.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), "", 100));
		colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 250));
		colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 60));
		colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 30));
		colunas.add(new UnicoTableModelTwoColuna("", UnicoFormItem.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer(0)));
		colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer(2)));
		return colunas;
	}

	public UnicoNumberField getEditAliquota() {
		if (editAliquota == null) {
			editAliquota = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
		}
		return editAliquota;
	}

	public UnicoTableComboBox getComboAjuste() {
		if (comboAjuste == null) {
			// The combo is backed by the adjustment grid for the current session, and
			// setColunaPesquisa(2) picks which grid column the search uses.
			comboAjuste = new UnicoTableComboBox(UnicoFormItem.IIiiIiiiiIIii(""), 1111);
			comboAjuste.setGridControler(AjusteDocumentoFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
			comboAjuste.setColunaPesquisa(2);
		}
		return comboAjuste;
	}
	
	
	/**
	 * The adjustment is looked up once by the combo's id and shared by every entry. Entries are
	 * built only from rows whose selection value is true. Each row must hold a non-null Boolean
	 * under that key, because the filter unboxes it. With no rows checked, the result is an empty
	 * list.
	 */
	public List<ObsLancamentoFiscalComplementar> buscarLancamentosComplementares(){
		final JanelaImportarItensC197 janela = this;
		List<ObsLancamentoFiscalComplementar> lancamentosComplementares = new ArrayList<ObsLancamentoFiscalComplementar>();
		AjusteDocumentoFiscal ajuste = AjusteDocumentoFiscalRN.getInstance().buscarPorId(janela.getComboAjuste().getValorLong());
		List<MapResultSet> itens =  janela.getTableItens().getFonteDados().stream().filter(item -> (Boolean) item.get(ItemFiltro.IIiiIiiiiIIii(""))).collect(Collectors.toList());
		for(MapResultSet linha : itens) {
			ObsLancamentoFiscalComplementar complementar = new ObsLancamentoFiscalComplementar();
			complementar.setIdAjusteDocumentoFiscal(janela.getComboAjuste().getValorLong());
			complementar.setAliquota(janela.getEditAliquota().getValor());
			// The base calculation comes from one row key, while the ICMS value below is computed
			// from the row value under a different key.
			BigDecimal baseCalculo = linha.getBigDecimal(ItemFiltro.IIiiIiiiiIIii(""));
			complementar.setBaseCalculo(baseCalculo);
			// ICMS is set only when the rate is non-null and non-zero, and it is computed by
			// Util.valorDesconto with 2 as its last argument. With a zero or empty rate, valorICMS
			// is left unset.
			if(!Util.bigDecimalNullOrZero(janela.getEditAliquota().getValor())) {
				complementar.setValorICMS(Util.valorDesconto(linha.getBigDecimal(UnicoFormItem.IIiiIiiiiIIii("")), janela.getEditAliquota().getValor(), 2));
			}
			complementar.setIdProduto((Long) linha.get(ItemFiltro.IIiiIiiiiIIii("")));
			complementar.setDescricaoProduto((String) linha.get(UnicoFormItem.IIiiIiiiiIIii("")));
			// When no adjustment matches the combo id, the code and description stay unset, but
			// the id is still copied from the combo.
			if(ajuste != null) {
				complementar.setCodigoAjuste(ajuste.getCodigo());
				complementar.setDescricaoAjuste(ajuste.getDescricao());
			}
			lancamentosComplementares.add(complementar);
		}
		return lancamentosComplementares;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// A null or zero combo value both count as no adjustment chosen, and the user then gets a
		// message exception instead of a save.
		if(Util.longNullOuZero(getComboAjuste().getValorLong())) {
			throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
		}
	}
}
