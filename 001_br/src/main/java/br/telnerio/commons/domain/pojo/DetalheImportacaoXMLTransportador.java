/*
 * Holds a carrier critique from XML import. The new carrier is kept as an Entidade set by the
 * caller, and type, description and order all derive from the TRANSPORTADOR constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

/**
 * Representa uma crítica do transportador na importação do XML.
 * 
 * <p>Mantém uma referência para a transportador e seu tipo.
 *
 */
public class DetalheImportacaoXMLTransportador extends DetalheImportacaoXML {
	
	/**
	 * This field is null until setTransportadorNovo is called.
	 */
	private Entidade transportadorNovo;

	public Entidade getTransportadorNovo() {
		return transportadorNovo;
	}

	public void setTransportadorNovo(Entidade transportadorNovo) {
		this.transportadorNovo = transportadorNovo;
	}
	
	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.TRANSPORTADOR;
	}

	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}
	
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// Returns an immutable one-element list, so trying to change it throws
		// UnsupportedOperationException.
		return Collections.singletonList(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}

	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}
