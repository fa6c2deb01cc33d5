package br.telnerio.commons.domain.pojo.notafiscal;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

/**
 * A line of a fiscal note that serves sale, reclassification, reader, billing-check, kit and
 * IBS/CBS/IS tax roles through one object. Many monetary getters here turn a null field into
 * BigDecimal.ZERO and store it, so reading them changes the object's state. The percentage fields
 * are returned as stored and may be null.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface,
		ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
		ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

	private Long idUsuarioRetirada;
	private LocalDateTime dataHoraRetirada;
	private Long idUsuarioAlteracaoRetEntrega;

	private TipoReplicacaoFormacaoPreco replicarFormacao;
	private boolean replicarCusto;
	private Long idRequisicaoTransferenciaItem;
	private Long idObservacaoLancamentoFiscal;
	private Long idAjusteDocumentoFiscal;
	private BigDecimal percentualMercadoriaDevolvida;
	private BigDecimal valorLancamentoSpedCusto;
	private BigDecimal valorLancamentoSpedCustoDebito;

	private BigDecimal percentualIcmsDestino;
	private BigDecimal percentualIcmsInterestadual;
	private BigDecimal percentualPartilhaIcmsEstados;
	private BigDecimal icmsDestino;
	private BigDecimal icmsRemetente;
	private BigDecimal baseCalculoIcmsDifal;
	private BigDecimal icmsFundoPobreza;
	private BigDecimal percentualIcmsFundoPobreza;

	private Long idEnquadramentoIPI;

	/**
	 * A null value is replaced by NENHUM and stored, so callers never see null. Setting null
	 * through the setter brings back NENHUM on the next read.
	 */
	public TipoReplicacaoFormacaoPreco getReplicarFormacao() {

		if (replicarFormacao == null)
			replicarFormacao = TipoReplicacaoFormacaoPreco.NENHUM;

		return replicarFormacao;
	}



	public void setReplicarFormacao(TipoReplicacaoFormacaoPreco replicarFormacao) {

		this.replicarFormacao = replicarFormacao;
	}

	public boolean isReplicarCusto() {

		return replicarCusto;
	}

	public void setReplicarCusto(boolean replicarCusto) {

		this.replicarCusto = replicarCusto;
	}
	/**
	 * Unlike the ICMS amounts, the ICMS percentages are returned as stored, so a caller must
	 * handle null.
	 */
	@Override
	public BigDecimal getPercentualIcmsInterestadual() {
		return percentualIcmsInterestadual;
	}

	@Override
	public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
		this.percentualIcmsInterestadual = percentualIcmsInterestadual;
	}

	@Override
	public BigDecimal getPercentualIcmsDestino() {
		return percentualIcmsDestino;
	}

	@Override
	public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
		this.percentualIcmsDestino = percentualIcmsDestino;
	}

	@Override
	public BigDecimal getPercentualPartilhaIcmsEstados() {
		return percentualPartilhaIcmsEstados;
	}

	@Override
	public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
		this.percentualPartilhaIcmsEstados = percentualPartilhaIcmsEstados;
	}

	/**
	 * A null value is stored as ZERO on first read. After setIcmsDestino(null), this getter
	 * returns ZERO and does not return null.
	 */
	@Override
	public BigDecimal getIcmsDestino() {
		if (this.icmsDestino == null)
			this.icmsDestino = BigDecimal.ZERO;
		return icmsDestino;
	}

	@Override
	public void setIcmsDestino(BigDecimal icmsDestino) {
		this.icmsDestino = icmsDestino;
	}

	@Override
	public BigDecimal getIcmsRemetente() {
		if (this.icmsRemetente == null)
			this.icmsRemetente = BigDecimal.ZERO;
		return icmsRemetente;
	}

	@Override
	public void setIcmsRemetente(BigDecimal icmsRemetente) {
		this.icmsRemetente = icmsRemetente;
	}

	@Override
	public BigDecimal getPercentualIcmsFundoPobreza() {
		return percentualIcmsFundoPobreza;
	}

	@Override
	public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
		this.percentualIcmsFundoPobreza = percentualIcmsFundoPobreza;
	}

	@Override
	public BigDecimal getIcmsFundoPobreza() {
		if (this.icmsFundoPobreza == null)
			this.icmsFundoPobreza = BigDecimal.ZERO;
		return icmsFundoPobreza;
	}

	@Override
	public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
		this.icmsFundoPobreza = icmsFundoPobreza;
	}

	@Override
	public BigDecimal getBaseCalculoIcmsDifal() {
		if (this.baseCalculoIcmsDifal == null)
			this.baseCalculoIcmsDifal = BigDecimal.ZERO;
		return baseCalculoIcmsDifal;
	}

	@Override
	public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
		this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
	}

	/**
	 * The backing field is declared near the end of the class. This getter follows the same
	 * null-to-ZERO rule as the other ICMS amounts.
	 */
	@Override
	public BigDecimal getIcmsFundoPobrezaST() {
		if (this.icmsFundoPobrezaST == null)
			this.icmsFundoPobrezaST = BigDecimal.ZERO;
		return icmsFundoPobrezaST;
	}



	@JsonIgnore
	@Override
	public BigDecimal getPrecoReclassificacao() {

		return getPrecoUnitario();
	}

	@Override
	public BigDecimal getDescontoReclassificacao() {

		// The reclassification discount is the item discount plus the item's part of the subtotal
		// discount. For example, 5 plus 2 gives 7. Unlike the other reclassification aliases, this
		// getter has no @JsonIgnore, so Jackson serializes it.
		return getDesconto().add(getDescontoSubtotal());
	}

	@JsonIgnore
	@Override
	public BigDecimal getDescontoPromocaoReclassificacao() {

		return getDescontoPromocao();
	}

	@JsonIgnore
	@Override
	public Map<Integer, Integer> getVariacoesMapReclassificacao() {

		return getVariacoes();
	}

	@JsonIgnore
	@Override
	public BigDecimal getPrecoBrutoReclassificacao() {

		return getTotalBruto();
	}

	@JsonIgnore
	@Override
	public Long getIdProdutoReclassificacao() {

		return getIdProduto();
	}

	@JsonIgnore
	@Override
	public Integer getIdTipoKitReclassificacao() {

		return getTipoKit();
	}

	@Override
	public Long getIdEnquadramentoIPI() {

		return idEnquadramentoIPI;
	}

	@Override
	public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) {

		this.idEnquadramentoIPI = idEnquadramentoIPI;

	}

	private Long idAtivoImobilizado;

	public Long getIdAtivoImobilizado() {

		return idAtivoImobilizado;
	}

	public void setIdAtivoImobilizado(Long idAtivoImobilizado) {

		this.idAtivoImobilizado = idAtivoImobilizado;

	}

	@Override
	public boolean isPossuiNumeroSerie() {

		// This is false when Util.listNullOrEmpty reports the serial-number list as null or empty,
		// and true otherwise.
		return Util.listNullOrEmpty(getListaNumeroSeries()) ? false : true;
	}

	@JsonIgnore
	@Override
	public Object getVariacoesLeitor() {

		return getVariacoes();
	}

	@Override
	public void setVariacoesLeitor(Object variacoes) {

		// The cast is unchecked. An argument that is not a Map throws ClassCastException here, and
		// the key and value types are not checked at this point.
		this.setVariacoes((Map<Integer, Integer>) variacoes);
	}

	private String quantidadeHora;

	public String getQuantidadeHora() {

		return quantidadeHora;
	}
	public void setQuantidadeHora(String quantidadeHora) {

		this.quantidadeHora = quantidadeHora;
	}

	/**
	 * The retained PIS/COFINS rate, base and amount getters all store ZERO in place of null on
	 * first read. After a setter is called with null, they read as zero.
	 */
	@Override
	public BigDecimal getAliquotaPisRetido() {
		if (aliquotaPisRetido == null) {
			aliquotaPisRetido = BigDecimal.ZERO;
		}
		return aliquotaPisRetido;
	}

	@Override
	public void setAliquotaPisRetido(BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	@Override
	public BigDecimal getAliquotaCofinsRetido() {
		if (aliquotaCofinsRetido == null) {
			aliquotaCofinsRetido = BigDecimal.ZERO;
		}
		return aliquotaCofinsRetido;
	}

	@Override
	public void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	@Override
	public BigDecimal getBasePisRetido() {
		if (basePisRetido == null) {
			basePisRetido = BigDecimal.ZERO;
		}
		return basePisRetido;
	}

	@Override
	public void setBasePisRetido(BigDecimal basePisRetido) {
		this.basePisRetido = basePisRetido;
	}

	@Override
	public BigDecimal getBaseCofinsRetido() {
		if (baseCofinsRetido == null) {
			baseCofinsRetido = BigDecimal.ZERO;
		}
		return baseCofinsRetido;
	}

	@Override
	public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {

		this.baseCofinsRetido = baseCofinsRetido;
	}

	@Override
	public BigDecimal getPisRetido() {
		if (pisRetido == null) {
			pisRetido = BigDecimal.ZERO;
		}
		return pisRetido;
	}

	@Override
	public void setPisRetido(BigDecimal pisRetido) {

		this.pisRetido = pisRetido;
	}

	@Override
	public BigDecimal getCofinsRetido() {
		if (cofinsRetido == null) {
			cofinsRetido = BigDecimal.ZERO;
		}
		return cofinsRetido;
	}

	@Override
	public void setCofinsRetido(BigDecimal cofinsRetido) {
		this.cofinsRetido = cofinsRetido;
	}

	private BigDecimal aliquotaPisRetido;
	private BigDecimal aliquotaCofinsRetido;
	private BigDecimal basePisRetido;
	private BigDecimal baseCofinsRetido;
	private BigDecimal pisRetido;
	private BigDecimal cofinsRetido;

	public String getNumeroDrawback() {
		return numeroDrawback;
	}

	public void setNumeroDrawback(String numeroDrawback) {
		this.numeroDrawback = numeroDrawback;
	}

	public String getNumeroRegistroExportacao() {
		return numeroRegistroExportacao;
	}

	public void setNumeroRegistroExportacao(String numeroRegistroExportacao) {
		this.numeroRegistroExportacao = numeroRegistroExportacao;
	}

	public String getChaveNfeRecebidaExportacao() {
		return chaveNfeRecebidaExportacao;
	}

	public void setChaveNfeRecebidaExportacao(String chaveNfeRecebidaExportacao) {
		this.chaveNfeRecebidaExportacao = chaveNfeRecebidaExportacao;
	}

	private String numeroDrawback;
	private String numeroRegistroExportacao;
	private String chaveNfeRecebidaExportacao;

	/**
	 * A null vendor value is stored as ZERO when read.
	 */
	public BigDecimal getValorVendor() {
		if (valorVendor == null) {
			valorVendor = BigDecimal.ZERO;
		}
		return valorVendor;
	}

	public void setValorVendor(BigDecimal valorVendor) {
		this.valorVendor = valorVendor;
	}

	private BigDecimal valorVendor;

	private StatusPrecoCompra statusPrecoItem;

	public StatusPrecoCompra getStatusPrecoItem() {
		return statusPrecoItem;
	}

	public void setStatusPrecoItem(StatusPrecoCompra statusPrecoItem) {
		this.statusPrecoItem = statusPrecoItem;
	}

	/**
	 * Verifica se o item possui um preço pendente.
	 *
	 * @return true se o status do preço do item for PRECO_ALTERADO.
	 */
	public boolean isPrecoPendente() {
		// The constant is on the left of equals, so a null status returns false instead of
		// throwing.
		return StatusPrecoCompra.PRECO_ALTERADO.equals(getStatusPrecoItem());
	}

	/**
	 * The origin ICMS group, made of value, base, percentage and reduction, has no null default,
	 * so any of these getters may return null.
	 */
	@Override
	public BigDecimal getIcmsOrigem() {
		return icmsOrigem;
	}
	public void setIcmsOrigem(BigDecimal icmsOrigem) {
		this.icmsOrigem = icmsOrigem;
	}
	private BigDecimal icmsOrigem;
	private BigDecimal baseIcmsOrigem;
	private BigDecimal percentualIcmsOrigem;
	private BigDecimal aliquotaReducaoIcmsOrigem;

	public BigDecimal getBaseIcmsOrigem() {
		return baseIcmsOrigem;
	}
	public void setBaseIcmsOrigem(BigDecimal baseIcmsOrigem) {
		this.baseIcmsOrigem = baseIcmsOrigem;
	}
	public BigDecimal getPercentualIcmsOrigem() {
		return percentualIcmsOrigem;
	}
	public void setPercentualIcmsOrigem(BigDecimal percentualIcmsOrigem) {
		this.percentualIcmsOrigem = percentualIcmsOrigem;
	}
	public BigDecimal getAliquotaReducaoIcmsOrigem() {
		return aliquotaReducaoIcmsOrigem;
	}
	public void setAliquotaReducaoIcmsOrigem(BigDecimal aliquotaReducaoIcmsOrigem) {
		this.aliquotaReducaoIcmsOrigem = aliquotaReducaoIcmsOrigem;
	}
	/**
	 * Valor do ICMS diferencial de alíquota de entrada
	 * */
	private BigDecimal valorIcmsDiferencialEntrada;

	/**
	 * Alíquota  de ICMS  diferencial de alíquota de entrada
	 * */
	private BigDecimal aliquotaIcmsDiferencialEntrada;

	private String cnpjEmissor;
	private LocalDate emissao;

	public String getCnpjEmissor() {
		return cnpjEmissor;
	}

	public void setCnpjEmissor(String cnpjEmissor) {
		this.cnpjEmissor = cnpjEmissor;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getTotalizadorParcial() {
		return totalizadorParcial;
	}

	public void setTotalizadorParcial(String totalizadorParcial) {
		this.totalizadorParcial = totalizadorParcial;
	}

	/**
	 * This is a primitive int with no null state, and it starts at 0 until it is set.
	 */
	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	/**
	 * This is the scale used by getPrecoLiquidoUnitario. The field is a primitive int that starts
	 * at 0, so until it is set the net unit price is rounded to a whole number.
	 */
	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	@Override
	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	private String totalizadorParcial;
	private int decimaisQuantidade;
	private int decimaisPreco;
	private String numeroNotaFiscal;
	private String serie;
	private String chaveNfe;

	private String tipoDocumentoPaf;


	public void setIdUsuarioRetirada(Long idUsuarioRetirada) {
		this.idUsuarioRetirada = idUsuarioRetirada;
	}

	public Long getIdUsuarioAlteracaoRetEntrega() {
		return idUsuarioAlteracaoRetEntrega;
	}

	public void setIdUsuarioAlteracaoRetEntrega(Long idUsuarioAlteracaoRetEntrega) {
		this.idUsuarioAlteracaoRetEntrega = idUsuarioAlteracaoRetEntrega;
	}
	public LocalDateTime getDataHoraRetirada() {

		return dataHoraRetirada;
	}



	public void setDataHoraRetirada(LocalDateTime dataHoraRetirada) {

		this.dataHoraRetirada = dataHoraRetirada;
	}

	public Long getIdRequisicaoTransferenciaItem() {
		return idRequisicaoTransferenciaItem;
	}

	public void setIdRequisicaoTransferenciaItem(Long idRequisicaoTransferenciaItem) {
		this.idRequisicaoTransferenciaItem = idRequisicaoTransferenciaItem;
	}

	/**
	 * The entry differential amount and rate both read as ZERO when unset, and this value is
	 * stored into the field.
	 */
	@Override
	public BigDecimal getValorIcmsDiferencialEntrada() {
		if (valorIcmsDiferencialEntrada == null)
			valorIcmsDiferencialEntrada = BigDecimal.ZERO;

		return valorIcmsDiferencialEntrada;
	}

	@Override
	public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	@Override
	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	@Override
	public void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	@Override
	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		if (aliquotaIcmsDiferencialEntrada == null)
			aliquotaIcmsDiferencialEntrada = BigDecimal.ZERO;

		return aliquotaIcmsDiferencialEntrada;
	}

	@Override
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	@Override
	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	@Override
	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	/**
	 * The SPED cost entry values read as ZERO when unset. The debit value follows the same rule.
	 */
	public BigDecimal getValorLancamentoSpedCusto() {
		if (valorLancamentoSpedCusto == null) {
			valorLancamentoSpedCusto = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCusto;
	}

	public BigDecimal getValorLancamentoSpedCustoDebito() {
		if (valorLancamentoSpedCustoDebito == null) {
			valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCustoDebito;
	}

	public BigDecimal getPercentualMercadoriaDevolvida() {
		return percentualMercadoriaDevolvida;
	}

	public void setPercentualMercadoriaDevolvida(BigDecimal percentualMercadoriaDevolvida) {
		this.percentualMercadoriaDevolvida = percentualMercadoriaDevolvida;
	}

	public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
	}

	public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
	}

	private BigDecimal cargaTributariaMedia;

	/**
	 * An unset average tax burden is stored and returned as ZERO.
	 */
	@Override
	public BigDecimal getCargaTributariaMedia() {
		if (cargaTributariaMedia == null) {
			cargaTributariaMedia = BigDecimal.ZERO;
		}
		return cargaTributariaMedia;
	}

	@Override
	public void setCargaTributariaMedia(BigDecimal cargaTributariaMedia) {
		this.cargaTributariaMedia = cargaTributariaMedia;
	}

	/**
	 * This is derived only from getIdPedidoCompraItem. The result is SIM only for a non-null id
	 * greater than zero, and a null, zero or negative id gives NAO.
	 */
	public EnumSimNao getVinculadoPedidoCompra() {
		if (getIdPedidoCompraItem() != null && getIdPedidoCompraItem() > 0) {
			return EnumSimNao.SIM;
		} else {
			return EnumSimNao.NAO;
		}
	}

	/**
	 * Any value passed here is discarded, so reading the property back always reflects the
	 * purchase-order item id.
	 */
	public void setVinculadoPedidoCompra(EnumSimNao vinculado) {
		// Valor derivado de getIdPedidoCompraItem; nada a atribuir
	}

	/**
	 * Unit net price is the total divided by the quantity, worked at scale 10 and then rounded to
	 * decimaisPreco places, both steps HALF_EVEN. For example, a total of 10 over a quantity of 3
	 * gives 3.3333333333, which becomes 3.33 with two decimals. If the total or the quantity is
	 * null or zero, the result is ZERO and the division is skipped, so it can never divide by
	 * zero.
	 */
	public BigDecimal getPrecoLiquidoUnitario() {
		BigDecimal precoLiquido = BigDecimal.ZERO;
		if (!Util.bigDecimalNullOrZero(getTotal()) && !Util.bigDecimalNullOrZero(getQuantidade())) {
			precoLiquido = getTotal().divide(getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(getDecimaisPreco(),
					RoundingMode.HALF_EVEN);
		}
		return precoLiquido;
	}


	/**
	 * @return the quantidadeTributavel
	 */
	@Override
	public BigDecimal getQuantidadeTributavel() {

		return quantidadeTributavel;
	}

	/**
	 * @param quantidadeTributavel
	 *            the quantidadeTributavel to set
	 */
	@Override
	public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {

		this.quantidadeTributavel = quantidadeTributavel;
	}

	/**
	 * @return the idUnidadeMedidaTributavel
	 */
	@Override
	public Long getIdUnidadeMedidaTributavel() {

		return idUnidadeMedidaTributavel;
	}

	/**
	 * @param idUnidadeMedidaTributavel
	 *            the idUnidadeMedidaTributavel to set
	 */
	@Override
	public void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel) {

		this.idUnidadeMedidaTributavel = idUnidadeMedidaTributavel;
	}

	/**
	 * @return the idEmbalagemTributavel
	 */
	public Long getIdEmbalagemTributavel() {

		return idEmbalagemTributavel;
	}

	/**
	 * @param idEmbalagemTributavel
	 *            the idEmbalagemTributavel to set
	 */
	@Override
	public void setIdEmbalagemTributavel(Long idEmbalagemTributavel) {

		this.idEmbalagemTributavel = idEmbalagemTributavel;
	}

	private BigDecimal quantidadeTributavel;
	private Long idUnidadeMedidaTributavel;
	private Long idEmbalagemTributavel;

	/**
	 * Percentual de redução da base do PIS e COFINS.
	 *
	 * @return do tipo BigDecimal
	 */
	@Override
	public BigDecimal getPercRedBasePisCofins() {

		return percRedBasePisCofins;
	}

	@Override
	public void setPercRedBasePisCofins(BigDecimal percRedBasePisCofins) {

		this.percRedBasePisCofins = percRedBasePisCofins;
	}

	private BigDecimal percRedBasePisCofins;

	public Long getHash() {

		return hash;
	}

	public void setHash(Long hash) {

		this.hash = hash;
	}

	private Long hash;

	public String getTipoDocumentoPaf() {
		return tipoDocumentoPaf;
	}

	public void setTipoDocumentoPaf(String tipoDocumentoPaf) {
		this.tipoDocumentoPaf = tipoDocumentoPaf;
	}

	private BigDecimal icmsFundoPobrezaST;

	@Override
	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {

		this.icmsFundoPobrezaST = icmsFundoPobrezaST;

	}

}
