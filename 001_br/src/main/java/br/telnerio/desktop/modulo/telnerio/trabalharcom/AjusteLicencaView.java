/*
 * Form for a license adjustment: a mandatory client, a mandatory movement type limited to entry or
 * exit adjustment, a history text, an editable list of service items with quantities, and a
 * read-only total. Every component is created lazily by its getter and then reused, so
 * initComponents and the item list share one instance of each field. Whenever the item list
 * reports a change, totalizarItens sums the item quantities into the total field.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.AjusteLicenca;
import br.telnerio.commons.domain.pojo.AjusteLicencaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.AlterouCadastroListaListener;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("serial")
public class AjusteLicencaView extends UnicoFormPanel<AjusteLicenca> {

	/**
	 * Each of these fields stays null until its getter first runs; read them through the getters,
	 * not directly.
	 */
	private UnicoEntidadeComponente entidadeComponente;
	private UnicoTextField txtHistorico;
	private UnicoEnumComboBox<TipoMovimentacaoLicenca> comboTipoMovimento;
	private UnicoCadastroLista<AjusteLicencaItem> cadastroAjusteLicencaItem;
	private UnicoNumberField txtTotalGeral;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQuantidade;

	public AjusteLicencaView() {
		initComponents();
	}

	/**
	 * Lays out the header form, the item list and the totals panel in that order, calling each
	 * lazy getter so the components exist before they are added.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getEntidadeComponente(), 70, true);

		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboTipoMovimento(), 30, true);

		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTxtHistorico(), 70, true);

		add(WrapLayout.IIiiIiiiiIIii(""), form, true);

		add(LogCampoItem.IIiiIiiiiIIii(""), getCadastroAjusteLicencaItem(), true);

		// Left-aligned flow panel holding a label and the disabled total field.
		UnicoPanel panelTotais = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelTotais.setTitulo("");
		panelTotais.add(new UnicoLabel(WrapLayout.IIiiIiiiiIIii("")));
		panelTotais.add(getTxtTotalGeral());

		add(LogCampoItem.IIiiIiiiiIIii(""), panelTotais, true);

	}

	private UnicoTextField getTxtHistorico() {
		if (txtHistorico == null) {
			txtHistorico = new UnicoTextField(WrapLayout.IIiiIiiiiIIii(""));
		}
		return txtHistorico;
	}

	/**
	 * Client-type entity picker that must be filled.
	 */
	private UnicoEntidadeComponente getEntidadeComponente() {
		if (entidadeComponente == null) {
			entidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			entidadeComponente.setObrigatorio(true);
			entidadeComponente.configurarComportamentoInativo(0);
		}
		return entidadeComponente;
	}

	/**
	 * Only entry and exit adjustments are offered, with entry preselected, so a new form never
	 * starts without a movement type.
	 */
	@SuppressWarnings("unchecked")
	public UnicoEnumComboBox<TipoMovimentacaoLicenca> getComboTipoMovimento() {
		if (comboTipoMovimento == null) {
			comboTipoMovimento = new UnicoEnumComboBox<>(TipoMovimentacaoLicenca.class, 
							Arrays.asList(TipoMovimentacaoLicenca.AJUSTE_ENTRADA, TipoMovimentacaoLicenca.AJUSTE_SAIDA),
							LogCampoItem.IIiiIiiiiIIii(""));
			comboTipoMovimento.setObrigatorio(true);
			comboTipoMovimento.setValor(TipoMovimentacaoLicenca.AJUSTE_ENTRADA);
		}
		return comboTipoMovimento;
	}

	/**
	 * Disabled so the user cannot type a total; only totalizarItens writes its value.
	 */
	private UnicoNumberField getTxtTotalGeral() {
		if (txtTotalGeral == null) {
			txtTotalGeral = new UnicoNumberField("", WrapLayout.IIiiIiiiiIIii(""));
			txtTotalGeral.setPreferredSize(new Dimension(100, 20));
			txtTotalGeral.setEnabled(false);
		}
		return txtTotalGeral;
	}

	/**
	 * Mandatory product prompt restricted to service registrations. The same kind of default
	 * reference and equality condition is added to the prompt controller and to its grid
	 * controller, so lookups by code and the search grid are filtered alike.
	 */
	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
			txtProduto.setObrigatorio(true);
			txtProduto.getPromptControler().addReferenciaDefault(new Referencia(LogCampoItem.IIiiIiiiiIIii("")));
			txtProduto.getPromptControler().addCondicaoDefault(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
			txtProduto.getPromptControler().getGridControler().addReferenciaDefault(new Referencia(LogCampoItem.IIiiIiiiiIIii("")));
			txtProduto.getPromptControler().getGridControler().addCodicaoDefault(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
		}

		return txtProduto;
	}

	private UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("", LogCampoItem.IIiiIiiiiIIii(""));
			txtQuantidade.setComportamentoAtual(1);
		}
		return txtQuantidade;
	}

	/**
	 * Recomputes the grand total from the table's data source by adding each item's quantity,
	 * starting from zero. For example, items with quantities 2 and 3.5 give 5.5. With no rows, the
	 * total is set to zero.
	 */
	private void totalizarItens() {

		BigDecimal totalGeral = BigDecimal.ZERO;

		if (getCadastroAjusteLicencaItem().getTable().getRowCount() > 0) {
			totalGeral = getCadastroAjusteLicencaItem().getTable().getFonteDados().stream().reduce(BigDecimal.ZERO, (total, item) -> total.add(item.getQuantidade()),
							BigDecimal::add);
		}

		getTxtTotalGeral().setValor(totalGeral);

	}

	/**
	 * Builds the item editor once. It reuses the same product prompt for both the code field and
	 * its display text, adds the quantity field, and creates the list with the two columns from
	 * getColunasTable. A change listener keeps the total in sync, and the item table is bound into
	 * this form panel.
	 */
	private UnicoCadastroLista<AjusteLicencaItem> getCadastroAjusteLicencaItem() {
		if (cadastroAjusteLicencaItem == null) {

			UnicoForm formItem = new UnicoForm("");

			formItem.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTxtProduto(), 20, false, false);

			formItem.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 70, false, true);

			formItem.addFormComponente("", LogCampoItem.IIiiIiiiiIIii(""), getTxtQuantidade(), 16, false, false);

			cadastroAjusteLicencaItem = new UnicoCadastroLista<>(AjusteLicencaItem.class, getColunasTable());
			cadastroAjusteLicencaItem.setFormCampos(formItem);

			// The operation mode is ignored, so any change reported by the list triggers a full
			// recomputation of the total.
			cadastroAjusteLicencaItem.setAlterouCadastroListaListener(new AlterouCadastroListaListener<AjusteLicencaItem>() {
				@Override
				public void alterouLista(AjusteLicencaItem form, int modoOperacao) throws UnicoMensagemUsuarioException {
					totalizarItens();
				}
			});

			addTableBinding(WrapLayout.IIiiIiiiiIIii(""), cadastroAjusteLicencaItem.getTable());

			cadastroAjusteLicencaItem.setPreferredSize(new Dimension(700, 300));
			cadastroAjusteLicencaItem.setTitulo("");
		}
		return cadastroAjusteLicencaItem;
	}

	/**
	 * Column definitions for the item table. The first column is 300 wide, and the second uses a
	 * BigDecimalCellRenderer for its numeric value.
	 */
	static List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), 300));
		colunas.add(new UnicoTableModelTwoColuna("", LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
		return colunas;
	}

}
