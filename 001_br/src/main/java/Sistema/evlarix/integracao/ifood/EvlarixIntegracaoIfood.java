/*
 * Sets up the iFood integration for one branch. The constructor keeps the branch's iFood
 * parameters, which decide whether the integration is enabled and which PDV number monitors
 * orders. configurar builds the HTTP client, monitor, view and status panel and hands them to a
 * MonitorIfoodController. iniciar then places the status panel on screen and starts that
 * controller, so it depends on configurar having run first. The token client comes from
 * iniciarClienteDedicadoPdv and is only read when a bearer token is requested.
 */
package Sistema.evlarix.integracao.ifood;

import Sistema.Remoto.ClientTokenIfood;
import Sistema.Remoto.ClientTokenIfoodLocal;
import Sistema.Remoto.ClientTokenIfoodRest;
import Sistema.Remoto.ClientTokenIfoodSpring;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.evlarix.integracao.StatusMonitorPainel;
import Sistema.evlarix.integracao.EvlarixIntegracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoIfood;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.util.function.Function;

import javax.swing.Box;

import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.client.IfoodClient;
import evlarix.integracao.ifood.client.IfoodHttpsClient;

import evdemex.pojo.ParametrosServidorPdv;

public class EvlarixIntegracaoIfood extends EvlarixIntegracao {

    private ParametroIntegracaoIfood params;
    private IfoodClient client;
    private MonitorIfood monitor;
    private MonitorIfoodView view;
    private StatusMonitorPainel statusPainel;
    private ClientTokenIfood clientTokenIfood;

    public EvlarixIntegracaoIfood(Filial filial) {
        super();
        // A null filial fails here with a NullPointerException; a null parameter object fails
        // later, in isHabilitada or pdvDeveMonitorarPedidos.
        this.params = filial.getParametroIntegracaoIfood();
    }

    @Override
    public boolean isHabilitada() {
        return this.params.isHabilitadoIfood();
    }

    @Override
    public boolean pdvDeveMonitorarPedidos(int numeroPDV) {
        // The comparison amounts to plain equality: a configured PDV 3 gives true for numeroPDV 3
        // and false for any other number.
        if (Integer.compare(this.params.getNumeroPdvMonitorPedidosIfood(), numeroPDV) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void configurar() throws UnicoMensagemUsuarioException {

        // The function ignores its Void argument and reads clientTokenIfood on each call, so a
        // token client assigned after configurar is still picked up.
        Function<Void, String> bearerTokenSupplier = p -> clientTokenIfood.getAccessToken();
        IfoodHttpsClient httpsClient = new IfoodHttpsClient(IFoodLog.INT_FIS);

        this.client = new IfoodClient(bearerTokenSupplier, httpsClient, params.getMerchantIdIfood());
        this.monitor = new MonitorIfood(client, IFoodLog.INT_FIS);
        this.view = new MonitorIfoodView();
        this.statusPainel = new StatusMonitorPainel(IconeEvlarix.IFOOD_TRANSPARENTE);
        this.monitorController = new MonitorIfoodController(IFoodLog.INT_FIS);
        this.monitorController.configurar(
                this.monitor,
                this.view,
                this.statusPainel
        );
    }

    @Override
    public void iniciar() {
        // The status panel is followed by a 4-pixel vertical strut that spaces it from the next
        // component in the north area.
        PC.getPdv().getPainelAreaAuxiliarNorte().add(this.statusPainel);
        PC.getPdv().getPainelAreaAuxiliarNorte().add(Box.createVerticalStrut(4));
        this.monitorController.iniciar();
    }

    @Override
    public void iniciarClienteDedicadoPdv(ParametrosServidorPdv parametros) {
        // With explicit server parameters, a Spring token client is built from them; otherwise the
        // three candidate classes go to inicializarCliente and its result is cast to
        // ClientTokenIfood.
        if (parametros != null) {
            ConfiguracaoServidorPdv configuracao = new ConfiguracaoServidorPdv(parametros);
            this.clientTokenIfood = new ClientTokenIfoodSpring(configuracao);
        } else {
            this.clientTokenIfood = (ClientTokenIfood) PC.inicializarCliente(
                    ClientTokenIfoodSpring.class,
                    ClientTokenIfoodRest.class,
                    ClientTokenIfoodLocal.class
            );
        }
    }

}
