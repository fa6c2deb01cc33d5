/*
 * Holds a billing action configured for a current account: its code, its description, a
 * return-processing action and an optional coded instruction. Apart from the accessors, its only
 * behavior is toString, which joins some of these values into one display line.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

public class ContaCorrenteAcaoCobranca extends AbstractPojo {

	private Long id;
	private Long idContaCorrente;
	private String codigoAcaoCobranca;
	private String descricaoAcaoCobranca;
	private String acaoProcessamentoRetorno;
	private String instrucaoCodificada;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getCodigoAcaoCobranca() {
		return codigoAcaoCobranca;
	}

	public void setCodigoAcaoCobranca(String codigoAcaoCobranca) {
		this.codigoAcaoCobranca = codigoAcaoCobranca;
	}

	public String getDescricaoAcaoCobranca() {
		return descricaoAcaoCobranca;
	}

	public void setDescricaoAcaoCobranca(String descricaoAcaoCobranca) {
		this.descricaoAcaoCobranca = descricaoAcaoCobranca;
	}

	public String getAcaoProcessamentoRetorno() {
		return acaoProcessamentoRetorno;
	}

	public void setAcaoProcessamentoRetorno(String acaoProcessamentoRetorno) {
		this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
	}

	public String getInstrucaoCodificada() {
		return instrucaoCodificada;
	}

	public void setInstrucaoCodificada(String instrucaoCodificada) {
		this.instrucaoCodificada = instrucaoCodificada;
	}

	/**
	 * Builds the code, then the text from RankingVendasProdutoDetalhe.decodeString, then the
	 * description; a null code or description appears as the word null. The instruction is
	 * appended only when Util.stringNullOrEmpty returns false for it, prefixed by the text from
	 * DadosNotificacaoRecebimentoPix.decodeString. acaoProcessamentoRetorno and the ids never
	 * appear.
	 */
	public String toString() {
		return new StringBuilder().insert(0, this.codigoAcaoCobranca).append(RankingVendasProdutoDetalhe.decodeString(""))
				.append(this.descricaoAcaoCobranca)
				.append(Util.stringNullOrEmpty(this.instrucaoCodificada) ? ""
						: new StringBuilder().insert(0, DadosNotificacaoRecebimentoPix.decodeString("")).append(this.instrucaoCodificada).toString())
				.toString();
	}

}
