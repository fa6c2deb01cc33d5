/*
 * Builds the application tab out of sub-controllers, one for each sub-panel of
 * AplicativoAbaGlobal, each registered with addSub. The narration sub-controller is created only
 * when a narration list is supplied and the SELFCHECKOUT module is active. The three public
 * methods delegate to it and fall back to null, an empty list or doing nothing when it is absent.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;

import java.util.Collections;
import java.util.List;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoAbaGlobal;

public class AplicativoControleGlobal extends PanelControle<AplicativoAbaGlobal> {

    /**
     * Stays null whenever narration is not shown, which is why each public method checks it first.
     */
    private AplicativoNarracaoControleGlobal narracaoControle;

    public AplicativoControleGlobal(PdvConfGlobalModel model, Long idFilialPadrao, List<Filial> filiais, List<NarracaoConfiguracao> listaNarracao) {
        // isExibirNarracao is static because it must run before super returns. The panel receives
        // the same flag, so it only builds a narration panel when this constructor will also
        // attach a controller to it.
        super(new AplicativoAbaGlobal(isExibirNarracao(listaNarracao)));
        addSub(new AplicativoVendaControleGlobal(model, panel.getPanelVenda()));
        addSub(new AplicativoSangriaSuprimentoControleGlobal(model, panel.getPanelSangriaSuprimento()));
        addSub(new AplicativoRecebimentoControleGlobal(model, panel.getPanelRecebimento()));
        addSub(new AplicativoMensagemControleGlobal(model, panel.getPanelMensagem()));
        addSub(new AplicativoValePresenteControleGlobal(panel.getPanelValePresente()));
        addSub(new AplicativoIdentificacaoControleGlobal(panel.getPanelIdentificacao()));
        addSub(new AplicativoGeraControleGlobal(model, panel.getPanelGeral()));
        // The condition is evaluated again here, reading the module state a second time.
        if (isExibirNarracao(listaNarracao)) {
            narracaoControle = new AplicativoNarracaoControleGlobal(model, panel.getPanelNarracao(), idFilialPadrao, filiais, listaNarracao);
            addSub(narracaoControle);
        }
    }

    private static boolean isExibirNarracao(List<NarracaoConfiguracao> listaNarracao) {
        return listaNarracao != null && ModuloManager.getInstance().isAtivo(Modulo.SELFCHECKOUT);
    }

    /**
     * Returns null, not an empty list, when there is no narration controller, so callers must tell
     * "nothing to save" apart from an empty result.
     */
    public List<NarracaoConfiguracao> getNarracoesParaGravar() {
        if (narracaoControle == null) {
            return null;
        }
        return narracaoControle.getNarracoesParaGravar();
    }

    /**
     * Returns the immutable empty list when narration is absent.
     */
    public List<Long> getIdsFiliaisCopiaNarracao() {
        if (narracaoControle == null) {
            return Collections.emptyList();
        }
        return narracaoControle.getIdsFiliaisCopia();
    }

    public void concluirGravacaoNarracao() {
        if (narracaoControle != null) {
            narracaoControle.concluirGravacao();
        }
    }
}
