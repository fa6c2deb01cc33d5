/*
 * Combo of a product's variations of type TIPO_VARIACAO, loaded on demand for each product id,
 * with each variation's order as the value. The populado flag records whether a load has run.
 * Populating sets it, and removeAllItems, which each load calls first, clears it.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;

import java.util.Iterator;
import java.util.List;

public class UnicoComboVariacaoProduto extends UnicoAutoCompletionComboBox {
	public static final long serialVersionUID = 8831789482095248386L;
	private boolean populado;
	
	public UnicoComboVariacaoProduto(String label) {
		super(label, null);
	}
	
	/**
	 * Popula combo como base em idProduto | no tipoVariacao TIPO_VARIACAO
	 * @param idProduto
	 */
	public void populaComboVariacaoProduto(Long idProduto){
		populaComboVariacaoProduto(idProduto, false);
	}

	/**
	 * Popula combo como base em idProduto | no tipoVariacao TIPO_VARIACAO
	 * @param idProduto
	 * @param vazio incluir vazio
	 */
	public void populaComboVariacaoProduto(Long idProduto, boolean vazio) {
		this.removeAllItems();
		List listaVariaco = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO);
		// An empty or null result leaves the combo empty with no blank entry, yet populado still
		// becomes true below.
		if (!Util.listNullOrEmpty(listaVariaco)) {
			if (vazio) {
				this.model.addElement(null);
			}
			Iterator iterator = listaVariaco.iterator();
			while (iterator.hasNext()) {
				Variacao var = (Variacao) iterator.next();
				ItemComboBox item = new ItemComboBox();
				// The item id comes from getOrdem, so getValor and setValor deal in order values.
				item.setId(var.getOrdem());
				item.setDescricao(var.getDescricao());
				this.model.addElement(item);
			}
		}
		populado = true;
	}
	
	public void removeAllItems() {
		this.populado = false;
		super.removeAllItems();
	}
	
	public boolean isPopulado() {
		return populado;
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoAutoCompletionComboBox#getValor()
	 */
	public Object getValor() {
		// Returns the Integer 0 when nothing is selected and also when the blank null entry is
		// selected, since instanceof is false for null.
		if (getSelectedItem() instanceof ItemComboBox && getSelectedItem() != null) {
			return ((ItemComboBox)getSelectedItem()).getId();
		}
		return 0;
	}
	
	public Object getDescricao() {
		if (getSelectedItem() instanceof ItemComboBox && getSelectedItem() != null) {
			return ((ItemComboBox) getSelectedItem()).getDescricao();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoAutoCompletionComboBox#setValor(java.lang.Object)
	 */
	public void setValor(Object value) {
		
		boolean seted = false;
		for(int i= 0; i < getItemCount(); i ++){
			ItemComboBox item = (ItemComboBox) getItemAt(i);
			if(item != null){
				// Both sides go through valor2String and are compared ignoring case, so a value of
				// another type with the same text still matches. Null entries are skipped.
				if(this.valor2String(item.getId()).equalsIgnoreCase(this.valor2String(value))){
					seted = true;
					this.setSelectedIndex(i);
					break;
				}
			}
		}

		// No match clears the selection instead of keeping the previous one.
		if(!seted){
			this.setSelectedIndex(-1);
		}
		
	}
	
}
