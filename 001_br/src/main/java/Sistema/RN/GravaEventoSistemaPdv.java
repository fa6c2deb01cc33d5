/*
 * Records a PDV-closing event. gravar builds a description from the user's code, the PDV number,
 * the supervisor's code when one is set, and the given message. It then stores the description as
 * a replicated EventoSistema through EventoSistemaRN in the current session. A failure to store it
 * goes to pc.erroFatal rather than being logged.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;

import java.util.UUID;

public class GravaEventoSistemaPdv {
    public void gravar(String mensagem) {
        PdvControl pc = PdvControl.getPdvControl();
        String complemento = LogoutSelfCheckout.decodifica("");
        // pc.getUsuario() is dereferenced here and again for the event's user id, so a logged-in
        // user is required.
        complemento += pc.getUsuario().getCodigo();
        complemento += ComprovanteContraVale.decodifica("");
        complemento += pc.getNumeroPdvInt();
        
        // The supervisor part, with its own prefix, is added only when a supervisor is set.
        // Otherwise the description goes straight from the PDV number to the message.
        if (pc.getSupervisor() != null) {
            complemento += LogoutSelfCheckout.decodifica("");
            complemento += pc.getSupervisor().getCodigo();
        }
        
        complemento += ComprovanteContraVale.decodifica("");
        complemento += mensagem;
        
        // One reading of the clock feeds both time fields, so both hold the same instant.
        long agora = System.currentTimeMillis();
        EventoSistema log = new EventoSistema();
        log.setAvisar(false);
        log.setCategoria(CategoriaEventoSistema.FECHAMENTO_PDV);
        log.setTipoEvento(TipoEventoSistema.EVENTO);
        log.setIdUsuario(pc.getUsuario().getId());
        log.setDescricao(complemento);
        log.setReplicar(true);
        log.setUuid(UUID.randomUUID());
        log.setCurrentTimeMillis(agora);
        log.setMillis(agora);
        
        try {
            EventoSistemaRN.getInstance().incluir(log, pc.getSessao());
        } catch (UnicoMensagemUsuarioException e) {
            pc.erroFatal(e);
        }
    }

    /**
     * Decodifica um texto usando como chave o nome do método e da classe que chamou.
     */
    public static String decodifica(Object texto) {
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Unlike the decodifica methods of the other classes shown, this key puts the caller's
        // method name before its class name, with masks 2 and 28. The same encoded text therefore
        // decodes differently here even from an identically named caller.
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimaPosChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 2;
        int mascaraImpar = 28;
        int posChave = ultimaPosChave;
        int pos = tamanho - 1;
        while (pos >= 0) {
            resultado[pos] = (char) (mascaraImpar ^ (cifrado.charAt(pos) ^ chave.charAt(posChave)));
            pos--;
            if (pos < 0) {
                break;
            }
            resultado[pos] = (char) (mascaraPar ^ (cifrado.charAt(pos) ^ chave.charAt(posChave)));
            pos--;
            posChave--;
            if (posChave < 0) {
                posChave = ultimaPosChave;
            }
        }
        return new String(resultado);
    }
}
