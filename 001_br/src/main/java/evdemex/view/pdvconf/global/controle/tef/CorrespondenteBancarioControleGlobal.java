/*
 * Handles the banking correspondent settings: an enable checkbox and two finalizer fields, named
 * for cash and cheque, stored as integer codes in the shared model. On load,
 * inicializarPropriedades reads the flag and resolves each stored code to a Finalizador through
 * FinalizadorRN. On save, gravarPropriedades writes the flag as one of two fixed strings and
 * stores the codes of the chosen finalizers.
 */
package evdemex.view.pdvconf.global.controle.tef;

import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.aparencia.TemaFactory;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.tef.CorrespondenteBancarioPanelGlobal;

public class CorrespondenteBancarioControleGlobal extends PanelControle<CorrespondenteBancarioPanelGlobal> {
    private final PdvConfGlobalModel model;

    public CorrespondenteBancarioControleGlobal(PdvConfGlobalModel model, CorrespondenteBancarioPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // Any stored value greater than zero counts as enabled.
        panel.getChkHabilitar().setSelected(model.getInt(WindowListenerBuilder.IIiiIiiiiIIii("")) > 0);
        panel.getTxtFinalizadorDinheiro().setValor(getFinalizador(TemaFactory.IIiiIiiiiIIii("")));
        panel.getTxtFinalizadorCheque().setValor(getFinalizador(WindowListenerBuilder.IIiiIiiiiIIii("")));
    }

    @Override
    public void gravarPropriedades() {
        model.setProp(TemaFactory.IIiiIiiiiIIii(""), panel.getChkHabilitar().isSelected() ? WindowListenerBuilder.IIiiIiiiiIIii("") : TemaFactory.IIiiIiiiiIIii(""));
        setFinalizador(WindowListenerBuilder.IIiiIiiiiIIii(""), panel.getTxtFinalizadorDinheiro().getValor());
        setFinalizador(TemaFactory.IIiiIiiiiIIii(""), panel.getTxtFinalizadorCheque().getValor());
    }

    private Finalizador getFinalizador(String chave) {
        // A missing code falls back to 0 before the lookup by code.
        return FinalizadorRN.getInstance().buscarPorCodigo(model.getInt(chave, 0));
    }

    private void setFinalizador(String chave, Finalizador finalizador) {
        // When no finalizer is chosen nothing is written, so the previously stored code stays in
        // the model.
        if (finalizador != null) {
            model.setProp(chave, finalizador.getCodigo().intValue());
        }
    }
}
