/*
 * Periodic task that refreshes the status panel. It reads the server status held by the network
 * monitor, counts pending replications, picks a link state and an NFC-e info text, and passes all
 * four to the info panel. It then writes the server URL into the link tooltip, but only the first
 * time the remote client is an AbstractClient with a known URL.
 */
package Sistema.Monitor;

import Sistema.BaseRemota.StatusMonitorBaseRemota;
import Sistema.Control.PdvControl;
import Sistema.Model.KitComponente;
import Sistema.NFCE.NfceLocalUtil;
import Sistema.NFCE.NfceServidorUtil;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.Remoto.AbstractClient;

import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.servidor.StatusServidor;

public class MostraStatusTarefa extends PdvTarefa {
    
    private final PdvControl pc;
    /**
     * Set once the tooltip has been written and never reset, so later URL changes are not shown.
     */
    private boolean atualizouUrl;
    
    public MostraStatusTarefa(int milissegundos) {
        super(milissegundos);
        pc = PdvControl.getPdvControl();
    }
    
    @Override
    public void executar() {
        StatusServidor statusServidor = pc.getPdvMonitorRede().getStatusServidor();
        int numeroReplicacoesPendentes = OperacaoRN.getInstance().getNumeroReplicacoesPendentes();
        StatusMonitorBaseRemota statusMonitor = getStatusMonitor(numeroReplicacoesPendentes);
        String outrasInformacoes = getOutrasInformacoes(statusServidor);
        pc.getPainelInfo().setaStatusLink(statusMonitor, numeroReplicacoesPendentes, statusServidor, outrasInformacoes);
        atualizarUrl();
    }
    
    private String getOutrasInformacoes(StatusServidor statusServidor) {
        
        // A local NFC-e util is checked first and needs no server status. The server variant needs
        // a non-null status to supply emission form, environment and certificate validity. Any
        // other fiscal util, or a null status with the server util, gives an empty string.
        if (pc.getImpressoraFiscalUtil() instanceof NfceLocalUtil) {
            
            return pc.getNfceUtil().getInformacaoNfce();
            
        }
        
        if (statusServidor != null && pc.getImpressoraFiscalUtil() instanceof NfceServidorUtil) {
            
            return pc.getNfceUtil().getInformacaoNfce(statusServidor.getFormEmiss(), statusServidor.getTpAmb(), statusServidor.getValidadeCertificado());
            
        }
        
        return "";
        
    }
    
    private StatusMonitorBaseRemota getStatusMonitor(int numeroReplicacoesPendentes) {
        // Any pending replication outranks the connection state. With 3 pending, the link shows
        // REPLICACAO_FALHOU even while online; with 0, it shows ONLINE or OFFLINE from
        // isModoOnline.
        if (numeroReplicacoesPendentes > 0) {
            return StatusMonitorBaseRemota.REPLICACAO_FALHOU;
        } else {
            return pc.isModoOnline() ? StatusMonitorBaseRemota.ONLINE : StatusMonitorBaseRemota.OFFLINE;
        }
    }
    
    private void atualizarUrl() {
        
        if (pc.getRemotoClient() instanceof AbstractClient
            && ! atualizouUrl) {
            
            AbstractClient abstractClient = (AbstractClient) pc.getRemotoClient();
            
            // While the URL is still null the flag stays false, so the next run tries again.
            if (abstractClient.getUrlServidor() != null) {
                
                atualizouUrl = true;
                
                //Exibe a url do servidor no tooltip do link
                pc.getPainelInfo().getLabelLink().setToolTipText(KitComponente.IIiiIiiIIiIi("")
                    + abstractClient.getUrlServidor()
                    + CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
                
            }
            
        }

        
    }
    
}
