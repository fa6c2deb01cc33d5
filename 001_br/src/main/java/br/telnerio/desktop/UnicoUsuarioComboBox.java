/*
 * A multi-select user combo box, filled through UsuarioCommonRN, that checks the logged-in user
 * whenever it loads and turns the checked items back into user ids or Usuario objects. Both
 * readers fall back to the session user from Contexto when nothing is checked.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;

import java.util.ArrayList;
import java.util.List;

public class UnicoUsuarioComboBox extends UnicoCheckBoxListComboBox<Long> {
	
	public UnicoUsuarioComboBox(final String nome, final Integer tamanho) {
		super(nome, tamanho);		
		setCarregarComboboxListener(() -> UsuarioCommonRN.getInstance().getComboUsuarios(false));
	}
	
	@Override
	protected void carregaCombo() {
		super.carregaCombo();		
		setSelectPorId(Contexto.getInstance().getUsuario().getId());
	}
	
	public List<Usuario> getUsuarios(){
		return(getUsuarios(false));
	}
	
	/**
	 * Each checked item's id is cast to Long, so an item with any other id type throws
	 * ClassCastException. With nothing checked and the flag false, the method also checks the
	 * current user in the combo as a side effect.
	 */
	public List<Usuario> getUsuarios(final boolean retornarNuloSemSelecao) {
		List<Long> listaIds = new ArrayList<>();
		Object[] itensSelecionados = this.getSelectedObjects();
		if(itensSelecionados != null) {
			for(Object o : itensSelecionados) {
				ItemComboBox c = (ItemComboBox) o;
				listaIds.add((Long) c.getId());
			}
		}
		if (listaIds.size() == 0) {
			// sem seleção: usa o usuário atual, a menos que se peça nulo
			if (!retornarNuloSemSelecao) {
				List<Usuario> listaRetorno = new ArrayList(1);
				listaRetorno.add(Contexto.getInstance().getUsuario());
				this.setSelectPorId(Contexto.getInstance().getUsuario().getId());
				return(listaRetorno);
			} else {
				return(null);
			}
		} else {
			return(UsuarioCommonRN.getInstance().getUsuarios(listaIds));
		}
	}
	
	/**
	 * The current user is added only when getSelectedObjects returns null. An empty array gives an
	 * empty Long array, and null is returned when nothing is selected and incluirUsuarioAtual is
	 * false.
	 */
	public Long[] getIdsUsuarios(final boolean incluirUsuarioAtual) {
		Long[] lista = null;
		final Object[] itensSelecionados = this.getSelectedObjects();
		if(itensSelecionados != null) {
			List<Long> listaAux = new ArrayList<>();
			for(Object o : itensSelecionados) {
				final ItemComboBox c = (ItemComboBox) o;
				listaAux.add((Long) c.getId());
			}
			lista = listaAux.toArray(new Long[0]);			
		} else {
			if(incluirUsuarioAtual) {
				lista = new Long[1];
				lista[0] = Contexto.getInstance().getUsuario().getId();
			}
		}
		return(lista);
	}
	
}
