/*
 * Collects the filters for a purchases ABC curve report and hands them to
 * CurvaABCComprasRelatorio. Each input widget is built by its getter on the first call and reused
 * after that. So getFormPanelParametros, which places the widgets on the form, and executar, which
 * reads them, work on the same instances and see what the user entered. Which widgets appear
 * depends on two runtime checks: the FAMILIA_PRODUTO feature flag and UnicoSistema.isGnioOrPlus().
 * A listener on the model combo keeps the print-products checkbox in step with the chosen model.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoModeloCurvaABCCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdenacaoCurvaABCCompras;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.CurvaABCComprasRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class CurvaABCComprasView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 2618150319735272656L;
    /**
     * Each widget field stays null until its getter first runs, so go through the getters; reading
     * a field directly may give null.
     */
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoPromptTextFieldEntidade editFornecedor;
    private UnicoEnumComboBox<TipoModeloCurvaABCCompras> comboModelo;
    private UnicoCheckBox checkImprimirProdutos;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEnumComboBox<TipoOrdenacaoCurvaABCCompras> comboOrdenacaoRelatorio;
    private UnicoHierarquiaComponente cbxFamilia;

    public CurvaABCComprasView() {
        super(null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), true);
    }

    public UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (this.editFornecedor == null) {
            // The lookup field is limited to the FORNECEDOR entity type, so only suppliers can be
            // picked.
            this.editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }
        return this.editFornecedor;
    }

    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // Selection is not restricted to the last level of the group hierarchy, so a group at
            // any depth can serve as the filter.
            cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }

        return cbxHierarquia;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // The period starts with the month-start and month-end dates supplied by
            // DataHoraFactory, so the report can run without the user touching the dates.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    public UnicoEnumComboBox<TipoModeloCurvaABCCompras> getComboModelo() {
        if (comboModelo == null) {
            comboModelo = new UnicoEnumComboBox<>(TipoModeloCurvaABCCompras.class, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            // Runs on each model change. Index 0 disables and unticks the checkbox, and any other
            // index enables it but keeps its current tick. Example: choosing index 1 after index 0
            // enables an unticked box, and going back to 0 clears any tick set in between.
            comboModelo.addActionListener((event) -> {
                // The first model does not allow printing products
                getCheckImprimirProdutos()
                        .setEnabled(getComboModelo().getSelectedIndex() != 0);

                if (getComboModelo().getSelectedIndex() == 0) {
                    getCheckImprimirProdutos().setSelected(false);
                }
            });
        }
        return comboModelo;
    }

    public UnicoCheckBox getCheckImprimirProdutos() {
        if (checkImprimirProdutos == null) {
            checkImprimirProdutos = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), "");
            // Starts disabled because the listener only acts on a later model change, so until
            // then the box cannot be ticked.
            checkImprimirProdutos.setEnabled(false);
        }
        return checkImprimirProdutos;
    }

    public UnicoEnumComboBox<TipoOrdenacaoCurvaABCCompras> getComboOrdenacao() {
        if (this.comboOrdenacaoRelatorio == null) {
            this.comboOrdenacaoRelatorio = new UnicoEnumComboBox<>(TipoOrdenacaoCurvaABCCompras.class, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return comboOrdenacaoRelatorio;
    }

    /**
     * Unlike the other getters this one is private. executar calls it even when the family widget
     * was never added to the form, and the getter still builds the widget, so no null reaches the
     * report.
     */
    private UnicoHierarquiaComponente getCbxFamilia() {
        if (cbxFamilia == null) {
            cbxFamilia = new UnicoHierarquiaComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
        }
        return cbxFamilia;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        CurvaABCComprasRelatorio relatorio = new CurvaABCComprasRelatorio();
        return relatorio.getRelatorio(
                getSaidaRelatorio(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(),
                getCbxHierarquia().getValor(),
                getEditFornecedor().getValor(),
                getCbxFilial().getFiliais(),
                getCbxFamilia().getValor(),
                (TipoModeloCurvaABCCompras) getComboModelo().getSelectedItem(),
                getCheckImprimirProdutos().isSelected(),
                UnicoSistema.isGnioOrPlus() ? (TipoOrdenacaoCurvaABCCompras) getComboOrdenacao().getValor() : TipoOrdenacaoCurvaABCCompras.VALOR_COMPRA);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel ufp = new UnicoFormPanel();
        UnicoForm uf = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        uf.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);
        uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
        uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", this.getEditFornecedor(), 20, false, false);
        // The supplier's display text is a separate component from the code field and gets its own
        // form entry beside it.
        uf.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getEditFornecedor().getTextDisplay(), 50, false, true);
        uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getCbxFamilia(), 50, false, true);
        }

        if (UnicoSistema.isGnioOrPlus()) {
            uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getComboOrdenacao(), 35, false, true);
            uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getComboModelo(), 35, true);
            uf.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", this.getCheckImprimirProdutos(), 40, false, true);
        }
        ufp.add(uf);
        return ufp;
    }

}
