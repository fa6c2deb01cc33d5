/*
 * Edits a Unidademedida with code, name, decimal places and a checkbox that starts disabled. A
 * synonym editor is added only when the constructor flag is true. Synonyms live in the data list
 * of a one-column table bound under the "sinonimos" key. The add button appends to that list, and
 * updateSinonimo removes the selected entry back into the input field. After every change
 * atualizaTabelaSinonimos refreshes the table. A document listener on the decimal-places field is
 * installed in every case.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.SinonimoUnidadeMedida;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Cadastro de unidade de medida, com os sinônimos usados na importação de XML.
 */
public class UnidadeMedidaView extends UnicoFormPanel<Unidademedida> {

	public static final long serialVersionUID = 1L;

	private static final String CAMPO_SINONIMOS = "sinonimos";

	/**
	 * Fixed at construction. When false the synonym widgets and table binding are never added, and
	 * updateSinonimo and atualizaTabelaSinonimos leave the table untouched.
	 */
	private final boolean habilitarSinonimo;

	private UnicoTextField txtCodigo;

	private UnicoTextField txtNome;

	UnicoNumberField txtCasasDecimais;

	private UnicoCheckBox chkVendaInteiraGourmet;

	private UnicoTextField txtSinonimo;

	private UnicoTable<SinonimoUnidadeMedida> tableSinonimos;

	/**
	 * @param habilitarSinonimo exibe o cadastro de sinônimos da unidade
	 */
	public UnidadeMedidaView(boolean habilitarSinonimo) {
		super();
		this.habilitarSinonimo = habilitarSinonimo;
		initComponents();
	}

	private void initComponents() {
		// The code field is both the default component and the sequencer component of this form.
		setComponentDefault(getTxtCodigo());
		setComponenteSequenciador(getTxtCodigo());

		UnicoForm form = new UnicoForm("");
		form.addFormComponente("codigo", WrapLayout.IIiiIiiiiIIii(""), getTxtCodigo(), 10, true);
		form.addFormComponente("nome", WrapLayout.IIiiIiiiiIIii(""), getTxtNome(), 40, true);
		form.addFormComponente("casasdecimais", WrapLayout.IIiiIiiiiIIii(""), getTxtCasasDecimais(), 5, true);
		form.addFormComponente("vendaInteiraGourmet", null, getChkVendaInteiraGourmet(), 30, true);
		add(WrapLayout.IIiiIiiiiIIii(""), form, true);

		if (habilitarSinonimo) {
			UnicoForm formSinonimo = new UnicoForm(WrapLayout.IIiiIiiiiIIii(""));
			formSinonimo.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), getTxtSinonimo(), 30,
					false, false);
			UnicoButton btnAdicionar = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnAdicionar.addActionListener(e -> adicionarSinonimo());
			formSinonimo.add(btnAdicionar);
			add(WrapLayout.IIiiIiiiiIIii(""), formSinonimo, true);

			JScrollPane scroll = new JScrollPane(getTableSinonimos());
			add(WrapLayout.IIiiIiiiiIIii(""), scroll, true);
			// The table is bound to the entity's synonyms only when the editor is enabled.
			// Otherwise the view neither shows nor binds them.
			addTableBinding(CAMPO_SINONIMOS, getTableSinonimos());
		}

		// Registered after the form is built and regardless of habilitarSinonimo.
		getTxtCasasDecimais().getDocument().addDocumentListener(new UnidadeMedidaView$1(this));
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(6, WrapLayout.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio(true);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(60, WrapLayout.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoNumberField getTxtCasasDecimais() {
		if (txtCasasDecimais == null) {
			txtCasasDecimais = new UnicoNumberField(1, 0, WrapLayout.IIiiIiiiiIIii(""));
		}
		return txtCasasDecimais;
	}

	UnicoCheckBox getChkVendaInteiraGourmet() {
		if (chkVendaInteiraGourmet == null) {
			chkVendaInteiraGourmet = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
			// Starts disabled, and nothing in this view enables it.
			chkVendaInteiraGourmet.setEnabled(false);
		}
		return chkVendaInteiraGourmet;
	}

	private UnicoTextField getTxtSinonimo() {
		if (txtSinonimo == null) {
			txtSinonimo = new UnicoTextField(60, WrapLayout.IIiiIiiiiIIii(""));
		}
		return txtSinonimo;
	}

	private UnicoTable<SinonimoUnidadeMedida> getTableSinonimos() {
		if (tableSinonimos == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("sinonimo", WrapLayout.IIiiIiiiiIIii(""), 300));
			tableSinonimos = new UnicoTable<>(colunas);
			// Starts with an empty list so that adicionarSinonimo can scan and append before any
			// data is loaded. The UnidadeMedidaView$2 mouse listener is attached to the table.
			tableSinonimos.setFonteDados(new ArrayList<>());
			tableSinonimos.addMouseListener(new UnidadeMedidaView$2(this));
		}
		return tableSinonimos;
	}

	/**
	 * Inclui o sinônimo digitado na lista, sem repetir.
	 */
	private void adicionarSinonimo() {
		String sinonimo = getTxtSinonimo().getValorString();
		// Null or empty input is ignored and the field keeps its text.
		if (Util.stringNullOrEmpty(sinonimo)) {
			return;
		}
		// The match ignores case: with "CX" already listed, typing "cx" adds nothing and only
		// clears the field.
		for (SinonimoUnidadeMedida existente : getTableSinonimos().getFonteDados()) {
			if (sinonimo.equalsIgnoreCase(existente.getSinonimo())) {
				getTxtSinonimo().setValor(null);
				return;
			}
		}
		// New synonyms carry the id of the unit being edited, or null when no original object
		// exists yet.
		Long idUnidade = getObjetoOriginal() != null ? getObjetoOriginal().getId() : null;
		// The stored text is trimmed and appended straight to the table's data list, then the
		// table is refreshed.
		getTableSinonimos().getFonteDados().add(new SinonimoUnidadeMedida(idUnidade, sinonimo.trim()));
		atualizaTabelaSinonimos();
		getTxtSinonimo().setValor(null);
	}

	/**
	 * Leva o sinônimo selecionado de volta ao campo para edição.
	 */
	void updateSinonimo() {
		// The selected view row is used directly as an index into the data list, so rows must stay
		// in list order with no sorting or filtering.
		int linha = getTableSinonimos().getSelectedRow();
		if (linha < 0 || !habilitarSinonimo) {
			return;
		}
		// The entry leaves the list and its text goes back to the input field. Pressing add puts
		// it back, possibly edited, at the end of the list.
		SinonimoUnidadeMedida sinonimo = getTableSinonimos().getFonteDados().remove(linha);
		getTxtSinonimo().setValor(sinonimo.getSinonimo());
		atualizaTabelaSinonimos();
	}

	public void atualizaTabelaSinonimos() {
		// The table is only notified when the editor is enabled.
		if (habilitarSinonimo) {
			getTableSinonimos().fireTableDataChanged();
		}
	}
}
