/*
 * Critique detail for an EAN or packaging discrepancy. It records the EAN, the unit given in the
 * XML, the product's unit and the chosen unit, a conversion factor and the packaging type, plus
 * two flags. The getters for the factor and the packaging type fill in defaults lazily. The
 * critique type is fixed to EMBALAGEM, which also gives the description and sort order.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLEanEmbalagem extends DetalheImportacaoXMLDiferencaCadastro {

	private String ean;
	private String unidadeMedidaXml;
	private Unidademedida unidadeMedidaProduto;
	private Unidademedida unidadeMedidaEscolhida;
	/**
	 * A null factor reads as BigDecimal.ONE, which is then stored. An unset factor therefore means
	 * a one-to-one conversion, not a zero.
	 */
	private BigDecimal fatorConversao;
	/**
	 * A null type reads as TipoEmbalagem.COMPRA, which is then stored.
	 */
	private TipoEmbalagem tipoEmbalagem;
	/**
	 * Starts false, while atualizarEanEmbalagem below starts true.
	 */
	private boolean utilizaEmbalagem;
	private boolean atualizarEanEmbalagem = true;

	public DetalheImportacaoXMLEanEmbalagem() {
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getUnidadeMedidaXml() {
		return unidadeMedidaXml;
	}

	public void setUnidadeMedidaXml(String unidadeMedidaXml) {
		this.unidadeMedidaXml = unidadeMedidaXml;
	}

	public Unidademedida getUnidadeMedidaProduto() {
		return unidadeMedidaProduto;
	}

	public void setUnidadeMedidaProduto(Unidademedida unidadeMedidaProduto) {
		this.unidadeMedidaProduto = unidadeMedidaProduto;
	}

	public Unidademedida getUnidadeMedidaEscolhida() {
		return unidadeMedidaEscolhida;
	}

	public void setUnidadeMedidaEscolhida(Unidademedida unidadeMedidaEscolhida) {
		this.unidadeMedidaEscolhida = unidadeMedidaEscolhida;
	}

	public BigDecimal getFatorConversao() {
		if (fatorConversao == null) {
			fatorConversao = BigDecimal.ONE;
		}
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public TipoEmbalagem getTipoEmbalagem() {
		if (tipoEmbalagem == null) {
			tipoEmbalagem = TipoEmbalagem.COMPRA;
		}
		return tipoEmbalagem;
	}

	public void setTipoEmbalagem(TipoEmbalagem tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public boolean isUtilizaEmbalagem() {
		return utilizaEmbalagem;
	}

	public void setUtilizaEmbalagem(boolean utilizaEmbalagem) {
		this.utilizaEmbalagem = utilizaEmbalagem;
	}

	public boolean isAtualizarEanEmbalagem() {
		return atualizarEanEmbalagem;
	}

	public void setAtualizarEanEmbalagem(boolean atualizarEanEmbalagem) {
		this.atualizarEanEmbalagem = atualizarEanEmbalagem;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.EMBALAGEM;
	}

	/**
	 * Checa o tamanho do EAN para verificar se é um EAN 14.
	 */
	public boolean isEan14() {
		// Counts characters only. A 14-character value gives true, a 13-character EAN gives false,
		// and a null ean throws NullPointerException.
		if (getEan().length() == 14) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescricaoDetalhe() {
		return this.getTipoCritica().getDescricao();
	}

	/**
	 * Removes three actions. Arrays.asList gives a fixed-size list, so calling add or remove on it
	 * throws UnsupportedOperationException.
	 */
	@Override
	public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
		return Arrays.asList(
				TipoAcaoDetalheImportacaoXML.SEM_ACAO,
				TipoAcaoDetalheImportacaoXML.CADASTRAR,
				TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE
		);
	}

	/**
	 * Constant for the class, so every packaging detail shares one id and one sort position.
	 */
	public Integer getOrdem() {
		return this.getTipoCritica().getOrdem();
	}
}
