/*
 * Dialog for choosing the stock locations tied to a branch, with a PanelFilialLocalEstoque doing
 * the editing. The constructor hands the panel the given list and a single-location flag, and
 * shows Cancel only under an enterprise licence. getListaFilialLocalEstoque reads the result by
 * licence: enterprise returns the panel's list; otherwise it builds at most one entry from the
 * panel's location combo, reusing the first given element or a fresh one from the supplier.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FilialLocalEstoque;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JPanel;

public class JanelaFilialLocalEstoque<E extends FilialLocalEstoque> extends UnicoDialog {

	private static final long serialVersionUID = 1L;
	private final Supplier<E> criadorFilialLocalEstoque;
	private final List<E> listaFilialLocalEstoqueInformada;

	private PanelFilialLocalEstoque<E> formPanelFilialLocalEstoque;

	public JanelaFilialLocalEstoque(List<E> listaFilialLocalEstoqueInformada, Supplier<E> criadorFilialLocalEstoque) {
		// (2 & 5) is 0, so this form passes false for apenasUmLocalEstoque.
		this(listaFilialLocalEstoqueInformada, criadorFilialLocalEstoque, (2 & 5) != 0);
	}

	public JanelaFilialLocalEstoque(List<E> listaFilialLocalEstoqueInformada, Supplier<E> criadorFilialLocalEstoque,
                                    boolean apenasUmLocalEstoque) {
		super(GeraHelpSet.IIiiIiiiiIIii(""));

		this.criadorFilialLocalEstoque = criadorFilialLocalEstoque;
		this.listaFilialLocalEstoqueInformada = listaFilialLocalEstoqueInformada;

		// The panel is built on the first getter call, so both setters and criarContentPanel work
		// on that one instance.
		getFormPanelFilialLocalEstoque().setApenasUmLocalEstoque(apenasUmLocalEstoque);
		getFormPanelFilialLocalEstoque().setListaFilialLocalEstoque(listaFilialLocalEstoqueInformada);

		getBotaoCancelar().setVisible(isFilial());
	}

	@Override
	protected JPanel criarContentPanel() {
		return getFormPanelFilialLocalEstoque();
	}

	@SuppressWarnings("unchecked")
	private PanelFilialLocalEstoque<E> getFormPanelFilialLocalEstoque() {
		if (formPanelFilialLocalEstoque == null) {
			// -(-1) != 0 is true. The lambda reads the supplier field when invoked, not when the
			// panel is built.
			formPanelFilialLocalEstoque = new PanelFilialLocalEstoque<>(-(-1)  != 0, () -> criadorFilialLocalEstoque.get());
		}

		return formPanelFilialLocalEstoque;
	}

	private boolean isFilial() {
		return LicencaManager.getInstance().isEnterprise();
	}

	/*
	 * Retorna a lista de FilialLocalEstoque informado pelo usuário.
	 */
	public List<E> getListaFilialLocalEstoque() {
		JanelaFilialLocalEstoque<E> janelaFilialLocalEstoque = this;
		if (janelaFilialLocalEstoque.isFilial()) {
			return janelaFilialLocalEstoque.getFormPanelFilialLocalEstoque().getListaFilialLocalEstoque();
		} else {
			List<E> listaFilialLocalEstoque = new ArrayList<>();
			Long valorLong;
			// A null or zero id from the combo leaves the returned list empty.
			if (Util.longNullOuZero(valorLong = janelaFilialLocalEstoque.getFormPanelFilialLocalEstoque()
					.getComboLocalEstoque().getValorLong())) {
			} else {
				// The element is changed in place; if it came from the given list, the caller's
				// own object receives the new id and name.
				E filialLocalEstoqueInformado = janelaFilialLocalEstoque.getFilialLocalEstoqueInformado();
				E localEstoqueBalanca = filialLocalEstoqueInformado;
				filialLocalEstoqueInformado.setIdLocalEstoque(valorLong);
				// The name is the location's descricao value looked up by that id.
				filialLocalEstoqueInformado.setNomeLocalEstoque((String) LocalEstoqueRN.getInstance()
						.buscarValorPorID(valorLong, "descricao"));
				listaFilialLocalEstoque.add(localEstoqueBalanca);
			}

			return listaFilialLocalEstoque;
		}
	}

	// Obtem o FilialLocalEstoque informado por parâmetro.
	private E getFilialLocalEstoqueInformado() {
		// With a null or empty list, a new instance from the supplier is used.
		if (Util.listNullOrEmpty(listaFilialLocalEstoqueInformada)) {
			return criadorFilialLocalEstoque.get();
		} else {
			// 2 & 5 is 0, so only the first element is used and any others are ignored.
			return listaFilialLocalEstoqueInformada.get(2 & 5);
		}
	}
}
