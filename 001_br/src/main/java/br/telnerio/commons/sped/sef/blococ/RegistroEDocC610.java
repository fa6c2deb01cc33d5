package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSefAnotacao(registro = "C610", descricao = "ITENS DO DOCUMENTO")
public class RegistroEDocC610 extends RegistroSef implements RegistroSefBlocoC {

	public static final long	serialVersionUID	= 8539013890123577868L;

	/**
	 * Número sequencial do item
	 */
	private int					numeroItem;

	/**
	 * Código do produto/serviço
	 */
	private String				codigoItem;

	/**
	 * Unidade de medida correspondente ao produto
	 */
	private String				unidadeMedida;

	/**
	 * Valor unitário do item
	 */
	private BigDecimal			valorUnitario		= BigDecimal.ZERO;

	/**
	 * Quantidade do item
	 */
	private BigDecimal			quantidade			= BigDecimal.ZERO;

	/**
	 * Valor do desconto
	 */
	private BigDecimal			valorDesconto		= BigDecimal.ZERO;

	/**
	 * Valor do acréscimo
	 */
	private BigDecimal			valorAcrescimo		= BigDecimal.ZERO;

	/**
	 * Valor líquido do item
	 */
	private BigDecimal			valorLiquidoItem	= BigDecimal.ZERO;

	/**
	 * Código de Situação Tributária
	 */
	private String				cst;

	/**
	 * Código Fiscal de Operações e Prestações
	 */
	private String				cfop;

	/**
	 * Valor da base de cálculo do ICMS
	 */
	private BigDecimal			valorBaseIcms		= BigDecimal.ZERO;

	/**
	 * Alíquota aplicada no cálculo do ICMS
	 */
	private BigDecimal			aliquotaIcms		= BigDecimal.ZERO;

	/**
	 * Valor do ICMS
	 */
	private BigDecimal			valorIcms			= BigDecimal.ZERO;

	/**
	 * Valor do ICMS isento
	 */
	private BigDecimal			valorIcmsIsento		= BigDecimal.ZERO;

	/**
	 * Valor do ICMS não tributado
	 */
	private BigDecimal			valorIcmsNaoTributado	= BigDecimal.ZERO;

	/**
	 * Substituição Tributária
	 */
	private BigDecimal			valorIcmsSubstituicao	= BigDecimal.ZERO;

	/**
	 * Complemento do item referente ao ISS
	 */
	private RegistroEDocC615	registroIss;

	/**
	 * @return the registroIss
	 */
	public RegistroEDocC615 getRegistroIss() {
		return registroIss;
	}

	/**
	 * @param registroIss
	 *            the registroIss to set
	 */
	public void setRegistroIss(RegistroEDocC615 registroIss) {
		this.registroIss = registroIss;
	}

	/**
	 * @return the numeroItem
	 */
	public int getNumeroItem() {
		return numeroItem;
	}

	/**
	 * @param numeroItem
	 *            the numeroItem to set
	 */
	public void setNumeroItem(int numeroItem) {
		this.numeroItem = numeroItem;
	}

	/**
	 * @return the codigoItem
	 */
	public String getCodigoItem() {
		return codigoItem;
	}

	/**
	 * @param codigoItem
	 *            the codigoItem to set
	 */
	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	/**
	 * @return the unidadeMedida
	 */
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida
	 *            the unidadeMedida to set
	 */
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	/**
	 * @return the valorUnitario
	 */
	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	/**
	 * @param valorUnitario
	 *            the valorUnitario to set
	 */
	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	/**
	 * @return the quantidade
	 */
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade
	 *            the quantidade to set
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the valorDesconto
	 */
	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	/**
	 * @param valorDesconto
	 *            the valorDesconto to set
	 */
	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	/**
	 * @return the valorAcrescimo
	 */
	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	/**
	 * @param valorAcrescimo
	 *            the valorAcrescimo to set
	 */
	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	/**
	 * @return the valorLiquidoItem
	 */
	public BigDecimal getValorLiquidoItem() {
		return valorLiquidoItem;
	}

	/**
	 * @param valorLiquidoItem
	 *            the valorLiquidoItem to set
	 */
	public void setValorLiquidoItem(BigDecimal valorLiquidoItem) {
		this.valorLiquidoItem = valorLiquidoItem;
	}

	/**
	 * @return the cst
	 */
	public String getCst() {
		return cst;
	}

	/**
	 * @param cst
	 *            the cst to set
	 */
	public void setCst(String cst) {
		this.cst = cst;
	}

	/**
	 * @return the cfop
	 */
	public String getCfop() {
		return cfop;
	}

	/**
	 * @param cfop
	 *            the cfop to set
	 */
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	/**
	 * @return the valorBaseIcms
	 */
	public BigDecimal getValorBaseIcms() {
		return valorBaseIcms;
	}

	/**
	 * @param valorBaseIcms
	 *            the valorBaseIcms to set
	 */
	public void setValorBaseIcms(BigDecimal valorBaseIcms) {
		this.valorBaseIcms = valorBaseIcms;
	}

	/**
	 * @return the aliquotaIcms
	 */
	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	/**
	 * @param aliquotaIcms
	 *            the aliquotaIcms to set
	 */
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	/**
	 * @return the valorIcms
	 */
	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	/**
	 * @param valorIcms
	 *            the valorIcms to set
	 */
	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	/**
	 * @return the valorIcmsIsento
	 */
	public BigDecimal getValorIcmsIsento() {
		return valorIcmsIsento;
	}

	/**
	 * @param valorIcmsIsento
	 *            the valorIcmsIsento to set
	 */
	public void setValorIcmsIsento(BigDecimal valorIcmsIsento) {
		this.valorIcmsIsento = valorIcmsIsento;
	}

	/**
	 * @return the valorIcmsNaoTributado
	 */
	public BigDecimal getValorIcmsNaoTributado() {
		return valorIcmsNaoTributado;
	}

	/**
	 * @param valorIcmsNaoTributado
	 *            the valorIcmsNaoTributado to set
	 */
	public void setValorIcmsNaoTributado(BigDecimal valorIcmsNaoTributado) {
		this.valorIcmsNaoTributado = valorIcmsNaoTributado;
	}

	/**
	 * @return the valorIcmsSubstituicao
	 */
	public BigDecimal getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	/**
	 * @param valorIcmsSubstituicao
	 *            the valorIcmsSubstituicao to set
	 */
	public void setValorIcmsSubstituicao(BigDecimal valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getNumeroItem());
		appendString(getSb(), getCodigoItem());
		appendString(getSb(), getUnidadeMedida());
		appendNumero(getSb(), getValorUnitario(), 2);
		appendNumero(getSb(), getQuantidade(), 2);
		appendNumero(getSb(), getValorDesconto(), 2);
		appendNumero(getSb(), getValorAcrescimo(), 2);
		appendNumero(getSb(), getValorLiquidoItem(), 2);
		appendString(getSb(), getCst());
		appendString(getSb(), getCfop());
		appendNumero(getSb(), getValorBaseIcms(), 2);
		appendNumero(getSb(), getAliquotaIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		appendNumero(getSb(), getValorIcmsIsento(), 2);
		appendNumero(getSb(), getValorIcmsNaoTributado(), 2);
		appendNumero(getSb(), getValorIcmsSubstituicao(), 2);
		appendFim(getSb());

		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException {
		return excecoes;
	}
}
