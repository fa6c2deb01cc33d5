/*
 * Collects the fields of a ReducaoZ record in a Swing form panel and checks the record before
 * returning it. The constructor passes two helper-call strings to UnicoFormPanel and then runs
 * initComponents. That method lays out a main form, a hidden notice panel, and matching ICMS and
 * ISS sections, each with rates, calculation bases and totals. Every input is held in a field of
 * this panel and is created lazily by its getter, which makes it on the first call and returns the
 * same instance afterwards. getObjeto takes the ReducaoZ built by the superclass, recomputes gross
 * sales through ReducaoZRN, and raises a user-message exception when that sum differs from the
 * object's gross sales.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.math.BigDecimal;

/**
 * A form panel typed on ReducaoZ. The inherited getObjeto supplies the filled object, and the
 * override at the end of this class checks it before returning it.
 */
public class ReducaoZView extends UnicoFormPanel<ReducaoZ> {

	public static final long serialVersionUID = -7267810918483899611L;

	/** Objetos de tela */
	private UnicoNumberField editPDV;
	/**
	 * A required date field. Like every input here, it stays null until its getter runs. All code
	 * in this class reaches the fields through their getters, never through the fields directly.
	 */
	private UnicoDateField editData;
	private UnicoTextField editNumeroSerie;
	private UnicoNumberField editCooInicial;
	private UnicoNumberField editCooFinal;
	/**
	 * The initial grand-total field. Its getter never calls setObrigatorio, unlike the getter for
	 * the final grand total.
	 */
	private UnicoNumberField editGtInicial;
	private UnicoNumberField editGtFinal;
	/**
	 * The gross-sales field, placed in the main form. getObjeto compares the object's
	 * getVendaBruta() against a sum recomputed by ReducaoZRN.
	 */
	private UnicoNumberField editVendaBruta;
	private UnicoNumberField editTotalNaoFiscal;
	private UnicoNumberField editCrz;
	private UnicoNumberField editCro;
	private UnicoNumberField editIcmsCancelado;
	private UnicoNumberField editIcmsAcrescimos;
	private UnicoNumberField editIcmsDescontos;
	private UnicoNumberField editIcmsSubstituicaoTributaria;
	private UnicoNumberField editIcmsIsento;
	private UnicoNumberField editIcmsNaoTributado;
	/**
	 * Nine ICMS calculation-base fields, numbered 1 to 9 like the rate fields. They are added to
	 * formIcmsBase in that order.
	 */
	private UnicoNumberField editIcmsBaseCalculo1;
	private UnicoNumberField editIcmsBaseCalculo2;
	private UnicoNumberField editIcmsBaseCalculo3;
	private UnicoNumberField editIcmsBaseCalculo4;
	private UnicoNumberField editIcmsBaseCalculo5;
	private UnicoNumberField editIcmsBaseCalculo6;
	private UnicoNumberField editIcmsBaseCalculo7;
	private UnicoNumberField editIcmsBaseCalculo8;
	private UnicoNumberField editIcmsBaseCalculo9;
	/**
	 * Nine ISS calculation-base fields. They are added to formIssBase in the order 1 to 9.
	 */
	private UnicoNumberField editIssBaseCalculo1;
	private UnicoNumberField editIssBaseCalculo2;
	private UnicoNumberField editIssBaseCalculo3;
	private UnicoNumberField editIssBaseCalculo4;
	private UnicoNumberField editIssBaseCalculo5;
	private UnicoNumberField editIssBaseCalculo6;
	private UnicoNumberField editIssBaseCalculo7;
	private UnicoNumberField editIssBaseCalculo8;
	private UnicoNumberField editIssBaseCalculo9;
	private UnicoNumberField editIssCancelado;
	private UnicoNumberField editIssAcrescimos;	
	private UnicoNumberField editIssDescontos;	
	private UnicoNumberField editIssSubstituicaoTributaria;	
	private UnicoNumberField editIssIsento;	
	private UnicoNumberField editIssNaoTributado;
	/**
	 * Nine ICMS rate fields. Each is added to formIcmsAliquota with the same numeric argument, 10,
	 * and a true flag.
	 */
	private UnicoNumberField editIcmsAlq1;
	private UnicoNumberField editIcmsAlq2;
	private UnicoNumberField editIcmsAlq3;
	private UnicoNumberField editIcmsAlq4;
	private UnicoNumberField editIcmsAlq5;
	private UnicoNumberField editIcmsAlq6;
	private UnicoNumberField editIcmsAlq7;
	private UnicoNumberField editIcmsAlq8;
	private UnicoNumberField editIcmsAlq9;
	/**
	 * Nine ISS rate fields. They mirror the ICMS rate fields and go into formIssAliquota with 10
	 * and a true flag.
	 */
	private UnicoNumberField editIssAlq1;
	private UnicoNumberField editIssAlq2;
	private UnicoNumberField editIssAlq3;
	private UnicoNumberField editIssAlq4;
	private UnicoNumberField editIssAlq5;
	private UnicoNumberField editIssAlq6;
	private UnicoNumberField editIssAlq7;
	private UnicoNumberField editIssAlq8;
	private UnicoNumberField editIssAlq9;
	/**
	 * A notice label, red and hidden when created. Only habilitaCamposAlteracao makes it visible.
	 */
	private UnicoLabel labelAviso;
	
	/**
	 * Calls the superclass with two helper-call strings, then builds the whole layout at once.
	 * Because initComponents calls every getter, including getLabelAviso, every field is non-null
	 * once the constructor returns.
	 */
	public ReducaoZView() {
		super (CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
		initComponents();
	}

	/**
	 * Inicializa os Componentes do Form
	 */
	public void initComponents() {
		// initComponents is public. A second call would build new forms and panels around the same
		// field instances, because each getter returns its existing object.
		UnicoForm formPrincipal = new UnicoForm();
		// The numeric argument in each row is a bitwise AND of two constants. Here 0x5f & 0x2d =
		// 0x0d = 13, and (3 & 4) != 0 gives 0, so the flag is false. In the next row, 0x2e & 0x5d
		// = 12 and the flag is true.
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditData(), 0x5f & 0x2d, ((3 & 4) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditPDV(), 0x2e & 0x5d, !(!(1 != 0)));
		// The serial-number, COO and grand-total rows all evaluate to 30 with a true flag. For
		// example, 0x7e & 0x1f = 0x1e = 30, and (3 & 5) = 1.
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditNumeroSerie(), 0x3f & 0x5e, ((3 & 5) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCooInicial(), 0x7e & 0x1f, ((3 & 5) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCooFinal(), 0x5f & 0x3e, ((3 & 5) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditGtInicial(), 0x1e & 0x7f, !(!(1 != 0)));
		// For the final grand total, 3 >> 1 = 1, so the double negation leaves the flag true.
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditGtFinal(), 0x3f & 0x5e, !(!((3 >> 1) != 0)));
		// The CRZ row gives 0x6c & 0x1f = 12. Since 3 ^ 3 = 0, its flag is false, which makes it
		// the only false flag besides the date row. The CRO row then gives 12 with a true flag,
		// since 2 ^ 3 = 1.
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCrz(), 0x6c & 0x1f, ((3 ^ 3) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCro(), 0x2c & 0x5f, ((2 ^ 3) != 0));
		// The gross-sales and non-fiscal-total rows both evaluate to 20, for example 0x3c & 0x57 =
		// 0x14. Both flags are true.
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditVendaBruta(), 0x3c & 0x57, ((4 ^ 5) != 0));
		formPrincipal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditTotalNaoFiscal(), 0x15 & 0x7e, !(!(1 != 0)));		
		// The main form is added to this panel with a true flag, since 4 ^ 5 = 1.
		add(CPServidor.IIiiIiiiiIIii(""), formPrincipal, ((4 ^ 5) != 0));
				
        // Painel com o aviso de alteracao
        UnicoPanel painelAviso = new UnicoPanel(new FlowLayout());
        // The notice panel always holds the label. The label's visibility alone decides whether
        // the notice shows.
        painelAviso.add(getLabelAviso());
        // !(5 < 4) is true, so this add gets a true flag like the main form.
        add(SpoolerApp.IIiiIiiiiIIii(""), painelAviso, !(5 < 4));

		/**
		 * Aliquotas, bases de calculo e totais de ICMS
		 */
		UnicoFormPanel panelIcms = new UnicoFormPanel () ;
		// A separate UnicoFormPanel groups the ICMS rates and bases. It is added to this view as
		// one block only after both inner forms are filled.
		panelIcms.setTitulo(CPServidor.IIiiIiiiiIIii("")) ;
		
		// addNovaTab is called before the ICMS rate form is built. The ICMS panel and the ICMS
		// totals are added to this view after this call.
		addNovaTab (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
		UnicoForm formIcmsAliquota = new UnicoForm ();
		// Every rate row evaluates to 10 with a true flag. For example, 0x4e & 0x3b = 0x0a and
		// 0x7f & 0xa = 0x0a, while rows 6 to 9 pass 0x0a directly.
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq1(), 0x4e & 0x3b, ((4 ^ 5) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq2(), 0xe & 0x7b, ((2 ^ 3) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq3(), 0x7f & 0xa, ((3 & 5) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq4(), 0x6b & 0x1e, ((4 ^ 5) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq5(), 0x6f & 0x1a, ((2 ^ 3) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq6(), 0x0a, !(!(1 != 0)));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq7(), 0x0a, ((4 ^ 5) != 0));
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq8(), 0x0a, true);
		formIcmsAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAlq9(), 0x0a, true);
		// The rates go into panelIcms with a false flag and the bases with a true flag. In the ISS
		// section, both go in with false.
		panelIcms.add(SpoolerApp.IIiiIiiiiIIii(""), formIcmsAliquota, false);
		
		UnicoForm formIcmsBase = new UnicoForm ();
		// Each ICMS base row passes 15 with a true flag.
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo1(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo2(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo3(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo4(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo5(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo6(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo7(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo8(), 0x0f, true);
		formIcmsBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIcmsBaseCalculo9(), 0x0f, true);
		panelIcms.add(CPServidor.IIiiIiiiiIIii(""), formIcmsBase, true);
		
		// The ICMS panel is added to this view only after both of its forms are filled, so it
		// carries all rate and base rows.
		add(SpoolerApp.IIiiIiiiiIIii(""), panelIcms, true);	
		
		// Unlike the rate and base forms, the totals form is built with a string argument. Each of
		// its rows passes 15 with a true flag.
		UnicoForm formIcmsTotais = new UnicoForm (CPServidor.IIiiIiiiiIIii(""));
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsCancelado(), 15, true);
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsAcrescimos(), 15, true);
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsDescontos(), 15, true);
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsSubstituicaoTributaria(), 15, true);
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsIsento(), 15, true);
		formIcmsTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIcmsNaoTributado(), 15, true);
		// The ICMS totals are added directly to this view, not inside panelIcms, so they sit
		// beside the grouped rates and bases.
		add(SpoolerApp.IIiiIiiiiIIii(""), formIcmsTotais, true);
		
		/**
		 * Aliquotas, bases de calculo e totais de ISS
		 */
		UnicoFormPanel panelIss = new UnicoFormPanel () ;
		// The ISS section repeats the ICMS layout in the same order: title, tab, rates, bases,
		// panel, totals.
		panelIss.setTitulo(CPServidor.IIiiIiiiiIIii(""));
		
		// As with ICMS, the tab is added before the ISS rate form is built.
		addNovaTab (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
		UnicoForm formIssAliquota = new UnicoForm ();
		// Each ISS rate row passes 10 with a true flag, the same values as the ICMS rates.
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq1(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq2(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq3(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq4(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq5(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq6(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq7(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq8(), 0x0a, true);
		formIssAliquota.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAlq9(), 0x0a, true);
		// The ISS rates go into panelIss with a false flag, as the ICMS rates did.
		panelIss.add(SpoolerApp.IIiiIiiiiIIii(""), formIssAliquota, false);
		
		UnicoForm formIssBase = new UnicoForm ();
		// Each ISS base row passes 15 with a true flag.
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo1(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo2(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo3(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo4(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo5(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo6(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo7(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo8(), 0x0f, true);
		formIssBase.addFormComponente(CPServidor.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditIssBaseCalculo9(), 0x0f, true);
		// The ISS bases go into panelIss with a false flag, whereas formIcmsBase went into
		// panelIcms with true.
		panelIss.add(CPServidor.IIiiIiiiiIIii(""), formIssBase, false);
		
		// The ISS panel is added to this view once its two forms are filled.
		add(SpoolerApp.IIiiIiiiiIIii(""), panelIss, true);	
		
		// The ISS totals form also takes a string argument, and each of its rows passes 15 with a
		// true flag.
		UnicoForm formIssTotais = new UnicoForm (CPServidor.IIiiIiiiiIIii(""));
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssCancelado(), 15, true);
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssAcrescimos(), 15, true);
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssDescontos(), 15, true);
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssSubstituicaoTributaria(), 15, true);
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssIsento(), 15, true);
		formIssTotais.addFormComponente (SpoolerApp.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getEditIssNaoTributado(), 15, true);
		// The ISS totals are added directly to this view, last of all the blocks.
		add(SpoolerApp.IIiiIiiiiIIii(""), formIssTotais, true);
	}
	
	/**
	 * Builds the PDV number field on the first call and marks it required, since 5 >> 2 = 1 makes
	 * the flag true. Later calls skip the block and return the same instance.
	 */
	public UnicoNumberField getEditPDV() {
		if (editPDV == null) {
			editPDV = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
			editPDV.setObrigatorio(5>>2 != 0);
		}
		return editPDV;
	}
	
	/**
	 * Creates the date field lazily. (4 ^ 5) = 1, so setObrigatorio receives true.
	 */
	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(SpoolerApp.IIiiIiiiiIIii(""));
			editData.setObrigatorio((4 ^ 5) != 0);
		}
		return editData;
	}
	
	/**
	 * The serial number is a text field rather than a number field. It is marked required, since 5
	 * >> 2 = 1.
	 */
	public UnicoTextField getEditNumeroSerie() {
		if (editNumeroSerie == null) {
			editNumeroSerie = new UnicoTextField(CPServidor.IIiiIiiiiIIii(""));
			editNumeroSerie.setObrigatorio(5>>2 != 0);
		}
		return editNumeroSerie;
	}
	
	/**
	 * The initial COO field is required, since -(-1) = 1. habilitaCamposAlteracao also calls
	 * setEnabled(true) on this field.
	 */
	public UnicoNumberField getEditCooInicial() {
		if (editCooInicial == null) {
			editCooInicial = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
			editCooInicial.setObrigatorio(-(-1) != 0);
		}
		return editCooInicial;
	}
	
	/**
	 * The final COO field is required, since 2 ^ 3 = 1.
	 */
	public UnicoNumberField getEditCooFinal() {
		if (editCooFinal == null) {
			editCooFinal = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
			editCooFinal.setObrigatorio((2 ^ 3) != 0);
		}
		return editCooFinal;
	}
	
	/**
	 * Creates the initial grand-total field with no setObrigatorio call.
	 */
	public UnicoNumberField getEditGtInicial() {
		if (editGtInicial == null) {
			editGtInicial = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editGtInicial;
	}
	
	/**
	 * The final grand-total field is required, since 2 ^ 3 = 1.
	 */
	public UnicoNumberField getEditGtFinal() {
		if (editGtFinal == null) {
			editGtFinal = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
			editGtFinal.setObrigatorio((2 ^ 3) != 0);
		}
		return editGtFinal;
	}
	
	/**
	 * The gross-sales field gets no setObrigatorio call. getObjeto still compares the object's
	 * gross-sales value against the recomputed sum.
	 */
	public UnicoNumberField getEditVendaBruta() {
		if (editVendaBruta == null) {					
			editVendaBruta = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editVendaBruta;
	}
	
	/**
	 * The non-fiscal-total field is created with only a caption and no required flag.
	 */
	public UnicoNumberField getEditTotalNaoFiscal() {
		if (editTotalNaoFiscal == null) {					
			editTotalNaoFiscal = new UnicoNumberField (CPServidor.IIiiIiiiiIIii(""));
		}
		return editTotalNaoFiscal;		
	}
	
	/**
	 * The CRZ field is required, since 3 >> 1 = 1.
	 */
	public UnicoNumberField getEditCrz() {
		if (editCrz == null) {
			editCrz = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
			editCrz.setObrigatorio(3>>1 != 0);
		}
		return editCrz;
	}
	
	/**
	 * The CRO field is required, since 3 & 5 = 1.
	 */
	public UnicoNumberField getEditCro() {
		if (editCro == null) {
			editCro = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
			editCro.setObrigatorio((3 & 5) != 0);
		}
		return editCro;
	}
	
	/**
	 * The ICMS total getters from here on only create their field with a caption. None of them
	 * calls setObrigatorio.
	 */
	public UnicoNumberField getEditIcmsCancelado() {
		if (editIcmsCancelado == null) {					
			editIcmsCancelado = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsCancelado;
	}

	public UnicoNumberField getEditIcmsAcrescimos() {
		if (editIcmsAcrescimos == null) {					
			editIcmsAcrescimos = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsAcrescimos;
	}
	
	public UnicoNumberField getEditIcmsDescontos() {
		if (editIcmsDescontos == null) {					
			editIcmsDescontos = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsDescontos;
	}
	
	public UnicoNumberField getEditIcmsSubstituicaoTributaria() {
		if (editIcmsSubstituicaoTributaria == null) {					
			editIcmsSubstituicaoTributaria = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsSubstituicaoTributaria;
	}
	
	public UnicoNumberField getEditIcmsIsento() {
		if (editIcmsIsento == null) {					
			editIcmsIsento = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsIsento;
	}
	
	public UnicoNumberField getEditIcmsNaoTributado() {
		if (editIcmsNaoTributado == null) {					
			editIcmsNaoTributado = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsNaoTributado;
	}

	/**
	 * The ICMS base getters follow the same lazy pattern. Each creates its field only while the
	 * field is null.
	 */
	public UnicoNumberField getEditIcmsBaseCalculo1() {
		if (editIcmsBaseCalculo1 == null) {					
			editIcmsBaseCalculo1 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo1;
	}

	public UnicoNumberField getEditIcmsBaseCalculo2() {
		if (editIcmsBaseCalculo2 == null) {					
			editIcmsBaseCalculo2 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo2;
	}

	public UnicoNumberField getEditIcmsBaseCalculo3() {
		if (editIcmsBaseCalculo3 == null) {					
			editIcmsBaseCalculo3 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo3;
	}

	public UnicoNumberField getEditIcmsBaseCalculo4() {
		if (editIcmsBaseCalculo4 == null) {					
			editIcmsBaseCalculo4 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo4;
	}

	public UnicoNumberField getEditIcmsBaseCalculo5() {
		if (editIcmsBaseCalculo5 == null) {					
			editIcmsBaseCalculo5 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo5;
	}

	public UnicoNumberField getEditIcmsBaseCalculo6() {
		if (editIcmsBaseCalculo6 == null) {					
			editIcmsBaseCalculo6 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo6;
	}

	public UnicoNumberField getEditIcmsBaseCalculo7() {
		if (editIcmsBaseCalculo7 == null) {					
			editIcmsBaseCalculo7 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo7;
	}

	public UnicoNumberField getEditIcmsBaseCalculo8() {
		if (editIcmsBaseCalculo8 == null) {					
			editIcmsBaseCalculo8 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo8;
	}

	public UnicoNumberField getEditIcmsBaseCalculo9() {
		if (editIcmsBaseCalculo9 == null) {					
			editIcmsBaseCalculo9 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsBaseCalculo9;
	}
	
	/**
	 * The ISS base getters mirror the ICMS base getters, with one field for each number from 1 to
	 * 9.
	 */
	public UnicoNumberField getEditIssBaseCalculo1() {
		if (editIssBaseCalculo1 == null) {					
			editIssBaseCalculo1 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo1;
	}

	public UnicoNumberField getEditIssBaseCalculo2() {
		if (editIssBaseCalculo2 == null) {					
			editIssBaseCalculo2 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo2;
	}

	public UnicoNumberField getEditIssBaseCalculo3() {
		if (editIssBaseCalculo3 == null) {					
			editIssBaseCalculo3 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo3;
	}

	public UnicoNumberField getEditIssBaseCalculo4() {
		if (editIssBaseCalculo4 == null) {					
			editIssBaseCalculo4 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo4;
	}

	public UnicoNumberField getEditIssBaseCalculo5() {
		if (editIssBaseCalculo5 == null) {					
			editIssBaseCalculo5 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo5;
	}

	public UnicoNumberField getEditIssBaseCalculo6() {
		if (editIssBaseCalculo6 == null) {					
			editIssBaseCalculo6 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo6;
	}

	public UnicoNumberField getEditIssBaseCalculo7() {
		if (editIssBaseCalculo7 == null) {					
			editIssBaseCalculo7 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo7;
	}

	public UnicoNumberField getEditIssBaseCalculo8() {
		if (editIssBaseCalculo8 == null) {					
			editIssBaseCalculo8 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo8;
	}

	public UnicoNumberField getEditIssBaseCalculo9() {
		if (editIssBaseCalculo9 == null) {					
			editIssBaseCalculo9 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssBaseCalculo9;
	}
	
	/**
	 * The ISS total getters create their fields with only a caption and no required flag.
	 */
	public UnicoNumberField getEditIssCancelado() {
		if (editIssCancelado == null) {					
			editIssCancelado = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssCancelado;
	}

	public UnicoNumberField getEditIssAcrescimos() {
		if (editIssAcrescimos == null) {					
			editIssAcrescimos = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAcrescimos;
	}
	
	public UnicoNumberField getEditIssDescontos() {
		if (editIssDescontos == null) {					
			editIssDescontos = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssDescontos;
	}
	
	public UnicoNumberField getEditIssSubstituicaoTributaria() {
		if (editIssSubstituicaoTributaria == null) {					
			editIssSubstituicaoTributaria = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssSubstituicaoTributaria;
	}
	
	public UnicoNumberField getEditIssIsento() {
		if (editIssIsento == null) {					
			editIssIsento = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssIsento;
	}
	
	public UnicoNumberField getEditIssNaoTributado() {
		if (editIssNaoTributado == null) {					
			editIssNaoTributado = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssNaoTributado;
	}
	
	/**
	 * The ICMS rate getters, numbered 1 to 9, are lazy and have no required flag.
	 */
	public UnicoNumberField getEditIcmsAlq1() {
		if (editIcmsAlq1 == null) {					
			editIcmsAlq1 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq1;
	}
	
	public UnicoNumberField getEditIcmsAlq2() {
		if (editIcmsAlq2 == null) {					
			editIcmsAlq2 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq2;
	}

	public UnicoNumberField getEditIcmsAlq3() {
		if (editIcmsAlq3 == null) {					
			editIcmsAlq3 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq3;
	}
	
	public UnicoNumberField getEditIcmsAlq4() {
		if (editIcmsAlq4 == null) {					
			editIcmsAlq4 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq4;
	}
	
	public UnicoNumberField getEditIcmsAlq5() {
		if (editIcmsAlq5 == null) {					
			editIcmsAlq5 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq5;
	}
	
	public UnicoNumberField getEditIcmsAlq6() {
		if (editIcmsAlq6 == null) {					
			editIcmsAlq6 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq6;
	}
	
	public UnicoNumberField getEditIcmsAlq7() {
		if (editIcmsAlq7 == null) {					
			editIcmsAlq7 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq7;
	}
	
	public UnicoNumberField getEditIcmsAlq8() {
		if (editIcmsAlq8 == null) {					
			editIcmsAlq8 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq8;
	}
	
	public UnicoNumberField getEditIcmsAlq9() {
		if (editIcmsAlq9 == null) {					
			editIcmsAlq9 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIcmsAlq9;
	}
	
	/**
	 * The ISS rate getters, numbered 1 to 9, are lazy and have no required flag.
	 */
	public UnicoNumberField getEditIssAlq1() {
		if (editIssAlq1 == null) {					
			editIssAlq1 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAlq1;
	}
	
	public UnicoNumberField getEditIssAlq2() {
		if (editIssAlq2 == null) {					
			editIssAlq2 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssAlq2;
	}

	public UnicoNumberField getEditIssAlq3() {
		if (editIssAlq3 == null) {					
			editIssAlq3 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAlq3;
	}
	
	public UnicoNumberField getEditIssAlq4() {
		if (editIssAlq4 == null) {					
			editIssAlq4 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssAlq4;
	}
	
	public UnicoNumberField getEditIssAlq5() {
		if (editIssAlq5 == null) {					
			editIssAlq5 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAlq5;
	}
	
	public UnicoNumberField getEditIssAlq6() {
		if (editIssAlq6 == null) {					
			editIssAlq6 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssAlq6;
	}
	
	public UnicoNumberField getEditIssAlq7() {
		if (editIssAlq7 == null) {					
			editIssAlq7 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAlq7;
	}
	
	public UnicoNumberField getEditIssAlq8() {
		if (editIssAlq8 == null) {					
			editIssAlq8 = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editIssAlq8;
	}
	
	public UnicoNumberField getEditIssAlq9() {
		if (editIssAlq9 == null) {					
			editIssAlq9 = new UnicoNumberField(CPServidor.IIiiIiiiiIIii(""));
		}
		return editIssAlq9;
	}

	/**
	 * Enables the initial COO field and shows the red notice. Both arguments evaluate to true.
	 * Nothing in this class turns either setting back.
	 */
	public void habilitaCamposAlteracao() {
		getEditCooInicial().setEnabled(!(!(1 != 0)));
		getLabelAviso().setVisible(!(!(1 != 0)));
	}
	/**
	 * A private lazy getter. The label is red, and it starts hidden because (3 & 4) = 0 makes
	 * setVisible receive false.
	 */
	private UnicoLabel getLabelAviso () {
		if (labelAviso == null) {
			labelAviso = new UnicoLabel (SpoolerApp.IIiiIiiiiIIii(""));
			labelAviso.setForeground(Color.RED);
			labelAviso.setVisible((3 & 4) != 0);
		}
		return labelAviso;
	}
	

	/**
	 * Checks the filled record before releasing it. The caller gets the object only when the
	 * recomputed gross sales match the object's own value.
	 */
	@Override
	public ReducaoZ getObjeto() throws UnicoMensagemUsuarioException { 
		 // Relies on the superclass result being a ReducaoZ. Any UnicoMensagemUsuarioException
		 // raised by the superclass passes straight through.
		 ReducaoZ objeto = (ReducaoZ) super.getObjeto();
	 	 // The sum comes from the ReducaoZRN singleton, computed from the same object that is
	 	 // being checked.
	 	 BigDecimal somaVendaBruta = ReducaoZRN.getInstance().calculaVendaBruta(objeto);
		 // diferenca is assigned inside the if condition, so the message below can reuse it
		 // without subtracting again.
		 BigDecimal diferenca = null ;
		 
	 	 // A venda bruta informada deve conferir com a soma calculada
	 	 if (!Util.bigDecimalNullOrZero(diferenca = somaVendaBruta.subtract(objeto.getVendaBruta()))) {
	 		 // This branch runs when the sum minus the typed value is not null-or-zero according
	 		 // to Util. For example, a sum of 1500.00 and a typed 1450.00 give 50.00 and the
	 		 // record is refused. Equal values give zero and fall through to the return. The
	 		 // message interleaves helper-call text with the sum, the typed value and the
	 		 // difference, in that order, each formatted by Util.formataNumero.
	 		 String msg = new StringBuilder()
	 				.append(SpoolerApp.IIiiIiiiiIIii(""))
	 				.append(Util.formataNumero(somaVendaBruta, CPServidor.IIiiIiiiiIIii("")))
	 				.append(SpoolerApp.IIiiIiiiiIIii(""))
	 				.append(Util.formataNumero(objeto.getVendaBruta(), CPServidor.IIiiIiiiiIIii("")))
	 				.append(SpoolerApp.IIiiIiiiiIIii(""))
	 				.append(Util.formataNumero(diferenca, CPServidor.IIiiIiiiiIIii(""))).toString();
			// Throws instead of returning, so on a mismatch the caller receives no ReducaoZ.
			throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), msg) ;
	 	 }
		// Reached only when the difference is null-or-zero. The same object from the superclass is
		// returned.
		return objeto ;
	}
	
}
