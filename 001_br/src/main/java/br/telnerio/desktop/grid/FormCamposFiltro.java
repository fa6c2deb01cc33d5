/*
 * Abstract base for one column's filter form. It pairs a column name with a combo box of filter
 * types, whose items come from the enum type argument of the concrete subclass. Subclasses add the
 * value fields and turn the chosen type and values into a text expression or a Condicao. Selecting
 * an item in the combo calls alterouValorCombo, which subclasses override to enable, disable or
 * clear their inputs. The apply-filter listener and the down-arrow focus target are only stored
 * here, for subclasses and other code to read. Focus requests on the form are forwarded to
 * focoNoCampoPesquisa.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.ParameterizedType;

public abstract class FormCamposFiltro<E extends AbstractEnum> extends UnicoForm {

	public static final long serialVersionUID = -8407371641155554134L;

	private String campo;

	private UnicoEnumComboBox<E> enumComboBox;
	
	private boolean pularPrimeiraLinha = false;
	
	private ActionListener acaoAplicarFiltro;
	
	private Component componenteComFocoSePressionarSetaPraBaixo;
	
	public FormCamposFiltro(String campo, String label, boolean pularPrimeiraLinha) {
		super();
		this.campo = campo;
		this.pularPrimeiraLinha = pularPrimeiraLinha;
	
		this.setMargem(0, 3, 0, 0);

		// This first call to getEnumComboBox builds the combo, so the filter-type selector is
		// added before any subclass constructor adds its value fields.
		addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), label, getEnumComboBox(), 15, false, this.pularPrimeiraLinha);
	}

	public String getCampo() {
		return this.campo;
	}
	
	// enum type argument declared by the concrete subclass
	@SuppressWarnings({ "rawtypes" })
	private Class getGenericSuperClass() {
		// Only the direct superclass is inspected. A class that extends a concrete subclass, such
		// as FormCamposFiltroData, has a non-parameterized superclass and gets null here.
		if (this.getClass().getGenericSuperclass() instanceof ParameterizedType) {
			ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
			return (Class) type.getActualTypeArguments()[0];
		}
		return null;
	}
	
	public UnicoEnumComboBox<E> getEnumComboBox() {
		if (this.enumComboBox == null) {
			// The enum class taken from the type argument becomes the combo's item class;
			// excluirOpcaoNaoFiltrar reads it back through getClasse.
			this.enumComboBox = new UnicoEnumComboBox<E>(getGenericSuperClass(), GradeManager.IIiiIiiiiIIii(""));
			this.enumComboBox.addItemListener(new ItemListener() {				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// ItemListener fires both when the old item is deselected and when the new one
					// is selected; checking SELECTED makes alterouValorCombo run once per change,
					// with the new value.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						alterouValorCombo(getEnumComboBox().getValor());
					}					
				}
			});
		}
		return this.enumComboBox;
	}
	
	/**
	 * No-op hook that subclasses override to react to the chosen filter type.
	 */
	protected void alterouValorCombo(E valor) {
		
	}
	

	public abstract String getExpressaoFiltro();
	
	public abstract void limparPesquisa();
	
	public abstract Condicao getCondicao();
	
	public void excluirOpcaoNaoFiltrar() {
		// the "do not filter" option has id -1
		E enumNaoFiltrar = EnumUtils.getPorId(this.getEnumComboBox().getClasse(), -4 >> 2);
		// The enum is looked up from the combo's own class, so it is the same constant the combo
		// holds.
		this.getEnumComboBox().removeItem(enumNaoFiltrar);
	}
	
	public void focoNoCampoPesquisa() {
		
	}
	
	public void setValorPesquisa(Object objeto) {
		
	}

	@Override
	public void requestFocus() {
		this.focoNoCampoPesquisa();
	}
	
	/**
	 * Returns true whether or not focoNoCampoPesquisa actually moves focus.
	 */
	@Override
	public boolean requestFocusInWindow() {
		this.focoNoCampoPesquisa();
		return 1==1;
	}
	
	public void setAcaoAplicarFiltro(ActionListener acaoAplicarFiltro) {
		this.acaoAplicarFiltro = acaoAplicarFiltro;
	}

	public ActionListener getAcaoAplicarFiltro() {
		return acaoAplicarFiltro;
	}
	
	public void carregarFiltro(ItemFiltro itemFiltro) {
		
	}

	/**
	 * Subclasses override this together with carregarFiltro, which reads back the same ItemFiltro
	 * layout.
	 */
	public ItemFiltro getItemFiltro() {
		return null;
	}

	public Component getComponenteComFocoSePressionarSetaPraBaixo() {
		return componenteComFocoSePressionarSetaPraBaixo;
	}

	public void setComponenteComFocoSePressionarSetaPraBaixo(
			Component componenteComFocoSePressionarSetaPraBaixo) {
		this.componenteComFocoSePressionarSetaPraBaixo = componenteComFocoSePressionarSetaPraBaixo;
	}
	
}
