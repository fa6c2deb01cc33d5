/*
 * Reply body for a returned-products query: a summary, a list of access-history details and the
 * returned products themselves. Each part binds by field name and is null when missing.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class ConsultaProdutosDevolvidosIMendesResponse extends UniRestResponse {

	/**
	 * Summary and details are separate fields, so nothing here checks that the detail entries
	 * agree with the summary.
	 */
	public ResumoHistoricoAcessoIMendes resumo; 
    public List<DetalheHistoricoAcessoIMendes> detalhes;
    public List<ProdutoDevolvidoIMendes> prodDevolvidos;
    
	public ResumoHistoricoAcessoIMendes getResumo() {
		return resumo;
	}
	
	public void setResumo(ResumoHistoricoAcessoIMendes resumo) {
		this.resumo = resumo;
	}
	public List<DetalheHistoricoAcessoIMendes> getDetalhes() {
		return detalhes;
	}
	public void setDetalhes(List<DetalheHistoricoAcessoIMendes> detalhes) {
		this.detalhes = detalhes;
	}
	public List<ProdutoDevolvidoIMendes> getProdDevolvidos() {
		return prodDevolvidos;
	}
	public void setProdDevolvidos(List<ProdutoDevolvidoIMendes> prodDevolvidos) {
		this.prodDevolvidos = prodDevolvidos;
	}
	
	/**
	 * Always returns null, so this reply type never supplies a message for the user.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}
    
}
