/*
 * Loads every self-checkout group into the group list model in the background and then selects the
 * first one. doInBackground clears the model on the event thread and publishes each group from the
 * ordered query as a GrupoVenda. process adds each group and gives it an image, either from the
 * shared cache or from a thumbnail worker. done reports the group at index 0 to the panel
 * listener, so the screen opens on the first group in the query's order.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.GrupoVenda;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Util.PdvConf.PdvConfConectaECF;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanel;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanelListener;

import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio.GrupoGourmetSelfCheckoutRN;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ListarGruposWorker extends SwingWorker<Void, GrupoVenda> {

    private static final PdvControl PC = PdvControl.getPdvControl();
    
    private GourmetSelfCheckoutVendaPanel.GrupoVendaListModel listModel;
    private GourmetSelfCheckoutVendaPanelListener vendaPanelListener;
    
    public ListarGruposWorker(GourmetSelfCheckoutVendaPanel.GrupoVendaListModel listModel, GourmetSelfCheckoutVendaPanelListener vendaPanelListener) {
        this.listModel = listModel;
        this.vendaPanelListener = vendaPanelListener;
    }
    
    @Override
    protected Void doInBackground() {
        try {
            // Blocks until the clear has run on the event thread, so newly published groups cannot
            // be removed by it. A failure here is only logged.
            SwingUtilities.invokeAndWait(() -> {
                listModel.clear();
            });
        } catch (InvocationTargetException | InterruptedException ex) {
            PC.getLog().escreveErro(DestaxaClient.IIiiIiiIIiIi(""), ex);
        }
        
        // The order returned by buscarListaOrdenada decides which group ends up at index 0 and is
        // selected in done.
        for (GrupoGourmetSelfCheckout gruposelfcheckout : GrupoGourmetSelfCheckoutRN.getInstance().buscarListaOrdenada()) {
            publish(new GrupoVenda(gruposelfcheckout));
        }
        
        return null;
    }

    @Override
    protected void process(List<GrupoVenda> chunks) {
        for (GrupoVenda venda : chunks) {
            // Unlike combos and products, the group is added to the model as is, not wrapped in a
            // PanelItemVenda.
            listModel.addElement(venda);
            carregarImagem(venda);
        }
    }

    /**
     * A cache hit sets the image right away. A miss starts a CarregarThumbnailGrupoWorker that is
     * given the model, so the image is filled in later.
     */
    private void carregarImagem(GrupoVenda venda) {
        final CacheImagem cacheImagem = CacheImagem.getInstance();
        if (cacheImagem.containsKey(venda.getKeyImagem())) {
            venda.setImagem(cacheImagem.get(venda.getKeyImagem()));
        } else {
            CarregarThumbnailGrupoWorker worker = new CarregarThumbnailGrupoWorker(venda, listModel);
            worker.execute();
        }
    }

    @Override
    protected void done() {
        // get rethrows a failure from doInBackground. In that case no group is selected and the
        // error is only logged.
        try {
            get();
            // Seleciona o primeiro grupo da lista
            if (listModel.getSize() > 0) {
                // On an empty list the size check skips this step, so the listener is not called.
                GrupoVenda venda = listModel.get(0);
                vendaPanelListener.grupoSelecionado(venda);
            }
        } catch (InterruptedException | ExecutionException ex) {
            PC.getLog().escreveErro(PdvConfConectaECF.IIiiIiiIIiIi(""), ex);
        }
    }

}
