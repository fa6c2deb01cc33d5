/*
 * Carries the result of an export back to the caller: the generated files, a UViewer report and a
 * map of messages.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RetornoExportacaoXML extends AbstractPojoSimplificado {

	private List<File> arquivos;

	/**
	 * The suppression keeps static analysis from flagging a UViewer field in a serializable class;
	 * serializing an instance still depends on UViewer itself.
	 */
	@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
	private UViewer rel;

	private Map<String,String> mensagens;

	/**
	 * Created on first read, so callers can add files directly; mensagens has no such default and
	 * may be null.
	 */
	public List<File> getArquivos() {
		if (arquivos == null) {
			arquivos = new ArrayList<>();
		}

		return arquivos;
	}

	public UViewer getRel() {
		return rel;
	}

	public void setRel(UViewer rel) {
		this.rel = rel;
	}

	public Map<String, String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(Map<String, String> mensagens) {
		this.mensagens = mensagens;
	}	
}
