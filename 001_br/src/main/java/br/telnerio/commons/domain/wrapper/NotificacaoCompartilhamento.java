package br.telnerio.commons.domain.wrapper;

import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;

import java.util.List;

/**
 * Typed with a String id, so equality and hash follow that String. Two notifications without an id
 * match only when they are the same object.
 */
public class NotificacaoCompartilhamento extends AbstractWrapper<String> {

	private String email;

	private String copiaPara;
	
	private String assunto;
	
	private String mensagem;
	
	private Long idModelo;
	
	private Long idTextoGenerico;
	
	private String celular;
	
	private TipoNotificacao tipoNotificacao;
        
        private TipoEmailEntidade tipo;
	
        private String dadosNF;
        
	private List<Long> idsDocumentos;
	
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the copiaPara
	 */
	public String getCopiaPara() {
		return copiaPara;
	}

	/**
	 * @param copiaPara the copiaPara to set
	 */
	public void setCopiaPara(String copiaPara) {
		this.copiaPara = copiaPara;
	}

	/**
	 * @return the assunto
	 */
	public String getAssunto() {
		return assunto;
	}

	/**
	 * @param assunto the assunto to set
	 */
	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	/**
	 * @return the mensagem
	 */
	public String getMensagem() {
		return mensagem;
	}

	/**
	 * @param mensagem the mensagem to set
	 */
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/**
	 * @return the idModelo
	 */
	public Long getIdModelo() {
		return idModelo;
	}

	/**
	 * @param idModelo the idModelo to set
	 */
	public void setIdModelo(Long idModelo) {
		this.idModelo = idModelo;
	}

	/**
	 * @return the idTextoGenerico
	 */
	public Long getIdTextoGenerico() {
		return idTextoGenerico;
	}

	/**
	 * @param idTextoGenerico the idTextoGenerico to set
	 */
	public void setIdTextoGenerico(Long idTextoGenerico) {
		this.idTextoGenerico = idTextoGenerico;
	}
	
	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public TipoNotificacao getTipoNotificacao() {
		// With no type set, EMAIL is stored and returned, so this getter never returns null. A
		// null set through the setter is replaced on the next read.
		if(this.tipoNotificacao == null) {
			this.tipoNotificacao = TipoNotificacao.EMAIL;
		}
		return tipoNotificacao;
	}

	public void setTipoNotificacao(TipoNotificacao tipoNotificacao) {
		this.tipoNotificacao = tipoNotificacao;
	}
	
	/**
	 * Returns the stored list itself, so callers share it with this object.
	 */
	public List<Long> getIdsDocumentos() {
		return idsDocumentos;
	}

	public void setIdsDocumentos(List<Long> idsDocumentos) {
		this.idsDocumentos = idsDocumentos;
	}

	public String getDadosNF() {
		return dadosNF;
	}

	public void setDadosNF(String dadosNF) {
		this.dadosNF = dadosNF;
	}

        public TipoEmailEntidade getTipo() {
                return tipo;
        }

        public void setTipo(TipoEmailEntidade tipo) {
                this.tipo = tipo;
        }
	
}
