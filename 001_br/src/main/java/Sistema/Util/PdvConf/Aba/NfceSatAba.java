/*
 * Builds a configuration tab out of nested tabbed panes, forms and input widgets, and exposes each
 * widget through a getter so other code can read and set its values. The constructor calls
 * getAbas, which calls getFormGeral and getAbasGeral, which call the form getters, which call the
 * widget getters, so the whole component tree exists once construction returns. Widgets and forms
 * are created lazily on the first call to their getter and cached in a field, so later calls
 * return the same instance. The exceptions are getFormGeral, getPanelNfce and getPanelSat, which
 * build a new container on every call around the cached parts. Captions and several other strings
 * come from IIiiIiiIIiIi calls on MapaTeclado and MetricasGourmetSelfCheckout.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Periferico.Teclado.MapaTeclado;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;

/**
 * The class holds no event handling; it builds the layout and hands out the cached widgets, and
 * callers attach behaviour and move values in and out through the getters.
 */
public class NfceSatAba extends Aba
{

	/**
	 * Nine entries, each produced by an IIiiIiiIIiIi call, alternating between MapaTeclado and
	 * MetricasGourmetSelfCheckout; the array is built once per instance and getComboPortaSerial
	 * uses it as the serial port combo's items.
	 */
	private final String[] seriais =
	{
	    MapaTeclado.IIiiIiiIIiIi(""),
	    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
	    MapaTeclado.IIiiIiiIIiIi(""),
	    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
	    MapaTeclado.IIiiIiiIIiIi(""),
	    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
	    MapaTeclado.IIiiIiiIIiIi(""),
	    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
	    MapaTeclado.IIiiIiiIIiIi("")
	};

	/**
	 * Every widget field stays null until its getter runs, so code should always go through the
	 * getter rather than the field, which may still be null at that point.
	 */
	private UnicoComboBox comboEmissao;
	private UnicoCheckBox chkAutorizarNfceOurSatLocal;
	private UnicoCheckBox chkUsarIpComoNumeroPdv;
	private UnicoCheckBox chkEnviarComprovantePorEmail;
	private UnicoNumberField textNumeroFilial;
	private UnicoNumberField textNumeroPdv;
	private UnicoNumberField textProximoNumeroNfce;
	private UnicoButton botaoUltimoEmitido;
	private UnicoCheckBox chkComprovanteViaLoja;
	private UnicoCheckBox chkDanfeSemItens;
	private UnicoCheckBox chkValidarNumero;
	private UnicoCheckBox chkValidarHoraComServidor;
	private UnicoComboBox comboLayoutDanfe;
	private UnicoButton botaoEscolherDLL;
	private UnicoButton botaoDetectarDLLMfe;
	private UnicoButton botaoGerarAssinatura;
	private UnicoButton botaoCorrigirSessaoDuplicada;
	private UnicoTextField textCaminhoDll;
	private UnicoPasswordField textCodigoAtivacao;
	private UnicoTextArea textAssinaturaAC;
	private UnicoEnumComboBox<MarcaSat> comboMarcaSat;
	private UnicoEnumComboBox<VersaoLayoutCFE> comboVersaoLayout;
	private UnicoEnumComboBox<ModeloMFE> comboModeloMFE;
	private UnicoComboBox comboPortaSerial;
	private UnicoNumberField textValorMaximoVenda;
	private UnicoNumberField textMFETimeout;

	/**
	 * Filled only by getComboLayoutExtratoSat, which getFormSatOutros calls while the SAT panel is
	 * built.
	 */
	private UnicoComboBox comboLayoutExtratoSat;

	/**
	 * Forms are cached like the widgets, so calling a form getter a second time returns the same
	 * filled form and never adds its components twice.
	 */
	private UnicoForm formNfceAutorizacao;
	private UnicoForm formNfceOutros;
	private UnicoForm formSat;
	private UnicoForm formSatOutros;
	private UnicoForm formOutros;
	private UnicoForm formComboHabilita;

	/**
	 * abas is the outer pane that the constructor adds to this tab; abasGeral is nested inside the
	 * general form and holds the NFC-e and SAT panels.
	 */
	private UnicoTabbedPane abas;
	private UnicoTabbedPane abasGeral;
	/**
	 * These two sub-tabs are separate Aba-style classes, created by their own getters and shown as
	 * the second and third tabs of abas.
	 */
	private MeioPagamentoAba meioPagamentoAba;
	private ImpressoraNaoFiscalAba impressoraNaoFiscalAba;
	private UnicoCheckBox chkNaoValidarPrazoCancelamentoVenda;
	private UnicoCheckBox chkConsultarUltimaSessaoFiscalTimeout;


	public NfceSatAba()
	{
		// The superclass receives its caption from an IIiiIiiIIiIi call before any of this class's
		// widgets exist.
		super( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ) );

		// This single call builds the whole tree, because getAbas cascades through every form
		// getter. After it returns, every field used in a form is non-null; textMFETimeout is
		// created only when getTextMFETimeout is called.
		this.add( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getAbas(), true );
	}


	/**
	 * Retorna a UnicoTabbedPane para os sub-paineis dessa aba
	 * @return
	 */
	public UnicoTabbedPane getAbas()
	{
		// The null check makes the tabs get added only on the first call;
		// desabilitaAbaImpressoraNaoFiscal relies on getting this same pane back.
		if( this.abas == null )
		{
			this.abas = new UnicoTabbedPane();
			// Tabs are added in the order general form, non-fiscal printer tab, payment tab. Only
			// the first builds a new container, through getFormGeral; the other two come from
			// cached getters.
			this.abas.add( MapaTeclado.IIiiIiiIIiIi( "" ), this.getFormGeral() );
			this.abas.add( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getImpressoraNaoFiscalAba() );
			this.abas.add( MapaTeclado.IIiiIiiIIiIi( "" ), this.getMeioPagamentoAba() );
		}
		return this.abas;
	}


	/**
	 * Retorna a aba NFCe/SAT
	 * @return
	 */
	public UnicoTabbedPane getAbasGeral()
	{
		// Built once and cached, so getPanelNfce and getPanelSat, which create new panels on every
		// call, run only here.
		if( this.abasGeral == null )
		{
			this.abasGeral = new UnicoTabbedPane();
			this.abasGeral.add( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getPanelNfce() );
			this.abasGeral.add( MapaTeclado.IIiiIiiIIiIi( "" ), this.getPanelSat() );

		}
		return this.abasGeral;
	}


	/**
	 * Retorna o form com os paineis e aba
	 * @return
	 */
	public UnicoFormPanel getFormGeral()
	{
		// The panel itself is not cached, so a second call builds another panel around the same
		// cached forms and the same abasGeral instance; the constructor's call through getAbas is
		// the one that ends up in the tab.
		UnicoFormPanel panel = new UnicoFormPanel();
		// Three sections are stacked: the emission combo form, the extra options form, then the
		// nested NFC-e/SAT tabbed pane. Each is added with true as the last argument.
		panel.add( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getFormComboHabilita(), true );
		panel.add( MapaTeclado.IIiiIiiIIiIi( "" ), this.getFormOutros(), true );
		panel.add( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getAbasGeral(), true );
		return panel;
	}


	/**
	 * Retorna o form para habilitar o combo com as opções
	 * @return
	 */
	public UnicoForm getFormComboHabilita()
	{
		if( this.formComboHabilita == null )
		{
			this.formComboHabilita = new UnicoForm();
			// Uses the six-argument addFormComponente overload: a caption, a second string, the
			// component, the number 30 and two booleans.
			this.formComboHabilita.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboEmissao(), 30, false, true );
		}
		return this.formComboHabilita;
	}


	/**
	 * Retorna panel com todos os outros campos extras
	 * @return
	 */
	public UnicoForm getFormOutros()
	{
		if( this.formOutros == null )
		{
			this.formOutros = new UnicoForm();
			// Checkboxes pass null as the second string and use the five-argument overload. The
			// number fields on the next lines pass a second string and the extra boolean.
			this.formOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getChkAutorizarNfceOurSatLocal(), 30, true );
			this.formOutros.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), MapaTeclado.IIiiIiiIIiIi( "" ), this.getTextNumeroPdv(), 15, false, true );
			this.formOutros.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), MapaTeclado.IIiiIiiIIiIi( "" ), this.getTextNumeroFilial(), 15, false, true );
			this.formOutros.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getChkUsarIpComoNumeroPdv(), 50, true );
			this.formOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getChkEnviarComprovantePorEmail(), 50, true );
			this.formOutros.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getChkNaoValidarPrazoCancelamentoVenda(), 50, true );
		}
		return this.formOutros;
	}


	/**
	 * Retorna o painel com os forms de autorização e outros da nfce
	 * @return
	 */
	private UnicoPanel getPanelNfce()
	{
		// The panel uses a BorderLayout, so the second argument of each add is a region
		// constraint; both constraints come from IIiiIiiIIiIi calls.
		UnicoPanel panel = new UnicoPanel( new BorderLayout() );
		panel.add( this.getFormNfceAutorizacao(), MapaTeclado.IIiiIiiIIiIi( "" ) );
		panel.add( this.getFormNfceOutros(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ) );
		return panel;
	}


	/**
	 * Retorna o form de autorização da nfce, com o numero
	 * @return
	 */
	public UnicoForm getFormNfceAutorizacao()
	{
		if( this.formNfceAutorizacao == null )
		{
			// Unlike formComboHabilita and formOutros, the NFC-e and SAT forms are constructed
			// with an empty string argument.
			this.formNfceAutorizacao = new UnicoForm("");
			// Next-number field, then the search button, then the validate-number checkbox. The
			// first two pass false as the last argument and the checkbox passes true.
			this.formNfceAutorizacao.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getTextProximoNumeroNfce(), 15, false, false );
			this.formNfceAutorizacao.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getBotaoUltimoEmitido(), 15, false, false );
			this.formNfceAutorizacao.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getChkValidarNumero(), 20, true );
		}
		return formNfceAutorizacao;
	}


	/**
	 * Retorna o form com outras configurações de nfce
	 * @return
	 */
	public UnicoForm getFormNfceOutros()
	{
		if( this.formNfceOutros == null )
		{
			this.formNfceOutros = new UnicoForm("");
			// The DANFE layout combo comes first, followed by three checkboxes, each with null as
			// its second string.
			this.formNfceOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboLayoutDanfe(), 30, true );
			this.formNfceOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getChkDanfeSemItens(), 50, true );
			this.formNfceOutros.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getChkComprovanteViaLoja(), 50, true );
			this.formNfceOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getChkValidarHoraComServidor(), 50, true );
		}
		return formNfceOutros;
	}


	/**
	 * Retorna o form com configurações do sat
	 * @return
	 */
	public UnicoForm getFormSat()
	{
		if( this.formSat == null )
		{
			this.formSat = new UnicoForm("");
			// The duplicate session button leads the SAT form and passes a literal empty string as
			// its second argument, where the combos below pass a second IIiiIiiIIiIi value.
			this.formSat.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "", this.getBotaoCorrigirSessaoDuplicada(), 25, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboMarcaSat(), 40, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboModeloMFE(), 25, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboPortaSerial(), 15, false, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboVersaoLayout(), 20, true );
			// The DLL path field passes false. The detect and choose buttons on the next two lines
			// sit after it, with 14 as their number and the choose button ending with true.
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getTextCaminhoDll(), 80, false );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), null, this.getBotaoDetectarDLLMfe(), 14, false, false );
			this.formSat.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getBotaoEscolherDLL(), 14, false, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getTextCodigoAtivacao(), 60, true );
			// The text area uses an overload with an extra int, 4, after the 80. The other
			// components in this form pass only one number.
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getTextAssinaturaAC(), 80, 4, true );
			this.formSat.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), "", this.getBotaoGerarAssinatura(), 20, false, true );
			this.formSat.addFormComponente( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), null, this.getChkConsultarUltimaSessaoFiscalTimeout(), 50, true );
		}
		return formSat;
	}


	/**
	 * Retorna o form com outras opções para sat
	 * @return
	 */
	public UnicoForm getFormSatOutros()
	{
		if( this.formSatOutros == null )
		{
			this.formSatOutros = new UnicoForm("");
			// Only the maximum sale value field and the extract layout combo live here;
			// getPanelSat places this form beside formSat in the same BorderLayout panel.
			this.formSatOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getTextValorMaximoVenda(), 15, true );
			this.formSatOutros.addFormComponente( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), this.getComboLayoutExtratoSat(), 30, true );
		}
		return this.formSatOutros;
	}


	/**
	 * Retorna o painel com formSat e outras opções
	 * @return
	 */
	private UnicoPanel getPanelSat()
	{
		// Like getPanelNfce, this builds a new BorderLayout panel on every call, with the cached
		// formSat and formSatOutros in the regions given by the two IIiiIiiIIiIi constraints.
		UnicoPanel panel = new UnicoPanel( new BorderLayout() );
		panel.add( this.getFormSat(), MapaTeclado.IIiiIiiIIiIi( "" ) );
		panel.add( this.getFormSatOutros(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ) );
		return panel;
	}


	/**
	 * Retorna o combo com os tipos de emissão
	 * @return
	 */
	public UnicoComboBox getComboEmissao()
	{
		if( this.comboEmissao == null )
		{
			// Four items are added: first a literal empty string, then three values from
			// IIiiIiiIIiIi calls, so the empty entry is at index 0, ahead of the three others.
			this.comboEmissao = new UnicoComboBox( "" );
			this.comboEmissao.addItem( "" );
			this.comboEmissao.addItem( MapaTeclado.IIiiIiiIIiIi("") );
			this.comboEmissao.addItem( MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
			this.comboEmissao.addItem( MapaTeclado.IIiiIiiIIiIi("") );
		}
		return this.comboEmissao;
	}


	/**
	 * Retorna o checkbox de autorizar nfce ou sat local
	 * @return
	 */
	public UnicoCheckBox getChkAutorizarNfceOurSatLocal()
	{
		if( this.chkAutorizarNfceOurSatLocal == null )
		{
			// The checkbox gets its caption from an IIiiIiiIIiIi call and an empty string as its
			// second argument; most checkboxes here follow this pattern.
			this.chkAutorizarNfceOurSatLocal = new UnicoCheckBox( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "" );
		}
		return this.chkAutorizarNfceOurSatLocal;
	}


	/**
	 * Retorna o field com o numero da nfce
	 * @return
	 */
	public UnicoNumberField getTextProximoNumeroNfce()
	{
		if( this.textProximoNumeroNfce == null )
		{
			this.textProximoNumeroNfce = new UnicoNumberField( MapaTeclado.IIiiIiiIIiIi( "" ) );
			// Starts at BigDecimal.ONE as its default value and gets setTamanho(6), the same size
			// as the PDV and branch number fields.
			this.textProximoNumeroNfce.setValorDefault( BigDecimal.ONE );
			this.textProximoNumeroNfce.setTamanho( 6 );
		}
		return this.textProximoNumeroNfce;
	}


	/**
	 * Retorna o botao da última nota emitida
	 * @return
	 */
	public UnicoButton getBotaoUltimoEmitido()
	{
		if( this.botaoUltimoEmitido == null )
		{
			// No action listener is attached in this class, so whatever this search button does
			// must be wired by the code that calls the getter.
			this.botaoUltimoEmitido = new UnicoButton( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), MapaTeclado.IIiiIiiIIiIi( "" ), IconesFactory.Botoes.PESQUISAR );
		}
		return botaoUltimoEmitido;
	}


	/**
	 * Retorna a checkbox comprovante da loja
	 * @return
	 */
	public UnicoCheckBox getChkComprovanteViaLoja()
	{
		if( this.chkComprovanteViaLoja == null )
		{
			this.chkComprovanteViaLoja = new UnicoCheckBox( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "" );
		}
		return this.chkComprovanteViaLoja;
	}

	/**
	 * Retorna o checkbox não valido prazo para cancelamento de venda
	 * @return
	 */
	public UnicoCheckBox getChkNaoValidarPrazoCancelamentoVenda(){
		if (this.chkNaoValidarPrazoCancelamentoVenda == null){
			// Created lazily like the others. It first appears through getFormOutros, at the end
			// of that form.
			this.chkNaoValidarPrazoCancelamentoVenda = new UnicoCheckBox(MapaTeclado.IIiiIiiIIiIi(""), "");
		}
		return this.chkNaoValidarPrazoCancelamentoVenda;
	}

	/**
	 * Retorna a checkoBox de danfe sem itens
	 * @return
	 */
	public UnicoCheckBox getChkDanfeSemItens()
	{
		if( this.chkDanfeSemItens == null )
		{
			this.chkDanfeSemItens = new UnicoCheckBox( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "" );
		}
		return chkDanfeSemItens;
	}


	/**
	 * Retorna o combo com os layouts disponiveis
	 * @return
	 */
	public UnicoComboBox getComboLayoutDanfe()
	{
		if( this.comboLayoutDanfe == null )
		{
			this.comboLayoutDanfe = new UnicoComboBox( "" );
			// Three layout entries, each from an IIiiIiiIIiIi call; no item is selected explicitly
			// here.
			this.comboLayoutDanfe.addItem( MapaTeclado.IIiiIiiIIiIi( "" ) );
			this.comboLayoutDanfe.addItem( MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
			this.comboLayoutDanfe.addItem( MapaTeclado.IIiiIiiIIiIi( "" ) );
		}
		return this.comboLayoutDanfe;
	}


	/**
	 * Retorna o field com o numero da filial
	 * @return
	 */
	public UnicoNumberField getTextNumeroFilial()
	{
		if( this.textNumeroFilial == null )
		{
			this.textNumeroFilial = new UnicoNumberField( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ) );
			// No default value is set here, unlike the next-number field, which defaults to one.
			this.textNumeroFilial.setTamanho( 6 );
		}
		return this.textNumeroFilial;
	}


	/**
	 * Retorna o field com o numero do pdv
	 * @return
	 */
	public UnicoNumberField getTextNumeroPdv()
	{
		if( this.textNumeroPdv == null )
		{
			this.textNumeroPdv = new UnicoNumberField( MapaTeclado.IIiiIiiIIiIi( "" ) );
			this.textNumeroPdv.setTamanho( 6 );
		}
		return this.textNumeroPdv;
	}


	/**
	 * Retorna o fiedl com a assinatura ac do sat
	 * @return
	 */
	public UnicoTextArea getTextAssinaturaAC()
	{
		if( this.textAssinaturaAC == null )
		{
			this.textAssinaturaAC = new UnicoTextArea( "" );
			// setTamanhoMaximo(2048) is the only limit applied to the text area, and the empty
			// string passed to its constructor is its only other setting.
			this.textAssinaturaAC.setTamanhoMaximo( 2048 );
		}
		return this.textAssinaturaAC;
	}


	/**
	 * Retorna o caminho da dll do mfe
	 * @return
	 */
	public UnicoTextField getTextCaminhoDll()
	{
		if( this.textCaminhoDll == null )
		{
			// Built with 200 and an empty string. The password field below uses the same
			// two-argument form with 30.
			this.textCaminhoDll = new UnicoTextField( 200, "" );
		}
		return this.textCaminhoDll;
	}


	/**
	 * Retorna o field do codigo de ativação do sat
	 * @return
	 */
	public UnicoPasswordField getTextCodigoAtivacao()
	{
		if( this.textCodigoAtivacao == null )
		{
			this.textCodigoAtivacao = new UnicoPasswordField( 30, "" );
		}
		return this.textCodigoAtivacao;
	}


	/**
	 * retorna o botao de escolher a dll
	 * @return
	 */
	public UnicoButton getBotaoEscolherDLL()
	{
		if( this.botaoEscolherDLL == null )
		{
			this.botaoEscolherDLL = new UnicoButton( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), MapaTeclado.IIiiIiiIIiIi( "" ), IconesFactory.Botoes.ABRIRPASTA );
		}
		return this.botaoEscolherDLL;
	}


	/**
	 * Retorna o botao de detectar a dll mfe
	 * @return
	 */
	public UnicoButton getBotaoDetectarDLLMfe()
	{
		if( this.botaoDetectarDLLMfe == null )
		{
			this.botaoDetectarDLLMfe = new UnicoButton( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), MapaTeclado.IIiiIiiIIiIi( "" ), IconesFactory.Botoes.PROCESSAR );
		}
		return this.botaoDetectarDLLMfe;
	}


	/**
	 * Retorna o botão de gerar assinatura do sat
	 * @return
	 */
	public UnicoButton getBotaoGerarAssinatura()
	{
		if( this.botaoGerarAssinatura == null )
		{
			// The generate-signature button, like the other buttons, gets its behaviour from
			// outside this class; it reuses the PROCESSAR icon of the detect-DLL button.
			this.botaoGerarAssinatura = new UnicoButton( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "", IconesFactory.Botoes.PROCESSAR );
		}
		return this.botaoGerarAssinatura;
	}

	/**
	 * Retorna o botão de Corrigir Sessão Duplicada do SAT
	 * @return
	 */
	public UnicoButton getBotaoCorrigirSessaoDuplicada()
	{
		if( this.botaoCorrigirSessaoDuplicada == null )
		{
			// This button passes null as its icon, unlike the other buttons, which each take an
			// IconesFactory.Botoes constant.
			this.botaoCorrigirSessaoDuplicada = new UnicoButton( MapaTeclado.IIiiIiiIIiIi( "" ), "", null );
		}
		return this.botaoCorrigirSessaoDuplicada;
	}


	/**
	 * Retorna o combo de escolher a marca do sat
	 * @return
	 */
	public UnicoEnumComboBox<MarcaSat> getComboMarcaSat()
	{
		if( this.comboMarcaSat == null )
		{
			this.comboMarcaSat = new UnicoEnumComboBox<MarcaSat>( MarcaSat.class, "" );
			// Preselects MarcaSat.OUTROS, so the combo opens on that constant rather than on
			// whatever the enum combo would select by default.
			this.comboMarcaSat.setSelectedItem( MarcaSat.OUTROS );
		}
		return comboMarcaSat;
	}


	/**
	 * Retorna o combo de escolher a porta serial
	 * @return
	 */
	public UnicoComboBox getComboPortaSerial()
	{
		if( this.comboPortaSerial == null )
		{
			this.comboPortaSerial = new UnicoComboBox( "" );
			// The model is built from the nine seriais entries; DefaultComboBoxModel selects the
			// first entry when the array is not empty.
			this.comboPortaSerial.setModel( new DefaultComboBoxModel<String>( this.seriais ) );
		}
		return this.comboPortaSerial;
	}


	/**
	 * Retorna o combo para versão do layout
	 * @return
	 */
	public UnicoEnumComboBox<VersaoLayoutCFE> getComboVersaoLayout()
	{
		if( this.comboVersaoLayout == null )
		{
			// Unlike the brand and model combos, this one gets a caption from an IIiiIiiIIiIi call
			// and has no explicit selection, so its initial item is whatever UnicoEnumComboBox
			// chooses.
			this.comboVersaoLayout = new UnicoEnumComboBox<VersaoLayoutCFE>( VersaoLayoutCFE.class, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
		}
		return this.comboVersaoLayout;
	}


	/**
	 * Retorna o field para o valor maximo da venda do sat
	 * @return
	 */
	public UnicoNumberField getTextValorMaximoVenda()
	{
		if( this.textValorMaximoVenda == null )
		{
			// Created with a caption and an empty string, and setTamanho(12), the largest size
			// among the number fields here.
			this.textValorMaximoVenda = new UnicoNumberField( MapaTeclado.IIiiIiiIIiIi( "" ), "" );
			this.textValorMaximoVenda.setTamanho( 12 );
		}
		return this.textValorMaximoVenda;
	}


	/**
	 * Retorna o combo para escolher 1 modelo do mfe
	 * @return
	 */
	public UnicoEnumComboBox<ModeloMFE> getComboModeloMFE()
	{
		if( this.comboModeloMFE == null )
		{
			this.comboModeloMFE = new UnicoEnumComboBox<ModeloMFE>( ModeloMFE.class, "" );
			// Preselects ModeloMFE.OUTROS, matching the brand combo's choice of its own OUTROS
			// constant.
			this.comboModeloMFE.setSelectedItem( ModeloMFE.OUTROS );
		}
		return this.comboModeloMFE;
	}


	/**
	 * Retorna o field para o timeout do mfe
	 * @return
	 */
	public UnicoNumberField getTextMFETimeout()
	{
		if( this.textMFETimeout == null )
		{
			this.textMFETimeout = new UnicoNumberField( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "" );
			this.textMFETimeout.setTamanho( 12 );
			// The default is given as the int 30000, while the next-number field passes
			// BigDecimal.ONE, so setValorDefault is called with two different argument types in
			// this class.
			this.textMFETimeout.setValorDefault( 30000 );
		}
		return this.textMFETimeout;
	}


	public ImpressoraNaoFiscalAba getImpressoraNaoFiscalAba()
	{
		if( this.impressoraNaoFiscalAba == null )
		{
			// Created once and cached, so the instance removed by desabilitaAbaImpressoraNaoFiscal
			// is the same one that getAbas added.
			this.impressoraNaoFiscalAba = new ImpressoraNaoFiscalAba();
		}
		return impressoraNaoFiscalAba;
	}


	public MeioPagamentoAba getMeioPagamentoAba()
	{
		if( this.meioPagamentoAba == null )
		{
			this.meioPagamentoAba = new MeioPagamentoAba();
		}
		return meioPagamentoAba;
	}


	public UnicoCheckBox getChkUsarIpComoNumeroPdv()
	{
		if( this.chkUsarIpComoNumeroPdv == null )
		{
			this.chkUsarIpComoNumeroPdv = new UnicoCheckBox( MapaTeclado.IIiiIiiIIiIi( "" ), "" );
		}
		return chkUsarIpComoNumeroPdv;
	}


	public UnicoCheckBox getChkEnviarComprovantePorEmail()
	{
		if( this.chkEnviarComprovantePorEmail == null )
		{
			this.chkEnviarComprovantePorEmail = new UnicoCheckBox( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ), "" );
		}
		return chkEnviarComprovantePorEmail;
	}


	public void desabilitaAbaImpressoraNaoFiscal()
	{
		// Works because both getters return their cached instances: the pane and the tab removed
		// are the same objects added in getAbas. A second call finds nothing left to remove.
		this.getAbas().remove( this.getImpressoraNaoFiscalAba() );
	}


	public UnicoCheckBox getChkValidarNumero()
	{
		if( this.chkValidarNumero == null )
		{
			// Unlike most checkboxes here, the second argument is also an IIiiIiiIIiIi value
			// rather than an empty string; the same holds for the two checkboxes below.
			this.chkValidarNumero = new UnicoCheckBox( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
		}
		return chkValidarNumero;
	}


	public UnicoCheckBox getChkValidarHoraComServidor()
	{
		if( this.chkValidarHoraComServidor == null )
		{
			this.chkValidarHoraComServidor = new UnicoCheckBox( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
		}
		return chkValidarHoraComServidor;
	}

	public UnicoCheckBox getChkConsultarUltimaSessaoFiscalTimeout()
	{
		if( this.chkConsultarUltimaSessaoFiscalTimeout == null )
		{
			this.chkConsultarUltimaSessaoFiscalTimeout = new UnicoCheckBox( MapaTeclado.IIiiIiiIIiIi( "" ), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") );
		}
		return chkConsultarUltimaSessaoFiscalTimeout;
	}

	public UnicoComboBox getComboLayoutExtratoSat()
	{
		if( this.comboLayoutExtratoSat == null )
		{
			this.comboLayoutExtratoSat = new UnicoComboBox( "" );

			// Two layout entries from IIiiIiiIIiIi calls; with no explicit selection, the initial
			// choice is left to UnicoComboBox.
			this.comboLayoutExtratoSat.addItem( MapaTeclado.IIiiIiiIIiIi( "" ) );
			this.comboLayoutExtratoSat.addItem( MetricasGourmetSelfCheckout.IIiiIiiIIiIi( "" ) );
		}
		return comboLayoutExtratoSat;
	}

}
