/*
 * Holds one ECF document's counters (coo, cdc, cro, gnf, grg), its datahora, and the fields
 * ecfSerie, ecfmodelo, ecfproprietario, letraindicativamf and denominacao, plus a hash2 text and a
 * uuid. Only coo is a nullable Integer. The other counters and replicacao are primitive ints that
 * read 0 until set, so 0 cannot be told apart from missing.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class DocumentoEcf extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private int cdc;
	/**
	 * Integer rather than int, so a document without a coo reads null. Unboxing that null into an
	 * int throws NullPointerException.
	 */
	private Integer coo;
	private int cro;
	/**
	 * LocalDateTime has no zone or offset, so the instant it means depends on the zone the caller
	 * assumes.
	 */
	private LocalDateTime datahora;
	private String denominacao;
	private String ecfSerie;
	private String ecfmodelo;
	private int ecfproprietario;
	private int gnf;
	private int grg;
	private String hash2;
	private String letraindicativamf;
	private int replicacao;
	/**
	 * Kept as a String, so it is neither parsed nor validated as a UUID here; any text is
	 * accepted.
	 */
	private String uuid;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCdc() {
		return cdc;
	}

	public void setCdc(int cdc) {
		this.cdc = cdc;
	}

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(Integer coo) {
		this.coo = coo;
	}

	public int getCro() {
		return cro;
	}

	public void setCro(int cro) {
		this.cro = cro;
	}

	public LocalDateTime getDatahora() {
		return datahora;
	}

	public void setDatahora(LocalDateTime datahora) {
		this.datahora = datahora;
	}

	public String getDenominacao() {
		return denominacao;
	}

	public void setDenominacao(String denominacao) {
		this.denominacao = denominacao;
	}

	public String getEcfSerie() {
		return ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	public String getEcfmodelo() {
		return ecfmodelo;
	}

	public void setEcfmodelo(String ecfmodelo) {
		this.ecfmodelo = ecfmodelo;
	}

	public int getEcfproprietario() {
		return ecfproprietario;
	}

	public void setEcfproprietario(int ecfproprietario) {
		this.ecfproprietario = ecfproprietario;
	}

	public int getGnf() {
		return gnf;
	}

	public void setGnf(int gnf) {
		this.gnf = gnf;
	}

	public int getGrg() {
		return grg;
	}

	public void setGrg(int grg) {
		this.grg = grg;
	}

	public String getHash2() {
		return hash2;
	}

	public void setHash2(String hash2) {
		this.hash2 = hash2;
	}

	public String getLetraindicativamf() {
		return letraindicativamf;
	}

	public void setLetraindicativamf(String letraindicativamf) {
		this.letraindicativamf = letraindicativamf;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
