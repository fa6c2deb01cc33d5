/*
 * Runs one monitoring pass. For each configured branch it resends that branch's pending purchase
 * records, and after all branches are done it sends the pending closings. An exception thrown by a
 * resend or a closing send ends the pass, and the remaining records wait for the next call to
 * monitorar.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoCresceVendas;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FechamentoCresceVendasRN;

import java.util.List;
import java.util.Map;

public class MonitorCresceVendas {

    public void monitorar() throws UnicoMensagemUsuarioException {

        List<Filial> filiais = new BuscaFilialConfiguradaCresceVendas().getFiliais();
        for (Filial filial : filiais) {
            enviarPendentes(filial);
        }

        // Closings are sent only after every branch's pending records have been handled.
        enviarFechamentos();
    }

    private void enviarPendentes(Filial filial) throws UnicoMensagemUsuarioException {

        List<EnvioCresceVendas> lista;
        // The pending list is fetched again after each batch until it comes back empty. The loop
        // ends only if each resend changes its record so that buscarListaPendentes stops returning
        // it.
        while (!(lista = EnvioCresceVendasRN.getInstance().buscarListaPendentes(filial, false)).isEmpty()) {
            enviarPendentes(filial, lista);
        }
    }

    private void enviarPendentes(Filial filial, List<EnvioCresceVendas> lista) throws UnicoMensagemUsuarioException {

        // One client is obtained per batch and shared by every resend in it.
        ClientCresceVendas client = ClientCresceVendasFactory.getPdv(filial);

        for (EnvioCresceVendas envioCV : lista) {
            ReenvioCresceVendas reenvio = new ReenvioCresceVendas(client, envioCV);
            reenvio.reenviar();
        }
    }

    private void enviarFechamentos() throws UnicoMensagemUsuarioException {

        // The branch map is built once and passed to every closing send in this pass.
        Map mapFiliais = new BuscaFilialConfiguradaCresceVendas().getMapFiliais();

        for (FechamentoCresceVendas fechamento : FechamentoCresceVendasRN.getInstance().buscarListaPendentes()) {
            EnvioFechamentoCresceVendas envio = new EnvioFechamentoCresceVendas(mapFiliais, fechamento);
            envio.enviar();
        }
    }
}
