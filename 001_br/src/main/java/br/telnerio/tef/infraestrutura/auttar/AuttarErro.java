/*
 * Holds an error's description, reason and suggested action as mutable text, and joins them into
 * one message for display or logging.
 */
package br.telnerio.tef.infraestrutura.auttar;

import unnamed.Textos;

class AuttarErro {

	private String descricao;
	
	private String motivo;
	private String acao;

	AuttarErro(String descricao, String motivo, String acao) {
		this.descricao = descricao;
		this.motivo = motivo;
		this.acao = acao;
	}
	
	public String getDescricao() { return descricao; 	}	
	public void setDescricao(String descricao) { this.descricao = descricao; }
	
	public String getMotivo() {		
		return motivo; 
	}	
	public void setMotivo(String motivo) { this.motivo = motivo; }
	
	public String getAcao() { return acao; 	}	
	public void setAcao(String acao) { this.acao = acao; }
	
	@Override
	public String toString() {		
		// Reason and action must be non-null, because isEmpty is called on both. Each one is
		// appended after a separator text only when it has content, so a bare description comes
		// back unchanged.
		String motivo = getMotivo(), acao = getAcao();
		String erro = getDescricao();
		if (!motivo.isEmpty()) {
			erro += Textos.texto("") + motivo;
		}
		if (!acao.isEmpty()) {
			erro += Textos.texto("") + acao;
		}
		return erro;
	}

}
