/*
 * Builds the filter window for a cost-center financial report and runs it. Each getter creates its
 * component on the first call and returns the same instance afterwards, so its listeners are
 * attached only once. getFormPanelParametros lays the components out in one form, and executar
 * reads all of them and passes them in a single call to CentroCustoRelatorio.getRelatorio. The
 * detailed check box depends on the others: habilitaDesabilitaCheckDetalhes resets it whenever the
 * account combo or the cost-center combo changes, or when the show-in-lines box is unchecked.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.relatorio.CentroCustoRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.financeiro.componentes.UnicoHierarquiaPlanoContasComboBox;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class CentroCustoRelatorioView extends JanelaRelatorio2 {
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoHierarquiaPlanoContasComboBox comboPlanoContas;
    private UnicoCheckBox checkDetalhado;
    private UnicoPeriodoComponente editPeriodoEmissao;
    private UnicoPeriodoComponente editPeriodoVencimento;
    private UnicoPeriodoComponente editPeriodoPagamento;
    private UnicoPeriodoComponente editPeriodoEntrada;
    private UnicoCheckBox checkMostrarSubstituidos;
    private UnicoTreeCombobox comboCentroCusto;
    private UnicoCheckBox checkMostrarEmLinhas;
    private UnicoCheckBox checkMostrarCentroSemMovimentacao;

    public CentroCustoRelatorioView() {
        super(null, GeraDocumentacao.IIiiIiiiiIIii(""), (3 & 5) != 0);
        // Uses the field, not getCbxFilial(), so no component is created here; the default
        // component is whatever the field holds once the superclass constructor returns.
        setComponenteDefault(cbxFilial);
    }

    private UnicoHierarquiaPlanoContasComboBox getComboPlanoContas(){
        if (comboPlanoContas == null){
            comboPlanoContas = new UnicoHierarquiaPlanoContasComboBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), 0x6e & 0x1f, -(-1) != 0);

            // Any change in the selected accounts re-evaluates whether the detailed option may be
            // used.
            comboPlanoContas.addItemListener(event ->
                habilitaDesabilitaCheckDetalhes()
            );
        }

        return comboPlanoContas;
    }

    // DEFINICAO PE COMPONENTES
    private UnicoPeriodoComponente getEditPeriodoEntrada() {
        if (editPeriodoEntrada == null) {
            editPeriodoEntrada = new UnicoPeriodoComponente();
        }
        return editPeriodoEntrada;
    }

    public UnicoPeriodoComponente getEditPeriodoVencimento() {
        if (editPeriodoVencimento == null) {
            editPeriodoVencimento = new UnicoPeriodoComponente();
        }
        return editPeriodoVencimento;
    }

    public UnicoPeriodoComponente getEditPeriodoPagamento() {
        if (editPeriodoPagamento == null) {
            editPeriodoPagamento = new UnicoPeriodoComponente();
        }
        return editPeriodoPagamento;
    }

    public UnicoPeriodoComponente getEditPeriodoEmissao() {
        if (editPeriodoEmissao == null) {
            editPeriodoEmissao = new UnicoPeriodoComponente();
        }
        return editPeriodoEmissao;
    }

    /**
     * Its selected and enabled state is set only by habilitaDesabilitaCheckDetalhes and by the
     * show-in-lines listener, never by its own code.
     */
    final UnicoCheckBox getCheckDetalhado() {
        if (checkDetalhado == null) {
            checkDetalhado = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return checkDetalhado;
    }

    public UnicoCheckBox getCheckMostrarSubstituidos(){
        if (checkMostrarSubstituidos == null){
            checkMostrarSubstituidos = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }

        return checkMostrarSubstituidos;
    }

    public UnicoCheckBox getcheckMostrarEmLinhas(){
        if (checkMostrarEmLinhas == null){
            checkMostrarEmLinhas = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            // Both arguments evaluate to false, so checking this box clears and locks the detailed
            // option. Unchecking it does not simply re-enable that option: it goes back through
            // habilitaDesabilitaCheckDetalhes, so the cost-center and account rule still applies.
            checkMostrarEmLinhas.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                   if (getcheckMostrarEmLinhas().getValorBoolean()) {
                       getCheckDetalhado().setSelected((2 & 5) != 0);
                       getCheckDetalhado().setEnabled(5 >> 3 != 0);
                   } else {
                       habilitaDesabilitaCheckDetalhes();
                   }
                }
            });
        }

        return checkMostrarEmLinhas;
    }

    public UnicoCheckBox getCheckMostrarCentroSemMovimentacao(){
        if(checkMostrarCentroSemMovimentacao == null){
            checkMostrarCentroSemMovimentacao = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return checkMostrarCentroSemMovimentacao;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    private UnicoTreeCombobox getComboCentroCusto() {
        if (comboCentroCusto == null) {
            // The tree's data comes from the company of the branch in the current Contexto at the
            // moment of the first call. It does not follow the branch picked in cbxFilial, and it
            // is not reloaded later.
            comboCentroCusto = new UnicoTreeCombobox(GeraDocumentacao.IIiiIiiiiIIii(""), 0x7dff & 0x73b, CentroCustoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
            // The argument evaluates to false.
            comboCentroCusto.setSelecionaApenasUltimoNivel((3 & 4) != 0);
            // Changing the cost center re-checks the detailed option, just as the account combo
            // does.
            comboCentroCusto.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent event) {
                    habilitaDesabilitaCheckDetalhes();
                }
            });
        }
        return comboCentroCusto;
    }

    /**
     * Example: cost center 7 with one account selected enables the box. Cost center null or 0, no
     * selection, or two accounts clears and disables it. Enabling never ticks the box, so the
     * user's earlier choice is kept.
     */
    final void habilitaDesabilitaCheckDetalhes(){
        Long idCentro = getComboCentroCusto().getValorLong();
        Object[] objects = getComboPlanoContas().getSelectedObjects();

        // Habilita somente com centro de custo informado e exatamente uma conta selecionada
        if(Util.longNullOuZero(idCentro)
                || objects == null
                || objects.length != (5 >> 2)){

            // The box is unchecked before it is disabled, so a tick left over from an earlier
            // valid state is not sent to the report as true.
            getCheckDetalhado().setSelected((3 >> 2) != 0);
            getCheckDetalhado().setEnabled((2 & 5) != 0);
        } else {
            // The expression evaluates to true, and only the enabled state changes here.
            getCheckDetalhado().setEnabled((4 ^ 5) != 0);
        }
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Each period is passed as start date then end date, in the order entry, issue, due,
        // payment. Several arguments share the same types, so reordering them would swap filters
        // without a compile error. The cost center may be null when none is chosen.
        return new CentroCustoRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodoEntrada().getDataInicial(), getEditPeriodoEntrada().getDataFinal(), getEditPeriodoEmissao().getDataInicial(), getEditPeriodoEmissao().getDataFinal(), getEditPeriodoVencimento().getDataInicial(), getEditPeriodoVencimento().getDataFinal(), getEditPeriodoPagamento().getDataInicial(), getEditPeriodoPagamento().getDataFinal(), getComboCentroCusto().getValorLong(), getComboPlanoContas().getContas(), getCheckDetalhado().isSelected(), getCheckMostrarSubstituidos().isSelected(), getcheckMostrarEmLinhas().isSelected(), getCheckMostrarCentroSemMovimentacao().isSelected());
    }
    // FORMULARIO DE FILTROS
    @Override
    public UnicoFormPanel getFormPanelParametros() {

        // A new panel and form are built on every call, but the components come from the lazy
        // getters. The same instances, with their values and listeners, are reused.
        UnicoFormPanel filtroPanel = new UnicoFormPanel();
        UnicoForm filtros = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // The branch chooser has no second label, unlike the period and combo rows below it.
        filtros.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getCbxFilial(),3 ^ 3, (3 >> 1) != 0);

        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodoEntrada(), 0x7a & 0x37, (4 ^ 5) != 0);
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodoEmissao(), 0x36 & 0x7b, (2 ^ 3) != 0);
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodoVencimento(), 0x32 & 0x7f, -(-1) != 0);
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodoPagamento(), 0x32 & 0x7f, (3 >> 1) != 0);

        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboPlanoContas(), 0x2f & 0x7d, -(-1) != 0);
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboCentroCusto(), 0x3d & 0x72, (4 ^ 5) != 0);
        // The four check boxes take an empty string as their second label instead of the secondary
        // caption the other rows use.
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getCheckDetalhado(), 0x4f & 0x3f, (2 ^ 3) != 0);
        filtros.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getCheckMostrarSubstituidos(), 0x3e & 0x73, -(-1) != 0);
        filtros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getcheckMostrarEmLinhas(), 0x72 & 0x3f, (4 ^ 5) != 0);
        filtros.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getCheckMostrarCentroSemMovimentacao(), 0x76 & 0x3b, (5 >> 2) != 0);


        // The whole filter form is added as a single section of the parameters panel.
        filtroPanel.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), filtros, (2 ^ 3) != 0);
        return filtroPanel;
    }
}
