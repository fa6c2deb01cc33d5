/*
 * Fills four customer message fields and two participant message fields from model properties. It
 * also wires each variable button to selecionarVariavel with its own enum class of message fields.
 * A reset button replaces the RPS complementary information text with a fixed value.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoMensagemCupom;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCartaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCliente;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemDescontos;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemParticipante;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoMensagemPanelGlobal;

public class AplicativoMensagemControleGlobal extends PanelControle<AplicativoMensagemPanelGlobal> {

    private final PdvConfGlobalModel model;

    public AplicativoMensagemControleGlobal(PdvConfGlobalModel model, AplicativoMensagemPanelGlobal aba) {
        super(aba);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // Array positions map directly to fields: index 0 to field 1 through index 3 to field 4.
        // getMensagemCliente must therefore return at least four entries.
        String[] mens = getMensagemCliente();
        panel.getTxtMensagemCliente1().setText(mens[0]);
        panel.getTxtMensagemCliente2().setText(mens[1]);
        panel.getTxtMensagemCliente3().setText(mens[2]);
        panel.getTxtMensagemCliente4().setText(mens[3]);
        mens = getMensagemParticipante();
        panel.getTxtMensagemParticipante1().setText(mens[0]);
        panel.getTxtMensagemParticipante2().setText(mens[1]);
    }

    @Override
    protected void registrarListeners() {
        // The buttons differ only in the enum class they pass; CampoMensagemCupom,
        // CamposMensagemCliente, CamposMensagemCartaoFidelidade, CamposMensagemParticipante and
        // CamposMensagemDescontos each supply a different variable set.
        panel.getBtnVariaviesMsg().addActionListener(e -> selecionarVariavel(CampoMensagemCupom.class));
        panel.getBtnVariaviesMsgCliente().addActionListener(e -> selecionarVariavel(CamposMensagemCliente.class));
        panel.getBtnMsgCartaoFidelidade().addActionListener(e -> selecionarVariavel(CamposMensagemCartaoFidelidade.class));
        panel.getBtnMsgParticipantes().addActionListener(e -> selecionarVariavel(CamposMensagemParticipante.class));
        panel.getBtnVariaveisDescontos().addActionListener(e -> selecionarVariavel(CamposMensagemDescontos.class));
        // Overwrites whatever the user typed in the RPS field, without asking.
        panel.getBtnResetInfoComplementarRps().addActionListener(e -> panel.getTxtInformacaoComplementarRps().setText(ItemFiltro.IIiiIiiiiIIii("")));
    }

    /**
     * Element order sets which property fills which customer field, so reordering these calls
     * swaps the fields on screen.
     */
    private String[] getMensagemCliente() {
        return new String[]{model.getString(ItemFiltro.IIiiIiiiiIIii("")),
            model.getString(ProcessoManager.IIiiIiiiiIIii("")),
            model.getString(ItemFiltro.IIiiIiiiiIIii("")),
            model.getString(ProcessoManager.IIiiIiiiiIIii(""))
        };
    }

    /**
     * Two entries, matching the two participant fields. The trailing comma is legal Java and adds
     * no element.
     */
    private String[] getMensagemParticipante() {
        return new String[]{model.getString(ItemFiltro.IIiiIiiiiIIii("")),
            model.getString(ProcessoManager.IIiiIiiiiIIii("")),
        };
    }
}
