/*
 * Holds four boolean flags, either all false from the no-argument constructor or loaded for a
 * given Filial from PropriedadeRN. After construction any flag can be overridden through its
 * setter. The object keeps no link back to the Filial or to the properties it read.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;

public class ConfiguracaoLimiteCredito {

	/**
	 * Package-private, so other classes in this package can read or change the flags without going
	 * through the accessors.
	 */
	boolean consideraOrdensServico;
	boolean consideraPedidos;
	boolean consideraOrcamentos;
	boolean consideraVendasAVista;

	/**
	 * Leaves every flag at the Java default of false.
	 */
	public ConfiguracaoLimiteCredito() {

	}

	// Reads each flag from the branch's system properties by property code
	public ConfiguracaoLimiteCredito(Filial filial) {
		// Each flag comes from its own lookup, so the four are independent values rather than one
		// combined setting.
		consideraOrdensServico =
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 776);
		consideraPedidos =
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 479);
		consideraOrcamentos =
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 501);
		consideraVendasAVista =
				PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 711);
	}

	public boolean isConsideraOrdensServico() {
		return consideraOrdensServico;
	}

	public boolean isConsideraPedidos() {
		return consideraPedidos;
	}

	public boolean isConsideraOrcamentos() {
		return consideraOrcamentos;
	}

	public boolean isConsideraVendasAVista() {
		return consideraVendasAVista;
	}

	public void setConsideraOrdensServico(boolean consideraOrdensServico) {
		this.consideraOrdensServico = consideraOrdensServico;
	}

	public void setConsideraVendasAVista(boolean consideraVendasAVista) {
		this.consideraVendasAVista = consideraVendasAVista;
	}

	public void setConsideraOrcamentos(boolean consideraOrcamentos) {
		this.consideraOrcamentos = consideraOrcamentos;
	}

	public void setConsideraPedidos(boolean consideraPedidos) {
		this.consideraPedidos = consideraPedidos;
	}
}
