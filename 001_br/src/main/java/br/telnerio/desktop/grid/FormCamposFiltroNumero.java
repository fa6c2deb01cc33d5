/*
 * Numeric column filter form in which a TipoFiltroColunaNumero combo picks the comparison and two
 * number fields hold the lower and upper values. Changing the combo enables or clears the fields
 * through alterouValorCombo, and Enter in either field fires the apply-filter action through the
 * key listener classes. The same state is read three ways: getExpressaoFiltro builds a text
 * expression, getCondicao builds a Condicao, and getItemFiltro and carregarFiltro save and restore
 * it as an ItemFiltro with the lower value at index 0 and the upper value at index 1.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

public class FormCamposFiltroNumero extends FormCamposFiltro<TipoFiltroColunaNumero> {

	public static final long serialVersionUID = 3032371290903972042L;

	private UnicoNumberField txtNumeroDe;

	private UnicoNumberField txtNumeroAte;
	
	private boolean usarCasasDecimais;


	public FormCamposFiltroNumero(String campo, String descricao,
			boolean usarCasasDecimais, boolean mostrarCampo) {
		super(campo, descricao, mostrarCampo);
		// Assigned before the addFormComponente calls, because those calls run the getters that
		// create the fields and read this flag.
		this.usarCasasDecimais = usarCasasDecimais;
		addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getTxtNumeroDe(),
				8, false, false);
		addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
				AtualizacaoBase.IIiiIiiiiIIii(""), getTxtNumeroAte(),
				8, false, true);
	}

	
	/** @return the txtNumeroDe */
	public UnicoNumberField getTxtNumeroDe() {
		// Created lazily on the first call. The second constructor argument is 6 or 0, following
		// usarCasasDecimais.
		if (txtNumeroDe == null) {
			txtNumeroDe = new UnicoNumberField(12, (this.usarCasasDecimais ? 6 : 0),
					FilaSMSUtil.IIiiIiiiiIIii(""));
			txtNumeroDe.setComportamentoAtual(0);
			txtNumeroDe.addKeyListener(new FormCamposFiltroNumero$1(this));
			
			// -(-5) is 5 and 0==5 is false, so the field starts disabled until the combo enables
			// it.
			txtNumeroDe.setEnabled(0==-(-5));
		}
		return txtNumeroDe;
	}
	
	/** @return the txtNumeroAte */
	public UnicoNumberField getTxtNumeroAte() {
		if (txtNumeroAte == null) {
			txtNumeroAte = new UnicoNumberField(12, (this.usarCasasDecimais ? 6 : 0),
					AtualizacaoBase.IIiiIiiiiIIii(""));
			txtNumeroAte.setComportamentoAtual(0);
			txtNumeroAte.addValidador(new FormCamposFiltroNumero$2(this));
			txtNumeroAte.addKeyListener(new FormCamposFiltroNumero$3(this));
			
			// Starts disabled; only ENTRE enables it.
			txtNumeroAte.setEnabled(false);
		}
		return txtNumeroAte;
	}

	@Override
	protected void alterouValorCombo(TipoFiltroColunaNumero valor) {
		// Example: ENTRE enables both fields, IGUAL_A enables only the lower one, and NAO_FILTRAR
		// disables both and clears their values.
		getTxtNumeroAte().setEnabled(
				TipoFiltroColunaNumero.ENTRE.equals(valor));
		getTxtNumeroDe().setEnabled(
				!TipoFiltroColunaNumero.NAO_FILTRAR.equals(valor));
		if (TipoFiltroColunaNumero.NAO_FILTRAR.equals(valor)) {
			getTxtNumeroDe().setValor(null);
			getTxtNumeroAte().setValor(null);
		}
	}

	@Override
	public String getExpressaoFiltro() {

		// Stays empty for NAO_FILTRAR or for any type with no branch here. Every branch starts the
		// expression with the column name from getCampo.
		String filtro = "";
		BigDecimal numeroMinino = getTxtNumeroDe().getValor();
		TipoFiltroColunaNumero tipoFiltro = (TipoFiltroColunaNumero) getEnumComboBox()
				.getValor();

		if (!TipoFiltroColunaNumero.NAO_FILTRAR.equals(tipoFiltro)) {
			if (TipoFiltroColunaNumero.IGUAL_A.equals(tipoFiltro)) {
				filtro = new StringBuilder().insert(0,
				 getCampo())
						.append(FilaSMSUtil.IIiiIiiiiIIii(""))
						.append(numeroMinino).append(AtualizacaoBase.IIiiIiiiiIIii(""))
						.toString();
			} else if (TipoFiltroColunaNumero.DEFERENTE_DE
					.equals(tipoFiltro)) {
				filtro = new StringBuilder().insert(0,
						getCampo())
								.append(FilaSMSUtil.IIiiIiiiiIIii(""))
								.append(numeroMinino).append(AtualizacaoBase.IIiiIiiiiIIii(""))
								.toString();				
			}else if (TipoFiltroColunaNumero.MENOR_IGUAL
					.equals(tipoFiltro)) {
				filtro = new StringBuilder().insert(0,
						getCampo())
								.append(FilaSMSUtil.IIiiIiiiiIIii(""))
								.append(numeroMinino).append(AtualizacaoBase.IIiiIiiiiIIii(""))
								.toString();				
			} else if (TipoFiltroColunaNumero.MAIOR_IGUAL.equals(tipoFiltro)) {
				filtro = new StringBuilder().insert(0,
						getCampo())
								.append(FilaSMSUtil.IIiiIiiiiIIii(""))
								.append(numeroMinino).append(AtualizacaoBase.IIiiIiiiiIIii(""))
								.toString();				
			} else if (TipoFiltroColunaNumero.ENTRE.equals(tipoFiltro)) {					
				// Only ENTRE reads the upper field, appending it after the lower value and a text
				// piece and closing with a further text piece.
				BigDecimal numeroMaximo = getTxtNumeroAte()
						.getValor();
				filtro = new StringBuilder().insert(0,
				 getCampo())
						.append(FilaSMSUtil.IIiiIiiiiIIii(""))
						.append(numeroMinino).append(AtualizacaoBase.IIiiIiiiiIIii(""))
						.append(numeroMaximo)
						.append(FilaSMSUtil.IIiiIiiiiIIii(""))
						.toString();				
			}
		}
		return filtro;
	}

	@Override
	public Condicao getCondicao() {

		Condicao condicao = null;
		BigDecimal numeroMinino = getTxtNumeroDe().getValor();
		TipoFiltroColunaNumero tipoFiltro = (TipoFiltroColunaNumero) getEnumComboBox()
				.getValor();

		// Returns null when the lower value is empty, when the type is NAO_FILTRAR, or when no
		// branch matches, so callers must handle having no condition.
		if (numeroMinino != null && !TipoFiltroColunaNumero.NAO_FILTRAR.equals(tipoFiltro)) {
			if (TipoFiltroColunaNumero.IGUAL_A.equals(tipoFiltro)) {
				condicao = new Condicao(getCampo(), Operador.IGUAL,
						numeroMinino);
			} else if (TipoFiltroColunaNumero.DEFERENTE_DE.equals(tipoFiltro)) {					 
				condicao = new Condicao(getCampo(), Operador.DIFERENTE,
						numeroMinino);				
			}else if (TipoFiltroColunaNumero.MENOR_IGUAL.equals(tipoFiltro)) {					 
				condicao = new Condicao(getCampo(), Operador.MENOR_IGUAL_QUE,
						numeroMinino);				
			} else if (TipoFiltroColunaNumero.MAIOR_IGUAL.equals(tipoFiltro)) {				
				condicao = new Condicao(getCampo(), Operador.MAIOR_IGUAL_QUE,
						numeroMinino);				
			} else if (TipoFiltroColunaNumero.ENTRE.equals(tipoFiltro)) {					
				BigDecimal numeroMaximo = getTxtNumeroAte()
						.getValor();
				// ENTRE passes the lower and upper values as the two operands.
				condicao = new Condicao(getCampo(), Operador.ENTRE,
						numeroMinino, numeroMaximo);
				
			}
		}
		return condicao;
	}

	@Override
	public void focoNoCampoPesquisa() {
		UtilDesktop.setFocoNoComponente(getTxtNumeroDe());		
	}
	
	@Override
	public ItemFiltro getItemFiltro() {
			
		// Both values are stored even when the upper field is disabled, and carregarFiltro reads
		// them back by index.
		return new ItemFiltro(getCampo(), (AbstractEnum) getEnumComboBox().getValor(),
				new Object[]{ getTxtNumeroDe().getValor(), getTxtNumeroAte().getValor()});
	}
	
	@Override
	public void carregarFiltro(ItemFiltro itemFiltro) {
		if (itemFiltro!=null){
			getEnumComboBox().setSelectedItem(itemFiltro.getAbstractEnum());
			getTxtNumeroDe().setValor(itemFiltro.getValor(0));
			// The upper value is restored only if that field is enabled at this point, and
			// alterouValorCombo enables it only for ENTRE.
			if (getTxtNumeroAte().isEnabled()){
				getTxtNumeroAte().setValor(itemFiltro.getValor(1));
			}
		}		
	}


	@Override
	public void limparPesquisa() {
		// Clears only the values; the combo selection and the enabled state of the fields stay as
		// they were.
		getTxtNumeroDe().setValor(null);
		getTxtNumeroAte().setValor(null);		
	}
}
