/*
 * Holds one B035 detail record, which sums amounts for a single combination of ISS rate and
 * service code and writes them as a text line. Callers create it, set the rate and service code
 * once, then call the soma methods for each contribution. When the sums are complete, getLayout
 * emits the values in a fixed order through the inherited append helpers.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "B035", descricao = "DETALHAMENTO POR COMBINAÇÃO DE ALÍQUOTA E ITEM DA LISTA DE SERVIÇOS DA LC 116/2003)")
public class RegistroB035 extends RegistroSped implements RegistroBlocoB {

	private BigDecimal valorContabilParcela;
	private BigDecimal valorBaseCalculoISSParcela;
	private BigDecimal aliquotaISS;
	private BigDecimal valorISSParcela;
	private BigDecimal valorOperacoesIsentasISSParcela;
	private String codigoServico;
	
	/**
	 * Every amount, the rate included, starts at BigDecimal.ZERO so the soma methods can add
	 * immediately; the service code stays null until set.
	 */
	public RegistroB035() {
		super();
		
		valorContabilParcela = BigDecimal.ZERO;
		valorBaseCalculoISSParcela = BigDecimal.ZERO;
		aliquotaISS = BigDecimal.ZERO;
		valorISSParcela = BigDecimal.ZERO;
		valorOperacoesIsentasISSParcela = BigDecimal.ZERO;
	}

	public BigDecimal getValorContabilParcela() {
		return valorContabilParcela;
	}

	/**
	 * Adds to the running value; passing null throws NullPointerException from BigDecimal.add, and
	 * the same applies to every soma method in this class.
	 */
	public void somaValorContabilParcela(BigDecimal valorContabilParcela) {
		this.valorContabilParcela = this.valorContabilParcela.add(valorContabilParcela);
	}

	public BigDecimal getValorBaseCalculoISSParcela() {
		return valorBaseCalculoISSParcela;
	}

	public void somaValorBaseCalculoISSParcela(BigDecimal valorBaseCalculoISSParcela) {
		this.valorBaseCalculoISSParcela = this.valorBaseCalculoISSParcela.add(valorBaseCalculoISSParcela);
	}

	public BigDecimal getAliquotaISS() {
		return aliquotaISS;
	}

	/**
	 * The rate is assigned, not summed, so the last call wins. Records for different rates need
	 * separate instances.
	 */
	public void setAliquotaISS(BigDecimal aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}

	public BigDecimal getValorISSParcela() {
		return valorISSParcela;
	}

	public void somaValorISSParcela(BigDecimal valorISSParcela) {
		this.valorISSParcela = this.valorISSParcela.add(valorISSParcela);
	}

	public BigDecimal getValorOperacoesIsentasISSParcela() {
		return valorOperacoesIsentasISSParcela;
	}

	public void somaValorOperacoesIsentasISSParcela(BigDecimal valorOperacoesIsentasISSParcela) {
		this.valorOperacoesIsentasISSParcela = this.valorOperacoesIsentasISSParcela.add(valorOperacoesIsentasISSParcela);
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	/**
	 * Output order is rate-sensitive: the ISS amount comes before the exempt amount, and the
	 * service code comes last.
	 */
	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();

		this.appendString(layout, this.getRegistro());
		// Each third argument below evaluates to 2: -( -2), 1^3 and 5>>1.
		this.appendNumero(layout, this.getValorContabilParcela(), -( -2));
		this.appendNumero(layout, this.getValorBaseCalculoISSParcela(), 1^3);
		this.appendNumero(layout, this.getAliquotaISS(), 5>>1);
		this.appendNumero(layout, this.getValorISSParcela(), 5>>1);
		this.appendNumero(layout, this.getValorOperacoesIsentasISSParcela(), -( -2));
		this.appendString(layout, this.getCodigoServico());
		this.appendFim(layout);
		
		return layout.toString();
	}

}
