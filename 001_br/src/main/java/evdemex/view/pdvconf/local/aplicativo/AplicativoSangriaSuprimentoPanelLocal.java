/*
 * Builds a form of up to two number fields, each created lazily by its getter. The
 * txtSuprimentoInicial row is added only when Funcionalidade.FECHAMETNO_PDV is active, and that
 * check runs once, when the constructor builds the form. The txtLimiteSaldoEmCaixa row is always
 * added.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class AplicativoSangriaSuprimentoPanelLocal extends UnicoFormPanel<AbstractPojo> {

    private UnicoNumberField txtLimiteSaldoEmCaixa;
    private UnicoNumberField txtSuprimentoInicial;

    public AplicativoSangriaSuprimentoPanelLocal() {
        add(WindowListenerBuilder.IIiiIiiiiIIii(""), getFormGeral(), (3 & 5) != 0);
    }

    private UnicoForm getFormGeral() {
        AplicativoSangriaSuprimentoPanelLocal panel = this;
        UnicoForm form = new UnicoForm();
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), panel.getTxtSuprimentoInicial(), 0x6f & 0x1f, (4 ^ 5) != 0);
        }

        // 0x3f & 0x4f evaluates to 15 and the boolean is false, while the conditional row above
        // gets 15 and true.
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), panel.getTxtLimiteSaldoEmCaixa(), 0x3f & 0x4f, (3 ^ 3) != 0);

        return form;
    }

    /**
     * The getter creates the field even when the feature was off and the field never reached the
     * form, so callers can still read or set it; its arguments evaluate to 10 and 2.
     */
    public UnicoNumberField getTxtSuprimentoInicial() {
        if (txtSuprimentoInicial == null) {
            txtSuprimentoInicial = new UnicoNumberField(0x1a & 0x6f, 5 >> 1, "");
        }
        return txtSuprimentoInicial;
    }

    public UnicoNumberField getTxtLimiteSaldoEmCaixa() {
        if (txtLimiteSaldoEmCaixa == null) {
            txtLimiteSaldoEmCaixa = new UnicoNumberField("", "");
        }
        return txtLimiteSaldoEmCaixa;
    }
}
