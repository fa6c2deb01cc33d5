/*
 * Builds the tabbed editing panel for a ParametroSpedPisCofins record. The constructor runs
 * initComponents, which pulls each component through a getter and places it on an UnicoForm
 * section, one section per tab. Each getter creates its component on the first call and stores it
 * in a field, so the layout and any later caller share one instance. Two item listeners link
 * fields: the natureza PJ combo drives the cooperative-type combo, and the block P checkbox drives
 * the contribuição previdenciária prompt. The accounting-account tab exists only when its licensed
 * feature is active; its prompts look up the accounting exercise for the current session and
 * company when they are created.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ParametroSpedPisCofins;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessoReferenciadoRN;
import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.IndicadorApropriacaoCredito;
import br.telnerio.commons.sped.contribuicoes.IndicadorAtividadePreponderante;
import br.telnerio.commons.sped.contribuicoes.IndicadorEscrituracaoLucroPresumido;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaPJ;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaRetencaoFonte;
import br.telnerio.commons.sped.contribuicoes.IndicadorTipoContribuicao;
import br.telnerio.commons.sped.contribuicoes.IndicadorTipoSociedadeCooperativa;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldBaseCalculoCredito;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoPrevidenciaria;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Form panel typed to ParametroSpedPisCofins. Every field below holds a UI component that stays
 * null until its getter first runs, so code in this class reaches components through the getters,
 * except the block P listener, which reads its prompt field directly.
 */
public class ParametroSpedPisCofinsView extends UnicoFormPanel<ParametroSpedPisCofins> {

	/**
	 * Enum combos for the first tab. Only the apropriação crédito, tipo contribuição, escrituração
	 * and tipo cooperativa combos get a leading null entry in their getters; the atividade,
	 * natureza PJ and incidência combos offer only enum constants.
	 */
	private UnicoEnumComboBox<IndicadorAtividadePreponderante> comboAtividadePrepoderante;
	private UnicoEnumComboBox<IndicadorNaturezaPJ> comboNaturezaPJ;
	private UnicoEnumComboBox<IndicadorIncidenciaTributaria> comboIncidenciaTributaria;
	private UnicoEnumComboBox<IndicadorApropriacaoCredito> comboApropriacaoCredito;
	private UnicoEnumComboBox<IndicadorTipoContribuicao> comboTipoContribuicao;	
	private UnicoEnumComboBox<IndicadorEscrituracaoLucroPresumido> comboIndicadorEscrituracao;
	/**
	 * Enabled and made mandatory only while comboNaturezaPJ holds SOCIEDADE_COOPERATIVA; see the
	 * listener in getComboNaturezaPJ.
	 */
	private UnicoEnumComboBox<IndicadorTipoSociedadeCooperativa> comboTipoCooperativa;
	/**
	 * CFOP fields, each built by its getter with the numeric argument 4 and placed on the first
	 * tab through the longer addFormComponente overload.
	 */
	private UnicoTextField editCfopVenda;
	private UnicoTextField editCfopVendaST;
	private UnicoTextField editCfopVendaServico;
	private UnicoTextField editCfopFabricacaoPropria;
	private UnicoTextField editCfopFabricacaoPropriaST;

	/*Credito PIS/COFINS*/
	private UnicoTextField editDescricaoOutrosCreditos;
	/**
	 * Driven by checkGeraBlocoP: the checkbox listener enables it, or disables it and nulls both
	 * its id and object values. The listener uses this field directly, so it must be assigned
	 * before the checkbox state changes.
	 */
	private UnicoPromptTextFieldContribuicaoPrevidenciaria comboContribuicaoPrevidenciaria;
	/**
	 * Checkbox whose item listener controls comboContribuicaoPrevidenciaria.
	 */
	private UnicoCheckBox checkGeraBlocoP;
	/**
	 * Base-calculation prompts for the second tab; each is laid out as two entries, the prompt
	 * itself followed by its getTextDisplay() companion.
	 */
	private UnicoPromptTextFieldBaseCalculoCredito editBaseEnergia;
	private UnicoPromptTextFieldBaseCalculoCredito editBaseAgua;
	private UnicoPromptTextFieldBaseCalculoCredito editBaseGas;
	private UnicoPromptTextFieldBaseCalculoCredito editBaseFrete;
	private UnicoPromptTextFieldBaseCalculoCredito editBaseComunicacao;
	private UnicoPromptTextFieldBaseCalculoCredito editBaseTelecomunicacao;
	/**
	 * Offers only enum constants, with no null entry added.
	 */
	private UnicoEnumComboBox<IndicadorNaturezaRetencaoFonte> comboRetencaoFonte;
	/**
	 * Built with a different UnicoEnumComboBox constructor overload from the other combos, one
	 * that takes an extra boolean.
	 */
	private UnicoEnumComboBox<CodigoAjusteContribuicaoCredito> comboCodigoAjusteM200Devolucao;
	private UnicoTextField editCodigoReceitaRetencaoPisCofins;
	private UnicoCheckBox checkEnviarPisCofinsDevolucaoCompraAjuste;
	private UnicoCheckBox checkEnviarCst49DevolucaoCompraNaoTrib;
	private UnicoCheckBox checkFormatarNumeroSerieC100;
	private UnicoCheckBox checkEscriturarNomeDescComp0200;
	
	/**
	 * Account prompts for the conditional accounting tab. When the feature is inactive,
	 * initComponents never calls their getters, so these fields stay null unless some other caller
	 * asks for them.
	 */
	private UnicoPromptTextFieldContaContabil editContaContabilEcf;
	private UnicoPromptTextFieldContaContabil editContaContabilConhecimentoEntrada;
	private UnicoPromptTextFieldContaContabil editContaContabilM400;
	private UnicoPromptTextFieldContaContabil editContaContabilM800;
	private UnicoPromptTextFieldContaContabil editContaContabilP100;
	private UnicoPromptTextFieldContaContabil editContaContabilM225M625Red;

	/**
	 * Auto-completion combo whose lookups go through the ProcessoReferenciadoRN instance set in
	 * its getter.
	 */
	private UnicoAutoCompletionComboBox comboProcessoReferenciadoRedPisCofins;

	/**
	 * Shown only on the conditional accounting tab, after the six account prompts.
	 */
	private UnicoEnumComboBox<TipoCodigoContaContabilSPED> comboTipoCodigoConta;
	
	/**
	 * Checkboxes for the last tab. That tab is always built, whatever the feature check decides.
	 */
	private UnicoCheckBox checkNaoEscriturarICMSDescontoC170;
	private UnicoCheckBox checkNaoEscriturarICMSDescontoC175;
	private UnicoCheckBox checkNaoEscriturarICMSDescC870C880;
	private UnicoCheckBox checkAbaterICMSPisCofinsConhecEnt;
	
	
	/**
	 * Creates the panel and lays it out at once. Once construction returns, every component used
	 * by the always-present tabs exists.
	 */
	public ParametroSpedPisCofinsView() {
		super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
		// Must run after super so the panel's tab and form machinery is ready before forms are
		// added to it.
		initComponents();
	}

	/**
	 * Lays out the panel in a fixed sequence. The first form is added directly. Each later section
	 * opens a tab with addNovaTab, builds a fresh UnicoForm and passes it to add. packAllForms
	 * runs last. Reordering these calls changes which tab a form lands in.
	 */
	private void initComponents() {

		setTitulo("");
		// One local variable is reused. It is reassigned to a new UnicoForm before each section,
		// so no rows leak between tabs.
		UnicoForm form = null;

		form = new UnicoForm();

		// First-tab rows. Each getter call here creates its component, so the natureza PJ combo's
		// listener is attached before the cooperative combo row is added on the next call.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboAtividadePrepoderante(), 50, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboNaturezaPJ(), 50, true);			
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboTipoCooperativa(), 50, true);		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboIncidenciaTributaria(), 50, true);		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboApropriacaoCredito(), 50, true);		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboTipoContribuicao(), 50, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboIndicadorEscrituracao(), 50, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditDescricaoOutrosCreditos(), 50, true);

		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboRetencaoFonte(), 50, true);		
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboCodigoAjusteM200Devolucao(), 50, true);		
		
		// The código receita field uses the short numeric argument 8, like the CFOP rows, but goes
		// through the shorter overload used by the combo rows.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
				   getEditCodigoReceitaRetencaoPisCofins(), 8, true);
		
		// CFOP rows use the addFormComponente overload with an extra trailing boolean. The code
		// shows no further difference between the two overloads.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditCfopVenda(), 8, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditCfopFabricacaoPropria(), 8, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditCfopFabricacaoPropriaST(), 8, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
				   getEditCfopVendaServico(), 8, false, true);
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
				   getEditCfopVendaST(), 8, false, true);
		
		
		// Checkbox rows pass an empty second text, unlike the combo rows, which pass two computed
		// texts.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
				   getCheckEnviarPisCofinsDevolucaoCompraAjuste(), 80, true);

		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "",
				   getCheckEnviarCst49DevolucaoCompraNaoTrib(), 80, true);
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
				   getCheckFormatarNumeroSerieC100(), 80, false, true);
		
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "",
				   getCheckEscriturarNomeDescComp0200(), 150, false, true);

		// The block P checkbox row is added before the contribuição previdenciária prompt is
		// created on the next call. Its listener only fires on a later state change, and by then
		// the prompt field has been assigned.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
				   getCheckGeraBlocoP(), 15, true);
		
		// The prompt and its text display are two consecutive rows: first the prompt with two
		// texts, then its getTextDisplay() with a null second text.
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							   getComboContribuicaoPrevidenciaria(), 14, false);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
				   getComboContribuicaoPrevidenciaria().getTextDisplay(), 36, false, true);

		// The first form is added before any addNovaTab call.
		add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
		
		// Opens the second tab, which holds the six base-calculation prompt pairs.
		addNovaTab(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		
		form = new UnicoForm();
		// Each base prompt is followed by its getTextDisplay() companion. The numeric arguments
		// are 12 for the prompt and 45 for the companion in all six pairs.
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							   getEditBaseEnergia(), 12, false);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
							   getEditBaseEnergia().getTextDisplay(), 45, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditBaseAgua(), 12, false);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
							   getEditBaseAgua().getTextDisplay(), 45, false, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							   getEditBaseGas(), 12, false);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
							   getEditBaseGas().getTextDisplay(), 45, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditBaseFrete(), 12, false);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
							   getEditBaseFrete().getTextDisplay(), 45, false, true);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							   getEditBaseComunicacao(), 12, false);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
							   getEditBaseComunicacao().getTextDisplay(), 45, false, true);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getEditBaseTelecomunicacao(), 12, false);
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
							   getEditBaseTelecomunicacao().getTextDisplay(), 45, false, true);

		// Adds the base-calculation form to the tab opened just above.
		add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form, true);

		// Licence check. When SPED_CONTRIBUICOES_CONTA_CONTABIL is inactive, this whole tab is
		// skipped and none of the seven components in the block are created here.
		if ( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL) ) {
			addNovaTab(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
			
			form = new UnicoForm();
			// Each account prompt getter performs its own accounting-exercise lookup, so building
			// this tab runs six lookups in a row.
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
								   getEditContaContabilEcf(), 20, false);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
								   getEditContaContabilEcf().getTextDisplay(), 35, false, true);
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
								   getEditContaContabilConhecimentoEntrada(), 20, false, false);
			// This companion row uses an overload with one more boolean than the other companion
			// rows.
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
					   getEditContaContabilConhecimentoEntrada().getTextDisplay(), 35, false, false, true);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
								   getEditContaContabilM400(), 20, false);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
					   getEditContaContabilM400().getTextDisplay(), 35, false, true);
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					   getEditContaContabilM800(), 20, false);
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
					   getEditContaContabilM800().getTextDisplay(), 35, false, true);
			
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
					   getEditContaContabilP100(), 20, false);
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null,
					   getEditContaContabilP100().getTextDisplay(), 35, false, true);
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					   getEditContaContabilM225M625Red(), 20, false);
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
					   getEditContaContabilM225M625Red().getTextDisplay(), 35, false, true);
			
			// The tipo código conta combo is the last row of the accounting tab and uses the
			// longer overload.
			form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
							   getComboTipoCodigoConta(), 40, false, true);
			
			// Adds the accounting form only inside the licence branch, so the tab count depends on
			// the feature flag.
			add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
		}
		
		// Opens the last tab, which is built whether or not the accounting tab was.
		addNovaTab(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		
		form = new UnicoForm();
		
		// The processo referenciado combo is created here on first use, together with its business
		// rule object.
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
				 getComboProcessoReferenciadoRedPisCofins(), 36, true);
		
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "",
   		   getCheckNaoEscriturarICMSDescontoC170(), 150, true);
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
		   getCheckNaoEscriturarICMSDescontoC175(), 150, true);

		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "",
				   getCheckNaoEscriturarICMSDescC870C880(), 150, true);
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
				  getCheckAbaterICMSPisCofinsConhecEnt(), 150, true);
		
		add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form, true);
		
		// Runs once, after every form has been added, so that it covers every section including
		// the optional one.
		packAllForms();
	}
	
	/**
	 * @return the editCodigoReceitaRetencaoPisCofins
	 */
	public UnicoTextField getEditCodigoReceitaRetencaoPisCofins() {
		// Lazy creation, shared by initComponents and any outside caller; the same instance is
		// returned every time.
		if (editCodigoReceitaRetencaoPisCofins == null) {
			editCodigoReceitaRetencaoPisCofins = new UnicoTextField(4, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editCodigoReceitaRetencaoPisCofins;
	}

	/**
	 * @return the comboRetencaoFonte
	 */
	public UnicoEnumComboBox<IndicadorNaturezaRetencaoFonte> getComboRetencaoFonte() {
		// Created with a computed text but without a leading null entry, so the combo offers only
		// enum constants.
		if (comboRetencaoFonte == null) {
			comboRetencaoFonte = new UnicoEnumComboBox<IndicadorNaturezaRetencaoFonte>(IndicadorNaturezaRetencaoFonte.class,  CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return comboRetencaoFonte;
	}

	/**
	 * @return the comboCodigoAjusteM200Devolucao
	 */
	public UnicoEnumComboBox<CodigoAjusteContribuicaoCredito> getComboCodigoAjusteM200Devolucao() {
		if (comboCodigoAjusteM200Devolucao == null) {
			// Uses the overload that takes an extra boolean and an empty text. No null entry is
			// inserted here.
			comboCodigoAjusteM200Devolucao = new UnicoEnumComboBox<CodigoAjusteContribuicaoCredito>(CodigoAjusteContribuicaoCredito.class, true, "");
		}
		return comboCodigoAjusteM200Devolucao;
	}

	/**
	 * @return the comboAtividadePrepoderante
	 */
	public UnicoEnumComboBox<IndicadorAtividadePreponderante> getComboAtividadePrepoderante() {
		// Plain enum combo; it gets no listener and no null entry.
		if (comboAtividadePrepoderante == null) {
			comboAtividadePrepoderante = new UnicoEnumComboBox<IndicadorAtividadePreponderante>(IndicadorAtividadePreponderante.class, "");
		}
		return comboAtividadePrepoderante;
	}

	/**
	 * @return the comboNaturezaPJ
	 */
	public UnicoEnumComboBox<IndicadorNaturezaPJ> getComboNaturezaPJ() {
		// Creates the combo and attaches the listener that drives the cooperative-type combo. Both
		// happen only on the first call, so the listener is attached exactly once.
		if (comboNaturezaPJ == null) {
			comboNaturezaPJ = new UnicoEnumComboBox<IndicadorNaturezaPJ>(IndicadorNaturezaPJ.class, "");
			// Runs on every item event. Worked cases: selecting SOCIEDADE_COOPERATIVA gives enable
			// true, so the cooperative combo is enabled and mandatory; selecting any other
			// constant gives enable false, so it is disabled, made optional and marked valid.
			comboNaturezaPJ.addItemListener(event -> {
                // Calling equals on the constant keeps a null getValor() from throwing; null
                // simply yields false.
                boolean enable = IndicadorNaturezaPJ.SOCIEDADE_COOPERATIVA.equals(comboNaturezaPJ.getValor());
                // Goes through the getter, so this works even if the cooperative combo has not yet
                // been created.
                getComboTipoCooperativa().setEnabled(enable);
                getComboTipoCooperativa().setObrigatorio(enable);
                // Marking the combo valid when it is disabled clears any earlier validation mark
                // that was set while the field was mandatory.
                if (! enable ) {
                    getComboTipoCooperativa().marcarValido();
                }
            });
		}
		return comboNaturezaPJ;
	}	

	/**
	 * @return the comboIncidenciaTributaria
	 */
	public UnicoEnumComboBox<IndicadorIncidenciaTributaria> getComboIncidenciaTributaria() {
		// Plain enum combo with no null entry.
		if (comboIncidenciaTributaria == null) {
			comboIncidenciaTributaria = new UnicoEnumComboBox<IndicadorIncidenciaTributaria>(IndicadorIncidenciaTributaria.class, "");
		}
		return comboIncidenciaTributaria;
	}

	/**
	 * @return the comboApropriacaoCredito
	 */
	public UnicoEnumComboBox<IndicadorApropriacaoCredito> getComboApropriacaoCredito() {
		if (comboApropriacaoCredito == null) {
			comboApropriacaoCredito = new UnicoEnumComboBox<IndicadorApropriacaoCredito>(IndicadorApropriacaoCredito.class, "");
			// A null entry is placed first so that an empty choice is available ahead of the enum
			// constants.
			comboApropriacaoCredito.insertItemAt(null, 0);
		}
		return comboApropriacaoCredito;
	}

	/**
	 * @return the comboTipoContribuicao
	 */
	public UnicoEnumComboBox<IndicadorTipoContribuicao> getComboTipoContribuicao() {
		if (comboTipoContribuicao == null) {
			comboTipoContribuicao = new UnicoEnumComboBox<IndicadorTipoContribuicao>(IndicadorTipoContribuicao.class, "");
			// Same leading null entry as the apropriação combo.
			comboTipoContribuicao.insertItemAt(null, 0);
		}
		return comboTipoContribuicao;
	}

	/**
	 * @return the comboIndicadorEscrituracao
	 */
	public UnicoEnumComboBox<IndicadorEscrituracaoLucroPresumido> getComboIndicadorEscrituracao() {
		if (comboIndicadorEscrituracao == null) {
			comboIndicadorEscrituracao = new UnicoEnumComboBox<IndicadorEscrituracaoLucroPresumido>(IndicadorEscrituracaoLucroPresumido.class, "");
			// The null entry is inserted before the removal, so the final list is null followed by
			// every constant except CAIXA_CONSOLIDADA.
			comboIndicadorEscrituracao.insertItemAt(null, 0);
			// CAIXA_CONSOLIDADA is never offered in this combo, even though the enum defines it.
			comboIndicadorEscrituracao.removeItem(IndicadorEscrituracaoLucroPresumido.CAIXA_CONSOLIDADA);
		}
		return comboIndicadorEscrituracao;
	}

	/**
	 * @return the comboTipoCooperativa
	 */
	public UnicoEnumComboBox<IndicadorTipoSociedadeCooperativa> getComboTipoCooperativa() {
		if (comboTipoCooperativa == null) {
			comboTipoCooperativa = new UnicoEnumComboBox<IndicadorTipoSociedadeCooperativa>(IndicadorTipoSociedadeCooperativa.class, "");
			// The null entry lets this combo be left empty. That matters because the natureza PJ
			// listener makes it optional for any value other than SOCIEDADE_COOPERATIVA.
			comboTipoCooperativa.insertItemAt(null, 0);
		}
		return comboTipoCooperativa;
	}

	/**
	 * @return the editCfopVenda
	 */
	public UnicoTextField getEditCfopVenda() {
		if (editCfopVenda == null) {
			// All five CFOP fields share the numeric argument 4 and differ only in the computed
			// text.
			editCfopVenda = new UnicoTextField(4, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editCfopVenda;
	}

	/**
	 * @return the editCfopVendaST
	 */
	public UnicoTextField getEditCfopVendaST() {
		if (editCfopVendaST == null) {
			editCfopVendaST = new UnicoTextField(4, CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editCfopVendaST;
	}

	/**
	 * @return the editDescricaoOutrosCreditos
	 */
	public UnicoTextField getEditDescricaoOutrosCreditos() {
		if (editDescricaoOutrosCreditos == null) {
			// The longest text field here, created with the numeric argument 60.
			editDescricaoOutrosCreditos = new UnicoTextField(60, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editDescricaoOutrosCreditos;
	}

	/**
	 * @return the comboContribuicaoPrevidenciaria
	 */
	public UnicoPromptTextFieldContribuicaoPrevidenciaria getComboContribuicaoPrevidenciaria() {
		if (comboContribuicaoPrevidenciaria == null) {
			// Created with the no-argument constructor. The block P checkbox listener depends on
			// this field being assigned before the checkbox changes state.
			comboContribuicaoPrevidenciaria = new UnicoPromptTextFieldContribuicaoPrevidenciaria();
		}
		return comboContribuicaoPrevidenciaria;
	}

	/**
	 * @return the checkGeraBlocoP
	 */
	public UnicoCheckBox getCheckGeraBlocoP() {
		if (checkGeraBlocoP == null) {
			// Creates the checkbox and attaches its listener once, on the first call.
			checkGeraBlocoP = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			checkGeraBlocoP.addItemListener(event -> {
                // Selected enables the prompt. Unselected disables it and empties it, so a value
                // chosen earlier is cleared rather than just greyed out.
                if (checkGeraBlocoP.isSelected()) {
                    comboContribuicaoPrevidenciaria.setEnabled(true);
                } else {
                    comboContribuicaoPrevidenciaria.setEnabled(false);
                    // The casts pick between the two setValor overloads, because a bare null would
                    // be ambiguous. Both are called so that the id form and the object form are
                    // both cleared.
                    comboContribuicaoPrevidenciaria.setValor((Long)null);
                    comboContribuicaoPrevidenciaria.setValor((ContribuicaoPrevidenciaria)null);
                }
            });
		}
		return checkGeraBlocoP;
	}

	/**
	 * @return the editBaseAgua
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseAgua() {
		if (editBaseAgua == null) {
			// Each base prompt uses the no-argument constructor, and this getter does no further
			// configuration.
			editBaseAgua = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseAgua;
	}


	/**
	 * @return the editBaseComunicacao
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseComunicacao() {
		if (editBaseComunicacao == null) {
			// Same lazy pattern as the other base prompts.
			editBaseComunicacao = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseComunicacao;
	}


	/**
	 * @return the editBaseEnergia
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseEnergia() {
		if (editBaseEnergia == null) {
			// Same lazy pattern as the other base prompts.
			editBaseEnergia = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseEnergia;
	}


	/**
	 * @return the editBaseFrete
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseFrete() {
		if (editBaseFrete == null) {
			// Same lazy pattern as the other base prompts.
			editBaseFrete = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseFrete;
	}


	/**
	 * @return the editBaseGas
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseGas() {
		if (editBaseGas == null) {
			// Same lazy pattern as the other base prompts.
			editBaseGas = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseGas;
	}


	/**
	 * @return the editBaseTelecomunicacao
	 */
	public UnicoPromptTextFieldBaseCalculoCredito getEditBaseTelecomunicacao() {
		if (editBaseTelecomunicacao == null) {
			// Same lazy pattern as the other base prompts.
			editBaseTelecomunicacao = new UnicoPromptTextFieldBaseCalculoCredito();
		}
		return editBaseTelecomunicacao;
	}

	/**
	 * @return the editCfopFabricacaoPropria
	 */
	public UnicoTextField getEditCfopFabricacaoPropria() {
		if (editCfopFabricacaoPropria == null) {
			// Same numeric argument 4 as the other CFOP fields.
			editCfopFabricacaoPropria = new UnicoTextField(4, CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editCfopFabricacaoPropria;
	}
	
	/**
	 * @return the editCfopVendaServico
	 */
	public UnicoTextField getEditCfopVendaServico() {
		if (editCfopVendaServico == null) {
			// Same numeric argument 4 as the other CFOP fields.
			editCfopVendaServico = new UnicoTextField(4, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editCfopVendaServico;
	}

	/**
	 * @return the editCfopFabricacaoPropriaST
	 */
	public UnicoTextField getEditCfopFabricacaoPropriaST() {
		if (editCfopFabricacaoPropriaST == null) {
			// Same numeric argument 4 as the other CFOP fields.
			editCfopFabricacaoPropriaST = new UnicoTextField(4, CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editCfopFabricacaoPropriaST;
	}

	/**
	 * @return the checkEnviarPisCofinsDevolucaoCompraAjuste
	 */
	public UnicoCheckBox getCheckEnviarPisCofinsDevolucaoCompraAjuste() {
		if (checkEnviarPisCofinsDevolucaoCompraAjuste == null) {
			// Each checkbox takes two computed texts in its constructor. This one has no listener.
			checkEnviarPisCofinsDevolucaoCompraAjuste = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
																		  CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return checkEnviarPisCofinsDevolucaoCompraAjuste;
	}
	
	/**
	 * @return the checkEnviarCst49DevolucaoCompraNaoTrib
	 */
	public UnicoCheckBox getCheckEnviarCst49DevolucaoCompraNaoTrib() {
		if (checkEnviarCst49DevolucaoCompraNaoTrib == null) {
			// Has no listener, so its state is read only by whatever code consumes the panel.
			checkEnviarCst49DevolucaoCompraNaoTrib = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
																		  CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return checkEnviarCst49DevolucaoCompraNaoTrib;
	}

	/**
	 * @return the checkFormatarNumeroSerieC100
	 */
	public UnicoCheckBox getCheckFormatarNumeroSerieC100() {
		if (checkFormatarNumeroSerieC100 == null) {
			// Has no listener.
			checkFormatarNumeroSerieC100 = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return checkFormatarNumeroSerieC100;
	}

	/**
	 * @return the checkEscriturarNomeDescComp0200
	 */
	public UnicoCheckBox getCheckEscriturarNomeDescComp0200() {
		if (checkEscriturarNomeDescComp0200 == null) {
			// Has no listener.
			checkEscriturarNomeDescComp0200 = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return checkEscriturarNomeDescComp0200;
	}

	/**
	 * @return the editContaContabilEcf
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilEcf() {
		// Looks up the accounting exercise only on first creation. The result is fixed into the
		// prompt, so a later change of session or branch does not update it.
		if (editContaContabilEcf == null) {
			ExercicioContabil exercicioParaUso = null;
			// A UnicoMensagemUsuarioException is logged and creation continues with a null
			// exercise. Any other exception type propagates out of the getter, and so out of
			// initComponents.
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilEcf = new UnicoPromptTextFieldContaContabil();
			// When the lookup failed or returned null, the prompt gets a null exercise id rather
			// than an error.
			editContaContabilEcf.setIdExercicio((exercicioParaUso!=null?exercicioParaUso.getId():null));
			// The same setTipoPrompt, setIdTrabalharCom and lookup sequence is repeated in all six
			// account getters; only the field and the setDica text source differ.
			editContaContabilEcf.setTipoPrompt(0);	
			editContaContabilEcf.setIdTrabalharCom(905);
			editContaContabilEcf.setDica(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editContaContabilEcf;
	}
	
	/**
	 * @return the editContaContabilConhecimentoEntrada
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilConhecimentoEntrada() {
		if (editContaContabilConhecimentoEntrada == null) {
			// Same lookup-then-configure sequence as getEditContaContabilEcf, with its own
			// separate exercise query.
			ExercicioContabil exercicioParaUso = null;
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilConhecimentoEntrada = new UnicoPromptTextFieldContaContabil();
			editContaContabilConhecimentoEntrada.setIdExercicio((exercicioParaUso!=null?exercicioParaUso.getId():null));
			editContaContabilConhecimentoEntrada.setTipoPrompt(0);	
			editContaContabilConhecimentoEntrada.setIdTrabalharCom(905);
			editContaContabilConhecimentoEntrada.setDica(CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editContaContabilConhecimentoEntrada;
	}
	
	/**
	 * @return the editContaContabilM400
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilM400() {
		if (editContaContabilM400 == null) {
			// Same lookup-then-configure sequence, with its own exercise query.
			ExercicioContabil exercicioParaUso = null;
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilM400 = new UnicoPromptTextFieldContaContabil();
			editContaContabilM400.setIdExercicio((exercicioParaUso!=null?exercicioParaUso.getId():null));
			editContaContabilM400.setTipoPrompt(0);
			editContaContabilM400.setIdTrabalharCom(905);
			editContaContabilM400.setDica(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return editContaContabilM400;
	}
	
	/**
	 * @return the editContaContabilM800
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilM800() {
		if (editContaContabilM800 == null) {
			// Same lookup-then-configure sequence, with its own exercise query.
			ExercicioContabil exercicioParaUso = null;
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilM800 = new UnicoPromptTextFieldContaContabil();
			editContaContabilM800.setIdExercicio((exercicioParaUso!=null?exercicioParaUso.getId():null));
			editContaContabilM800.setTipoPrompt(0);
			editContaContabilM800.setIdTrabalharCom(905);
			editContaContabilM800.setDica(CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editContaContabilM800;
	}

	/**
	 * @return the editContaContabilP100
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilP100() {
		if (editContaContabilP100 == null) {
			// Same lookup-then-configure sequence, with its own exercise query.
			ExercicioContabil exercicioParaUso = null;
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			
			editContaContabilP100 = new UnicoPromptTextFieldContaContabil();
			editContaContabilP100.setIdExercicio((exercicioParaUso != null?exercicioParaUso.getId():null));
			editContaContabilP100.setTipoPrompt(0);
			editContaContabilP100.setIdTrabalharCom(905);
			editContaContabilP100.setDica(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		
		return editContaContabilP100;
	}

	/**
	 * @return the comboProcessoReferenciadoRedPisCofins
	 */
	public UnicoAutoCompletionComboBox getComboProcessoReferenciadoRedPisCofins() {
		if ( comboProcessoReferenciadoRedPisCofins == null ) {
			// Built from a computed text and the number 1126; the business rule object is attached
			// right after.
			comboProcessoReferenciadoRedPisCofins = new UnicoAutoCompletionComboBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), 1126);
			// The ProcessoReferenciadoRN singleton is set once, at creation.
			comboProcessoReferenciadoRedPisCofins.setRegraNegocio(ProcessoReferenciadoRN.getInstance());
		}
		
		return comboProcessoReferenciadoRedPisCofins;
	}
	
	/**
	 * @return the comboTipoCodigoConta
	 */
	public UnicoEnumComboBox<TipoCodigoContaContabilSPED> getComboTipoCodigoConta() {
		if ( comboTipoCodigoConta == null ) {
			// Enum combo with no null entry, unlike several combos on the first tab.
			comboTipoCodigoConta = new UnicoEnumComboBox<TipoCodigoContaContabilSPED>(TipoCodigoContaContabilSPED.class, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		
		return comboTipoCodigoConta;
	}
	
	/**
	 * @return the checkNaoEscriturarICMSDescC870C880
	 */
	public UnicoCheckBox getCheckNaoEscriturarICMSDescC870C880() {
		if (checkNaoEscriturarICMSDescC870C880 == null) {
			// These last-tab checkboxes all take their two texts in the reverse source order from
			// the first-tab checkboxes.
			checkNaoEscriturarICMSDescC870C880 = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return checkNaoEscriturarICMSDescC870C880;
	}

	/**
	 * @return the checkNaoEscriturarICMSDescontoC170
	 */
	public UnicoCheckBox getCheckNaoEscriturarICMSDescontoC170() {
		if (checkNaoEscriturarICMSDescontoC170 == null) {
			// Has no listener; it is created when initComponents builds the last tab.
			checkNaoEscriturarICMSDescontoC170 = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return checkNaoEscriturarICMSDescontoC170;
	}
	
	/**
	 * @return the checkNaoEscriturarICMSDescontoC175
	 */
	public UnicoCheckBox getCheckNaoEscriturarICMSDescontoC175() {
		if (checkNaoEscriturarICMSDescontoC175 == null) {
			// Has no listener; it is created when initComponents builds the last tab.
			checkNaoEscriturarICMSDescontoC175 = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return checkNaoEscriturarICMSDescontoC175;
	}
	
	/**
	 * @return the checkAbaterICMSPisCofinsConhecEnt
	 */
	public UnicoCheckBox getCheckAbaterICMSPisCofinsConhecEnt() {
		if (checkAbaterICMSPisCofinsConhecEnt == null) {
			// Has no listener; it is the final row of the last tab.
			checkAbaterICMSPisCofinsConhecEnt = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return checkAbaterICMSPisCofinsConhecEnt;
	}
	
	/**
	 * @return the editContaContabilM225M625Red
	 */
	public UnicoPromptTextFieldContaContabil getEditContaContabilM225M625Red() {
		if (editContaContabilM225M625Red == null) {
			// Last of the six account prompts. It follows the same per-call exercise lookup,
			// logged-and-ignored failure and null-id fallback as the others.
			ExercicioContabil exercicioParaUso = null;
			try {
				exercicioParaUso = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilM225M625Red = new UnicoPromptTextFieldContaContabil();
			editContaContabilM225M625Red.setIdExercicio((exercicioParaUso!=null?exercicioParaUso.getId():null));
			editContaContabilM225M625Red.setTipoPrompt(0);
			editContaContabilM225M625Red.setIdTrabalharCom(905);
			editContaContabilM225M625Red.setDica(CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return editContaContabilM225M625Red;
	}
}
