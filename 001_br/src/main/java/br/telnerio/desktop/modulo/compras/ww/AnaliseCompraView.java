/*
 * Builds the purchase analysis screen: a first tab with a filter form followed by the product
 * view, and a summary tab holding AnaliseCompraResumoView. Filter widgets are created lazily by
 * their getters, so the first call to getFormFiltro both builds and places them. Pressing the
 * filter button reads supplier, product, period, hierarchy and family, queries
 * ResumoReposicaoProdutoEmpresaRN for the current company and loads the result into the product
 * view's company table. The summary tab gets a notification icon when rows are loaded at startup
 * or when the product view calls back, and opening that tab clears the icon and switches the
 * controller's buttons.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ResumoReposicaoProdutoEmpresaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.event.ChangeEvent;

public class AnaliseCompraView extends UnicoFormPanel {

    /**
     * Key passed to addNovaTab and later to getTabIndex and the tab-name comparison in the change
     * listener, so all three must use this same constant.
     */
    private static final String TAB_RESUMO = "";

    /**
     * Shown on the summary tab and also handed to the product view at construction, so both work
     * on this one instance.
     */
    private AnaliseCompraResumoView analiseCompraResumoView;
    private AnaliseCompraProdutoView analiseCompraProdutoView;

    private UnicoButton btnFiltrar;
    /**
     * Mirrors its state into the product view through an item listener.
     */
    private UnicoCheckBox chkConsiderarSaldoFiliais;

    private UnicoEscolhaEmpresaFilial componenteEmpresaFilial;
    private UnicoForm formFiltro;
    private UnicoFormPanel formGeral;
    private UnicoFormPanel formResumo;
    private UnicoHierarquiaComponente componenteHierarquia;
    private UnicoHierarquiaComponente componenteFamilia;
    private UnicoPeriodoComponente componentePeriodo;
    private UnicoPromptTextFieldEntidade txtFornecedor;
    private UnicoPromptTextFieldProduto txtProduto;

    /**
     Cria nova instância da classe.
     @param controller Controller.
     */
    public AnaliseCompraView(final ListenerBotoesController controller) {
        super(UnicoFormItem.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
        // Must exist before the product view, which receives it as a constructor argument.
        this.analiseCompraResumoView = new AnaliseCompraResumoView();
        // The lambda flags the summary tab with the notification icon whenever the product view
        // invokes it.
        this.analiseCompraProdutoView = new AnaliseCompraProdutoView(this.analiseCompraResumoView, () -> {
            getTabbedPane().setIconAt(getTabIndex(AnaliseCompraView.TAB_RESUMO), IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.NOTIFICACAO));
        });
        // Runs before the tab lookups below because it is what creates the summary tab.
        initComponents();
        // Loads stored rows into the summary table; if any came back, the tab is flagged at once
        // so pending rows are visible before the user opens it.
        this.analiseCompraResumoView.getTabelaResumoEmpresa().carregaObjetosSerializados();

        if (!Util.listNullOrEmpty(this.analiseCompraResumoView.getTabelaResumoEmpresa().getFonteDados())) {
            getTabbedPane().setIconAt(getTabIndex(AnaliseCompraView.TAB_RESUMO), IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.NOTIFICACAO));
        }

        // Opening the summary tab clears its icon and calls enableDisable(true, false); any other
        // tab calls enableDisable(false, true).
        getTabbedPane().addChangeListener((final ChangeEvent e) -> {
            if (this.getTabbedPane().getSelectedComponent().getName().equals(AnaliseCompraView.TAB_RESUMO)) {
                this.getTabbedPane().setIconAt(this.getTabIndex(AnaliseCompraView.TAB_RESUMO), null);
                controller.enableDisable(true, false);
            } else {
                controller.enableDisable(false, true);
            }
        });
    }

    /**
     Chamado pelo construtor para montar o formulário.
     */
    private void initComponents() {

        // formGeral becomes the first tab's content: the filter form wrapped in its own panel,
        // then the product view.
        this.formGeral = new UnicoFormPanel<>();
        this.formGeral.setTitulo("");
        final UnicoFormPanel unicoFormPanel = new UnicoFormPanel<>();

        unicoFormPanel.add(UnicoFormItem.IIiiIiiiiIIii(""), this.getFormFiltro(), true);


        this.formGeral.add(CPServidor.IIiiIiiiiIIii(""), unicoFormPanel, true);
        this.formGeral.add(UnicoFormItem.IIiiIiiiiIIii(""), this.analiseCompraProdutoView, true);

        this.add(CPServidor.IIiiIiiiiIIii(""), this.formGeral, true);

        // The summary tab is created between the first tab's content and the summary view's add
        // call, so this order decides where each part goes.
        this.addNovaTab(AnaliseCompraView.TAB_RESUMO, UnicoFormItem.IIiiIiiiiIIii(""));
        this.formResumo = new UnicoFormPanel<>();
        this.formResumo.setTitulo("");

        this.add(CPServidor.IIiiIiiiiIIii(""), this.analiseCompraResumoView, true);

        // Runs after every add so all forms, including both tabs, are laid out together.
        this.packAllForms();
    }

    private UnicoForm getFormFiltro() {
        // Built once and cached; later calls return the same form.
        if (this.formFiltro == null) {
            this.formFiltro = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
            this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getComponenteEmpresaFilial(), 0, true);
            // Supplier and product each take two slots: the prompt field itself and its
            // getTextDisplay component.
            this.formFiltro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 15, false);
            this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getTxtFornecedor().getTextDisplay(), 50, false);
            this.formFiltro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getTxtProduto(), 15, false);
            this.formFiltro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 50, true);
            this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getComponenteHierarquia(), 25, false);
            // The family filter is placed on the form only when FAMILIA_PRODUTO is active;
            // carregaDadosFiltro still calls getComponenteFamilia, which then creates the
            // component without it being shown.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
                this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getComponenteFamilia(), 25, false);
            }
            this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getComponentePeriodo(), 50, false);
            this.formFiltro.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getChkConsiderarSaldoFiliais(), 35, false);
            this.formFiltro.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), this.getBtnFiltrar(), 10, true);
        }
        return this.formFiltro;
    }

    /**
     Retorna UnicoEscolhaEmpresaFilial.
     @return UnicoEscolhaEmpresaFilial.
     */
    public UnicoEscolhaEmpresaFilial getComponenteEmpresaFilial() {
        if (this.componenteEmpresaFilial == null) {
            // The company combo is disabled and preset to the logged-in branch's company, so the
            // company cannot be changed here; setSelectedIndex(-1) starts the branch multi-select
            // with no selection.
            this.componenteEmpresaFilial = new UnicoEscolhaEmpresaFilial(false, false);
            this.componenteEmpresaFilial.getComboEmpresa().setEnabled(false);
            this.componenteEmpresaFilial.getComboMultiFilial().setSelectedIndex(-1);
            this.componenteEmpresaFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
        }
        return this.componenteEmpresaFilial;
    }

    /**
     Getter do campo de pesquisa por hierarquia de grupo de produto.
     @return Campo de pesquisa.
     */
    private UnicoHierarquiaComponente getComponenteHierarquia() {
        if (this.componenteHierarquia == null) {
            this.componenteHierarquia = new UnicoHierarquiaComponente(CPServidor.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
        }
        return this.componenteHierarquia;
    }

    /**
     Getter do campo de pesquisa por hierarquia de familia de produto.
     @return Campo de pesquisa.
     */
    private UnicoHierarquiaComponente getComponenteFamilia() {
        if (this.componenteFamilia == null) {
            this.componenteFamilia = new UnicoHierarquiaComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
        }
        return this.componenteFamilia;
    }

    /**
     Getter do componente de Periodo.
     @return Campo de pesquisa.
     */
    private UnicoPeriodoComponente getComponentePeriodo() {
        if (this.componentePeriodo == null) {
            this.componentePeriodo = new UnicoPeriodoComponente();
        }
        return this.componentePeriodo;
    }

    /**
     Checkbox de considerar saldo de outras filiais.
     @return UnicoCheckBox.
     */
    private UnicoCheckBox getChkConsiderarSaldoFiliais() {
        if (this.chkConsiderarSaldoFiliais == null) {
            this.chkConsiderarSaldoFiliais = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            // The listener is registered before setSelected(true), so a state change at that point
            // also reaches the product view.
            this.chkConsiderarSaldoFiliais.addItemListener((final ItemEvent event) -> {
                this.analiseCompraProdutoView.setConsideraSaldoFilial(this.chkConsiderarSaldoFiliais.isSelected());
            });
            this.chkConsiderarSaldoFiliais.setSelected(true);
        }
        return chkConsiderarSaldoFiliais;
    }

    /**
     Getter do campo de pesquisa por fornecedor.
     @return UnicoPromptTextFieldEntidade
     */
    private UnicoPromptTextFieldEntidade getTxtFornecedor() {
        if (this.txtFornecedor == null) {
            // Accepts only supplier entities; inactive records get the NAO_PERMITIR behaviour.
            this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FORNECEDOR});
            this.txtFornecedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return txtFornecedor;
    }

    /**
     Getter do campo de pesquisa por produto.
     @return UnicoPromptTextFieldProduto
     */
    private UnicoPromptTextFieldProduto getTxtProduto() {
        if (this.txtProduto == null) {
            this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    private UnicoButton getBtnFiltrar() {
        if (this.btnFiltrar == null) {
            this.btnFiltrar = new UnicoButton(CPServidor.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Each click reruns the full query in carregaDadosFiltro.
            this.btnFiltrar.addActionListener((ActionEvent event) -> {
                carregaDadosFiltro();
            });
        }
        return this.btnFiltrar;
    }

    /**
     Carrega os dados do filtro para a tabela.
     */
    private void carregaDadosFiltro() {

        // The product table is reset and the selected company summary cleared first, so a previous
        // selection does not carry over into the new results.
        this.analiseCompraProdutoView.reconfiguraTabela();
        this.analiseCompraProdutoView.setResumoEmpresaSelecionado(null);

        // An empty prompt leaves the id null, and null is passed on to buscaDados as is.
        Long idFornecedor = null;
        if (this.getTxtFornecedor().getValor() != null) {
            idFornecedor = this.getTxtFornecedor().getValor().getId();
        }

        Long idProduto = null;
        if (this.getTxtProduto().getValor() != null) {
            idProduto = this.getTxtProduto().getValor().getId();
        }

        List<ResumoReposicaoProdutoEmpresa> resumoEmpresas;
        // Branch ids are stored on the product view and not passed to buscaDados; the query itself
        // receives only the context company id.
        this.analiseCompraProdutoView.setIdsFiliais(this.getComponenteEmpresaFilial().getComboMultiFilial().getIdsFiliais(false));
        // Wait cursor while the query runs; it is set back to the default once the table is
        // refreshed.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Hierarchy and family values are passed straight from their components, including the
        // family component when it is not on the form.
        resumoEmpresas = ResumoReposicaoProdutoEmpresaRN.getInstance().buscaDados(Contexto.getInstance().getSessao(),
                Contexto.getInstance().getFilial().getIdEmpresa(), this.getComponentePeriodo().getDataInicial(), this.getComponentePeriodo().getDataFinal(),
                idFornecedor, idProduto,
                this.getComponenteHierarquia().getValor(), this.getComponenteFamilia().getValor());

        // fireTableDataChanged follows setFonteDados so the table redraws from the new list.
        this.analiseCompraProdutoView.getTabelaFiltroEmpresa().setFonteDados(resumoEmpresas);
        this.analiseCompraProdutoView.getTabelaFiltroEmpresa().fireTableDataChanged();
        this.setCursor(Cursor.getDefaultCursor());
    }

    public void doPassoAnterior() {
        // Step of -1 searches backwards for the nearest enabled tab.
        this.selecionaTab(getTabbedPane().getSelectedIndex(), -1);
    }

    public void doProximoPasso() {
        // Step of +1 searches forwards for the nearest enabled tab.
        this.selecionaTab(getTabbedPane().getSelectedIndex(), 1);
    }

    /**
     * par is the current index and i the step direction.
     */
    private void selecionaTab(final int par, final int i) {
        //Muda de aba para frente ou para trás, pulando abas desabilitadas; sem aba disponível, mantém a atual
        try {
            // Example: current tab 1, step +1, tab 2 disabled and tab 3 enabled, so indice goes 2
            // then 3 and tab 3 is selected.
            int indice = par + i;
            // The loop ends only at an enabled tab or when indice passes either end and the tabbed
            // pane throws, which the catch below handles.
            while (true) {
                if (this.getTabbedPane().isEnabledAt(indice)) {
                    this.getTabbedPane().setSelectedIndex(indice);
                    break;
                } else {
                    indice += i > 0 ? 1 : -1;
                }
            }
        } catch (final IndexOutOfBoundsException e) {
            // No enabled tab in that direction, so the current tab stays selected.
            this.getTabbedPane().setSelectedIndex(par);
        }
    }

    public List<ResumoReposicaoProdutoEmpresa> getResumos() {
        // Returns the summary table's data source list itself rather than a copy made here.
        return this.analiseCompraResumoView.getTabelaResumoEmpresa().getFonteDados();
    }

    /**
     * Single-method callback type, so it can be supplied as a lambda.
     */
    @FunctionalInterface
    public interface ListenerIcon {
        void setIcon();
    }
}
