/*
 * Binds a fiscal-printer settings tab to a printer object and a configuration store.
 * setImpressoraFiscal empties the tab's combo boxes and fields and refills them from the printer's
 * report, non-fiscal totalizer and tax-rate maps, then selects entries by codes read from
 * configuracao. gravaPropriedades later reads the same widgets and writes them back through
 * configuracao.setaPropriedade. Button handlers send programming commands to the printer and, on
 * success, call finaliza and then setImpressoraFiscal again, so every list is rebuilt. The ecfok
 * flag decides whether any printer-derived loading and saving happens, and inicializa assigns the
 * shared fields that the other methods read.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Model.Configuracao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.PdvConf.Aba.ImpressoraFiscalAba;
import Sistema.Util.PdvConf.OpcaoComboBox;
import Sistema.View.Pdv;

import br.telnerio.commons.core.util.Util;

import tellevia.jni.FISCAL;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.SortedMap;

import javax.swing.JComboBox;

import evdemex.ModeloEcf;

/**
 * The generic parameter ties getAba() to ImpressoraFiscalAba, so every widget accessor below is
 * typed without casts.
 */
public class ControleImpressoraFiscal extends AbstractControle<ImpressoraFiscalAba>{

	/**
	 * Printer currently shown; setImpressoraFiscal replaces it. The listeners read this field at
	 * click time, so they act on the most recently set printer.
	 */
	private ImpressoraFiscal impressoraFiscal;

	/**
	 * Source of stored codes when loading and target of gravaPropriedades; only inicializa assigns
	 * it, so both fail if inicializa has not run.
	 */
	private Configuracao configuracao;

	/**
	 * Used for confirmation and message dialogs and as the argument to
	 * FinalizadorPdv.getFinalizadores.
	 */
	private PdvControl pdvControl;

	/**
	 * When false, setImpressoraFiscal skips all loading from the printer and disables the Leitura
	 * X button, and gravaPropriedades saves only the serial port.
	 */
	private boolean ecfok;

	public ControleImpressoraFiscal(ImpressoraFiscalAba aba) {
		super(aba);
	}

	/**
	 * Order matters: setImpressoraFiscal reads ecfok, configuracao and pdvControl, so the three
	 * fields are assigned before it is called, and super.inicializa runs only after the tab has
	 * been filled.
	 */
	public void inicializa(ImpressoraFiscal impressoraFiscal, boolean ecfok, Configuracao configuracao, PdvControl pdvControl) {
		this.configuracao = configuracao;
		this.pdvControl = pdvControl;
		this.ecfok = ecfok;

		setImpressoraFiscal(impressoraFiscal);

		super.inicializa();
	}

	/**
	 * Writes the tab's state back into configuracao. The serial port value is always saved;
	 * everything else only when ecfok is true, since otherwise those widgets were never filled
	 * from the printer.
	 */
	@Override
	public void gravaPropriedades() {
		configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), (String) getAba().getCmbPortaSerial().getSelectedItem());

		if (this.ecfok) {
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getListCupomVinculado());
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getListaFinalizadoresHabilitados());
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getListaFinalizadoresMeioPagamento());
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getListaFinalizadoresGaveta());
			// The four quick-finalizer slots read here use indexes 0, 1, 2 and 3 (4 & 3 = 0, 2 ^ 3
			// = 1, 1 ^ 3 = 2, -(-3) = 3), while setImpressoraFiscal passes 1, 2, 3 and 4 to
			// setFinalizadorRapido.
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getCodigoFinalizadorRapido(4 & 3));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getCodigoFinalizadorRapido(2 ^ 3));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getCodigoFinalizadorRapido(1 ^ 3));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getFinalizadorTable().getCodigoFinalizadorRapido(-(-3)));

			// Each report combo is saved through getCodigoCombo, so its value is either the
			// selected option's code as text or an empty string.
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), this.getCodigoCombo(getAba().getCmbGerencialDefault()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialConferenciaContas()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialConfiguracaoPaf()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialContasAbertas()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialCrediario()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialDav()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialFechamentoCaixa()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialIdentificacaoPaf()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialRecebimento()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialTEF()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialTransferenciaContas()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialDanfeNfce()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialComprovantePagamentoEvlarix()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialTicketRefeicao()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialValeEstacionamento()));
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialImpressaoEvlaRix()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialCopiaSangriaSuprimento()));

			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialTrocaMercadoria()));
			configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbGerencialRetiradaCheques()));

			// The same printer flag that setImpressoraFiscal checks picks the source. When the
			// printer reports indexes, the codes come from the totalizer combos; otherwise they
			// come from the free-text index fields, which setImpressoraFiscal enables in that
			// case.
			if (impressoraFiscal.isRetornaIndiceTotalizadoresNaoFiscais()) {
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbSangria()));
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbSuprimento()));
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbRecebimento()));
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbPrePago()));
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbTicketRefeicao()));
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getCodigoCombo(getAba().getCmbRepique()));
			} else {
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getTextIndiceSangria().getText());
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getTextIndiceSuprimento().getText());
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getTextIndiceRecebimento().getText());
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getTextIndicePrePago().getText());
				configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getTextIndiceTicketRefeicao().getText());
				configuracao.setaPropriedade(FISCAL.IIiiIiiIIiIi(""), getAba().getTextIndiceRepique().getText());
			}

			// The stored value is one of two strings chosen by the checkbox. On reload,
			// setImpressoraFiscal ticks the box only when the stored value reads back as the
			// integer 1.
			configuracao.setaPropriedade(ElginTefClient.IIiiIiiIIiIi(""), getAba().getChkForcaPagamentoSangria()
					.isSelected() ? FISCAL.IIiiIiiIIiIi("") : ElginTefClient.IIiiIiiIIiIi(""));
		}
	}

	@Override
	protected void inicializaComponentes() {
		// The first argument to getModelos is true only when Util.getOS() returns 0. The models
		// are appended to whatever the combo already holds.
		for (ModeloEcf modelo : ModeloEcf.getModelos(Util.getOS() == 0 ? true : false, Pdv.isDebug())) {
			getAba().getCmbModelo().addItem(modelo);
		}

		// Toggles the printer flag. The current value is read, the confirmation text picks one of
		// two fragments by that value, and the inverse is sent only if the user confirms. When
		// setHorarioVerao returns false, the printer's own error message is shown.
		getAba().getBtnHorarioVerao().addActionListener(e -> {
			final boolean horarioVerao = impressoraFiscal.isHorarioVerao();
			if (pdvControl.confirma(FISCAL.IIiiIiiIIiIi(""),
					ElginTefClient.IIiiIiiIIiIi(""),
					FISCAL.IIiiIiiIIiIi("") + (!horarioVerao ? ElginTefClient.IIiiIiiIIiIi("") : FISCAL.IIiiIiiIIiIi("")) + ElginTefClient.IIiiIiiIIiIi(""),
					false)) {
				if (impressoraFiscal.setHorarioVerao(!horarioVerao)) {
					pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""));
				} else {
					pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
				}
			}
		});

		// On failure, the error text comes from pdvControl.getImpressoraFiscal(), not from this
		// class's impressoraFiscal field.
		getAba().getBtnLeituraX().addActionListener(e -> {
			if (!impressoraFiscal.imprimeLeituraX()) {
				pdvControl.exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), pdvControl.getImpressoraFiscal()
						.getMensagemErro());
			}
		});

		// Seeds the description field from the current selection. The instanceof test also skips a
		// null selection, and the listener below keeps the field in step afterwards.
		if (getAba().getCmbProgramacaoMeiosPagamento().getSelectedItem() instanceof OpcaoComboBox) {
			OpcaoComboBox opcaoComboBox = (OpcaoComboBox) getAba().getCmbProgramacaoMeiosPagamento().getSelectedItem();
			getAba().getTextDescricaoMeioPagamento().setText(opcaoComboBox.getDescricao());
		}

		getAba().getCmbProgramacaoMeiosPagamento().addItemListener(e -> {
			if (getAba().getCmbProgramacaoMeiosPagamento().getSelectedItem() instanceof OpcaoComboBox) {
				OpcaoComboBox opcaoComboBox =
						(OpcaoComboBox) getAba().getCmbProgramacaoMeiosPagamento().getSelectedItem();
				getAba().getTextDescricaoMeioPagamento().setText(opcaoComboBox.getDescricao());
			}
		});

		// Reads the number, the selected payment option and the edited description, then asks the
		// printer to define that payment method with accents stripped by Util.removerAcentosPdv.
		getAba().getBtnProgramarMeioPagamento().addActionListener(e -> {
			final int codigo = Util.string2int(getAba().getTextMeioPagamentoNumero().getText());
			OpcaoComboBox opcaoComboBox = (OpcaoComboBox) getAba().getCmbProgramacaoMeiosPagamento()
					.getSelectedItem();
			final int valorComboBox = opcaoComboBox.getCodigo();
			// Change in cash is allowed only for option codes 2, 3 and 4 (1 ^ 3 = 2, -(-3) = 3,
			// -(-4) = 4). For example, code 1 yields false and code 3 yields true.
			boolean permiteTrocoEmEspecie = (valorComboBox == (1 ^ 3)) || (valorComboBox == -(-3)) || (valorComboBox == -(-4));
			String descricao = getAba().getTextDescricaoMeioPagamento().getText();

			// On success, the printer is finalized, the whole tab is reloaded through
			// setImpressoraFiscal, the number field is cleared and the finalizer table is
			// refreshed. On failure, the printer's error message is shown and the inputs are kept.
			if (impressoraFiscal.defineMeioPagamento(codigo, Util.removerAcentosPdv(descricao), permiteTrocoEmEspecie)) {
				impressoraFiscal.finaliza();
				setImpressoraFiscal(impressoraFiscal);

				getAba().getTextMeioPagamentoNumero().setText("");

				getAba().getFinalizadorTable().atualizar();

				pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""));
			} else {
				pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
			}
		});

		// Follows the same pattern as the payment-method button: define, finaliza, reload the tab,
		// clear both inputs and report. On failure, the inputs stay so they can be corrected.
		getAba().getBtnProgramarTotalizadorNaoFiscal().addActionListener(e -> {
			final int codigo = Util.string2int(getAba().getTextProgramacaoTotalizadorNaoFiscalNumero().getText());
			final String descricao = Util.removerAcentosPdv(getAba().getTextProgramacaoTotalizadorNaoFiscalDescricao()
					.getText());

			if (impressoraFiscal.defineTotalizadorNaoFiscal(codigo, descricao)) {
				impressoraFiscal.finaliza();
				setImpressoraFiscal(impressoraFiscal);

				getAba().getTextProgramacaoTotalizadorNaoFiscalNumero().setText("");
				getAba().getTextProgramacaoTotalizadorNaoFiscalDescricao().setText("");

				pdvControl.exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
			} else {
				pdvControl.exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
			}
		});

		// Programs a management-report slot. On success the tab is reloaded, so the report combos
		// are rebuilt from getMapaRelatoriosGerenciais and re-selected from configuracao.
		getAba().getBtnProgramarGerencial().addActionListener(e -> {
			final int codigo = Util.string2int(getAba().getTextProgramacaoGerencialNumero().getText());
			final String descricao = Util.removerAcentosPdv(getAba().getTextProgramacaoGerencialDescricao().getText());

			if (impressoraFiscal.defineRelatorioGerencial(codigo, descricao)) {
				impressoraFiscal.finaliza();
				setImpressoraFiscal(impressoraFiscal);

				getAba().getTextProgramacaoGerencialNumero().setText("");
				getAba().getTextProgramacaoGerencialDescricao().setText("");

				pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""));
			} else {
				pdvControl.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
			}
		});

		getAba().getBtnProgramarAliquota().addActionListener(e -> {
			// The rate text is parsed by Util.string2BigDecimal with 2 as its second argument
			// (-(-2) = 2). alteraT1Com0 is true only when the first entry of the tax-type combo is
			// selected.
			final BigDecimal aliquota = Util.string2BigDecimal(getAba().getTextProgramacaoTaxa().getText(), -(-2));
			final boolean alteraT1Com0 = getAba().getCmbTaxaImposto().getSelectedIndex() == 0 ? true : false;

			if (impressoraFiscal.defineAliquota(aliquota, alteraT1Com0)) {
				impressoraFiscal.finaliza();
				setImpressoraFiscal(impressoraFiscal);

				getAba().getTextProgramacaoTaxa().setText("");

				pdvControl.exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
			} else {
				pdvControl.exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
			}
		});
	}

	/**
	 * Can be called repeatedly: every combo it fills is emptied first, so a reload after
	 * programming does not duplicate entries.
	 */
	public void setImpressoraFiscal(final ImpressoraFiscal impressoraFiscal) {
		this.impressoraFiscal = impressoraFiscal;

		getAba().getCmbGerencialDefault().removeAllItems();
		getAba().getCmbGerencialConferenciaContas().removeAllItems();
		getAba().getCmbGerencialConfiguracaoPaf().removeAllItems();
		getAba().getCmbGerencialContasAbertas().removeAllItems();
		getAba().getCmbGerencialCrediario().removeAllItems();
		getAba().getCmbGerencialDav().removeAllItems();
		getAba().getCmbGerencialFechamentoCaixa().removeAllItems();
		getAba().getCmbGerencialIdentificacaoPaf().removeAllItems();
		getAba().getCmbGerencialRecebimento().removeAllItems();
		getAba().getCmbGerencialTEF().removeAllItems();
		getAba().getCmbGerencialTransferenciaContas().removeAllItems();
		getAba().getCmbGerencialDanfeNfce().removeAllItems();
		getAba().getCmbGerencialComprovantePagamentoEvlarix().removeAllItems();
		getAba().getCmbGerencialTicketRefeicao().removeAllItems();
		getAba().getCmbGerencialValeEstacionamento().removeAllItems();
		getAba().getCmbGerencialImpressaoEvlaRix().removeAllItems();
		getAba().getCmbGerencialCopiaSangriaSuprimento().removeAllItems();
		getAba().getCmbGerencialTrocaMercadoria().removeAllItems();
		getAba().getCmbGerencialRetiradaCheques().removeAllItems();

		// A placeholder with code -1 (-4 >> 2 = -1) and an empty description is added to sixteen
		// of the report combos. Because it goes into an empty combo, Swing selects it. Default,
		// TrocaMercadoria and RetiradaCheques get no placeholder, and the same instance is shared
		// by the sixteen combos.
		OpcaoComboBox nanhum = new OpcaoComboBox((-4 >> 2), "");
		getAba().getCmbGerencialConferenciaContas().addItem(nanhum);
		getAba().getCmbGerencialConfiguracaoPaf().addItem(nanhum);
		getAba().getCmbGerencialContasAbertas().addItem(nanhum);
		getAba().getCmbGerencialCrediario().addItem(nanhum);
		getAba().getCmbGerencialDav().addItem(nanhum);
		getAba().getCmbGerencialFechamentoCaixa().addItem(nanhum);
		getAba().getCmbGerencialIdentificacaoPaf().addItem(nanhum);
		getAba().getCmbGerencialRecebimento().addItem(nanhum);
		getAba().getCmbGerencialTEF().addItem(nanhum);
		getAba().getCmbGerencialTransferenciaContas().addItem(nanhum);
		getAba().getCmbGerencialDanfeNfce().addItem(nanhum);
		getAba().getCmbGerencialComprovantePagamentoEvlarix().addItem(nanhum);
		getAba().getCmbGerencialTicketRefeicao().addItem(nanhum);
		getAba().getCmbGerencialValeEstacionamento().addItem(nanhum);
		getAba().getCmbGerencialImpressaoEvlaRix().addItem(nanhum);
		getAba().getCmbGerencialCopiaSangriaSuprimento().addItem(nanhum);

		getAba().getCmbSangria().removeAllItems();
		getAba().getCmbSuprimento().removeAllItems();
		getAba().getCmbRecebimento().removeAllItems();
		getAba().getCmbPrePago().removeAllItems();
		getAba().getCmbTicketRefeicao().removeAllItems();
		getAba().getCmbRepique().removeAllItems();

		if (ecfok) {
			// One OpcaoComboBox per printer report index is created and shared by all nineteen
			// report combos, in the key order of the printer's map.
			Iterator<Integer> iterator = impressoraFiscal.getMapaRelatoriosGerenciais().keySet().iterator();
			while (iterator.hasNext()) {
				Integer indice = iterator.next();
				String descricao = (String) impressoraFiscal.getMapaRelatoriosGerenciais().get(indice);
				OpcaoComboBox opcaoComboBox = new OpcaoComboBox(indice, descricao);
				getAba().getCmbGerencialDefault().addItem(opcaoComboBox);
				getAba().getCmbGerencialConferenciaContas().addItem(opcaoComboBox);
				getAba().getCmbGerencialConfiguracaoPaf().addItem(opcaoComboBox);
				getAba().getCmbGerencialContasAbertas().addItem(opcaoComboBox);
				getAba().getCmbGerencialCrediario().addItem(opcaoComboBox);
				getAba().getCmbGerencialDav().addItem(opcaoComboBox);
				getAba().getCmbGerencialFechamentoCaixa().addItem(opcaoComboBox);
				getAba().getCmbGerencialIdentificacaoPaf().addItem(opcaoComboBox);
				getAba().getCmbGerencialRecebimento().addItem(opcaoComboBox);
				getAba().getCmbGerencialTEF().addItem(opcaoComboBox);
				getAba().getCmbGerencialTransferenciaContas().addItem(opcaoComboBox);
				getAba().getCmbGerencialDanfeNfce().addItem(opcaoComboBox);
				getAba().getCmbGerencialComprovantePagamentoEvlarix().addItem(opcaoComboBox);
				getAba().getCmbGerencialTicketRefeicao().addItem(opcaoComboBox);
				getAba().getCmbGerencialValeEstacionamento().addItem(opcaoComboBox);
				getAba().getCmbGerencialImpressaoEvlaRix().addItem(opcaoComboBox);
				getAba().getCmbGerencialCopiaSangriaSuprimento().addItem(opcaoComboBox);
				getAba().getCmbGerencialTrocaMercadoria().addItem(opcaoComboBox);
				getAba().getCmbGerencialRetiradaCheques().addItem(opcaoComboBox);
			}

			// A non-editable JComboBox selects the list item equal to the given probe, so a match
			// depends on OpcaoComboBox.equals. If nothing matches, the current selection, such as
			// the placeholder, stays. Every default passed to getInt here evaluates to 0 (2 & 5, 3
			// ^ 3, 3 >> 2, 5 >> 3 and 3 & 4 are all 0).
			getAba().getCmbGerencialDefault().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 2 & 5), ""));
			getAba().getCmbGerencialConfiguracaoPaf().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialContasAbertas().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 3 >> 2), ""));
			getAba().getCmbGerencialConferenciaContas().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialCrediario().setSelectedItem(new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialDav().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 5 >> 3), ""));
			getAba().getCmbGerencialFechamentoCaixa().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 5 >> 3), ""));
			getAba().getCmbGerencialIdentificacaoPaf().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialRecebimento().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 5 >> 3), ""));
			getAba().getCmbGerencialTEF().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 2 & 5), ""));
			getAba().getCmbGerencialTransferenciaContas().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 2 & 5), ""));
			getAba().getCmbGerencialDanfeNfce().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 & 4), ""));
			getAba().getCmbGerencialComprovantePagamentoEvlarix().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialTicketRefeicao().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 & 4), ""));
			getAba().getCmbGerencialValeEstacionamento().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 5 >> 3), ""));
			getAba().getCmbGerencialImpressaoEvlaRix().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 2 & 5), ""));
			getAba().getCmbGerencialCopiaSangriaSuprimento().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 3 ^ 3), ""));
			getAba().getCmbGerencialTrocaMercadoria().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi(""), 3 >> 2), ""));
			getAba().getCmbGerencialRetiradaCheques().setSelectedItem(
					new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi(""), 3 & 4), ""));

			// Each totalizer combo gets its own OpcaoComboBox instances, unlike the shared report
			// options above.
			iterator = impressoraFiscal.getMapaTotalizadoresNaoFiscais().keySet().iterator();
			while (iterator.hasNext()) {
				Integer indice = iterator.next();
				String descricao = (String) impressoraFiscal.getMapaTotalizadoresNaoFiscais().get(indice);
				getAba().getCmbSangria().addItem(new OpcaoComboBox(indice, descricao));
				getAba().getCmbSuprimento().addItem(new OpcaoComboBox(indice, descricao));
				getAba().getCmbRecebimento().addItem(new OpcaoComboBox(indice, descricao));
				getAba().getCmbPrePago().addItem(new OpcaoComboBox(indice, descricao));
				getAba().getCmbTicketRefeicao().addItem(new OpcaoComboBox(indice, descricao));
				getAba().getCmbRepique().addItem(new OpcaoComboBox(indice, descricao));
			}

			// With printer-reported indexes, the combos are selected from stored codes, and getInt
			// is called without a default. Otherwise the stored text goes straight into the index
			// fields.
			if (impressoraFiscal.isRetornaIndiceTotalizadoresNaoFiscais()) {
				getAba().getCmbSangria().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi("")), ""));
				getAba().getCmbSuprimento().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi("")), ""));
				getAba().getCmbRecebimento().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi("")), ""));
				getAba().getCmbPrePago().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi("")), ""));
				getAba().getCmbTicketRefeicao().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(ElginTefClient.IIiiIiiIIiIi("")), ""));
				getAba().getCmbRepique().setSelectedItem(
						new OpcaoComboBox(configuracao.getInt(FISCAL.IIiiIiiIIiIi("")), ""));
			} else {
				getAba().getTextIndiceSangria().setText(configuracao.getString(ElginTefClient.IIiiIiiIIiIi(""), ""));
				getAba().getTextIndiceSuprimento().setText(configuracao.getString(FISCAL.IIiiIiiIIiIi(""), ""));
				getAba().getTextIndiceRecebimento().setText(configuracao.getString(ElginTefClient.IIiiIiiIIiIi(""), ""));
				getAba().getTextIndicePrePago().setText(configuracao.getString(FISCAL.IIiiIiiIIiIi(""), ""));
				getAba().getTextIndiceTicketRefeicao().setText(configuracao.getString(ElginTefClient.IIiiIiiIIiIi(""), ""));
				getAba().getTextIndiceRepique().setText(configuracao.getString(FISCAL.IIiiIiiIIiIi(""), ""));
			}

			// (3 & 4) != 0 is false, so the label is disabled and then hidden.
			getAba().getLblEcfDesligada().setEnabled((3 & 4) != 0);
			getAba().getLblEcfDesligada().setVisible(false);

			// Collects only tax-rate keys that start with either of two prefixes, each followed by
			// another string. The text field is reassigned on every key, so an empty map leaves it
			// unchanged and the final text is the full list.
			SortedMap<String, ?> aliquotas = impressoraFiscal.getMapaAliquotas();
			StringBuilder sb = new StringBuilder();
			for (String aliquota : aliquotas.keySet()) {
				if (aliquota.startsWith(ElginTefClient.IIiiIiiIIiIi("")) || aliquota.startsWith(FISCAL.IIiiIiiIIiIi(""))) {
					sb.append(aliquota).append(ElginTefClient.IIiiIiiIIiIi(""));
				}
				getAba().getTextAliquotasCadastradas().setText(sb.toString());
			}

			// The label is visible exactly when the printer reports programming as disabled.
			getAba().getLblProgramacaoNaoDisponivel()
					.setVisible(!impressoraFiscal.isProgramacaoHabilitada());

			// The byte is read as bit flags. Bit 1 enables the payment number field, bit 2 the
			// report number field ((x & 2) == 2) and bit 4 the totalizer number field. For
			// example, a value of 5 enables only the payment and totalizer fields.
			byte programacaoRequerNumeros = impressoraFiscal.programacaoRequerNumeros();

			getAba().getTextMeioPagamentoNumero()
					.setEnabled((programacaoRequerNumeros & 1) == 1);
			getAba().getTextProgramacaoGerencialNumero()
					.setEnabled((programacaoRequerNumeros & -(-2)) == (1 ^ 3));
			getAba().getTextProgramacaoTotalizadorNaoFiscalNumero()
					.setEnabled((programacaoRequerNumeros & -(-4)) == -(-4));

			// The table receives the printer before its quick-finalizer slots are flagged and
			// before carregaFinalizadores runs.
			getAba().getFinalizadorTable().setImpressoraFiscal(impressoraFiscal);

			getAba().getChkForcaPagamentoSangria().setSelected(
					configuracao.getInt(FISCAL.IIiiIiiIIiIi("")) == 1);

			// Slots 1, 2, 3 and 4 (5 >> 1 = 2, -(-3) = 3, -(-4) = 4) are marked when their stored
			// integer is above 0. For example, a stored 0 leaves the slot unmarked.
			getAba().getFinalizadorTable().setFinalizadorRapido(
					1, configuracao.getInt(ElginTefClient.IIiiIiiIIiIi("")) > 0);
			getAba().getFinalizadorTable().setFinalizadorRapido(
					5 >> 1, configuracao.getInt(FISCAL.IIiiIiiIIiIi("")) > 0);
			getAba().getFinalizadorTable().setFinalizadorRapido(
					-(-3), configuracao.getInt(ElginTefClient.IIiiIiiIIiIi("")) > 0);
			getAba().getFinalizadorTable().setFinalizadorRapido(
					-(-4), configuracao.getInt(FISCAL.IIiiIiiIIiIi("")) > 0);
			getAba().getFinalizadorTable().carregaFinalizadores();

			// Without printer-reported indexes, the combos are locked and the free-text index
			// fields opened, matching the branch gravaPropriedades takes. When indexes are
			// reported, nothing here changes their enabled state.
			if (!impressoraFiscal.isRetornaIndiceTotalizadoresNaoFiscais()) {
				getAba().getCmbSangria().setEnabled(false);
				getAba().getCmbSuprimento().setEnabled(false);
				getAba().getCmbRecebimento().setEnabled(false);
				getAba().getCmbPrePago().setEnabled(false);
				getAba().getCmbTicketRefeicao().setEnabled(false);
				getAba().getCmbRepique().setEnabled(false);

				getAba().getTextIndiceSangria().setEnabled(true);
				getAba().getTextIndiceSuprimento().setEnabled(true);
				getAba().getTextIndiceRecebimento().setEnabled(true);
				getAba().getTextIndicePrePago().setEnabled(true);
				getAba().getTextIndiceTicketRefeicao().setEnabled(true);
				getAba().getTextIndiceRepique().setEnabled(true);
			}

			// Runs after the block above and overrides it for sangria and suprimento: both their
			// combos and their text fields end up disabled.
			if (impressoraFiscal.isSangriaSuprimentoInterno()) {
				getAba().getTextIndiceSangria().setEnabled(false);
				getAba().getTextIndiceSuprimento().setEnabled(false);

				getAba().getCmbSangria().setEnabled(false);
				getAba().getCmbSuprimento().setEnabled(false);
			}

			// With programming off, every programming input and button is disabled. Otherwise the
			// payment-method combo is refilled from FinalizadorPdv.getFinalizadores. Adding the
			// first item changes the selection, which the item listener, if already registered,
			// copies into the description field.
			if (!impressoraFiscal.isProgramacaoHabilitada()) {
				getAba().getBtnProgramarAliquota().setEnabled(false);
				getAba().getBtnProgramarGerencial().setEnabled(false);
				getAba().getBtnProgramarMeioPagamento().setEnabled(false);
				getAba().getBtnProgramarTotalizadorNaoFiscal().setEnabled(false);
				getAba().getTextProgramacaoGerencialDescricao().setEnabled(false);
				getAba().getTextProgramacaoGerencialNumero().setEnabled(false);
				getAba().getCmbProgramacaoMeiosPagamento().setEnabled(false);
				getAba().getTextProgramacaoTaxa().setEnabled(false);
				getAba().getTextMeioPagamentoNumero().setEnabled(false);
				getAba().getCmbTaxaImposto().setEnabled(false);
				getAba().getTextProgramacaoTotalizadorNaoFiscalNumero().setEnabled(false);
				getAba().getTextProgramacaoTotalizadorNaoFiscalDescricao().setEnabled(false);
			} else {
				getAba().getCmbProgramacaoMeiosPagamento().removeAllItems();
				for (FinalizadorPdv finalizador : FinalizadorPdv.getFinalizadores(pdvControl, true)) {
					getAba().getCmbProgramacaoMeiosPagamento().addItem(
							new OpcaoComboBox(finalizador.getCodigo(), finalizador.getNome()));
				}
			}
		} else {
			// Without a working printer, only the Leitura X button is disabled here. The combos
			// stay as cleared above, holding just the placeholder entries.
			getAba().getBtnLeituraX().setEnabled(false);
		}
	}

	/**
	 * Returns the selected option's code as text, for example "5" for code 5. It returns an empty
	 * string when nothing is selected or when Util.stringNullOrEmpty is true for the description.
	 * The combo must hold OpcaoComboBox items, since the selection is cast.
	 */
	private String getCodigoCombo(JComboBox combo) {
		OpcaoComboBox op = (OpcaoComboBox) combo.getSelectedItem();
		if (op != null && !Util.stringNullOrEmpty(op.getDescricao())) {
			return String.valueOf(op.getCodigo());
		}
		return "";
	}

	/**
	 * Returns null when the input is acceptable. A buffer size below 120 (0x7f & 0x78 = 0x78)
	 * yields a ValidacaoControle carrying two strings and the buffer field.
	 */
	@Override
	protected ValidacaoControle validar() {
		if (getAba().getTextTamanhoBuffer().getValor().intValue() < (0x7f & 0x78)) {
			return new ValidacaoControle(ElginTefClient.IIiiIiiIIiIi(""),
					FISCAL.IIiiIiiIIiIi(""),
					getAba().getTextTamanhoBuffer());
		}

		return null;
	}
}
