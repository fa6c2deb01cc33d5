/*
 * Wraps the auto-completion combo so that its items come from the hierarchy's getComboSemFilhos. A
 * loader listener reads the current inactive-record behaviour and conditions each time the combo
 * loads. Each setter stores its value and then calls atualizaDados, so a change is used on the
 * next load.
 */
package br.telnerio.desktop.hierarquia.ww;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.List;

/**
 * Combo Box construida com base em uma hierarquia.
 *
 */
public class UnicoHierarquiaCombobox extends UnicoAutoCompletionComboBox {
	/**
	 * Defaults to PERMITIR, which makes the loader pass false to getComboSemFilhos. Only
	 * NAO_PERMITIR makes it pass true.
	 */
	private ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.PERMITIR;
	/**
	 * Null until setCondicoes is called, and passed as it is to getComboSemFilhos.
	 */
	private List<Condicao> condicoes;

	/**
	 * Construtor básico.
	 * @param nomeCampo nome do campo
	 * @param tamanhoComponente tamanho do componente
	 * @param hierarquiaRN Regra de negocio responsável pelas hierarquias.
	 */
	public UnicoHierarquiaCombobox(String nomeCampo, Integer tamanhoComponente, final HierarquiaRN hierarquiaRN) {
		super(nomeCampo, tamanhoComponente);
		
		// The anonymous listener reads the fields, not copies of them, so later setter calls
		// change what the next load asks for.
		setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
			@Override
			public UnicoComboboxControler getCombo() {
				return hierarquiaRN.getComboSemFilhos(comportamentoComponenteRegistroInativo.equals(ComportamentoComponenteRegistroInativo.NAO_PERMITIR), condicoes);
			}
		});
	}

	public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo) {
		this.comportamentoComponenteRegistroInativo = comportamentoComponenteRegistroInativo;
		atualizaDados();
	}
	
	public void setCondicoes(List<Condicao> condicoes) {
		this.condicoes = condicoes;
		atualizaDados();
	}
}
