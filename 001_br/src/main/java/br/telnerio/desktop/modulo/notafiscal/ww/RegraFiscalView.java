/*
 * Builds the Swing editing panel for a RegraFiscal: a header with description and rule type, then
 * one tab of filter criteria and one tab of values to apply. The filter tab also nests six
 * sub-tabs where products, product groups, NCMs, CESTs, CFOPs and CSTs are typed into a small
 * entry form, and that form's record button appends a row to the matching table. Most components
 * come from getters that create them on first call and cache them in fields, so layout code and
 * outside callers share one instance. The cached possuiFilialLucro and possuiFilialSN flags are
 * read from the filiais' tax regimes on first use, and they decide which CST, desoneration and
 * benefit fields appear in both tabs.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoOperacaoRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCest;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCfopXml;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalCstXml;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalGrupoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalNcm;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalProduto;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoEntidadeOperacaoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.TipoRegraFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldAjusteDocumentoFiscal;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldObservacaoLancamentoFiscal;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Form panel typed to RegraFiscal. The constructor calls initComponents, which reaches every
 * section through the lazy getters below. As a result, the first layout pass creates the
 * components, and any later call to the same getter returns the instance already placed on screen.
 */
@SuppressWarnings("squid:S110")
public class RegraFiscalView extends UnicoFormPanel<RegraFiscal> {
    /**
     * Header fields, each created by its own getter; the description is marked required there.
     */
    private UnicoTextField editDescricao;
    private UnicoAutoCompletionComboBox comboTipoRegraFiscal;
    private UnicoEnumComboBox<TipoOperacaoRegraFiscal> comboTipoOperacao;
    /**
     * Filter criteria for the filter tab. comboFilialFiltro is placed on the form only under an
     * enterprise license, and each CST filter combo only when its regime flag is true. Their
     * getters still create the components when called, whether or not they were laid out.
     */
    private UnicoAutoCompletionComboBox comboFilialFiltro;
    private UnicoPromptTextFieldEntidade editEntidadeFiltro;
    private UnicoAutoCompletionComboBox comboEstadoOrigemFiltro;
    private UnicoAutoCompletionComboBox comboEstadoDestinoFiltro;
    private UnicoAutoCompletionComboBox comboTipoEntidadeFiltro;
    private UnicoEnumComboBox<TipoContribuinte> comboContribuinteFiltro;
    private UnicoEnumComboBox<TipoProduto> comboTipoProdutoFiltro;
    private UnicoEnumComboBox<CstICMS> comboCstICMSFiltro;
    private UnicoEnumComboBox<CstSNICMS> comboCstSNICMSFiltro;
    private UnicoEnumComboBox<TipoEnquadramentoFilial> comboEnquadramentoOrigemFiltro;
    private UnicoEnumComboBox<TipoNotaFiscal> comboTipoDocumentoFiltro;
    /**
     * Package-visible unlike its neighbours; the focus listener built in its getter reads it and
     * resets its old value directly, without going through the getter.
     */
    UnicoTableComboBox comboNaturezaOperacaoAplicacao;
    /**
     * Read-only display of the code looked up for the chosen natureza;
     * atualizarCodigoCFOPAplicacao is the only method here that writes it.
     */
    private UnicoTextField editCodigoNaturezaOperacaoAplicacao;
    /**
     * Values applied by the rule, laid out by getFormPanelImpostos and getFormPanelSped. The CST
     * ICMS, CST SN, desoneration and benefit fields are only laid out when the matching regime
     * flag allows them.
     */
    private UnicoEnumComboBox<CstICMS> comboCstICMSAplicacao;
    private UnicoEnumComboBox<CstSNICMS> comboCstSNICMSAplicacao;
    private UnicoNumberField editAliquotaIcmsAplicacao;
    private UnicoNumberField editAliquotaFcAplicacao;
    private UnicoNumberField editPercentualReducaoIcmsAplicacao;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalAplicacao;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracaoICMSAplicacao;
    private UnicoNumberField editPercIcmsDiferidoAplicacao;
    private UnicoNumberField editPercFcpDiferidoAplicacao;
    private UnicoNumberField editPercRedFcpAplicacao;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsAplicacao;
    private UnicoNumberField editAliquotaPisAplicacao;
    private UnicoNumberField editAliquotaCofinsAplicacao;
    private UnicoNumberField editPercRedPisCofinsAplicacao;
    private UnicoPromptTextFieldTipoCredito editTipoCreditoAplicacao;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContrAplicacao;
    private UnicoPromptTextFieldObservacaoLancamentoFiscal editObsLancFiscalAplicacao;
    private UnicoTextField editComplementoC195Aplicacao;
    private UnicoPromptTextFieldAjusteDocumentoFiscal editAjusteDocFiscalAplicacao;
    private UnicoTextField editComplementoC197Aplicacao;
    private UnicoTextArea editFormulaBaseAplicacao;
    private UnicoTextArea editFormulaAliquotaAplicacao;
    private UnicoTextArea editFormulaICMSAplicacao;
    private UnicoTextArea editFormulaOutrosAplicacao;
    /**
     * Cached section panels built on first request. getPanelFiltros, getFormPanelImpostos,
     * getFormPanelSped and getPanelFiltro are not cached and build a new container each time they
     * are called.
     */
    private UnicoFormPanel<RegraFiscal> panelCentro;
    private UnicoFormPanel<RegraFiscal> panelAplicacao;
    private UnicoFormPanel<RegraFiscal> panelSuperior;
    /**
     * Each list sub-tab uses the same member set: a table of row objects, an entry form panel, one
     * or two input fields, a table panel, and record, delete and include buttons. The record
     * button sits in the entry form, not in the table panel.
     */
    private UnicoTable<RegraFiscalProduto> tableProdutos;
    private UnicoFormPanel<RegraFiscal> panelProdutos;
    private UnicoPromptTextFieldProduto editProdutoFiltro;
    private UnicoTableBotoesPanel panelTableProdutos;
    private UnicoButton botaoGravarProduto;
    private UnicoButton botaoExcluirProduto;
    private UnicoButton botaoIncluirProduto;
    private UnicoTable<RegraFiscalGrupoProduto> tableGrupos;
    private UnicoFormPanel<RegraFiscal> panelGrupos;
    private UnicoHierarquiaComponente comboGrupoProduto;
    private UnicoTableBotoesPanel panelTableGrupos;
    private UnicoButton botaoGravarGrupo;
    private UnicoButton botaoExcluirGrupo;
    private UnicoButton botaoIncluirGrupo;
    private UnicoTable<RegraFiscalNcm> tableNcms;
    private UnicoFormPanel<RegraFiscal> panelNcms;
    private UnicoTextField editNcm;
    private UnicoTextField editNcmEx;
    private UnicoTableBotoesPanel panelTableNcms;
    private UnicoButton botaoGravarNcm;
    private UnicoButton botaoExcluirNcm;
    private UnicoButton botaoIncluirNcm;
    private UnicoTable<RegraFiscalCest> tableCests;
    private UnicoFormPanel<RegraFiscal> panelCests;
    private UnicoTextField editCest;
    private UnicoTableBotoesPanel panelTableCests;
    private UnicoButton botaoGravarCest;
    private UnicoButton botaoExcluirCest;
    private UnicoButton botaoIncluirCest;
    private UnicoTable<RegraFiscalCfopXml> tableCfopsXml;
    private UnicoFormPanel<RegraFiscal> panelCfopsXml;
    private UnicoTextField editCfop;
    private UnicoTableBotoesPanel panelTableCfopsXml;
    private UnicoButton botaoGravarCfop;
    private UnicoButton botaoExcluirCfop;
    private UnicoButton botaoIncluirCfop;
    private UnicoTable<RegraFiscalCstXml> tableCstsXml;
    private UnicoFormPanel<RegraFiscal> panelCstsXml;
    private UnicoTextField editCst;
    private UnicoTableBotoesPanel panelTableCstsXml;
    private UnicoButton botaoGravarCst;
    private UnicoButton botaoExcluirCst;
    private UnicoButton botaoIncluirCst;
    /**
     * Boxed flags that stay null until isPossuiFilialSN or isPossuiFilialLucro is first called.
     * atualizarEnquadramentoFilial then fills both in one pass, and nothing shown here resets
     * them.
     */
    private Boolean possuiFilialSN;
    private Boolean possuiFilialLucro;

    /**
     * Building the whole component tree at construction means every lazy getter has already
     * produced its component once the constructor returns.
     */
    public RegraFiscalView() {
        this.initComponents();
    }

    /**
     * Puts the header panel and a two-tab pane into a BorderLayout. The first tab holds the
     * filters and list sub-tabs, and the second holds the applied values. Calling it a second time
     * would add another header and tab pane, because this method keeps no guard of its own.
     */
    public void initComponents() {
        RegraFiscalView.this.setLayout(new BorderLayout());
        RegraFiscalView.this.add(this.getPanelSuperior(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        // Tab order is fixed by the addTab order: the filter tab comes first and the application
        // tab second.
        final JTabbedPane tabbedPane = new JTabbedPane();

        tabbedPane.addTab(GradeManager.IIiiIiiiiIIii(""),
                this.getPanelFiltro());
        tabbedPane.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                this.getPanelAplicacao());
        this.add(tabbedPane, GradeManager.IIiiIiiiiIIii(""));
    }

    /**
     * Assembles the filter tab: the criteria panel on top and a nested tabbed pane below it.
     * Nothing here is cached, so each call makes new wrapper panels around the shared, cached
     * inner components.
     */
    private UnicoPanel getPanelFiltro() {
        final UnicoPanel panel = new UnicoPanel();
        panel.setLayout(new BorderLayout());
        final UnicoPanel painelCentro = new UnicoPanel(new BorderLayout());

        painelCentro.add(this.getPanelCentro(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        panel.add(painelCentro, GradeManager.IIiiIiiiiIIii(""));

        // Each list sub-tab follows the same pattern: a BorderLayout panel with the entry form
        // (field plus record button) in one region and the table with include and delete buttons
        // in another.
        JPanel painelProdutos = new JPanel(new BorderLayout());

        painelProdutos.add(this.getPanelProdutos(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelProdutos.add(this.getPanelTableProdutos(), GradeManager.IIiiIiiiiIIii(""));

        JPanel painelGrupos = new JPanel(new BorderLayout());

        painelGrupos.add(this.getPanelGrupos(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelGrupos.add(this.getPanelTableGrupos(), GradeManager.IIiiIiiiiIIii(""));

        JPanel painelNcms = new JPanel(new BorderLayout());

        painelNcms.add(this.getPanelNcms(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelNcms.add(this.getPanelTableNcms(), GradeManager.IIiiIiiiiIIii(""));

        JPanel painelCests = new JPanel(new BorderLayout());

        painelCests.add(this.getPanelCests(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelCests.add(this.getPanelTableCests(), GradeManager.IIiiIiiiiIIii(""));

        JPanel painelCfopsXml = new JPanel(new BorderLayout());

        painelCfopsXml.add(this.getPanelCfopsXml(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelCfopsXml.add(this.getPanelTableCfopsXml(), GradeManager.IIiiIiiiiIIii(""));

        JPanel painelCstsXml = new JPanel(new BorderLayout());

        painelCstsXml.add(this.getPanelCstsXml(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelCstsXml.add(this.getPanelTableCstsXml(), GradeManager.IIiiIiiiiIIii(""));
        // The nested tabs appear in the order products, groups, NCMs, CESTs, CFOPs, CSTs, matching
        // the order of the wrapper panels built above.
        final JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), painelProdutos);
        tabbedPane.addTab(GradeManager.IIiiIiiiiIIii(""), painelGrupos);
        tabbedPane.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), painelNcms);
        tabbedPane.addTab(GradeManager.IIiiIiiiiIIii(""), painelCests);
        tabbedPane.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),  painelCfopsXml);
        tabbedPane.addTab(GradeManager.IIiiIiiiiIIii(""),  painelCstsXml);
        panel.add(tabbedPane, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Created once and cached. The form holds the required description field and the rule-type
     * combo, both from their lazy getters.
     */
    public UnicoFormPanel<RegraFiscal> getPanelSuperior() {
        if (this.panelSuperior == null) {
            this.panelSuperior = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.setTabela(GradeManager.IIiiIiiiiIIii(""));
            form.addFormComponente("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditDescricao(), 50, true);
            form.addFormComponente(GradeManager.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboTipoRegraFiscal(), 50, true);
            this.panelSuperior.add(GradeManager.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelSuperior;
    }

    /**
     * Cached wrapper around getPanelFiltros. Because the filter form is built only on the first
     * call, regime and license checks made there are not re-evaluated later.
     */
    public UnicoFormPanel<RegraFiscal> getPanelCentro() {
        if (this.panelCentro == null) {
            this.panelCentro = new UnicoFormPanel<>();
            this.panelCentro.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getPanelFiltros(), false);
        }

        return this.panelCentro;
    }

    /**
     * Cached. The taxes form is added first, then addNovaTab runs, and only after that is the SPED
     * form added. Keeping this order keeps each form on its own side of the tab added by
     * addNovaTab.
     */
    public UnicoFormPanel<RegraFiscal> getPanelAplicacao() {
        if (this.panelAplicacao == null) {
            this.panelAplicacao = new UnicoFormPanel<>(GradeManager.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

            this.panelAplicacao.add(GradeManager.IIiiIiiiiIIii(""), this.getFormPanelImpostos(), true);
            this.panelAplicacao.addNovaTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
            this.panelAplicacao.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getFormPanelSped(), true);
        }

        return this.panelAplicacao;
    }

    /**
     * Builds the filter criteria as several stacked forms. Which components appear depends on
     * state read during the call: the license check decides the filial combo, and the two regime
     * flags decide the CST combos.
     */
    public UnicoFormPanel<RegraFiscal> getPanelFiltros() {
        UnicoFormPanel<RegraFiscal> panel = new UnicoFormPanel<>();
        panel.setTabela(GradeManager.IIiiIiiiiIIii(""));

        final UnicoForm form = new UnicoForm();
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboTipoOperacao(), 30, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), this.getComboTipoDocumentoFiltro(), 20, false);

        // The filial combo is added only when LicencaManager reports an enterprise license;
        // otherwise comboFilialFiltro is never laid out here.
        if (LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboFilialFiltro(), 61, true);
        }

        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);

        // The entity prompt and its separate text display are laid out side by side, so the code
        // typed in the prompt and the text shown for it sit on the same row.
        final UnicoForm formEntidade = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));
        formEntidade.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditEntidadeFiltro(), 20, true, false);
        formEntidade.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditEntidadeFiltro().getTextDisplay(), 41, false, true);
        formEntidade.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboTipoEntidadeFiltro(), 40, false);
        formEntidade.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboContribuinteFiltro(), 10, true);
        panel.add(GradeManager.IIiiIiiiiIIii(""), formEntidade, false);

        // Origin regime and origin state sit in one form, and the destination state gets its own
        // form added right after.
        final UnicoForm formEstado = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        formEstado.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboEnquadramentoOrigemFiltro(), 20, true);
        formEstado.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboEstadoOrigemFiltro(), 10, true, false);
        panel.add(GradeManager.IIiiIiiiiIIii(""), formEstado, false);

        final UnicoForm formEstadoDestino = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        formEstadoDestino.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboEstadoDestinoFiltro(), 10, true, true);
        panel.add(GradeManager.IIiiIiiiiIIii(""), formEstadoDestino, true);

        // The product-type filter is always shown. Below it, the CST combos follow the regime
        // flags: a mix of Simples Nacional and other filiais shows both, a company with only
        // Simples Nacional filiais shows only the SN combo, and an empty regime list shows
        // neither.
        final UnicoForm formProduto = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        formProduto.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboTipoProdutoFiltro(), 35, true);

        // isPossuiFilialLucro triggers the regime lookup on first use, so this line may be the
        // first place FilialRN is queried.
        if (this.isPossuiFilialLucro()) {
            formProduto.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboCstICMSFiltro(), 50, true);
        }

        if (this.isPossuiFilialSN()) {
            formProduto.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboCstSNICMSFiltro(), 50, true);
        }

        panel.add(GradeManager.IIiiIiiiiIIii(""), formProduto, false);
        return panel;
    }

    /**
     * Builds the taxes form of the application tab: natureza with its code, ICMS values, then
     * PIS/COFINS. It is rebuilt on every call, but the fields inside come from the cached getters.
     */
    public UnicoFormPanel<RegraFiscal> getFormPanelImpostos() {
        final UnicoFormPanel<RegraFiscal> panel = new UnicoFormPanel<>();
        panel.setTabela(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        final UnicoForm form = new UnicoForm();
        // The natureza combo and its disabled code field share a row. Picking a natureza fills the
        // code through the combo's selection listener.
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboNaturezaOperacaoAplicacao(), 50, true, false);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, this.getEditCodigoNaturezaOperacaoAplicacao(), 10, false, true);
        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);

        final UnicoForm formImposto = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));

        // Both CST combos can appear together when filiais of both regimes exist. Each is shown
        // only when its own flag is true.
        if (this.isPossuiFilialLucro()) {
            formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboCstICMSAplicacao(), 69, true, true);
        }

        if (this.isPossuiFilialSN()) {
            formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
                    this.getComboCstSNICMSAplicacao(), 69, true, true);
        }

        // These six numeric fields are always laid out, whatever the regime flags say.
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditAliquotaIcmsAplicacao(), 10, true, false);
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditAliquotaFcAplicacao(), 10, true, false);
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditPercentualReducaoIcmsAplicacao(), 10, true, true);
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditPercIcmsDiferidoAplicacao(), 10, true, false);
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditPercFcpDiferidoAplicacao(), 10, true, false);
        formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditPercRedFcpAplicacao(), 10, true, true);

        // The desoneration motive and the fiscal benefit are tied to the non-Simples flag, the
        // same condition that shows comboCstICMSAplicacao, whose listener refills the motive
        // combo.
        if (this.isPossuiFilialLucro()) {
            formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    GradeManager.IIiiIiiiiIIii(""), this.getComboMotivoDesoneracaoICMSAplicacao(), 69, true);
            formImposto.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalAplicacao(), 17, true);
        }

        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formImposto, true);

        // The PIS/COFINS CST and its three numeric fields are always shown. The credit and revenue
        // prompts below depend on a filial property.
        final UnicoForm formPisCofins = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));
        formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
                this.getComboCstPisCofinsAplicacao(), 80, true);
        formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditAliquotaPisAplicacao(), 10, false);
        formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditAliquotaCofinsAplicacao(), 10, false);
        formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditPercRedPisCofinsAplicacao(), 10, true);

        // Reads boolean property 166 for the current filial from Contexto. Only when it is true
        // are the credit-type and revenue prompts, with their code and text displays, added to the
        // form.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166)) {
            formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditTipoCreditoAplicacao(), 12, false);
            formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditTipoCreditoAplicacao().getTextDisplay(), 58, false, true);
            formPisCofins.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditReceitaSemContrAplicacao(), 12, false);
            // The revenue prompt contributes three components in a row: the prompt itself, a
            // separate code display and a text display.
            formPisCofins.addFormComponente(GradeManager.IIiiIiiiiIIii(""), "", this.getEditReceitaSemContrAplicacao().getCodigoDisplay(), 6, false, false);
            formPisCofins.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditReceitaSemContrAplicacao().getTextDisplay(), 45, false, true);
        }

        panel.add(GradeManager.IIiiIiiiiIIii(""), formPisCofins, true);
        return panel;
    }

    /**
     * Builds the SPED and formula form. Two prompts each get their text display alongside,
     * followed by two complement text fields and four multi-line formula areas.
     */
    public UnicoFormPanel<RegraFiscal> getFormPanelSped() {
        final UnicoFormPanel<RegraFiscal> panel = new UnicoFormPanel<>();
        panel.setTabela(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        final UnicoForm form = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditObsLancFiscalAplicacao(), 20, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditObsLancFiscalAplicacao().getTextDisplay(), 50, false, false);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditComplementoC195Aplicacao(), 59, true);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditAjusteDocFiscalAplicacao(), 20, false);
        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, this.getEditAjusteDocFiscalAplicacao().getTextDisplay(), 50, false, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditComplementoC197Aplicacao(), 59, true);

        // The four formula areas share the same numeric layout arguments (143 and 3), so they
        // render with matching size.
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditFormulaBaseAplicacao(), 143, 3, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditFormulaAliquotaAplicacao(), 143, 3, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditFormulaICMSAplicacao(), 143, 3, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditFormulaOutrosAplicacao(), 143, 3, true);
        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);

        return panel;
    }

    /**
     * Required field: setObrigatorio(true) marks it for whatever validation the base form runs.
     */
    public UnicoTextField getEditDescricao() {
        if (this.editDescricao == null) {
            this.editDescricao = new UnicoTextField(GradeManager.IIiiIiiiiIIii(""));
            this.editDescricao.setObrigatorio(true);
        }

        return this.editDescricao;
    }

    /**
     * Auto-completion combo whose items come from TipoRegraFiscalRN. The numeric constructor
     * argument is passed through unchanged.
     */
    public UnicoAutoCompletionComboBox getComboTipoRegraFiscal() {
        if (this.comboTipoRegraFiscal == null) {
            this.comboTipoRegraFiscal = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 1000087);
            this.comboTipoRegraFiscal.setRegraNegocio(TipoRegraFiscalRN.getInstance());
        }

        return this.comboTipoRegraFiscal;
    }

    /**
     * Enum combo over TipoOperacaoRegraFiscal, marked required. It is the first component of the
     * filter form.
     */
    public UnicoEnumComboBox<TipoOperacaoRegraFiscal> getComboTipoOperacao() {
        if (this.comboTipoOperacao == null) {
            this.comboTipoOperacao = new UnicoEnumComboBox<>(TipoOperacaoRegraFiscal.class, GradeManager.IIiiIiiiiIIii(""));
            this.comboTipoOperacao.setObrigatorio(true);
        }

        return this.comboTipoOperacao;
    }

    /**
     * Created without a business-rule object. Instead, a load listener fetches items from
     * FilialRN, scoped to the session's filial id, whenever the combo asks to load.
     */
    public UnicoAutoCompletionComboBox getComboFilialFiltro() {
        if (this.comboFilialFiltro == null) {
            this.comboFilialFiltro = new UnicoAutoCompletionComboBox("", null);
            this.comboFilialFiltro.setCarregarComboboxListener(() -> FilialRN.getInstance().getComboEmpresaFilial(
                    null, Contexto.getInstance().getSessao().getIdFilial()));
        }

        return this.comboFilialFiltro;
    }

    public UnicoPromptTextFieldEntidade getEditEntidadeFiltro() {
        if (this.editEntidadeFiltro == null) {
            this.editEntidadeFiltro = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.TODOS});
            this.editEntidadeFiltro.setVerificarClienteBloqueado(false);
        }

        return this.editEntidadeFiltro;
    }

    /**
     * Origin and destination state combos both take their items from EstadoRN, each through its
     * own instance, and are created with the same numeric argument.
     */
    public UnicoAutoCompletionComboBox getComboEstadoOrigemFiltro() {
        if (this.comboEstadoOrigemFiltro == null) {
            this.comboEstadoOrigemFiltro = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 16);
            this.comboEstadoOrigemFiltro.setRegraNegocio(EstadoRN.getInstance());
        }

        return this.comboEstadoOrigemFiltro;
    }

    public UnicoAutoCompletionComboBox getComboEstadoDestinoFiltro() {
        if (this.comboEstadoDestinoFiltro == null) {
            this.comboEstadoDestinoFiltro = new UnicoAutoCompletionComboBox(GradeManager.IIiiIiiiiIIii(""), 16);
            this.comboEstadoDestinoFiltro.setRegraNegocio(EstadoRN.getInstance());
        }

        return this.comboEstadoDestinoFiltro;
    }

    /**
     * Entity-type combo backed by TipoEntidadeOperacaoFiscalRN.
     */
    public UnicoAutoCompletionComboBox getComboTipoEntidadeFiltro() {
        if (this.comboTipoEntidadeFiltro == null) {
            this.comboTipoEntidadeFiltro = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 1438);
            this.comboTipoEntidadeFiltro.setRegraNegocio(TipoEntidadeOperacaoFiscalRN.getInstance());
        }

        return this.comboTipoEntidadeFiltro;
    }

    /**
     * Enum combo over TipoContribuinte with a custom renderer, so the list shows each constant's
     * description text rather than the superclass's default text.
     */
    public UnicoEnumComboBox<TipoContribuinte> getComboContribuinteFiltro() {
        if (this.comboContribuinteFiltro == null) {
            this.comboContribuinteFiltro = new UnicoEnumComboBox<>(TipoContribuinte.class, true, GradeManager.IIiiIiiiiIIii(""));

            this.comboContribuinteFiltro.setRenderer(new BasicComboBoxRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, final Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The superclass prepares colours and selection state first, and only the text
                    // is replaced afterwards, so the highlighting behaviour is kept.
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    // A null entry keeps whatever text the superclass set; the cast only runs for
                    // a real value.
                    if (value != null) {
                        label.setText(((TipoContribuinte)value).getDescricao());
                    }

                    return label;
                }
            });
        }

        return this.comboContribuinteFiltro;
    }

    /**
     * The product-type, CST and regime filter combos are plain enum combos over their enum
     * classes, each built with the same boolean constructor flag.
     */
    public UnicoEnumComboBox<TipoProduto> getComboTipoProdutoFiltro() {
        if (this.comboTipoProdutoFiltro == null) {
            this.comboTipoProdutoFiltro = new UnicoEnumComboBox<>(TipoProduto.class, true, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        return this.comboTipoProdutoFiltro;
    }

    public UnicoEnumComboBox<CstICMS> getComboCstICMSFiltro() {
        if (this.comboCstICMSFiltro == null) {
            this.comboCstICMSFiltro = new UnicoEnumComboBox<>(CstICMS.class, true, GradeManager.IIiiIiiiiIIii(""));
        }

        return this.comboCstICMSFiltro;
    }

    public UnicoEnumComboBox<CstSNICMS> getComboCstSNICMSFiltro() {
        if (this.comboCstSNICMSFiltro == null) {
            this.comboCstSNICMSFiltro = new UnicoEnumComboBox<>(CstSNICMS.class, true, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        return this.comboCstSNICMSFiltro;
    }

    public UnicoEnumComboBox<TipoEnquadramentoFilial> getComboEnquadramentoOrigemFiltro() {
        if (this.comboEnquadramentoOrigemFiltro == null) {
            this.comboEnquadramentoOrigemFiltro = new UnicoEnumComboBox<>(TipoEnquadramentoFilial.class, true, GradeManager.IIiiIiiiiIIii(""));
        }

        return this.comboEnquadramentoOrigemFiltro;
    }

    /**
     * Restricted to the two listed constants, ENTRADA and SAIDA, instead of every value of
     * TipoNotaFiscal.
     */
    public UnicoEnumComboBox<TipoNotaFiscal> getComboTipoDocumentoFiltro() {
        if (this.comboTipoDocumentoFiltro == null) {
            this.comboTipoDocumentoFiltro = new UnicoEnumComboBox<>(TipoNotaFiscal.class, Arrays.asList(TipoNotaFiscal.ENTRADA, TipoNotaFiscal.SAIDA), true, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        return this.comboTipoDocumentoFiltro;
    }

    /**
     * Besides creating the combo, this getter wires the desoneration motive list to the chosen
     * CST. After each item event, the motive combo holds a null first entry followed by the
     * motives that MotivoDesoneracaoIcms returns for that CST.
     */
    public UnicoEnumComboBox<CstICMS> getComboCstICMSAplicacao() {
        if (this.comboCstICMSAplicacao == null) {
            this.comboCstICMSAplicacao = new UnicoEnumComboBox<>(CstICMS.class, true, GradeManager.IIiiIiiiiIIii(""));
            // A combo box sends item events for both deselection and selection, so this handler
            // may run more than once per change. Because each run starts by clearing the motive
            // combo, repeated runs end with the same list.
            this.comboCstICMSAplicacao.addItemListener(event -> {
                CstICMS valor = this.comboCstICMSAplicacao.getValor();
                // Clearing first also drops any motive chosen for the previous CST, so a motive
                // never survives a CST change.
                this.getComboMotivoDesoneracaoICMSAplicacao().removeAllItems();

                // When no CST is selected, the motive combo is left empty, without even the null
                // entry.
                if (valor != null) {
                    // The null entry at index 0 lets the user leave the motive blank while a CST
                    // is set.
                    this.getComboMotivoDesoneracaoICMSAplicacao().insertItemAt(null, 0);
                    MotivoDesoneracaoIcms.getMotivoDesoneracaoPorCST(valor).forEach(motivo ->
                            this.getComboMotivoDesoneracaoICMSAplicacao().addItem(motivo));
                }
            });
        }

        return this.comboCstICMSAplicacao;
    }

    /**
     * Simples Nacional CST combo for the application tab. Unlike the normal CST combo, it has no
     * listener tied to the motive list.
     */
    public UnicoEnumComboBox<CstSNICMS> getComboCstSNICMSAplicacao() {
        if (this.comboCstSNICMSAplicacao == null) {
            this.comboCstSNICMSAplicacao = new UnicoEnumComboBox<>(CstSNICMS.class, true, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        return this.comboCstSNICMSAplicacao;
    }

    /**
     * Numeric fields for rates and percentages, created with no further setup. Their values are
     * only read and written through the getters.
     */
    public UnicoNumberField getEditAliquotaIcmsAplicacao() {
        if (this.editAliquotaIcmsAplicacao == null) {
            this.editAliquotaIcmsAplicacao = new UnicoNumberField("");
        }

        return this.editAliquotaIcmsAplicacao;
    }

    public UnicoNumberField getEditAliquotaFcAplicacao() {
        if (this.editAliquotaFcAplicacao == null) {
            this.editAliquotaFcAplicacao = new UnicoNumberField("");
        }

        return this.editAliquotaFcAplicacao;
    }

    public UnicoNumberField getEditPercentualReducaoIcmsAplicacao() {
        if (this.editPercentualReducaoIcmsAplicacao == null) {
            this.editPercentualReducaoIcmsAplicacao = new UnicoNumberField("");
        }

        return this.editPercentualReducaoIcmsAplicacao;
    }

    /**
     * Table-backed combo for the operation nature. Its grid comes from NaturezaOperacaoRN for the
     * current session, and its searchable columns depend on a session setting.
     */
    public UnicoTableComboBox getComboNaturezaOperacaoAplicacao() {
        if (this.comboNaturezaOperacaoAplicacao == null) {
            this.comboNaturezaOperacaoAplicacao = new UnicoTableComboBox(GradeManager.IIiiIiiiiIIii(""), 18);

            this.comboNaturezaOperacaoAplicacao.setGridControler(NaturezaOperacaoRN.getInstance().getGridCombo(Contexto.getInstance().getSessao()));

            // When the special-taxation field is in use, search covers columns 1 to 3 with column
            // 3 as the main search column. Otherwise it covers columns 1 and 2, with column 2 as
            // the main one.
            if (NaturezaOperacaoRN.getInstance().isUtilizarCampoTributacaoEspecial(Contexto.getInstance().getSessao())) {
                this.comboNaturezaOperacaoAplicacao.setColunaPesquisa(3);
                this.comboNaturezaOperacaoAplicacao.setSearchColumnIndices(new int[]{1, 2, 3});
            } else {
                this.comboNaturezaOperacaoAplicacao.setColunaPesquisa(2);
                this.comboNaturezaOperacaoAplicacao.setSearchColumnIndices(new int[]{1, 2});
            }

            // The selection listener receives the previous and the new value. It refreshes the
            // code field only when a non-null value differs from the previous one, so choosing the
            // same natureza again does no lookup.
            this.comboNaturezaOperacaoAplicacao.setAcaoSelecaoPromptListener((antigo, o) -> {
                if (o != null && !o.equals(antigo)) {
                    // The new value is cast to Long, so the grid's selected value must be a Long
                    // id, or this cast throws.
                    this.atualizarCodigoCFOPAplicacao((Long) o);
                }
            });

            // Attached to the editor component, so it fires when the typed text loses focus,
            // including when the user erased the text without picking a row.
            this.comboNaturezaOperacaoAplicacao.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent em) {
                    // Only an empty selection is handled here. A non-null value was already dealt
                    // with by the selection listener.
                    if (comboNaturezaOperacaoAplicacao.getValor() == null) {
                        atualizarCodigoCFOPAplicacao(null);
                        // The stored old value is reset together with the code field, so the
                        // combo's previous value and the displayed code are both left empty.
                        comboNaturezaOperacaoAplicacao.setOldValor(null);
                    }
                }
            });
        }

        return this.comboNaturezaOperacaoAplicacao;
    }

    /**
     * Looks up a value for the given natureza id through NaturezaOperacaoRN.buscarValorPorID and
     * writes the result into the disabled code field. The focus listener passes null, so that path
     * depends on how buscarValorPorID handles a null id.
     */
    final void atualizarCodigoCFOPAplicacao(Long l) {
        this.getEditCodigoNaturezaOperacaoAplicacao().setValor(NaturezaOperacaoRN.getInstance().
                buscarValorPorID(l, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
    }

    /**
     * Sized by Dominio.CODIGOCFOP.getTamanho() and disabled, so the user cannot type into it and
     * it only shows what atualizarCodigoCFOPAplicacao writes.
     */
    public UnicoTextField getEditCodigoNaturezaOperacaoAplicacao() {
        if (this.editCodigoNaturezaOperacaoAplicacao == null) {
            this.editCodigoNaturezaOperacaoAplicacao = new UnicoTextField(Dominio.CODIGOCFOP.getTamanho(), GradeManager.IIiiIiiiiIIii(""));
            this.editCodigoNaturezaOperacaoAplicacao.setEnabled(false);
        }

        return this.editCodigoNaturezaOperacaoAplicacao;
    }

    /**
     * Fiscal-benefit combo backed by BeneficioFiscalRN. It is laid out only together with the
     * desoneration motive, under the non-Simples flag.
     */
    public UnicoAutoCompletionComboBox getComboBeneficioFiscalAplicacao() {
        if (this.comboBeneficioFiscalAplicacao == null) {
            this.comboBeneficioFiscalAplicacao = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 1521);
            this.comboBeneficioFiscalAplicacao.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }

        return this.comboBeneficioFiscalAplicacao;
    }

    /**
     * Created with all MotivoDesoneracaoIcms constants. Once the CST combo's listener runs, its
     * items are replaced by the subset matching the chosen CST.
     */
    public UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracaoICMSAplicacao() {
        if (this.comboMotivoDesoneracaoICMSAplicacao == null) {
            this.comboMotivoDesoneracaoICMSAplicacao = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, GradeManager.IIiiIiiiiIIii(""));
        }

        return this.comboMotivoDesoneracaoICMSAplicacao;
    }

    public UnicoNumberField getEditPercIcmsDiferidoAplicacao() {
        if (this.editPercIcmsDiferidoAplicacao == null) {
            this.editPercIcmsDiferidoAplicacao = new UnicoNumberField("");
        }
        return this.editPercIcmsDiferidoAplicacao;
    }

    public UnicoNumberField getEditPercFcpDiferidoAplicacao() {
        if (this.editPercFcpDiferidoAplicacao == null) {
            this.editPercFcpDiferidoAplicacao = new UnicoNumberField("");
        }

        return this.editPercFcpDiferidoAplicacao;
    }

    public UnicoNumberField getEditPercRedFcpAplicacao() {
        if (this.editPercRedFcpAplicacao == null) {
            this.editPercRedFcpAplicacao = new UnicoNumberField("");
        }

        return this.editPercRedFcpAplicacao;
    }

    /**
     * Built with the two-argument constructor, without the boolean flag the other enum combos here
     * receive.
     */
    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsAplicacao() {
        if (this.comboCstPisCofinsAplicacao == null) {
            this.comboCstPisCofinsAplicacao = new UnicoEnumComboBox<>(CstPisCofins.class, "");
        }

        return this.comboCstPisCofinsAplicacao;
    }

    public UnicoNumberField getEditAliquotaPisAplicacao() {
        if (this.editAliquotaPisAplicacao == null) {
            this.editAliquotaPisAplicacao = new UnicoNumberField("");
        }
        return this.editAliquotaPisAplicacao;
    }

    public UnicoNumberField getEditAliquotaCofinsAplicacao() {
        if (this.editAliquotaCofinsAplicacao == null) {
            this.editAliquotaCofinsAplicacao = new UnicoNumberField("");
        }

        return this.editAliquotaCofinsAplicacao;
    }

    public UnicoNumberField getEditPercRedPisCofinsAplicacao() {
        if (this.editPercRedPisCofinsAplicacao == null) {
            this.editPercRedPisCofinsAplicacao = new UnicoNumberField("");
        }

        return this.editPercRedPisCofinsAplicacao;
    }

    /**
     * Credit-type prompt. Its text display is laid out separately, and both appear only when
     * filial property 166 is true.
     */
    public UnicoPromptTextFieldTipoCredito getEditTipoCreditoAplicacao() {
        if (this.editTipoCreditoAplicacao == null) {
            this.editTipoCreditoAplicacao = new UnicoPromptTextFieldTipoCredito();
        }

        return this.editTipoCreditoAplicacao;
    }

    public UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContrAplicacao() {
        if (this.editReceitaSemContrAplicacao == null) {
            this.editReceitaSemContrAplicacao = new UnicoPromptTextFieldReceitaSemContribuicao();
            // The revenue prompt is created with setEditavel(false).
            this.editReceitaSemContrAplicacao.setEditavel(false);
        }

        return this.editReceitaSemContrAplicacao;
    }

    /**
     * Observation prompt for the SPED form. Its text display is placed right after it.
     */
    public UnicoPromptTextFieldObservacaoLancamentoFiscal getEditObsLancFiscalAplicacao() {
        if (this.editObsLancFiscalAplicacao == null) {
            this.editObsLancFiscalAplicacao = new UnicoPromptTextFieldObservacaoLancamentoFiscal();
        }

        return this.editObsLancFiscalAplicacao;
    }

    /**
     * Free-text complement fields sit next to their SPED prompts in getFormPanelSped, each on its
     * own line.
     */
    public UnicoTextField getEditComplementoC195Aplicacao() {
        if (this.editComplementoC195Aplicacao == null) {
            this.editComplementoC195Aplicacao = new UnicoTextField("");
        }

        return this.editComplementoC195Aplicacao;
    }

    public UnicoPromptTextFieldAjusteDocumentoFiscal getEditAjusteDocFiscalAplicacao() {
        if (this.editAjusteDocFiscalAplicacao == null) {
            this.editAjusteDocFiscalAplicacao = new UnicoPromptTextFieldAjusteDocumentoFiscal();
        }

        return this.editAjusteDocFiscalAplicacao;
    }

    public UnicoTextField getEditComplementoC197Aplicacao() {
        if (this.editComplementoC197Aplicacao == null) {
            this.editComplementoC197Aplicacao = new UnicoTextField("");
        }

        return this.editComplementoC197Aplicacao;
    }

    /**
     * Multi-line areas for the four formulas, created empty. getFormPanelSped gives all four the
     * same layout size.
     */
    public UnicoTextArea getEditFormulaBaseAplicacao() {
        if (this.editFormulaBaseAplicacao == null) {
            this.editFormulaBaseAplicacao = new UnicoTextArea("");
        }

        return this.editFormulaBaseAplicacao;
    }

    public UnicoTextArea getEditFormulaAliquotaAplicacao() {
        if (this.editFormulaAliquotaAplicacao == null) {
            this.editFormulaAliquotaAplicacao = new UnicoTextArea("");
        }

        return this.editFormulaAliquotaAplicacao;
    }

    public UnicoTextArea getEditFormulaICMSAplicacao() {
        if (this.editFormulaICMSAplicacao == null) {
            this.editFormulaICMSAplicacao = new UnicoTextArea("");
        }

        return this.editFormulaICMSAplicacao;
    }

    public UnicoTextArea getEditFormulaOutrosAplicacao() {
        if (this.editFormulaOutrosAplicacao == null) {
            this.editFormulaOutrosAplicacao = new UnicoTextArea("");
        }

        return this.editFormulaOutrosAplicacao;
    }

    /**
     * Cached. It wraps the product table with two arguments (22 and 30) and adds only the include
     * and delete buttons; recording a row is handled by the button in the entry form.
     */
    public UnicoTableBotoesPanel getPanelTableProdutos() {
        if (this.panelTableProdutos == null) {
            this.panelTableProdutos = new UnicoTableBotoesPanel();
            this.panelTableProdutos.setTable(this.getTableProdutos(), 22, 30);
            this.panelTableProdutos.addBotao(this.getBotaoIncluirProduto());
            this.panelTableProdutos.addBotao(this.getBotaoExcluirProduto());
        }

        return this.panelTableProdutos;
    }

    /**
     * Cached entry form for a product: the product prompt, its text display and the record button
     * on one row.
     */
    public UnicoFormPanel<RegraFiscal> getPanelProdutos() {
        if (this.panelProdutos == null) {
            this.panelProdutos = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditProdutoFiltro(), 20, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditProdutoFiltro().getTextDisplay(), 50, false, false);
            form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, this.getBotaoGravarProduto(), 10, false, false);

            this.panelProdutos.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelProdutos;
    }

    /**
     * Product prompt limited to registry type PRODUTO. Its value is read by gravarProduto and
     * cleared by limparCamposProduto.
     */
    public UnicoPromptTextFieldProduto getEditProdutoFiltro() {
        if (this.editProdutoFiltro == null) {
            this.editProdutoFiltro = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }

        return this.editProdutoFiltro;
    }

    /**
     * The record button only adds a row to the table on screen. Nothing in this method writes to
     * storage.
     */
    public UnicoButton getBotaoGravarProduto() {
        if (this.botaoGravarProduto == null) {
            this.botaoGravarProduto = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarProduto.addActionListener(event -> this.gravarProduto());
        }

        return this.botaoGravarProduto;
    }

    /**
     * Turns the chosen product into a new table row, copying its id, code and name into a
     * RegraFiscalProduto. For example, with a product whose id is 42 selected, the new row gets
     * idProduto 42 and that product's code and name, and then the prompt is cleared for the next
     * entry.
     */
    private void gravarProduto() {
        final Produto produto = this.getEditProdutoFiltro().getValor();

        // With no product chosen, no row is added and focus goes back to the prompt, so the click
        // just points the user to the empty field.
        if (produto != null) {
            final RegraFiscalProduto regraFiscalProduto = new RegraFiscalProduto();
            regraFiscalProduto.setIdProduto(produto.getId());
            regraFiscalProduto.setCodigoProduto(produto.getCodigo());
            regraFiscalProduto.setNomeProduto(produto.getNome());

            // No duplicate check happens here. Recording the same product twice hands two rows to
            // adicionar.
            this.getTableProdutos().adicionar(regraFiscalProduto);
            this.limparCamposProduto();
        } else {
            UtilDesktop.setFocoNoComponente(this.getEditProdutoFiltro());
        }
    }

    /**
     * The include button does not add anything. It only clears the prompt and focuses it, so the
     * user can start a new entry.
     */
    public UnicoButton getBotaoIncluirProduto() {
        if (this.botaoIncluirProduto == null) {
            this.botaoIncluirProduto = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirProduto.addActionListener(event -> this.limparCamposProduto());
        }

        return this.botaoIncluirProduto;
    }

    /**
     * Shared by the record and include paths, so after a successful record the prompt is already
     * empty and focused for the next product.
     */
    private void limparCamposProduto() {
        // The cast picks the setValor(Long) overload, clearing the prompt by id rather than by
        // passing a product object.
        this.getEditProdutoFiltro().setValor((Long) null);
        UtilDesktop.setFocoNoComponente(this.getEditProdutoFiltro());
    }

    /**
     * Delete acts on the selected table row through excluirItemSelecionado; single selection mode
     * means at most one row is removed per click.
     */
    public UnicoButton getBotaoExcluirProduto() {
        if (this.botaoExcluirProduto == null) {
            this.botaoExcluirProduto = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirProduto.addActionListener(event -> this.excluirProduto());
        }

        return this.botaoExcluirProduto;
    }

    private void excluirProduto() {
        this.getTableProdutos().excluirItemSelecionado();
    }

    /**
     * Cached table backed by UnicoTableModelTwo over the product columns. The small preferred
     * viewport lets the surrounding layout decide the real height.
     */
    public UnicoTable<RegraFiscalProduto> getTableProdutos() {
        if (this.tableProdutos == null) {
            this.tableProdutos = new UnicoTable<>();
            this.tableProdutos.setModelo(new UnicoTableModelTwo<>(this.getColunasTableProduto()));
            this.tableProdutos.setPreferredScrollableViewportSize(new Dimension(200, 20));
            // Single selection is what limits each delete click to one row. The other five tables
            // set the same mode for the same reason.
            this.tableProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableProdutos;
    }

    /**
     * Two columns for the product rows, created with the numeric arguments 10 and 90. A new list
     * is built on each call, but the table requests it only once.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableProduto() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 90));
        return colunas;
    }

    /**
     * Group table, built the same way as the product table but over a single group column.
     */
    public UnicoTable<RegraFiscalGrupoProduto> getTableGrupos() {
        if (this.tableGrupos == null) {
            this.tableGrupos = new UnicoTable<>();
            this.tableGrupos.setModelo(new UnicoTableModelTwo<>(this.getColunasTableGrupoProduto()));
            this.tableGrupos.setPreferredScrollableViewportSize(new Dimension(200, 20));
            this.tableGrupos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableGrupos;
    }

    /**
     * Entry form for a group: the hierarchy component and the record button.
     */
    public UnicoFormPanel<RegraFiscal> getPanelGrupos() {
        if (this.panelGrupos == null) {
            this.panelGrupos = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboGrupoProduto(), 40, false, false);
            form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, this.getBotaoGravarGrupo(), 10, false, false);

            this.panelGrupos.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelGrupos;
    }

    /**
     * Hierarchy picker over HierarquiaGrupoProdutoRN, created with the numeric argument 9. Its
     * value is a Long group id.
     */
    public UnicoHierarquiaComponente getComboGrupoProduto() {
        if (this.comboGrupoProduto == null) {
            this.comboGrupoProduto = new UnicoHierarquiaComponente(GradeManager.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
        }

        return this.comboGrupoProduto;
    }

    /**
     * Same layout as the product table panel, applied to the group table.
     */
    public UnicoTableBotoesPanel getPanelTableGrupos() {
        if (this.panelTableGrupos == null) {
            this.panelTableGrupos = new UnicoTableBotoesPanel();
            this.panelTableGrupos.setTable(this.getTableGrupos(), 22, 30);
            this.panelTableGrupos.addBotao(this.getBotaoIncluirGrupo());
            this.panelTableGrupos.addBotao(this.getBotaoExcluirGrupo());
        }

        return this.panelTableGrupos;
    }

    public UnicoButton getBotaoGravarGrupo() {
        if (this.botaoGravarGrupo == null) {
            this.botaoGravarGrupo = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarGrupo.addActionListener(event -> this.gravarGrupo());
        }

        return this.botaoGravarGrupo;
    }

    /**
     * Adds the chosen group as a new row, taking its name from HierarquiaGrupoProdutoRN. For
     * example, id 7 becomes a row with idGrupoProduto 7 and the name found for 7.
     */
    private void gravarGrupo() {
        final Long idGrupo = this.getComboGrupoProduto().getValor();

        // Util.longNullOuZero treats both null and 0 as "nothing chosen". In that case the method
        // focuses the picker and adds no row.
        if (!Util.longNullOuZero(idGrupo)) {
            // The group is re-read by id only to get its display name. The row keeps the id taken
            // from the picker.
            final HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupo);

            final RegraFiscalGrupoProduto regraFiscalGrupo = new RegraFiscalGrupoProduto();
            regraFiscalGrupo.setIdGrupoProduto(idGrupo);
            regraFiscalGrupo.setNomeGrupo(grupo.getNome());

            this.getTableGrupos().adicionar(regraFiscalGrupo);
            this.limparCamposGrupo();
        } else {
            UtilDesktop.setFocoNoComponente(this.getComboGrupoProduto());
        }
    }

    /**
     * Clears the picker by setting null and focuses it. Both the record and include paths use
     * this.
     */
    private void limparCamposGrupo() {
        this.getComboGrupoProduto().setValor(null);
        UtilDesktop.setFocoNoComponente(this.getComboGrupoProduto());
    }

    public UnicoButton getBotaoExcluirGrupo() {
        if (this.botaoExcluirGrupo == null) {
            this.botaoExcluirGrupo = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirGrupo.addActionListener(event -> this.excluirGrupo());
        }

        return this.botaoExcluirGrupo;
    }

    /**
     * Removes the selected group row, as the other delete handlers do for their tables.
     */
    private void excluirGrupo() {
        this.getTableGrupos().excluirItemSelecionado();
    }

    public UnicoButton getBotaoIncluirGrupo() {
        if (this.botaoIncluirGrupo == null) {
            this.botaoIncluirGrupo = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirGrupo.addActionListener(event -> this.limparCamposGrupo());
        }

        return this.botaoIncluirGrupo;
    }

    /**
     * A single column for group rows.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableGrupoProduto() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        return colunas;
    }

    /**
     * NCM table with two columns: the NCM and its exception code.
     */
    public UnicoTable<RegraFiscalNcm> getTableNcms() {
        if (this.tableNcms == null) {
            this.tableNcms = new UnicoTable<>();
            this.tableNcms.setModelo(new UnicoTableModelTwo<>(this.getColunasTableNcm()));
            this.tableNcms.setPreferredScrollableViewportSize(new Dimension(200, 20));
            this.tableNcms.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableNcms;
    }

    /**
     * The numeric arguments 95 and 5 go to the NCM and exception columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableNcm() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 95));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 5));
        return colunas;
    }

    /**
     * Entry form for an NCM: the code field, the exception field and the record button on one row.
     */
    public UnicoFormPanel<RegraFiscal> getPanelNcms() {
        if (this.panelNcms == null) {
            this.panelNcms = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditNcm(), 10, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditNcmEx(), 5, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getBotaoGravarNcm(), 10, false, false);

            this.panelNcms.add(GradeManager.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelNcms;
    }

    /**
     * NCM input, created with size 8 and set to accept only numbers.
     */
    public UnicoTextField getEditNcm() {
        if (this.editNcm == null) {
            this.editNcm = new UnicoTextField(8, "");
            this.editNcm.setApenasNumeros(true);
        }

        return this.editNcm;
    }

    /**
     * Exception input, created with size 3 and numbers only. gravarNcm does not require it.
     */
    public UnicoTextField getEditNcmEx() {
        if (this.editNcmEx == null) {
            this.editNcmEx = new UnicoTextField(3, "");
            this.editNcmEx.setApenasNumeros(true);
        }

        return this.editNcmEx;
    }

    /**
     * Same table-panel layout as the others, applied to NCMs.
     */
    public UnicoTableBotoesPanel getPanelTableNcms() {
        if (this.panelTableNcms == null) {
            this.panelTableNcms = new UnicoTableBotoesPanel();
            this.panelTableNcms.setTable(this.getTableNcms(), 22, 30);
            this.panelTableNcms.addBotao(this.getBotaoIncluirNcm());
            this.panelTableNcms.addBotao(this.getBotaoExcluirNcm());
        }

        return this.panelTableNcms;
    }

    public UnicoButton getBotaoGravarNcm() {
        if (this.botaoGravarNcm == null) {
            this.botaoGravarNcm = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarNcm.addActionListener(event -> this.gravarNcm());
        }

        return this.botaoGravarNcm;
    }

    /**
     * Creates an NCM row from the two text fields. Only the NCM is required; the exception is
     * copied as typed, even when blank.
     */
    private void gravarNcm() {
        final String ncm = this.getEditNcm().getValorString();

        // Util.stringNullOrEmpty decides emptiness. An empty NCM only moves focus back to the
        // field.
        if (!Util.stringNullOrEmpty(ncm)) {
            final RegraFiscalNcm regraFiscalNcm = new RegraFiscalNcm();
            regraFiscalNcm.setNcm(ncm);
            // The exception value is read at record time and never validated here, so the row
            // takes whatever the field holds.
            regraFiscalNcm.setNcmEx(this.getEditNcmEx().getValorString());

            this.getTableNcms().adicionar(regraFiscalNcm);
            this.limparCamposNcm();
        } else {
            UtilDesktop.setFocoNoComponente(this.getEditNcm());
        }
    }

    /**
     * Clears both NCM inputs with empty strings and focuses the NCM field. This differs from the
     * CFOP and CST handlers, which clear with null.
     */
    private void limparCamposNcm() {
        this.getEditNcm().setValor("");
        this.getEditNcmEx().setValor("");
        UtilDesktop.setFocoNoComponente(this.getEditNcm());
    }

    public UnicoButton getBotaoExcluirNcm() {
        if (this.botaoExcluirNcm == null) {
            this.botaoExcluirNcm = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirNcm.addActionListener(event -> this.excluirNcm());
        }

        return this.botaoExcluirNcm;
    }

    private void excluirNcm() {
        this.getTableNcms().excluirItemSelecionado();
    }

    public UnicoButton getBotaoIncluirNcm() {
        if (this.botaoIncluirNcm == null) {
            this.botaoIncluirNcm = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirNcm.addActionListener(event -> this.limparCamposNcm());
        }

        return this.botaoIncluirNcm;
    }

    /**
     * Single-column table for CEST rows.
     */
    public UnicoTable<RegraFiscalCest> getTableCests() {
        if (this.tableCests == null) {
            this.tableCests = new UnicoTable<>();
            this.tableCests.setModelo(new UnicoTableModelTwo<>(this.getColunasTableCest()));
            this.tableCests.setPreferredScrollableViewportSize(new Dimension(200, 20));
            this.tableCests.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableCests;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableCest() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        return colunas;
    }

    /**
     * Entry form for a CEST: the code field and the record button.
     */
    public UnicoFormPanel<RegraFiscal> getPanelCests() {
        if (this.panelCests == null) {
            this.panelCests = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditCest(), 10, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getBotaoGravarCest(), 10, false, false);

            this.panelCests.add(GradeManager.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelCests;
    }

    /**
     * CEST input, created with size 7 and numbers only.
     */
    public UnicoTextField getEditCest() {
        if (this.editCest == null) {
            this.editCest = new UnicoTextField(7, "");
            this.editCest.setApenasNumeros(true);
        }

        return this.editCest;
    }

    /**
     * Table panel for CESTs, with include and delete buttons.
     */
    public UnicoTableBotoesPanel getPanelTableCests() {
        if (this.panelTableCests == null) {
            this.panelTableCests = new UnicoTableBotoesPanel();
            this.panelTableCests.setTable(this.getTableCests(), 22, 30);
            this.panelTableCests.addBotao(this.getBotaoIncluirCest());
            this.panelTableCests.addBotao(this.getBotaoExcluirCest());
        }

        return this.panelTableCests;
    }

    public UnicoButton getBotaoGravarCest() {
        if (this.botaoGravarCest == null) {
            this.botaoGravarCest = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarCest.addActionListener(event -> this.gravarCest());
        }

        return this.botaoGravarCest;
    }

    /**
     * Adds a CEST row when the field is not empty according to Util.stringNullOrEmpty. Otherwise
     * it only refocuses the field, as the NCM handler does.
     */
    private void gravarCest() {
        final String cest = this.getEditCest().getValorString();

        if (!Util.stringNullOrEmpty(cest)) {
            final RegraFiscalCest regraFiscalCest = new RegraFiscalCest();
            regraFiscalCest.setCest(cest);

            this.getTableCests().adicionar(regraFiscalCest);
            this.limparCamposCest();
        } else {
            UtilDesktop.setFocoNoComponente(this.getEditCest());
        }
    }

    /**
     * Delete button for CEST rows; it removes the selected row.
     */
    public UnicoButton getBotaoExcluirCest() {
        if (this.botaoExcluirCest == null) {
            this.botaoExcluirCest = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirCest.addActionListener(event -> this.excluirCest());
        }

        return this.botaoExcluirCest;
    }

    private void excluirCest() {
        this.getTableCests().excluirItemSelecionado();
    }

    /**
     * The include button clears and focuses the CEST field. It adds nothing to the table.
     */
    public UnicoButton getBotaoIncluirCest() {
        if (this.botaoIncluirCest == null) {
            this.botaoIncluirCest = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirCest.addActionListener(event -> this.limparCamposCest());
        }

        return this.botaoIncluirCest;
    }

    /**
     * Clears the CEST field with an empty string and puts focus back in it.
     */
    private void limparCamposCest() {
        this.getEditCest().setValor("");
        UtilDesktop.setFocoNoComponente(this.getEditCest());
    }

    /**
     * Single-column table for CFOP codes.
     */
    public UnicoTable<RegraFiscalCfopXml> getTableCfopsXml() {
        if (this.tableCfopsXml == null) {
            this.tableCfopsXml = new UnicoTable<>();
            this.tableCfopsXml.setModelo(new UnicoTableModelTwo<>(this.getColunasTableCfop()));
            this.tableCfopsXml.setPreferredScrollableViewportSize(new Dimension(200, 20));
            this.tableCfopsXml.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableCfopsXml;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableCfop() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        return colunas;
    }

    /**
     * Entry form for a CFOP: the code field and the record button.
     */
    public UnicoFormPanel<RegraFiscal> getPanelCfopsXml() {
        if (this.panelCfopsXml == null) {
            this.panelCfopsXml = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditCfop(), 10, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getBotaoGravarCfop(), 10, false, false);

            this.panelCfopsXml.add(GradeManager.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelCfopsXml;
    }

    /**
     * CFOP input, created with size 4 and numbers only.
     */
    public UnicoTextField getEditCfop() {
        if (this.editCfop == null) {
            this.editCfop = new UnicoTextField(4, "");
            this.editCfop.setApenasNumeros(true);
        }

        return this.editCfop;
    }

    /**
     * Table panel for CFOPs, with include and delete buttons.
     */
    public UnicoTableBotoesPanel getPanelTableCfopsXml() {
        if (this.panelTableCfopsXml == null) {
            this.panelTableCfopsXml = new UnicoTableBotoesPanel();
            this.panelTableCfopsXml.setTable(this.getTableCfopsXml(), 22, 30);
            this.panelTableCfopsXml.addBotao(this.getBotaoIncluirCfop());
            this.panelTableCfopsXml.addBotao(this.getBotaoExcluirCfop());
        }

        return this.panelTableCfopsXml;
    }

    public UnicoButton getBotaoGravarCfop() {
        if (this.botaoGravarCfop == null) {
            this.botaoGravarCfop = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarCfop.addActionListener(event -> this.gravarCfop());
        }

        return this.botaoGravarCfop;
    }

    /**
     * Adds a CFOP row from the text field. An empty value adds nothing and only returns focus to
     * the field.
     */
    private void gravarCfop() {
        final String cfop = this.getEditCfop().getValorString();

        if (!Util.stringNullOrEmpty(cfop)) {
            final RegraFiscalCfopXml regraFiscalCfop = new RegraFiscalCfopXml();
            regraFiscalCfop.setCfop(cfop);

            this.getTableCfopsXml().adicionar(regraFiscalCfop);
            this.limparCamposCfop();
        } else {
            UtilDesktop.setFocoNoComponente(this.getEditCfop());
        }
    }

    /**
     * Clears the field by passing null, unlike the NCM and CEST handlers, which pass an empty
     * string.
     */
    private void limparCamposCfop() {
        this.getEditCfop().setValor(null);
        UtilDesktop.setFocoNoComponente(this.getEditCfop());
    }

    public UnicoButton getBotaoExcluirCfop() {
        if (this.botaoExcluirCfop == null) {
            this.botaoExcluirCfop = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirCfop.addActionListener(event -> this.excluirCfop());
        }

        return this.botaoExcluirCfop;
    }

    private void excluirCfop() {
        this.getTableCfopsXml().excluirItemSelecionado();
    }

    public UnicoButton getBotaoIncluirCfop() {
        if (this.botaoIncluirCfop == null) {
            this.botaoIncluirCfop = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirCfop.addActionListener(event -> this.limparCamposCfop());
        }

        return this.botaoIncluirCfop;
    }

    /**
     * Lazily computes the flag. The first call to either flag getter fills both flags, so later
     * calls do no lookup.
     */
    public Boolean isPossuiFilialLucro() {
        if (this.possuiFilialLucro == null) {
            this.atualizarEnquadramentoFilial();
        }

        return this.possuiFilialLucro;
    }

    /**
     * Same lazy pattern as isPossuiFilialLucro. Whichever getter runs first performs the single
     * lookup for both.
     */
    public Boolean isPossuiFilialSN() {
        if (this.possuiFilialSN == null) {
            this.atualizarEnquadramentoFilial();
        }

        return this.possuiFilialSN;
    }

    /**
     * Reads the filiais' regime list from FilialRN once and derives both flags from it.
     */
    private void atualizarEnquadramentoFilial() {
        final List<TipoEnquadramentoFilial> enquadramentoFilial = FilialRN.getInstance().buscarListaEnquadramento();

        // True when at least one regime is not SIMPLESNACIONAL. For a list [SIMPLESNACIONAL,
        // SIMPLESNACIONAL] this is false, and for an empty list it is also false.
        this.possuiFilialLucro = enquadramentoFilial.stream().anyMatch(enquadramento -> !TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(enquadramento));

        // True when at least one regime is SIMPLESNACIONAL. The two flags are independent, so a
        // mixed list makes both true.
        this.possuiFilialSN = enquadramentoFilial.stream().anyMatch(TipoEnquadramentoFilial.SIMPLESNACIONAL::equals);
    }


    /**
     * Table panel for CSTs, with include and delete buttons.
     */
    public UnicoTableBotoesPanel getPanelTableCstsXml() {
        if (this.panelTableCstsXml == null) {
            this.panelTableCstsXml = new UnicoTableBotoesPanel();
            this.panelTableCstsXml.setTable(this.getTableCstsXml(), 22, 30);
            this.panelTableCstsXml.addBotao(this.getBotaoIncluirCst());
            this.panelTableCstsXml.addBotao(this.getBotaoExcluirCst());
        }

        return this.panelTableCstsXml;
    }

    /**
     * Entry form for a CST: the code field and the record button.
     */
    public UnicoFormPanel<RegraFiscal> getPanelCstsXml() {
        if (this.panelCstsXml == null) {
            this.panelCstsXml = new UnicoFormPanel<>();

            final UnicoForm form = new UnicoForm();
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditCst(), 10, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getBotaoGravarCst(), 10, false, false);

            this.panelCstsXml.add(GradeManager.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelCstsXml;
    }

    /**
     * Single-column table for CST codes, with single selection like the other tables.
     */
    public UnicoTable<RegraFiscalCstXml> getTableCstsXml() {
        if (this.tableCstsXml == null) {
            this.tableCstsXml = new UnicoTable<>();
            this.tableCstsXml.setModelo(new UnicoTableModelTwo<>(this.getColunasTableCst()));
            this.tableCstsXml.setPreferredScrollableViewportSize(new Dimension(200, 20));
            this.tableCstsXml.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return this.tableCstsXml;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableCst() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 80));
        return colunas;
    }

    /**
     * CST input, created with size 3 and numbers only.
     */
    public UnicoTextField getEditCst() {
        if (this.editCst == null) {
            this.editCst = new UnicoTextField(3, "");
            this.editCst.setApenasNumeros(true);
        }

        return this.editCst;
    }

    public UnicoButton getBotaoGravarCst() {
        if (this.botaoGravarCst == null) {
            this.botaoGravarCst = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoGravarCst.addActionListener(event -> this.gravarCst());
        }

        return this.botaoGravarCst;
    }

    /**
     * Adds a CST row when the field is not empty. An empty field only gets focus back, matching
     * the other text-based record handlers.
     */
    private void gravarCst() {
        final String cst = this.getEditCst().getValorString();

        if (!Util.stringNullOrEmpty(cst)) {
            final RegraFiscalCstXml regraFiscalCst = new RegraFiscalCstXml();
            regraFiscalCst.setCst(cst);

            this.getTableCstsXml().adicionar(regraFiscalCst);
            this.limparCamposCst();
        }
        else {
            UtilDesktop.setFocoNoComponente(this.getEditCst());
        }
    }

    /**
     * The include button clears and focuses the CST field.
     */
    public UnicoButton getBotaoIncluirCst() {
        if (this.botaoIncluirCst == null) {
            this.botaoIncluirCst = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirCst.addActionListener(event -> this.limparCamposCst());
        }

        return this.botaoIncluirCst;
    }

    /**
     * Clears the field with null and focuses it, the same as the CFOP handler.
     */
    private void limparCamposCst() {
        this.getEditCst().setValor(null);
        UtilDesktop.setFocoNoComponente(this.getEditCst());
    }

    /**
     * Delete button wired to excluirCst.
     */
    public UnicoButton getBotaoExcluirCst() {
        if (this.botaoExcluirCst == null) {
            this.botaoExcluirCst = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirCst.addActionListener(event -> this.excluirCst());
        }

        return this.botaoExcluirCst;
    }

    /**
     * Removes the selected CST row through the table's excluirItemSelecionado.
     */
    private void excluirCst() {
        this.getTableCstsXml().excluirItemSelecionado();
    }
}
