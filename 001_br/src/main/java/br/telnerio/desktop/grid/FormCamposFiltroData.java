/*
 * Date-column filter with a filter-type combo and two date fields, a start and an end. Choosing a
 * type enables the start field for every type except NAO_FILTRAR and enables the end field only
 * for ENTRE. Choosing NAO_FILTRAR also empties both fields. The selection and the dates become
 * either a text expression or a Condicao, and they are saved to or restored from an ItemFiltro as
 * a two-element value array. Pressing Enter in the last enabled date field runs the stored
 * apply-filter action.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class FormCamposFiltroData extends FormCamposFiltro<TipoFiltroColunaData> {

	public static final long serialVersionUID = 7684757695672774421L;

	private UnicoDateField txtDataDe;
	
	private UnicoDateField txtDataAte;

	public FormCamposFiltroData(String campo, String label, boolean pularPrimeiraLinha) {
		super(campo, label, pularPrimeiraLinha);

		addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, getTxtDataDe(), 13, false, false);
		addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTxtDataAte(), 13, false, true);
	}
	
	public UnicoDateField getTxtDataDe() {
		if (txtDataDe == null) {
			txtDataDe = new UnicoDateField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			txtDataDe.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// Enter in the start field applies the filter only while the end field is
					// disabled, that is, for single-date types; with ENTRE only Enter in the end
					// field applies it.
					if (e.getKeyCode() == KeyEvent.VK_ENTER && getAcaoAplicarFiltro() != null && !getTxtDataAte().isEnabled()) {
						getAcaoAplicarFiltro().actionPerformed(null);
					}
				}
				
			});
			// Both date fields start disabled and are enabled only through alterouValorCombo once
			// a type is selected.
			txtDataDe.setEnabled(1==0);
		}
		
		return txtDataDe;
	}
	
	public UnicoDateField getTxtDataAte() {
		if (txtDataAte == null) {
			txtDataAte = new UnicoDateField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			
			txtDataAte.addValidador(( c,  texto)-> {
				// The validator reads both fields through their getters rather than the texto
				// argument, so it compares the parsed dates.
				LocalDate De = getTxtDataDe().getLocalDate();
				LocalDate Ate = getTxtDataAte().getLocalDate();
				
				// both dates are required and the start must not be after the end
				if (De == null || Ate == null || De.compareTo(Ate) > 0) {
					// Equal dates give compareTo 0 and pass, so a single-day range is accepted; a
					// start of the 10th against an end of the 5th gives a positive result and is
					// rejected.
					throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
				}
				
			});
			
			txtDataAte.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER && getAcaoAplicarFiltro() != null) {
						getAcaoAplicarFiltro().actionPerformed(null);
					}
				}
				
			});
			
			
			txtDataAte.setEnabled(1==0);
		}

		return txtDataAte;
	}
	
	@Override
	protected void alterouValorCombo(TipoFiltroColunaData tipo) {
		getTxtDataAte().setEnabled(TipoFiltroColunaData.ENTRE.equals(tipo));
		getTxtDataDe().setEnabled(!TipoFiltroColunaData.NAO_FILTRAR.equals(tipo));

		// Clearing on NAO_FILTRAR stops disabled fields from keeping old dates, which
		// getItemFiltro would otherwise still save.
		if (TipoFiltroColunaData.NAO_FILTRAR.equals(tipo)) {
			getTxtDataDe().setValor(null);
			getTxtDataAte().setValor(null);
		}
	}
	
	@Override
	public String getExpressaoFiltro() {
		String expressao = "";
		
		LocalDate valor1 = getTxtDataDe().getLocalDate();
		TipoFiltroColunaData tipo = this.getEnumComboBox().getValor();
		
		if (!TipoFiltroColunaData.NAO_FILTRAR.equals(tipo)) {
			if (TipoFiltroColunaData.IGUAL_A.equals(tipo)) {
				// The insert offsets 5>>3, 3&4 and 2&5 all evaluate to 0, so the column name
				// always starts the text. A fixed text follows, then the start date in
				// LocalDate.toString form (yyyy-MM-dd), then a closing text.
				expressao = new StringBuilder().insert(5>>3, this.getCampo()).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(valor1).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).toString();
			} else if (TipoFiltroColunaData.DEFERENTE_DE.equals(tipo)) {
				expressao = new StringBuilder().insert(3&4, this.getCampo()).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(valor1).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).toString();
			} else if (TipoFiltroColunaData.MENOR_IGUAL.equals(tipo)) {
				expressao = new StringBuilder().insert(2&5, this.getCampo()).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(valor1).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).toString();
			} else if (TipoFiltroColunaData.MAIOR_IGUAL.equals(tipo)) {
				expressao = new StringBuilder().insert(3&4, this.getCampo()).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(valor1).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).toString();
			} else if (TipoFiltroColunaData.ENTRE.equals(tipo)) {
				// Only ENTRE reads the end date; it is appended after a second fixed text, so the
				// expression holds both bounds.
				LocalDate valor2 = getTxtDataAte().getLocalDate();
				expressao = new StringBuilder().insert(3&4, this.getCampo()).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(valor1).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).append(valor2).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).toString();
			}
		}
		
		return expressao;
	}
	
	@Override
	public Condicao getCondicao() {
		Condicao condicao = null;
	
		LocalDate valor1 = getTxtDataDe().getLocalDate();
		TipoFiltroColunaData tipo = this.getEnumComboBox().getValor();
		
		
		// Unlike getExpressaoFiltro, an empty start date here yields null, meaning no condition,
		// even when a filter type is chosen.
		if (valor1 != null && !TipoFiltroColunaData.NAO_FILTRAR.equals(tipo)) {
			if (TipoFiltroColunaData.IGUAL_A.equals(tipo)) {
				condicao = new Condicao(this.getCampo(), Operador.IGUAL, valor1);
			} else if (TipoFiltroColunaData.DEFERENTE_DE.equals(tipo)) {
				condicao = new Condicao(this.getCampo(), Operador.DIFERENTE, valor1);
			} else if (TipoFiltroColunaData.MENOR_IGUAL.equals(tipo)) {
				condicao = new Condicao(this.getCampo(), Operador.MENOR_IGUAL_QUE, valor1);
			} else if (TipoFiltroColunaData.MAIOR_IGUAL.equals(tipo)) {
				condicao = new Condicao(this.getCampo(), Operador.MAIOR_IGUAL_QUE, valor1);
			} else if (TipoFiltroColunaData.ENTRE.equals(tipo)) {
				LocalDate valor2 = getTxtDataAte().getLocalDate();
				condicao = new Condicao(this.getCampo(), Operador.ENTRE, valor1, valor2);
			}
		}
		
		return condicao;
	}
	
	@Override
	public void focoNoCampoPesquisa() {
		UtilDesktop.setFocoNoComponente(this.getTxtDataDe());
	}
	
	@Override
	public ItemFiltro getItemFiltro() {
		// Values are stored by position, with index 0 holding the start date and index 1 holding
		// the end date; carregarFiltro reads them back with getValor(0) and getValor(1).
		return new ItemFiltro(getCampo(), this.getEnumComboBox().getValor(), new Object[] { this.getTxtDataDe().getValor(), this.getTxtDataAte().getValor() });
	}
	
	@Override
	public void carregarFiltro(ItemFiltro itemFiltro) {
		if (itemFiltro != null) {
			// The type is restored first so that, if its selection listener runs, the end field's
			// enabled state already matches the restored type before the isEnabled check below.
			this.getEnumComboBox().setValor(itemFiltro.getAbstractEnum());
			this.getTxtDataDe().setValor(itemFiltro.getValor(0));
			if (this.getTxtDataAte().isEnabled()) {
				this.getTxtDataAte().setValor(itemFiltro.getValor(1));
			}
		}
	}

	@Override
	public void limparPesquisa() {
		// Only the dates are cleared; the filter type and the fields' enabled states stay as they
		// are.
		getTxtDataDe().setValor(null);
		getTxtDataAte().setValor(null);
	}
	
}
