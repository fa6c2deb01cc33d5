/*
 * Saves PDV configuration from a GravaConfiguracaoPdvRequest in one of two ways: to the PDV base
 * alone, or locally and then through the remote client. The user sees the message from
 * mensagemSalvoApenasBasePdv when mensagemApenasBasePdv is set. The same message appears when the
 * combined path fails with UnicoMensagemUsuarioException. gravarLocal writes only when the client
 * is not a ClientPdvLocal and the request's branch exists.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Remoto.ClientPdv;
import Sistema.Remoto.ClientPdvLocal;
import Sistema.Util.AutorizaEcf;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.List;

import lombok.SneakyThrows;

import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.helper.PDVConfHelper;

public class GravaConfiguracaoPdv {
    private final PdvControl pc;
    private final ClientPdv client;
    
    public GravaConfiguracaoPdv(ClientPdv client) {
        pc = PdvControl.getPdvControl();
        this.client = client;
    }
    
    public void gravar(GravaConfiguracaoPdvRequest request, boolean mensagemApenasBasePdv) {
        if (mensagemApenasBasePdv) {
            gravarApenasBasePdv(request);
            return;
        }
        
        try {
            // gravarLocal runs first. If it throws, the remote call is skipped and the user gets
            // the base-only message.
            gravarLocal(request);
            client.gravarConfiguracoes(request);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(SelfServiceController.decodifica(""), e);
            mensagemSalvoApenasBasePdv();
        }
    }
    
    private void gravarApenasBasePdv(GravaConfiguracaoPdvRequest request) {
        try {
            new PDVConfHelper().gravarConfiguracao(request);
        } catch (UnicoMensagemUsuarioException e) {
            // The failure is only logged, so the message below is shown whether or not the save
            // worked.
            pc.getLog().escreveErro(AutorizaEcf.decodifica(""), e);
            
        }
        mensagemSalvoApenasBasePdv();
    }
    
    /**
     * Lombok's SneakyThrows lets checked exceptions leave this method without being declared or
     * wrapped.
     */
    @SneakyThrows
    private void gravarLocal(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
        if (client instanceof ClientPdvLocal) {
            return;
        }
        
        // Nothing is written locally when the request's branch code finds no branch.
        if (FilialRN.getInstance().buscarPorCodigo(request.getFilial()) == null) {
            return;
        }
        
        // The native SQL statement runs, and try-with-resources closes it, before the helper saves
        // the request.
        try (SqlNativo sql = new SqlNativo(SelfServiceController.decodifica(""))) {
            sql.executaQuery();
        }
        
        List idsFiliaisCopiaNarracao = request.getIdsFiliaisCopiaNarracao();
        // The list is cleared for the local save and restored in finally. The same request, sent
        // next by client.gravarConfiguracoes, still carries the list even if this save throws.
        request.setIdsFiliaisCopiaNarracao(null);
        
        try {
            new PDVConfHelper().gravarConfiguracao(request);
        } finally {
            request.setIdsFiliaisCopiaNarracao(idsFiliaisCopiaNarracao);
        }
    }
    
    private void mensagemSalvoApenasBasePdv() {
        pc.exibeMensagem(AutorizaEcf.decodifica(""), SelfServiceController.decodifica(""));
    }

    /**
     * Decodifica um texto usando como chave o nome da classe e do método que chamou.
     */
    public static String decodifica(Object texto) {
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimaPosChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        // This uses the same scheme as GeraPdfValePresente.decodifica: the key is the caller's
        // class plus method name, walked backwards with one key char per pair of text chars. Here
        // 24 masks the later char of each pair and 110 the earlier one, so results differ from
        // that class for the same input.
        int mascaraPar = 110;
        int mascaraImpar = 24;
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
