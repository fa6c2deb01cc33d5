/*
 * Represents one item of an ECF fiscal document and writes it as its record line. The item reaches
 * its document through cupomFiscal, which RegistroC460.addItem sets, and from there the reduction
 * and the ECF. Validation uses that chain to identify the item in its messages. PIS and COFINS
 * start at zero and grow through the soma methods, while the other fields use plain setters.
 * validarRegistro runs three independent checks, so one call may add up to three exceptions.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

/**
 * Itens do documento fiscal emitido por ECF.
 *
 */
@RegistroSpedFiscalAnotacao(registro = "C470", descricao = "Itens do documento fiscal emitido por ECF (Código 02 e 2D)")
public class RegistroC470 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 7953187321687944147L;

	private Integer numeroItem;

	private String codigoProduto;

	private String tipo;

	private BigDecimal quantidade;

	/**
	 * Has no default value, unlike the PIS and COFINS fields.
	 */
	private BigDecimal quantidadeCancelada;

	private String unidadeMedida;

	private BigDecimal valorTotal;

	private String situacaoTributaria;

	private BigDecimal aliquotaICMS;

	/**
	 * Starts at zero so the first somaValorPIS call has a base to add to.
	 */
	private BigDecimal valorPIS = BigDecimal.ZERO;

	private BigDecimal valorCofins = BigDecimal.ZERO;
	
	private String cfop;

	/**
	 * Back-reference to the owning document. RegistroC460.addItem sets it, and validarRegistro and
	 * getNumeroECF need it.
	 */
	private RegistroC460 cupomFiscal;

	public Integer getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(Integer numeroItem) {
		this.numeroItem = numeroItem;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getAliquotaICMS() {
		return aliquotaICMS;
	}

	public void setAliquotaICMS(BigDecimal aliquotaICMS) {
		this.aliquotaICMS = aliquotaICMS;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeCancelada() {
		return quantidadeCancelada;
	}

	public void setQuantidadeCancelada(BigDecimal quantidadeCancelada) {
		this.quantidadeCancelada = quantidadeCancelada;
	}

	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void somaValorCofins(BigDecimal valor) {
		// Unlike the same methods in RegistroC460 and RegistroC425, any sign is added here, so a
		// negative amount reduces the item's COFINS.
		this.valorCofins = this.valorCofins.add(valor);
	}

	public BigDecimal getValorPIS() {
		return valorPIS;
	}

	/**
	 * Follows the same rule as somaValorCofins: any sign is added.
	 */
	public void somaValorPIS(BigDecimal valor) {
		this.valorPIS = this.valorPIS.add(valor);
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public RegistroC460 getCupomFiscal() {
		return cupomFiscal;
	}

	public void setCupomFiscal(RegistroC460 cupomFiscal) {
		this.cupomFiscal = cupomFiscal;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	@Override
	public String getLayout() {
		final StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		appendString(layout, getCodigoProduto());
		appendNumero(layout, getQuantidade(), 3);
		appendNumero(layout, getQuantidadeCancelada(), 3);
		appendString(layout, getUnidadeMedida());
		// 5 >> 1 evaluates to 2, so the value and the ICMS rate are written with two decimals,
		// while the quantities use three.
		appendNumero(layout, getValorTotal(), 5 >> 1);
		appendString(layout, getSituacaoTributaria());
		appendString(layout, getCfop());
		appendNumero(layout, getAliquotaICMS(), 5 >> 1);
		// The blank branch still writes two fields, which keeps the column count the same in both
		// cases.
		if (isEnviarDadosPisCofinsSpedFiscal()) {
			appendNumero(layout, getValorPIS(), 2);
			appendNumero(layout, getValorCofins(), 2);
		} else {
			appendString(layout, "");
			appendString(layout, "");
		}
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// The comparison unboxes numeroItem, so it must be set before validation. A zero item
		// number is reported together with the document COO and the ECF number.
		if (getNumeroItem() == 0) {
			SpedException exception = new SpedException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), getClass(),
					new StringBuilder().insert(2 & 5, TokenCorreios.IiIIiiiiiiIiiI("")).append(getCupomFiscal().getCoo())
							.append(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getNumeroECF())
							.append(TokenCorreios.IiIIiiiiiiIiiI(""))
							.toString());
			getExcecoes().add(exception);
		}

		// A product code made only of spaces counts as empty after trim. The message identifies
		// the item, the COO and the ECF.
		if (getCodigoProduto().trim().isEmpty()) {
			SpedException exception = new SpedException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), getClass(),
					new StringBuilder().insert(2 & 5, TokenCorreios.IiIIiiiiiiIiiI(""))
							.append(getNumeroItem())
							.append(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getCupomFiscal().getCoo())
							.append(TokenCorreios.IiIIiiiiiiIiiI(""))
							.append(getNumeroECF())
							.append(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.toString());
			getExcecoes().add(exception);
		}

		// A missing CFOP is detected through Util.stringNullOrEmpty. The exception identifies the
		// item, the COO and the ECF, like the others.
		if (Util.stringNullOrEmpty(getCfop())) {
			final SpedException spedException = new SpedException(TokenCorreios.IiIIiiiiiiIiiI(""), getClass(),
					new StringBuilder().insert(3 ^ 3, RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getNumeroItem())
							.append(TokenCorreios.IiIIiiiiiiIiiI(""))
							.append(getCupomFiscal().getCoo())
							.append(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getNumeroECF())
							.append(TokenCorreios.IiIIiiiiiiIiiI(""))
							.toString());
			getExcecoes().add(spedException);
		}

		// All three checks run regardless of earlier failures before the list is returned.
		return excecoes;
	}

	/**
	 * Walks from the item to the document, then the reduction, then the ECF. Each link must be
	 * set, or this throws a NullPointerException.
	 */
	private Integer getNumeroECF() {
		return getCupomFiscal().getReducaoZ().getEcf()
			.getNumeroECF();
	}

}
