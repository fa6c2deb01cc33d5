/*
 * Runs ExtratoPrePagoRelatorio for one client over a period. The parameter panel itself is cached
 * in formPanel, so executar validates the same panel instance every caller gets. Only after that
 * does it read the period and client and pass them, with the output choice, to the report.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.financeiro.relatorio.ExtratoPrePagoRelatorio;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class ExtratoPrePagoView extends JanelaRelatorio2 {
    private UnicoEntidadeComponente txtEntidade;
    private UnicoFormPanel formPanel;
    private UnicoPeriodoComponente txtPeriodo;

    public ExtratoPrePagoView() {
        super(null, AgendamentoUtil.IIiiIiiiiIIii(""));
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Validation comes first. If it throws, the report is never built.
        getFormPanelParametros().validaForm();
        return new ExtratoPrePagoRelatorio().getRelatorio(getTxtEntidade().getValor(), getTxtPeriodo().getDataInicial(),
                getTxtPeriodo().getDataFinal(), this.getSaidaRelatorio());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
        // Built only once, so later calls return the same panel and components.
        if (formPanel == null) {
            formPanel = new UnicoFormPanel();
            formPanel.setTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();

            // 63 & 114 and 115 & 62 are both 50. 3 >> 2 != 0 is false and 5 >> 2 != 0 is true.
            form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtPeriodo(), 63 & 114, 3 >> 2 != 0, 5 >> 2 != 0);
            form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getTxtEntidade(), 115 & 62, 3 >> 2 != 0, 5 >> 2 != 0);

            formPanel.add(WhatsAppEnvio.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);

        }
        return formPanel;
    }

    public UnicoPeriodoComponente getTxtPeriodo() {
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            // Required (3 >> 1 != 0 is true) and preset to the current month by setValorMesAtual.
            txtPeriodo.setObrigatorio(3 >> 1 != 0);
            txtPeriodo.setValorMesAtual();
        }
        return txtPeriodo;
    }

    public UnicoEntidadeComponente getTxtEntidade() {
        if (txtEntidade == null) {
            // Restricted to TipoEntidade.CLIENTE, with an empty hint and marked as required.
            txtEntidade = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            txtEntidade.setDica("");
            txtEntidade.setObrigatorio(3 >> 1 != 0);
        }
        return txtEntidade;
    }

}
