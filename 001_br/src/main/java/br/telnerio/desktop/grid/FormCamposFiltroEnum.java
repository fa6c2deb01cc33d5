/*
 * Enum-column filter made of a filter-type combo and a multi-select check-box combo of enum
 * values. The check-box combo is built from the enum class given to the constructor. The types
 * handled here are CONTENHA, NAO_CONTENHA and NAO_FILTRAR: NAO_FILTRAR disables and empties the
 * value list, and any other type enables it. The checked values become a text expression or a
 * Condicao using CONTIDO_EM or NAO_CONTIDO_EM. They are saved to and restored from an ItemFiltro
 * as a one-element value array.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

public class FormCamposFiltroEnum extends FormCamposFiltro<TipoFiltroColunaEnum> {

	public static final long serialVersionUID = -8004829149589796071L;

	private Class classeEnum;
	
	private UnicoEnumCheckBoxListComboBox cbxEnum;
	
	
	public FormCamposFiltroEnum(String campo, String label, Class classEnum, boolean pularPrimeiraLinha) {
		super(campo, label, pularPrimeiraLinha);

		// This must be assigned before getCbxEnum is first called, because the check-box combo is
		// built from it; the call just below comes after this assignment.
		this.classeEnum = classEnum;
		
		addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getCbxEnum(), 12, false, true);
	}
	
	@SuppressWarnings("unchecked")
	public UnicoEnumCheckBoxListComboBox getCbxEnum() {
		if (cbxEnum == null) {
			cbxEnum = new UnicoEnumCheckBoxListComboBox(this.classeEnum, null);
			
			cbxEnum.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER && getAcaoAplicarFiltro() != null) {
						getAcaoAplicarFiltro().actionPerformed(null);
					}
				}
				
			});
			
			// The list stays disabled until alterouValorCombo receives a type other than
			// NAO_FILTRAR.
			cbxEnum.setEnabled(1==0);
		}
		
		return cbxEnum;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getExpressaoFiltro() {
		String expressao = "";
		
		TipoFiltroColunaEnum tipo = this.getEnumComboBox().getValor();
		
		if (!TipoFiltroColunaEnum.NAO_FILTRAR.equals(tipo)) {
			// getValor returns an untyped value, which is cast to a list of AbstractEnum.
			List<AbstractEnum> valorLista = (List<AbstractEnum>) this.getCbxEnum().getValor();
			
			// A null or empty selection gives an empty expression, the same result as NAO_FILTRAR,
			// not a filter that matches nothing.
			if (valorLista != null && !valorLista.isEmpty()) {
				if (TipoFiltroColunaEnum.CONTENHA.equals(tipo)) {
					// The offset 2&5 evaluates to 0, so the column name comes first. A fixed text
					// follows, then the values formatted by Util.formataListaEnum, then a closing
					// text.
					expressao = new StringBuilder().insert(2&5, this.getCampo()).append(SenhaMagicaDialog.IIiiIiiiiIIii("")).append(Util.formataListaEnum(valorLista)).append(LicencaView.IIiiIiiiiIIii("")).toString();
				} else if (TipoFiltroColunaEnum.NAO_CONTENHA.equals(tipo)) {
					expressao = new StringBuilder().insert(0, this.getCampo()).append(SenhaMagicaDialog.IIiiIiiiiIIii("")).append(Util.formataListaEnum(valorLista)).append(LicencaView.IIiiIiiiiIIii("")).toString();
				}
			}
		}
		
		return expressao;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Condicao getCondicao() {
		Condicao condicao = null;
	
		TipoFiltroColunaEnum tipo = this.getEnumComboBox().getValor();
		
		if (!TipoFiltroColunaEnum.NAO_FILTRAR.equals(tipo)) {
			List<AbstractEnum> valorLista = (List<AbstractEnum>) this.getCbxEnum().getValor();
			
			// The same emptiness rule applies here: with no values checked the result is null.
			if (valorLista != null && !valorLista.isEmpty()) {
				if (TipoFiltroColunaEnum.CONTENHA.equals(tipo)) {
					// The whole list is passed as one operand, so the condition covers every
					// checked value.
					condicao = new Condicao(this.getCampo(), Operador.CONTIDO_EM, valorLista);
				} else if (TipoFiltroColunaEnum.NAO_CONTENHA.equals(tipo)) {
					condicao = new Condicao(this.getCampo(), Operador.NAO_CONTIDO_EM, valorLista);
				}
			}
		}
		
		return condicao;
	}
	
	@Override
	protected void alterouValorCombo(TipoFiltroColunaEnum tipo) {
		getCbxEnum().setEnabled(!TipoFiltroColunaEnum.NAO_FILTRAR.equals(tipo));
		
		if (TipoFiltroColunaEnum.NAO_FILTRAR.equals(tipo)) {
			// Clearing on NAO_FILTRAR keeps a disabled list from carrying old selections into
			// getItemFiltro.
			getCbxEnum().setValor(null);
		}
	}
	
	@Override
	public void focoNoCampoPesquisa() {
		UtilDesktop.setFocoNoComponente(this.getCbxEnum());
	}
	
	@Override
	public ItemFiltro getItemFiltro() {
		// The single array slot holds the whole selected list; carregarFiltro reads it back with
		// getValor(0).
		return new ItemFiltro(getCampo(), this.getEnumComboBox().getValor(), new Object[] { this.getCbxEnum().getValor() });
	}
	
	@Override
	public void carregarFiltro(ItemFiltro itemFiltro) {
		if (itemFiltro != null) {
			// Restoring the type first means that any listener run which empties the list happens
			// before the saved values are written back.
			this.getEnumComboBox().setValor(itemFiltro.getAbstractEnum());
			this.getCbxEnum().setValor(itemFiltro.getValor(0));
		}
	}

	@Override
	public void limparPesquisa() {
		// Only the value list is cleared; the filter type and the list's enabled state are left as
		// they were.
		getCbxEnum().setValor(null);
	}
	
}
