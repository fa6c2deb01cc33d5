/*
 * Defines a product item contract that lets code handle any implementing class through one type:
 * product identity, prices, quantity, discounts, stock balances, variations, and tax bases, rates
 * and amounts for ICMS, IPI, PIS, COFINS and income tax. Most members are plain getters and
 * setters left to implementers. The only logic is getTotalBruto, which derives a gross total from
 * getPrecoUnitario and getQuantidade.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.Map;

public interface ProdutoItem {

	BigDecimal getAliquotaCofins();

	BigDecimal getAliquotaPis();

	BigDecimal getBaseCofins();

	BigDecimal getBaseIcms();

	BigDecimal getBaseIcmsSubstituicao();

	BigDecimal getBaseImpostoRenda();

	BigDecimal getBaseIpi();

	BigDecimal getBasePis();

	String getCstCofins();

	String getCstPis();

	BigDecimal getDescontoPromocao();

	Long getIdEmbalagem();

	Long getIdProduto();

	String getNomeProduto();

	BigDecimal getPrecoComAcrecimo();

	BigDecimal getDescontoSubTotal();

	EntidadeDesconto getEntidadeDesconto();

	BigDecimal getIcmsFundoPobrezaInterno();

	BigDecimal getIcmsFundoPobrezaST();

	BigDecimal getIcmsSubstituicao();

	Long getIdCfop();

	Long getIdEntidadeDesconto();

	Long getIdPromocao();

	/**
	 * Variations go in as a map here and, through setVariacoesString, as a string; the interface
	 * offers no getter for the string form.
	 */
	Map<Integer, Integer> getMapVariacoes();

	BigDecimal getPercIcmsFundoPobrezaInterno();

	BigDecimal getPercImpostoRenda();

	BigDecimal getPercentualIcms();

	BigDecimal getPercentualIcmsDiferido();

	BigDecimal getPercentualIcmsFundoPobrezaST();

	BigDecimal getPercentualIcmsSubstituicao();

	BigDecimal getPercentualIpi();

	BigDecimal getPercentualReducaoIcms();

	BigDecimal getPrecoMinimoVenda();

	BigDecimal getPrecoProdutoOriginal();

	BigDecimal getPrecoUnitario();

	BigDecimal getQuantidade();

	SaldoFiscalBaixa getSaldoFiscalBaixa();

	String getReferencia();

	BigDecimal getSaldoProduto();

	BigDecimal getSaldoProdutoPrevisto();

	String getSituacaotributariaSN();

	/**
	 * getTipo returns a String here, while ProdutoDTOWeb keeps its type as the TipoProduto enum,
	 * so moving a value between them needs a conversion.
	 */
	String getTipo();

	boolean isItemPermiteDesconto();

	boolean isNaoConsiderarValorTotalNota();

	/**
	 * Several setters from here down have no matching getter in this interface, among them
	 * setAcrescimoFinanciamento, setCfop, setDesconto, setFatorConversao and setPrecoOriginal, so
	 * code holding only a ProdutoItem can write these values but not read them back.
	 */
	void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento);

	void setAliquotaCofins(BigDecimal aliquotaCofins);

	void setAliquotaPis(BigDecimal aliquotaPis);

	void setBaseCofins(BigDecimal baseCofins);

	void setBaseIcms(BigDecimal baseIcms);

	void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao);

	void setBaseImpostoRenda(BigDecimal baseImpostoRenda);

	void setBaseIpi(BigDecimal baseIpi);

	void setBasePis(BigDecimal basePis);

	void setCfop(String cfop);

	void setCstCofins(String cstCofins);

	void setCstPis(String cstPis);

	void setDesconto(BigDecimal desconto);

	void setDescontoFinanciamento(BigDecimal descontoFinanciamento);

	void setDescontoPromocao(BigDecimal descontoPromocao);

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	void setDescricaoPauta(String descricaoPauta);

	void setEntidadeDesconto(EntidadeDesconto entidadeDesconto);

	void setFatorConversao(BigDecimal fatorConversao);

	void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno);

	void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST);

	void setIcmsSubstituicao(BigDecimal icmsSubstituicao);

	void setIdCfop(Long idCfop);

	void setIdEmbalagem(Long idEmbalagem);

	void setIdEmbalagemTributavel(Long idEmbalagemTributavel);

	void setIdEntidadeDesconto(Long idEntidadeDesconto);

	void setIdProduto(Long idProduto);

	void setIdPromocao(Long idPromocao);

	void setIdUnidadeMedida(Long idUnidadeMedida);

	void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel);

	void setIdUsuarioDesconto(Long idUsuario);

	void setInformacaoAdicional(String informacaoAdicional);

	void setItemPermiteDesconto(boolean itemPermiteDesconto);

	void setMapVariacoes(Map<Integer, Integer> mapVariacoes);

	void setNomeProduto(String nomeProduto);

	void setNomeUsuarioDesconto(String nomeUsuarioDesconto);

	void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno);

	void setPercImpostoRenda(BigDecimal percImpostoRenda);

	void setPercentualDesconto(BigDecimal percentualDesconto);

	void setPercentualIcms(BigDecimal percentualIcms);

	void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido);

	void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST);

	void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao);

	void setPercentualIpi(BigDecimal percentualIpi);

	void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms);

	void setPrecoMinimoVenda(BigDecimal precoMinimoVenda);

	void setPrecoComAcrecimo(BigDecimal precoComAcrecimo);

	void setPrecoOriginal(BigDecimal precoOriginal);

	void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal);

	void setPrecoUnitario(BigDecimal precoUnitario);

	void setProduto(String produto);

	void setReferencia(String referencia);

	void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa);

	void setSaldoProduto(BigDecimal saldoProduto);

	void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto);

	void setSituacaotributariaSN(String situacaotributariaSN);

	void setTipo(String tipo);

	/**
	 * setTipoKit takes an int while setTipo takes a String; both are write-only through this
	 * interface.
	 */
	void setTipoKit(int tipoKit);

	void setUnidadeMedida(String unidadeMedida);

	void setVariacaoJaConfigurada(boolean variacaoJaConfigurada);

	void setVariacoesString(String variacoes);

	/**
	 * Unit price times quantity, with 2 decimal places; zero when either is missing.
	 */
	default BigDecimal getTotalBruto() {
		// Both getters are called twice, so an implementation that computes them should return the
		// same value on each call. BigDecimal.ZERO has scale 0, so a missing input gives a result
		// that compareTo finds equal to 0.00 but equals does not.
		if (getPrecoUnitario() == null || getQuantidade() == null) {
			return BigDecimal.ZERO;
		}
		// HALF_EVEN rounds an exact half toward the even digit: 10.005 × 3 = 30.015 becomes 30.02,
		// while 2.125 × 1 = 2.125 becomes 2.12.
		return getPrecoUnitario().multiply(getQuantidade()).setScale(2, java.math.RoundingMode.HALF_EVEN);
	}
}
