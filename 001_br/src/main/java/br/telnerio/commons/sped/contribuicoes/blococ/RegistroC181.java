/*
 * Holds one C181 record, the PIS/Pasep consolidation detail for sales. It carries the CST, CFOP,
 * amounts and rates inherited from RegistroDetalhamentoConsolidacao, plus the item code, the two
 * link ids and the tax value. getLayout writes the fields in a fixed order into the shared buffer
 * and calls getValorImposto along the way. getValorImposto either recomputes the tax from base and
 * rate or, for the per-unit CST, returns what somaValorImposto accumulated. validarRegistro checks
 * that the CST is consistent and that the required link is present, and passes each problem to
 * organizaRegistros.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.RegistroDetalhamentoConsolidacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C181", descricao = "Detalhamento da consolidação - Operações de Vendas Pis/Pasep")
public class RegistroC181 extends RegistroDetalhamentoConsolidacao implements RegistroBlocoCPisCofins {
	/**
	 * Required only when the CST is not treated as taxed and ReceitaSemContribuicaoRN marks it
	 * obligatory; null and zero both count as missing.
	 */
	private Long idReceitaSemContribuicao;
	/**
	 * Required whenever the record is treated as taxed; null and zero both count as missing, as
	 * judged by Util.longNullOuZero.
	 */
	private Long idContribuicaoSocialApurada;
	
	private String codigoItem;
	private String codigoContribuicaoPrevidenciaria;
	private BigDecimal aliquotaContribuicaoPrevidenciaria;
	/**
	 * Starts at zero so that somaValorImposto can add parcels without a null check; for CSTs other
	 * than per-unit it is overwritten on each read of getValorImposto.
	 */
	private BigDecimal valorImposto = BigDecimal.ZERO;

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

	public String getCodigoItem() 
	{
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) 
	{
		this.codigoItem = codigoItem;
	}

	/**
	 * Calcula o imposto sobre a base de cálculo pela alíquota, exceto
	 * para CST de alíquota por unidade, que mantém o valor acumulado.
	 */
	public BigDecimal getValorImposto() 
	{
		// The CST must already be set, since equals is called on it. The per-unit CST keeps the
		// sum built by somaValorImposto, while any other CST replaces it with a fresh figure from
		// base and rate to 2 places, so parcels added earlier are lost.
		if(!this.getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE))
			valorImposto = Util.valorDesconto(this.getValorBase(), this.getValorAliquota(), 2);
		
		return valorImposto;
	}
	
	/**
	 * Accumulates per-unit tax parcels, for example 0 + 1.50 + 2.25 gives 3.75; the total shows
	 * through getValorImposto only for the per-unit CST.
	 */
	public void somaValorImposto(BigDecimal valorParcela)
	{
		this.valorImposto = this.valorImposto.add(valorParcela);
	}

	public String getCodigoContribuicaoPrevidenciaria() 
	{
		return codigoContribuicaoPrevidenciaria;
	}

	public void setCodigoContribuicaoPrevidenciaria(String codigoContribuicaoPrevidenciaria) {
		this.codigoContribuicaoPrevidenciaria = codigoContribuicaoPrevidenciaria;
	}

	public BigDecimal getAliquotaContribuicaoPrevidenciaria() 
	{
		return aliquotaContribuicaoPrevidenciaria;
	}

	public void setAliquotaContribuicaoPrevidenciaria(
			BigDecimal aliquotaContribuicaoPrevidenciaria) {
		this.aliquotaContribuicaoPrevidenciaria = aliquotaContribuicaoPrevidenciaria;
	}
	
	@Override
	public String getLayout() {
		// Fields go into the inherited buffer in this order: register, CST id or empty text, CFOP,
		// item value, discount, base, rate, quantity, per-unit rate, tax and account; only the
		// item value uses appendNumero, the rest use appendNumeroEmBranco.
		appendString(this.getSb(), this.getRegistro());
		appendString(this.getSb(), this.getCst() != null ? this.getCst().getId() : "");
		appendString(this.getSb(), this.getCfop());
		appendNumero(this.getSb(), this.getValorItem(), 2);
		appendNumeroEmBranco(this.getSb(), this.getValorDesconto(), 2);
		appendNumeroEmBranco(this.getSb(), this.getValorBase(), 2);
		appendNumeroEmBranco(this.getSb(), this.getValorAliquota(), 2);
		appendNumeroEmBranco(this.getSb(), this.getQuantidade(), 2);
		appendNumeroEmBranco(this.getSb(), this.getAliquotaQuantidade(), 2);
		appendNumeroEmBranco(this.getSb(), this.getValorImposto(), 2);
		appendString(this.getSb(), this.getCodigoConta());
		
		appendFim(this.getSb());

		return this.getSb().toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		
		// A missing CST records one exception and skips every other check, since all of them read
		// the CST.
		if(this.getCst() == null)
			organizaRegistros(new SpedException(Remessa.IiIIiiiiiiIiiI(""), this.getClass(), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + this.getCodigoItem() + Remessa.IiIIiiiiiiIiiI("")));
		else
		{
			// verifica se o cst é de saída
			if(!this.getCst().getSaida())
	    	{
				// gera exception pois o cst não é de operação de receita
	    		organizaRegistros(new SpedException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), this.getClass(), Remessa.IiIIiiiiiiIiiI("") + this.getCodigoItem() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
	    	}
				
			// Because of short-circuiting, getValorImposto is only evaluated for taxed CSTs; a
			// zero tax is reported when the CST is per-unit or the rate is zero, while a zero tax
			// with a positive rate passes.
			if( this.getCst().getTributado() != null && this.getCst().getTributado() && this.getValorImposto().compareTo(BigDecimal.ZERO) == 0)
			{
				// verifica se tributado porém sem o valor de aliquota 
				if(this.getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) || this.getValorAliquota().compareTo(BigDecimal.ZERO) == 0)
					organizaRegistros(new SpedException(Remessa.IiIIiiiiiiIiiI(""), this.getClass(), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + this.getCodigoItem() + Remessa.IiIIiiiiiiIiiI("")));
			}
			// cst nao tributado nao pode ter aliquota maior que zero
			else if(this.getCst().getTributado() != null && !this.getCst().getTributado() && this.getValorAliquota().compareTo(BigDecimal.ZERO) > 0)
	    	{
	    		organizaRegistros(new SpedException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), this.getClass(), Remessa.IiIIiiiiiiIiiI("") + this.getCodigoItem() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
	    	}
			
			// Decides which link is required: a taxed CST needs the contribution link, an untaxed
			// one goes to the revenue-without-contribution rule; when the CST gives no taxed flag
			// the rate decides, so 1.65 counts as taxed and 0 does not.
			boolean verificaSeTributado = false;
			
			if(this.getCst().getTributado() != null && this.getCst().getTributado())
			{
				verificaSeTributado = true; // para o caso podepreencher a conta 
			}
			// se nao for tributado ele n deve preencher a conta 
			else if(this.getCst().getTributado() != null && !this.getCst().getTributado())
			{
				verificaSeTributado = false; // para o caso não deve preencher a conta 
			}
			// caso o cst nao informe se e tributado
			else if(this.getCst().getTributado() == null)
			{
				// aliquota maior que 0 e tratada como tributada
				if(this.getValorAliquota().compareTo(BigDecimal.ZERO) > 0)
					verificaSeTributado = true;
				else
					verificaSeTributado = false;
			}else
				verificaSeTributado = false; // para o caso n seja tributado 

			if(verificaSeTributado) //se tributado e sem conta apurada exception
			{
				if(Util.longNullOuZero(this.getIdContribuicaoSocialApurada()))
					organizaRegistros(new SpedException(Remessa.IiIIiiiiiiIiiI(""), this.getClass(), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + this.getCodigoItem() + Remessa.IiIIiiiiiiIiiI("")));
			}else //se nao for tributacao verificar receita s contribuicao, se cst pedir entao exception
			{
				// The rule receives the ad valorem rate, falling back to the per-unit rate when
				// that one is null.
				if(ReceitaSemContribuicaoRN.getInstance().isObrigatorio(this.getCst(), this.getValorAliquota() == null ? this.getAliquotaQuantidade() : this.getValorAliquota()))
				{
					if(Util.longNullOuZero(this.getIdReceitaSemContribuicao()))
						organizaRegistros(new SpedException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), this.getClass(), Remessa.IiIIiiiiiiIiiI("") + this.getCodigoItem() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
				}	
			}
		}
		
		// Returns the inherited excecoes list that organizaRegistros feeds during the checks
		// above.
		return excecoes;
	}
}
