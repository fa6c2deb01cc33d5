package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

/**
 * Registro M510.
 * 
 * Pacote: br.telnerio.commons.sped.contribuicoes.blocom.
 * Tipo: RegistroM510.java.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "M510", descricao = "AJUSTES DO CRÉDITO DE COFINS APURADO")
public class RegistroM510 extends RegistroSped implements RegistroBlocoMPisCofins {
	
	/**
	 * The adjustment value accumulates from ZERO. The other fields stay null until set, and the
	 * M515 map is created on first access.
	 */
	private TipoAjuste tipoAjuste;
	
	private BigDecimal valorAjuste;
	
	private CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito;
	
	private String numeroProcesso;
	
	private String descricaoAjuste;
	
	private LocalDate data;
	
	/**
	 * Stays null until getRegistrosM515 is first called. There is no setter, so that getter is the
	 * only way children are added.
	 */
	private HashMap<String, RegistroM515> registrosM515;
	
	/**
	 * Not written by getLayout. It is carried on the object only.
	 */
	private String codigoTipoCredito;
	
	/**
	 * Construtor.
	 */
	public RegistroM510(){
		super();
		// Only valorAjuste needs a starting value, because somaValorAjuste calls add on it. The
		// enums, texts and date may remain null.
		this.valorAjuste = BigDecimal.ZERO;
	}
	
	/**
	 * Metodo responsável por: Recuperar tipo de ajuste.
	 * 
	 * @return - TipoAjuste
	 */
	public TipoAjuste getTipoAjuste() {
		return tipoAjuste;
	}

	/**
	 * Metodo responsável por: Definir tipo de ajuste.
	 * 
	 * @param tipoAjuste
	 */
	public void setTipoAjuste(TipoAjuste tipoAjuste) {
		this.tipoAjuste = tipoAjuste;
	}
	
	/**
	 * Metodo responsável por: Recuperar valor do ajuste.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorAjuste() {
		return valorAjuste;
	}

	/**
	 * Metodo responsável por: Somar Valor do ajuste.
	 * 
	 * @param valorAjuste
	 */
	public void somaValorAjuste(BigDecimal valorAjuste) {
		// Accumulates instead of replacing, so two adjustments of 10.00 and 5.00 give 15.00. A
		// null argument throws from BigDecimal.add.
		this.valorAjuste = this.valorAjuste.add(valorAjuste);
	}

	/**
	 * Metodo responsável por: Recuperar ajuste da Contribuicao do Credito.
	 * 
	 * @return - CodigoAjusteContribuicaoCredito
	 */
	public CodigoAjusteContribuicaoCredito getAjusteContribuicaoCredito() {
		return ajusteContribuicaoCredito;
	}

	/**
	 * Metodo responsável por: Definir ajuste de Contribuicao do Credito.
	 * 
	 * @param ajusteContribuicaoCredito
	 */
	public void setAjusteContribuicaoCredito(
			CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito) {
		this.ajusteContribuicaoCredito = ajusteContribuicaoCredito;
	}

	/**
	 * Metodo responsável por: Recuperar Numero do processo.
	 * 
	 * @return - String
	 */
	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	/**
	 * Metodo responsável por: Definir Numero do processo.
	 * 
	 * @param numeroProcesso
	 */
	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	/**
	 * Metodo responsável por: Recuperar descricao do ajuste.
	 * 
	 * @return - String
	 */
	public String getDescricaoAjuste() {
		return descricaoAjuste;
	}

	/**
	 * Metodo responsável por: Definir descrição do ajuste.
	 * 
	 * @param descricaoAjuste
	 */
	public void setDescricaoAjuste(String descricaoAjuste) {
		this.descricaoAjuste = descricaoAjuste;
	}

	/**
	 * Metodo responsável por: Recuperar data do ajuste.
	 * 
	 * @return - LocalDate
	 */
	public LocalDate getData() {
		return data;
	}

	/**
	 * Metodo responsável por: Definir data do ajuste.
	 * 
	 * @param data
	 */
	public void setData(LocalDate data) {
		this.data = data;
	}
	
	/**
	 * Metodo responsável por: Registro M515 do bloco M da SPED Contribuicoes.
	 * 
	 * @return Map - Registro M515
	 */
	public HashMap<String, RegistroM515> getRegistrosM515() {
		// Created lazily, and the same instance is returned on every later call. Callers fill in
		// the M515 children by putting entries into the returned map.
		if (registrosM515 == null)
			registrosM515 = new HashMap<String, RegistroM515>();
		return registrosM515;
	}
	
	public void setCodigoTipoCredito(String codigoTipoCredito) {
		this.codigoTipoCredito = codigoTipoCredito;
	}

	public String getCodigoTipoCredito() {
		return codigoTipoCredito;
	}
	
	/**
	 * Metodo responsável por: Gerar layout do registro M510.
	 * 
	 * @return String - Layout
	 */
	@Override
	public String getLayout(){
		appendString(getSb(), getRegistro());//M510
		// Null adjustment type and null adjustment code are both written as empty fields. The
		// field order here is the record layout.
		appendString(getSb(), getTipoAjuste() != null ? getTipoAjuste().getId() : "");
		appendNumero(getSb(), getValorAjuste(), 2);
		appendString(getSb(), getAjusteContribuicaoCredito() != null ? getAjusteContribuicaoCredito().getId() : "");
		appendString(getSb(), getNumeroProcesso());
		appendString(getSb(), getDescricaoAjuste());
		appendData(getSb(), getData());
		appendFim(getSb());
		
		return getSb().toString();
	}
}
