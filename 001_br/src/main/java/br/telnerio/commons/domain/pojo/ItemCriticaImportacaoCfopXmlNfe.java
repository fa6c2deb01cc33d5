/*
 * Holds one CFOP problem found while importing an NF-e XML: the note key, critique type, offered
 * actions and the chosen one, the product and CFOP concerned, a solution text, the CFOP id picked
 * and a registered nature of operation. It is a mutable bean with no logic of its own; callers
 * fill it and read the user's choice back.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoCfopXmlNfe;

import java.util.List;

public class ItemCriticaImportacaoCfopXmlNfe {

	private String chaveNfe;

	private TipoCriticaImportacaoCfopXmlNfe tipoCritica;

	/**
	 * Nothing here checks that acaoEscolhida is one of these actions; the two are set
	 * independently.
	 */
	private List<TipoAcaoImportacaoCfopXmlNfe> acoesDisponiveis;

	private TipoAcaoImportacaoCfopXmlNfe acaoEscolhida;

	private String descricaoProdutoServico;

	/**
	 * Primitive, so it reads 0 until set, unlike the reference fields, which read null.
	 */
	private int ordem;

	private String codigoCfop;

	private String descricaoCfop;

	private String chaveProduto;

	private String solucao;

	/**
	 * Reads null until a CFOP id has been set.
	 */
	private Long idCfopSelecionado;

	private NaturezaOperacao naturezaOperacaoCadastrada;

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	public TipoCriticaImportacaoCfopXmlNfe getTipoCritica() {
		return tipoCritica;
	}

	public void setTipoCritica(TipoCriticaImportacaoCfopXmlNfe tipoCritica) {
		this.tipoCritica = tipoCritica;
	}

	public List<TipoAcaoImportacaoCfopXmlNfe> getAcoesDisponiveis() {
		return acoesDisponiveis;
	}

	public void setAcoesDisponiveis(List<TipoAcaoImportacaoCfopXmlNfe> acoesDisponiveis) {
		this.acoesDisponiveis = acoesDisponiveis;
	}

	public TipoAcaoImportacaoCfopXmlNfe getAcaoEscolhida() {
		return acaoEscolhida;
	}

	public void setAcaoEscolhida(TipoAcaoImportacaoCfopXmlNfe acaoEscolhida) {
		this.acaoEscolhida = acaoEscolhida;
	}

	public String getDescricaoProdutoServico() {
		return descricaoProdutoServico;
	}

	public void setDescricaoProdutoServico(String descricaoProdutoServico) {
		this.descricaoProdutoServico = descricaoProdutoServico;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public String getDescricaoCfop() {
		return descricaoCfop;
	}

	public void setDescricaoCfop(String descricaoCfop) {
		this.descricaoCfop = descricaoCfop;
	}

	public String getChaveProduto() {
		return chaveProduto;
	}

	public void setChaveProduto(String chaveProduto) {
		this.chaveProduto = chaveProduto;
	}

	public String getSolucao() {
		return solucao;
	}

	public void setSolucao(String solucao) {
		this.solucao = solucao;
	}

	public Long getIdCfopSelecionado() {
		return idCfopSelecionado;
	}

	public void setIdCfopSelecionado(Long idCfopSelecionado) {
		this.idCfopSelecionado = idCfopSelecionado;
	}

	public NaturezaOperacao getNaturezaOperacaoCadastrada() {
		return naturezaOperacaoCadastrada;
	}

	public void setNaturezaOperacaoCadastrada(NaturezaOperacao naturezaOperacaoCadastrada) {
		this.naturezaOperacaoCadastrada = naturezaOperacaoCadastrada;
	}

	public String getBotaoAtualizar() {
		return null;
	}

	public void setBotaoAtualizar(String botaoAtualizar) {

	}
}
