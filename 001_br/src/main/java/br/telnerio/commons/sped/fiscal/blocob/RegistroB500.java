package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Representa o registro de apuração do ISS Sociedade Uniprofissional
 * 
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "B500", descricao = "APURAÇÃO DO ISS SOCIEDADE UNIPROFISSIONAL")
public class RegistroB500 extends RegistroSped implements RegistroBlocoB {

	private BigDecimal valorMensalReceitas;
	private String quantidadeProfissionais;
	private BigDecimal valorISSDevido;
	// Mapa de registros B510-UNIPROFISSIONAL - EMPREGADOS E SÓCIOS
	private Map<String, RegistroB510> registrosB510;

	/**
	 * Construtor
	 */
	public RegistroB500() {
		// Starts with an empty HashMap so getRegistrosB510 never returns null unless the setter is
		// given null. HashMap keeps no insertion order, and a repeated key replaces the earlier
		// B510.
		this.registrosB510 = new HashMap<String, RegistroB510>();
	}

	/**
	 * @return the registrosB510
	 */
	public Map<String, RegistroB510> getRegistrosB510() {
		// Returns the live map, not a copy, so changes the caller makes alter this record's B510
		// entries.
		return registrosB510;
	}

	/**
	 * @param registrosB510
	 *            the registrosB510 to set
	 */
	public void setRegistrosB510(Map<String, RegistroB510> registrosB510) {
		// Replaces the whole map, so entries held in the previous map no longer belong to this
		// record.
		this.registrosB510 = registrosB510;
	}

	/**
	 * @return the valorMensalReceitas
	 */
	public BigDecimal getValorMensalReceitas() {
		return valorMensalReceitas;
	}

	/**
	 * @param valorMensalReceitas
	 *            the valorMensalReceitas to set
	 */
	public void setValorMensalReceitas(BigDecimal valorMensalReceitas) {
		this.valorMensalReceitas = valorMensalReceitas;
	}

	/**
	 * @return the quantidadeProfissionais
	 */
	public String getQuantidadeProfissionais() {
		return quantidadeProfissionais;
	}

	/**
	 * @param quantidadeProfissionais
	 *            the quantidadeProfissionais to set
	 */
	public void setQuantidadeProfissionais(String quantidadeProfissionais) {
		this.quantidadeProfissionais = quantidadeProfissionais;
	}

	/**
	 * @return the valorISSDevido
	 */
	public BigDecimal getValorISSDevido() {
		return valorISSDevido;
	}

	/**
	 * @param valorISSDevido
	 *            the valorISSDevido to set
	 */
	public void setValorISSDevido(BigDecimal valorISSDevido) {
		this.valorISSDevido = valorISSDevido;
	}

	@Override
	public String getLayout() {
		RegistroB500 reg = this;
		StringBuilder builder = new StringBuilder();

		// Only the three B500 fields are written. The B510 entries in the map are not part of this
		// line.
		reg.appendString(builder, reg.getRegistro());
		reg.appendNumero(builder, reg.getValorMensalReceitas());
		reg.appendString(builder, reg.getQuantidadeProfissionais());
		reg.appendNumero(builder, reg.getValorISSDevido());
		reg.appendFim(builder);

		return builder.toString();
	}

}
