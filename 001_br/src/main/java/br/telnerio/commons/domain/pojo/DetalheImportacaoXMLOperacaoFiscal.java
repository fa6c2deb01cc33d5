/*
 * Carries a fiscal-operation critique from XML import. The new OperacaoFiscal and its
 * FinalidadeEmissaoNfeCFOP are stored through plain setters. The critique type, description and
 * sort order all come from the single OPERACAO_FISCAL constant, so getDescricaoDetalhe and
 * getOrdem follow whatever that constant defines.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

/**
 * Representa uma crítica de operações fiscais na importação do XML.
 * 
 * <p>Mantém uma referência para a operação fiscal e seu tipo.
 *
 */
public class DetalheImportacaoXMLOperacaoFiscal extends DetalheImportacaoXML {

	private OperacaoFiscal operacaoFiscalNova;
	private FinalidadeEmissaoNfeCFOP finalidade;
	
	public OperacaoFiscal getOperacaoFiscalNova() {
		return operacaoFiscalNova;
	}
	public void setOperacaoFiscalNova(OperacaoFiscal operacaoFiscalNova) {
		this.operacaoFiscalNova = operacaoFiscalNova;
	}
	public FinalidadeEmissaoNfeCFOP getFinalidade() {
		return finalidade;
	}
	public void setFinalidade(FinalidadeEmissaoNfeCFOP finalidade) {
		this.finalidade = finalidade;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.OPERACAO_FISCAL;
	}

	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}
	
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		// Only CADASTRAR_COM_GRADE is excluded. The list from Collections.singletonList is
		// immutable, so a caller that tries to add or remove entries gets
		// UnsupportedOperationException.
		return Collections.singletonList(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
	}

	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}
