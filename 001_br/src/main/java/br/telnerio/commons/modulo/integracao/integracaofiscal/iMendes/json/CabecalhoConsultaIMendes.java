/*
 * Data carrier for the header block of a tax query reply, exposing each value both as a public
 * field and through a getter and setter pair, so JSON binding or callers can fill and read it
 * either way.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

public class CabecalhoConsultaIMendes {
	
	 /**
	  * String fields stay null when the reply omits them, so callers must null-check before
	  * comparing or parsing.
	  */
	 public String sugestao;
	    /**
	     * The int fields cannot be null: a missing value reads as 0, the same as an explicit zero
	     * in the reply.
	     */
	    public int amb;
	    public String cnpj;
	    public String transacao;
	    public String mensagem;
	    /**
	     * The product counters prodEnv, prodRet and prodNaoRet are stored independently; nothing
	     * here checks that the returned and not-returned counts add up to the sent count.
	     */
	    public int prodEnv;
	    public int prodRet;
	    public int prodNaoRet;
	    public String comportamentosParceiro;
	    public String comportamentosCliente;
	    public String versao;
	    /**
	     * Kept as raw text with no parsing, so any numeric or time reading of it is left to the
	     * caller.
	     */
	    public String duracao;
	    
		public String getSugestao() {
			return sugestao;
		}
		public void setSugestao(String sugestao) {
			this.sugestao = sugestao;
		}
		public int getAmb() {
			return amb;
		}
		public void setAmb(int amb) {
			this.amb = amb;
		}
		public String getCnpj() {
			return cnpj;
		}
		public void setCnpj(String cnpj) {
			this.cnpj = cnpj;
		}
		public String getTransacao() {
			return transacao;
		}
		public void setTransacao(String transacao) {
			this.transacao = transacao;
		}
		public String getMensagem() {
			return mensagem;
		}
		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}
		public int getProdEnv() {
			return prodEnv;
		}
		public void setProdEnv(int prodEnv) {
			this.prodEnv = prodEnv;
		}
		public int getProdRet() {
			return prodRet;
		}
		public void setProdRet(int prodRet) {
			this.prodRet = prodRet;
		}
		public int getProdNaoRet() {
			return prodNaoRet;
		}
		public void setProdNaoRet(int prodNaoRet) {
			this.prodNaoRet = prodNaoRet;
		}
		public String getComportamentosParceiro() {
			return comportamentosParceiro;
		}
		public void setComportamentosParceiro(String comportamentosParceiro) {
			this.comportamentosParceiro = comportamentosParceiro;
		}
		public String getComportamentosCliente() {
			return comportamentosCliente;
		}
		public void setComportamentosCliente(String comportamentosCliente) {
			this.comportamentosCliente = comportamentosCliente;
		}
		public String getVersao() {
			return versao;
		}
		public void setVersao(String versao) {
			this.versao = versao;
		}
		public String getDuracao() {
			return duracao;
		}
		public void setDuracao(String duracao) {
			this.duracao = duracao;
		}
	    
	    
}
