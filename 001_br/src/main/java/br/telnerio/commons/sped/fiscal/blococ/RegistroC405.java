/*
 * Models one Z reduction of a fiscal printer and is the parent of its daily PIS/COFINS total,
 * partial totalizers, coupons and tax summaries, each kept in a map keyed by the caller.
 * C400.addReducaoZ sets the ecf back-link, and addCupomFiscal sets the same kind of link on each
 * coupon, so a coupon can reach its reduction and, through it, the equipment. getLayout writes
 * only this record's own line; child records are not serialised here.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Registro C405:
 * 
 * Redução Z (Código 02 e 2D)
 */
@RegistroSpedFiscalAnotacao(registro = "C405", descricao = "Redução Z (Código 02 e 2D)")
public class RegistroC405 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 4199448539584184535L;
	
	/**
	 * Not written by getLayout; the link to the equipment is held in ecf.
	 */
	private Integer numeroECF;

	private LocalDate dataMovimento;

	private Integer cro;
	
	private Integer crz;
	
	private Integer ultimoCOO;

	private BigDecimal grandeTotalFinal;
	
	private BigDecimal valorVendaBruta; 
	
	private RegistroC400 ecf;
	
	/**
	 * Created eagerly and has no setter, so every reduction owns exactly one C410, which callers
	 * add amounts to through the getter.
	 */
	private RegistroC410 totalizacaoPisCofins = new RegistroC410();
	
	/**
	 * setMapValidacaoReducaoZ replaces the whole map, so callers still holding the earlier map no
	 * longer see what this record stores.
	 */
	private HashMap<String, BigDecimal> mapValidacaoReducaoZ = new HashMap<>();
	
	private Map<String, RegistroC420> totalizadoresParcial = new HashMap<String, RegistroC420>();
	
	/**
	 * Coupons are keyed by Long, and a repeated key replaces the stored coupon.
	 */
	private Map<Long,RegistroC460> cuponsFiscais = new HashMap<Long, RegistroC460>();
	
	private Map<String,RegistroC490> tributacoes = new HashMap<String, RegistroC490>();
	
	public Integer getNumeroECF() {
		return numeroECF;
	}

	public void setNumeroECF(Integer numeroECF) {
		this.numeroECF = numeroECF;
	}

	/**
	 * @return cro, ou 1 quando não informado ou zero
	 */
	public Integer getCro() {
		if(cro == null || cro == 0) {
			return 1;
		}else {
			return cro;
		}
	}

	public void setCro(Integer cro) {
		this.cro = cro;
	}
	
	/**
	 * Same default as getCro: null or 0 gives 1, so setCrz(0) makes the layout print 1, while
	 * setCrz(7) prints 7.
	 */
	public Integer getCrz() {
		if(crz == null || crz == 0) {
			return 1;
		}else {
			return crz;
		}
	}

	public void setCrz(Integer crz) {
		this.crz = crz;
	}

	public LocalDate getDataMovimento() {
		return dataMovimento;
	}

	public void setDataMovimento(LocalDate dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	public BigDecimal getGrandeTotalFinal() {
		return grandeTotalFinal;
	}

	public void setGrandeTotalFinal(BigDecimal grandeTotalFinal) {
		this.grandeTotalFinal = grandeTotalFinal;
	}
		
	public Integer getUltimoCOO() {
		return ultimoCOO;
	}

	public void setUltimoCOO(Integer ultimoCOO) {
		this.ultimoCOO = ultimoCOO;
	}
	
	public BigDecimal getValorVendaBruta() {
		return valorVendaBruta;
	}

	public void setValorVendaBruta(BigDecimal valorVendaBruta) {
		this.valorVendaBruta = valorVendaBruta;
	}

	public Map<String, RegistroC420> getTotalizadoresParcial() {
		return totalizadoresParcial;
	}
	
	public RegistroC420 getTotalizador(String chave) {
		return this.getTotalizadoresParcial().get(chave);
	}
	
	/**
	 * Unlike addCupomFiscal, this does not link the totalizer back to the reduction.
	 */
	public void addTotalizadorParcial(String chave, RegistroC420 totalizador) {
		this.getTotalizadoresParcial().put(chave, totalizador);
	}
	
	public Map<Long, RegistroC460> getCuponsFiscais() {
		return cuponsFiscais;
	}
	
	public RegistroC460 getCupomFiscal(Long chave) {
		return this.getCuponsFiscais().get(chave);
	}
	
	/**
	 * Sets the coupon's back-link first, so the coupon already points here when it is stored.
	 */
	public void addCupomFiscal(Long chave, RegistroC460 cupomFiscal) {
		cupomFiscal.setReducaoZ(this);
		this.getCuponsFiscais().put(chave, cupomFiscal);
	}
	
	public Map<String, RegistroC490> getTributacoes() {
		return tributacoes;
	}
	
	public RegistroC490 getTributacao( String chave) {
		return this.getTributacoes().get(chave);
	}
	
	/**
	 * Stores the summary without a back-link and replaces any entry already under the same key.
	 */
	public void addTributacao( String chave, RegistroC490 registroC490 ) {
		this.getTributacoes().put(chave, registroC490);
	}

	public RegistroC410 getTotalizacaoPisCofins() {
		return totalizacaoPisCofins;
	}

	public RegistroC400 getEcf() {
		return ecf;
	}

	public void setEcf(RegistroC400 ecf) {
		this.ecf = ecf;
	}

	public HashMap<String, BigDecimal> getMapValidacaoReducaoZ() {
		return mapValidacaoReducaoZ;
	}

	public void setMapValidacaoReducaoZ(HashMap<String, BigDecimal> mapValidacaoReducaoZ) {
		this.mapValidacaoReducaoZ = mapValidacaoReducaoZ;
	}

	/**
	 * Uses getCro and getCrz rather than the raw fields, so unset counters print as 1 instead of
	 * empty. Both money fields use 2 decimal places.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendData(sb, getDataMovimento());
		appendString(sb, getCro());
		appendString(sb, getCrz());
		appendString(sb, getUltimoCOO());
		appendNumero(sb, getGrandeTotalFinal(), 2);	
		appendNumero(sb, getValorVendaBruta(), 2);	
		appendFim(sb);
		return sb.toString();
	}


}
