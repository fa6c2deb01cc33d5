/*
 * Fills a sale list model with the combos of one self-checkout group without blocking the Swing
 * event thread. doInBackground clears the model on the event thread, fetches the combos by group
 * id and publishes each one wrapped as ComboVenda. process runs on the event thread and adds a
 * PanelItemVenda for each combo, then takes its image from the shared cache or starts a thumbnail
 * worker for it. done refreshes the list once the background work has finished without error.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboVenda;
import Sistema.RN.SaldoDia;
import Sistema.RN.ValidaDavPdv;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanel;
import Sistema.View.SelfCheckout.Gourmet.PanelItemVenda;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.cadastros.regranegocio.CombinacaoRN;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ListarCombosWorker extends SwingWorker<Void, ComboVenda> {

    private static final PdvControl PC = PdvControl.getPdvControl();
    
    private GourmetSelfCheckoutVendaPanel.ItemVendaListModel listModel;
    private GrupoGourmetSelfCheckout grupo;
    
    public ListarCombosWorker(GourmetSelfCheckoutVendaPanel.ItemVendaListModel listModel, GrupoGourmetSelfCheckout grupo) {
        this.listModel = listModel;
        this.grupo = grupo;
    }
    
    @Override
    protected Void doInBackground() {
        try {
            // invokeAndWait blocks until the model is empty, so combos published afterwards are
            // never wiped out by the clear. If the clear fails, the failure is only logged and
            // loading goes on.
            SwingUtilities.invokeAndWait(() -> {
                listModel.clear();
            });
        } catch (InvocationTargetException | InterruptedException ex) {
            PC.getLog().escreveErro(ValidaDavPdv.IIiiIiiIIiIi(""), ex);
        }
        
        // A group with no id leaves the list empty, and done still refreshes it.
        if (grupo.getId() == null) {
            return null;
        }

        for (Combinacao combo : CombinacaoRN.getInstance().buscarPorIdGrupoSelfCheckout(grupo.getId())) {
            publish(new ComboVenda(combo));
        }

        return null;
    }

    @Override
    protected void process(List<ComboVenda> chunks) {
        for (ComboVenda venda : chunks) {
            listModel.addElement(new PanelItemVenda(venda));
            carregarImagem(venda);
        }
    }

    /**
     * On a cache hit the image is set at once. On a miss a separate worker is started with the
     * model, so the image arrives after the item is already listed.
     */
    private void carregarImagem(ComboVenda venda) {
        final CacheImagem cacheImagem = CacheImagem.getInstance();
        if (cacheImagem.containsKey(venda.getKeyImagem())) {
            venda.setImagem(cacheImagem.get(venda.getKeyImagem()));
        } else {
            CarregarThumbnailComboWorker worker = new CarregarThumbnailComboWorker(venda, listModel);
            worker.execute();
        }
    }

    @Override
    protected void done() {
        // get rethrows any exception from doInBackground, so the list is refreshed only on success
        // and a failure is only logged.
        try {
            get();
            listModel.atualizarLista();
        } catch (InterruptedException | ExecutionException ex) {
            PC.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), ex);
        }
    }

}
