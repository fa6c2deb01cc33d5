/*
 * Builds the desktop form panel for the SPED fiscal parameters (ParametroSpedFiscal). The
 * constructor calls initComponents, which lays out a general form and then a series of tabbed
 * forms, and finally packs them. Each input component is created by its getter on the first call
 * and cached in a field, so repeated calls return the same instance. Which forms and fields appear
 * is decided once, at construction, from the current Contexto filial: its Simples Nacional
 * enquadramento, its state (through FilialRN checks and an estado code comparison) and two
 * FuncionalidadeManager features. The only runtime behaviour wired here is the PE wholesale
 * checkbox enabling its two code fields.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ParametroSpedFiscal;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.fiscal.ClassificacaoContribuinteIPI;
import br.telnerio.commons.sped.fiscal.IndicadorApuracaoIpi;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;
import br.telnerio.commons.sped.fiscal.PerfilArquivo;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * No method here reads values from or writes values to a ParametroSpedFiscal. The getters are
 * public so that other code working with this panel can reach each component, and they build the
 * component on demand if the layout did not already do so.
 */
public class ParametroSpedFiscalView extends UnicoFormPanel<ParametroSpedFiscal> {

	/**
	 * A fixed serialization id, so that any serialized form of this panel keeps the same identity
	 * across builds. Changing it makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = -4058337782824746148L;
	/**
	 * Every component field starts null and is filled only by its getter. Code outside the getters
	 * should call the getter rather than read the field, because a field for a component the
	 * layout skipped (for example, a state-specific one) can still be null.
	 */
	private UnicoEnumComboBox<IndicadorAtividade> comboIndicador;
	private UnicoEnumComboBox<ClassificacaoContribuinteIPI> comboClassificacaoIpi;
	private UnicoEnumComboBox<PerfilArquivo> comboPerfil;
	private UnicoEnumComboBox<IndicadorApuracaoIpi> comboApuracaoIpi;
	private UnicoTextField editCfopVenda;
	private UnicoTextField editCodigoReceita;
	private UnicoTextField editCodigoReceitaFrete;
	private UnicoTextField editCodigoReceitaFCPE116;
	private UnicoTextField editDescricaoReceitaFCPE116;
	private UnicoTextField editCodigoAjusteFCP;
	private UnicoTextField editCodigoAjusteFCPDebitoEspecial;
	private UnicoTextField editComplementoAjusteFCP;
	private UnicoTextField editComplementoAjusteFCPDebitoEspecial;
	private UnicoTextField editCfopVendaST;
	private UnicoTextField editCfopVendaServico;
	private UnicoTextField editCfopFabricacaoPropria;
	private UnicoTextField editCfopFabricacaoPropriaST;
	private UnicoCheckBox checkEmitirC170RegimeEspecial;
	private UnicoCheckBox checkConsideraCrz;
	private UnicoCheckBox checkEnviarAliquotaPafIcmsProduto;
	/**
	 * Six CSOSN combos. The servico one is placed in the general form when the filial is Simples
	 * Nacional. The other five are placed on the CSOSN tab, which exists only in that case.
	 */
	private UnicoEnumComboBox<CstSNICMS> comboCsosnTributado;
	private UnicoEnumComboBox<CstSNICMS> comboCsosnIsento;
	private UnicoEnumComboBox<CstSNICMS> comboCsosnNaoTributado;
	private UnicoEnumComboBox<CstSNICMS> comboCsosnSubstituicao;
	private UnicoEnumComboBox<CstSNICMS> comboCsosnOutros;
	private UnicoEnumComboBox<CstSNICMS> comboCsosnServico;
	/**
	 * The CST service combo is the non-Simples counterpart of comboCsosnServico. Exactly one of
	 * the two is laid out, chosen by the same flag.
	 */
	private UnicoEnumComboBox<CstICMS> comboCstServico;

	/**
	 * The observation fields are numbered 3 to 8 and all go on the last tab. Each is created with
	 * 128 as its first constructor argument, except 4 and 5, whose argument is a bitwise AND of
	 * two integer constants.
	 */
	private UnicoTextField observacao3Registro1900;
	private UnicoTextField observacao4Registro1900;
	private UnicoTextField observacao5Registro1900;
	private UnicoTextField observacao6Registro1900;
	private UnicoTextField observacao7Registro1900;
	private UnicoTextField observacao8Registro1900;
	private UnicoCheckBox chckGerarRegistro0205;
	private UnicoCheckBox chckGerarRegistro0175;
	private UnicoCheckBox chckGerarRegistroC191;
	private UnicoCheckBox chckTruncarValoresregistroC490;
	private UnicoTextField editCodigoAjusteCIAP;
	private UnicoCheckBox chckNaoEnviarDadosPisCofins;
	private UnicoCheckBox chckForcarTotalizadorNTParaRN;
	/**
	 * This number field is always placed in the general form, whichever branch the
	 * SPED_FISCAL_E116 feature takes.
	 */
	private UnicoNumberField editDiaVencimentoE116;
	private UnicoCheckBox checkZerarIcmsSTDevolucaoCompra;
	private UnicoCheckBox checkZerarIcmsSTEmissaoPropriaEntrada;
	private UnicoCheckBox checkNaoEnviar0400;
	private UnicoCheckBox checkEscriturar1070como60;
	private UnicoCheckBox checkGerarE115BeneficioRS;
	private UnicoCheckBox checkGerarH010SemValorIr;
	private UnicoCheckBox checkConsideraFCPVenda;
	private UnicoCheckBox checkConsideraFCPVendaST;
	private UnicoCheckBox checkConsideraFCPFabricacao;
	private UnicoCheckBox checkConsideraFCPFabricacaoST;
	private UnicoCheckBox checkFormatarNumeroSerieC100;
	private UnicoCheckBox checkCalcularFcp;
	private UnicoCheckBox checkEscriturarCst70SemICMSRed100;
	private UnicoCheckBox checkEscriturar51Como00;
	private UnicoCheckBox checkCalcularDifICMSSTVarejista;
	private UnicoCheckBox checkEscriturarNomeDescComp0200;
	/**
	 * These three fields sit on the estoque presumido form, which is built only when FilialRN
	 * reports the filial's state as RS.
	 */
	private UnicoDateField editPeriodoEstoquePresumido;
	private UnicoNumberField editValorEstoquePresumido;
	private UnicoNumberField editQuantidadeParcelas;
	/**
	 * A prompt field bound to the current accounting exercise. It is built only when its getter
	 * first runs, which the layout does only when the SPED_FISCAL_CONTA_CONTABIL feature is
	 * active.
	 */
	private UnicoPromptTextFieldContaContabil editContaContabilConhecimentoEntrada;
	private UnicoEnumComboBox<TipoCodigoContaContabilSPED> comboTipoCodigoConta;

	/**
	 * The checkbox controls the enabled state of the two code fields below it. All three appear
	 * only for a PE filial, and only when the filial is not RS, because the layout checks RS
	 * first.
	 */
	private UnicoCheckBox checkSistematicaAtacadistaPE;
	private UnicoTextField editCodigoSistematicaParticipante;
	private UnicoTextField editCodigoSistematicaNaoParticipa;
	/**
	 * Laid out on the tributacao tab only when FilialRN reports the state as DF.
	 */
	private UnicoCheckBox checkGerar0221Codigo0200;

	/**
	 * Passes two factory-produced strings to the UnicoFormPanel constructor, then builds the
	 * layout. initComponents dereferences Contexto.getInstance().getFilial() more than once, so a
	 * filial must be in context before this panel is constructed, or a NullPointerException
	 * follows.
	 */
	public ParametroSpedFiscalView() {
		super(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		this.initComponents();

	}

	/**
	 * Lazy creation: the first call builds the field with first argument 128 and the factory
	 * string, and later calls return the cached instance. The layout depends on this when it
	 * places the field.
	 */
	public UnicoTextField getobservacao3Registro1900() {
		if (observacao3Registro1900 == null) {
			observacao3Registro1900 = new UnicoTextField(
					128,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return observacao3Registro1900;
	}

	/**
	 * Same lazy pattern as observation 3. Here the first argument is a bitwise AND of two
	 * constants rather than a literal.
	 */
	public UnicoTextField getobservacao4Registro1900() {
		if (observacao4Registro1900 == null) {
			observacao4Registro1900 = new UnicoTextField(
					1204 & 31691,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return observacao4Registro1900;
	}

	/**
	 * Same pattern as observation 4, with a different pair of constants in the AND. The second
	 * argument comes from ControleFactory instead of ConfiguracaoTicketMedio.
	 */
	public UnicoTextField getobservacao5Registro1900() {
		if (observacao5Registro1900 == null) {
			observacao5Registro1900 = new UnicoTextField(
					27111 & 5784,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return observacao5Registro1900;
	}

	/**
	 * Observations 6, 7 and 8 return to the literal 128 and alternate between the two factories
	 * for the second argument.
	 */
	public UnicoTextField getobservacao6Registro1900() {
		if (observacao6Registro1900 == null) {
			observacao6Registro1900 = new UnicoTextField(
					128,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return observacao6Registro1900;
	}

	public UnicoTextField getobservacao7Registro1900() {
		if (observacao7Registro1900 == null) {
			observacao7Registro1900 = new UnicoTextField(
					128,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return observacao7Registro1900;
	}

	public UnicoTextField getobservacao8Registro1900() {
		if (observacao8Registro1900 == null) {
			observacao8Registro1900 = new UnicoTextField(
					128,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return observacao8Registro1900;
	}

	/**
	 * Two-argument checkbox construction: one string from each factory, with no separate setText
	 * call. The tributacao tab places it at width 50.
	 */
	public UnicoCheckBox getChckGerarRegistro0175() {
		if (chckGerarRegistro0175 == null) {
			chckGerarRegistro0175 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chckGerarRegistro0175;
	}
	
	/**
	 * The getter name capitalises "Registro", but the field it caches is
	 * chckTruncarValoresregistroC490. Renaming either one must keep the pair in step.
	 */
	public UnicoCheckBox getChckTruncarValoresRegistroC490() {
		if (chckTruncarValoresregistroC490 == null) {
			chckTruncarValoresregistroC490 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chckTruncarValoresregistroC490;
	}

	/**
	 * Built the same way as the 0175 checkbox. Both are placed unconditionally on the tributacao
	 * tab.
	 */
	public UnicoCheckBox getChckGerarRegistro0205() {
		if (chckGerarRegistro0205 == null) {
			chckGerarRegistro0205 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chckGerarRegistro0205;
	}

	/**
	 * Also placed unconditionally on the tributacao tab, directly after the 0205 checkbox.
	 */
	public UnicoCheckBox getChckGerarRegistroC191() {
		if (chckGerarRegistroC191 == null) {
			chckGerarRegistroC191 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chckGerarRegistroC191;
	}

	/**
	 * The combo's options come from the PerfilArquivo enum class passed in. Adding a constant to
	 * that enum adds a choice here without any change to this class.
	 */
	public UnicoEnumComboBox<PerfilArquivo> getComboPerfil() {
		if (comboPerfil == null) {
			comboPerfil = new UnicoEnumComboBox<PerfilArquivo>(
					PerfilArquivo.class, ControleFactory.IIiiIiiiiIIii(""));
		}
		return comboPerfil;
	}

	/**
	 * This is the only enum combo whose second constructor argument is a literal empty string
	 * rather than a factory call.
	 */
	public UnicoEnumComboBox<ClassificacaoContribuinteIPI> getComboClassificacaoIpi() {
		if (comboClassificacaoIpi == null) {
			comboClassificacaoIpi = new UnicoEnumComboBox<ClassificacaoContribuinteIPI>(
					ClassificacaoContribuinteIPI.class, "");
		}
		return comboClassificacaoIpi;
	}

	/**
	 * The layout adds this combo with the six-argument overload of addFormComponente, unlike the
	 * perfil and IPI combos beside it, which use the five-argument form.
	 */
	public UnicoEnumComboBox<IndicadorAtividade> getComboIndicador() {
		if (comboIndicador == null) {
			comboIndicador = new UnicoEnumComboBox<IndicadorAtividade>(
					IndicadorAtividade.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboIndicador;
	}

	/**
	 * The unary plus in +4 has no effect, so the argument is 4. All five CFOP text fields in this
	 * class are created with that same value.
	 */
	public UnicoTextField getEditCfopVenda() {
		if (editCfopVenda == null) {
			editCfopVenda = new UnicoTextField(+4,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCfopVenda;
	}

	/**
	 * The same value, 4, as the other CFOP fields, and also placed with width 8 and two trailing
	 * booleans in the general form.
	 */
	public UnicoTextField getEditCfopVendaST() {
		if (editCfopVendaST == null) {
			editCfopVendaST = new UnicoTextField(+4,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editCfopVendaST;
	}

	public UnicoTextField getEditCfopVendaServico() {
		if (editCfopVendaServico == null) {
			editCfopVendaServico = new UnicoTextField(+4,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCfopVendaServico;
	}

	/**
	 * Placed in the general form directly after the venda CFOP and before fabricacao propria ST.
	 * The layout order differs from the order of these getters.
	 */
	public UnicoTextField getEditCfopFabricacaoPropria() {
		if (editCfopFabricacaoPropria == null) {
			editCfopFabricacaoPropria = new UnicoTextField(+4,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editCfopFabricacaoPropria;
	}

	/**
	 * IPI apuracao options come from IndicadorApuracaoIpi. The layout places it at width 30
	 * between the indicador and classificacao combos.
	 */
	public UnicoEnumComboBox<IndicadorApuracaoIpi> getComboApuracaoIpi() {
		if (comboApuracaoIpi == null) {
			comboApuracaoIpi = new UnicoEnumComboBox<IndicadorApuracaoIpi>(
					IndicadorApuracaoIpi.class, ControleFactory.IIiiIiiiiIIii(""));
		}
		return comboApuracaoIpi;
	}

	/**
	 * Created with 25 as its first argument. The general form always includes it, but the call's
	 * last argument is false when the SPED_FISCAL_E116 feature is active and true when it is not.
	 */
	public UnicoTextField getEditCodigoReceita() {
		if (editCodigoReceita == null) {
			editCodigoReceita = new UnicoTextField(
					25,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editCodigoReceita;
	}

	/**
	 * Laid out only when the SPED_FISCAL_E116 feature is active, right after the receita code.
	 */
	public UnicoTextField getEditCodigoReceitaFrete() {
		if (editCodigoReceitaFrete == null) {
			editCodigoReceitaFrete = new UnicoTextField(
					25,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCodigoReceitaFrete;
	}

	/**
	 * Shares the value 25 with the other two receita code fields, and appears on the FCP tab
	 * regardless of features or state.
	 */
	public UnicoTextField getEditCodigoReceitaFCPE116() {
		if (editCodigoReceitaFCPE116 == null) {
			editCodigoReceitaFCPE116 = new UnicoTextField(
					25,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editCodigoReceitaFCPE116;
	}

	public UnicoTextField getEditDescricaoReceitaFCPE116() {
		if (editDescricaoReceitaFCPE116 == null) {
			editDescricaoReceitaFCPE116 = new UnicoTextField(
					128,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editDescricaoReceitaFCPE116;
	}

	/**
	 * The FCP adjustment code, the FCP special-debit code and the CIAP adjustment code are all
	 * created with 8 as their first argument.
	 */
	public UnicoTextField getEditCodigoAjusteFCP() {
		if (editCodigoAjusteFCP == null) {
			editCodigoAjusteFCP = new UnicoTextField(
					8,
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editCodigoAjusteFCP;
	}

	public UnicoTextField getEditCodigoAjusteFCPDebitoEspecial() {
		if (editCodigoAjusteFCPDebitoEspecial == null) {
			editCodigoAjusteFCPDebitoEspecial = new UnicoTextField(
					8,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCodigoAjusteFCPDebitoEspecial;
	}

	/**
	 * A single-argument construction followed by setText. The text comes from a separate
	 * ControleFactory call instead of being passed to the constructor.
	 */
	public UnicoCheckBox getCheckEmitirC170RegimeEspecial() {
		if (checkEmitirC170RegimeEspecial == null) {
			checkEmitirC170RegimeEspecial = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			checkEmitirC170RegimeEspecial
					.setText(ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkEmitirC170RegimeEspecial;
	}

	/**
	 * The second argument is a literal empty string, unlike the sibling code fields, which take a
	 * factory string.
	 */
	public UnicoTextField getEditComplementoAjusteFCP() {
		if (editComplementoAjusteFCP == null) {
			editComplementoAjusteFCP = new UnicoTextField(
					128, "");
		}
		return editComplementoAjusteFCP;
	}

	/**
	 * Its first argument is a bitwise AND of two constants, where its sibling complement field
	 * uses the literal 128.
	 */
	public UnicoTextField getEditComplementoAjusteFCPDebitoEspecial() {
		if (editComplementoAjusteFCPDebitoEspecial == null) {
			editComplementoAjusteFCPDebitoEspecial = new UnicoTextField(
					20471 & 12424, "");
		}
		return editComplementoAjusteFCPDebitoEspecial;
	}

	/**
	 * Built in the same two-step way as the C170 checkbox: the constructor argument first, then a
	 * setText call.
	 */
	public UnicoCheckBox getCheckConsideraCrz() {
		if (checkConsideraCrz == null) {
			checkConsideraCrz = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			checkConsideraCrz.setText(ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkConsideraCrz;
	}

	/**
	 * Each CSOSN combo lists every CstSNICMS constant. Nothing here restricts a combo to the codes
	 * that fit its row, so any CSOSN can be chosen in any of them.
	 */
	public UnicoEnumComboBox<CstSNICMS> getComboCsosnIsento() {
		if (comboCsosnIsento == null) {
			comboCsosnIsento = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboCsosnIsento;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCsosnOutros() {
		if (comboCsosnOutros == null) {
			comboCsosnOutros = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ControleFactory.IIiiIiiiiIIii(""));
		}
		return comboCsosnOutros;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCsosnSubstituicao() {
		if (comboCsosnSubstituicao == null) {
			comboCsosnSubstituicao = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboCsosnSubstituicao;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCsosnNaoTributado() {
		if (comboCsosnNaoTributado == null) {
			comboCsosnNaoTributado = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ControleFactory.IIiiIiiiiIIii(""));
		}
		return comboCsosnNaoTributado;
	}

	/**
	 * Same construct-then-setText pattern as the C170 and CRZ checkboxes.
	 */
	public UnicoCheckBox getCheckEnviarAliquotaPafIcmsProduto() {
		if (checkEnviarAliquotaPafIcmsProduto == null) {
			checkEnviarAliquotaPafIcmsProduto = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			checkEnviarAliquotaPafIcmsProduto
					.setText(ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkEnviarAliquotaPafIcmsProduto;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCsosnTributado() {
		if (comboCsosnTributado == null) {
			comboCsosnTributado = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboCsosnTributado;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCsosnServico() {
		if (comboCsosnServico == null) {
			comboCsosnServico = new UnicoEnumComboBox<CstSNICMS>(
					CstSNICMS.class, ControleFactory.IIiiIiiiiIIii(""));
		}
		return comboCsosnServico;
	}

	/**
	 * Lists the CstICMS constants instead of CstSNICMS. It is reached from the layout only when
	 * the filial is not Simples Nacional.
	 */
	public UnicoEnumComboBox<CstICMS> getComboCstServico() {
		if (comboCstServico == null) {
			comboCstServico = new UnicoEnumComboBox<CstICMS>(
					CstICMS.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboCstServico;
	}

	public UnicoTextField getEditCodigoAjusteCIAP() {
		if (editCodigoAjusteCIAP == null) {
			editCodigoAjusteCIAP = new UnicoTextField(
					8,
					ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCodigoAjusteCIAP;
	}

	/**
	 * The first constructor argument is an empty string, as it is for the other two number fields
	 * in this class.
	 */
	public UnicoNumberField getEditDiaVencimentoE116() {
		if (editDiaVencimentoE116 == null) {
			editDiaVencimentoE116 = new UnicoNumberField(
					"", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editDiaVencimentoE116;
	}

	/**
	 * The four "considera FCP" checkboxes go on the FCP tab. Their layout calls pass null as the
	 * second string, where most other checkboxes pass an empty string.
	 */
	public UnicoCheckBox getCheckConsideraFCPVenda() {
		if (checkConsideraFCPVenda == null) {
			checkConsideraFCPVenda = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkConsideraFCPVenda;
	}

	public UnicoCheckBox getCheckConsideraFCPVendaST() {
		if (checkConsideraFCPVendaST == null) {
			checkConsideraFCPVendaST = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkConsideraFCPVendaST;
	}

	public UnicoCheckBox getCheckConsideraFCPFabricacao() {
		if (checkConsideraFCPFabricacao == null) {
			checkConsideraFCPFabricacao = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkConsideraFCPFabricacao;
	}

	/**
	 * The two ICMS ST zeroing checkboxes open the tributacao tab at width 80, wider than the
	 * checkboxes that follow them.
	 */
	public UnicoCheckBox getCheckZerarIcmsSTDevolucaoCompra() {
		if (checkZerarIcmsSTDevolucaoCompra == null) {
			checkZerarIcmsSTDevolucaoCompra = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkZerarIcmsSTDevolucaoCompra;
	}

	public UnicoCheckBox getCheckZerarIcmsSTEmissaoPropriaEntrada() {
		if (checkZerarIcmsSTEmissaoPropriaEntrada == null) {
			checkZerarIcmsSTEmissaoPropriaEntrada = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkZerarIcmsSTEmissaoPropriaEntrada;
	}

	public UnicoCheckBox getCheckNaoEnviar0400() {
		if (checkNaoEnviar0400 == null) {
			checkNaoEnviar0400 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkNaoEnviar0400;
	}
	
	/**
	 * Placed on the tributacao tab at width 150, grouped with the other escriturar options.
	 */
	public UnicoCheckBox getCheckEscriturar1070como60() {
		if (checkEscriturar1070como60 == null) {
			checkEscriturar1070como60 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkEscriturar1070como60;
	}
	
	public UnicoCheckBox getCheckEscriturar51Como00() {
		if (checkEscriturar51Como00 == null) {
			checkEscriturar51Como00 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkEscriturar51Como00;
	}
	
	/**
	 * Only the RS branch of initComponents adds this checkbox to the tributacao form, and that
	 * happens after the form has already been passed to this.add.
	 */
	public UnicoCheckBox getCheckGerarE115BeneficioRS() {
		if (checkGerarE115BeneficioRS == null) {
			checkGerarE115BeneficioRS = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkGerarE115BeneficioRS;
	}

	/**
	 * Laid out with two trailing true arguments, like the DF-only 0221 checkbox that may follow
	 * it.
	 */
	public UnicoCheckBox getCheckGerarH010SemValorIr() {
		if (checkGerarH010SemValorIr == null) {
			checkGerarH010SemValorIr = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkGerarH010SemValorIr;
	}

	/**
	 * The fifth CFOP field, built with the same value, 4, as the others. It is declared after the
	 * check boxes but laid out beside the other CFOP fields.
	 */
	public UnicoTextField getEditCfopFabricacaoPropriaST() {
		if (editCfopFabricacaoPropriaST == null) {
			editCfopFabricacaoPropriaST = new UnicoTextField(
					+4, ControleFactory.IIiiIiiiiIIii(""));
		}
		return editCfopFabricacaoPropriaST;
	}

	/**
	 * From here on, the two-argument checkboxes take the ConfiguracaoTicketMedio string first and
	 * the ControleFactory string second, the reverse of the earlier ones.
	 */
	public UnicoCheckBox getCheckConsideraFCPFabricacaoST() {
		if (checkConsideraFCPFabricacaoST == null) {
			checkConsideraFCPFabricacaoST = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkConsideraFCPFabricacaoST;
	}

	public UnicoCheckBox getChckNaoEnviarDadosPisCofins() {
		if (chckNaoEnviarDadosPisCofins == null) {
			chckNaoEnviarDadosPisCofins = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return chckNaoEnviarDadosPisCofins;
	}
	
	/**
	 * Added to the general form only for a Simples Nacional filial whose estado code equals the
	 * factory string compared in initComponents.
	 */
	public UnicoCheckBox getChckForcarTotalizadorNTParaRN() {
		if (chckForcarTotalizadorNTParaRN == null) {
			chckForcarTotalizadorNTParaRN = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return chckForcarTotalizadorNTParaRN;
	}

	public UnicoCheckBox getCheckFormatarNumeroSerieC100() {
		if (checkFormatarNumeroSerieC100 == null) {
			checkFormatarNumeroSerieC100 = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkFormatarNumeroSerieC100;
	}
	
	public UnicoCheckBox getCheckCalcularFcp() {
		if (checkCalcularFcp == null) {
			checkCalcularFcp = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkCalcularFcp;
	}

	public UnicoCheckBox getCheckEscriturarCst70SemICMSRed100() {
		if (checkEscriturarCst70SemICMSRed100 == null) {
			checkEscriturarCst70SemICMSRed100 = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkEscriturarCst70SemICMSRed100;
	}
	
	public UnicoCheckBox getCheckCalcularDifICMSSTVarejista() {
		if (checkCalcularDifICMSSTVarejista == null) {
			checkCalcularDifICMSSTVarejista = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkCalcularDifICMSSTVarejista;
	}
	
	public UnicoCheckBox getCheckEscriturarNomeDescComp0200() {
		if (checkEscriturarNomeDescComp0200 == null) {
			checkEscriturarNomeDescComp0200 = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
		}
		return checkEscriturarNomeDescComp0200;
	}

	/**
	 * The mask is applied by setMascara after construction, so the date field is created without
	 * one and receives it before it is returned.
	 */
	public UnicoDateField getEditPeriodoEstoquePresumido() {
		if (editPeriodoEstoquePresumido == null) {
			editPeriodoEstoquePresumido = new UnicoDateField(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			editPeriodoEstoquePresumido.setMascara(ControleFactory.IIiiIiiiiIIii(""));
		}
		return editPeriodoEstoquePresumido;
	}

	/**
	 * An RS-only field on the estoque presumido form, created with the same empty first argument
	 * as the other number fields.
	 */
	public UnicoNumberField getEditQuantidadeParcelas() {
		if (editQuantidadeParcelas == null) {
			editQuantidadeParcelas = new UnicoNumberField(
					"", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editQuantidadeParcelas;
	}

	public UnicoNumberField getEditValorEstoquePresumido() {
		if (editValorEstoquePresumido == null) {
			editValorEstoquePresumido = new UnicoNumberField(
					"", ControleFactory.IIiiIiiiiIIii(""));
		}
		return editValorEstoquePresumido;
	}

	/**
	 * The listener reads isSelected at the time of each item event, so both code fields follow the
	 * checkbox whether a user clicks it or code calls setSelected. Calling the getters inside the
	 * lambda also creates the fields if they do not exist yet.
	 */
	public UnicoCheckBox getCheckSistematicaAtacadistaPE() {
		if (checkSistematicaAtacadistaPE == null) {
			checkSistematicaAtacadistaPE = new UnicoCheckBox(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
			// Both fields start disabled in their own getters. This listener is the only place
			// they become enabled, and it disables them again when the box is cleared.
			checkSistematicaAtacadistaPE.addItemListener(event -> {
				getEditCodigoSistematicaNaoParticipa()
						.setEnabled(checkSistematicaAtacadistaPE.isSelected());
				getEditCodigoSistematicaParticipante()
						.setEnabled(checkSistematicaAtacadistaPE.isSelected());

			});
		}
		
		return checkSistematicaAtacadistaPE;
	}

	/**
	 * Starts disabled so that the code cannot be edited until the PE wholesale checkbox is
	 * selected. Its first argument is a bitwise AND of two constants.
	 */
	public UnicoTextField getEditCodigoSistematicaNaoParticipa() {
		if (editCodigoSistematicaNaoParticipa == null) {
			editCodigoSistematicaNaoParticipa = new UnicoTextField(
					79 & 56, "");
			editCodigoSistematicaNaoParticipa.setEnabled(false);
		}
		return editCodigoSistematicaNaoParticipa;
	}

	/**
	 * Mirrors the non-participant field: it is disabled at creation and toggled by the same
	 * listener, with its own pair of constants in the AND.
	 */
	public UnicoTextField getEditCodigoSistematicaParticipante() {
		if (editCodigoSistematicaParticipante == null) {
			editCodigoSistematicaParticipante = new UnicoTextField(
					75 & 60, "");
			editCodigoSistematicaParticipante.setEnabled(false);
		}
		return editCodigoSistematicaParticipante;
	}

	public UnicoPromptTextFieldContaContabil getEditContaContabilConhecimentoEntrada() {
		if (editContaContabilConhecimentoEntrada == null) {
			// Starts null so that a failed lookup below leaves the prompt without an exercise id
			// instead of preventing the field from being built.
			ExercicioContabil exercicioContabilCorrente = null;
			try {
				// The lookup is scoped to the session and to the company id of the current filial,
				// so Contexto must hold both when this getter first runs.
				exercicioContabilCorrente = ExercicioContabilCommonRN
						.getInstance()
						.buscaExercioContabilParaUsoEmCadastros(
								Contexto.getInstance().getSessao(),
								Contexto.getInstance().getFilial()
										.getIdEmpresa());
			} catch (UnicoMensagemUsuarioException e) {
				// A UnicoMensagemUsuarioException is only logged. The field is still created, with
				// a null exercise id, and the panel keeps loading.
				UnicoTratamentoExcecao.logar(e);
			}
			editContaContabilConhecimentoEntrada = new UnicoPromptTextFieldContaContabil();
			// Null-safe: the id is taken only when an exercise was found, and null is passed
			// otherwise.
			editContaContabilConhecimentoEntrada
					.setIdExercicio(exercicioContabilCorrente != null ? exercicioContabilCorrente
							.getId() : null);
			// 3 ^ 3 is an XOR of a value with itself, so the prompt type set here is 0.
			editContaContabilConhecimentoEntrada
					.setTipoPrompt(3 ^ 3);
			editContaContabilConhecimentoEntrada.setIdTrabalharCom(905);
			editContaContabilConhecimentoEntrada.setDica(ControleFactory.IIiiIiiiiIIii(""));
		}
		return editContaContabilConhecimentoEntrada;
	}

	/**
	 * Placed on the conta contabil tab, so it is laid out only when the SPED_FISCAL_CONTA_CONTABIL
	 * feature is active.
	 */
	public UnicoEnumComboBox<TipoCodigoContaContabilSPED> getComboTipoCodigoConta() {
		if (comboTipoCodigoConta == null) {
			comboTipoCodigoConta = new UnicoEnumComboBox<TipoCodigoContaContabilSPED>(
					TipoCodigoContaContabilSPED.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboTipoCodigoConta;
	}
	
	/**
	 * The DF-only checkbox. Its getter exists for every filial, but the layout adds it only when
	 * FilialRN reports DF.
	 */
	public UnicoCheckBox getCheckGerar0221Codigo0200() {
		if (checkGerar0221Codigo0200 == null) {
			checkGerar0221Codigo0200 = new UnicoCheckBox(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return checkGerar0221Codigo0200;
	}

	private void initComponents() {

		// Calling equals on the enum constant means that a null enquadramento yields false, so a
		// filial without one is laid out as non-Simples.
		boolean simples = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(Contexto
				.getInstance().getFilial().getTipoEnquadramento());

		// The general form is the first one added with this.add, before any addNovaTab call.
		UnicoForm formGeral = new UnicoForm("");
		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getComboPerfil(), 30, true);

		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getComboIndicador(), 30, false, true);

		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getComboApuracaoIpi(), 30, true);

		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getComboClassificacaoIpi(), 60, true);

		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditDiaVencimentoE116(), 8, false);

		// With the SPED_FISCAL_E116 feature active, the receita code is followed by the frete
		// receita code on the same form. Without it, only the receita code is added, with its last
		// argument set to true.
		if (FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.SPED_FISCAL_E116)) {
			formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getEditCodigoReceita(), 15, false);
			formGeral.addFormComponente(
					ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getEditCodigoReceitaFrete(), 15, true);
		} else {
			// The fallback for an inactive SPED_FISCAL_E116 feature: the frete field is never
			// added, although its getter can still create it if called.
			formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getEditCodigoReceita(), 15, true);
		}

		// The CIAP adjustment code is added for every filial, after the receita block.
		formGeral.addFormComponente(
				ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCodigoAjusteCIAP(), 15, true);

		// The five CFOP fields follow, all at width 8 with the six-argument overload.
		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCfopVenda(), 8, false, true);

		formGeral.addFormComponente(
				ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCfopFabricacaoPropria(), 8, false, true);

		formGeral.addFormComponente(
				ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCfopFabricacaoPropriaST(), 8, false, true);

		formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCfopVendaST(), 8, false, true);

		formGeral.addFormComponente(
				ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getEditCfopVendaServico(), 8, false, true);

		// Simples Nacional filials get the CSOSN service combo and, for one state code, an extra
		// checkbox. Other filials get the CST service combo instead.
		if (simples) {
			// The filial's estado is looked up by id on each construction. If the lookup returns
			// null, the code below stays empty and the forced-totalizer checkbox depends on an
			// equality check against that empty value.
			Estado estadoEmitente = EstadoCommonRN.getInstance().buscarPorId(
					Contexto.getInstance().getFilial().getIdEstado());
			String UFPEmitente = "";
			if (estadoEmitente != null) {
				UFPEmitente = estadoEmitente.getCodigo();
			}
			// Equality is tested on the factory string, so UFPEmitente being empty instead of null
			// keeps the comparison free of null handling.
			if (ControleFactory.IIiiIiiiiIIii("").equals(UFPEmitente)) {
				formGeral.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
						getChckForcarTotalizadorNTParaRN(), 50, true);
			}

			formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getComboCsosnServico(), 40, true);
		} else {
			formGeral.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getComboCstServico(), 40, true);
		}

		// Attaches the general form with a factory title. Every form in this method is added with
		// true as the third argument.
		this.add(ControleFactory.IIiiIiiiiIIii(""), formGeral, true);

		// Opens the tributacao section. In this method each addNovaTab call is followed by the
		// this.add for its forms, so new sections should keep that order.
		this.addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				ControleFactory.IIiiIiiiiIIii(""));
		// Holds the output-tuning checkboxes, added unconditionally in a fixed order, with DF and
		// RS extras after them.
		UnicoForm formTributacao = new UnicoForm("");
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				"", getCheckZerarIcmsSTDevolucaoCompra(), 80, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckZerarIcmsSTEmissaoPropriaEntrada(), 80, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getCheckEmitirC170RegimeEspecial(), 40, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckNaoEnviar0400(), 40, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getCheckEnviarAliquotaPafIcmsProduto(), 50, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckConsideraCrz(), 40, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getChckGerarRegistro0175(), 50, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getChckGerarRegistro0205(), 50, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getChckGerarRegistroC191(), 50, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getChckTruncarValoresRegistroC490(), 50, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getChckNaoEnviarDadosPisCofins(), 50, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckFormatarNumeroSerieC100(), 80, false, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getCheckEscriturarCst70SemICMSRed100(), 150, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckEscriturar1070como60(), 150, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getCheckEscriturar51Como00(), 150, true);
		formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckEscriturarNomeDescComp0200(), 150, false, true);
		formTributacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
				getCheckGerarH010SemValorIr(), 150, true, true);
		
		// The DF check runs against the current session and adds the 0221 checkbox at the end of
		// the tributacao form, before the form is attached.
		if (FilialRN.getInstance().isEstadoDF(Contexto.getInstance().getSessao())) {
			formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
					getCheckGerar0221Codigo0200(), 150, true, true);
		}

		// The tributacao form is attached here, before the RS branch below adds one more checkbox
		// to it.
		this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formTributacao, true);

		// RS is tested before PE, so a filial for which both checks returned true would get only
		// the RS estoque presumido form.
		if (FilialRN.getInstance().isEstadoRS(Contexto.getInstance().getSessao())) {
			formTributacao.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
					getCheckGerarE115BeneficioRS(), 150, true);
			
			// A separate titled form holding the RS retail ICMS ST checkbox and its period, value
			// and installment fields.
			UnicoForm formEstoquePresumido = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			formEstoquePresumido.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
					getCheckCalcularDifICMSSTVarejista(), 150, true);
			formEstoquePresumido.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
					getEditPeriodoEstoquePresumido(), 12, false);
			formEstoquePresumido.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
					getEditValorEstoquePresumido(), 17, false);
			formEstoquePresumido.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
					getEditQuantidadeParcelas(), 5, false);
			this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formEstoquePresumido, true);
		} else if (FilialRN.getInstance().isEstadoPE(Contexto.getInstance().getSessao())) {
			// The PE branch builds the sistematica form. The listener set up in the checkbox
			// getter links the checkbox to the two code fields.
			UnicoForm formSistematica = new UnicoForm(ControleFactory.IIiiIiiiiIIii(""));
			formSistematica.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
					getCheckSistematicaAtacadistaPE(), 150, true);
			formSistematica.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getEditCodigoSistematicaParticipante(), 15, true);
			formSistematica.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					getEditCodigoSistematicaNaoParticipa(), 15, true);
			this.add(ControleFactory.IIiiIiiiiIIii(""), formSistematica, true);
		}

		// The CSOSN tab is added only for Simples Nacional, using the same flag computed at the
		// start of the method.
		if (simples) {
			this.addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""));
			// Uses the no-argument UnicoForm constructor, unlike most other forms here, which pass
			// a string.
			UnicoForm formCSOSN = new UnicoForm();
			formCSOSN.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""), getComboCsosnIsento(),
					40, true);
			formCSOSN.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""),
					getComboCsosnTributado(), 40, true);
			formCSOSN.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""),
					getComboCsosnNaoTributado(), 40, true);
			formCSOSN.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""),
					getComboCsosnSubstituicao(), 40, true);
			formCSOSN.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""),
					getComboCsosnOutros(), 40, true);
			this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formCSOSN, true);
		}

		// The FCP tab is added for every filial.
		this.addNovaTab(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		UnicoForm formFcp = new UnicoForm("");
		formFcp.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",
				getCheckCalcularFcp(), 80, true);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
				getEditCodigoReceitaFCPE116(), 14, true);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
				getEditDescricaoReceitaFCPE116(), 60, true);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
				getEditCodigoAjusteFCP(), 14, false);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				ControleFactory.IIiiIiiiiIIii(""),
				getEditComplementoAjusteFCP(), 33, true);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
				getEditCodigoAjusteFCPDebitoEspecial(), 14, false);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				ControleFactory.IIiiIiiiiIIii(""),
				getEditComplementoAjusteFCPDebitoEspecial(), 33, true);
		// The four "considera" checkboxes close the FCP form, in venda, fabricacao, fabricacao ST,
		// venda ST order.
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null,
				getCheckConsideraFCPVenda(), 60, true);
		formFcp.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null,
				getCheckConsideraFCPFabricacao(), 60, true);
		formFcp.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null,
				getCheckConsideraFCPFabricacaoST(), 60, true);
		formFcp.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null,
				getCheckConsideraFCPVendaST(), 60, true);
		this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formFcp, true);

		// The conta contabil tab, and with it the exercise lookup in the prompt getter, happens
		// only when the SPED_FISCAL_CONTA_CONTABIL feature is active.
		if (FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.SPED_FISCAL_CONTA_CONTABIL)) {
			this.addNovaTab(ControleFactory.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			UnicoForm formConhecimento = new UnicoForm();
			formConhecimento
					.addFormComponente(
							ControleFactory.IIiiIiiiiIIii(""),
							ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
							getEditContaContabilConhecimentoEntrada(), 20,
							false, false);
			// Calls the getter a second time and relies on the cached instance, so that the
			// display field placed here belongs to the prompt added just above.
			formConhecimento.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null,
					getEditContaContabilConhecimentoEntrada().getTextDisplay(),
					35, false, false, true);
			
			formConhecimento.addFormComponente(
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""),
					getComboTipoCodigoConta(), 40, false, true);
			this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formConhecimento, true);
		}

		// The observations tab is always the last one added.
		this.addNovaTab(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		// Observations 3 to 8 alternate a false and a true last argument, pairing consecutive
		// fields.
		UnicoForm formObservacoes = new UnicoForm("");
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao3Registro1900(), 40, false);
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao4Registro1900(), 40, true);
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao5Registro1900(), 40, false);
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao6Registro1900(), 40, true);
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao7Registro1900(), 40, false);
		formObservacoes.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
				getobservacao8Registro1900(), 40, true);
		this.add(ControleFactory.IIiiIiiiiIIii(""), formObservacoes, true);

		// Runs once, after every tab and form has been added.
		this.packAllForms();

	}

}
