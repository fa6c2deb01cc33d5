/*
 * Models one partial totalizer of a Z reduction and holds the per-item summaries (C425) that
 * belong to it, keyed by Long. getLayout writes the totalizer code, the accumulated value and the
 * totalizer number in field order, then one blank column.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Registro C420:
 * 
 * Registros totalizadores parciais da redução Z (Cod. 02 e 2D)
 */
@RegistroSpedFiscalAnotacao(registro = "C420", descricao = "Registros totalizadores parciais da redução Z (Cod. 02 e 2D)")
public class RegistroC420 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = -3022487396408025149L;

	/*
	 * campo 02
	 */
	private String codigoTotalizador;

	/*
	 * campo 03
	 */
	private BigDecimal valorAcumulado;

	/*
	 * campo 04
	 */
	private String numeroTotalizador;

	/**
	 * addItem with an existing key replaces the earlier summary, and getItem returns null for an
	 * unknown key. None of these summaries appear in this record's own line.
	 */
	private Map<Long, RegistroC425> resumoItens = new HashMap<Long, RegistroC425>();

	public String getCodigoTotalizador() {
		return codigoTotalizador;
	}

	public void setCodigoTotalizador(String codigoTotalizador) {
		this.codigoTotalizador = codigoTotalizador;
	}

	public BigDecimal getValorAcumulado() {
		return valorAcumulado;
	}

	public void setValorAcumulado(BigDecimal valorAcumulado) {
		this.valorAcumulado = valorAcumulado;
	}

	public String getNumeroTotalizador() {
		return numeroTotalizador;
	}

	public void setNumeroTotalizador(String numeroTotalizador) {
		this.numeroTotalizador = numeroTotalizador;
	}

	public Map<Long, RegistroC425> getResumoItens() {
		return resumoItens;
	}

	public void addItem(Long chave, RegistroC425 item) {
		this.getResumoItens().put(chave, item);
	}

	public RegistroC425 getItem(Long chave) {
		return this.getResumoItens().get(chave);
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getCodigoTotalizador());
		// The accumulated value is written with 2 decimal places; a caller that never sets it
		// passes null to appendNumero.
		appendNumero(sb, getValorAcumulado(), 2);
		appendString(sb, getNumeroTotalizador());
		// Always emits an empty fifth column, whatever the record holds.
		appendString(sb, "");	
		appendFim(sb);
		return sb.toString();
	}

}
