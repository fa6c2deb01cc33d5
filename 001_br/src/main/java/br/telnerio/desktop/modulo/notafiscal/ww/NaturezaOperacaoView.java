/*
 * Form for editing a nature of operation (CFOP) record, laid out as general data, legacy taxes and
 * service sections, followed by tabs for per-state rules, tax incentives, incentivized taxes and
 * IBS/CBS classification. The constructor first decides whether the filial has an NFS-e provider.
 * With one, the service section offers that provider's tax situation and extra settings instead of
 * the plain service CST combo. Check boxes drive dependent fields through listeners. In the
 * incentivized-tax tab, gravarImpostoIncentivado appends the entry form as a new row and
 * alterarImpostoIncentivado pulls a row back into the form. readOnly, fixed at construction, locks
 * the code field, the add button and the row-editing methods.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.pojo.enuns.nfse.SituacaoTributarioServicoIPM;
import br.telnerio.commons.domain.pojo.fiscal.NaturezaOperacaoClassificacaoTributaria;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Cadastro de natureza de operacao (CFOP): dados gerais, PIS/COFINS, IPI, servico/NFS-e, tributacao por estado,
 * incentivos fiscais, impostos incentivados e as classificacoes tributarias do IBS/CBS.
 */
public class NaturezaOperacaoView extends UnicoFormPanel<NaturezaOperacao> {

	public static final long serialVersionUID = 1L;

	/**
	 * The tab key is kept in a constant because habilitaAbaImpostoIncentivados must name the same
	 * tab that initComponents creates.
	 */
	private static final String ABA_IMPOSTOS_INCENTIVADOS = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");

	/**
	 * The getters read this when they build their components, so it must be set before
	 * initComponents.
	 */
	private final boolean readOnly;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoTextField txtDescricaoCompleta;
	private UnicoCheckBox chkInativa;
	private UnicoEnumComboBox<FinalidadeEmissaoNfeCFOP> comboFinalidadeEmissao;
	private UnicoCheckBox chkConsideraProduto;
	private UnicoCheckBox chkContraNotaFunrural;
	private UnicoNumberField txtPercentualFunrural;
	private UnicoNumberField txtCodigoAntecipacao;
	private UnicoCheckBox chkRegimeEspecial;
	private UnicoTextField txtFundamentacaoLegal;
	private UnicoCheckBox chkDestacarTributosLegados;
	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
	private UnicoCheckBox chkGerarCreditoIPI;
	private UnicoEnumComboBox<CstIPI> comboCstIpiEntrada;
	private UnicoEnumComboBox<SituacaoTributarioServicoIPM> comboCstServico;
	private UnicoEnumComboBox comboSituacaoTributariaNFSe;
	private JComponent componentConfiguracaoAdicionalNfse1;
	private JComponent componentConfiguracaoAdicionalNfse2;
	private JComponent componentConfiguracaoAdicionalNfse3;
	/**
	 * Null when the filial has no NFS-e provider or the transmitter could not be built;
	 * initComponents uses that to choose the service fields.
	 */
	private TransmissorNfseLocal instanciaUNfse;
	/**
	 * Cached after a successful lookup. It stays null after a failed lookup, and the next call
	 * tries again.
	 */
	private MunicipiosNfseUnico municipioPrestador;
	private UnicoTable<CfopEstado> tableEstados;
	private UnicoTable<CfopIncentivoFiscal> tableIncentivosFiscais;
	private UnicoTable<NaturezaOperacaoIncentivoImposto> tableImpostosIncentivados;
	UnicoEnumComboBox<TipoImpostoIncentivado> comboTipoImpostoIncentivado;
	UnicoEnumComboBox comboCstIcmsImpostoIncentivado;
	UnicoEnumComboBox comboCstPisCofinsImpostoIncentivado;
	UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracaoIcms;
	UnicoEnumComboBox<MotivoDesoneracaoPisCofins> comboMotivoDesoneracaoPisCofins;
	UnicoButton btnGravarImpostoIncentivado;
	private PanelClassificacaoTributariaIbsCbs<NaturezaOperacaoClassificacaoTributaria> panelIbsCbs;

	public NaturezaOperacaoView(boolean readOnly) {
		// Order matters: initComponents reads both readOnly and the transmitter while it builds
		// the form.
		this.readOnly = readOnly;
		carregarInstanciaUNfse();
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkInativa(), 15, true);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtDescricao(), 60, true);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtDescricaoCompleta(), 80, true);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboFinalidadeEmissao(), 30, false);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkConsideraProduto(), 20, true);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkContraNotaFunrural(), 20, false);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtPercentualFunrural(), 10, true);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtCodigoAntecipacao(), 10, false,
				true, false, false);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkRegimeEspecial(), 20, false);
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtFundamentacaoLegal(), 40, true);
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), form, true);

		UnicoForm formTributos = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		formTributos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkDestacarTributosLegados(), 30, true);
		formTributos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstPisCofinsSaida(), 40,
				false, true, false, false);
		formTributos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstPisCofinsEntrada(), 40,
				true, true, false, false);
		formTributos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkGerarCreditoIPI(), 20, false);
		formTributos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstIpiEntrada(), 40, true);
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formTributos, true);

		UnicoForm formServico = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		// With a transmitter, the service section shows its tax-situation combo (only when the
		// transmitter defines an enum class for it) and up to three extra settings. Without one it
		// falls back to the plain service CST combo.
		if (getInstanciaUNfse() != null) {
			if (getInstanciaUNfse().getClasseEnumSituacaoTributariaNFSe() != null) {
				formServico.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "",
						getComboSituacaoTributariaNFSe(), 40, true, true, false, false);
			}
			// Each extra setting is added only when the transmitter gives it a non-empty name.
			addConfiguracaoAdicional(formServico, getComponentConfiguracaoAdicionalNfse1(),
					getInstanciaUNfse().getNomeConfiguracaoAdicional1());
			addConfiguracaoAdicional(formServico, getComponentConfiguracaoAdicionalNfse2(),
					getInstanciaUNfse().getNomeConfiguracaoAdicional2());
			addConfiguracaoAdicional(formServico, getComponentConfiguracaoAdicionalNfse3(),
					getInstanciaUNfse().getNomeConfiguracaoAdicional3());
		} else {
			formServico.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstServico(), 40,
					true, true, false, false);
		}
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formServico, true);

		// Each addNovaTab is followed by the components of that tab, and each table is also
		// registered with addTableBinding.
		addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		UnicoTableBotoesPanel panelEstados = new UnicoTableBotoesPanel();
		panelEstados.setTable(getTableEstados());
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelEstados, true);
		addTableBinding(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTableEstados());

		addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		UnicoTableBotoesPanel panelIncentivos = new UnicoTableBotoesPanel();
		panelIncentivos.setTable(getTableIncentivosFiscais());
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelIncentivos, true);
		addTableBinding(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTableIncentivosFiscais());

		// The incentivized-tax tab holds an entry form above its table; gravarImpostoIncentivado
		// and alterarImpostoIncentivado move rows between the two.
		addNovaTab(ABA_IMPOSTOS_INCENTIVADOS, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		UnicoForm formImpostos = new UnicoForm();
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboTipoImpostoIncentivado(), 15,
				false, true, false, false);
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstIcmsImpostoIncentivado(), 30,
				false, true, false, false);
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboCstPisCofinsImpostoIncentivado(), 30,
				true, true, false, false);
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboMotivoDesoneracaoIcms(), 30,
				false, true, false, false);
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getComboMotivoDesoneracaoPisCofins(), 30,
				false, true, false, false);
		formImpostos.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, getBtnGravarImpostoIncentivado(), 15,
				true, true, false, false);
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formImpostos, true);
		UnicoTableBotoesPanel panelImpostos = new UnicoTableBotoesPanel();
		panelImpostos.setTable(getTableImpostosIncentivados());
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelImpostos, true);
		addTableBinding(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTableImpostosIncentivados());

		addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelIbsCbs(), true);

		// Puts the CST and motive combos in the state that matches the initial tax type; a null
		// type is handled as ICMS.
		atualizarComboCstImpostoIncentivado(getComboTipoImpostoIncentivado().getValor());
		setComponentDefault(getTxtCodigo());
	}

	private void addConfiguracaoAdicional(UnicoForm formServico, JComponent componente, String nome) {
		// The component is null when there is no transmitter; a null or empty name means the
		// provider has no such setting.
		if (componente != null && nome != null && !nome.isEmpty()) {
			formServico.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), nome,
					(UnicoComponent) componente, 40, true, true, false, false);
		}
	}

	private void carregarInstanciaUNfse() {
		try {
			ParametroNFSE parametroNFSE = Contexto.getInstance().getFilial().getParametroNFSE();
			// The transmitter is built only when the filial has NFS-e parameters with a provider
			// set.
			if (parametroNFSE != null && parametroNFSE.getProvedorUnicoNfse() != null) {
				instanciaUNfse = new TransmissorNfseLocal(Contexto.getInstance().getFilial(), null, false);
			}
		} catch (Exception e) {
			// Any exception leaves instanciaUNfse null, so the form falls back to the plain
			// service fields.
			instanciaUNfse = null;
		}
	}

	public TransmissorNfseLocal getInstanciaUNfse() {
		return instanciaUNfse;
	}

	public MunicipiosNfseUnico getMunicipioPrestador() {
		if (municipioPrestador == null) {
			try {
				// The filial's city IBGE code is turned into a string to find the matching
				// municipality; a city without a code leaves the result null.
				Cidade cidade = CidadeRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getIdCidade());
				if (cidade != null && cidade.getCodigoIBGE() != null) {
					municipioPrestador = MunicipiosNfseUnico.getPorCodigoIBGE(cidade.getCodigoIBGE().toString());
				}
			} catch (Exception e) {
				municipioPrestador = null;
			}
		}
		return municipioPrestador;
	}

	private JComponent criarComponenteConfiguracaoAdicional(Class classe) {
		// An enum class gets a combo of its values, while a null or non-enum class gets a free
		// text field. Every extra setting therefore has a component whenever a transmitter exists.
		if (classe != null && classe.isEnum()) {
			return new UnicoEnumComboBox(classe, true, "");
		}
		return new UnicoTextField("");
	}

	public JComponent getComponentConfiguracaoAdicionalNfse1() {
		if (componentConfiguracaoAdicionalNfse1 == null && getInstanciaUNfse() != null) {
			// Only the first extra setting is looked up with the municipality, which is why it
			// passes getMunicipioPrestador.
			componentConfiguracaoAdicionalNfse1 = criarComponenteConfiguracaoAdicional(
					getInstanciaUNfse().getClasseEnumConfiguracaoAdicional1(getMunicipioPrestador()));
		}
		return componentConfiguracaoAdicionalNfse1;
	}

	public JComponent getComponentConfiguracaoAdicionalNfse2() {
		if (componentConfiguracaoAdicionalNfse2 == null && getInstanciaUNfse() != null) {
			componentConfiguracaoAdicionalNfse2 = criarComponenteConfiguracaoAdicional(
					getInstanciaUNfse().getClasseEnumConfiguracaoAdicional2());
		}
		return componentConfiguracaoAdicionalNfse2;
	}

	public JComponent getComponentConfiguracaoAdicionalNfse3() {
		if (componentConfiguracaoAdicionalNfse3 == null && getInstanciaUNfse() != null) {
			componentConfiguracaoAdicionalNfse3 = criarComponenteConfiguracaoAdicional(
					getInstanciaUNfse().getClasseEnumConfiguracaoAdicional3());
		}
		return componentConfiguracaoAdicionalNfse3;
	}

	public UnicoEnumComboBox getComboSituacaoTributariaNFSe() {
		if (comboSituacaoTributariaNFSe == null) {
			// Falls back to SituacaoTributarioServicoIPM when there is no transmitter or it gives
			// no enum class.
			Class classe = getInstanciaUNfse() != null ? getInstanciaUNfse().getClasseEnumSituacaoTributariaNFSe() : null;
			comboSituacaoTributariaNFSe = new UnicoEnumComboBox(classe != null ? classe : SituacaoTributarioServicoIPM.class,
					true, "");
		}
		return comboSituacaoTributariaNFSe;
	}

	public UnicoEnumComboBox<SituacaoTributarioServicoIPM> getComboCstServico() {
		if (comboCstServico == null) {
			comboCstServico = new UnicoEnumComboBox<>(SituacaoTributarioServicoIPM.class, true, "");
		}
		return comboCstServico;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(10, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio(true);
			// Required, and not editable in read-only mode.
			txtCodigo.setEditavel(!readOnly);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoTextField getTxtDescricaoCompleta() {
		if (txtDescricaoCompleta == null) {
			txtDescricaoCompleta = new UnicoTextField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtDescricaoCompleta;
	}

	public UnicoCheckBox getChkInativa() {
		if (chkInativa == null) {
			chkInativa = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
		}
		return chkInativa;
	}

	public UnicoEnumComboBox<FinalidadeEmissaoNfeCFOP> getComboFinalidadeEmissao() {
		if (comboFinalidadeEmissao == null) {
			comboFinalidadeEmissao = new UnicoEnumComboBox<>(FinalidadeEmissaoNfeCFOP.class, "");
		}
		return comboFinalidadeEmissao;
	}

	public UnicoCheckBox getChkConsideraProduto() {
		if (chkConsideraProduto == null) {
			chkConsideraProduto = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
		}
		return chkConsideraProduto;
	}

	public UnicoCheckBox getChkContraNotaFunrural() {
		if (chkContraNotaFunrural == null) {
			chkContraNotaFunrural = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
			// Toggling the box enables or clears the Funrural percent field through
			// verificarCampoFunrural.
			chkContraNotaFunrural.addItemListener(e -> verificarCampoFunrural());
		}
		return chkContraNotaFunrural;
	}

	public UnicoNumberField getTxtPercentualFunrural() {
		if (txtPercentualFunrural == null) {
			txtPercentualFunrural = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtPercentualFunrural;
	}

	public UnicoNumberField getTxtCodigoAntecipacao() {
		if (txtCodigoAntecipacao == null) {
			txtCodigoAntecipacao = new UnicoNumberField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtCodigoAntecipacao;
	}

	public Integer getCodigoAntecipacao() {
		// intValue drops any fraction, so 12.7 becomes 12; an empty field gives null.
		BigDecimal valor = getTxtCodigoAntecipacao().getValor();
		return valor != null ? valor.intValue() : null;
	}

	public void setCodigoAntecipado(Integer codigoAntecipacao) {
		// A null code clears the field.
		getTxtCodigoAntecipacao().setValor(codigoAntecipacao != null ? new BigDecimal(codigoAntecipacao) : null);
	}

	public UnicoCheckBox getChkRegimeEspecial() {
		if (chkRegimeEspecial == null) {
			chkRegimeEspecial = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
			// Toggling the special regime makes the legal basis field required or clears it.
			chkRegimeEspecial.addItemListener(e -> atualizaFundamentacaoLegal(chkRegimeEspecial.isSelected()));
		}
		return chkRegimeEspecial;
	}

	public UnicoTextField getTxtFundamentacaoLegal() {
		if (txtFundamentacaoLegal == null) {
			txtFundamentacaoLegal = new UnicoTextField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtFundamentacaoLegal;
	}

	public UnicoCheckBox getChkDestacarTributosLegados() {
		if (chkDestacarTributosLegados == null) {
			chkDestacarTributosLegados = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
			// Toggling this box enables or disables the PIS/COFINS and IPI fields.
			chkDestacarTributosLegados.addItemListener(e -> habilitarTributosLegados(chkDestacarTributosLegados.isSelected()));
		}
		return chkDestacarTributosLegados;
	}

	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
		if (comboCstPisCofinsSaida == null) {
			comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, "");
		}
		return comboCstPisCofinsSaida;
	}

	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada() {
		if (comboCstPisCofinsEntrada == null) {
			comboCstPisCofinsEntrada = new UnicoEnumComboBox<>(CstPisCofins.class, true, "");
		}
		return comboCstPisCofinsEntrada;
	}

	public UnicoCheckBox getChkGerarCreditoIPI() {
		if (chkGerarCreditoIPI == null) {
			chkGerarCreditoIPI = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
			// Rebuilds the IPI entry CST list whenever the credit option changes.
			chkGerarCreditoIPI.addItemListener(e -> atualizarCSTEntradaIPI(chkGerarCreditoIPI.isSelected()));
		}
		return chkGerarCreditoIPI;
	}

	public UnicoEnumComboBox<CstIPI> getComboCstIpiEntrada() {
		if (comboCstIpiEntrada == null) {
			comboCstIpiEntrada = new UnicoEnumComboBox<>(CstIPI.class, true, "");
		}
		return comboCstIpiEntrada;
	}

	public PanelClassificacaoTributariaIbsCbs<NaturezaOperacaoClassificacaoTributaria> getPanelIbsCbs() {
		if (panelIbsCbs == null) {
			panelIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(NaturezaOperacaoClassificacaoTributaria.class);
		}
		return panelIbsCbs;
	}

	public UnicoTable<CfopEstado> getTableEstados() {
		if (tableEstados == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			tableEstados = new NaturezaOperacaoView$9(this, colunas);
			tableEstados.addMouseListener(new NaturezaOperacaoView$10(this));
		}
		return tableEstados;
	}

	public UnicoTable<CfopIncentivoFiscal> getTableIncentivosFiscais() {
		if (tableIncentivosFiscais == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 200));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			tableIncentivosFiscais = new NaturezaOperacaoView$1(this, colunas);
			tableIncentivosFiscais.addMouseListener(new NaturezaOperacaoView$2(this));
		}
		return tableIncentivosFiscais;
	}

	public UnicoTable<NaturezaOperacaoIncentivoImposto> getTableImpostosIncentivados() {
		if (tableImpostosIncentivados == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 150));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 200));
			// Unlike the other two tables, this one is a plain UnicoTable. Its rows change only by
			// whole-list replacement in gravarImpostoIncentivado and alterarImpostoIncentivado.
			tableImpostosIncentivados = new UnicoTable<>(colunas);
			tableImpostosIncentivados.addMouseListener(new NaturezaOperacaoView$8(this));
		}
		return tableImpostosIncentivados;
	}

	public UnicoEnumComboBox<TipoImpostoIncentivado> getComboTipoImpostoIncentivado() {
		if (comboTipoImpostoIncentivado == null) {
			comboTipoImpostoIncentivado = new UnicoEnumComboBox<>(TipoImpostoIncentivado.class, "");
			comboTipoImpostoIncentivado.addFocusListener(new NaturezaOperacaoView$6(this));
		}
		return comboTipoImpostoIncentivado;
	}

	public UnicoEnumComboBox getComboCstIcmsImpostoIncentivado() {
		if (comboCstIcmsImpostoIncentivado == null) {
			// Starts with the CST enum that TipoImpostoIncentivado.ICMS provides, matching the
			// null type that is handled as ICMS.
			comboCstIcmsImpostoIncentivado = new UnicoEnumComboBox(TipoImpostoIncentivado.ICMS.getClasseEnum(), true, "");
			comboCstIcmsImpostoIncentivado.addFocusListener(new NaturezaOperacaoView$3(this));
		}
		return comboCstIcmsImpostoIncentivado;
	}

	public UnicoEnumComboBox getComboCstPisCofinsImpostoIncentivado() {
		if (comboCstPisCofinsImpostoIncentivado == null) {
			comboCstPisCofinsImpostoIncentivado = new UnicoEnumComboBox(CstPisCofins.class, true, "");
		}
		return comboCstPisCofinsImpostoIncentivado;
	}

	public UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracaoIcms() {
		if (comboMotivoDesoneracaoIcms == null) {
			comboMotivoDesoneracaoIcms = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, "");
			comboMotivoDesoneracaoIcms.addFocusListener(new NaturezaOperacaoView$4(this));
		}
		return comboMotivoDesoneracaoIcms;
	}

	public UnicoEnumComboBox<MotivoDesoneracaoPisCofins> getComboMotivoDesoneracaoPisCofins() {
		if (comboMotivoDesoneracaoPisCofins == null) {
			comboMotivoDesoneracaoPisCofins = new UnicoEnumComboBox<>(MotivoDesoneracaoPisCofins.class, true, "");
			comboMotivoDesoneracaoPisCofins.addFocusListener(new NaturezaOperacaoView$5(this));
		}
		return comboMotivoDesoneracaoPisCofins;
	}

	public UnicoButton getBtnGravarImpostoIncentivado() {
		if (btnGravarImpostoIncentivado == null) {
			btnGravarImpostoIncentivado = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravarImpostoIncentivado.addMouseListener(new NaturezaOperacaoView$7(this));
			btnGravarImpostoIncentivado.addActionListener(e -> gravarImpostoIncentivado());
			// Disabled in read-only mode, so no row can be added.
			btnGravarImpostoIncentivado.setEnabled(!readOnly);
		}
		return btnGravarImpostoIncentivado;
	}

	/** Troca os CSTs oferecidos conforme o imposto incentivado (ICMS ou PIS/COFINS). */
	void atualizarComboCstImpostoIncentivado(TipoImpostoIncentivado tipo) {
		// A null type counts as ICMS. Only the combo of the chosen tax stays enabled and the other
		// one is cleared, so a CST left from the previous type cannot be saved with the new one.
		boolean icms = tipo == null || TipoImpostoIncentivado.ICMS.equals(tipo);
		getComboCstIcmsImpostoIncentivado().setEnabled(icms);
		getComboCstPisCofinsImpostoIncentivado().setEnabled(!icms);
		if (icms) {
			getComboCstPisCofinsImpostoIncentivado().setSelectedIndex(-1);
		} else {
			getComboCstIcmsImpostoIncentivado().setSelectedIndex(-1);
		}
		// Then passes the CST still selected in the enabled combo to the motive rules.
		atualizarMotivoIncentivoImpostos(icms ? getComboCstIcmsImpostoIncentivado().getValor()
				: getComboCstPisCofinsImpostoIncentivado().getValor(), tipo);
	}

	/** O motivo de desoneracao so vale para o imposto escolhido e quando ha CST. */
	void atualizarMotivoIncentivoImpostos(Object cst, TipoImpostoIncentivado tipo) {
		boolean icms = tipo == null || TipoImpostoIncentivado.ICMS.equals(tipo);
		// Trace: ICMS with a CST chosen enables the ICMS motive and disables and clears the
		// PIS/COFINS motive. The PIS/COFINS type disables and clears the ICMS motive and enables
		// the PIS/COFINS motive, whether or not a CST is chosen.
		getComboMotivoDesoneracaoIcms().setEnabled(icms && cst != null);
		getComboMotivoDesoneracaoPisCofins().setEnabled(!icms);
		if (!icms || cst == null) {
			getComboMotivoDesoneracaoIcms().setSelectedIndex(-1);
		}
		if (icms) {
			getComboMotivoDesoneracaoPisCofins().setSelectedIndex(-1);
		}
	}

	/** SUFRAMA vale para ICMS e PIS/COFINS juntos: escolhido num, acompanha no outro. */
	void atualizarMotivoSuframa(boolean suframa) {
		// false changes nothing, and neither motive is cleared. A disabled combo is left
		// untouched; atualizarMotivoIncentivoImpostos keeps at most one of the two enabled, so
		// only the motive of the current tax receives SUFRAMA.
		if (suframa) {
			if (getComboMotivoDesoneracaoIcms().isEnabled()) {
				getComboMotivoDesoneracaoIcms().setValor(MotivoDesoneracaoIcms.SUFRAMA);
			}
			if (getComboMotivoDesoneracaoPisCofins().isEnabled()) {
				getComboMotivoDesoneracaoPisCofins().setValor(MotivoDesoneracaoPisCofins.SUFRAMA);
			}
		}
	}

	private void gravarImpostoIncentivado() {
		TipoImpostoIncentivado tipo = getComboTipoImpostoIncentivado().getValor();
		// Without a tax type nothing is added.
		if (tipo == null) {
			return;
		}
		Object cst = TipoImpostoIncentivado.ICMS.equals(tipo) ? getComboCstIcmsImpostoIncentivado().getValor()
				: getComboCstPisCofinsImpostoIncentivado().getValor();
		NaturezaOperacaoIncentivoImposto imposto = new NaturezaOperacaoIncentivoImposto();
		imposto.setTipoImposto(tipo);
		// The CST is stored as the text of its enum id, or null when none is chosen.
		imposto.setCst(cst != null ? String.valueOf(((AbstractEnum) cst).getId()) : null);
		// The ICMS motive is read as it stands, since atualizarMotivoIncentivoImpostos clears it
		// whenever it does not apply. The PIS/COFINS motive is kept only when a CST was chosen.
		imposto.setMotivoDesoneracaoIcms(getComboMotivoDesoneracaoIcms().getValor());
		imposto.setMotivoDesoneracaoPisCofins(cst != null ? getComboMotivoDesoneracaoPisCofins().getValor() : null);
		// A new list is built and set, so the table gets a fresh source instead of an in-place
		// add; a null source starts an empty list. There is no duplicate check, so confirming
		// twice adds two equal rows.
		List<NaturezaOperacaoIncentivoImposto> lista = getTableImpostosIncentivados().getFonteDados() != null
				? new ArrayList<>(getTableImpostosIncentivados().getFonteDados()) : new ArrayList<>();
		lista.add(imposto);
		getTableImpostosIncentivados().setFonteDados(lista);
		// The entry fields keep their values; only the focus moves back to the type combo.
		getComboTipoImpostoIncentivado().requestFocus();
	}

	/** Leva o imposto incentivado escolhido de volta aos campos para ser alterado e regravado. */
	void alterarImpostoIncentivado() {
		NaturezaOperacaoIncentivoImposto imposto = getTableImpostosIncentivados().getObjetoSelecionado();
		// Nothing happens without a selected row or in read-only mode.
		if (imposto == null || readOnly) {
			return;
		}
		// Order matters: the type update clears the other tax's CST and the motive update clears
		// motives that do not apply. Each value is therefore selected only after the step that
		// could clear it.
		getComboTipoImpostoIncentivado().setSelectedItem(imposto.getTipoImposto());
		atualizarComboCstImpostoIncentivado(imposto.getTipoImposto());
		if (TipoImpostoIncentivado.ICMS.equals(imposto.getTipoImposto())) {
			getComboCstIcmsImpostoIncentivado().setSelectedItem(imposto.getCstEnum());
		} else {
			getComboCstPisCofinsImpostoIncentivado().setSelectedItem(imposto.getCstEnum());
		}
		atualizarMotivoIncentivoImpostos(imposto.getCstEnum(), imposto.getTipoImposto());
		getComboMotivoDesoneracaoIcms().setSelectedItem(imposto.getMotivoDesoneracaoIcms());
		getComboMotivoDesoneracaoPisCofins().setSelectedItem(imposto.getMotivoDesoneracaoPisCofins());
		List<NaturezaOperacaoIncentivoImposto> lista = new ArrayList<>(getTableImpostosIncentivados().getFonteDados());
		// The row leaves the table source here and returns only when gravarImpostoIncentivado adds
		// the edited values as a new row.
		lista.remove(imposto);
		getTableImpostosIncentivados().setFonteDados(lista);
	}

	/** Edita na propria tabela a aliquota do estado escolhido. */
	void alterarEstado() {
		int linha = getTableEstados().getSelectedRow();
		if (linha >= 0 && !readOnly) {
			// Column index 2 is the third column; editing starts inside the cell itself.
			getTableEstados().editCellAt(linha, 2);
		}
	}

	/** Edita na propria tabela a aliquota do incentivo fiscal escolhido. */
	void alterarIncentivoFiscal() {
		int linha = getTableIncentivosFiscais().getSelectedRow();
		if (linha >= 0 && !readOnly) {
			// Same in-cell editing of the third column, for the tax incentive table.
			getTableIncentivosFiscais().editCellAt(linha, 2);
		}
	}

	public void habilitaAbaImpostoIncentivados(boolean habilitar) {
		// Must use the same key that addNovaTab received, hence the shared constant.
		setTabEnabled(ABA_IMPOSTOS_INCENTIVADOS, habilitar);
	}

	public void verificarCampoFunrural() {
		boolean contraNota = getChkContraNotaFunrural().isSelected();
		// The percent is enabled only with the counter-note option; unchecking it also empties the
		// field, so 2.3 becomes null.
		getTxtPercentualFunrural().setEnabled(contraNota);
		if (!contraNota) {
			getTxtPercentualFunrural().setValor(null);
		}
	}

	/** Com credito de IPI a entrada e com recuperacao de credito (00); sem credito esse CST sai da lista. */
	public void atualizarCSTEntradaIPI(boolean gerarCreditoIPI) {
		CstIPI selecionado = getComboCstIpiEntrada().getValor();
		// The combo is emptied and refilled, so the current choice is saved first and selected
		// again at the end.
		getComboCstIpiEntrada().removeAllItems();
		for (CstIPI cst : CstIPI.values()) {
			// Entry CSTs are those whose id, parsed as an integer, is below 50: id "49" stays and
			// "50" is left out. An id that is not numeric would throw NumberFormatException.
			boolean entrada = Integer.parseInt(cst.getId()) < 50;
			boolean credito = CstIPI.ENTRADA_COM_RECUPERACAO_DE_CREDITO.equals(cst);
			// The recovery-credit CST is offered only when credit is generated; every other entry
			// CST is always offered.
			if (entrada && (gerarCreditoIPI || !credito)) {
				getComboCstIpiEntrada().addItem(cst);
			}
		}
		// Turning credit on with nothing selected picks the recovery-credit CST; an existing
		// choice is kept.
		if (gerarCreditoIPI && selecionado == null) {
			selecionado = CstIPI.ENTRADA_COM_RECUPERACAO_DE_CREDITO;
		}
		getComboCstIpiEntrada().setSelectedItem(selecionado);
	}

	public void atualizaFundamentacaoLegal(boolean regimeEspecial) {
		getTxtFundamentacaoLegal().setEnabled(regimeEspecial);
		// The legal basis is required only under the special regime; turning the regime off
		// disables and empties the field.
		getTxtFundamentacaoLegal().setObrigatorio(regimeEspecial);
		if (!regimeEspecial) {
			getTxtFundamentacaoLegal().setValor(null);
		}
	}

	/** Os tributos legados (PIS/COFINS e IPI) so sao informados quando a natureza os destaca. */
	public void atualizarComponentesTributosLegados(NaturezaOperacao naturezaOperacao) {
		// A null nature counts as destacar = true, so every legacy tax field starts enabled.
		boolean destacar = naturezaOperacao == null || naturezaOperacao.isDestacarTributosLegados();
		getChkDestacarTributosLegados().setSelected(destacar);
		// Also called directly, so the fields follow the value even when setSelected leaves the
		// box's state unchanged and no item event fires.
		habilitarTributosLegados(destacar);
	}

	private void habilitarTributosLegados(boolean destacar) {
		// Only enables or disables these fields; values already chosen in them are kept while they
		// are disabled.
		getComboCstPisCofinsSaida().setEnabled(destacar);
		getComboCstPisCofinsEntrada().setEnabled(destacar);
		getChkGerarCreditoIPI().setEnabled(destacar);
		getComboCstIpiEntrada().setEnabled(destacar);
	}
}
