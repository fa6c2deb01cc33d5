package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.LocalEstoqueCommonRN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Combo de locais de estoque das filiais informadas (por padrão a filial atual).
 */
public class UnicoLocalEstoqueComboBox extends UnicoAutoCompletionComboBox {

	public static final long serialVersionUID = 1L;

	private List<Long> idsFiliais;

	/** indica se lista também os locais de estoque inativos */
	private boolean mostrarInativos;

	public UnicoLocalEstoqueComboBox(String dica, Integer idTrabalharCom) {
		super(dica, idTrabalharCom);
		if (Contexto.getInstance().getFilial() != null) {
			idsFiliais = new ArrayList<>(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
		}
		setCarregarComboboxListener(() -> LocalEstoqueCommonRN.getInstance()
				.getCombo(Contexto.getInstance().getSessao(), idsFiliais == null ? null : new ArrayList<>(idsFiliais), mostrarInativos));
	}

	public void setIdFilial(Long idFilial) {
		setListaIdFilial(idFilial == null ? null : Collections.singletonList(idFilial));
	}

	public void setListaIdFilial(List<Long> idsFiliais) {
		this.idsFiliais = idsFiliais == null ? null : new ArrayList<>(idsFiliais);
		atualizaDados();
	}

	public List<Long> getListaIdFilial() {
		return idsFiliais;
	}

	/**
	 * @param comportamento 0 não lista os locais inativos; os demais valores listam
	 */
	public void configurarComportamentoInativo(int comportamento) {
		this.mostrarInativos = comportamento != 0;
		atualizaDados();
	}
}
