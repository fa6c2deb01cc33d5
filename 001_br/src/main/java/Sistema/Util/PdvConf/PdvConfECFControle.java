/*
 * Groups the five ECF configuration controllers and refreshes those that need it. The general
 * controller is kept in a field because the finalizer list is handed only to it. It also receives
 * this object as its listener, so it can trigger atualizar.
 */
package Sistema.Util.PdvConf;

import Sistema.Util.PdvConf.ECF.EcfAliquotaControleLocal;
import Sistema.Util.PdvConf.ECF.EcfGeralControleLocal;
import Sistema.Util.PdvConf.ECF.EcfGerencialControleLocal;
import Sistema.Util.PdvConf.ECF.EcfProgramacaoControleLocal;
import Sistema.Util.PdvConf.ECF.EcfTotalizadorControleLocal;

import java.util.List;

import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfControle;

public class PdvConfECFControle extends PdvConfControle<PdvConfLocalModel> implements AtualizaComponentesEcfListener {

    private EcfGeralControleLocal geralControle;

    public PdvConfECFControle(PdvConfLocalModel model) {
        super(model);
        geralControle = new EcfGeralControleLocal(model, this);
        this.add(geralControle);
        this.add(new EcfGerencialControleLocal(model));
        this.add(new EcfTotalizadorControleLocal(model));
        this.add(new EcfAliquotaControleLocal());
        this.add(new EcfProgramacaoControleLocal());
    }

    public void setFinalizadores(List<FinalizadorPdvConf> finalizadores, String finalizadoresHabilitados) {
        geralControle.setFinalizadores(finalizadores, finalizadoresHabilitados);
    }

    @Override
    public void atualizar() {
        // Only controllers that are PanelControleECF are refreshed; each one re-runs its ECF
        // component setup and then its property setup.
        for (PanelControle pc : getControles()) {
            if (pc instanceof PanelControleECF) {
                ((PanelControleECF) pc).atualizarComponentesECF();
            }
        }
    }
}
