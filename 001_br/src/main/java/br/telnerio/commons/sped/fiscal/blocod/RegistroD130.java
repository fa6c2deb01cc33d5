/*
 * Holds the D130 complement for road-cargo and simplified electronic transport documents and
 * writes it through getLayout. All fields are plain properties, with no validation or derived
 * values. RegistroD100 keeps these objects in its listaD130, and each one produces its own line.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoFreteRedespacho;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.math.BigDecimal;

/**
 * Registro D130: COMPLEMENTO DO CONHECIMENTO RODOVIÁRIO DE CARGAS(Código 08), DO CONHECIMENTO RODOVIÁRIO DE CARGAS
 * AVULSO (Código 8B) E DO CONHECIMENTO DE TRANSPORTE ELETRÔNICO SIMPLIFICADO (Código 57).
 * 
 */

@RegistroSpedFiscalAnotacao(	registro = "D130",
								descricao = "COMPLEMENTO DO CONHECIMENTO RODOVIÁRIO DE CARGAS(CÓDIGO 08), DO CONHECIMENTO RODOVIÁRIO DE CARGAS AVULSO (CÓDIGO 8B) E DO CONHECIMENTO DE TRANSPORTE ELETRÔNICO SIMPLIFICADO (CÓDIGO 57)")
public class RegistroD130 extends RegistroSped implements RegistroBlocoD {

	/**
	 * Both participant codes are written as they are, as cod_part_consg and cod_part_red. A null
	 * value is passed straight to appendString.
	 */
	private String codigoParticipanteConsignatario;
	private String codigoParticipanteRedespachado;
	/**
	 * Must be set before getLayout is called, because getLayout reads getId() from it without a
	 * null check.
	 */
	private TipoFreteRedespacho tipoFrete;
	/**
	 * Municipality codes stay as Long and go to appendString without any formatting.
	 */
	private Long codigoMunicipioOrigem;
	private Long codigoMunicipioDestino;
	/**
	 * The plate is written early as veic_id, while its state, ufPlaca, is the very last field of
	 * the line.
	 */
	private String placaVeiculo;
	private BigDecimal valorLiquido; // valor liquido
	private BigDecimal valorAdicional; // valor adicional ao frete
	private BigDecimal valorDespacho; // valor do despacho e/ou transferência 
	private BigDecimal valorPedagio; // valor de pedágio 
	private BigDecimal valorOutros; // valor de outras despesas (ex.: tarifas e taxas)
	/**
	 * Set separately from the component values above. Nothing here checks that it equals their
	 * sum.
	 */
	private BigDecimal valorTotalFrete; // valor total de Frete
	private String ufPlaca;

	public String getCodigoParticipanteConsignatario() {
		return codigoParticipanteConsignatario;
	}

	public void setCodigoParticipanteConsignatario(String codigoParticipanteConsignatario) {
		this.codigoParticipanteConsignatario = codigoParticipanteConsignatario;
	}

	public String getCodigoParticipanteRedespachado() {
		return codigoParticipanteRedespachado;
	}

	public void setCodigoParticipanteRedespachado(String codigoParticipanteRedespachado) {
		this.codigoParticipanteRedespachado = codigoParticipanteRedespachado;
	}

	public TipoFreteRedespacho getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFreteRedespacho tipoFrete) {
		this.tipoFrete = tipoFrete;
	}

	public Long getCodigoMunicipioOrigem() {
		return codigoMunicipioOrigem;
	}

	public void setCodigoMunicipioOrigem(Long codigoMunicipioOrigem) {
		this.codigoMunicipioOrigem = codigoMunicipioOrigem;
	}

	public Long getCodigoMunicipioDestino() {
		return codigoMunicipioDestino;
	}

	public void setCodigoMunicipioDestino(Long codigoMunicipioDestino) {
		this.codigoMunicipioDestino = codigoMunicipioDestino;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public BigDecimal getValorAdicional() {
		return valorAdicional;
	}

	public void setValorAdicional(BigDecimal valorAdicional) {
		this.valorAdicional = valorAdicional;
	}

	public BigDecimal getValorDespacho() {
		return valorDespacho;
	}

	public void setValorDespacho(BigDecimal valorDespacho) {
		this.valorDespacho = valorDespacho;
	}

	public BigDecimal getValorPedagio() {
		return valorPedagio;
	}

	public void setValorPedagio(BigDecimal valorPedagio) {
		this.valorPedagio = valorPedagio;
	}

	public BigDecimal getValorOutros() {
		return valorOutros;
	}

	public void setValorOutros(BigDecimal valorOutros) {
		this.valorOutros = valorOutros;
	}

	public BigDecimal getValorTotalFrete() {
		return valorTotalFrete;
	}

	public void setValorTotalFrete(BigDecimal valorTotalFrete) {
		this.valorTotalFrete = valorTotalFrete;
	}

	public String getUfPlaca() {
		return ufPlaca;
	}

	public void setUfPlaca(String ufPlaca) {
		this.ufPlaca = ufPlaca;
	}

	/**
	 * Writes the record code and then 13 fields in fixed order: two participant codes, the freight
	 * indicator id, two municipality codes, the plate, six money values and the plate state.
	 * Reordering these calls shifts every later column.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getCodigoParticipanteConsignatario()); // cod_part_consg
		appendString(sb, getCodigoParticipanteRedespachado()); // cod_part_red
		appendString(sb, getTipoFrete().getId()); // ind_frt_red
		appendString(sb, getCodigoMunicipioOrigem()); // cod_mun_orig
		appendString(sb, getCodigoMunicipioDestino()); // cod_mun_dest
		appendString(sb, getPlacaVeiculo()); // veic_id
		// All six money fields use appendNumero with 2 decimals. Their layout names in the
		// trailing comments differ from the Java property names; for example, valorAdicional is
		// written as val_sec_cat.
		appendNumero(sb, getValorLiquido(), 2); // val_liq_frt
		appendNumero(sb, getValorAdicional(), 2); // val_sec_cat
		appendNumero(sb, getValorDespacho(), 2); // val_desp
		appendNumero(sb, getValorPedagio(), 2); // val_pedg
		appendNumero(sb, getValorOutros(), 2); // val_out
		appendNumero(sb, getValorTotalFrete(), 2); // val_frt
		appendString(sb, getUfPlaca()); // uf_id
		appendFim(sb);
		return sb.toString();
	}
}
