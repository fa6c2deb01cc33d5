package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoKit;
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

	BigDecimal getDescontoSubTotal();

	BigDecimal getIcmsFundoPobrezaInterno();

	BigDecimal getIcmsFundoPobrezaST();

	BigDecimal getIcmsSubstituicao();

	Long getIdCfop();

	Object getIdContribuicaoSocialApurada();

	Long getIdEntidadeDesconto();

	Object getIdReceitaSemContribuicao();

	Object getIdTipoCredito();

	Map<Integer, Integer> getMapVariacoes();

	BigDecimal getPercIcmsFundoPobrezaInterno();

	BigDecimal getPercImpostoRenda();

	BigDecimal getPercentualIcms();

	BigDecimal getPercentualIcmsDiferido();

	BigDecimal getPercentualIcmsFundoPobrezaST();

	BigDecimal getPercentualIcmsSubstituicao();

	BigDecimal getPercentualIpi();

	BigDecimal getPercentualReducaoIcms();

	BigDecimal getQuantidade();

	SaldoFiscalBaixa getSaldoFiscalBaixa();

	BigDecimal getSaldoProduto();

	BigDecimal getSaldoProdutoPrevisto();

	String getSituacaoTributariaIPI();

	String getSituacaotributariaSN();

	String getTipo();

	String getTipoValorICMS();

	BigDecimal getTotalBruto();

	boolean isItemPermiteDesconto();

	boolean isNaoConsiderarValorTotalNota();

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

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	void setFatorConversao(BigDecimal fatorConversao);

	void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno);

	void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST);

	void setIcmsSubstituicao(BigDecimal icmsSubstituicao);

	void setIdCfop(Long idCfop);

	void setIdContribuicaoSocialApurada(Object idContribuicaoSocialApurada);

	void setIdEmbalagem(Long idEmbalagem);

	void setIdEmbalagemTributavel(Long idEmbalagemTributavel);

	void setIdEntidadeDesconto(Long idEntidadeDesconto);

	void setIdProduto(Long idProduto);

	void setIdReceitaSemContribuicao(Object idReceitaSemContribuicao);

	void setIdTipoCredito(Object idTipoCredito);

	void setIdUnidadeMedida(Long idUnidadeMedida);

	void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel);

	void setInformacaoAdicional(String informacaoAdicional);

	void setItemPermiteDesconto(boolean itemPermiteDesconto);

	void setMapVariacoes(Map<Integer, Integer> mapVariacoes);

	void setNomeProduto(String nomeProduto);

	void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno);

	void setPercImpostoRenda(BigDecimal percImpostoRenda);

	void setPercentualDesconto(BigDecimal percentualDesconto);

	void setPercentualIcms(BigDecimal percentualIcms);

	void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido);

	void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST);

	void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao);

	void setPercentualIpi(BigDecimal percentualIpi);

	void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms);

	void setPrecoOriginal(BigDecimal precoOriginal);

	void setPrecoUnitario(BigDecimal precoUnitario);

	void setProduto(String produto);

	void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa);

	void setSaldoProduto(BigDecimal saldoProduto);

	void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto);

	void setSituacaoTributariaIPI(String situacaoTributariaIPI);

	void setSituacaotributariaSN(String situacaotributariaSN);

	void setTipo(String tipo);

	void setTipoKit(TipoKit tipoKit);

	void setTipoValorICMS(String tipoValorICMS);

	void setUnidadeMedida(String unidadeMedida);

	void setVariacoesString(String variacoes);
}
