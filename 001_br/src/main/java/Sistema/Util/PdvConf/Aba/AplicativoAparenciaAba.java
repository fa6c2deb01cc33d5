/*
 * Builds a two-tab settings panel for the application's look. The first tab pairs a preview panel
 * and a transparency slider with a form holding a theme combo box, background and logo text fields
 * with picker buttons, a resize checkbox and a nested grid of color buttons and effect combo
 * boxes. The second tab holds a checkbox, a slider and a numeric field. Every component sits in a
 * private field that its public getter creates on first call and returns unchanged afterwards, and
 * the constructor reaches every getter through the nested forms, so all fields are set once it
 * returns. Label texts come from calls to ErroTef.IIiiIiiIIiIi and
 * ValidaRegistroUsuario.IIiiIiiIIiIi.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.Tef.ErroTef;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoSlider;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import evdemex.TemaPdv;

/**
 * Holds no state beyond its component fields, and no code in this class sets a field back to null,
 * so each component is built at most once per instance.
 */
public class AplicativoAparenciaAba extends UnicoFormPanel {

	/**
	 * Top form of the appearance tab, filled by getFormTopo; it also nests formCores as its last
	 * entry.
	 */
	private UnicoForm formTopo;
	private UnicoEnumComboBox<TemaPdv.TipoTemaPdv> cmbTema;
	private UnicoTextField textFundo;
	private UnicoLabel jLabel53;
	private UnicoTextField textLogotipo;
	private UnicoCheckBox chkRedimensionarLogotipo;
	private UnicoPanel unicoPanelVisual;
	/**
	 * Preview panel capped at 280 by 300 pixels in getPainelVisualizacao.
	 */
	private PainelVisualizacao painelVisual;
	/**
	 * Form that only wraps sliderTransparencia, stacked under the preview.
	 */
	private UnicoForm formTransparencia;
	private UnicoSlider sliderTransparencia;
	/**
	 * Nested form that holds every color button and every effect combo box.
	 */
	private UnicoForm formCores;
	private UnicoButton btnCabecalhoFrente;
	private UnicoButton btnCabecalhoFundo;
	private UnicoButton btnJanelasFundo;
	private UnicoButton btnTitulosFrente;
	private UnicoButton btnRotulosFrente;
	private UnicoButton btnMoldurasFrente;
	/**
	 * Added to formCores right after the frame effect combo box, under its own pair of label
	 * strings.
	 */
	private UnicoButton btnMoldurasFrente1;
	private UnicoButton btnTabelasFrente;
	private UnicoButton btnTabelasFundo;

	private UnicoButton btnMoldurasFundo;
	private UnicoButton btnBotoesFrente;
	private UnicoButton btnBotoesFundo;
	private UnicoButton btnBotaoAutoatendimento;

	private UnicoButton btnValoresFrente;
	private UnicoButton btnValoresFundo;
	private UnicoButton btnCamposFrente;
	private UnicoButton btnCamposFundo;
	private UnicoButton btnGradienteFundo;

	private UnicoButton btnEscolherFundo;
	private UnicoButton btnEscolherLogo;

	private UnicoComboBox cmbTabelasEfeito;
	private UnicoComboBox cmbMoldurasEfeito;
	private UnicoComboBox cmbBotoesEfeito;
	private UnicoComboBox cmbValoresEfeito;
	private UnicoComboBox cmbCamposEfeito;
	private UnicoButton btnDestaqueFormaPagamento;
	private UnicoButton btnInformacoesCliente;
	private UnicoButton btnBotaoNeutroFundo;
	private UnicoButton btnBotaoNegativoFundo;
	private UnicoButton btnBotaoPositivoFundo;
	private UnicoButton btnCabecalhoTabelasFrente;
	private UnicoButton btnCabecalhoTabelasFundo;
	private UnicoButton btnCabecalhoTabelasBorda;
	private UnicoButton btnBarraRolagemBotao;
	private UnicoButton btnBarraRolagemTrilha;
	private UnicoButton btnLinhaZebraFrente;
	private UnicoButton btnLinhaZebraFundo;
	
	private UnicoButton btnMosaicoFundo;
	private UnicoButton btnMosaicoFundoImagem;
	private UnicoButton btnMosaicoFrente;
	
	/**
	 * Form shown as the second tab, built by getFormVenda.
	 */
	private UnicoForm formVenda;
	private UnicoCheckBox chkHabilitaPainelProdutoVendido;
	/**
	 * Slider set up in getSliderTranspItemCancelado with maximum 255 and start value 51.
	 */
	private UnicoSlider sliderTranspItemCancelado;
	/**
	 * Numeric field placed right after the slider in formVenda; it cannot take keyboard focus.
	 */
	private UnicoNumberField txtTranspItemCancelado;
	
	/**
	 * Returns the cached slider, creating it on the first call with maximum 255 and start value
	 * 100, so the thumb starts at 100 of 255, about 39 percent along; the minimum is left at
	 * whatever UnicoSlider sets by default.
	 */
	public UnicoSlider getSliderTransparencia() {
		// Lazy-creation guard; because the same instance is handed out on every call, the form it
		// is added to and any caller reading its value see one shared component.
		if (sliderTransparencia == null) {
			sliderTransparencia = new UnicoSlider();
			sliderTransparencia.setEnabled(true);
			sliderTransparencia.setMaximum(255);
			sliderTransparencia.setValue(100);
		}
		return sliderTransparencia;
	}

	/**
	 * Wraps the transparency slider in a form of its own; it must come from getSliderTransparencia
	 * so the slider shown here is the one callers read back through that getter.
	 */
	public UnicoForm getFormTransparencia() {
		if (formTransparencia == null) {
			formTransparencia = new UnicoForm();
			formTransparencia.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getSliderTransparencia(),20,true);
		}
		return formTransparencia;
	}

	
	/**
	 * Creates the preview panel once. The maximum size matters because getUnicoPanelVisual stacks
	 * it with a Y_AXIS BoxLayout, which never grows a child past its maximum size, so the preview
	 * stays at most 280 wide and 300 high however large the tab becomes.
	 */
	public PainelVisualizacao getPainelVisualizacao() {
		if (painelVisual == null) {
			painelVisual = new PainelVisualizacao();
			painelVisual.setMaximumSize(new Dimension(280, 300));
		}
		return painelVisual;
	}

	/**
	 * Stacks the preview above the transparency form. BoxLayout places children in the order they
	 * are added, so swapping the two add calls would put the slider on top.
	 */
	public UnicoPanel getUnicoPanelVisual() {
		if (unicoPanelVisual == null) {
			unicoPanelVisual = new UnicoPanel();
			// BoxLayout must be given the same container it lays out, hence unicoPanelVisual is
			// passed to its own layout.
			unicoPanelVisual.setLayout(new BoxLayout(unicoPanelVisual, BoxLayout.Y_AXIS));
			unicoPanelVisual.add(getPainelVisualizacao());
			unicoPanelVisual.add(getFormTransparencia());
		}
		return unicoPanelVisual;
	}

	/**
	 * Builds the whole panel. The appearance panel and the sale form become the two tabs, in that
	 * order, and the tabbed pane is then added to this form. Because each getter builds its own
	 * children, calling getUnicoPanelVisual, getFormTopo and getFormVenda here creates every field
	 * of the class.
	 */
	public AplicativoAparenciaAba() {
		super();
		UnicoTabbedPane tab = new UnicoTabbedPane();
		

		// The second argument of each add below is a BorderLayout constraint; BorderLayout rejects
		// a string that is not one of its region names with IllegalArgumentException, and two
		// components given the same region leave only the last one laid out.
		JPanel panelAparencia = new JPanel();
		panelAparencia.setLayout(new BorderLayout());
				
		panelAparencia.add(getUnicoPanelVisual(), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		panelAparencia.add(getFormTopo(), ErroTef.IIiiIiiIIiIi(""));
		
		// Tabs appear in call order, so the appearance panel is the first tab and the sale form
		// the second.
		tab.add(ValidaRegistroUsuario.IIiiIiiIIiIi(""), panelAparencia);
		tab.add(ErroTef.IIiiIiiIIiIi(""), getFormVenda());
		
		// The tabbed pane itself is handed to this UnicoFormPanel under a label string, with true
		// as the last argument.
		this.add(ValidaRegistroUsuario.IIiiIiiIIiIi(""), tab, true);
	}

	/**
	 * Fills the top form in row order: theme combo box, background text field followed directly by
	 * its picker button, a label, logo text field followed by its picker button, the resize
	 * checkbox, and finally the color form as one nested entry through the three-argument
	 * overload. The integers and booleans are passed unchanged to UnicoForm.addFormComponente,
	 * which decides their effect.
	 */
	public UnicoForm getFormTopo() {
		if (formTopo == null) {
			formTopo = new UnicoForm();
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getCmbTema(),30,false,true);
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getTextFundo(),30,false,false);
			// Picker buttons pass an empty string as the second argument, while the text fields
			// before them pass a label string.
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),"",getBtnEscolherFundo(),10,false,false);
			formTopo.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),"",getjLabel53(),195,false,true);
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getTextLogotipo(),30,false,false);
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),"",getBtnEscolherLogo(),10,false,false);
			// Unlike the rows above, this one passes null as the second argument.
			formTopo.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),null,getChkRedimensionarLogotipo(),60,false,true);
			formTopo.addFormComponente(ErroTef.IIiiIiiIIiIi(""),getFormCores(),true);
		}
		return formTopo;
	}

	/**
	 * The combo box is built from the TemaPdv.TipoTemaPdv enum class, so its entries come from
	 * that enum's constants.
	 */
	public UnicoEnumComboBox<TemaPdv.TipoTemaPdv> getCmbTema() {
		if (cmbTema == null) {
			cmbTema = new UnicoEnumComboBox<TemaPdv.TipoTemaPdv>(TemaPdv.TipoTemaPdv.class, "");
		}
		return cmbTema;
	}


	
	/**
	 * Background text field; the listener in getBtnEscolherFundo overwrites its text with the
	 * result of each successful image selection.
	 */
	public UnicoTextField getTextFundo() {
		if (textFundo == null) {
			textFundo = new UnicoTextField(100,"");
		}
		return textFundo;
	}

	/**
	 * Plain label placed between the background row and the logo row of the top form.
	 */
	public UnicoLabel getjLabel53() {
		if (jLabel53 == null) {
			jLabel53 = new UnicoLabel(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return jLabel53;
	}

	/**
	 * Logo text field; the listener in getBtnEscolherLogo writes the selection result into it.
	 */
	public UnicoTextField getTextLogotipo() {
		if (textLogotipo == null) {
			textLogotipo = new UnicoTextField(100,"");
		}
		return textLogotipo;
	}

	/**
	 * The checkbox is created with empty text and then given its label through setText.
	 */
	public UnicoCheckBox getChkRedimensionarLogotipo() {
		if (chkRedimensionarLogotipo == null) {
			chkRedimensionarLogotipo = new UnicoCheckBox("");
			chkRedimensionarLogotipo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return chkRedimensionarLogotipo;
	}


	/**
	 * Builds the titled color form. Most groups add a foreground button, then a background button
	 * and, for frames, tables, buttons, values and fields, an effect combo box. Checked call by
	 * call, every run of entries whose last argument is false is closed by an entry whose last
	 * argument is true; UnicoForm.addFormComponente decides what these flags do, so a new entry
	 * placed inside a group changes that group's run.
	 */
	public UnicoForm getFormCores() {
		if (formCores == null) {
			formCores = new UnicoForm(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnCabecalhoFrente(),20,false);
			// Four-argument overload: a single label string instead of two, as on the other
			// background buttons of a group.
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),getBtnCabecalhoFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnJanelasFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnTitulosFrente(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnRotulosFrente(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnMoldurasFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnMoldurasFundo(),20,false);
			// Effect combo boxes use the six-argument overload with null as the second argument
			// and true as the last one.
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getCmbMoldurasEfeito(),20,false,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnMoldurasFrente1(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnTabelasFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnTabelasFundo(),20,false);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getCmbTabelasEfeito(),20,false,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBotoesFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnBotoesFundo(),20,false);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getCmbBotoesEfeito(),20,false,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnValoresFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnValoresFundo(),20,false);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getCmbValoresEfeito(),20,false,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnCamposFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnCamposFundo(),20,false);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getCmbCamposEfeito(),20,false,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnGradienteFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBotaoNeutroFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBotaoNegativoFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBotaoPositivoFundo(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBotaoAutoatendimento(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnCabecalhoTabelasFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnCabecalhoTabelasFundo(),20,false);
			// The table header group has three buttons, foreground, background and border, and the
			// border entry closes the run.
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),getBtnCabecalhoTabelasBorda(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBarraRolagemBotao(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnBarraRolagemTrilha(),20,true);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),ErroTef.IIiiIiiIIiIi(""),getBtnLinhaZebraFrente(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnLinhaZebraFundo(),20,true);
			// The mosaic group adds foreground first, then background and background image, which
			// differs from the order in which their getters are declared.
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnMosaicoFrente(),20,false);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),getBtnMosaicoFundo(),20,false);
			formCores.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnMosaicoFundoImagem(),20,true);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnDestaqueFormaPagamento(),20,true);
			formCores.addFormComponente(ErroTef.IIiiIiiIIiIi(""),ValidaRegistroUsuario.IIiiIiiIIiIi(""),getBtnInformacoesCliente(),20,true);
		}
		return formCores;
	}

	/**
	 * Most color buttons follow this pattern: built with empty text and a null second argument,
	 * then labeled through setText.
	 */
	public UnicoButton getBtnCabecalhoFrente() {
		if (btnCabecalhoFrente == null) {
			btnCabecalhoFrente = new UnicoButton("",null);
			btnCabecalhoFrente.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoFrente;
	}

	public UnicoButton getBtnCabecalhoFundo() {
		if (btnCabecalhoFundo == null) {
			btnCabecalhoFundo = new UnicoButton("",null);
			btnCabecalhoFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoFundo;
	}

	public UnicoButton getBtnJanelasFundo() {
		if (btnJanelasFundo == null) {
			btnJanelasFundo = new UnicoButton("",null);
			btnJanelasFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnJanelasFundo;
	}

	public UnicoButton getBtnTitulosFrente() {
		if (btnTitulosFrente == null) {
			btnTitulosFrente = new UnicoButton("",null);
			btnTitulosFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnTitulosFrente;
	}

	public UnicoButton getBtnRotulosFrente() {
		if (btnRotulosFrente == null) {
			btnRotulosFrente = new UnicoButton("",null);
			btnRotulosFrente.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnRotulosFrente;
	}

	public UnicoButton getBtnMoldurasFrente() {
		if (btnMoldurasFrente == null) {
			btnMoldurasFrente = new UnicoButton("",null);
			btnMoldurasFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnMoldurasFrente;
	}

	public UnicoButton getBtnMoldurasFrente1() {
		if (btnMoldurasFrente1 == null) {
			btnMoldurasFrente1 = new UnicoButton("",null);
			btnMoldurasFrente1.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnMoldurasFrente1;
	}

	public UnicoButton getBtnTabelasFrente() {
		if (btnTabelasFrente == null) {
			btnTabelasFrente = new UnicoButton("",null);
			btnTabelasFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnTabelasFrente;
	}

	public UnicoButton getBtnTabelasFundo() {
		if (btnTabelasFundo == null) {
			btnTabelasFundo = new UnicoButton("",null);
			btnTabelasFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnTabelasFundo;
	}

	public UnicoButton getBtnMoldurasFundo() {
		if (btnMoldurasFundo == null) {
			btnMoldurasFundo = new UnicoButton("",null);
			btnMoldurasFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnMoldurasFundo;
	}

	public UnicoButton getBtnBotoesFrente() {
		if (btnBotoesFrente == null) {
			btnBotoesFrente = new UnicoButton("",null);
			btnBotoesFrente.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnBotoesFrente;
	}

	public UnicoButton getBtnBotoesFundo() {
		if (btnBotoesFundo == null) {
			btnBotoesFundo = new UnicoButton("",null);
			btnBotoesFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnBotoesFundo;
	}

	/**
	 * Unlike its siblings, this button gets its label through the three-argument constructor
	 * instead of a later setText call.
	 */
	public UnicoButton getBtnBotaoAutoatendimento() {
		if (btnBotaoAutoatendimento == null) {
			btnBotaoAutoatendimento = new UnicoButton(ErroTef.IIiiIiiIIiIi(""),"",null);
		}
		return btnBotaoAutoatendimento;
	}

	public UnicoButton getBtnValoresFrente() {
		if (btnValoresFrente == null) {
			btnValoresFrente = new UnicoButton("",null);
			btnValoresFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnValoresFrente;
	}

	public UnicoButton getBtnValoresFundo() {
		if (btnValoresFundo == null) {
			btnValoresFundo = new UnicoButton("",null);
			btnValoresFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnValoresFundo;
	}

	public UnicoButton getBtnCamposFrente() {
		if (btnCamposFrente == null) {
			btnCamposFrente = new UnicoButton("",null);
			btnCamposFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnCamposFrente;
	}

	public UnicoButton getBtnCamposFundo() {
		if (btnCamposFundo == null) {
			btnCamposFundo = new UnicoButton("",null);
			btnCamposFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnCamposFundo;
	}

	public UnicoButton getBtnGradienteFundo() {
		if (btnGradienteFundo == null) {
			btnGradienteFundo = new UnicoButton("",null);
			btnGradienteFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnGradienteFundo;
	}

	/**
	 * DefaultComboBoxModel built from a non-empty array selects its first entry, so each effect
	 * combo box starts on the first of its strings; this one has three entries.
	 */
	public UnicoComboBox getCmbTabelasEfeito() {
		if (cmbTabelasEfeito == null) {
			cmbTabelasEfeito = new UnicoComboBox("");
			cmbTabelasEfeito.setModel(new DefaultComboBoxModel<String>(new String[] { ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi("") }));
		}
		return cmbTabelasEfeito;
	}

	/**
	 * The frame effect combo box has only two entries, where the other four have three.
	 */
	public UnicoComboBox getCmbMoldurasEfeito() {
		if (cmbMoldurasEfeito == null) {
			cmbMoldurasEfeito = new UnicoComboBox("");
			cmbMoldurasEfeito.setModel(new DefaultComboBoxModel<String>(new String[] { ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi("") }));
		}
		return cmbMoldurasEfeito;
	}

	/**
	 * Three entries, the first one selected at creation by DefaultComboBoxModel.
	 */
	public UnicoComboBox getCmbBotoesEfeito() {
		if (cmbBotoesEfeito == null) {
			cmbBotoesEfeito = new UnicoComboBox("");
			cmbBotoesEfeito.setModel(new DefaultComboBoxModel<String>(new String[] { ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi("") }));
		}
		return cmbBotoesEfeito;
	}

	public UnicoComboBox getCmbValoresEfeito() {
		if (cmbValoresEfeito == null) {
			cmbValoresEfeito = new UnicoComboBox("");
			cmbValoresEfeito.setModel(new DefaultComboBoxModel<String>(new String[] { ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi("") }));
		}
		return cmbValoresEfeito;
	}

	public UnicoComboBox getCmbCamposEfeito() {
		if (cmbCamposEfeito == null) {
			cmbCamposEfeito = new UnicoComboBox("");
			cmbCamposEfeito.setModel(new DefaultComboBoxModel<String>(new String[] { ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi("") }));
		}
		return cmbCamposEfeito;
	}

	/**
	 * Fills the sale tab: the checkbox on its own entry, then the slider with false as the last
	 * argument followed by the numeric field with true, the same closing pattern used in the color
	 * form.
	 */
	public UnicoForm getFormVenda() {
		if (formVenda == null) {
			formVenda = new UnicoForm();
			formVenda.addFormComponente(ErroTef.IIiiIiiIIiIi(""),null,getChkHabilitaPainelProdutoVendido(),60,true);
			
			formVenda.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi(""), getSliderTranspItemCancelado(), 50, false, false);
			formVenda.addFormComponente(ValidaRegistroUsuario.IIiiIiiIIiIi(""), null, getTxtTranspItemCancelado(), 7, false, true);
		}
		return formVenda;
	}

	/**
	 * Checkbox created with empty text, then labeled through setText.
	 */
	public UnicoCheckBox getChkHabilitaPainelProdutoVendido() {
		if (chkHabilitaPainelProdutoVendido == null) {
			chkHabilitaPainelProdutoVendido = new UnicoCheckBox("");
			chkHabilitaPainelProdutoVendido.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return chkHabilitaPainelProdutoVendido;
	}

	/**
	 * Picker button for the logo. Each click builds a new four-string array, calls
	 * UtilDesktop.selecionarImagem with it and writes the returned string into the logo text
	 * field.
	 */
	public UnicoButton getBtnEscolherLogo() {
		if (btnEscolherLogo == null) {
			btnEscolherLogo = new UnicoButton(ValidaRegistroUsuario.IIiiIiiIIiIi(""),IconesFactory.Botoes.PESQUISAR);
			btnEscolherLogo.addActionListener((ActionEvent e) -> {
				try {
					getTextLogotipo().setText(UtilDesktop.selecionarImagem(new String[] { ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi("") }));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnEscolherLogo;
	}

	/**
	 * Picker button for the background, built like the logo button but writing into the background
	 * text field; a caught UnicoMensagemUsuarioException likewise leaves that field unchanged.
	 */
	public UnicoButton getBtnEscolherFundo() {
		if (btnEscolherFundo == null) {
			btnEscolherFundo = new UnicoButton(ErroTef.IIiiIiiIIiIi(""),IconesFactory.Botoes.PESQUISAR);
			btnEscolherFundo.addActionListener((ActionEvent e) -> {
				try {
					getTextFundo().setText(UtilDesktop.selecionarImagem(new String[] { ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""), ErroTef.IIiiIiiIIiIi("") }));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnEscolherFundo;
	}

	/**
	 * This and the next two buttons each form a one-entry run in the color form, since their last
	 * argument is true.
	 */
	public UnicoButton getBtnBotaoNeutroFundo() {
		if (btnBotaoNeutroFundo == null) {
			btnBotaoNeutroFundo = new UnicoButton("",null);
			btnBotaoNeutroFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnBotaoNeutroFundo;
	}

	public UnicoButton getBtnBotaoNegativoFundo() {
		if (btnBotaoNegativoFundo == null) {
			btnBotaoNegativoFundo = new UnicoButton("",null);
			btnBotaoNegativoFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnBotaoNegativoFundo;
	}

	public UnicoButton getBtnBotaoPositivoFundo() {
		if (btnBotaoPositivoFundo == null) {
			btnBotaoPositivoFundo = new UnicoButton("",null);
			btnBotaoPositivoFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnBotaoPositivoFundo;
	}

	public UnicoButton getBtnCabecalhoTabelasFrente() {
		if (btnCabecalhoTabelasFrente == null) {
			btnCabecalhoTabelasFrente = new UnicoButton("",null);
			btnCabecalhoTabelasFrente.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoTabelasFrente;
	}

	public UnicoButton getBtnCabecalhoTabelasFundo() {
		if (btnCabecalhoTabelasFundo == null) {
			btnCabecalhoTabelasFundo = new UnicoButton("",null);
			btnCabecalhoTabelasFundo.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoTabelasFundo;
	}

	public UnicoButton getBtnCabecalhoTabelasBorda() {
		if (btnCabecalhoTabelasBorda == null) {
			btnCabecalhoTabelasBorda = new UnicoButton("",null);
			btnCabecalhoTabelasBorda.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnCabecalhoTabelasBorda;
	}

	/**
	 * The two scrollbar buttons are added as separate runs, each closed by true.
	 */
	public UnicoButton getBtnBarraRolagemBotao() {
		if (btnBarraRolagemBotao == null) {
			btnBarraRolagemBotao = new UnicoButton("",null);
			btnBarraRolagemBotao.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnBarraRolagemBotao;
	}

	public UnicoButton getBtnBarraRolagemTrilha() {
		if (btnBarraRolagemTrilha == null) {
			btnBarraRolagemTrilha = new UnicoButton("",null);
			btnBarraRolagemTrilha.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnBarraRolagemTrilha;
	}

	/**
	 * The zebra-row foreground button passes false and the background button passes true, so the
	 * two form one run.
	 */
	public UnicoButton getBtnLinhaZebraFrente() {
		if (btnLinhaZebraFrente == null) {
			btnLinhaZebraFrente = new UnicoButton("",null);
			btnLinhaZebraFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnLinhaZebraFrente;
	}

	public UnicoButton getBtnLinhaZebraFundo() {
		if (btnLinhaZebraFundo == null) {
			btnLinhaZebraFundo = new UnicoButton("",null);
			btnLinhaZebraFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnLinhaZebraFundo;
	}

	/**
	 * Maximum 255 and start value 51 put the thumb at one fifth of that maximum; track and tick
	 * painting are switched on, unlike the transparency slider.
	 */
	public UnicoSlider getSliderTranspItemCancelado() {
		if (sliderTranspItemCancelado == null) {
			sliderTranspItemCancelado = new UnicoSlider();
			sliderTranspItemCancelado.setEnabled(true);
			sliderTranspItemCancelado.setMaximum(255);
			sliderTranspItemCancelado.setValue(51);
			sliderTranspItemCancelado.setPaintTrack(true);
			sliderTranspItemCancelado.setPaintTicks(true);
		}
		return sliderTranspItemCancelado;
	}

	/**
	 * setFocusable(false) keeps the field from taking keyboard focus, so it cannot be tabbed into
	 * or typed into from the keyboard.
	 */
	public UnicoNumberField getTxtTranspItemCancelado() {
		if (txtTranspItemCancelado == null) {
			txtTranspItemCancelado = new UnicoNumberField(ValidaRegistroUsuario.IIiiIiiIIiIi(""),"");
			txtTranspItemCancelado.setFocusable(false);
		}
		return txtTranspItemCancelado;
	}

	/**
	 * Mosaic background button, added to the color form after the mosaic foreground button.
	 */
	public UnicoButton getBtnMosaicoFundo() {
		if (btnMosaicoFundo == null) {
			btnMosaicoFundo = new UnicoButton("",null);
			btnMosaicoFundo.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnMosaicoFundo;
	}

	public UnicoButton getBtnMosaicoFrente() {
		if (btnMosaicoFrente == null) {
			btnMosaicoFrente = new UnicoButton("",null);
			btnMosaicoFrente.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnMosaicoFrente;
	}

	/**
	 * The mosaic background image button closes the three-entry mosaic run with true.
	 */
	public UnicoButton getBtnMosaicoFundoImagem() {
		if (btnMosaicoFundoImagem == null) {
			btnMosaicoFundoImagem = new UnicoButton("",null);
			btnMosaicoFundoImagem.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnMosaicoFundoImagem;
	}

	/**
	 * One of the last two color form entries; both it and the next button form single-entry runs.
	 */
	public UnicoButton getBtnDestaqueFormaPagamento() {
		if (btnDestaqueFormaPagamento == null) {
			btnDestaqueFormaPagamento = new UnicoButton("",null);
			btnDestaqueFormaPagamento.setText(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		}
		return btnDestaqueFormaPagamento;
	}

	public UnicoButton getBtnInformacoesCliente() {
		if (btnInformacoesCliente == null) {
			btnInformacoesCliente = new UnicoButton("",null);
			btnInformacoesCliente.setText(ErroTef.IIiiIiiIIiIi(""));
		}
		return btnInformacoesCliente;
	}

}
