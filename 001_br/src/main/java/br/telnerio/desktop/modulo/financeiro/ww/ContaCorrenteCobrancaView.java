/*
 * Builds a Swing form panel for the billing settings of a ContaCorrente: remittance and return
 * file options, boleto print options, a table of carteira/espécie pairs and a table of collection
 * actions. populaCombosPeloBanco loads the Banco through BancoRN and maps its code to a
 * BancoDisponivel. It fills the carteira combo from UBoleto.getCarteiras, and the chosen carteira
 * then builds a UBoleto that fills the espécie and collection-action combos. Table edits are not
 * saved here: they are recorded in four lists that the caller reads through the public getters.
 * Each component is created lazily on its first getter call and reused after that.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoImagemUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoIdentificacaoBeneficiarioClienteUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoValidacaoArquivoRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Panel typed on ContaCorrente. The component getters each build their widget once, so a form
 * created here and the code that reads values from it work on the same instance.
 */
public class ContaCorrenteCobrancaView extends UnicoFormPanel<ContaCorrente> {

	/**
	 * New collection actions added through addItemTableAcaoCobranca. An entry is taken out again
	 * if it is excluded while it still has no id.
	 */
	private List<ContaCorrenteAcaoCobranca> listaAcoesIncluidas;
	/**
	 * Collection actions removed with the exclude button, including ones that already had an id,
	 * so the caller can remove them from storage.
	 */
	private List<ContaCorrenteAcaoCobranca> listaAcoesExcluidas;
	/**
	 * New carteiras added through addItemTableCarteira. An entry is taken out again if it is
	 * inactivated while its id is null or zero.
	 */
	private List<ContaCorrenteCarteira> listaCarteirasIncluidas;
	/**
	 * Carteiras marked inactive with the inactivate button. They stay in the table with their
	 * inactive flag set.
	 */
	private List<ContaCorrenteCarteira> listaCarteirasInativadas;

	// > Remessa e Retorno
	private UnicoTextField editNumeroVersaoLayoutArquivo;
	private UnicoTextField editNumeroVersaoLayoutLote;
	private UnicoNumberField txtSequenciaRemessa;
	/**
	 * Holds the carteira names from UBoleto.getCarteiras as plain strings. Its selection drives
	 * atualizaComboPelaCarteira.
	 */
	private UnicoAutoCompletionComboBox comboCarteira;

	private UnicoTextField editDescricaoCarteiraBoleto;

	private UnicoAutoCompletionComboBox comboEspecie;

	private UnicoTextField editCodigoAcaoCobranca;
	private UnicoTextField editCodigoInstrucaoCodificada;
	/**
	 * Filled with the CodigoMovimentoRemessa values of the current uBoleto. Its selected item's
	 * toString becomes an action's description.
	 */
	private UnicoAutoCompletionComboBox comboAcaoCobranca;
	
	/**
	 * Offers every AcaoRetornoCobrancaEscritural except LIQUIDAR, plus an empty first entry; see
	 * its getter.
	 */
	private UnicoEnumComboBox<AcaoRetornoCobrancaEscritural> comboAcaoProcessamentoRetorno;
	
	private UnicoEnumComboBox<CodificacaoArquivoRemessa> comboCodificacaoArquivoRemessa;
	private UnicoTextField txtCodigoCedente;
	private UnicoTextField txtCodigoCedenteDV;
	private UnicoTextField txtCodigoOperacao;
	private UnicoNumberField nossoNumeroSeq;
	// > Boleto
	private UnicoCheckBox checkAceite;
	private UnicoButton btnInativarCarteira;

	private UnicoButton btnExcluirAcaoCobranca;

	private UnicoButton btnOk;
	private UnicoButton btnOkAcaoCobranca;
	private UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> comboEmissaoBoleto;
	private UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> comboDistribuicaoBoleto;
	private UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> comboGeracaoNossoNumero;
	private UnicoEnumComboBox<LayoutArquivo> comboLayoutRemessa;
	private UnicoEnumComboBox<LayoutArquivo> comboLayoutRetorno;

	private UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto> comboTipoIdentificacaoBeneficiario;
	private UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto> comboTipoIdentificacaoCliente;

	private UnicoTextField editCaminhoArquivoBoleto;
	private UnicoButton botaoEscolherArquivoBoleto;

	private UnicoCheckBox checkRedimensionarImagemBoleto;

	private UnicoForm formMensagemInstrucao;
	private UnicoTextField txtInstrucao1;
	private UnicoTextField txtInstrucao2;
	private UnicoTextField txtInstrucao3;
	private UnicoTextField txtInstrucao4;

	// OUTROS
	private UnicoTextField txtLocalPagamentoBoleto;
	private UnicoTextField txtLocalPagamentoBoleto2;

	private UnicoTextField editNumeroBeneficiarioBoleto;

	/**
	 * Its data source is the list of carteiras shown, inactive ones included.
	 */
	private UnicoTable<ContaCorrenteCarteira> tableContaCorrenteCarteira;
	/**
	 * Its data source loses a row when that row is excluded, unlike the carteira table.
	 */
	private UnicoTable<ContaCorrenteAcaoCobranca> tableContaCorrenteAcaoCobranca;

	private UnicoNumberField editValorAcrescimo;
	private UnicoNumberField editDiasLimitePagamento;
	private UnicoFormPanel<?> panelBoleto;
	private UnicoForm formRemessaRetorno;
	private UnicoForm formBoleto;
	private UnicoForm formCarteira;
	private UnicoForm formAcaoCobranca;

	private UnicoEnumComboBox<LocalImpressaoInstrucaoUBoleto> comboLocalImpressaoInstrucao;
	/**
	 * Rebuilt by atualizaComboPelaCarteira from the bank code and the carteira name. It is null
	 * until a carteira is chosen with a bank loaded, and configurarComponentes does nothing while
	 * it is null.
	 */
	private UBoleto uBoleto;
	/**
	 * Set by each populaCombosPeloBanco call. When the lookup finds no bank it becomes null, and
	 * the carteira refresh then stops doing anything.
	 */
	private Banco banco;
	/**
	 * Null when no BancoDisponivel number matches the bank code. A lookup that finds no Banco
	 * returns before this is set, so the previous value stays.
	 */
	private BancoDisponivel bancoDisponivelSelecionado;

	private UnicoEnumComboBox<TipoValidacaoArquivoRetorno> comboTipoValidacaoArquivoRetorno;
	private UnicoEnumComboBox<LocalImpressaoImagemUBoleto> comboLocalImpressaoImagem;

	/**
	 * The constructor builds the whole layout at once, so every lazy getter used by initComponents
	 * has run before the panel is shown.
	 */
	public ContaCorrenteCobrancaView() {
		super();
		initComponents();
	}

	/**
	 * Sections are added in this order: remittance/return form, boleto panel, carteira panel,
	 * collection-action panel. Reordering the add calls reorders them on screen.
	 */
	private void initComponents() {
		add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getFormRemessaRetorno(), true);
		add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), this.getPanelBoleto(), true);

		// The carteira section wraps the entry form and the table with its buttons in a titled
		// sub-panel. getTableBotoesCarteira is called only here.
		UnicoFormPanel panelCarteira = new UnicoFormPanel();
		panelCarteira.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		panelCarteira.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), this.getFormCarteira(), true);
		panelCarteira.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getTableBotoesCarteira(), true);

		this.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), panelCarteira, true);

		// Same structure for collection actions: entry form above, table with the exclude button
		// below.
		UnicoFormPanel panelAcaoCobranca = new UnicoFormPanel();
		panelAcaoCobranca.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		panelAcaoCobranca.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), this.getFormAcaoCobranca(), true);
		panelAcaoCobranca.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getTableBotoesAcaoCobranca(), true);
		this.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), panelAcaoCobranca, true);
	}

	/**
	 * Each row is added through addFormComponente in a fixed order, which sets where each field
	 * appears.
	 */
	private UnicoForm getFormRemessaRetorno() {
		// The null check makes later calls return the same form, so its fields are never added
		// twice.
		if (formRemessaRetorno == null) {
			formRemessaRetorno = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formRemessaRetorno
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboLayoutRemessa(), 37, false, true,
							false);
			formRemessaRetorno
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboLayoutRetorno(), 37, false, true,
							true);
			formRemessaRetorno
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtCodigoCedente(), 20, false, true, false);
			formRemessaRetorno.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), "",
					this.getTxtCodigoCedenteDV(), 5, false, true, false);
			formRemessaRetorno
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getTxtCodigoOperacao(), 20, false, true,
							false);

			formRemessaRetorno
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getTxtSequenciaRemessa(), 20, false, true,
							true);

			formRemessaRetorno
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getEditNumeroVersaoLayoutArquivo(), 5, false, true, false);

			formRemessaRetorno
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), this
									.getEditNumeroVersaoLayoutLote(), 5, false,
							true, false);
			formRemessaRetorno
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getComboCodificacaoArquivoRemessa(), 20,
							false, true, true);

		}
		return formRemessaRetorno;
	}

	/**
	 * Groups the boleto form and the instruction-message form under one titled panel, built once.
	 */
	private UnicoFormPanel<?> getPanelBoleto() {
		if (panelBoleto == null) {
			panelBoleto = new UnicoFormPanel();
			panelBoleto.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			panelBoleto.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), this.getFormBoleto(), true);
			panelBoleto.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					this.getFormMensagemInstrucao());
		}
		return panelBoleto;
	}

	/**
	 * Boleto options form, built once. Layout combos, the nosso número fields, the emission and
	 * distribution combos, the image path with its chooser button and the resize check box all go
	 * on this form.
	 */
	private UnicoForm getFormBoleto() {
		if (this.formBoleto == null) {
			formBoleto = new UnicoForm();
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getEditNumeroBeneficiarioBoleto(), 30, false,
							true, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboTipoIdentificacaoBeneficiario(), 30,
							false, true, false);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboTipoIdentificacaoCliente(), 30,
							false, true, true);

			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getNossoNumeroSeq(), 20, false, true, false);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getCheckAceite(), 3, false, true, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboGeracaoNossoNumero(), 20, false, true,
							true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboEmissaoBoleto(), 20, false, true,
							false);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboDistribuicaoBoleto(), 20, false,
							true, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtLocalPagamentoBoleto(), 60, false, true,
							true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtLocalPagamentoBoleto2(), 60, false,
							false, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboLocalImpressaoInstrucao(), 30, false,
							true, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getEditValorAcrescimo(), 20, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getEditDiasLimitePagamento(), 20, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getComboTipoValidacaoArquivoRetorno(), 30,
							false, true, true);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getEditCaminhoArquivoBoleto(), 60, false);
			formBoleto
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getBotaoEscolherArquivoBoleto(), 20, true);

			formBoleto
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
									this.getComboLocalImpressaoImagem(), 30, false,true ,
							true);

			formBoleto
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							"",
							this.getCheckRedimensionarImagemBoleto(), 60, true);
		}
		return formBoleto;
	}

	/**
	 * FORM para Carteiras
	 * 
	 * @return
	 */
	private UnicoForm getFormCarteira() {
		// Entry form for a carteira: carteira combo, description, espécie combo and the confirm
		// button, which calls addItemTableCarteira.
		if (this.formCarteira == null) {
			this.formCarteira = new UnicoForm(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

			this.formCarteira
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getComboCarteira(), 40, false, false);
			this.formCarteira.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					this.getEditDescricaoCarteiraBoleto(), 15, false, false);

			this.formCarteira
					.addFormComponente(
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							this.getComboEspecie(), 20, false, false);
			// The confirm button is the last component, so it sits after the fields it validates.
			this.formCarteira.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", this.getBtnOk(), 5,
					false, true);
		}
		return formCarteira;

	}

	/**
	 * Entry form for a collection action: code, action combo, coded instruction, return-processing
	 * action and the confirm button, which calls addItemTableAcaoCobranca.
	 */
	private UnicoForm getFormAcaoCobranca() {
		if (this.formAcaoCobranca == null) {
			this.formAcaoCobranca = new UnicoForm(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

			this.formAcaoCobranca.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					"", this
							.getEditCodigoAcaoCobranca(), 10, false, false);

			this.formAcaoCobranca
					.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this
									.getComboAcaoCobranca(), 50, false, false);

			this.formAcaoCobranca
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
									this.getEditCodigoInstrucaoCodificada(), 10,false, false);

			this.formAcaoCobranca.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this
							.getComboAcaoProcessamentoRetorno(), 30,false, false);

			this.formAcaoCobranca.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), "", this
					.getBtnOkAcaoCobranca(), 5, false, true);
		}
		return formAcaoCobranca;
	}

	/**
	 * Not lazy: each call creates a new panel around the same table and button. initComponents is
	 * its only caller.
	 */
	private UnicoTableBotoesPanel getTableBotoesCarteira() {
		UnicoTableBotoesPanel panelTableBotoesCarteira = new UnicoTableBotoesPanel();
		panelTableBotoesCarteira
				.setTable(this.getTableContaCorrenteCarteira());
		panelTableBotoesCarteira.addBotao(this.getBtnInativarCarteira());

		return panelTableBotoesCarteira;
	}

	/**
	 * Same pattern as getTableBotoesCarteira, but for the action table and the exclude button.
	 */
	private UnicoTableBotoesPanel getTableBotoesAcaoCobranca() {
		UnicoTableBotoesPanel panelTableBotoesAcaoCobranca = new UnicoTableBotoesPanel();
		panelTableBotoesAcaoCobranca
				.setTable(this.getTableContaCorrenteAcaoCobranca());
		panelTableBotoesAcaoCobranca.addBotao(this.getBtnExcluirAcaoCobranca());

		return panelTableBotoesAcaoCobranca;
	}

	public UnicoCheckBox getCheckAceite() {
		if (checkAceite == null) {
			checkAceite = new UnicoCheckBox(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}

		return checkAceite;
	}

	public UnicoNumberField getNossoNumeroSeq() {
		if (nossoNumeroSeq == null) {
			nossoNumeroSeq = new UnicoNumberField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

		}
		return nossoNumeroSeq;
	}

	public UnicoTextField getTxtCodigoCedente() {
		if (txtCodigoCedente == null) {
			txtCodigoCedente = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtCodigoCedente;
	}

	public UnicoTextField getTxtCodigoOperacao() {
		if (txtCodigoOperacao == null) {
			txtCodigoOperacao = new UnicoTextField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// The field is created disabled, and nothing in this class enables it.
			txtCodigoOperacao.setEnabled(false);
		}
		return txtCodigoOperacao;
	}

	public UnicoTextField getTxtCodigoCedenteDV() {
		if (txtCodigoCedenteDV == null) {
			txtCodigoCedenteDV = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtCodigoCedenteDV;
	}

	public UnicoAutoCompletionComboBox getComboCarteira() {
		if (comboCarteira == null) {
			comboCarteira = new UnicoAutoCompletionComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null);
			// The listener ignores the event's state change, so every item event that leaves a
			// selection rebuilds uBoleto and refills the dependent combos.
			comboCarteira.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Skips events fired while the combo is empty, for example after
					// removeAllItems in atualizaItensComboPeloBanco.
					if (comboCarteira.getSelectedItem() != null) {
						try {
							atualizaComboPelaCarteira();
						} catch (UnicoMensagemUsuarioException e1) {
							// itemStateChanged cannot throw checked exceptions, so a
							// UnicoMensagemUsuarioException from the refresh is passed to
							// UnicoTratamentoExcecao here instead.
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			});
		}
		return comboCarteira;
	}

	public UnicoTextField getEditDescricaoCarteiraBoleto() {
		if (editDescricaoCarteiraBoleto == null) {
			editDescricaoCarteiraBoleto = new UnicoTextField(50,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return editDescricaoCarteiraBoleto;
	}

	public UnicoAutoCompletionComboBox getComboEspecie() {
		if (comboEspecie == null) {
			comboEspecie = new UnicoAutoCompletionComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null);
		}
		return comboEspecie;
	}

	/**
	 * The table is built from the column list of getColunasTableContaCorrenteCarteira. The
	 * preferred viewport of 600 by 95 pixels keeps the table short inside the form.
	 */
	public UnicoTable<ContaCorrenteCarteira> getTableContaCorrenteCarteira() {
		if (tableContaCorrenteCarteira == null) {
			tableContaCorrenteCarteira = new UnicoTable(
					this.getColunasTableContaCorrenteCarteira());
			tableContaCorrenteCarteira
					.setPreferredScrollableViewportSize(new Dimension(600,
							95));
		}
		return tableContaCorrenteCarteira;
	}

	public UnicoTable<ContaCorrenteAcaoCobranca> getTableContaCorrenteAcaoCobranca() {
		if (tableContaCorrenteAcaoCobranca == null) {
			tableContaCorrenteAcaoCobranca = new UnicoTable(
					this.getColunasTableContaCorrenteAcaoCobranca());
			tableContaCorrenteAcaoCobranca
					.setPreferredScrollableViewportSize(new Dimension(600,
							95));
		}
		return tableContaCorrenteAcaoCobranca;
	}

	/**
	 * Column definitions for the carteira table, one UnicoTableModelTwoColuna per column, in
	 * display order.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableContaCorrenteCarteira() {
		List<UnicoTableModelTwoColuna> retorno = new ArrayList<UnicoTableModelTwoColuna>();
		retorno.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
		retorno.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));

		retorno.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
		// The last column uses JIDE's BooleanCheckBoxCellRenderer, so its boolean value is shown
		// as a check box.
		retorno.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				30, new BooleanCheckBoxCellRenderer()));

		return retorno;
	}

	/**
	 * Column definitions for the collection-action table, in display order.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableContaCorrenteAcaoCobranca() {
		List<UnicoTableModelTwoColuna> retorno = new ArrayList<UnicoTableModelTwoColuna>();
		retorno.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ""));
		retorno.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
		retorno.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
		retorno.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
		return retorno;
	}

	/**
	 * The inactivate button marks the selected carteira inactive instead of removing it from the
	 * table.
	 */
	private UnicoButton getBtnInativarCarteira() {
		if (this.btnInativarCarteira == null) {
			btnInativarCarteira = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnInativarCarteira.setText(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			btnInativarCarteira.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int selectedRow;
					ContaCorrenteCarteira contaCorrenteCarteira;
					// A negative index means no row is selected, and the click then does nothing.
					if ((selectedRow = getTableContaCorrenteCarteira()
							.getSelectedRow()) > -1) {
						// The selected row index is used directly as the index into the model's
						// data source.
						if ((contaCorrenteCarteira = (ContaCorrenteCarteira) getTableContaCorrenteCarteira()
								.getModelo().getFonteDados().get(selectedRow)) != null) {
							// A carteira whose id is null or zero was added in this session, so it
							// is dropped from the included list and will not be saved as new.
							if (Util.longNullOuZero(contaCorrenteCarteira.getId())) {
								getListaCarteirasIncluidas().remove(contaCorrenteCarteira);
							}
							// The row stays visible with its flag set. addItemTableCarteira skips
							// inactive rows, so the same pair can be added again.
							contaCorrenteCarteira.setInativo(true);
						}

						// The carteira is recorded as inactivated whether or not it was new, then
						// the table is redrawn to show the flag.
						getListaCarteirasInativadas().add(contaCorrenteCarteira);
						getTableContaCorrenteCarteira().fireTableDataChanged();
					}
				}
			});
		}
		return btnInativarCarteira;
	}

	/**
	 * The exclude button removes the selected collection action from the table and records the
	 * exclusion.
	 */
	private UnicoButton getBtnExcluirAcaoCobranca() {
		if (this.btnExcluirAcaoCobranca == null) {
			btnExcluirAcaoCobranca = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnExcluirAcaoCobranca
					.setText(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			btnExcluirAcaoCobranca.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int selectedRow;
					ContaCorrenteAcaoCobranca contaCorrenteAcaoCobranca;
					if ((selectedRow = getTableContaCorrenteAcaoCobranca()
							.getSelectedRow()) > -1) {
						// Reads the action from the model's data source at the selected index,
						// before that row is removed.
						if ((contaCorrenteAcaoCobranca = (ContaCorrenteAcaoCobranca) getTableContaCorrenteAcaoCobranca()
								.getModelo().getFonteDados().get(selectedRow)) != null) {							
							// An action with a null or zero id was only added in this session, so
							// it leaves the included list.
							if (Util.longNullOuZero(contaCorrenteAcaoCobranca.getId())) {
								getListaAcoesIncluidas().remove(contaCorrenteAcaoCobranca);								
							}
						}

						// Recorded as excluded in every case. The model row is then removed by
						// index, and fireTableDataChanged redraws the table.
						getListaAcoesExcluidas().add(contaCorrenteAcaoCobranca);
						// remove da tabela
						getTableContaCorrenteAcaoCobranca().getModelo().remove(selectedRow);						
						getTableContaCorrenteAcaoCobranca().fireTableDataChanged();
					}
				}
			});
		}
		return btnExcluirAcaoCobranca;
	}

	public UnicoButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			// Clicking confirm runs the carteira validation and duplicate check in
			// addItemTableCarteira.
			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addItemTableCarteira();
				}
			});
		}
		return btnOk;
	}

	/**
	 * All three TipoEmissaoDistribuicaoBoleto combos default to CLIENTE. populaCombosPeloBanco
	 * later changes emission and nosso número generation, but not distribution.
	 */
	public UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> getComboEmissaoBoleto() {
		if (comboEmissaoBoleto == null) {
			comboEmissaoBoleto = new UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto>(
					TipoEmissaoDistribuicaoBoleto.class,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboEmissaoBoleto
					.setValorDefault(TipoEmissaoDistribuicaoBoleto.CLIENTE);
		}

		return comboEmissaoBoleto;
	}

	public UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> getComboGeracaoNossoNumero() {
		if (comboGeracaoNossoNumero == null) {
			comboGeracaoNossoNumero = new UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto>(
					TipoEmissaoDistribuicaoBoleto.class, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			comboGeracaoNossoNumero
					.setValorDefault(TipoEmissaoDistribuicaoBoleto.CLIENTE);
		}

		return comboGeracaoNossoNumero;
	}

	public UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto> getComboDistribuicaoBoleto() {
		if (comboDistribuicaoBoleto == null) {
			comboDistribuicaoBoleto = new UnicoEnumComboBox<TipoEmissaoDistribuicaoBoleto>(
					TipoEmissaoDistribuicaoBoleto.class,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboDistribuicaoBoleto
					.setValorDefault(TipoEmissaoDistribuicaoBoleto.CLIENTE);
		}

		return comboDistribuicaoBoleto;
	}

	public UnicoEnumComboBox<LayoutArquivo> getComboLayoutRemessa() {
		if (comboLayoutRemessa == null) {
			comboLayoutRemessa = new UnicoEnumComboBox<LayoutArquivo>(
					LayoutArquivo.class, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// The return-layout combo also defaults to CNAB400, but only this remittance combo has
			// a listener.
			comboLayoutRemessa.setValorDefault(LayoutArquivo.CNAB400);
			// The listener is attached after the default is set, so setting the default does not
			// run configurarComponentes. Every later item event refills the espécie list for the
			// new layout.
			comboLayoutRemessa.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configurarComponentes();
				}

			});
		}

		return comboLayoutRemessa;
	}

	/**
	 * Refills the espécie combo for the current remittance layout using the existing uBoleto. It
	 * does not rebuild uBoleto or touch the action combo.
	 */
	public void configurarComponentes() {
		// The combo is cleared first, so it ends up empty when there is no layout selected or no
		// uBoleto yet.
		getComboEspecie().removeAllItems();
		LayoutArquivo layout = (LayoutArquivo) getComboLayoutRemessa()
				.getSelectedItem();
		// populaDiferencasEntreArquivoRemessaEBoleto must run before the espécies are read, so the
		// list matches the selected layout.
		if (layout != null && uBoleto != null) {
			uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(layout);
			EspecieDocumento[] especiesDocumentoDisponiveis = uBoleto
					.getEspeciesDocumentoDisponiveis();
			// A null espécie array leaves the combo empty rather than failing.
			if (especiesDocumentoDisponiveis != null) {
				for (EspecieDocumento especie : especiesDocumentoDisponiveis) {
					getComboEspecie().addItem(especie);
				}
			}
		}
	}

	public UnicoEnumComboBox<LayoutArquivo> getComboLayoutRetorno() {
		if (comboLayoutRetorno == null) {
			comboLayoutRetorno = new UnicoEnumComboBox<LayoutArquivo>(
					LayoutArquivo.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboLayoutRetorno.setValorDefault(LayoutArquivo.CNAB400);
		}

		return comboLayoutRetorno;
	}

	public UnicoNumberField getTxtSequenciaRemessa() {
		if (txtSequenciaRemessa == null) {
			txtSequenciaRemessa = new UnicoNumberField(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}

		return txtSequenciaRemessa;
	}

	/**
	 * Facilidade para carregar, conforme o banco teremos o comportamento padão
	 * respeitando o mapeamento da RN.
	 * 
	 * @param idBanco
	 * @throws UnicoMensagemUsuarioException
	 */
	public void populaCombosPeloBanco(Long idBanco)
			throws UnicoMensagemUsuarioException {
		// Loads the Banco for idBanco and stores it in the field that atualizaComboPelaCarteira
		// reads. Call this before choosing a carteira, or the carteira refresh does nothing.
		banco = BancoRN.getInstance().buscarPorId(idBanco);

		// Unknown id: returns before any combo changes, leaving banco null.
		if (banco == null) {
			return;
		}

		// Maps the bank code to a BancoDisponivel. A null result makes atualizaItensComboPeloBanco
		// return without touching the carteira combo.
		bancoDisponivelSelecionado = getbancoDisponivelPorCodigo(banco
				.getCodigo());
		this.atualizaItensComboPeloBanco(bancoDisponivelSelecionado);

		// The emission defaults below are applied only when the transaction mode is 0. In any
		// other mode the stored choices are left as they are.
		if (this.getTransacao().getModo() == 0) {
			// When the bank code equals the fixed code compared here, emission and nosso número
			// generation both become BANCO. Any other bank gets CLIENTE for both.
			if (banco != null
					&& banco.getCodigo().compareTo(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")) == 0) {
				getComboEmissaoBoleto().setValor(
						TipoEmissaoDistribuicaoBoleto.BANCO);
				getComboGeracaoNossoNumero().setValor(
						TipoEmissaoDistribuicaoBoleto.BANCO);
			} else {
				getComboEmissaoBoleto().setValor(
						TipoEmissaoDistribuicaoBoleto.CLIENTE);
				getComboGeracaoNossoNumero().setValor(
						TipoEmissaoDistribuicaoBoleto.CLIENTE);
			}
		}

	}

	/**
	 * Scans BancoDisponivel.getBancos() in order and returns the first entry whose number equals
	 * codigo, or null when none matches. A null codigo matches nothing.
	 */
	public BancoDisponivel getbancoDisponivelPorCodigo(String codigo) {
		// The loop variable shadows the banco field, and the field is not changed here.
		for (BancoDisponivel banco : BancoDisponivel.getBancos()) {
			if (banco.getNumeroDoBanco().equals(codigo)) {
				return banco;
			}
		}

		return null;
	}

	/**
	 * Replaces the carteira list with the carteiras UBoleto knows for the bank, then refreshes the
	 * combos that depend on the carteira.
	 */
	private void atualizaItensComboPeloBanco(BancoDisponivel bancoDisponivel)
			throws UnicoMensagemUsuarioException {
		// No matching BancoDisponivel: the carteira combo keeps whatever it held before.
		if (bancoDisponivel == null) {
			return;
		}

		getComboCarteira().removeAllItems();

		// Only carteira names are stored, so atualizaComboPelaCarteira later passes the selected
		// item's toString to UBoleto.
		for (CarteiraDisponivel carteira : UBoleto.getCarteiras(bancoDisponivel)) {
			getComboCarteira().addItem(carteira.getNomeDaCarteira());
		}

		// Called directly so the espécie and action combos match whatever carteira is now
		// selected, whether or not the combo listener fired while items were added.
		atualizaComboPelaCarteira();
	}

	/**
	 * Builds a new UBoleto from the bank code and the selected carteira name, then refills the
	 * espécie and collection-action combos from it.
	 */
	private void atualizaComboPelaCarteira()
			throws UnicoMensagemUsuarioException {
		// The selected item is turned into a string, because the combo holds carteira names.
		Object objCarteira = null;
		if (getComboCarteira().getSelectedItem() != null) {
			objCarteira = getComboCarteira().getSelectedItem();
		}

		String nomeCarteira = null;
		if (objCarteira != null) {
			nomeCarteira = objCarteira.toString();
		}

		// With no carteira name or no banco, nothing changes: uBoleto and both combos keep their
		// previous contents.
		if (!Util.stringNullOrEmpty(nomeCarteira) && banco != null) {
			uBoleto = new UBoleto(banco.getCodigo(), nomeCarteira);
			// Applies the remittance layout selected now, so the espécies match it, just as
			// configurarComponentes does after a layout change.
			uBoleto
					.populaDiferencasEntreArquivoRemessaEBoleto((LayoutArquivo) getComboLayoutRemessa()
							.getSelectedItem());

			if (uBoleto != null) {

				// Both dependent combos are cleared before refilling, so items from the previous
				// carteira never stay behind.
				this.getComboEspecie().removeAllItems();

				EspecieDocumento[] especiesDocumentoDisponiveis = uBoleto
						.getEspeciesDocumentoDisponiveis();

				for (EspecieDocumento especie : especiesDocumentoDisponiveis) {
					getComboEspecie().addItem(especie);
				}

				// Collection actions are added as CodigoMovimentoRemessa values.
				// addItemTableAcaoCobranca later uses their toString as the description.
				this.getComboAcaoCobranca().removeAllItems();

				for (CodigoMovimentoRemessa acao : uBoleto
						.getAcoesCobrancaDisponiveis()) {
					getComboAcaoCobranca().addItem(acao);
				}

			}

		}

	}

	/**
	 * Validates the carteira form, rejects duplicates and appends a new ContaCorrenteCarteira to
	 * both the table and the included list.
	 */
	private void addItemTableCarteira() {
		// A carteira and an espécie are both required. Each missing one shows a warning and stops
		// here.
		if (getComboCarteira().getSelectedItem() == null) {
			MensagemSistema
					.showMensagemAtencao(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			return;
		}

		if (getComboEspecie().getSelectedItem() == null) {
			MensagemSistema
					.showMensagemAtencao(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			return;
		}

		// Both values are compared and stored as strings, the carteira name and the espécie's
		// toString.
		String carteira = getComboCarteira().getSelectedItem().toString();
		String especie = getComboEspecie().getSelectedItem().toString();

		// Duplicate rule: an active row with the same carteira and espécie blocks the add.
		// Example: rows (A, B, inactive) and (A, C, active); adding (A, B) passes and adding (A,
		// C) is refused.
		for (ContaCorrenteCarteira carteira2 : getTableContaCorrenteCarteira().getFonteDados()) {
			if (carteira2.getCarteira().equals(carteira)
					&& carteira2.getEspecie().equals(especie)
					&& !carteira2.isInativo()) {
				MensagemSistema
						.showMensagemAtencao(
								ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
								EstacionamentoPdvConfForm.IIiiIiiiiIIii("")
										+ carteira
										+ ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")
										+ especie
										+ EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
				return;
			}
		}

		// The form fields are not cleared after adding, unlike the collection-action form.
		ContaCorrenteCarteira dto = new ContaCorrenteCarteira(carteira,
				especie);
		dto.setDescricaoCarteiraBoleto(this.getEditDescricaoCarteiraBoleto().getValorString());

		// The new object goes into both the included list and the table's data source, so
		// inactivating or saving works on the same instance.
		getListaCarteirasIncluidas().add(dto);
		getTableContaCorrenteCarteira().getFonteDados().add(dto);
		getTableContaCorrenteCarteira().fireTableDataChanged();
	}

	/**
	 * Validates the collection-action form, rejects duplicates, appends the action and then resets
	 * the code fields for the next entry.
	 */
	private void addItemTableAcaoCobranca() {
		// A code is required first, then a selected action. Each check shows a warning and stops.
		if (Util.stringNullOrEmpty(getEditCodigoAcaoCobranca().getValorString())) {
			MensagemSistema
					.showMensagemAtencao(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			return;
		}
		
		if (getComboAcaoCobranca().getSelectedItem() == null) {
			MensagemSistema
					.showMensagemAtencao(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			return;
		}

		String codigoAcaoCobranca = this.getEditCodigoAcaoCobranca().getValorString();
		String descricaoAcaoCobranca = getComboAcaoCobranca().getSelectedItem().toString();
		// Stores the text of the selected return action. The combo's empty first entry allows no
		// return action to be chosen.
		String acaoProcessamentoRetorno = getComboAcaoProcessamentoRetorno().getTextoSelecionado();
		String instrucaoCodificada =  getEditCodigoInstrucaoCodificada().getValorString();

		// Duplicate rule: same code and same description, and either no coded instruction given or
		// the same instruction. Example: row (01, X, 05); adding (01, X, 05) is refused and (01,
		// X, 06) is accepted.
		for (ContaCorrenteAcaoCobranca dto : getTableContaCorrenteAcaoCobranca().getFonteDados()) {
			if (dto.getCodigoAcaoCobranca().equals(codigoAcaoCobranca)
					&& dto.getDescricaoAcaoCobranca().equals(descricaoAcaoCobranca)
					&& (instrucaoCodificada == null
						|| dto.getInstrucaoCodificada().equals(instrucaoCodificada))) {
				MensagemSistema
						.showMensagemAtencao(
								ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
								EstacionamentoPdvConfForm.IIiiIiiiiIIii("")
										+ codigoAcaoCobranca
										+ ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")
										+ descricaoAcaoCobranca
										+ (Util.stringNullOrEmpty(instrucaoCodificada) 
												? ""
												: EstacionamentoPdvConfForm.IIiiIiiiiIIii("") +  instrucaoCodificada)
										+ ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
				return;
			}
		}

		// The new action has no id, which the exclude button relies on to drop it from the
		// included list.
		ContaCorrenteAcaoCobranca dto = new ContaCorrenteAcaoCobranca();
		dto.setCodigoAcaoCobranca(codigoAcaoCobranca);
		dto.setDescricaoAcaoCobranca(descricaoAcaoCobranca);
		dto.setAcaoProcessamentoRetorno(acaoProcessamentoRetorno);
		dto.setInstrucaoCodificada(instrucaoCodificada);
		
		// Added to the included list and to the table's data source, then the table is redrawn.
		getListaAcoesIncluidas().add(dto);
		getTableContaCorrenteAcaoCobranca().getFonteDados().add(dto);
		getTableContaCorrenteAcaoCobranca().fireTableDataChanged();
		// Clearing code and instruction and moving focus back to the code field speeds up entering
		// several actions. The two combos keep their selection.
		getEditCodigoAcaoCobranca().setValor(null);
		getEditCodigoInstrucaoCodificada().setValor(null);
		getEditCodigoAcaoCobranca().grabFocus();
	}

	/**
	 * Plain text field, built once, placed on the boleto form.
	 */
	public UnicoTextField getTxtLocalPagamentoBoleto() {
		if (txtLocalPagamentoBoleto == null) {
			txtLocalPagamentoBoleto = new UnicoTextField(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtLocalPagamentoBoleto;
	}

	public UnicoTextField getTxtLocalPagamentoBoleto2() {
		if (txtLocalPagamentoBoleto2 == null) {
			txtLocalPagamentoBoleto2 = new UnicoTextField(255,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return txtLocalPagamentoBoleto2;
	}

	/**
	 * Four instruction fields in a single column, built once and shown under the boleto form in
	 * panelBoleto.
	 */
	private UnicoForm getFormMensagemInstrucao() {
		if (formMensagemInstrucao == null) {
			formMensagemInstrucao = new UnicoForm(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formMensagemInstrucao
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtInstrucao1(), 50, false, true, true);
			formMensagemInstrucao
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtInstrucao2(), 50, false, true, true);
			formMensagemInstrucao
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtInstrucao3(), 50, false, true, true);
			formMensagemInstrucao
					.addFormComponente(
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
							this.getTxtInstrucao4(), 50, false, true, true);
		}
		return formMensagemInstrucao;
	}

	public UnicoTextField getTxtInstrucao1() {
		if (txtInstrucao1 == null) {
			txtInstrucao1 = new UnicoTextField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return txtInstrucao1;
	}

	public UnicoTextField getTxtInstrucao2() {
		if (txtInstrucao2 == null) {
			txtInstrucao2 = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtInstrucao2;
	}

	public UnicoTextField getTxtInstrucao3() {
		if (txtInstrucao3 == null) {
			txtInstrucao3 = new UnicoTextField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return txtInstrucao3;
	}

	public UnicoTextField getTxtInstrucao4() {
		if (txtInstrucao4 == null) {
			txtInstrucao4 = new UnicoTextField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtInstrucao4;
	}

	public UnicoTextField getEditCaminhoArquivoBoleto() {
		if (editCaminhoArquivoBoleto == null) {
			editCaminhoArquivoBoleto = new UnicoTextField(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}

		return editCaminhoArquivoBoleto;
	}

	/**
	 * Button that opens a file chooser and writes the chosen file's absolute path into the image
	 * path field.
	 */
	public UnicoButton getBotaoEscolherArquivoBoleto() {

		if (botaoEscolherArquivoBoleto == null) {
			botaoEscolherArquivoBoleto = new UnicoButton(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherArquivoBoleto.setText(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// Not focusable, so clicking it does not pull focus from the form fields.
			botaoEscolherArquivoBoleto.setFocusable(false);
			botaoEscolherArquivoBoleto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new chooser is made on each click. Only files can be chosen, and only the
					// listed extensions are offered, because the accept-all filter is turned off.
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

					chooser
							.setFileFilter(new FileNameExtensionFilter(
									ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
									new String[] { EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
											ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
											EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
											ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
											EstacionamentoPdvConfForm.IIiiIiiiiIIii("") }));
					chooser.setAcceptAllFileFilterUsed(false);

					// Starts in the current path when one is set. JFileChooser uses the parent
					// directory when given a file, so a stored image path opens in its folder.
					if (!Util.stringNullOrEmpty(getEditCaminhoArquivoBoleto()
							.getValorString())) {
						chooser.setCurrentDirectory(new File(
								getEditCaminhoArquivoBoleto().getValorString()));
					}

					// The dialog has no parent component. It blocks until the user approves or
					// cancels.
					int returnVal = chooser.showOpenDialog(null);

					// Only an approved choice changes the field. A cancel or error keeps the
					// previous path.
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						getEditCaminhoArquivoBoleto().setValor(
								chooser.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return botaoEscolherArquivoBoleto;
	}

	public UnicoCheckBox getCheckRedimensionarImagemBoleto() {
		if (checkRedimensionarImagemBoleto == null) {
			checkRedimensionarImagemBoleto = new UnicoCheckBox(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return checkRedimensionarImagemBoleto;
	}

	public UnicoEnumComboBox<TipoValidacaoArquivoRetorno> getComboTipoValidacaoArquivoRetorno() {
		if (comboTipoValidacaoArquivoRetorno == null) {
			comboTipoValidacaoArquivoRetorno = new UnicoEnumComboBox<TipoValidacaoArquivoRetorno>(
					TipoValidacaoArquivoRetorno.class, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return comboTipoValidacaoArquivoRetorno;
	}

	public UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto> getComboTipoIdentificacaoBeneficiario() {
		if (comboTipoIdentificacaoBeneficiario == null) {
			comboTipoIdentificacaoBeneficiario = new UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto>(
					TipoIdentificacaoBeneficiarioClienteUBoleto.class,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return comboTipoIdentificacaoBeneficiario;
	}

	public UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto> getComboTipoIdentificacaoCliente() {
		if (comboTipoIdentificacaoCliente == null) {
			comboTipoIdentificacaoCliente = new UnicoEnumComboBox<TipoIdentificacaoBeneficiarioClienteUBoleto>(
					TipoIdentificacaoBeneficiarioClienteUBoleto.class,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return comboTipoIdentificacaoCliente;
	}

	public UnicoTextField getEditCodigoAcaoCobranca() {
		if (editCodigoAcaoCobranca == null) {
			editCodigoAcaoCobranca = new UnicoTextField(2,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return editCodigoAcaoCobranca;
	}
	
	public UnicoTextField getEditCodigoInstrucaoCodificada() {
		if (editCodigoInstrucaoCodificada == null) {
			editCodigoInstrucaoCodificada = new UnicoTextField(2,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return editCodigoInstrucaoCodificada;
	}

	public UnicoAutoCompletionComboBox getComboAcaoCobranca() {
		if (comboAcaoCobranca == null) {
			comboAcaoCobranca = new UnicoAutoCompletionComboBox(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null);
		}
		return comboAcaoCobranca;
	}

	/**
	 * Lists the return-processing actions for a collection action.
	 */
	public UnicoEnumComboBox<AcaoRetornoCobrancaEscritural> getComboAcaoProcessamentoRetorno() {
		if (comboAcaoProcessamentoRetorno == null) {
			comboAcaoProcessamentoRetorno = new UnicoEnumComboBox<AcaoRetornoCobrancaEscritural>(
					AcaoRetornoCobrancaEscritural.class, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// LIQUIDAR is removed, so it can never be assigned to a collection action here.
			comboAcaoProcessamentoRetorno.removeItem(AcaoRetornoCobrancaEscritural.LIQUIDAR);
			// A null first item lets the user choose no return action. getTextoSelecionado then
			// reads that entry.
			comboAcaoProcessamentoRetorno.insertItemAt(null, 0);
		}
		return comboAcaoProcessamentoRetorno;
	}

	/**
	 * Clicking confirm runs addItemTableAcaoCobranca.
	 */
	public UnicoButton getBtnOkAcaoCobranca() {
		if (btnOkAcaoCobranca == null) {
			btnOkAcaoCobranca = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnOkAcaoCobranca.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					addItemTableAcaoCobranca();
				}
			});
		}
		return btnOkAcaoCobranca;
	}

	public UnicoEnumComboBox<LocalImpressaoInstrucaoUBoleto> getComboLocalImpressaoInstrucao() {
		if (comboLocalImpressaoInstrucao == null) {
			comboLocalImpressaoInstrucao = new UnicoEnumComboBox<LocalImpressaoInstrucaoUBoleto>(
					LocalImpressaoInstrucaoUBoleto.class,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return comboLocalImpressaoInstrucao;
	}

	public UnicoTextField getEditNumeroBeneficiarioBoleto() {
		if (editNumeroBeneficiarioBoleto == null) {
			editNumeroBeneficiarioBoleto = new UnicoTextField(
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return editNumeroBeneficiarioBoleto;
	}

	/**
	 * The four change lists are created on first use and never reset in this class. They collect
	 * changes for as long as this panel lives, unless the caller clears them.
	 */
	public List<ContaCorrenteAcaoCobranca> getListaAcoesIncluidas() {
		if (listaAcoesIncluidas == null) {
			listaAcoesIncluidas = new ArrayList<ContaCorrenteAcaoCobranca>();
		}
		return listaAcoesIncluidas;
	}

	/**
	 * Holds excluded actions; filled only by the exclude button.
	 */
	public List<ContaCorrenteAcaoCobranca> getListaAcoesExcluidas() {
		if (listaAcoesExcluidas == null) {
			listaAcoesExcluidas = new ArrayList<ContaCorrenteAcaoCobranca>();
		}
		return listaAcoesExcluidas;
	}

	/**
	 * Holds new carteiras; filled by addItemTableCarteira and trimmed by the inactivate button.
	 */
	public List<ContaCorrenteCarteira> getListaCarteirasIncluidas() {
		if (listaCarteirasIncluidas == null) {
			listaCarteirasIncluidas = new ArrayList<ContaCorrenteCarteira>();
		}
		return listaCarteirasIncluidas;
	}

	/**
	 * Holds inactivated carteiras; filled only by the inactivate button.
	 */
	public List<ContaCorrenteCarteira> getListaCarteirasInativadas() {
		if (listaCarteirasInativadas == null) {
			listaCarteirasInativadas = new ArrayList<ContaCorrenteCarteira>();
		}
		return listaCarteirasInativadas;
	}

	public UnicoTextField getEditNumeroVersaoLayoutArquivo() {
		if (editNumeroVersaoLayoutArquivo == null) {
			editNumeroVersaoLayoutArquivo = new UnicoTextField(3,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return editNumeroVersaoLayoutArquivo;
	}

	public UnicoTextField getEditNumeroVersaoLayoutLote() {
		if (editNumeroVersaoLayoutLote == null) {
			editNumeroVersaoLayoutLote = new UnicoTextField(3,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return editNumeroVersaoLayoutLote;
	}

	public UnicoNumberField getEditValorAcrescimo() {
		if(editValorAcrescimo == null){
			editValorAcrescimo = new UnicoNumberField(10, 2, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return editValorAcrescimo;
	}

	public UnicoNumberField getEditDiasLimitePagamento() {
		if(editDiasLimitePagamento == null){
			editDiasLimitePagamento = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return editDiasLimitePagamento;
	}

	public UnicoEnumComboBox<CodificacaoArquivoRemessa> getComboCodificacaoArquivoRemessa() {
		if (comboCodificacaoArquivoRemessa == null) {
			comboCodificacaoArquivoRemessa = new UnicoEnumComboBox<CodificacaoArquivoRemessa>(
					CodificacaoArquivoRemessa.class,
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return comboCodificacaoArquivoRemessa;
	}

	/**
	 * Null until populaCombosPeloBanco finds a BancoDisponivel for the loaded bank's code.
	 */
	public BancoDisponivel getBancoDisponivelSelecionado() {
		return bancoDisponivelSelecionado;
	}

	/**
	 * Enum combo with no default set, placed on the boleto form next to the image path.
	 */
	public UnicoEnumComboBox<LocalImpressaoImagemUBoleto> getComboLocalImpressaoImagem() {
		if(comboLocalImpressaoImagem == null){
			comboLocalImpressaoImagem = new UnicoEnumComboBox<LocalImpressaoImagemUBoleto>(
					LocalImpressaoImagemUBoleto.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return comboLocalImpressaoImagem;
	}

}
