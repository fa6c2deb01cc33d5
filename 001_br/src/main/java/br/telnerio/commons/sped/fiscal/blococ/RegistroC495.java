/*
 * Holds the totals of one C495 summary record and turns them into a record line. Callers add up
 * quantities and amounts item by item through the soma methods, then call getLayout to build the
 * line and validarRegistro to check required fields. Every numeric field starts at
 * BigDecimal.ZERO, so adding can begin right after construction, while the product code and unit
 * start null and must be set. validarRegistro adds problems to the inherited exception list
 * instead of throwing.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

/**
 * The registro value in the annotation names the record type. The class declares no constructor,
 * so each instance starts from the field defaults below.
 */
@RegistroSpedFiscalAnotacao(registro = "C495", descricao = "Resumo mensal de itens por estabelecimento cód 02 e 2D")
public class RegistroC495 extends RegistroSped implements RegistroBlocoC {

	public static final long	serialVersionUID	= 4087822894508544370L;

	/**
	 * Amount fields default to zero rather than null so that each soma method can call add on
	 * first use. If a setter is given null, the next soma call on that field throws
	 * NullPointerException.
	 */
	private BigDecimal			aliquotaIcms				= BigDecimal.ZERO;
	/**
	 * The product code and unit have no default. validarRegistro reports them when missing, and it
	 * also rejects a product code that is only whitespace.
	 */
	private String				codigoProduto;
	private BigDecimal			quantidade				= BigDecimal.ZERO;
	private BigDecimal			quantidadeCancelada	= BigDecimal.ZERO;
	private String				codigoUnidadeMedida;
	private BigDecimal			valorItem					= BigDecimal.ZERO;
	private BigDecimal			valorDesconto			= BigDecimal.ZERO;
	private BigDecimal			valorCancelamentos	= BigDecimal.ZERO;
	private BigDecimal			valorAcrescimos		= BigDecimal.ZERO;
	private BigDecimal			valorBaseCalculoIcms	= BigDecimal.ZERO;
	private BigDecimal			valorIcms				= BigDecimal.ZERO;
	private BigDecimal			valorIsentas			= BigDecimal.ZERO;
	private BigDecimal			valorSaidaNaoTributada	= BigDecimal.ZERO;
	private BigDecimal			valorMercadoriaAdquiridaIcmsST	= BigDecimal.ZERO;

	/**
	 * @return the aliquotaIcms
	 */
	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	/**
	 * @param aliquotaIcms
	 *           the aliquotaIcms to set
	 */
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	/**
	 * @return the codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * @param codigoProduto
	 *           the codigoProduto to set
	 */
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * @return the codigoUnidadeMedida
	 */
	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	/**
	 * @param codigoUnidadeMedida
	 *           the codigoUnidadeMedida to set
	 */
	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	/**
	 * @return the quantidade
	 */
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade
	 *           the quantidade to set
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the quantidadeCancelada
	 */
	public BigDecimal getQuantidadeCancelada() {
		return quantidadeCancelada;
	}

	/**
	 * @param quantidadeCancelada
	 *           the quantidadeCancelada to set
	 */
	public void setQuantidadeCancelada(BigDecimal quantidadeCancelada) {
		this.quantidadeCancelada = quantidadeCancelada;
	}

	/**
	 * @return the valorAcrescimos
	 */
	public BigDecimal getValorAcrescimos() {
		return valorAcrescimos;
	}

	/**
	 * @param valorAcrescimos
	 *           the valorAcrescimos to set
	 */
	public void setValorAcrescimos(BigDecimal valorAcrescimos) {
		this.valorAcrescimos = valorAcrescimos;
	}

	/**
	 * @return the valorBaseCalculoIcms
	 */
	public BigDecimal getValorBaseCalculoIcms() {
		return valorBaseCalculoIcms;
	}

	/**
	 * @param valorBaseCalculoIcms
	 *           the valorBaseCalculoIcms to set
	 */
	public void setValorBaseCalculoIcms(BigDecimal valorBaseCalculoIcms) {
		this.valorBaseCalculoIcms = valorBaseCalculoIcms;
	}

	/**
	 * @return the valorCancelamentos
	 */
	public BigDecimal getValorCancelamentos() {
		return valorCancelamentos;
	}

	/**
	 * @param valorCancelamentos
	 *           the valorCancelamentos to set
	 */
	public void setValorCancelamentos(BigDecimal valorCancelamentos) {
		this.valorCancelamentos = valorCancelamentos;
	}

	/**
	 * @return the valorDesconto
	 */
	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	/**
	 * @param valorDesconto
	 *           the valorDesconto to set
	 */
	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	/**
	 * @return the valorIcms
	 */
	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	/**
	 * @param valorIcms
	 *           the valorIcms to set
	 */
	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	/**
	 * @return the valorIsentas
	 */
	public BigDecimal getValorIsentas() {
		return valorIsentas;
	}

	/**
	 * @param valorIsentas
	 *           the valorIsentas to set
	 */
	public void setValorIsentas(BigDecimal valorIsentas) {
		this.valorIsentas = valorIsentas;
	}

	/**
	 * @return the valorItem
	 */
	public BigDecimal getValorItem() {
		return valorItem;
	}

	/**
	 * @param valorItem
	 *           the valorItem to set
	 */
	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}

	/**
	 * @return the valorMercadoriaAdquiridaIcmsST
	 */
	public BigDecimal getValorMercadoriaAdquiridaIcmsST() {
		return valorMercadoriaAdquiridaIcmsST;
	}

	/**
	 * @param valorMercadoriaAdquiridaIcmsST
	 *           the valorMercadoriaAdquiridaIcmsST to set
	 */
	public void setValorMercadoriaAdquiridaIcmsST(BigDecimal valorMercadoriaAdquiridaIcmsST) {
		this.valorMercadoriaAdquiridaIcmsST = valorMercadoriaAdquiridaIcmsST;
	}

	/**
	 * @return the valorSaidaNaoTributada
	 */
	public BigDecimal getValorSaidaNaoTributada() {
		return valorSaidaNaoTributada;
	}

	/**
	 * @param valorSaidaNaoTributada
	 *           the valorSaidaNaoTributada to set
	 */
	public void setValorSaidaNaoTributada(BigDecimal valorSaidaNaoTributada) {
		this.valorSaidaNaoTributada = valorSaidaNaoTributada;
	}

	/**
	 * BigDecimal is immutable, so the result of add must be assigned back to the field. Example:
	 * starting from 0, adding 2.5 and then 1.25 leaves 3.75. A null argument makes add throw
	 * NullPointerException.
	 */
	public void somaQuantidade(BigDecimal valor) {
		this.quantidade = this.quantidade.add(valor);
	}
	
	public void somaQuantidadeCancelada(BigDecimal valor) {
		this.quantidadeCancelada = this.quantidadeCancelada.add(valor);
	}
	
	public void somaValorItem(BigDecimal valor) {
		this.valorItem = this.valorItem.add(valor);
	}
	
	public void somaValorDesconto(BigDecimal valor) {
		this.valorDesconto = this.valorDesconto.add(valor);
	}
	
	/**
	 * This feeds valorCancelamentos, the plural field, even though the method name is singular.
	 */
	public void somaValorCancelamento(BigDecimal valor) {
		this.valorCancelamentos = this.valorCancelamentos.add(valor);
	}
	
	public void somaValorAcrescimos(BigDecimal valor) {
		this.valorAcrescimos = this.valorAcrescimos.add(valor);
	}
	
	/**
	 * The five methods from here on use the same add-and-reassign pattern for the ICMS base, ICMS,
	 * exempt, non-taxed and ST fields. aliquotaIcms has no soma method, so it keeps whatever value
	 * was last set.
	 */
	public void somaBaseICMS(BigDecimal valor) {
		this.valorBaseCalculoIcms = this.valorBaseCalculoIcms.add(valor);
	}
	
	public void somaValorICMS(BigDecimal valor) {
		this.valorIcms = this.valorIcms.add(valor);
	}
	
	public void somaValorIsenta(BigDecimal valor) {
		this.valorIsentas = this.valorIsentas.add(valor);
	}
	
	public void somaNaoTributada(BigDecimal valor) {
		this.valorSaidaNaoTributada = this.valorSaidaNaoTributada.add(valor);
	}
	
	public void somaSubstituicaoTributaria(BigDecimal valor) {
		this.valorMercadoriaAdquiridaIcmsST = this.valorMercadoriaAdquiridaIcmsST.add(valor);
	}

	/**
	 * Builds the record line field by field, and the order of the calls is the order of the
	 * columns, so moving a line moves a column. The two quantities pass 3 as the last appendNumero
	 * argument, while the rate and every monetary field pass 2.
	 */
	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro());
		appendNumero(sb, getAliquotaIcms(), 2);			
		appendString(sb, getCodigoProduto());
		appendNumero(sb, getQuantidade(), 3);			
		appendNumero(sb, getQuantidadeCancelada(), 3);			
		appendString(sb, getCodigoUnidadeMedida());
		appendNumero(sb, getValorItem(), 2);			
		appendNumero(sb, getValorDesconto(), 2);			
		appendNumero(sb, getValorCancelamentos(), 2);			
		appendNumero(sb, getValorAcrescimos(), 2);			
		appendNumero(sb, getValorBaseCalculoIcms(), 2);			
		appendNumero(sb, getValorIcms(), 2);			
		appendNumero(sb, getValorIsentas(), 2);			
		appendNumero(sb, getValorSaidaNaoTributada(), 2);			
		appendNumero(sb, getValorMercadoriaAdquiridaIcmsST(), 2);			
		// Closes the record after the last field, so any new field must be appended before this
		// call.
		appendFim(sb);

		return sb.toString();
	}

	/**
	 * Checks the required fields without throwing. Each failed check adds one SpedException to the
	 * inherited list, so several problems can be reported in one pass, and the excecoes field is
	 * returned for the caller to inspect.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// The product code fails when it is null, empty or only whitespace. For example, "  "
		// trims to "" and is reported.
		if(getCodigoProduto() == null || getCodigoProduto().trim().equals("")) {
			getExcecoes().add(new SpedException(ShipayResponse.IiIIiiiiiiIiiI(""), getClass(), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")));
		}
		// Quantity, unit and item value are checked only for null. Quantity and item value default
		// to zero, so these checks fire only after a setter stored null, and a blank unit string
		// passes.
		if(getQuantidade() == null) {
			getExcecoes().add(new SpedException(ShipayResponse.IiIIiiiiiiIiiI(""), getClass(), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")));
		}
		if(getCodigoUnidadeMedida() == null) {
			getExcecoes().add(new SpedException(ShipayResponse.IiIIiiiiiiIiiI(""), getClass(), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")));
		}
		if(getValorItem() == null) {
			getExcecoes().add(new SpedException(ShipayResponse.IiIIiiiiiiIiiI(""), getClass(), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")));
		}
		return excecoes;
	}

}
