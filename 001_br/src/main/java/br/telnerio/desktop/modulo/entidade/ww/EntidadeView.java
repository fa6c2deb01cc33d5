/*
 * Builds the entity registration form and keeps its widgets in step with each other. The
 * constructor calls initComponents, which lays out the main form and then adds each section
 * through getters; most widget fields stay null until their getter first runs and are then reused,
 * while a few section builders make a new panel on each call. Optional sections depend on licensed
 * features and on the entity type given at construction. Listeners on the person-type combo, the
 * contact-cotation box and the history save button switch panels, enable fields or edit the
 * in-memory history list, and each city combo loads its list from the state combo it was built
 * with.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeAnexo;
import br.telnerio.commons.domain.pojo.EntidadeBiometria;
import br.telnerio.commons.domain.pojo.EntidadeCidadeAtendida;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.EntidadeDependente;
import br.telnerio.commons.domain.pojo.EntidadeEnderecoAdicional;
import br.telnerio.commons.domain.pojo.EntidadeFinalizador;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo;
import br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoSPC;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;
import br.telnerio.commons.domain.regranegocio.EntidadeSPCHistoricoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeFinalizadorRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeTipoUnidadeMedidaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoHistoricoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.MetaVendaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoHistoricoContatoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.cadastros.ww.RegistroBiometriaView;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.financeiro.ww.PanelConsultaDocumentosPorCliente;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaConsultaContribuinte;
import br.telnerio.desktop.modulo.produto.ww.PanelPautaEntidade;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Form panel typed to Entidade. Besides the widgets, it holds four pieces of editing state: the
 * entity type, the entity id, the parent of a dependent and the history row under edit.
 */
public class EntidadeView extends UnicoFormPanel<Entidade> {

	public static final long serialVersionUID = 2315849087613342091L;

	/**
	 * Set once by the constructor. It decides whether the foreign-document panel can appear
	 * (client or supplier only), whether the accounting-account prompt is offered, and whether the
	 * supplier registration date is added.
	 */
	private final TipoEntidade tipoEntidade;
	/**
	 * Id of the entity being edited. Null means there is no saved record: inserting or changing
	 * contact history is then reported as not allowed, and the id is stamped on every new
	 * ContatoEntidade row created by gravarHistoricoContato.
	 */
	private Long idCliente;
	/**
	 * Entity that this one depends on. Only its name is shown, in the read-only field of the
	 * dependent-of panel, through setDependenteDe.
	 */
	private Entidade dependenteDe;
	/**
	 * History row loaded into the editor by alterarHistoricoContato. While it is set, the next
	 * save changes that row in place. When it is null, the next save appends a new row, and
	 * gravarHistoricoContato clears it after every save.
	 */
	private ContatoEntidade contatoEmAlteracao;

	/**
	 * Enum combo whose item listener switches between the natural-person and legal-person panels
	 * and re-evaluates the credit-limit field.
	 */
	private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
	private UnicoEnumComboBox<TipoContribuinte> comboTipoContribuintePF;
	private UnicoEnumComboBox<TipoContribuinte> comboTipoContribuintePJ;
	private UnicoEnumComboBox<TipoOperacaoSPC> comboTipoOperacaoSPC;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	/**
	 * Address combos. Each state combo gets EstadoRN as its rule, and each city combo is built
	 * from its state combo by criaComboCidade, so the two of a pair must always be used together.
	 */
	private UnicoAutoCompletionComboBox comboPais;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoAutoCompletionComboBox comboCidade;
	private UnicoAutoCompletionComboBox comboEstadoCobranca;
	private UnicoAutoCompletionComboBox comboCidadeCobranca;
	private UnicoAutoCompletionComboBox comboEstadoEntrega;
	private UnicoAutoCompletionComboBox comboCidadeEntrega;
	private UnicoAutoCompletionComboBox comboEstadoNatural;
	private UnicoAutoCompletionComboBox comboCidadeNatural;
	private UnicoAutoCompletionComboBox comboEstadoTrabalho;
	private UnicoAutoCompletionComboBox comboCidadeTrabalho;
	private UnicoAutoCompletionComboBox comboEstadoAdicional;
	private UnicoAutoCompletionComboBox comboCidadeAdicional;
	private UnicoAutoCompletionComboBox comboEstadoAtendida;
	private UnicoAutoCompletionComboBox comboCidadeAtendida;
	private UnicoAutoCompletionComboBox comboMotivoBloqueio;
	private UnicoAutoCompletionComboBox comboGrupoProduto;
	private UnicoAutoCompletionComboBox comboTipoHistoricoContato;

	/**
	 * Role check boxes. The first fifteen fill the roles grid in getPanelTiposEntidade, while the
	 * contact-cotation box and the blocked box sit in their own sections.
	 */
	private UnicoCheckBox chkCliente;
	private UnicoCheckBox chkFornecedor;
	private UnicoCheckBox chkRepresentante;
	private UnicoCheckBox chkTecnico;
	private UnicoCheckBox chkTransportadora;
	private UnicoCheckBox chkComprador;
	private UnicoCheckBox chkFabricante;
	private UnicoCheckBox chkMotorista;
	private UnicoCheckBox chkPortador;
	private UnicoCheckBox chkComissionado;
	private UnicoCheckBox chkProspect;
	private UnicoCheckBox chkGarcom;
	private UnicoCheckBox chkRepositor;
	private UnicoCheckBox chkSeguradora;
	private UnicoCheckBox chkAdquirente;
	private UnicoCheckBox chkContatoCotacao;
	private UnicoCheckBox chkBloqueado;

	/**
	 * CPF and CNPJ are declared as UnicoTextField, but their getters build masked fields, so code
	 * that relies on the mask must go through the getter.
	 */
	private UnicoTextField txtCPF;
	private UnicoTextField txtCNPJ;
	private UnicoTextField txtIE;
	private UnicoTextField txtIEPF;
	private UnicoTextField txtDocumentoLegalEstrangeiro;
	private UnicoTextField editNomeContato;
	private UnicoTextField editHistoricoContato;
	private UnicoMaskField txtWhatsApp;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
	private UnicoTextField txtRazaoSocial;
	private UnicoTextField txtRG;
	private UnicoTextField txtFone;
	private UnicoTextField txtFax;
	private UnicoTextField txtEmail;
	private UnicoTextField txtObs;
	private UnicoTextField txtEndereco;
	private UnicoTextField txtNumeroEndereco;
	private UnicoTextField txtComplemento;
	private UnicoTextField txtBairro;
	private UnicoTextField txtEnderecoEntrega;
	private UnicoTextField txtNumeroEnderecoEntrega;
	private UnicoTextField txtComplementoEntrega;
	private UnicoTextField txtBairroEntrega;
	private UnicoTextField txtEnderecoCobranca;
	private UnicoTextField txtNumeroEnderecoCobranca;
	private UnicoTextField txtComplementoCobranca;
	private UnicoTextField txtBairroCobranca;
	private UnicoMaskField txtCEP;
	private UnicoMaskField txtCEPEntrega;
	private UnicoMaskField txtCEPCobranca;
	/**
	 * Entity prompt used for the seller, restricted to REPRESENTANTE entities.
	 */
	private UnicoPromptTextFieldEntidade componenteVendedor;
	/**
	 * Income and revenue feed limiteDeCreditoPFTratamento, which decides whether the current
	 * credit-limit field may be edited.
	 */
	private UnicoNumberField txtRenda;
	private UnicoNumberField txtFaturamento;
	private UnicoNumberField editValorLimiteCreditoAtual;
	private UnicoNumberField editValorLimiteCreditoEspecialAtual;
	private UnicoDateField txtDataNascimento;
	private UnicoDateField txtDataFundacao;
	private UnicoDateField editDataAtualLiberacaoEspecialInicial;
	private UnicoDateField editDataAtualLiberacaoEspecialFinal;
	/**
	 * Read-only date, added to the layout only for supplier entities.
	 */
	private UnicoDateField editDataCadastroFornecedor;
	private UnicoPromptTextFieldUsuario editUsuario;
	private UnicoPromptTextFieldContaContabil editContaContabilIntegracao;
	private UnicoComissaoComponente editComissao;
	private UnicoComissaoComponente editComissaoPautaPreco1;
	private UnicoComissaoComponente editComissaoPautaPreco2;
	private UnicoComissaoComponente editComissaoPautaPreco3;
	private UnicoComissaoComponente editComissaoPautaPreco4;
	private UnicoLabel labelStatusBloqueio;
	private UnicoButton btnAplicarBloqueio;
	private UnicoButton btnGravarHistorico;
	private UnicoButton botaoHistoricoEntrega;
	private UnicoImagePanel unicoImagePanel;

	/**
	 * Panels built once and cached. The same instances are shown or hidden later, so they must not
	 * be replaced after initComponents has added them.
	 */
	private JPanel panelPessoaFisica;
	private JPanel panelPessoaJuridica;
	private JPanel panelEstrangeiro;
	private JPanel panelDependenteDe;
	private JPanel panelDependentesGeral;
	private JPanel panelAnexo;
	private PanelPautaEntidade formPautasPreco;
	private PanelConsultaDocumentosPorCliente panelConsultaFinanceiro;
	private PanelCartaoFidelidadeEntidade panelCartaoFidelidadeEntidade;
	private EntidadeHistoricoView panelEntidadeHistoricoView;
	private RegistroBiometriaView<EntidadeBiometria> biometriaView;
	private UnicoCadastroLista<EntidadeCidadeAtendida> cadastroCidadeAtendida;
	private UnicoTextField editNomeDependenteDe;

	/**
	 * Tables built by their getters with column lists from colunas. Several of them also get a
	 * mouse listener at creation.
	 */
	private UnicoTable<ContatoEntidade> tableHistorico;
	private UnicoTable<EntidadeDependente> tableDependentes;
	private UnicoTable<EntidadeCondicaoPagamento> tableCondicoes;
	private UnicoTable<EntidadeFinalizador> tableFinalizadores;
	private UnicoTable<EntidadeTipoUnidadeMedida> tableUnidadeMedida;
	private UnicoTable<EntidadeContato> tableContatos;
	private UnicoTable<EntidadeContatoCotacaoGrupo> tableGrupoProdutoContatoCotacao;
	private UnicoTable<LimiteCreditoHistorico> tableLimiteCreditoHistorico;
	private UnicoTable<LimiteCreditoFormaPgmto> tabelaLimiteCreditoFormaPgmto;
	private UnicoTable<HistoricoBloqueioCliente> tabelaHistoricoBloqueio;
	private UnicoTable<MetaVenda> tableMetasVendas;
	private UnicoTable<EntidadeSPCHistorico> tableSPCHistorico;
	private UnicoTable<HistoricoEntrega> tableHistoricoEntrega;
	private UnicoTable<EntidadeEnderecoAdicional> tableEnderecosAdicionais;
	private UnicoTable<EntidadeAnexo> tabelaAnexo;

	/**
	 * tipoEntidade must be assigned before initComponents, because the layout reads it to decide
	 * which optional sections to add.
	 */
	public EntidadeView(TipoEntidade tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
		initComponents();
	}

	/**
	 * Lays out the main form and then every section in a fixed order. The trailing sections are
	 * added only when their feature is active or the entity type fits, and the final call sets the
	 * starting person-type view.
	 */
	private void initComponents() {
		EntidadeView view = this;
		UnicoForm form = new UnicoForm();
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtCodigo(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtNome(), 50, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtRazaoSocial(), 50, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtRG(), 20, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtFone(), 20, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtFax(), 20, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtEmail(), 40, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getComponenteVendedor(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtObs(), 60, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getComboTipoPessoa(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getComboPais(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtCEP(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtEndereco(), 50, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtNumeroEndereco(), 10, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtComplemento(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtBairro(), 30, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getComboEstado(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getComboCidade(), 40, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getTxtWhatsApp(), 20, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), view.getEditUsuario(), 30, true);
		// The main form is added before any section, so it comes first in the panel and everything
		// below follows it in call order.
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelTiposEntidade(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelPessoaFisica(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelPessoaJuridica(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelEstrangeiro(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getUnicoImagePanel(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelEnderecos(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelContato(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelLimiteCredito(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelBloqueio(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelDependenteDe(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelDependentesGeral(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableCondicoes(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableFinalizadores(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableUnidadeMedida(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditComissao(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditComissaoPautaPreco1(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditComissaoPautaPreco2(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditComissaoPautaPreco3(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditComissaoPautaPreco4(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getComboPautaPreco(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableMetasVendas(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableSPCHistorico(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableHistoricoEntrega(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getBotaoHistoricoEntrega(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelConsultaFinanceiro(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelCartaoFidelidadeEntidade(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelEntidadeHistoricoView(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getBiometriaView(), true);
		view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelAnexo(), true);
		// The cities-served list appears only with the ENTIDADE_CIDADES_ATENDIDAS feature. Its
		// combos are still built lazily, so getComboCidadeAtendida works even when the section is
		// not laid out.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENTIDADE_CIDADES_ATENDIDAS)) {
			view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getCadastroCidadeAtendida(), true);
		}
		// Price-list panel only when PAUTA_PRECO_CADASTRO is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getFormPautasPreco(), true);
		}
		// The accounting-account prompt depends on both the entity type and three feature flags;
		// see isInformaContaContabilIntegracaoContabilidade.
		if (isInformaContaContabilIntegracaoContabilidade()) {
			view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditContaContabilIntegracao(), true);
		}
		// Only supplier entities show their registration date.
		if (TipoEntidade.FORNECEDOR.equals(tipoEntidade)) {
			view.add(GeraDocumentacao.IIiiIiiiiIIii(""), getEditDataCadastroFornecedor(), true);
		}
		// Starting state: the natural-person panel is visible, the legal-person and foreign panels
		// are hidden, and the credit-limit field is enabled only if the income field already holds
		// a positive value.
		atualizaTabTipoPessoa(TipoPessoa.FISICA);
	}

	/**
	 * Builds a new roles form on every call rather than caching it. The boxes themselves are the
	 * cached fields.
	 */
	private UnicoForm getPanelTiposEntidade() {
		UnicoForm form = new UnicoForm();
		UnicoCheckBox[] tipos = { getChkCliente(), getChkFornecedor(), getChkRepresentante(), getChkTecnico(),
				getChkTransportadora(), getChkComprador(), getChkFabricante(), getChkMotorista(), getChkPortador(),
				getChkComissionado(), getChkProspect(), getChkGarcom(), getChkRepositor(), getChkSeguradora(),
				getChkAdquirente() };
		for (int i = 0; i < tipos.length; i++) {
			// The last argument is true only where (i + 1) % 5 == 0, that is at i = 4, 9 and 14.
			// Tracing it: Transportadora, Comissionado and Adquirente are the boxes that carry
			// true, giving three groups of five.
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, tipos[i], 12, (i + 1) % 5 == 0);
		}
		return form;
	}

	/**
	 * Cached so that atualizaTabTipoPessoa, habilitarTabEstrangeiro and
	 * chamaJanelaConsultaContribuinte all toggle the same instance that is in the layout.
	 * Rebuilding it would leave those calls acting on a detached panel.
	 */
	private JPanel getPanelPessoaFisica() {
		if (panelPessoaFisica == null) {
			UnicoForm form = new UnicoForm();
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtCPF(), 20, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtIEPF(), 20, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDataNascimento(), 15, true);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipoContribuintePF(), 25, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtRenda(), 15, true);
			panelPessoaFisica = form;
		}
		return panelPessoaFisica;
	}

	/**
	 * Legal-person counterpart of the panel above, cached for the same reason and shown only when
	 * the person type is JURIDICA.
	 */
	private JPanel getPanelPessoaJuridica() {
		if (panelPessoaJuridica == null) {
			UnicoForm form = new UnicoForm();
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtCNPJ(), 20, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtIE(), 20, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDataFundacao(), 15, true);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipoContribuintePJ(), 25, false);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtFaturamento(), 15, true);
			panelPessoaJuridica = form;
		}
		return panelPessoaJuridica;
	}

	/**
	 * Created hidden, so a new form never shows the foreign-document field until
	 * habilitarTabEstrangeiro selects it. atualizaTabTipoPessoa hides it again on every type
	 * change.
	 */
	private JPanel getPanelEstrangeiro() {
		if (panelEstrangeiro == null) {
			UnicoForm form = new UnicoForm();
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDocumentoLegalEstrangeiro(), 30, true);
			panelEstrangeiro = form;
			panelEstrangeiro.setVisible(false);
		}
		return panelEstrangeiro;
	}

	/**
	 * Billing, delivery, birth, work and additional-address widgets, followed by the
	 * additional-addresses table. A new outer panel and form are created on each call, while the
	 * widgets placed in them are the cached fields.
	 */
	private UnicoFormPanel<?> getPanelEnderecos() {
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtCEPCobranca(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtEnderecoCobranca(), 50, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtNumeroEnderecoCobranca(), 10, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtComplementoCobranca(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtBairroCobranca(), 30, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoCobranca(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeCobranca(), 40, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtCEPEntrega(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtEnderecoEntrega(), 50, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtNumeroEnderecoEntrega(), 10, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtComplementoEntrega(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtBairroEntrega(), 30, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoEntrega(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeEntrega(), 40, true);
		// The birth, work and additional rows have only state and city combos, without street,
		// number or postal-code fields.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoNatural(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeNatural(), 40, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoTrabalho(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeTrabalho(), 40, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoAdicional(), 10, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeAdicional(), 40, true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableEnderecosAdicionais(), true);
		return panel;
	}

	/**
	 * Contact section: the contact name, cotation flag and product group, then the contacts and
	 * cotation-group tables, then the history type, text and save button, then the history table.
	 */
	private UnicoFormPanel<?> getPanelContato() {
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditNomeContato(), 40, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getChkContatoCotacao(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboGrupoProduto(), 30, true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableContatos(), true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableGrupoProdutoContatoCotacao(), true);
		// These fields go into the form that was placed at the top of the panel first. They
		// therefore appear above the contacts tables even though those tables were added earlier
		// in code.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipoHistoricoContato(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditHistoricoContato(), 50, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getBtnGravarHistorico(), 10, true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableHistorico(), true);
		return panel;
	}

	/**
	 * Current limit values and special-limit validity dates, then the payment-method limits table
	 * and the limit history table. carregaHistoricoLimiteCredito fills all four fields and the
	 * history table.
	 */
	private UnicoFormPanel<?> getPanelLimiteCredito() {
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditValorLimiteCreditoAtual(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditValorLimiteCreditoEspecialAtual(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditDataAtualLiberacaoEspecialInicial(), 15, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditDataAtualLiberacaoEspecialFinal(), 15, true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTabelaLimiteCreditoFormaPgmto(), true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableLimiteCreditoHistorico(), true);
		return panel;
	}

	/**
	 * Block flag, status label, reason combo and apply button, above the block history table.
	 */
	private UnicoFormPanel<?> getPanelBloqueio() {
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), form, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getChkBloqueado(), 15, false);
		// This call uses the overload without a second label or a width, unlike every other row
		// here.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), getLabelStatusBloqueio(), false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboMotivoBloqueio(), 30, false);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getBtnAplicarBloqueio(), 12, true);
		panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTabelaHistoricoBloqueio(), true);
		return panel;
	}

	/**
	 * Returns quantidade column definitions built the same way. Tables differ only by count:
	 * colunas(4) yields four entries, and 0 or a negative count yields an empty list.
	 */
	private static List<UnicoTableModelTwoColuna> colunas(int quantidade) {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		for (int i = 0; i < quantidade; i++) {
			colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii("")));
		}
		return colunas;
	}

	/**
	 * City combo whose list loads on demand from the state combo passed in. The loader returns
	 * null when the state id is null or zero, and otherwise returns that state's cities from
	 * CidadeRN.
	 */
	private UnicoAutoCompletionComboBox criaComboCidade(UnicoAutoCompletionComboBox estado) {
		UnicoAutoCompletionComboBox cidade = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), 15);
		cidade.setCarregarComboboxListener(() -> {
			// The state id is read each time the loader runs, not when the combo is created, so
			// the list follows whatever state is selected at that moment.
			Long idEstado = estado.getValorLong();
			return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
		});
		return cidade;
	}

	/**
	 * Reloads the city list only when the state has a value. With no state selected, the city
	 * combo keeps whatever it already holds.
	 */
	private void carregaComboCidade(UnicoAutoCompletionComboBox estado, UnicoAutoCompletionComboBox cidade) {
		if (estado.getValor() != null) {
			cidade.atualizaDados();
		}
	}

	// ---- tipo de pessoa / estrangeiro

	public void atualizaTabTipoPessoa(TipoPessoa tipoPessoa) {
		// Any value other than JURIDICA, null included, counts as a natural person. FISICA or null
		// shows the PF panel and JURIDICA shows the PJ panel. The foreign panel is always hidden
		// here, and the credit-limit field is re-evaluated for the new type.
		boolean fisica = !TipoPessoa.JURIDICA.equals(tipoPessoa);
		getPanelEstrangeiro().setVisible(false);
		getPanelPessoaFisica().setVisible(fisica);
		getPanelPessoaJuridica().setVisible(!fisica);
		limiteDeCreditoPFTratamento(tipoPessoa);
	}

	/**
	 * Shows only the foreign-document panel when the selected state text equals a fixed
	 * GeraDocumentacao text (ignoring case) and the entity is a client or supplier. Otherwise, if
	 * the foreign panel was showing, it restores the person panel for the type in the combo. If
	 * the foreign panel is already hidden, nothing changes.
	 */
	public void habilitarTabEstrangeiro() {
		String estado = getComboEstado().getTextoSelecionado();
		// A null selection is treated as not foreign.
		boolean estrangeiro = estado != null && estado.equalsIgnoreCase(GeraDocumentacao.IIiiIiiiiIIii(""));
		if (estrangeiro && (TipoEntidade.CLIENTE.equals(tipoEntidade) || TipoEntidade.FORNECEDOR.equals(tipoEntidade))) {
			getPanelPessoaFisica().setVisible(false);
			getPanelPessoaJuridica().setVisible(false);
			getPanelEstrangeiro().setVisible(true);
		} else if (getPanelEstrangeiro().isVisible()) {
			atualizaTabTipoPessoa((TipoPessoa) getComboTipoPessoa().getValor());
		}
	}

	/**
	 * Reads revenue for JURIDICA and income for any other type, then enables the current limit
	 * unless the type is FISICA without a positive amount. Examples: FISICA with income null or 0
	 * disables it, FISICA with income 1500 enables it, and JURIDICA or a null type always enables
	 * it.
	 */
	public void limiteDeCreditoPFTratamento(TipoPessoa tipoPessoa) {
		BigDecimal renda = TipoPessoa.JURIDICA.equals(tipoPessoa) ? getTxtFaturamento().getValor() : getTxtRenda().getValor();
		boolean possuiRenda = renda != null && renda.signum() > 0;
		getEditValorLimiteCreditoAtual().setEnabled(!TipoPessoa.FISICA.equals(tipoPessoa) || possuiRenda);
	}

	/**
	 * Opens the taxpayer lookup window and reads its result right after setVisible. A non-empty
	 * CPF selects a natural person and fills the CPF and PF IE. Otherwise it selects a legal
	 * person and fills the CNPJ and IE. In both cases the state combo is then matched by the
	 * returned UF text.
	 */
	public void chamaJanelaConsultaContribuinte() throws UnicoMensagemUsuarioException {
		JanelaConsultaContribuinte janela = new JanelaConsultaContribuinte();
		janela.setVisible(true);
		Contribuinte contribuinte = janela.getContribuinte();
		// A cancelled window or an empty result leaves the form untouched.
		if (!janela.isOk() || contribuinte == null) {
			return;
		}
		if (!Util.stringNullOrEmpty(contribuinte.getCPF())) {
			// The combo value is set first, and the panels are then switched directly, so the
			// right panel shows even when the combo already held that type and raises no item
			// event.
			getComboTipoPessoa().setValor(TipoPessoa.FISICA);
			atualizaTabTipoPessoa(TipoPessoa.FISICA);
			getTxtCPF().setValor(contribuinte.getCPF());
			getTxtIEPF().setValor(contribuinte.getIE());
		} else {
			getComboTipoPessoa().setValor(TipoPessoa.JURIDICA);
			atualizaTabTipoPessoa(TipoPessoa.JURIDICA);
			getTxtCNPJ().setValor(contribuinte.getCNPJ());
			getTxtIE().setValor(contribuinte.getIE());
		}
		getComboEstado().setValorSelecionadoByTexto(contribuinte.getUF());
	}

	public boolean isCliente() {
		return getChkCliente().isSelected();
	}

	public boolean isRepresentante() {
		return getChkRepresentante().isSelected();
	}

	/**
	 * True only for client or supplier entities when at least one of three accounting or SPED
	 * features is active. initComponents uses it to decide whether the accounting-account prompt
	 * is laid out.
	 */
	public boolean isInformaContaContabilIntegracaoContabilidade() {
		return (TipoEntidade.CLIENTE.equals(tipoEntidade) || TipoEntidade.FORNECEDOR.equals(tipoEntidade))
				&& (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL));
	}

	public boolean isSituacaoBloqueio() {
		return getChkBloqueado().isSelected();
	}

	// ---- carga dos detalhes

	public void carregaFinalizadores(Long idEntidade) {
		// Each loader below replaces its table's data with the rows its rule returns for the given
		// entity id.
		getTableFinalizadores().setFonteDados(EntidadeFinalizadorRN.getInstance().buscaFinalizadorPorEntidade(idEntidade));
	}

	public void carregaUnidades(Long idEntidade) {
		getTableUnidadeMedida().setFonteDados(EntidadeTipoUnidadeMedidaRN.getInstance().buscarPorEntidade(idEntidade));
	}

	public void carregaContatos(Long idEntidade) {
		getTableContatos().setFonteDados(EntidadeContatoRN.getInstance().buscaListaPorEntidade(idEntidade));
	}

	public void carregaEntidadeSPCHistorico(Long idEntidade) {
		getTableSPCHistorico().setFonteDados(EntidadeSPCHistoricoCommonRN.getInstance().buscarPorEntidade(idEntidade));
	}

	/**
	 * entidade must not be null, because its fields are read first. The current limits and
	 * validity dates are copied before the history lookup, so a lookup error, reported through
	 * UnicoTratamentoExcecao, still leaves these fields filled and the history table unchanged.
	 */
	public void carregaHistoricoLimiteCredito(Entidade entidade) {
		getEditValorLimiteCreditoAtual().setValor(entidade.getLimiteCredito());
		getEditValorLimiteCreditoEspecialAtual().setValor(entidade.getLimiteCreditoEspecial());
		getEditDataAtualLiberacaoEspecialInicial().setLocalDate(entidade.getValidadeInicialCreditoEspecial());
		getEditDataAtualLiberacaoEspecialFinal().setLocalDate(entidade.getValidadeFinalCreditoEspecial());
		try {
			getTableLimiteCreditoHistorico().setFonteDados(
					LimiteCreditoHistoricoRN.getInstance().buscarHistoricoLimitesPorIdCliente(entidade.getId()));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * If the lookup fails, setFonteDados is never called, so the table keeps its previous rows
	 * while the error is shown.
	 */
	public void carregaMetasVendas(Entidade entidade) {
		try {
			getTableMetasVendas().setFonteDados(MetaVendaRN.getInstance().buscaListaMetasVendaAtualizadas(entidade.getId()));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Redraws the delivery table from its current data and enables it only for a saved entity, one
	 * that is non-null and has an id. Passing null, as the search button does, leaves it disabled.
	 */
	public void carregarHistoricoEntregas(Entidade entidade) {
		getTableHistoricoEntrega().fireTableDataChanged();
		getTableHistoricoEntrega().setEnabled(entidade != null && entidade.getId() != null);
	}

	public void carregaComboCidade() {
		// Each wrapper pairs a state combo with the city combo that criaComboCidade bound to it.
		// Pairing them differently would reload a city list from the wrong state.
		carregaComboCidade(getComboEstado(), getComboCidade());
	}

	public void carregaComboCidadeCobranca() {
		carregaComboCidade(getComboEstadoCobranca(), getComboCidadeCobranca());
	}

	public void carregaComboCidadeEntrega() {
		carregaComboCidade(getComboEstadoEntrega(), getComboCidadeEntrega());
	}

	public void carregaComboCidadeNatural() {
		carregaComboCidade(getComboEstadoNatural(), getComboCidadeNatural());
	}

	public void carregaComboCidadeTrabalho() {
		carregaComboCidade(getComboEstadoTrabalho(), getComboCidadeTrabalho());
	}

	public void carregaComboCidadeAdicional() {
		carregaComboCidade(getComboEstadoAdicional(), getComboCidadeAdicional());
	}

	// ---- alteracao de linhas das tabelas (duplo clique)

	public void carregaEnderecoAdicionalParaAlterar() {
		// Copies the selected additional address's state and city ids into the additional-address
		// combos. No selection, or a row without an address, does nothing. The state is set first
		// because the city combo's loader reads the state combo's value.
		EntidadeEnderecoAdicional endereco = getTableEnderecosAdicionais().getObjetoSelecionado();
		if (endereco != null && endereco.getEndereco() != null) {
			getComboEstadoAdicional().setValor(endereco.getEndereco().getIdEstado());
			getComboCidadeAdicional().setValor(endereco.getEndereco().getIdCidade());
		}
	}

	/**
	 * Starts editing column 0 of the selected goal. The selected object is fetched only to confirm
	 * that a row is selected.
	 */
	public void carregaMetaVendaParaAlterar() {
		MetaVenda meta = getTableMetasVendas().getObjetoSelecionado();
		if (meta != null) {
			getTableMetasVendas().editCellAt(getTableMetasVendas().getSelectedRow(), 0);
		}
	}

	/**
	 * Same pattern for dependents: edit the first cell of the selected row, or do nothing when
	 * there is no selection.
	 */
	public void alterarDependente() {
		EntidadeDependente dependente = getTableDependentes().getObjetoSelecionado();
		if (dependente != null) {
			getTableDependentes().editCellAt(getTableDependentes().getSelectedRow(), 0);
		}
	}

	/**
	 * Same pattern for payment conditions.
	 */
	public void alterarCondicao() {
		EntidadeCondicaoPagamento condicao = getTableCondicoes().getObjetoSelecionado();
		if (condicao != null) {
			getTableCondicoes().editCellAt(getTableCondicoes().getSelectedRow(), 0);
		}
	}

	/**
	 * Same pattern for units of measure.
	 */
	public void alterarUnidadeSelecionada() {
		EntidadeTipoUnidadeMedida unidade = getTableUnidadeMedida().getObjetoSelecionado();
		if (unidade != null) {
			getTableUnidadeMedida().editCellAt(getTableUnidadeMedida().getSelectedRow(), 0);
		}
	}

	/**
	 * History can be added only for a saved entity.
	 */
	public boolean isBtnInserirHistoricoEnabled() {
		return idCliente != null;
	}

	/**
	 * Changing history also needs a selected row; getSelectedRow returns -1 when there is none.
	 */
	public boolean isBtnAlterarHistoricoEnabled() {
		return idCliente != null && getTableHistorico().getSelectedRow() >= 0;
	}

	/**
	 * Loads the selected history row's type and text into the editor and remembers the row, so the
	 * next save updates it in place instead of adding a new one.
	 */
	public void alterarHistoricoContato() {
		ContatoEntidade contato = getTableHistorico().getObjetoSelecionado();
		if (contato != null) {
			contatoEmAlteracao = contato;
			getComboTipoHistoricoContato().setValor(contato.getIdTipoHistoricoContato());
			getEditHistoricoContato().setValor(contato.getDescricao());
		}
	}

	/**
	 * Saves the history editor into the table's in-memory list. Empty text is ignored. With no row
	 * under edit, a new ContatoEntidade for idCliente is appended to the table's source list;
	 * otherwise the remembered row is changed. The editor is then cleared and the table redrawn,
	 * and this method stores nothing else.
	 */
	private void gravarHistoricoContato() {
		String descricao = getEditHistoricoContato().getValorString();
		if (Util.stringNullOrEmpty(descricao)) {
			return;
		}
		ContatoEntidade contato = contatoEmAlteracao;
		if (contato == null) {
			contato = new ContatoEntidade();
			contato.setIdEntidade(idCliente);
			// The new row is added before its fields are set. The same object is filled in below,
			// so the refresh shows the final values.
			getTableHistorico().getModelo().getFonteDados().add(contato);
		}
		contato.setIdTipoHistoricoContato(getComboTipoHistoricoContato().getValorLong());
		contato.setDescricao(descricao);
		// Clearing the row under edit makes the next save create a new row. The type combo is not
		// reset, so the chosen type carries over to the next entry.
		contatoEmAlteracao = null;
		getEditHistoricoContato().setValor(null);
		getTableHistorico().fireTableDataChanged();
	}

	// ---- identificacao

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	/**
	 * Stores the parent entity and shows its name; null clears the field.
	 */
	public void setDependenteDe(Entidade dependenteDe) {
		this.dependenteDe = dependenteDe;
		getEditNomeDependenteDe().setValor(dependenteDe == null ? null : dependenteDe.getNome());
	}

	// ---- componentes

	public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
		// On every item event, the listener calls atualizaTabTipoPessoa with the combo's current
		// value, so choosing a type switches the visible panel and the credit-limit state.
		if (comboTipoPessoa == null) {
			comboTipoPessoa = new UnicoEnumComboBox<>(TipoPessoa.class, GeraDocumentacao.IIiiIiiiiIIii(""));
			comboTipoPessoa.addItemListener(e -> atualizaTabTipoPessoa((TipoPessoa) comboTipoPessoa.getValor()));
		}
		return comboTipoPessoa;
	}

	public UnicoEnumComboBox<TipoContribuinte> getComboTipoContribuintePF() {
		if (comboTipoContribuintePF == null) {
			comboTipoContribuintePF = new UnicoEnumComboBox<>(TipoContribuinte.class, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return comboTipoContribuintePF;
	}

	public UnicoEnumComboBox<TipoContribuinte> getComboTipoContribuintePJ() {
		if (comboTipoContribuintePJ == null) {
			comboTipoContribuintePJ = new UnicoEnumComboBox<>(TipoContribuinte.class, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return comboTipoContribuintePJ;
	}

	public UnicoEnumComboBox<TipoOperacaoSPC> getComboTipoOperacaoSPC() {
		if (comboTipoOperacaoSPC == null) {
			comboTipoOperacaoSPC = new UnicoEnumComboBox<>(TipoOperacaoSPC.class, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return comboTipoOperacaoSPC;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			comboPautaPreco = new UnicoComboBoxPautaPreco();
		}
		return comboPautaPreco;
	}

	public UnicoAutoCompletionComboBox getComboPais() {
		if (comboPais == null) {
			comboPais = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), 15);
			comboPais.setRegraNegocio(PaisRN.getInstance());
		}
		return comboPais;
	}

	/**
	 * Built as EntidadeView$4, which receives this view. Of all the state combos, only this one
	 * gets a focus listener, EntidadeView$5, on its editor component.
	 */
	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			comboEstado = new EntidadeView$4(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			comboEstado.getEditor().getEditorComponent().addFocusListener(new EntidadeView$5(this));
		}
		return comboEstado;
	}

	/**
	 * Calls getComboEstado, so asking for the city combo first still builds and binds the matching
	 * state combo.
	 */
	public UnicoAutoCompletionComboBox getComboCidade() {
		if (comboCidade == null) {
			comboCidade = criaComboCidade(getComboEstado());
		}
		return comboCidade;
	}

	public UnicoAutoCompletionComboBox getComboEstadoCobranca() {
		// Same state-combo construction as the main address, but without the editor focus
		// listener. This applies to the billing, additional, delivery, birth, work and
		// cities-served state combos.
		if (comboEstadoCobranca == null) {
			comboEstadoCobranca = new EntidadeView$6(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoCobranca.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoCobranca;
	}

	public UnicoAutoCompletionComboBox getComboCidadeCobranca() {
		if (comboCidadeCobranca == null) {
			comboCidadeCobranca = criaComboCidade(getComboEstadoCobranca());
		}
		return comboCidadeCobranca;
	}

	public UnicoAutoCompletionComboBox getComboEstadoAdicional() {
		if (comboEstadoAdicional == null) {
			comboEstadoAdicional = new EntidadeView$8(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoAdicional.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoAdicional;
	}

	public UnicoAutoCompletionComboBox getComboCidadeAdicional() {
		if (comboCidadeAdicional == null) {
			comboCidadeAdicional = criaComboCidade(getComboEstadoAdicional());
		}
		return comboCidadeAdicional;
	}

	public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
		if (comboEstadoEntrega == null) {
			comboEstadoEntrega = new EntidadeView$10(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoEntrega.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoEntrega;
	}

	public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
		if (comboCidadeEntrega == null) {
			comboCidadeEntrega = criaComboCidade(getComboEstadoEntrega());
		}
		return comboCidadeEntrega;
	}

	public UnicoAutoCompletionComboBox getComboEstadoNatural() {
		if (comboEstadoNatural == null) {
			comboEstadoNatural = new EntidadeView$12(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoNatural.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoNatural;
	}

	public UnicoAutoCompletionComboBox getComboCidadeNatural() {
		if (comboCidadeNatural == null) {
			comboCidadeNatural = criaComboCidade(getComboEstadoNatural());
		}
		return comboCidadeNatural;
	}

	public UnicoAutoCompletionComboBox getComboEstadoTrabalho() {
		if (comboEstadoTrabalho == null) {
			comboEstadoTrabalho = new EntidadeView$14(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoTrabalho.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoTrabalho;
	}

	public UnicoAutoCompletionComboBox getComboCidadeTrabalho() {
		if (comboCidadeTrabalho == null) {
			comboCidadeTrabalho = criaComboCidade(getComboEstadoTrabalho());
		}
		return comboCidadeTrabalho;
	}

	/**
	 * Private: in this class it is reached only through getCadastroCidadeAtendida and
	 * getComboCidadeAtendida.
	 */
	private UnicoAutoCompletionComboBox getComboEstadoAtendida() {
		if (comboEstadoAtendida == null) {
			comboEstadoAtendida = new EntidadeView$26(this, GeraDocumentacao.IIiiIiiiiIIii(""), 16);
			comboEstadoAtendida.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstadoAtendida;
	}

	public UnicoAutoCompletionComboBox getComboCidadeAtendida() {
		if (comboCidadeAtendida == null) {
			comboCidadeAtendida = criaComboCidade(getComboEstadoAtendida());
		}
		return comboCidadeAtendida;
	}

	/**
	 * Built with a null second argument and, unlike the state combos, no business rule is set
	 * here.
	 */
	public UnicoAutoCompletionComboBox getComboMotivoBloqueio() {
		if (comboMotivoBloqueio == null) {
			comboMotivoBloqueio = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), null);
		}
		return comboMotivoBloqueio;
	}

	/**
	 * Starts disabled. The contact-cotation box's action listener turns it on and off.
	 */
	public UnicoAutoCompletionComboBox getComboGrupoProduto() {
		if (comboGrupoProduto == null) {
			comboGrupoProduto = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), null);
			comboGrupoProduto.setEnabled(false);
		}
		return comboGrupoProduto;
	}

	/**
	 * Types come from TipoHistoricoContatoRN. gravarHistoricoContato copies the chosen id into
	 * each history row it saves.
	 */
	private UnicoAutoCompletionComboBox getComboTipoHistoricoContato() {
		if (comboTipoHistoricoContato == null) {
			comboTipoHistoricoContato = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), null);
			comboTipoHistoricoContato.setRegraNegocio(TipoHistoricoContatoRN.getInstance());
		}
		return comboTipoHistoricoContato;
	}

	/**
	 * Every role box comes from here as a new instance, so no two fields share a box.
	 */
	private UnicoCheckBox criaCheck() {
		return new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
	}

	public UnicoCheckBox getChkCliente() {
		if (chkCliente == null) {
			chkCliente = criaCheck();
		}
		return chkCliente;
	}

	public UnicoCheckBox getChkFornecedor() {
		if (chkFornecedor == null) {
			chkFornecedor = criaCheck();
		}
		return chkFornecedor;
	}

	public UnicoCheckBox getChkRepresentante() {
		if (chkRepresentante == null) {
			chkRepresentante = criaCheck();
		}
		return chkRepresentante;
	}

	public UnicoCheckBox getChkTecnico() {
		if (chkTecnico == null) {
			chkTecnico = criaCheck();
		}
		return chkTecnico;
	}

	public UnicoCheckBox getChkTransportadora() {
		if (chkTransportadora == null) {
			chkTransportadora = criaCheck();
		}
		return chkTransportadora;
	}

	public UnicoCheckBox getChkComprador() {
		if (chkComprador == null) {
			chkComprador = criaCheck();
		}
		return chkComprador;
	}

	public UnicoCheckBox getChkFabricante() {
		if (chkFabricante == null) {
			chkFabricante = criaCheck();
		}
		return chkFabricante;
	}

	public UnicoCheckBox getChkMotorista() {
		if (chkMotorista == null) {
			chkMotorista = criaCheck();
		}
		return chkMotorista;
	}

	public UnicoCheckBox getChkPortador() {
		if (chkPortador == null) {
			chkPortador = criaCheck();
		}
		return chkPortador;
	}

	public UnicoCheckBox getChkComissionado() {
		if (chkComissionado == null) {
			chkComissionado = criaCheck();
		}
		return chkComissionado;
	}

	public UnicoCheckBox getChkProspect() {
		if (chkProspect == null) {
			chkProspect = criaCheck();
		}
		return chkProspect;
	}

	public UnicoCheckBox getChkGarcom() {
		if (chkGarcom == null) {
			chkGarcom = criaCheck();
		}
		return chkGarcom;
	}

	public UnicoCheckBox getChkRepositor() {
		if (chkRepositor == null) {
			chkRepositor = criaCheck();
		}
		return chkRepositor;
	}

	public UnicoCheckBox getChkSeguradora() {
		if (chkSeguradora == null) {
			chkSeguradora = criaCheck();
		}
		return chkSeguradora;
	}

	public UnicoCheckBox getChkAdquirente() {
		if (chkAdquirente == null) {
			chkAdquirente = criaCheck();
		}
		return chkAdquirente;
	}

	public UnicoCheckBox getChkContatoCotacao() {
		if (chkContatoCotacao == null) {
			chkContatoCotacao = criaCheck();
			// The combo follows the box only when an action event fires. Until then it keeps the
			// disabled state set in getComboGrupoProduto.
			chkContatoCotacao.addActionListener(e -> getComboGrupoProduto().setEnabled(chkContatoCotacao.isSelected()));
		}
		return chkContatoCotacao;
	}

	/**
	 * Private. It is flipped by the apply-block button and read by isSituacaoBloqueio.
	 */
	private UnicoCheckBox getChkBloqueado() {
		if (chkBloqueado == null) {
			chkBloqueado = new EntidadeView$3(this, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return chkBloqueado;
	}

	public UnicoTextField getTxtCPF() {
		if (txtCPF == null) {
			// Returned as UnicoTextField but created as a field with the CPF mask. getTxtCNPJ
			// follows the same pattern with the CNPJ mask.
			txtCPF = new UnicoMaskField(TipoMascara.CPF.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCPF;
	}

	public UnicoTextField getTxtCNPJ() {
		if (txtCNPJ == null) {
			txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCNPJ;
	}

	public UnicoTextField getTxtIE() {
		if (txtIE == null) {
			txtIE = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtIE;
	}

	public UnicoTextField getTxtIEPF() {
		if (txtIEPF == null) {
			txtIEPF = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtIEPF;
	}

	/**
	 * Appears only inside the foreign panel.
	 */
	public UnicoTextField getTxtDocumentoLegalEstrangeiro() {
		if (txtDocumentoLegalEstrangeiro == null) {
			txtDocumentoLegalEstrangeiro = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtDocumentoLegalEstrangeiro;
	}

	public UnicoTextField getEditNomeContato() {
		if (editNomeContato == null) {
			editNomeContato = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
			// A key listener, EntidadeView$21, which receives this view, is attached once when the
			// field is created.
			editNomeContato.addKeyListener(new EntidadeView$21(this));
		}
		return editNomeContato;
	}

	private UnicoTextField getEditHistoricoContato() {
		if (editHistoricoContato == null) {
			editHistoricoContato = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editHistoricoContato;
	}

	private UnicoTextField getEditNomeDependenteDe() {
		if (editNomeDependenteDe == null) {
			editNomeDependenteDe = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
			// Read-only display of the dependent-of name, written only by setDependenteDe.
			editNomeDependenteDe.setEnabled(false);
		}
		return editNomeDependenteDe;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNome;
	}

	public UnicoTextField getTxtRazaoSocial() {
		if (txtRazaoSocial == null) {
			txtRazaoSocial = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtRazaoSocial;
	}

	public UnicoTextField getTxtRG() {
		if (txtRG == null) {
			txtRG = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtRG;
	}

	public UnicoTextField getTxtFone() {
		if (txtFone == null) {
			txtFone = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtFone;
	}

	public UnicoTextField getTxtFax() {
		if (txtFax == null) {
			txtFax = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtFax;
	}

	public UnicoTextField getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtEmail;
	}

	public UnicoTextField getTxtObs() {
		if (txtObs == null) {
			txtObs = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtObs;
	}

	public UnicoMaskField getTxtCEP() {
		if (txtCEP == null) {
			txtCEP = new UnicoMaskField(TipoMascara.CEP.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCEP;
	}

	public UnicoTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtEndereco;
	}

	public UnicoTextField getTxtNumeroEndereco() {
		if (txtNumeroEndereco == null) {
			txtNumeroEndereco = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroEndereco;
	}

	public UnicoTextField getTxtComplemento() {
		if (txtComplemento == null) {
			txtComplemento = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtComplemento;
	}

	public UnicoTextField getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtBairro;
	}

	public UnicoMaskField getTxtCEPEntrega() {
		if (txtCEPEntrega == null) {
			txtCEPEntrega = new UnicoMaskField(TipoMascara.CEP.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCEPEntrega;
	}

	public UnicoTextField getTxtEnderecoEntrega() {
		if (txtEnderecoEntrega == null) {
			txtEnderecoEntrega = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtEnderecoEntrega;
	}

	public UnicoTextField getTxtNumeroEnderecoEntrega() {
		if (txtNumeroEnderecoEntrega == null) {
			txtNumeroEnderecoEntrega = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroEnderecoEntrega;
	}

	public UnicoTextField getTxtComplementoEntrega() {
		if (txtComplementoEntrega == null) {
			txtComplementoEntrega = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtComplementoEntrega;
	}

	public UnicoTextField getTxtBairroEntrega() {
		if (txtBairroEntrega == null) {
			txtBairroEntrega = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtBairroEntrega;
	}

	public UnicoMaskField getTxtCEPCobranca() {
		if (txtCEPCobranca == null) {
			txtCEPCobranca = new UnicoMaskField(TipoMascara.CEP.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCEPCobranca;
	}

	public UnicoTextField getTxtEnderecoCobranca() {
		if (txtEnderecoCobranca == null) {
			txtEnderecoCobranca = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtEnderecoCobranca;
	}

	public UnicoTextField getTxtNumeroEnderecoCobranca() {
		if (txtNumeroEnderecoCobranca == null) {
			txtNumeroEnderecoCobranca = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroEnderecoCobranca;
	}

	public UnicoTextField getTxtComplementoCobranca() {
		if (txtComplementoCobranca == null) {
			txtComplementoCobranca = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtComplementoCobranca;
	}

	public UnicoTextField getTxtBairroCobranca() {
		if (txtBairroCobranca == null) {
			txtBairroCobranca = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtBairroCobranca;
	}

	public UnicoPromptTextFieldEntidade getComponenteVendedor() {
		if (componenteVendedor == null) {
			// Limits the seller prompt to REPRESENTANTE entities.
			componenteVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}
		return componenteVendedor;
	}

	public UnicoMaskField getTxtWhatsApp() {
		if (txtWhatsApp == null) {
			txtWhatsApp = new UnicoMaskField(TipoMascara.TELEFONE_9_DIGITOS.getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtWhatsApp;
	}

	public UnicoNumberField getTxtRenda() {
		if (txtRenda == null) {
			// Built as EntidadeView$19 with a focus listener, EntidadeView$20. Its value decides
			// whether the credit limit is editable for natural persons.
			txtRenda = new EntidadeView$19(this, "", GeraDocumentacao.IIiiIiiiiIIii(""));
			txtRenda.addFocusListener(new EntidadeView$20(this));
		}
		return txtRenda;
	}

	public UnicoNumberField getTxtFaturamento() {
		if (txtFaturamento == null) {
			txtFaturamento = new UnicoNumberField("", GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtFaturamento;
	}

	/**
	 * Enabled or disabled by limiteDeCreditoPFTratamento and filled by
	 * carregaHistoricoLimiteCredito.
	 */
	public UnicoNumberField getEditValorLimiteCreditoAtual() {
		if (editValorLimiteCreditoAtual == null) {
			editValorLimiteCreditoAtual = new UnicoNumberField("", GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editValorLimiteCreditoAtual;
	}

	public UnicoNumberField getEditValorLimiteCreditoEspecialAtual() {
		if (editValorLimiteCreditoEspecialAtual == null) {
			editValorLimiteCreditoEspecialAtual = new UnicoNumberField("", GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editValorLimiteCreditoEspecialAtual;
	}

	public UnicoDateField getTxtDataNascimento() {
		if (txtDataNascimento == null) {
			txtDataNascimento = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtDataNascimento;
	}

	public UnicoDateField getTxtDataFundacao() {
		if (txtDataFundacao == null) {
			txtDataFundacao = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtDataFundacao;
	}

	public UnicoDateField getEditDataAtualLiberacaoEspecialInicial() {
		if (editDataAtualLiberacaoEspecialInicial == null) {
			editDataAtualLiberacaoEspecialInicial = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editDataAtualLiberacaoEspecialInicial;
	}

	public UnicoDateField getEditDataAtualLiberacaoEspecialFinal() {
		if (editDataAtualLiberacaoEspecialFinal == null) {
			editDataAtualLiberacaoEspecialFinal = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editDataAtualLiberacaoEspecialFinal;
	}

	public UnicoDateField getEditDataCadastroFornecedor() {
		if (editDataCadastroFornecedor == null) {
			editDataCadastroFornecedor = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
			// Display only, and laid out only for supplier entities.
			editDataCadastroFornecedor.setEnabled(false);
		}
		return editDataCadastroFornecedor;
	}

	public UnicoPromptTextFieldUsuario getEditUsuario() {
		if (editUsuario == null) {
			editUsuario = new UnicoPromptTextFieldUsuario();
		}
		return editUsuario;
	}

	public UnicoPromptTextFieldContaContabil getEditContaContabilIntegracao() {
		if (editContaContabilIntegracao == null) {
			editContaContabilIntegracao = new UnicoPromptTextFieldContaContabil();
		}
		return editContaContabilIntegracao;
	}

	public UnicoComissaoComponente getEditComissao() {
		if (editComissao == null) {
			// The general commission takes two true flags, while the four per-price-list
			// commissions below each take one.
			editComissao = new UnicoComissaoComponente(true, true);
		}
		return editComissao;
	}

	public UnicoComissaoComponente getEditComissaoPautaPreco1() {
		if (editComissaoPautaPreco1 == null) {
			editComissaoPautaPreco1 = new UnicoComissaoComponente(true);
		}
		return editComissaoPautaPreco1;
	}

	public UnicoComissaoComponente getEditComissaoPautaPreco2() {
		if (editComissaoPautaPreco2 == null) {
			editComissaoPautaPreco2 = new UnicoComissaoComponente(true);
		}
		return editComissaoPautaPreco2;
	}

	public UnicoComissaoComponente getEditComissaoPautaPreco3() {
		if (editComissaoPautaPreco3 == null) {
			editComissaoPautaPreco3 = new UnicoComissaoComponente(true);
		}
		return editComissaoPautaPreco3;
	}

	public UnicoComissaoComponente getEditComissaoPautaPreco4() {
		if (editComissaoPautaPreco4 == null) {
			editComissaoPautaPreco4 = new UnicoComissaoComponente(true);
		}
		return editComissaoPautaPreco4;
	}

	public UnicoLabel getLabelStatusBloqueio() {
		if (labelStatusBloqueio == null) {
			labelStatusBloqueio = new UnicoLabel(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return labelStatusBloqueio;
	}

	public UnicoButton getBtnAplicarBloqueio() {
		if (btnAplicarBloqueio == null) {
			btnAplicarBloqueio = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			// Each click flips the blocked box, so a second click restores the previous state.
			btnAplicarBloqueio.addActionListener(e -> getChkBloqueado().setSelected(!getChkBloqueado().isSelected()));
		}
		return btnAplicarBloqueio;
	}

	private UnicoButton getBtnGravarHistorico() {
		if (btnGravarHistorico == null) {
			// Built as EntidadeView$2. Its action listener runs gravarHistoricoContato.
			btnGravarHistorico = new EntidadeView$2(this, GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravarHistorico.addActionListener(e -> gravarHistoricoContato());
		}
		return btnGravarHistorico;
	}

	public UnicoButton getBotaoHistoricoEntrega() {
		if (botaoHistoricoEntrega == null) {
			botaoHistoricoEntrega = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			// Starts disabled. Its click passes null to carregarHistoricoEntregas, which redraws
			// the delivery table and leaves it disabled.
			botaoHistoricoEntrega.setEnabled(false);
			botaoHistoricoEntrega.addActionListener(e -> carregarHistoricoEntregas(null));
		}
		return botaoHistoricoEntrega;
	}

	public UnicoImagePanel getUnicoImagePanel() {
		if (unicoImagePanel == null) {
			unicoImagePanel = new UnicoImagePanel();
		}
		return unicoImagePanel;
	}

	public JPanel getPanelDependenteDe() {
		if (panelDependenteDe == null) {
			UnicoForm form = new UnicoForm();
			// The only row is the read-only dependent-of name field.
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditNomeDependenteDe(), 50, true);
			panelDependenteDe = form;
		}
		return panelDependenteDe;
	}

	public JPanel getPanelDependentesGeral() {
		if (panelDependentesGeral == null) {
			UnicoFormPanel<?> panel = new UnicoFormPanel<>();
			// Cached wrapper around the dependents table.
			panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTableDependentes(), true);
			panelDependentesGeral = panel;
		}
		return panelDependentesGeral;
	}

	public JPanel getPanelAnexo() {
		if (panelAnexo == null) {
			UnicoFormPanel<?> panel = new UnicoFormPanel<>();
			// Cached wrapper around the attachments table.
			panel.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTabelaAnexo(), true);
			panelAnexo = panel;
		}
		return panelAnexo;
	}

	public UnicoFormPanel<?> getFormPautasPreco() {
		if (formPautasPreco == null) {
			// Laid out only when the price-list feature is active.
			formPautasPreco = new PanelPautaEntidade();
		}
		return formPautasPreco;
	}

	public PanelConsultaDocumentosPorCliente getPanelConsultaFinanceiro() {
		if (panelConsultaFinanceiro == null) {
			panelConsultaFinanceiro = new PanelConsultaDocumentosPorCliente(false);
		}
		return panelConsultaFinanceiro;
	}

	public PanelCartaoFidelidadeEntidade getPanelCartaoFidelidadeEntidade() {
		if (panelCartaoFidelidadeEntidade == null) {
			panelCartaoFidelidadeEntidade = new PanelCartaoFidelidadeEntidade();
		}
		return panelCartaoFidelidadeEntidade;
	}

	public EntidadeHistoricoView getPanelEntidadeHistoricoView() {
		if (panelEntidadeHistoricoView == null) {
			// Receives this view, so the history panel is tied to this form.
			panelEntidadeHistoricoView = new EntidadeHistoricoView(this);
		}
		return panelEntidadeHistoricoView;
	}

	public RegistroBiometriaView<EntidadeBiometria> getBiometriaView() {
		if (biometriaView == null) {
			// Gives the biometrics view a constructor reference for creating EntidadeBiometria
			// records.
			biometriaView = new RegistroBiometriaView<>(EntidadeBiometria::new);
		}
		return biometriaView;
	}

	public UnicoCadastroLista<EntidadeCidadeAtendida> getCadastroCidadeAtendida() {
		if (cadastroCidadeAtendida == null) {
			cadastroCidadeAtendida = new UnicoCadastroLista<>(EntidadeCidadeAtendida.class);
			// The state combo is added before the city combo, and getComboCidadeAtendida builds
			// its city list from that same state combo.
			cadastroCidadeAtendida.add(GeraDocumentacao.IIiiIiiiiIIii(""), getComboEstadoAtendida());
			cadastroCidadeAtendida.add(GeraDocumentacao.IIiiIiiiiIIii(""), getComboCidadeAtendida());
		}
		return cadastroCidadeAtendida;
	}

	// ---- tabelas

	public UnicoTable<ContatoEntidade> getTableHistorico() {
		if (tableHistorico == null) {
			tableHistorico = new UnicoTable<>();
			// Uses a model built as EntidadeView$18 over four columns. gravarHistoricoContato
			// appends directly to this model's data list.
			tableHistorico.setModelo(new EntidadeView$18(this, tableHistorico, colunas(4)));
			tableHistorico.addMouseListener(new EntidadeView$17(this));
		}
		return tableHistorico;
	}

	public UnicoTable<EntidadeDependente> getTableDependentes() {
		if (tableDependentes == null) {
			tableDependentes = new UnicoTable<>(colunas(3));
			// Mouse listener EntidadeView$16 is attached. alterarDependente edits the first cell
			// of the selected row.
			tableDependentes.addMouseListener(new EntidadeView$16(this));
		}
		return tableDependentes;
	}

	public UnicoTable<EntidadeCondicaoPagamento> getTableCondicoes() {
		if (tableCondicoes == null) {
			tableCondicoes = new UnicoTable<>(colunas(2));
			// Mouse listener EntidadeView$28 is attached. alterarCondicao edits the first cell of
			// the selected row.
			tableCondicoes.addMouseListener(new EntidadeView$28(this));
		}
		return tableCondicoes;
	}

	public UnicoTable<EntidadeFinalizador> getTableFinalizadores() {
		if (tableFinalizadores == null) {
			tableFinalizadores = new UnicoTable<>(colunas(2));
		}
		return tableFinalizadores;
	}

	public UnicoTable<EntidadeTipoUnidadeMedida> getTableUnidadeMedida() {
		if (tableUnidadeMedida == null) {
			tableUnidadeMedida = new UnicoTable<>(colunas(2));
			// Mouse listener EntidadeView$24 is attached. alterarUnidadeSelecionada edits the
			// first cell of the selected row.
			tableUnidadeMedida.addMouseListener(new EntidadeView$24(this));
		}
		return tableUnidadeMedida;
	}

	public UnicoTable<EntidadeContato> getTableContatos() {
		if (tableContatos == null) {
			tableContatos = new UnicoTable<>(colunas(3));
		}
		return tableContatos;
	}

	public UnicoTable<EntidadeContatoCotacaoGrupo> getTableGrupoProdutoContatoCotacao() {
		if (tableGrupoProdutoContatoCotacao == null) {
			tableGrupoProdutoContatoCotacao = new UnicoTable<>(colunas(2));
		}
		return tableGrupoProdutoContatoCotacao;
	}

	public UnicoTable<LimiteCreditoHistorico> getTableLimiteCreditoHistorico() {
		if (tableLimiteCreditoHistorico == null) {
			tableLimiteCreditoHistorico = new UnicoTable<>(colunas(4));
		}
		return tableLimiteCreditoHistorico;
	}

	public UnicoTable<LimiteCreditoFormaPgmto> getTabelaLimiteCreditoFormaPgmto() {
		if (tabelaLimiteCreditoFormaPgmto == null) {
			// Built with the extra true argument, as is the sales-goals table.
			tabelaLimiteCreditoFormaPgmto = new UnicoTable<>(colunas(3), true);
		}
		return tabelaLimiteCreditoFormaPgmto;
	}

	public UnicoTable<HistoricoBloqueioCliente> getTabelaHistoricoBloqueio() {
		if (tabelaHistoricoBloqueio == null) {
			tabelaHistoricoBloqueio = new UnicoTable<>(colunas(4));
		}
		return tabelaHistoricoBloqueio;
	}

	public UnicoTable<MetaVenda> getTableMetasVendas() {
		if (tableMetasVendas == null) {
			// Five columns plus the extra true argument. carregaMetaVendaParaAlterar starts
			// editing its first cell.
			tableMetasVendas = new UnicoTable<>(colunas(5), true);
			tableMetasVendas.addMouseListener(new EntidadeView$25(this));
		}
		return tableMetasVendas;
	}

	public UnicoTable<EntidadeSPCHistorico> getTableSPCHistorico() {
		if (tableSPCHistorico == null) {
			tableSPCHistorico = new UnicoTable<>(colunas(4));
		}
		return tableSPCHistorico;
	}

	public UnicoTable<HistoricoEntrega> getTableHistoricoEntrega() {
		if (tableHistoricoEntrega == null) {
			tableHistoricoEntrega = new UnicoTable<>(colunas(2));
			// Starts disabled. carregarHistoricoEntregas enables it once an entity with an id is
			// passed.
			tableHistoricoEntrega.setEnabled(false);
		}
		return tableHistoricoEntrega;
	}

	public UnicoTable<EntidadeEnderecoAdicional> getTableEnderecosAdicionais() {
		if (tableEnderecosAdicionais == null) {
			tableEnderecosAdicionais = new UnicoTable<>(colunas(4));
			// Mouse listener EntidadeView$1 is attached. carregaEnderecoAdicionalParaAlterar
			// copies the selected row's state and city into the additional combos.
			tableEnderecosAdicionais.addMouseListener(new EntidadeView$1(this));
		}
		return tableEnderecosAdicionais;
	}

	public UnicoTable<EntidadeAnexo> getTabelaAnexo() {
		if (tabelaAnexo == null) {
			// Three columns, shown inside the cached attachments panel.
			tabelaAnexo = new UnicoTable<>(colunas(3));
		}
		return tabelaAnexo;
	}
}
