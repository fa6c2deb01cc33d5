/*
 * Builds the invoice record from an issuer type, a title type, a title number and a list of
 * installment records, and derives the installment count and total from that list. addParcela
 * keeps the running total and the list in step, and getLayout reads both when it writes the line.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoTitulo;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registro C140 - Fatura (Código 01)
 */
@RegistroSpedFiscalAnotacao(registro = "C140", descricao = "Fatura (Código 01)")
public class RegistroC140 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 2976557910018205400L;
	
	private TipoEmitente tipoEmitente;
	
	private TipoTitulo tipoTitulo;
	
	private String identificadorTitulo;
	
	private BigDecimal valorTotalTitulos;

	private List<RegistroC141> parcelas;
	
	/**
	 * Starting with a zero total and an empty list lets the first addParcela add to a non-null
	 * total. A record with no installments writes a count of 0 and a total of 0.
	 */
	public RegistroC140() {
		this.valorTotalTitulos = BigDecimal.ZERO;
		this.parcelas = new ArrayList<>();
	}


	public String getIdentificadorTitulo() {
		return identificadorTitulo;
	}

	public void setIdentificadorTitulo(String identificadorTitulo) {
		this.identificadorTitulo = identificadorTitulo;
	}

	public TipoEmitente getTipoEmitente() {
		return tipoEmitente;
	}
	public void setTipoEmitente(TipoEmitente tipoEmitente) {
		this.tipoEmitente = tipoEmitente;
	}
	
	public TipoTitulo getTipoTitulo() {
		return tipoTitulo;
	}
	public void setTipoTitulo(TipoTitulo tipoTitulo) {
		this.tipoTitulo = tipoTitulo;
	}
	public BigDecimal getValorTotalTitulos() {
		return valorTotalTitulos;
	}
	
	/**
	 * BigDecimal.add throws NullPointerException on a null argument, so every value added here
	 * must be set.
	 */
	public void somaValorTotalTitulos(BigDecimal valor) {
		this.valorTotalTitulos = valorTotalTitulos.add(valor);
	}

	/**
	 * Returns the live list: items added through it directly are counted in QTD_PARC but are not
	 * summed into VL_TIT.
	 */
	public List<RegistroC141> getParcelas() {
		return parcelas;
	}

	public void addParcela(RegistroC141 novaParcela) {
		// Sums before adding. For example, installments of 100.00 and 50.50 leave a total of
		// 150.50 and a list of two, written as QTD_PARC 2 and VL_TIT 150.50.
		somaValorTotalTitulos(novaParcela.getValorParcela());
		getParcelas().add(novaParcela);
	}
	
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); //1 - REG
		// Issuer type and title type must both be set before this runs, because their getId() is
		// called without a null check.
		appendString(sb, getTipoEmitente().getId()); //2 - COD_EMIT
		appendString(sb, getTipoTitulo().getId()); //3 - TIPO_TITULO
		// The description field is always written empty.
		appendString(sb, ""); //4 - DESC_TITULO
		appendString(sb, getIdentificadorTitulo()); //5 - NUM_TITULO
		appendString(sb, getParcelas().size()); //6 - QTD_PARC
		appendNumero(sb, getValorTotalTitulos(), 2); //7 - VL_TIT
		appendFim(sb);
		return sb.toString();
	}

}
