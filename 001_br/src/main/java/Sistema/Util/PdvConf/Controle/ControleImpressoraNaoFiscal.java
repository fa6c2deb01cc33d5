/*
 * Binds the non-fiscal printer settings tab to a Configuracao. It fills the model and
 * installed-printer combos, wires the buttons and a model listener, loads stored values into the
 * widgets and writes them back on save. inicializa stores the configuration, then builds
 * components before loading properties, because the combos need their items and the model listener
 * must be registered before stored selections are applied. The chosen model decides which
 * dependent controls are enabled, and also shows or hides a display form on the digital wallet
 * tab.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Util.PdvConf.Aba.AplicativoAvancadoAba;
import Sistema.Util.PdvConf.Aba.CarteiraDigitalAba;
import Sistema.Util.PdvConf.Aba.ImpressoraNaoFiscalAba;
import Sistema.Util.PdvConf.Aba.NfceSatAba;
import Sistema.WS.PrinterreadyResponse;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoCabecalho;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.KeyboardFocusManager;
import java.awt.event.ItemEvent;

public class ControleImpressoraNaoFiscal extends AbstractControle<ImpressoraNaoFiscalAba> {

	/**
	 * Set only by inicializa; both property methods dereference it, so inicializa must run before
	 * gravaPropriedades.
	 */
	private Configuracao configuracao;
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	private NfceSatAba abaNfce;
	private AplicativoAvancadoAba abaAvancado;
	private CarteiraDigitalAba abaCarteiraDigital;

	public ControleImpressoraNaoFiscal(NfceSatAba nfceSatAba, AplicativoAvancadoAba aplicativoAvancadoAba,
			CarteiraDigitalAba carteiraDigitalAba) {
		// The controlled tab is taken from the NFC-e/SAT tab, so this printer tab lives inside it.
		super(nfceSatAba.getImpressoraNaoFiscalAba());
		abaNfce = nfceSatAba;
		abaAvancado = aplicativoAvancadoAba;
		abaCarteiraDigital = carteiraDigitalAba;
	}

	public void inicializa(Configuracao configuracao) {
		this.configuracao = configuracao;

		// Components go first: setting the model below fires the listener registered there, which
		// fills the code page combo before a stored code page is selected into it.
		inicializaComponentes();
		inicializaPropriedades();
	}

	@Override
	protected void inicializaPropriedades() {

		ModeloImpressoraNaoFiscal modeloSelecionado = ModeloImpressoraNaoFiscal
				.getModelo(configuracao.getInt(BalcaoCommonAcao.IIiiIiiIIiIi("")));
		getAba().getComboModeloImpressoraNaoFiscal().setSelectedItem(modeloSelecionado);

		getAba().getComboImpressoraNaoFiscal()
				.setSelectedItem(configuracao.getString(PrinterreadyResponse.IIiiIiiIIiIi("")));

		String codigoPagina;
		// An empty or missing stored code page leaves the combo as the model listener left it.
		if (!Util.stringNullOrEmpty(codigoPagina = configuracao.getString(BalcaoCommonAcao.IIiiIiiIIiIi("")))) {
			getAba().getComboCodigoPagina().setSelectedItem(codigoPagina);
		}
		getAba().getTextEspacamento()
				.setValue(Double.parseDouble(configuracao.getString(PrinterreadyResponse.IIiiIiiIIiIi(""))));
	}

	@Override
	public void gravaPropriedades() {
		ModeloImpressoraNaoFiscal modeloSelecionado = (ModeloImpressoraNaoFiscal) getAba()
				.getComboModeloImpressoraNaoFiscal().getSelectedItem();
		configuracao.setaPropriedade(BalcaoCommonAcao.IIiiIiiIIiIi(""),
				modeloSelecionado == null ? "" : Integer.toString(modeloSelecionado.getId()));

		configuracao.setaPropriedade(PrinterreadyResponse.IIiiIiiIIiIi(""),
				(String) getAba().getComboCodigoPagina().getSelectedItem());

		configuracao.setaPropriedade(BalcaoCommonAcao.IIiiIiiIIiIi(""),
				(String) getAba().getComboImpressoraNaoFiscal().getSelectedItem());
		configuracao.setaPropriedade(PrinterreadyResponse.IIiiIiiIIiIi(""),
				getAba().getTextEspacamento().getValue().toString());
	}

	@Override
	protected void inicializaComponentes() {

		// A leading null entry lets the user choose no model, which the listener treats as
		// disabling every model-specific option.
		getAba().getComboModeloImpressoraNaoFiscal().addItem(null);
		for (ModeloImpressoraNaoFiscal modelo : ModeloImpressoraNaoFiscal.values()) {
			getAba().getComboModeloImpressoraNaoFiscal().addItem(modelo);
		}

		// The printer list is cleared before refilling, and each entry returned by getImpressoras
		// is cast to String.
		getAba().getComboImpressoraNaoFiscal().removeAllItems();
		for (Object impressora : ImpressoraNaoFiscal.getImpressoras()) {
			getAba().getComboImpressoraNaoFiscal().addItem((String) impressora);
		}

		getAba().getBtnTeste().addActionListener((ae) -> {
			try {
				// The branch may be null when neither tab has a branch number; user-facing errors
				// from the test print are shown as a message instead of propagating.
				new TesteImpressao(getAba(), getFilialConfigurada()).paginaTeste();
			} catch (UnicoMensagemUsuarioException e) {
				pdvControl.exibeMensagem(e);
			}
		});

		getAba().getBtnVariaveis().addActionListener((ae) -> {
			// The selection window receives whichever component owns keyboard focus at the moment
			// of the click.
			ControlePDVConf.invocaJanelaSelecaoVariaveis(CampoCabecalho.class,
					KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		});

		getAba().getComboModeloImpressoraNaoFiscal().addItemListener((ItemEvent ie) -> {
			ModeloImpressoraNaoFiscal modelo = (ModeloImpressoraNaoFiscal) getAba()
					.getComboModeloImpressoraNaoFiscal().getSelectedItem();

			// A model with a non-empty code page list gets a blank first option followed by its
			// codes; a model without codes, or no model, disables the combo and clears its
			// selection.
			if (modelo != null) {
				if (!Util.arrayNullOrEmpty(modelo.getCodigosPagina())) {
					getAba().getComboCodigoPagina().setEnabled(true);
					getAba().getComboCodigoPagina().removeAllItems();
					getAba().getComboCodigoPagina().addItem("");

					for (String codigoPagina : modelo.getCodigosPagina()) {
						getAba().getComboCodigoPagina().addItem(codigoPagina);
					}
				} else {
					getAba().getComboCodigoPagina().setEnabled(false);
					getAba().getComboCodigoPagina().setSelectedIndex(-1);
				}
			} else {
				getAba().getComboCodigoPagina().setEnabled(false);
				getAba().getComboCodigoPagina().setSelectedIndex(-1);
			}

			getAba().getTextEspacamento().setEnabled(modelo != null ? modelo.isSuportaConfigurarEspacoEntreLinhas() : false);
			getAba().getChkDesabilitaRestricaoTamanhoLogoTellevia().setEnabled(modelo == ModeloImpressoraNaoFiscal.TELLEVIA);
			getAba().getChkRemoverAcentos().setEnabled(modelo != ModeloImpressoraNaoFiscal.PDF);
			getAba().getChkDanfeImpressaoDireta().setEnabled(modelo == ModeloImpressoraNaoFiscal.PDF);
			// ESCPOS_32 forces logo-at-start on and locks it; other models only unlock the box and
			// keep its current state.
			if (modelo == ModeloImpressoraNaoFiscal.ESCPOS_32) {
				getAba().getChkImprimirLogoInicio().setSelected(true);
				getAba().getChkImprimirLogoInicio().setEnabled(false);
			} else {
				getAba().getChkImprimirLogoInicio().setEnabled(true);
			}
			// The display form on the digital wallet tab is visible only for PRINT_ID_TOUCH.
			abaCarteiraDigital.getFormDisplayImpressora()
							  .setVisible(modelo == ModeloImpressoraNaoFiscal.PRINT_ID_TOUCH);
		});

		getAba().getBtnSelecionaLogo().addActionListener(ae -> {
			try {
				// The chosen image is written as text into the logo field, and selection errors go
				// to the shared error handler.
				getAba().getTextLogoImpNaoFiscal()
						.setText(UtilDesktop.selecionarImagem(new String[] { BalcaoCommonAcao.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi("") }));
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		});
	}

	private Filial getFilialConfigurada() {
		// The NFC-e/SAT branch number takes precedence and the advanced tab is the fallback. For
		// example, an empty NFC-e field and "3" on the advanced tab looks up branch "3", while two
		// empty fields return null without a lookup.
		String codigoFilialSAT = abaNfce.getTextNumeroFilial().getText();
		if (Util.stringNullOrEmpty(codigoFilialSAT)) {
			codigoFilialSAT = abaAvancado.getTextNumeroFilial().getText();
		}
		if (!Util.stringNullOrEmpty(codigoFilialSAT)) {
			return FilialRN.getInstance().buscarPorCodigo(codigoFilialSAT);
		} else {
			return null;
		}
	}
}
