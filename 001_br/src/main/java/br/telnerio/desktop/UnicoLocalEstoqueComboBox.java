/*
 * Stock-location combo filtered by a list of filial ids and by whether inactive locations are
 * shown. The constructor seeds the list with the current filial, if any, and registers
 * getComboLocaisEstoque as the loader. setIdFilial, setListaIdFilial and
 * configurarComportamentoInativo change that state and then call atualizaDados.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Combo de locais de estoque das filiais informadas (por padrão a filial atual).
 */
public class UnicoLocalEstoqueComboBox extends UnicoAutoCompletionComboBox {

	public static final long serialVersionUID = 1L;

	/**
	 * Null when no current filial existed at construction or when a null list was set; the loader
	 * then passes null to getComboPorFiliais.
	 */
	private List<Long> idsFiliais;

	private ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.PERMITIR;

	public UnicoLocalEstoqueComboBox(String dica, Integer idTrabalharCom) {
		super(dica, idTrabalharCom);
		if (Contexto.getInstance().getFilial() != null) {
			idsFiliais = new ArrayList<>(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
		}
		setCarregarComboboxListener(this::getComboLocaisEstoque);
	}

	private UnicoComboboxControler getComboLocaisEstoque() {
		// Inactive locations are listed for PERMITIR and VALIDAR_AO_GRAVAR; only NAO_PERMITIR
		// hides them.
		boolean mostrarInativos = !ComportamentoComponenteRegistroInativo.NAO_PERMITIR.equals(comportamentoComponenteRegistroInativo);
		// A single id uses the per-filial query; null, empty or multiple ids use the list query,
		// which receives a copy of the list or null.
		if (idsFiliais != null && idsFiliais.size() == 1) {
			return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), idsFiliais.get(0),
					mostrarInativos);
		}
		return LocalEstoqueRN.getInstance().getComboPorFiliais(Contexto.getInstance().getSessao(),
				idsFiliais == null ? null : new ArrayList<>(idsFiliais), mostrarInativos);
	}

	public void setIdFilial(Long idFilial) {
		setListaIdFilial(idFilial == null ? null : Collections.singletonList(idFilial));
	}

	public void setListaIdFilial(List<Long> idsFiliais) {
		// Copied, so later changes to the caller's list do not alter the filter.
		this.idsFiliais = idsFiliais == null ? null : new ArrayList<>(idsFiliais);
		atualizaDados();
	}


	/**
	 * @param comportamento 0 não lista os locais inativos; 1 lista e valida ao gravar; os demais listam
	 */
	public void configurarComportamentoInativo(int comportamento) {
		// Example: 0 maps to NAO_PERMITIR, 1 to VALIDAR_AO_GRAVAR, and 2 or -1 fall through to
		// PERMITIR.
		if (comportamento == 0) {
			comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.NAO_PERMITIR;
		} else if (comportamento == 1) {
			comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR;
		} else {
			comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.PERMITIR;
		}
		atualizaDados();
	}

	public ComportamentoComponenteRegistroInativo getComportamentoComponenteRegistroInativo() {
		return comportamentoComponenteRegistroInativo;
	}
}
