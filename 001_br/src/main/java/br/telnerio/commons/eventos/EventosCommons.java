/*
 * Keeps one optional handler per event kind in a single shared instance, so commons code can raise
 * events without knowing who handles them: a user change, clipboard text, a certificate password
 * or choice, and opening a PDF. Callers register a handler through the matching setter and later
 * trigger it through the matching execute method. When no handler is registered, the void events
 * do nothing and the two certificate queries return null. Each setter replaces any earlier
 * handler, so only the last one registered receives calls.
 */
package br.telnerio.commons.eventos;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Usuario;

import java.io.File;
import java.util.List;

public class EventosCommons {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same registered handlers.
	 */
	private static EventosCommons instance = new EventosCommons();

	private AlterouUsuarioInterface alterouUsuarioInterface;
	private ClipboardInterface clipboardInterface;
	private SenhaCertificadoInterface senhaCertificadoInterface;
	private ListaCertificadoInterface listaCertificadoInterface;
	private AbrirPDFInterface abrirPDFInterface;

	/**
	 * Private, so the eager static instance is the only one.
	 */
	private EventosCommons() {
	}

	public void setAlterouUsuarioInterface(AlterouUsuarioInterface interfaceParam) {
		this.alterouUsuarioInterface = interfaceParam;
	}

	public void executarAlterouUsuario(Sessao sessao, Usuario usuario) {
        if (this.alterouUsuarioInterface != null) {
            this.alterouUsuarioInterface.alterouUsuario(sessao, usuario);
        }
	}

	public void setClipboardInterface(ClipboardInterface clipboardInterface) {
		this.clipboardInterface = clipboardInterface;
	}

	public void executaClipboard(String text){
	    if(this.clipboardInterface != null){
	        this.clipboardInterface.enviar(text);
        }
    }

    public void setSenhaCertificadoInterface(SenhaCertificadoInterface senhaCertificadoInterface) {
        this.senhaCertificadoInterface = senhaCertificadoInterface;
    }

    public String executaSenhaCertificado(){
	    if(senhaCertificadoInterface != null){
	        return senhaCertificadoInterface.getSenha();
        }
        return null;
    }

    public void setListaCertificadoInterface(ListaCertificadoInterface listaCertificadoInterface) {
        this.listaCertificadoInterface = listaCertificadoInterface;
    }

    /**
     * The alias list goes unchanged to the handler, which returns its choice; a null result can
     * also mean that no handler is registered.
     */
    public String executaListaCertificado(List<String> alias){
	    if(listaCertificadoInterface != null){
	        return listaCertificadoInterface.getCertificado(alias);
        }
        return null;
    }

    public void setAbrirPDFInterface(AbrirPDFInterface abrirPDFInterface) {
        this.abrirPDFInterface = abrirPDFInterface;
    }

    public void executaAbrirPDF(File file){
	    if(abrirPDFInterface != null){
	        abrirPDFInterface.abrir(file);
        }
    }

	public static EventosCommons getInstance() {
		return instance;
	}

}
