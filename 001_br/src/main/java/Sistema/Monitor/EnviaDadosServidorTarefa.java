/*
 * Periodic task that exchanges status with the remote server and keeps the latest answer in
 * statusServidor, which getStatusServidor exposes. A null answer also overwrites the field and
 * ends the run. Otherwise the session user's registration is updated, and the PDV stops with a
 * fatal error when the server reports no licence.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Remoto.Util.PingUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.servidor.StatusServidor;

public class EnviaDadosServidorTarefa extends PdvTarefa {
    
    private final PdvControl pc;
    private StatusServidor statusServidor;
    
    public EnviaDadosServidorTarefa(int milissegundos) {
        super(milissegundos);
        pc = PdvControl.getPdvControl();
    }
    
    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        
        this.statusServidor = pc.getRemotoClient().enviarReceberStatusServidor();
        if (statusServidor == null) {
            return;
        }
        
        // Registration is applied only while fechamentoPdvAtivo is true. A disconnected user, a
        // user connected on another PDV or a duplicated PDV stores the whole response on the user;
        // any other response stores only its session UUID.
        if (pc.fechamentoPdvAtivo()) {
            RegistroUsuarioResponse registroUsuario = this.statusServidor.getRegistroUsuario();
            UsuarioPdv usuario = pc.getUsuario();
            if (registroUsuario.isConectadoOutroPdv()
                || registroUsuario.isUsuarioDesconectado()
                || registroUsuario.isPdvDuplicado()) {
                
                usuario.setRegistroDesconexao(registroUsuario);
                
            } else {
                
                usuario.setUuidSessao(registroUsuario.getUuidSessao());
                
            }
        }
        
        // The licence check runs on every non-null answer, whatever fechamentoPdvAtivo returned.
        if (! statusServidor.isPossuiLicenca()) {
            
            pc.erroFatal(ProcessaCfe.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
            
        }
        
        
    }
    
    /**
     * Null before the first run and after any run whose exchange returned null.
     */
    public StatusServidor getStatusServidor() {
        return statusServidor;
    }
    
}
