/*
 * Collects the filters for a PIS/COFINS report and hands them to ApuracaoPisCofinsECFRelatorio,
 * which builds the output. Each input component is created on the first call to its getter, so the
 * constructor, the parameter panel and executar all work on the same instances and keep the
 * defaults set at creation. getFormPanelParametros lays the components out, and executar reads
 * their state when the report runs. The CFOP text is restored from the current profile's saved
 * screen view after the window opens and saved back after it closes.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoPisCofinsECFRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

public class ApuracaoPisCofinsECFView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoNumberField txtECF;
	private UnicoRadioButton radioDetalhado;
	private UnicoRadioButton radioResumido;

	private UnicoCheckBox checkCupomFiscal;
	private UnicoCheckBox checkNotaFiscalEntrada;
	private UnicoCheckBox checkNotaFiscalSaida;
	private UnicoCheckBox checkCte;

	private UnicoRadioButton radioPis;

	private UnicoRadioButton radioCofins;

	private UnicoRadioButton radioAmbos;

	private UnicoButtonGroup grupoDetalhamento;
	private UnicoButtonGroup grupoTipos;

	private UnicoEnumCheckBoxListComboBox<CstPisCofins> comboCstPisCofins;
	
	private UnicoTextArea editCfop;
	private UnicoLabel lbCfop;
	private UnicoCheckBox checkCfop;

	public ApuracaoPisCofinsECFView() {
		// The parent is passed as null, and the trailing true is forwarded to JanelaRelatorio2
		// unchanged.
		super(null,Desconto.IIiiIiiiiIIii(""),true);
		// The argument reads the lbCfop field directly, and this works only because getLbCfop()
		// runs first as the receiver and creates the label. The new font keeps the label's current
		// font name and size and only turns it bold.
		getLbCfop().setFont(new Font(lbCfop.getFont().getFontName(),Font.BOLD,lbCfop.getFont().getSize()));
		getLbCfop().setHorizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * @return the grupoDetalhamento
	 */
	private UnicoButtonGroup getGrupoDetalhamento() {
		// The group is built once. Its two radios come from their own lazy getters, so it holds
		// the same buttons that executar later checks.
		if (grupoDetalhamento == null) {
			grupoDetalhamento = new UnicoButtonGroup("");
			grupoDetalhamento.addRadioButton(CPServidor.IIiiIiiiiIIii(""),
					this.getRadioDetalhado(), 20,false,false);
			grupoDetalhamento.addRadioButton(Desconto.IIiiIiiiiIIii(""),
					this.getRadioResumido(), 20,false,false);
		}
		return grupoDetalhamento;
	}

	/**
	 * @return the grupoTipos
	 */
	private UnicoButtonGroup getGrupoTipos() {
		// Three radios share this group, so only one can be on at a time. Because radioAmbos
		// starts selected, the PIS and COFINS flags in executar are both true until the user picks
		// another option.
		if (grupoTipos == null) {
			grupoTipos = new UnicoButtonGroup(CPServidor.IIiiIiiiiIIii(""));
			grupoTipos.addRadioButton(Desconto.IIiiIiiiiIIii(""),  
					this.getRadioPis(), 20,false,true);
			grupoTipos.addRadioButton(CPServidor.IIiiIiiiiIIii(""),
					this.getRadioCofins(),20,false,true);
			grupoTipos.addRadioButton(Desconto.IIiiIiiiiIIii(""),
					this.getRadioAmbos(), 20,false,false);
			
		}
		return grupoTipos;
	}

	/**
	 * @return Returns the editPeriodo
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the bounds of the current month as given by DataHoraFactory,
			// so a user who runs the report straight away gets the current month.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	/**
	 * @return Returns the txtECF
	 */
	private UnicoNumberField getTxtECF() {
		// executar turns this field's value into an int with intValue() and passes it to the
		// report as the ECF number.
		if (txtECF == null) {
			txtECF = new UnicoNumberField("" , CPServidor.IIiiIiiiiIIii(""));
		}
		return txtECF;
	}

	/**
	 * @return Returns the radioDetalhado
	 */
	private UnicoRadioButton getRadioDetalhado() {
		if (radioDetalhado == null) {
			radioDetalhado = new UnicoRadioButton("" , Desconto.IIiiIiiiiIIii(""));
			// Detailed mode is the default, so isDetalhado in executar stays true unless the
			// summarised radio is chosen.
			radioDetalhado.setSelected(true);
		}
		return radioDetalhado;
	}

	/**
	 * @return Returns the radioResumido
	 */
	private UnicoRadioButton getRadioResumido() {
		if (radioResumido == null) {
			radioResumido = new UnicoRadioButton("" , CPServidor.IIiiIiiiiIIii(""));
		}
		return radioResumido;
	}

	/**
	 * @return Returns the checkCupomFiscal
	 */
	private UnicoCheckBox getCheckCupomFiscal() {
		if (checkCupomFiscal == null) {
			checkCupomFiscal = new UnicoCheckBox(Desconto.IIiiIiiiiIIii("") , "");
			// All four document-type checkboxes (cupom fiscal, incoming note, outgoing note, CT-e)
			// start selected, so by default the report covers every document type.
			checkCupomFiscal.setSelected(true);
		}
		return checkCupomFiscal;
	}

	/**
	 * @return Returns the checkNotaFiscalEntrada
	 */
	private UnicoCheckBox getCheckNotaFiscalEntrada() {
		if (checkNotaFiscalEntrada == null) {
			checkNotaFiscalEntrada = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii("") , Desconto.IIiiIiiiiIIii(""));
			checkNotaFiscalEntrada.setSelected(true);
		}
		return checkNotaFiscalEntrada;
	}

	/**
	 * @return Returns the checkNotaFiscalSaida
	 */
	private UnicoCheckBox getCheckNotaFiscalSaida() {
		if (checkNotaFiscalSaida == null) {
			checkNotaFiscalSaida = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii("") , Desconto.IIiiIiiiiIIii(""));
			checkNotaFiscalSaida.setSelected(true);
		}
		return checkNotaFiscalSaida;
	}

	/**
	 * @return Returns the checkCte
	 */
	private UnicoCheckBox getCheckCte() {
		if (checkCte == null) {
			// Only the label depends on whether the CTE module is active. The box is still
			// created, selected and placed in the form either way, so cte reaches the report as
			// true by default even when the module is off.
			checkCte = new UnicoCheckBox(
					(ModuloManager.getInstance()
							.isAtivo(Modulo.CTE) ? CPServidor.IIiiIiiiiIIii("")
							: Desconto.IIiiIiiiiIIii("")), "");
			checkCte.setSelected(true);
		}
		return checkCte;
	}

	/**
	 * @return Returns the editCfop
	 */
	public UnicoTextArea getEditCfop() {
		if (editCfop == null) {
			editCfop= new UnicoTextArea("");
		}
		return editCfop;
	}
	
	/**
	 * @return Returns the lbCfop
	 */
	public UnicoLabel getLbCfop() {
		if (lbCfop== null) {
			lbCfop= new UnicoLabel(CPServidor.IIiiIiiiiIIii(""));
		}
		return lbCfop;
	}

	/**
	 * @return Returns the checkCfop
	 */
	public UnicoCheckBox getCheckCfop() {
		if (checkCfop == null) {
			// Unlike the document-type boxes, this one starts cleared. Its state goes to the
			// report as the last argument, next to the CFOP text.
			checkCfop = new UnicoCheckBox(Desconto.IIiiIiiiiIIii("") , CPServidor.IIiiIiiiiIIii(""));
		}
		return checkCfop;
	}
	
	/**
	 * @return Returns the comboCstPisCofins
	 */
	public UnicoEnumCheckBoxListComboBox<CstPisCofins> getComboCstPisCofins() {
		if (comboCstPisCofins == null) {
			// The list offers the constants of the CstPisCofins enum, and executar passes the
			// combo's getValor() to the report.
			comboCstPisCofins = new UnicoEnumCheckBoxListComboBox<CstPisCofins>(CstPisCofins.class , Desconto.IIiiIiiiiIIii(""));
		}
		return comboCstPisCofins;
	}

	/**
	 * @return Returns the radioPis
	 */
	private UnicoRadioButton getRadioPis() {
		if (radioPis == null) {
			radioPis = new UnicoRadioButton("", CPServidor.IIiiIiiiiIIii(""));
		}
		return radioPis;
	}
	
	/**
	 * @return Returns the radioCofins
	 */
	private UnicoRadioButton getRadioCofins() {
		if (radioCofins == null) {
			radioCofins = new UnicoRadioButton("", Desconto.IIiiIiiiiIIii(""));
		}
		return radioCofins;
	}

	
	/**
	 * @return Returns the radioAmbos
	 */
	private UnicoRadioButton getRadioAmbos() {
		if (radioAmbos == null) {
			radioAmbos = new UnicoRadioButton("", CPServidor.IIiiIiiiiIIii(""));
			// This default is what sets both flags to true in executar; see the worked case there.
			radioAmbos.setSelected(true);
		}
		return radioAmbos;
	}
	

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		ApuracaoPisCofinsECFRelatorio relatorio = new ApuracaoPisCofinsECFRelatorio();
		SaidaRelatorio saidaRelatorio = this.getSaidaRelatorio();
		// The branch comes from the session context, not from a field on this screen, so the
		// report always covers the logged-in branch.
		Long idFilial = Contexto.getInstance().getFilial().getId();
		LocalDate dataInicial = this.getEditPeriodo().getDataInicial();
		LocalDate dataFinal = this.getEditPeriodo().getDataFinal();
		boolean notaEntrada = this.getCheckNotaFiscalEntrada().isSelected();
		boolean notaSaida = this.getCheckNotaFiscalSaida().isSelected();
		boolean cupomFiscal = this.getCheckCupomFiscal().isSelected();
		boolean cte = this.getCheckCte().isSelected();
		boolean isDetalhado = this.getRadioDetalhado().isSelected();
		// With Ambos selected, isPis and isCofins are both true. With only PIS selected, isPis is
		// true and isCofins is false. With only COFINS selected, the result is the reverse.
		boolean isPis = this.getRadioPis().isSelected() || this.getRadioAmbos().isSelected();
		boolean isCofins = this.getRadioCofins().isSelected() || this.getRadioAmbos().isSelected();
		
		// The arguments are positional and several booleans sit next to each other. Changing their
		// order would still compile but would send each flag to the wrong parameter, so the order
		// must match getRelatorio's signature.
		return relatorio
				.getRelatorio(saidaRelatorio, idFilial, dataInicial, dataFinal, notaEntrada,
						notaSaida, cupomFiscal, cte, isDetalhado, isPis, isCofins,
						this.getTxtECF().getValor().intValue(),this.getComboCstPisCofins().getValor(),this.getEditCfop().getValorSring(),this.getCheckCfop().isSelected());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// Declared raw, although the method returns UnicoFormPanel<?>.
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm formNf = new UnicoForm();
		
		formNf.addFormComponente(Desconto.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""),
				this.getEditPeriodo(), 50,false,true);
		
		formNf.addFormComponente(Desconto.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""),
				this.getTxtECF(), 16,false,true);
		
		// Adds a blank label with zero sizes ahead of the CFOP label, the CFOP text area and its
		// checkbox.
		formNf.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 0,0,false,false);
		formNf.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getLbCfop(), 300,0,true);
		formNf.addFormComponente(Desconto.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCfop(), 50,2,true);
		formNf.addFormComponente(Desconto.IIiiIiiiiIIii(""), "", this.getCheckCfop(), 50,2,true);

		// The CST combo goes last in the first form, after the CFOP controls.
		formNf.addFormComponente(CPServidor.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),this.getComboCstPisCofins(), 50,true);
		
		// The panel is assembled from four sections: the main filter form, the tax-type radio
		// group, the document-type checkbox form and the detail-level radio group.
		painel.add(CPServidor.IIiiIiiiiIIii(""), formNf,true);
		painel.add(Desconto.IIiiIiiiiIIii(""), this.getGrupoTipos(),false);
		UnicoForm formChecks = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));
		formChecks.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
				this.getCheckNotaFiscalEntrada(), 20,false,true);
		formChecks.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null,
				this.getCheckNotaFiscalSaida(), 20,false,true);
		formChecks.addFormComponente(Desconto.IIiiIiiiiIIii(""), null,
				this.getCheckCupomFiscal(), 15,false,true);
		formChecks.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null,this.getCheckCte(),
				30,false,true);
		painel.add(Desconto.IIiiIiiiiIIii(""), formChecks,true);
		painel.add(CPServidor.IIiiIiiiiIIii(""), this.getGrupoDetalhamento(),true);
		
		return painel;
	}
	
	@Override
	protected void eventoDepoisDeAbrirJanela() {
		super.eventoDepoisDeAbrirJanela();
		// Looks up the saved value for the user's profile and this program. When nothing has been
		// saved the result is null and the CFOP field keeps its empty initial text.
		VisaoTela buscarVisaoTelaPorIdTelaCampo = VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(Contexto.getInstance().getUsuario().getIdPerfil(),getIdPrograma(), Desconto.IIiiIiiiiIIii("")); 
		if (buscarVisaoTelaPorIdTelaCampo != null) {
			getEditCfop().setText(buscarVisaoTelaPorIdTelaCampo.getValor());
		}
	}
	
	
	@Override
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
		super.eventoDepoisDeFecharJanela();
		Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
		List<VisaoTela> listCfop = new ArrayList<VisaoTela>();
		// The list always holds exactly one entry, built from the CFOP text as it stands when the
		// window closes, so the last text typed is what gets saved for the profile.
		listCfop.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil,getIdPrograma(),  CPServidor.IIiiIiiiiIIii(""),this.getTitulo(),this.getEditCfop().getValorSring()));
		// Writes the entry through the current session, keyed by program and profile, which is the
		// same key eventoDepoisDeAbrirJanela reads back.
		VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), getIdPrograma(), idPerfil, listCfop );
	}
}
