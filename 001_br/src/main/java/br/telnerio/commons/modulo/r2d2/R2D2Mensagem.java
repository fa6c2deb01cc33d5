/*
 * Mutable holder for one message string, set at construction and replaceable through its setter.
 */
package br.telnerio.commons.modulo.r2d2;

public class R2D2Mensagem {
	
	private String mensagem;	
	   
    public R2D2Mensagem(String mensagem) {
    	this.mensagem = mensagem;
    }		
    
	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
