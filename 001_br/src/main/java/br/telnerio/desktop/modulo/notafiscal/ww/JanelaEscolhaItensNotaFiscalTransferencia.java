/*
 * Specialises the invoice item-selection dialog for transfers. The upper panel gets a required
 * branch prompt, that prompt's text display beside it, and one operation combo. When the panel is
 * built, a boolean branch property together with the OPERACAO_FISCAL functionality decides between
 * an auto-completion fiscal-operation combo and a natureza de operação table combo. Both combos
 * are lazy getters, so incluirPanelSuperior creates only the one it chooses.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.List;

public class JanelaEscolhaItensNotaFiscalTransferencia extends JanelaEcolhaItensNotaFiscal
{
    private UnicoPromptTextFieldFilial editFilial;
    private UnicoTableComboBox comboNaturezaOperacao;
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;

    public JanelaEscolhaItensNotaFiscalTransferencia(List<Long> ids)
    {
        super(ids, WhatsAppEnvio.IIiiIiiiiIIii(""));
    }

    @Override
    protected String getDescricaoQuantidadeNovoFaturamento()
    {
        return VendasDAO.IIiiIiiiiIIii("");
    }
    
    @Override
    protected void incluirPanelSuperior(UnicoFormPanel panelSuperior)
    {
        UnicoForm formFaturamento = new UnicoForm(WhatsAppEnvio.IIiiIiiiiIIii(""));
        formFaturamento.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
                                          WhatsAppEnvio.IIiiIiiiiIIii(""), getEditFilial(),
                                          10, false, false);
        // The branch prompt exposes a separate text display, which is added as its own unlabelled
        // form component next to the prompt.
        UnicoTextField textDisplay = getEditFilial().getTextDisplay();
        formFaturamento.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null,
                                          textDisplay, 40, false, false);

        // The fiscal-operation combo is used only when both the property for the current context's
        // branch is true and the functionality is active; otherwise the natureza de operação combo
        // is used. The check runs again every time the panel is built.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                                                              372)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_FISCAL))
        {
            formFaturamento.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                                              VendasDAO.IIiiIiiiiIIii(""),
                                              getComboOperacaoFiscal(), 69, true, false);
        } else
        {
            formFaturamento.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                                              VendasDAO.IIiiIiiiiIIii(""),
                                              getComboNaturezaOperacao(), 69, false);
        }

        panelSuperior.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formFaturamento, true);
    }

    public UnicoPromptTextFieldFilial getEditFilial()
    {
        if (this.editFilial == null)
        {
            this.editFilial = new UnicoPromptTextFieldFilial();
            this.editFilial.setObrigatorio(true);
        }
        return this.editFilial;
    }

    /**
     * Builds, on first use, a required table combo whose grid comes from NaturezaOperacaoRN for
     * SAIDA movements in the current session. A branch property chooses column 3 or column 2 as
     * the search column, while search still covers columns 1, 2 and 3.
     */
    public UnicoTableComboBox getComboNaturezaOperacao()
    {
        if (this.comboNaturezaOperacao == null)
        {
            this.comboNaturezaOperacao = new UnicoTableComboBox(VendasDAO.IIiiIiiiiIIii(""), 18);
            this.comboNaturezaOperacao.setObrigatorio(true);
            this.comboNaturezaOperacao.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), TipoMovimento.SAIDA, null, null));
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 264))
                this.comboNaturezaOperacao.setColunaPesquisa(3);
            else
                this.comboNaturezaOperacao.setColunaPesquisa(2);

            this.comboNaturezaOperacao.setSearchColumnIndices(new int[] {1, 2, 3});
        }
        return this.comboNaturezaOperacao;
    }

    /**
     * Builds, on first use, a required auto-completion combo backed by OperacaoFiscalRN. Its items
     * are not loaded here: a listener fetches them from OperacaoFiscalRN with the current session
     * each time it is invoked.
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscal()
    {
        if (this.comboOperacaoFiscal == null)
        {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""), 226);
            comboOperacaoFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
            comboOperacaoFiscal.setObrigatorio(true);
            comboOperacaoFiscal.setCarregarComboboxListener(() -> {
                return OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao());
            });
            comboOperacaoFiscal.setObrigatorio(true);
        }
        return this.comboOperacaoFiscal;
    }
    
}
