/*
 * Holds one totalizer line linked to its reduction record through idReducaoz. It carries the ECF
 * serial, model and brand, an owner number, a letter field, the crz counter, a totalizer code and
 * index, an accumulated value, a replication counter and two hash strings. All members are plain
 * getters and setters except two. getValorAcumulado never returns null, and getCodigo defers to
 * AbstractPojo while hiding the code from Jackson.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Totalizador Reducao Z
 *
 */
 
public class TotalizadorReducaoZ extends AbstractPojo {
    
    public static final long serialVersionUID = -1058582659535844150L;
    
    private Long id;
    private Long idReducaoz;
    private LocalDate data;
    private String numeroSerie;
    private String ecfModelo;
    private String ecfMarca;
    private int proprietario;
    private String letraIndicativaMf;
    private int crz;
    private String codigoTotalizador;
    private String indice;
    private BigDecimal valorAcumulado;
    private int replicacao;
    private String hash;
    private String hash2;
    		
    @Override     
    @JsonIgnore
    public Object getCodigo() {
    	return super.getCodigo();
    }
    
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdReducaoz() {
		return idReducaoz;
	}

	public void setIdReducaoz(Long idReducaoz) {
		this.idReducaoz = idReducaoz;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getEcfModelo() {
		return ecfModelo;
	}

	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}

	public int getProprietario() {
		return proprietario;
	}

	public void setProprietario(int proprietario) {
		this.proprietario = proprietario;
	}

	public String getLetraIndicativaMf() {
		return letraIndicativaMf;
	}

	public void setLetraIndicativaMf(String letraIndicativaMf) {
		this.letraIndicativaMf = letraIndicativaMf;
	}

	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public String getCodigoTotalizador() {
		return codigoTotalizador;
	}

	public void setCodigoTotalizador(String codigoTotalizador) {
		this.codigoTotalizador = codigoTotalizador;
	}

	public String getIndice() {
		return indice;
	}

	public void setIndice(String indice) {
		this.indice = indice;
	}

	/**
	 * Maps a null field to BigDecimal.ZERO, so sums over many totalizers need no null checks. The
	 * field itself can still hold null after setValorAcumulado(null), and code reading the field
	 * directly sees that.
	 */
	public BigDecimal getValorAcumulado() {
		if(valorAcumulado!=null){
			return valorAcumulado;
		}else {
			return BigDecimal.ZERO;
		}
	}

	public void setValorAcumulado(BigDecimal valorAcumulado) {
		this.valorAcumulado = valorAcumulado;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getHash2() {
		return hash2;
	}

	public void setHash2(String hash2) {
		this.hash2 = hash2;
	}

	public String getEcfMarca() {
		return ecfMarca;
	}

	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}

 	
}
