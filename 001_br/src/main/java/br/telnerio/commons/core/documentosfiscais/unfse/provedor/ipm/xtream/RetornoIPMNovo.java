/*
 * Maps the <retorno> response of the nested layout: message codes plus an <nfse> element whose
 * <nf> child carries the note data. It shares the retorno alias with RetornoIPM, so an XStream
 * instance that processes both resolves <retorno> to only one of them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("retorno")
public class RetornoIPMNovo {

	public static class Mensagem{
		/**
		 * There is no setter because XStream fills codigo by reflection, one entry per <codigo>
		 * element.
		 */
		@XStreamImplicit(itemFieldName="codigo")
		private List<String> codigo;

		public List<String> getCodigo() {
			return codigo;
		}

	}
    private Mensagem mensagem;

    private RetornoNfseIPMNovo nfse;

	public Mensagem getMensagem() {
		return mensagem;
	}

	public void setMensagem(Mensagem mensagem) {
		this.mensagem = mensagem;
	}

	public RetornoNfseIPMNovo getNfse() {
		return nfse;
	}

	public void setNfse(RetornoNfseIPMNovo nfse) {
		this.nfse = nfse;
	}


}
