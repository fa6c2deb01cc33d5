/*
 * Holds one revenue nature code with its COFINS revenue amount, account and complement, and
 * renders them as one line. RegistroM800 sums the amounts of these records. The amount can be set
 * outright or built up with somaValorReceita.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M810", descricao = "DETALHAMENTO DAS RECEITAS ISENTAS, NÃO ALCANÇADAS PELA INCIDÊNCIA DA CONTRIBUIÇÃO, SUJEITAS A ALÍQUOTA ZERO OU DE VENDAS COM SUSPENSÃO – COFINS")
public class RegistroM810 extends RegistroSped implements RegistroBlocoMPisCofins {
	public static final long serialVersionUID = 5918124701043922372L;
	/**
	 * The defaults of an empty string and ZERO let a new record be rendered, or have amounts
	 * added, without setting these fields first.
	 */
	private String naurezaReceita = "";
	private BigDecimal valorReceita = BigDecimal.ZERO;
	private String codigoConta;
	private String descricaoComplementar; //4
	
	public String getNaurezaReceita() {
		return naurezaReceita;
	}

	public void setNaurezaReceita(String naurezaReceita) {
		this.naurezaReceita = naurezaReceita;
	}

	public BigDecimal getValorReceita() {
		return valorReceita;
	}

	public void setValorReceita(BigDecimal valorReceita) {
		this.valorReceita = valorReceita;
	}
	
	/**
	 * BigDecimal is immutable, so the field is replaced by the sum; for example, 10.00 plus 2.5
	 * gives 12.50. A null argument, or a call after setValorReceita(null), throws a
	 * NullPointerException.
	 */
	public void somaValorReceita(BigDecimal valor){
		this.valorReceita = valorReceita.add(valor);
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
        appendString(getSb(), getNaurezaReceita()); 
        appendNumero(getSb(), getValorReceita(), 2);
        appendString(getSb(), getCodigoConta());
        appendString(getSb(), getDescricaoComplementar());
        appendFim(getSb());
        return getSb().toString();
	}

}
