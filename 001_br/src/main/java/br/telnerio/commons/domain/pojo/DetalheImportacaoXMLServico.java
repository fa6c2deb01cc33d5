/*
 * Holds a service critique from XML import. It keeps the new service, which is typed as a Produto,
 * and reports the SERVICO constant as its type, description source and order.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

/**
 * Representa uma crítica de serviços na importação do XML.
 * 
 * <p>Mantém uma referência para o serviço e seu tipo.
 *
 */
public class DetalheImportacaoXMLServico extends DetalheImportacaoXML {

	private Produto servicoNovo;

	public Produto getServicoNovo() {
		return servicoNovo;
	}

	public void setServicoNovo(Produto servicoNovo) {
		this.servicoNovo = servicoNovo;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.SERVICO;
	}
	
	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}
	
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// Only CADASTRAR_COM_GRADE is removed, in the same immutable single-entry list that the
		// fiscal-operation and carrier critiques return.
		return Collections.singletonList(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}
	
	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}
