/*
 * Builds the sales report for accounting over a chosen set of branches and a date period. Before
 * it builds the report, executar asks OperacaoNfceRN whether NFC-e notes are still waiting to be
 * transmitted in that range, and the user can stop the run there. It then passes a fixed list of
 * NFC-e statuses, the period and the branches to RelatorioVendasParaContabilidade. The parameter
 * form and executar use the same lazily created period and branch components, so executar reads
 * the values the user typed into the form.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.vendas.relatorio.RelatorioVendasParaContabilidade;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.JOptionPane;

public class RelatorioVendasParaContabilidadeView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 1L;

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEscolhaEmpresaFilial cbxFilial;

    public RelatorioVendasParaContabilidadeView() {
        // The period component gets the initial focus; calling getEditPeriodo here creates it
        // before the form asks for it.
        super(null, Fontes.IIiiIiiiiIIii(""), true);
        setComponenteDefault(getEditPeriodo());
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The pending check takes the branch codes from getCodigoFiliais, while the report further
        // down takes the objects from getFiliais; both come from the same chooser.
        if (OperacaoNfceRN.getInstance().existePendenciaTransmissao(getCbxFilial().getCodigoFiliais(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal())) {
            // A No answer aborts the run by throwing a user message, so no Remessa is returned; a
            // Yes answer falls through and builds the report anyway.
            if (MensagemSistema.showMensagemPerguntaYESNO(
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                    Fontes.IIiiIiiiiIIii("")) == JOptionPane.NO_OPTION) {
                throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                        Fontes.IIiiIiiiiIIii(""));
            }
        }

        // Only notes in these five states go into the report; any other NFC-e status is left out.
        Integer[] status = new Integer[] { StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
                StatusNfce.CANCELADA.getId(), StatusNfce.NUMERACAO_INUTILIZADA.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId() };

        return new RelatorioVendasParaContabilidade().getRelatorio(getSaidaRelatorio(), status,
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getCbxFilial().getFiliais());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel formPanel = new UnicoFormPanel<>();
        UnicoForm form = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
                this.getEditPeriodo(), 50, false, true);
        formPanel.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), form, true);
        return formPanel;
    }

    /**
     * The component is created on the first call and the same instance is returned afterwards, so
     * the form and executar share its dates.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
        }
        return this.editPeriodo;
    }

    /**
     * The chooser is created lazily like the period, so the branches picked in the form are the
     * ones executar reads.
     */
    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (this.cbxFilial == null) {
            this.cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return this.cbxFilial;
    }

}
