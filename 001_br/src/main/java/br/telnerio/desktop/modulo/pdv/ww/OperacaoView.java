/*
 * Extends the shared operation screen with a receipts table tab and three lazily built forms: one
 * for ECF counters and printer identity, one for NF-e series, number and key, and one for vale-gas
 * data. The constructor adds the receipts tab. The adcionaOutrosCampos hook adds the ECF and NF-e
 * forms, and adds the vale-gas form only when its licence feature is active. populaView hides the
 * vale-gas form for any other operation type and then delegates to the superclass. Every widget
 * sits in a field that its getter fills on first call and returns unchanged afterwards, so tabs
 * and population code share the same instances.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EntidadeCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * The field-backed getters here carry no field initializers, so if the superclass constructor
 * triggers any of them through an overridden hook, the instance created then is kept rather than
 * reset to null; adding "= null" to these declarations would discard it.
 */
public class OperacaoView extends AbstractOperacaoView {

	/**
	 * Created once by getTableRecebimentos; the receipts tab panel wraps this same instance.
	 */
	private UnicoTable<Recebimento> tableRecebimentos;

	// Dados do bloco ECF
	private UnicoForm formEcf;
	/**
	 * ECF widgets; the three counters are numeric fields and the printer identity fields are text
	 * fields, all placed on formEcf.
	 */
	private UnicoNumberField txtCoo;
	private UnicoNumberField txtCrz;
	private UnicoNumberField txtCro;
	private UnicoTextField txtEcfSerie;
	private UnicoTextField txtEcfMarca;
	private UnicoTextField txtEcfModelo;

	// Dados do bloco NFE
	private UnicoForm formNfe;
	/**
	 * NF-e widgets, placed on formNfe in series, number, access key order.
	 */
	private UnicoTextField txtSerieNfe;
	private UnicoTextField txtNumeroNfe;
	private UnicoTextField txtChaveAcessoNfe;

	/**
	 * Vale-gas widgets; the form is built whenever getFormValeGas is first called, even if the
	 * feature is inactive and the form never becomes a tab.
	 */
	private UnicoForm formValeGas;
	private UnicoTextField txtDocValeGas;
	private UnicoTextField txtAutorizacaoValeGas;
	private UnicoTextField txtCodigoValeGas;
	private UnicoTextField txtCodigoProdutoValeGas;
	private UnicoTextField txtIdentificadorTefValeGas;
	private UnicoTextArea txtComprovanteValeGas;

	private String codigoValeGas;
	private String autorizacaoValeGas;
	private String identificadorTefValeGas;
	private String codigoProdutoValeGas;
	private String comprovanteValeGas;

	/**
	 * Construtor padrão.
	 */
	public OperacaoView() {
		// The superclass constructor runs first, so any tab container returned by getTabs is
		// available before the receipts tab is added below.
		super();
		// The new tab is registered before the receipts panel is added, and the panel is then
		// added with the same first-argument expression, so keep those two arguments in step if
		// either changes.
		getTabs().addNovaTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		// getTablePanelRecebimentos builds a fresh panel on each call, but it always wraps the
		// single cached receipts table.
		getTabs().add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTablePanelRecebimentos(), true);
	}

	/**
	 * Hook from the abstract view: it appends the extra forms as tabs in a fixed order, with ECF
	 * first, NF-e second and vale gas last when present.
	 */
	@Override
	public void adcionaOutrosCampos() {
		getTabs().add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getFormEcf(), true);
		getTabs().add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getFormNfe(), true);
		// The licence check runs on every call to this hook, so the vale-gas tab reflects the
		// feature state at the moment the tabs are built.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)) {
			getTabs().add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getFormValeGas(), true);
		}
	}

	@Override
	public void populaView(Operacao operacao) throws UnicoMensagemUsuarioException {
		// operacao must be non-null, since getTipo is called on it directly. Only the hide case is
		// handled here: for a VALE_GAS operation the form keeps whatever visibility it already
		// had. Calling getFormValeGas also builds the form if it does not exist yet.
		if (operacao.getTipo() != TipoOperacao.VALE_GAS) {
			this.getFormValeGas().setVisivel(false);
		}
		// Delegation comes after the visibility change, so the superclass populates with the
		// vale-gas form already hidden; an exception from it propagates with that change left in
		// place.
		super.populaView(operacao);
	}

	public UnicoForm getFormNfe() {
		// Built once; each later call returns the same form with the same three fields.
		if (formNfe == null) {
			formNfe = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// Fields are added in series, number, access key order, each passing its own size
			// argument (10, 20 and 55) alongside the shared trailing true.
			formNfe.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtSerieNfe(), 10, true);
			formNfe.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtNumeroNfe(), 20, true);
			formNfe.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtChaveAcessoNfe(),
					55, true);

		}
		return formNfe;
	}

	public UnicoForm getFormEcf() {
		// Built once; the six fields go in with the three numeric counters first and the three
		// identity text fields after them.
		if (formEcf == null) {
			formEcf = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

			// The counter fields are added in the order COO, CRO, CRZ, which differs from the
			// order in which the fields are declared.
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtCoo(), 15, true);
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtCro(), 15, true);
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtCrz(), 15, true);

			// The identity fields use a size argument of 25 here, while the counters above use 15.
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtEcfSerie(), 25, true);
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtEcfMarca(), 25, true);
			formEcf.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtEcfModelo(), 25, true);
		}
		return formEcf;
	}

	/**
	 * Private lazy getter: the numeric field is created on first use and reused afterwards;
	 * getTxtCro and getTxtCrz below follow the same pattern.
	 */
	private UnicoNumberField getTxtCoo() {
		if (txtCoo == null) {
			txtCoo = new UnicoNumberField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		}
		return txtCoo;
	}

	private UnicoNumberField getTxtCro() {
		if (txtCro == null) {
			txtCro = new UnicoNumberField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtCro;
	}

	private UnicoNumberField getTxtCrz() {
		if (txtCrz == null) {
			txtCrz = new UnicoNumberField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtCrz;
	}

	/**
	 * Private, unlike the marca and modelo getters below, so outside code cannot reach the series
	 * field directly.
	 */
	private UnicoTextField getTxtEcfSerie() {
		if (txtEcfSerie == null) {
			txtEcfSerie = new UnicoTextField(50, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtEcfSerie;
	}

	public UnicoTextField getTxtEcfMarca() {
		if (txtEcfMarca == null) {
			txtEcfMarca = new UnicoTextField(50, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtEcfMarca;
	}

	public UnicoTextField getTxtEcfModelo() {
		if (txtEcfModelo == null) {
			txtEcfModelo = new UnicoTextField(50, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtEcfModelo;
	}

	/**
	 * Public lazy getters, so outside code can read or fill the NF-e fields; each one returns the
	 * same instance that getFormNfe placed on the form.
	 */
	public UnicoTextField getTxtSerieNfe() {
		if (txtSerieNfe == null) {
			txtSerieNfe = new UnicoTextField(5, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtSerieNfe;
	}

	public UnicoTextField getTxtNumeroNfe() {
		if (txtNumeroNfe == null) {
			txtNumeroNfe = new UnicoTextField(10, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtNumeroNfe;
	}

	public UnicoTextField getTxtChaveAcessoNfe() {
		if (txtChaveAcessoNfe == null) {
			txtChaveAcessoNfe = new UnicoTextField(100, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtChaveAcessoNfe;
	}

	/**
	 * The column list is read only when the table is first created, so edits to
	 * getColunasRecebimentos affect only tables built after the change.
	 */
	public UnicoTable<Recebimento> getTableRecebimentos() {
		if (tableRecebimentos == null) {
			tableRecebimentos = new UnicoTable<Recebimento>(getColunasRecebimentos());
			// Lets the table stretch to fill the visible area of its scroll view even when it has
			// few rows.
			tableRecebimentos.setFillsViewportHeight(true);
		}
		return tableRecebimentos;
	}

	/**
	 * Returns nine column definitions; the first three have no renderer, a date renderer and a
	 * numeric renderer respectively, and the last six all share identical numeric renderer
	 * arguments.
	 */
	private List<UnicoTableModelTwoColuna> getColunasRecebimentos() {
		// An initial capacity of 20 comfortably holds the nine entries added below.
		List<UnicoTableModelTwoColuna> c = new ArrayList<UnicoTableModelTwoColuna>(20);
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 30));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 200));
		// This column gets a LocalDateCellRenderer; the nine entries are appended in sequence, so
		// inserting one shifts every later position.
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 60, new LocalDateCellRenderer()));
		// This and the next five columns each get their own BigDecimalCellRenderer instance with
		// the arguments (2, 2).
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		return c;
	}

	/**
	 * Builds a new panel on each call, but the table it wraps always comes from the cached
	 * getTableRecebimentos.
	 */
	private UnicoTableBotoesPanel getTablePanelRecebimentos() {
		UnicoTableBotoesPanel p = new UnicoTableBotoesPanel();
		// The preferred size is fixed at 900 by 450, independent of how many rows the table holds.
		p.setPreferredSize(new Dimension(900, 450));
		p.setTable(getTableRecebimentos());
		return p;
	}

	/**
	 * Supplies the superclass with seventeen item column definitions, using column-specific
	 * renderers: a checkbox, several numeric ones, an enum and an entity renderer.
	 */
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasItens() {
		List<UnicoTableModelTwoColuna> c = new ArrayList<UnicoTableModelTwoColuna>(20);
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 30));
		// The second column shows a boolean as a checkbox through
		// UnicoBooleanCheckBoxCellRenderer.
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 50, new UnicoBooleanCheckBoxCellRenderer()));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", 100));
		c.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 300));
		// This numeric column uses the renderer arguments (3, 3), unlike the (2, 2) columns
		// further down.
		c.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(3, Integer.valueOf(3))));
		c.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 40));
		c.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 65));
		// This numeric column uses the renderer arguments (4, 4), unlike the other numeric columns
		// in this list.
		c.add(new UnicoTableModelTwoColuna("", ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(4, Integer.valueOf(4))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		// Values in this column are rendered against the TipoDocumentoDAV enum.
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 120,
				new EnumCellRenderer(TipoDocumentoDAV.class)));
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 70));
		// The last column uses an EntidadeCellRenderer and is the widest entity column, at 200.
		c.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 200, new EntidadeCellRenderer()));
		return c;
	}

	/**
	 * Built once; populaView calls this too, so the form exists even when the licence feature
	 * keeps it off the tabs.
	 */
	public UnicoForm getFormValeGas() {
		if (formValeGas == null) {
			formValeGas = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtDocValeGas(), 55, true);
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtAutorizacaoValeGas(),
					55, true);
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtCodigoValeGas(), 55, true);
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtCodigoProdutoValeGas(),
					55, true);
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					getTxtIdentificadorTefValeGas(), 55, true);
			// The receipt text area is the only component added with an extra size argument (55,
			// 15), unlike the text fields above.
			formValeGas.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtComprovanteValeGas(),
					55, 15, true);
		}
		return formValeGas;
	}

	/**
	 * Public lazy getters for the vale-gas text fields; each returns the instance placed on
	 * formValeGas, so writing to it shows in that form.
	 */
	public UnicoTextField getTxtDocValeGas() {
		if (txtDocValeGas == null) {
			txtDocValeGas = new UnicoTextField(100, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtDocValeGas;
	}

	public UnicoTextField getTxtAutorizacaoValeGas() {
		if (txtAutorizacaoValeGas == null) {
			txtAutorizacaoValeGas = new UnicoTextField(100, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtAutorizacaoValeGas;
	}

	public UnicoTextField getTxtCodigoValeGas() {
		if (txtCodigoValeGas == null) {
			txtCodigoValeGas = new UnicoTextField(100, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtCodigoValeGas;
	}

	public UnicoTextField getTxtCodigoProdutoValeGas() {
		if (txtCodigoProdutoValeGas == null) {
			txtCodigoProdutoValeGas = new UnicoTextField(100, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoValeGas;
	}

	public UnicoTextField getTxtIdentificadorTefValeGas() {
		if (txtIdentificadorTefValeGas == null) {
			txtIdentificadorTefValeGas = new UnicoTextField(100,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return txtIdentificadorTefValeGas;
	}

	/**
	 * Returns a text area rather than a text field, created once and reused like the other
	 * widgets.
	 */
	public UnicoTextArea getTxtComprovanteValeGas() {
		if (txtComprovanteValeGas == null) {
			txtComprovanteValeGas = new UnicoTextArea(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return txtComprovanteValeGas;
	}

}
