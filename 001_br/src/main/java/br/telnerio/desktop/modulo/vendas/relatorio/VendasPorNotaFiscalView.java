/*
 * Report window for sales by invoice. It lazily builds the filter controls and lays them out on a
 * parameter form. executar() reads each control and passes the values to
 * VendasPorNotaFiscal.getRelatorio, which returns the report Remessa. The CFOP text area is saved
 * for the user's profile when the window closes and restored when it next opens, so the last CFOP
 * filter carries over between sessions.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorNotaFiscal;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Each input control is created on first access by its getter, so the form, executar() and the
 * open/close events all share the same instances.
 */
public class VendasPorNotaFiscalView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -2260502714126612609L;
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoTextField txtModelo;
	private UnicoComboBox cbxFormaPagto;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade editVendedor;
	private UnicoTextArea txtAreaCfop;
	private UnicoLabel lbCfop;
	private UnicoCheckBox checkCfop;
	
	
	public VendasPorNotaFiscalView() {
		super(null, GradeManager.IIiiIiiiiIIii(""), -(-1) != 0);
		// getLbCfop() is called first and creates the label, so the lbCfop field is no longer null
		// when its font is read. 2^3 is XOR and gives style 1, which Font reads as bold; the font
		// name and size are kept.
		getLbCfop().setFont(new Font(lbCfop.getFont().getFontName(), 2^3, lbCfop.getFont().getSize()));
		getLbCfop().setHorizontalAlignment(5>>1);
		
		// Landscape output is preselected each time the window is built.
		getSaidaImpressaoPanel().getRadPaisagem().setSelected(-(-1) != 0);
	}
	
	
	/**
	 * The default period, first to last day of the current month, is set only when the component
	 * is created, so later calls keep the user's edits.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if( editPeriodo == null ) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial( DataHoraFactory.getLocalDateInicioMes() );
			editPeriodo.setDataFinal( DataHoraFactory.getLocalDateFimMes() );
		}
		return editPeriodo;
	}


	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if( cbxFilial == null ) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	public UnicoLabel getLbCfop() {
		if (lbCfop == null) {
			lbCfop = new UnicoLabel(Fontes.IIiiIiiiiIIii(""));
		}
		return lbCfop;
	}
	
	public UnicoTextArea getTxtAreaCfop() {
		if (txtAreaCfop == null) {
			txtAreaCfop = new UnicoTextArea("");
		}
		return txtAreaCfop;
	}
	
	
	private UnicoTextField getTxtModelo() {
		if( txtModelo == null ) {
			// 2*2*2-5 evaluates to 3 and is passed as the first constructor argument.
			txtModelo = new UnicoTextField( 2*2*2-5, GradeManager.IIiiIiiiiIIii("") );
		}
		return txtModelo;
	}


	/**
	 * Returns null both for the blank first entry, which is a null item, and for entries built
	 * with a null id, so getRelatorio gets no payment filter in either case.
	 */
	private Long getIdFormaPagto() {
		FormaPagamento forma;
		if ((forma = (FormaPagamento) getCbxFormaPagto().getSelectedItem()) != null) {
			return forma.id;
		}
		return null;
	}
	
	private UnicoComboBox getCbxFormaPagto() {
		if (cbxFormaPagto == null) {
			cbxFormaPagto = new UnicoComboBox(Fontes.IIiiIiiiiIIii("")) {
				
				// Items whose text starts with the marker cannot be selected
				@Override
				public void setSelectedItem(Object paramObject) {
					// A null selection skips the prefix test and reaches super, so the blank entry
					// can still be chosen.
					if(paramObject!= null && paramObject.toString().startsWith(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")))
						return;
					super.setSelectedItem(paramObject);
				}
			};
			// cbxFormaPagto is assigned before this call, so the getCbxFormaPagto() calls inside
			// carregaFormasPagamento return the same combo instead of recursing.
			carregaFormasPagamento();
		}
		return cbxFormaPagto;
	}


	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (editVendedor == null) {
			editVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return editVendedor;
	}

	private void carregaFormasPagamento() {
		// Items go in a fixed order. A null blank entry comes first, then fixed entries, then
		// document types loaded from the database. The fixed ids evaluate to -1, -2 (~0^1), -3
		// (~0^2), -15 (~8^6), -14 (~5^8) and -16 (~3^12). These negatives do not collide with ids
		// of stored document types, which come after them.
		getCbxFormaPagto().addItem(null);
		getCbxFormaPagto().addItem(new FormaPagamento(null, GradeManager.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(-1L,	Fontes.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(~0^1L, GradeManager.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(~0^2L, Fontes.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(~8^6L, GradeManager.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(~5^8L, Fontes.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(~3^12L, GradeManager.IIiiIiiiiIIii("")));
		getCbxFormaPagto().addItem(new FormaPagamento(null,	Fontes.IIiiIiiiiIIii("")));
		// Only receivable document types for the current session are listed, each keeping its
		// database id and description.
		for (TipoDocumentoFinanceiro doc : TipoDocumentoFinanceiroRN.getInstance().getTiposDocumentosFinanceirosPorTipo(
				Contexto.getInstance().getSessao(), TipoFinanceiro.RECEBER)) {
			getCbxFormaPagto().addItem(new FormaPagamento(doc.getId(), doc.getDescricao()));
		}
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// The checkbox state is passed as the last argument, alongside the raw CFOP text.
		return new VendasPorNotaFiscal().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
				getTxtModelo().getValorString(), getTxtAreaCfop().getValorSring(), getIdFormaPagto(),
				getEditVendedor().getValor(), getCheckCfop().isSelected());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel panelOne = new UnicoFormPanel<>();
		
		UnicoForm form = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, getCbxFilial(), 3^3, -(-1) != 0);
		form.addFormComponente( GradeManager.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getEditPeriodo(),
				0x72&0x3f, -(-1) != 0);
		form.addFormComponente( GradeManager.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getEditVendedor(),
				0x5d&0x3b, 5>>3!=0, 5>>3!=0); 
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 0x7e&0x33, (3^3)!=0, (4^5)!=0); 
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getCbxFormaPagto(), 0x2f&0x74, 5>>2!=0);
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getTxtModelo(), 0x36&0x6d, (3&5)!=0);		
		// An empty label fills a form slot, and all of its numeric and flag arguments evaluate to
		// 0 or false.
		form.addFormComponente( Fontes.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 3&4, 3&4, (3&4)!=0, (3&4)!=0);
		form.addFormComponente( GradeManager.IIiiIiiiiIIii(""), null, getLbCfop(), 0x6dbd&0x136e, 3^3, 3>>1!=0);		
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), getTxtAreaCfop(), 0x3a&0x77, -(-3), 3>>1!=0);
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getCheckCfop(), 0x7f&0x32, 5>>1, 5>>2!=0);		
		panelOne.add(GradeManager.IIiiIiiiiIIii(""), form, (2^3)!=0 );
		return panelOne;
	}
	
	@Override
	protected void eventoDepoisDeAbrirJanela() {
		super.eventoDepoisDeAbrirJanela();
		// The saved value is looked up by the user's profile id and this program's id. The text
		// area is left as it is when nothing is stored.
		VisaoTela visaoTelaCfop = VisaoTelaCommonRN.getInstance()
				.buscarVisaoTelaPorIdTelaCampo(Contexto.getInstance().getUsuario().getIdPerfil(), getIdPrograma(),
						Fontes.IIiiIiiiiIIii(""));
		if (visaoTelaCfop != null) {
			getTxtAreaCfop().setText(visaoTelaCfop.getValor());
		}

	}
	
	@Override
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
		// Builds a one-element list from the current CFOP text and saves it under the same profile
		// and program, which eventoDepoisDeAbrirJanela reads back.
		super.eventoDepoisDeFecharJanela();
		Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
		List<VisaoTela> arrayList = new ArrayList<VisaoTela>();
		arrayList.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil, getIdPrograma(),
				GradeManager.IIiiIiiiiIIii(""), getTitulo(), getTxtAreaCfop().getValorSring()));

		VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), getIdPrograma(),
				idPerfil, arrayList);
	}
	
	
	
	/**
	 * toString returns the description. The combo displays that text, and setSelectedItem checks
	 * its prefix.
	 */
	private static class FormaPagamento {
		public FormaPagamento(Long id, String descricao) {
			this.id = id;
			this.descricao=descricao;
		}
		Long id;
		String descricao;
		
		@Override
		public String toString() {
			return this.descricao;
		}
	}


	/**
	 * Its isSelected() value is read only in executar().
	 */
	public UnicoCheckBox getCheckCfop() {
		if (checkCfop == null) {
			checkCfop = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
		}
		return checkCfop;
	}

}
