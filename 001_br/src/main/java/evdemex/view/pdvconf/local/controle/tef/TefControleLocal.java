/*
 * Builds the local TEF tab and attaches one controller per sub-panel through addSub: general
 * settings with both the local and global models, transactions with the global model only, and
 * integrated POS with the local model only.
 */
package evdemex.view.pdvconf.local.controle.tef;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.tef.TefAbaLocal;

public class TefControleLocal extends PanelControle<TefAbaLocal> {

    public TefControleLocal(final PdvConfLocalModel modelLocal,
                            final PdvConfGlobalModel modelGlobal) {
        super(new TefAbaLocal());

        this.addSub(
                new TefGeralControleLocal(modelLocal, modelGlobal, this.panel.getPanelGeral())
        );

        this.addSub(
                new TefTransacoesControleLocal(modelGlobal, this.panel.getPanelTransacoes())
        );

        this.addSub(
                new POSIntegradoControleLocal(modelLocal, this.panel.getPanelPOSInt())
        );
    }

}
