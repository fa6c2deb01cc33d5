/*
 * A form panel for editing a ParametroSef that sets up its widgets in the constructor: four enum
 * combo boxes, four text fields and ten check boxes. initComponents fetches most of them through
 * lazy getters and hands them to one UnicoForm, which is then added to the panel. Each getter
 * builds its widget on the first call and caches it in a field. Later calls, from this class or
 * from outside, therefore get the same instance, so a caller reading a value reads the widget that
 * is on screen.
 */
package br.telnerio.desktop.sped.sef;

import br.telnerio.commons.domain.pojo.ParametroSef;
import br.telnerio.commons.sped.sef.IndicadorApresentacaoEscrituracaoContabil;
import br.telnerio.commons.sped.sef.IndicadorEntradaDados;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

/**
 * The type argument ParametroSef ties this panel to the UnicoFormPanel machinery for that object;
 * this class itself only builds and exposes the widgets.
 */
public class ParametrosSefView extends UnicoFormPanel<ParametroSef> {

	/**
	 * A fixed serialVersionUID keeps the serialized form of this panel stable across builds, so
	 * Java serialization does not reject a stream because of a recomputed default id.
	 */
	public static final long serialVersionUID = 8080294606493104522L;
	/**
	 * Every widget field starts null and is filled only by its own getter, so code in this class
	 * should go through the getter rather than the field.
	 */
	private UnicoEnumComboBox<IndicadorEntradaDados> comboIndicadorEntradaDados;
	private UnicoEnumComboBox<IndicadorExigibilidadeISS> comboIndicadorExigibilidadeIss;
	private UnicoEnumComboBox<IndicadorExigibilidadeICMS> comboIndicadorExigibilidadeIcms;
	private UnicoCheckBox checkExigibilidadeImpressaoDF;
	private UnicoCheckBox checkExigibilidadeUtilizacaoDF;
	private UnicoCheckBox checkExigibilidadeInventarioAnual;
	private UnicoEnumComboBox<IndicadorApresentacaoEscrituracaoContabil> comboIndicadorApresEscritContabil;
	private UnicoCheckBox checkOperacaoSujeitaIss;
	private UnicoCheckBox checkOperacaoSujeitaRetencaoIss;
	private UnicoCheckBox checkOperacaoSujeitaIcms;
	private UnicoCheckBox checkOperacaoSujeitaSubstIcms;
	private UnicoCheckBox checkOperacaoSujeitaAntecIcms;
	private UnicoCheckBox checkOperacaoSujeitaIpi;
	private UnicoCheckBox checkApresentacaoAvulsaInventario;
	private UnicoTextField editCfopVenda;
	private UnicoTextField editCfopVendaST;
	private UnicoTextField editCfopVendaServico;
	private UnicoTextField editCfopFabricacaoPropria;

	/**
	 * super() runs first so the panel is fully constructed before initComponents calls add on it.
	 */
	public ParametrosSefView() {
		super();
		initComponents();
	}

	/**
	 * The order of the addFormComponente calls is the order in which widgets are handed to the
	 * form. The form is added to the panel only after every widget is registered.
	 */
	private void initComponents() {
		setComponentDefault(getComboIndicadorEntradaDados());
		
		UnicoForm form = new UnicoForm("");
		// Each combo is registered with two computed strings from the IIiiIiiiiIIii calls plus a
		// number and a boolean; the widget itself is obtained through its lazy getter.
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboIndicadorEntradaDados(), 50, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboIndicadorExigibilidadeIss(), 50, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboIndicadorExigibilidadeIcms(), 50, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboIndicadorApresEscritContabil(), 50, true);
		// The two CFOP text fields use a longer overload with two booleans (false, true), unlike
		// the combos and check boxes, which pass one.
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditCfopVenda(), 8, false, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditCfopVendaST(), 8, false, true);
		// Check boxes pass "" as the second string where the combos and text fields pass a
		// computed one.
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckExigibilidadeImpressaoDF(), 70, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckExigibilidadeUtilizacaoDF(), 70, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckExigibilidadeInventarioAnual(), 70, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaIss(), 70, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaRetencaoIss(), 70, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaIcms(), 70, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaSubstIcms(), 70, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaAntecIcms(), 70, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckOperacaoSujeitaIpi(), 70, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "", getCheckApresentacaoAvulsaInventario(), 70, true);

		// Attaching the form last means the panel receives it with all widgets already in place.
		add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form);
	}

	/**
	 * The text field is created only when editCfopVenda is still null. The first call, made from
	 * initComponents, creates it, and every later call returns that same object.
	 */
	public UnicoTextField getEditCfopVenda() {
		if (editCfopVenda == null) {
			editCfopVenda = new UnicoTextField(4,CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editCfopVenda;
	}

	/**
	 * Follows the same create-once pattern as the other getters: built on the first call, then
	 * returned from the field.
	 */
	public UnicoTextField getEditCfopFabricacaoPropria() {
		if (editCfopFabricacaoPropria == null) {
			editCfopFabricacaoPropria = new UnicoTextField(4,MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return editCfopFabricacaoPropria;
	}

	public UnicoTextField getEditCfopVendaST() {
		if (editCfopVendaST == null) {
			editCfopVendaST = new UnicoTextField(4,CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editCfopVendaST;
	}

	public UnicoTextField getEditCfopVendaServico() {
		if (editCfopVendaServico == null) {
			editCfopVendaServico = new UnicoTextField(4,MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return editCfopVendaServico;
	}

	/**
	 * The combo receives the enum's Class object. Its type parameter restricts the values it holds
	 * to IndicadorEntradaDados.
	 */
	public UnicoEnumComboBox<IndicadorEntradaDados> getComboIndicadorEntradaDados() {
		if (comboIndicadorEntradaDados == null) {
			comboIndicadorEntradaDados = new UnicoEnumComboBox<IndicadorEntradaDados>(IndicadorEntradaDados.class,"");
		}
		return comboIndicadorEntradaDados;
	}

	public UnicoEnumComboBox<IndicadorExigibilidadeISS> getComboIndicadorExigibilidadeIss() {
		if (comboIndicadorExigibilidadeIss == null) {
			comboIndicadorExigibilidadeIss = new UnicoEnumComboBox<IndicadorExigibilidadeISS>(IndicadorExigibilidadeISS.class,"");
		}
		return comboIndicadorExigibilidadeIss;
	}

	public UnicoEnumComboBox<IndicadorExigibilidadeICMS> getComboIndicadorExigibilidadeIcms() {
		if (comboIndicadorExigibilidadeIcms == null) {
			comboIndicadorExigibilidadeIcms = new UnicoEnumComboBox<IndicadorExigibilidadeICMS>(IndicadorExigibilidadeICMS.class,"");
		}
		return comboIndicadorExigibilidadeIcms;
	}

	/**
	 * Check boxes are built from a computed string and an empty string, then cached like the other
	 * widgets.
	 */
	public UnicoCheckBox getCheckExigibilidadeImpressaoDF() {
		if (checkExigibilidadeImpressaoDF == null) {
			checkExigibilidadeImpressaoDF = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),"");
		}
		return checkExigibilidadeImpressaoDF;
	}

	public UnicoCheckBox getCheckExigibilidadeUtilizacaoDF() {
		if (checkExigibilidadeUtilizacaoDF == null) {
			checkExigibilidadeUtilizacaoDF = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""),"");
		}
		return checkExigibilidadeUtilizacaoDF;
	}

	public UnicoCheckBox getCheckExigibilidadeInventarioAnual() {
		if (checkExigibilidadeInventarioAnual == null) {
			checkExigibilidadeInventarioAnual = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),"");
		}
		return checkExigibilidadeInventarioAnual;
	}

	/**
	 * Typed on IndicadorApresentacaoEscrituracaoContabil; initComponents registers it fourth among
	 * the combos.
	 */
	public UnicoEnumComboBox<IndicadorApresentacaoEscrituracaoContabil> getComboIndicadorApresEscritContabil() {
		if (comboIndicadorApresEscritContabil == null) {
			comboIndicadorApresEscritContabil = new UnicoEnumComboBox<IndicadorApresentacaoEscrituracaoContabil>(IndicadorApresentacaoEscrituracaoContabil.class,"");
		}
		return comboIndicadorApresEscritContabil;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaIss() {
		if (checkOperacaoSujeitaIss == null) {
			checkOperacaoSujeitaIss = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaIss;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaRetencaoIss() {
		if (checkOperacaoSujeitaRetencaoIss == null) {
			checkOperacaoSujeitaRetencaoIss = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaRetencaoIss;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaIcms() {
		if (checkOperacaoSujeitaIcms == null) {
			checkOperacaoSujeitaIcms = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaIcms;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaSubstIcms() {
		if (checkOperacaoSujeitaSubstIcms == null) {
			checkOperacaoSujeitaSubstIcms = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaSubstIcms;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaAntecIcms() {
		if (checkOperacaoSujeitaAntecIcms == null) {
			checkOperacaoSujeitaAntecIcms = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaAntecIcms;
	}

	public UnicoCheckBox getCheckOperacaoSujeitaIpi() {
		if (checkOperacaoSujeitaIpi == null) {
			checkOperacaoSujeitaIpi = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""),"");
		}
		return checkOperacaoSujeitaIpi;
	}

	/**
	 * This is the last widget registered by initComponents. It is created there and reused by any
	 * later caller.
	 */
	public UnicoCheckBox getCheckApresentacaoAvulsaInventario() {
		if (checkApresentacaoAvulsaInventario == null) {
			checkApresentacaoAvulsaInventario = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""),"");
		}
		return checkApresentacaoAvulsaInventario;
	}
}
