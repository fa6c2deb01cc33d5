package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import java.math.BigDecimal;
import java.util.List;

public class PedidoCompraItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPis;
	private BigDecimal baseCofins;
	private BigDecimal baseIcms;
	private BigDecimal baseIcmsSubstituicao;
	private BigDecimal baseImpostoRenda;
	private BigDecimal baseIpi;
	private BigDecimal basePis;
	private int brinde;
	private int casasDecimaisPreco;
	private int casasDecimaisQuantidade;
	private String codigoCfop;
	private Object codigoPedidoCompra;
	private String codigoUnidadeMedida;
	private String cstCofins;
	private String cstPis;
	private BigDecimal desconto;
	private BigDecimal descontopromocao;
	private String descricao;
	private BigDecimal fatorConversao;
	private BigDecimal frete;
	private BigDecimal icmsFundoPobrezaInterno;
	private BigDecimal icmsFundoPobrezaST;
	private BigDecimal icmsSubstituicao;
	private Long idCfop;
	private Object idContribuicaoSocialApurada;
	private Long idEmbalagem;
	private Long idMotivoDesconto;
	private Long idPedidoCompra;
	private Long idProduto;
	private Object idReceitaSemContribuicao;
	private Object idTipoCredito;
	private Long idUnidadeMedida;
	private boolean impostoCalculado;
	private String informacaoAdicional;
	@BDTransient
	private List<AnaliseCompraItemPedido> itensAnaliseCompra;
	@BDTransient
	private List<RequisicaoCompraItem> itensRequisicaoCompra;
	private boolean naoConsiderarValorTotalNota;
	private String nomeProduto;
	private Integer nrItem;
	private BigDecimal percIcmsFundoPobrezaInterno;
	private BigDecimal percImpostoRenda;
	private BigDecimal percentualIcms;
	private BigDecimal percentualIcmsDiferido;
	private BigDecimal percentualIcmsFundoPobrezaST;
	private BigDecimal percentualIcmsSubstituicao;
	private BigDecimal percentualIpi;
	private BigDecimal percentualReducaoIcms;
	private BigDecimal percentualdesconto;
	private boolean possuiCalculoAnteriorImpostos;
	private BigDecimal preco;
	private BigDecimal precoComAcrecimo;
	private BigDecimal precoInformado;
	private BigDecimal precoUnitario;
	private String produto;
	private BigDecimal quantidade;
	private String referencia;
	private BigDecimal saldo;
	@BDTransient
	private BigDecimal saldoPrevisto;
	private CstIPI situacaoTributariaIPI;
	private String situacaotributaria;
	private String situacaotributariaSN;
	private String tipo;
	private int tipoKit;
	private int tipoValorICMS;
	@BDTransient
	private List<TomadaPrecoItem> tomadaPrecoItems;
	private BigDecimal total;
	private BigDecimal totalBruto;
	private String variacoes;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getBaseCofins() {
		return baseCofins;
	}

	public void setBaseCofins(BigDecimal baseCofins) {
		this.baseCofins = baseCofins;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}

	public BigDecimal getBaseIcmsSubstituicao() {
		return baseIcmsSubstituicao;
	}

	public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
		this.baseIcmsSubstituicao = baseIcmsSubstituicao;
	}

	public BigDecimal getBaseImpostoRenda() {
		return baseImpostoRenda;
	}

	public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
		this.baseImpostoRenda = baseImpostoRenda;
	}

	public BigDecimal getBaseIpi() {
		return baseIpi;
	}

	public void setBaseIpi(BigDecimal baseIpi) {
		this.baseIpi = baseIpi;
	}

	public BigDecimal getBasePis() {
		return basePis;
	}

	public void setBasePis(BigDecimal basePis) {
		this.basePis = basePis;
	}

	public int getBrinde() {
		return brinde;
	}

	public void setBrinde(int brinde) {
		this.brinde = brinde;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public Object getCodigoPedidoCompra() {
		return codigoPedidoCompra;
	}

	public void setCodigoPedidoCompra(Object codigoPedidoCompra) {
		this.codigoPedidoCompra = codigoPedidoCompra;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public String getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(String cstCofins) {
		this.cstCofins = cstCofins;
	}

	public String getCstPis() {
		return cstPis;
	}

	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDescontopromocao() {
		return descontopromocao;
	}

	public void setDescontopromocao(BigDecimal descontopromocao) {
		this.descontopromocao = descontopromocao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public BigDecimal getFrete() {
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}

	public BigDecimal getIcmsFundoPobrezaInterno() {
		return icmsFundoPobrezaInterno;
	}

	public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
		this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
	}

	public BigDecimal getIcmsFundoPobrezaST() {
		return icmsFundoPobrezaST;
	}

	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
		this.icmsFundoPobrezaST = icmsFundoPobrezaST;
	}

	public BigDecimal getIcmsSubstituicao() {
		return icmsSubstituicao;
	}

	public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
		this.icmsSubstituicao = icmsSubstituicao;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Object getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Object idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdMotivoDesconto() {
		return idMotivoDesconto;
	}

	public void setIdMotivoDesconto(Long idMotivoDesconto) {
		this.idMotivoDesconto = idMotivoDesconto;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Object getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Object idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Object getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Object idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public boolean isImpostoCalculado() {
		return impostoCalculado;
	}

	public void setImpostoCalculado(boolean impostoCalculado) {
		this.impostoCalculado = impostoCalculado;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public List<AnaliseCompraItemPedido> getItensAnaliseCompra() {
		return itensAnaliseCompra;
	}

	public void setItensAnaliseCompra(List<AnaliseCompraItemPedido> itensAnaliseCompra) {
		this.itensAnaliseCompra = itensAnaliseCompra;
	}

	public List<RequisicaoCompraItem> getItensRequisicaoCompra() {
		return itensRequisicaoCompra;
	}

	public void setItensRequisicaoCompra(List<RequisicaoCompraItem> itensRequisicaoCompra) {
		this.itensRequisicaoCompra = itensRequisicaoCompra;
	}

	public boolean isNaoConsiderarValorTotalNota() {
		return naoConsiderarValorTotalNota;
	}

	public void setNaoConsiderarValorTotalNota(boolean naoConsiderarValorTotalNota) {
		this.naoConsiderarValorTotalNota = naoConsiderarValorTotalNota;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public Integer getNrItem() {
		return nrItem;
	}

	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}

	public BigDecimal getPercIcmsFundoPobrezaInterno() {
		return percIcmsFundoPobrezaInterno;
	}

	public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
		this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
	}

	public BigDecimal getPercImpostoRenda() {
		return percImpostoRenda;
	}

	public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
		this.percImpostoRenda = percImpostoRenda;
	}

	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	public BigDecimal getPercentualIcmsDiferido() {
		return percentualIcmsDiferido;
	}

	public void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido) {
		this.percentualIcmsDiferido = percentualIcmsDiferido;
	}

	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		return percentualIcmsFundoPobrezaST;
	}

	public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
		this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
	}

	public BigDecimal getPercentualIcmsSubstituicao() {
		return percentualIcmsSubstituicao;
	}

	public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
		this.percentualIcmsSubstituicao = percentualIcmsSubstituicao;
	}

	public BigDecimal getPercentualIpi() {
		return percentualIpi;
	}

	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
	}

	public BigDecimal getPercentualReducaoIcms() {
		return percentualReducaoIcms;
	}

	public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
		this.percentualReducaoIcms = percentualReducaoIcms;
	}

	public BigDecimal getPercentualdesconto() {
		return percentualdesconto;
	}

	public void setPercentualdesconto(BigDecimal percentualdesconto) {
		this.percentualdesconto = percentualdesconto;
	}

	public boolean isPossuiCalculoAnteriorImpostos() {
		return possuiCalculoAnteriorImpostos;
	}

	public void setPossuiCalculoAnteriorImpostos(boolean possuiCalculoAnteriorImpostos) {
		this.possuiCalculoAnteriorImpostos = possuiCalculoAnteriorImpostos;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoComAcrecimo() {
		return precoComAcrecimo;
	}

	public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
		this.precoComAcrecimo = precoComAcrecimo;
	}

	public BigDecimal getPrecoInformado() {
		return precoInformado;
	}

	public void setPrecoInformado(BigDecimal precoInformado) {
		this.precoInformado = precoInformado;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldoPrevisto() {
		return saldoPrevisto;
	}

	public void setSaldoPrevisto(BigDecimal saldoPrevisto) {
		this.saldoPrevisto = saldoPrevisto;
	}

	public CstIPI getSituacaoTributariaIPI() {
		return situacaoTributariaIPI;
	}

	public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
	}

	public String getSituacaotributaria() {
		return situacaotributaria;
	}

	public void setSituacaotributaria(String situacaotributaria) {
		this.situacaotributaria = situacaotributaria;
	}

	public String getSituacaotributariaSN() {
		return situacaotributariaSN;
	}

	public void setSituacaotributariaSN(String situacaotributariaSN) {
		this.situacaotributariaSN = situacaotributariaSN;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public int getTipoValorICMS() {
		return tipoValorICMS;
	}

	public void setTipoValorICMS(int tipoValorICMS) {
		this.tipoValorICMS = tipoValorICMS;
	}

	public List<TomadaPrecoItem> getTomadaPrecoItems() {
		return tomadaPrecoItems;
	}

	public void setTomadaPrecoItems(List<TomadaPrecoItem> tomadaPrecoItems) {
		this.tomadaPrecoItems = tomadaPrecoItems;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getTotalBruto() {
		return totalBruto;
	}

	public void setTotalBruto(BigDecimal totalBruto) {
		this.totalBruto = totalBruto;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}
}
