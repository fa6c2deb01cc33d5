/*
 * Holds one C481 PIS summary line of daily fiscal-printer documents, which builds up totals
 * through the soma methods and then either renders a delimited line or checks itself. Both
 * getLayout and validarRegistro read the tax value through getValorImposto, which for most CSTs
 * rebuilds it from base and rate. The CST must be set before either of them runs. Validation adds
 * each problem through organizaRegistros instead of throwing, and returns the collected list.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C481", descricao = "Resumo diário dos documentos emitidos por ECF - PIS")
public class RegistroC481 extends RegistroSped implements RegistroBlocoCPisCofins {

	/**
	 * Value and base totals start at zero so the soma methods can add to them at once; the two
	 * rates start null and must be set before they are read.
	 */
	public static final long serialVersionUID = -68566236288280966L;
	private CstPisCofins cst;
	private BigDecimal valorItem = BigDecimal.ZERO;
	private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
	private BigDecimal aliquota;
	private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
	private BigDecimal aliquotaQuantidade;
	private BigDecimal valorImposto = BigDecimal.ZERO;
	private String codigoItem;
	private String codigoConta;
	private Long idReceitaSemContribuicao;
	private Long idContribuicaoSocialApurada;
	private String ncm;
	private String codigoContribuicaoPrevidenciaria;
	private BigDecimal aliquotaContribuicaoPrevidenciaria;
	/**
	 * Stored and exposed here, but neither layout nor validation of this record reads it.
	 */
	private Long idContribuicaoSocialApuradaCofins;

	public String getCodigoContribuicaoPrevidenciaria() {
		return codigoContribuicaoPrevidenciaria;
	}

	public void setCodigoContribuicaoPrevidenciaria(String codigoContribuicaoPrevidenciaria) {
		this.codigoContribuicaoPrevidenciaria = codigoContribuicaoPrevidenciaria;
	}

	public BigDecimal getAliquotaContribuicaoPrevidenciaria() {
		return aliquotaContribuicaoPrevidenciaria;
	}

	public void setAliquotaContribuicaoPrevidenciaria(BigDecimal aliquotaContribuicaoPrevidenciaria) {
		this.aliquotaContribuicaoPrevidenciaria = aliquotaContribuicaoPrevidenciaria;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	/**
	 * Totals build up across calls; a null argument would fail inside BigDecimal.add.
	 */
	public void somaValorItem(BigDecimal valor) {
		valorItem = valorItem.add(valor);
	}

	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = valorBaseCalculo;
	}

	public void somaValorBaseCalculo(BigDecimal valor) {
		this.valorBaseCalculo = this.valorBaseCalculo.add(valor);
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getQuantidadeBaseCalculo() {
		return quantidadeBaseCalculo;
	}

	public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
		this.quantidadeBaseCalculo = quantidadeBaseCalculo;
	}

	public void somaQuantidadeBaseCalculo(BigDecimal valor) {
		this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(valor);
	}

	public BigDecimal getAliquotaQuantidade() {
		return aliquotaQuantidade;
	}

	public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
		this.aliquotaQuantidade = aliquotaQuantidade;
	}

	public BigDecimal getValorImposto() {
		// Every CST except per-unit replaces the stored tax with a value derived from base and
		// rate at two decimals, so set or summed amounts last only for per-unit CST. A null CST
		// fails here.
		if (!getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE))
			valorImposto = Util.valorDesconto(getValorBaseCalculo(), getAliquota(), 2);
		return valorImposto;
	}

	public void setValorImposto(BigDecimal valorImposto) {
		this.valorImposto = valorImposto;
	}

	public void somaValorImposto(BigDecimal valor) {
		this.valorImposto = this.valorImposto.add(valor);
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}
	
	public Long getIdContribuicaoSocialApuradaCofins() {
		return idContribuicaoSocialApuradaCofins;
	}

	public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins) {
		this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
	}

	@Override
	public String getLayout() {
		// Fields are written in a fixed order: record code, CST id, item value, base, rate,
		// quantity base, unit rate, tax, item code, account code.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCst() != null ? getCst().getId() : "");
		appendNumero(getSb(), getValorItem(), 2);
		// Only the substitution CST writes base and rate with plain appendNumero; all other CSTs
		// use the blank variant for these two fields.
		if (getCst() != null && getCst().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
			appendNumero(getSb(), getValorBaseCalculo(), 2);
			appendNumero(getSb(), getAliquota(), 4);
		} else {
			appendNumeroEmBranco(getSb(), getValorBaseCalculo(), 2);
			appendNumeroEmBranco(getSb(), getAliquota(), 4);
		}
		appendNumeroEmBranco(getSb(), getQuantidadeBaseCalculo(), 2);
		appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 4);
		// Goes through getValorImposto, so the printed tax is the recomputed one unless the CST is
		// per-unit.
		appendNumero(getSb(), getValorImposto(), 2);
		appendString(getSb(), getCodigoItem());
		appendString(getSb(), getCodigoConta());
		appendFim(getSb());

		return getSb().toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// Without a CST no other check can run, so only this one is reported.
		if (getCst() == null) {
			organizaRegistros(new SpedException(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""),
					this.getClass(), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("") + getCodigoItem()
					+ ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
		} else {
			// The CST must be one flagged for outgoing operations.
			if (!getCst().getSaida())
				organizaRegistros(new SpedException(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
				this.getClass(),
				ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")
				+ getCodigoItem() + TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));

			// A taxed CST with zero tax is flagged only for per-unit CST or a zero rate. For
			// example, base 0 and rate 1.65 give tax 0, but since the rate is not zero no problem
			// is added.
			if (getCst().getTributado() != null && getCst().getTributado()
					&& getValorImposto().compareTo(BigDecimal.ZERO) == 0) {
				if (getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)
						|| getAliquota().compareTo(BigDecimal.ZERO) == 0) {
					organizaRegistros(new SpedException(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""),
							this.getClass(), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")
							+ getCodigoItem() + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
				}
			} else if (getCst().getTributado() != null && !getCst().getTributado()
					&& getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
				organizaRegistros(new SpedException(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
						this.getClass(), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")
						+ getCodigoItem() + TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
			}

			// Sem indicação no CST, a alíquota positiva define se é tributado
			boolean tributado = false;
			if (getCst().getTributado() != null && getCst().getTributado()) {
				tributado = true;
			} else if (getCst().getTributado() != null && !getCst().getTributado()) {
				tributado = false;
			} else if (getCst().getTributado() == null) {
				// With no flag on the CST, a rate of 1.65 makes the line taxed, while 0 leaves it
				// untaxed.
				if (getAliquota().compareTo(BigDecimal.ZERO) > 0) {
					tributado = true;
				}
			}

			if (tributado) {
				// Taxed lines need a linked contribution id; null and zero both count as missing.
				if (Util.longNullOuZero(getIdContribuicaoSocialApurada())) {
					organizaRegistros(new SpedException(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""),
							this.getClass(), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")
							+ getCodigoItem() + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
				}
			} else {
				// Untaxed lines need a no-contribution revenue id only when the rule asks for one.
				// The per-unit rate is passed when the percentage rate is null.
				if (ReceitaSemContribuicaoRN.getInstance()
						.isObrigatorio(getCst(),
								getAliquota() == null ? getAliquotaQuantidade() : getAliquota())
						&& Util.longNullOuZero(getIdReceitaSemContribuicao())) {
					organizaRegistros(new SpedException(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
							this.getClass(), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")
							+ getCodigoItem() + TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
				}
			}
		}

		// Returns the list collected by organizaRegistros, or null when no list exists.
		return excecoes != null ? excecoes : null;
	}

}
