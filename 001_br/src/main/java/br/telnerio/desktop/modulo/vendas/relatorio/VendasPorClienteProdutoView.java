/*
 * Builds the parameter window for the sales by customer and product report, then hands the chosen
 * filters to VendasPorClienteProdutoRelatorio, whose Remessa it returns. Each input component is
 * created lazily by its getter, so getFormPanelParametros and executar share the same instances
 * and work in either call order. The form shows some inputs only when a licence feature or module
 * is active. executar still reads every component, so a hidden one passes whatever value it was
 * created with.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorClienteProdutoRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.AgrupamentoVendasClienteProduto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Report window that holds one lazily built field per report filter; executar is the only place
 * where their values are collected.
 */
public class VendasPorClienteProdutoView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 7605285409829090431L;

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoPromptTextFieldEntidade txtCliente;
    private UnicoPromptTextFieldEntidade txtVendedor;
    private UnicoPromptTextFieldEntidade txtSegundoComissionado;
    private UnicoPromptTextFieldProduto txtProdutoServico;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEnumComboBox<AgrupamentoVendasClienteProduto> comboAgrupamento;
    private UnicoCheckBox chkExibirVariacoes;
    private UnicoCheckBox chkExibirIcmsIpi;

    private UnicoAutoCompletionComboBox comboRota;

    public VendasPorClienteProdutoView() {
        // No parameter component is built here; each one is created on the first call to its
        // getter.
        super(null, ImpressaoOSUtil.IIiiIiiiiIIii(""), true);
    }

    /**
     * @return the {@link #editPeriodo} created lazily.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        // The default range is applied only when the component is first created, so a period the
        // user edits survives later calls to this getter.
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();

            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return editPeriodo;
    }

    /**
     * @return the {@link #cbxFilial} created lazily.
     */
    private UnicoEscolhaEmpresaFilial getCbxFilial() {

        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }

        return cbxFilial;
    }

    /**
     * @return the {@link #txtCliente} created lazily.
     */
    private UnicoPromptTextFieldEntidade getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
        }

        return txtCliente;
    }

    /**
     * @return the {@link #txtVendedor} created lazily.
     */
    private UnicoPromptTextFieldEntidade getTxtVendedor() {
        if (txtVendedor == null) {
            // The accepted entity types are fixed on first creation: with SEGUNDO_COMISSIONADO
            // active, COMISSIONADO entities are accepted as well as REPRESENTANTE and TECNICO.
            // Toggling the feature afterwards does not rebuild the field.
            if (FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
                txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.COMISSIONADO,TipoEntidade.REPRESENTANTE,TipoEntidade.TECNICO);
            } else {
                txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE,TipoEntidade.TECNICO);
            }
        }

        return txtVendedor;
    }
    
    /**
     * @return the {@link #txtSegundoComissionado} created lazily.
     */
    private UnicoPromptTextFieldEntidade getTxtSegundoComissionado() {
        if (txtSegundoComissionado == null) {
                // Created even when SEGUNDO_COMISSIONADO is inactive, because executar reads its
                // value unconditionally. In that case the field is never placed on the form and
                // keeps its initial value.
                txtSegundoComissionado = new UnicoPromptTextFieldEntidade(TipoEntidade.COMISSIONADO);
        }

        return txtSegundoComissionado;
    }


    private UnicoPromptTextFieldProduto getTxtProdutoServico() {
        if (txtProdutoServico == null) {
            txtProdutoServico = new UnicoPromptTextFieldProduto(null);
        }

        return txtProdutoServico;
    }

    /**
     * @return the {@link #comboAgrupamento} created lazily.
     */
    private UnicoEnumComboBox<AgrupamentoVendasClienteProduto> getComboAgrupamento() {
        if (comboAgrupamento == null) {
            // The combo's choices come from the AgrupamentoVendasClienteProduto enum, and its
            // selected constant is passed straight to the report as the grouping.
            comboAgrupamento = new UnicoEnumComboBox<AgrupamentoVendasClienteProduto>(AgrupamentoVendasClienteProduto.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }

        return comboAgrupamento;
    }

    public UnicoCheckBox getChkExibirVariacoes() {
        if (chkExibirVariacoes == null) {
            chkExibirVariacoes = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return chkExibirVariacoes;
    }

    public UnicoCheckBox getChkExibirIcmsIpi() {
        if (chkExibirIcmsIpi == null) {
            chkExibirIcmsIpi = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return chkExibirIcmsIpi;
    }
    
    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            comboRota = new UnicoAutoCompletionComboBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), 1341);
            // The combo draws its entries from RotaCommonRN. executar reads getValorLong even when
            // the EXPEDICAO module is off and the combo is never shown.
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return comboRota;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {

        // Extrai o ID do produto selecionado
        Long idProdutoServico = getTxtProdutoServico().getValor() != null ? getTxtProdutoServico().getValor().getId() : null;

        // Arguments are positional and must stay in the order getRelatorio declares. Both dates
        // come from the same period component. idProdutoServico is null when no product is chosen,
        // and is otherwise only the id of the selected product.
        return new VendasPorClienteProdutoRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getTxtCliente().getValor(),
                getComboAgrupamento().getValor(), getChkExibirVariacoes().isSelected(), getChkExibirIcmsIpi().isSelected(), getComboRota().getValorLong(), getTxtVendedor().getValor(),getTxtSegundoComissionado().getValor(), idProdutoServico);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // A fresh panel is built on every call, but it reuses the lazily created components. The
        // values a user entered therefore carry over between builds.
        UnicoFormPanel panel = new UnicoFormPanel();

        // The first focused component depends on the licence: the branch chooser for enterprise
        // licences, otherwise the period picker.
        if (LicencaManager.getInstance().isEnterprise()) {
            setComponenteDefault(getCbxFilial());
        } else {
            setComponenteDefault(getEditPeriodo());
        }

        UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));

        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);

        // Each prompt field is added with false and is immediately followed by its text display,
        // added with true. Keep these pairs adjacent when inserting new rows.
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getTxtCliente(), 20, false);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 50, true);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getTxtVendedor(), 20, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 50, true);
        
        // Re-checks the same feature that shaped the seller field's entity types. The second
        // commissioned row is shown only while it is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtSegundoComissionado(), 20, false);
            form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getTxtSegundoComissionado().getTextDisplay(), 50, true);
        }
        
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getTxtProdutoServico(), 20, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtProdutoServico().getTextDisplay(), 50, true);

        // The route filter row appears only with the EXPEDICAO module active. Otherwise the report
        // receives the untouched combo's value.
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)){
            form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboRota(), 50, true);
        }
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboAgrupamento(), 20, true);
        // The variations checkbox is offered only when the system controls variations. If it is
        // hidden, executar still passes its unselected state.
        if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
            form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getChkExibirVariacoes(), 35, true);
        }
        // The ICMS/IPI checkbox is added unconditionally, so its selection always comes from the
        // user.
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getChkExibirIcmsIpi(), 35, true);

        // The whole form becomes the panel's only section; getFormPanelParametros adds nothing
        // else.
        panel.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

}
