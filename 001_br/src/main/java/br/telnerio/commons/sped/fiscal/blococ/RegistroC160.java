/*
 * Holds the transport data of a fiscal document and writes it as one record line: carrier code,
 * vehicle plate, volume count, gross weight, net weight and vehicle state, in that order. No check
 * is defined here, so each value is written as it was set.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

/**
 * Registro C160 - Volumes transportados
 */
@RegistroSpedFiscalAnotacao(registro="C160", descricao="Volumes transportados")
public class RegistroC160 extends RegistroSped implements RegistroBlocoC {
	
	public static final long serialVersionUID = -6295807560998931478L;
	
	/**
	 * Carrier code, written as COD_PART, the first field after the record code.
	 */
	private String codigoTransportadora;
	
	private String placaVeiculo;
	
	private BigDecimal quantidadeVolumes;
	
	private BigDecimal pesoBruto;
	
	private BigDecimal pesoLiquido;
	
	//TODO Avaliar melhor o campo
	private String estadoVeiculo;

	public String getCodigoTransportadora() {
		return codigoTransportadora;
	}

	public void setCodigoTransportadora(String codigoTransportadora) {
		this.codigoTransportadora = codigoTransportadora;
	}

	/**
	 * @return the estadoVeiculo
	 */
	public String getEstadoVeiculo() {
		return estadoVeiculo;
	}

	/**
	 * @param estadoVeiculo the estadoVeiculo to set
	 */
	public void setEstadoVeiculo(String estadoVeiculo) {
		this.estadoVeiculo = estadoVeiculo;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(BigDecimal pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(BigDecimal pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public BigDecimal getQuantidadeVolumes() {
		return quantidadeVolumes;
	}

	public void setQuantidadeVolumes(BigDecimal quantidadeVolumes) {
		this.quantidadeVolumes = quantidadeVolumes;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getCodigoTransportadora()); //1 - COD_PART
		appendString(sb, getPlacaVeiculo()); //2 - PLACA
		// The volume count has no decimal places, while both weights keep two.
		appendNumero(sb, getQuantidadeVolumes(),0); //3 - QTD_VOL
		appendNumero(sb, getPesoBruto(),2); //4 - PESO_BRT
		appendNumero(sb, getPesoLiquido(),2); //5 - PESO_LIQ
		// Vehicle state is written as a final field after PESO_LIQ, so it ends the line just
		// before appendFim.
		appendString(sb, getEstadoVeiculo());
		appendFim(sb);
		return sb.toString();
	}
}
