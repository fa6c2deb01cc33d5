/*
 * Cash count for one date, operation and fechamento: it stores how many coins and notes of each
 * denomination were counted, each with a twin Cf count, and turns the plain counts into BigDecimal
 * totals. Each getTotal method multiplies one count by its face value. getTotalMoedas adds the six
 * coin totals from one centavo to one real, and getTotalCedulas adds the seven note totals from
 * two to two hundred reais. The Cf counts are only stored and read back, and no total here uses
 * them.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class CalculadoraFechamentoPdv extends AbstractPojo {

	private Long id;

	/**
	 * Date, operation id and fechamento id place the count; nothing here checks them, and all
	 * three may be null.
	 */
	private LocalDate data;

	private Long idOperacao;

	private Long idFechamento;
	
	/**
	 * Replication status of this record as a StatusReplicacao enum; null until set.
	 */
	private StatusReplicacao replicacao;

	/**
	 * Counts are primitive ints that start at 0, so a denomination never set adds nothing to the
	 * totals. None is range-checked, so a negative count lowers them.
	 */
	private int qtdUmCentavo;
	/**
	 * Each Cf twin has its own getter and setter and is left out of every total below.
	 */
	private int qtdUmCentavoCf;
	
	private int qtdCincoCentavos;
	private int qtdCincoCentavosCf;
	
	private int qtdDezCentavos;
	private int qtdDezCentavosCf;
	
	private int qtdVinteCincoCentavos;
	private int qtdVinteCincoCentavosCf;
	
	private int qtdCinquentaCentavos;
	private int qtdCinquentaCentavosCf;
	
	private int qtdUmReal;
	private int qtdUmRealCf;
	
	private int qtdDoisReais;
	private int qtdDoisReaisCf;
	
	private int qtdCincoReais;
	private int qtdCincoReaisCf;
	
	private int qtdDezReais;
	private int qtdDezReaisCf;
	
	private int qtdVinteReais;
	private int qtdVinteReaisCf;
	
	private int qtdCinquentaReais;
	private int qtdCinquentaReaisCf;
	
	private int qtdCemReais;
	private int qtdCemReaisCf;
	
	private int qtdDuzentosReais;
	private int qtdDuzentosReaisCf;
	

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Long getIdFechamento() {
		return idFechamento;
	}

	public void setIdFechamento(Long idFechamento) {
		this.idFechamento = idFechamento;
	}

	public StatusReplicacao getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(StatusReplicacao replicacao) {
		this.replicacao = replicacao;
	}

	/**
	 * These accessors only read and write fields. The totals further down call the getters rather
	 * than the fields, so overriding a getter in a subclass would change the totals.
	 */
	public int getQtdUmCentavo() {
		return qtdUmCentavo;
	}

	public void setQtdUmCentavo(int qtdUmCentavo) {
		this.qtdUmCentavo = qtdUmCentavo;
	}

	public int getQtdCincoCentavos() {
		return qtdCincoCentavos;
	}

	public void setQtdCincoCentavos(int qtdCincoCentavos) {
		this.qtdCincoCentavos = qtdCincoCentavos;
	}

	public int getQtdDezCentavos() {
		return qtdDezCentavos;
	}

	public void setQtdDezCentavos(int qtdDezCentavos) {
		this.qtdDezCentavos = qtdDezCentavos;
	}

	public int getQtdVinteCincoCentavos() {
		return qtdVinteCincoCentavos;
	}

	public void setQtdVinteCincoCentavos(int qtdVinteCincoCentavos) {
		this.qtdVinteCincoCentavos = qtdVinteCincoCentavos;
	}

	public int getQtdCinquentaCentavos() {
		return qtdCinquentaCentavos;
	}

	public void setQtdCinquentaCentavos(int qtdCinquentaCentavos) {
		this.qtdCinquentaCentavos = qtdCinquentaCentavos;
	}

	public int getQtdUmReal() {
		return qtdUmReal;
	}

	public void setQtdUmReal(int qtdUmReal) {
		this.qtdUmReal = qtdUmReal;
	}

	public int getQtdDoisReais() {
		return qtdDoisReais;
	}

	public void setQtdDoisReais(int qtdDoisReais) {
		this.qtdDoisReais = qtdDoisReais;
	}

	public int getQtdCincoReais() {
		return qtdCincoReais;
	}

	public void setQtdCincoReais(int qtdCincoReais) {
		this.qtdCincoReais = qtdCincoReais;
	}

	public int getQtdDezReais() {
		return qtdDezReais;
	}

	public void setQtdDezReais(int qtdDezReais) {
		this.qtdDezReais = qtdDezReais;
	}

	public int getQtdVinteReais() {
		return qtdVinteReais;
	}

	public void setQtdVinteReais(int qtdVinteReais) {
		this.qtdVinteReais = qtdVinteReais;
	}

	public int getQtdCemReais() {
		return qtdCemReais;
	}

	public void setQtdCemReais(int qtdCemReais) {
		this.qtdCemReais = qtdCemReais;
	}

	public int getQtdUmCentavoCf() {
		return qtdUmCentavoCf;
	}

	public void setQtdUmCentavoCf(int qtdUmCentavoCf) {
		this.qtdUmCentavoCf = qtdUmCentavoCf;
	}

	public int getQtdCincoCentavosCf() {
		return qtdCincoCentavosCf;
	}

	public void setQtdCincoCentavosCf(int qtdCincoCentavosCf) {
		this.qtdCincoCentavosCf = qtdCincoCentavosCf;
	}

	public int getQtdDezCentavosCf() {
		return qtdDezCentavosCf;
	}

	public void setQtdDezCentavosCf(int qtdDezCentavosCf) {
		this.qtdDezCentavosCf = qtdDezCentavosCf;
	}

	public int getQtdVinteCincoCentavosCf() {
		return qtdVinteCincoCentavosCf;
	}

	public void setQtdVinteCincoCentavosCf(int qtdVinteCincoCentavosCf) {
		this.qtdVinteCincoCentavosCf = qtdVinteCincoCentavosCf;
	}

	public int getQtdCinquentaCentavosCf() {
		return qtdCinquentaCentavosCf;
	}

	public void setQtdCinquentaCentavosCf(int qtdCinquentaCentavosCf) {
		this.qtdCinquentaCentavosCf = qtdCinquentaCentavosCf;
	}

	public int getQtdUmRealCf() {
		return qtdUmRealCf;
	}

	public void setQtdUmRealCf(int qtdUmRealCf) {
		this.qtdUmRealCf = qtdUmRealCf;
	}

	public int getQtdDoisReaisCf() {
		return qtdDoisReaisCf;
	}

	public void setQtdDoisReaisCf(int qtdDoisReaisCf) {
		this.qtdDoisReaisCf = qtdDoisReaisCf;
	}

	public int getQtdCincoReaisCf() {
		return qtdCincoReaisCf;
	}

	public void setQtdCincoReaisCf(int qtdCincoReaisCf) {
		this.qtdCincoReaisCf = qtdCincoReaisCf;
	}

	public int getQtdDezReaisCf() {
		return qtdDezReaisCf;
	}

	public void setQtdDezReaisCf(int qtdDezReaisCf) {
		this.qtdDezReaisCf = qtdDezReaisCf;
	}

	public int getQtdVinteReaisCf() {
		return qtdVinteReaisCf;
	}

	public void setQtdVinteReaisCf(int qtdVinteReaisCf) {
		this.qtdVinteReaisCf = qtdVinteReaisCf;
	}

	public int getQtdCemReaisCf() {
		return qtdCemReaisCf;
	}

	public void setQtdCemReaisCf(int qtdCemReaisCf) {
		this.qtdCemReaisCf = qtdCemReaisCf;
	}

	public int getQtdCinquentaReais() {
		return qtdCinquentaReais;
	}

	public void setQtdCinquentaReais(int qtdCinquentaReais) {
		this.qtdCinquentaReais = qtdCinquentaReais;
	}

	public int getQtdCinquentaReaisCf() {
		return qtdCinquentaReaisCf;
	}

	public void setQtdCinquentaReaisCf(int qtdCinquentaReaisCf) {
		this.qtdCinquentaReaisCf = qtdCinquentaReaisCf;
	}

	public int getQtdDuzentosReais() {
		return qtdDuzentosReais;
	}

	public void setQtdDuzentosReais(int qtdDuzentosReais) {
		this.qtdDuzentosReais = qtdDuzentosReais;
	}

	public int getQtdDuzentosReaisCf() {
		return qtdDuzentosReaisCf;
	}

	public void setQtdDuzentosReaisCf(int qtdDuzentosReaisCf) {
		this.qtdDuzentosReaisCf = qtdDuzentosReaisCf;
	}
	
	public BigDecimal getTotalUmCent() {
		// The multiplication runs in BigDecimal: 7 one-cent coins give exactly 0.07.
		return new BigDecimal("0.01").multiply(BigDecimal.valueOf(this.getQtdUmCentavo()));
	}

	/**
	 * The string constant keeps scale 2 in the product: 3 coins give 0.15.
	 */
	public BigDecimal getTotalCincoCent() {
		return new BigDecimal("0.05").multiply(BigDecimal.valueOf(this.getQtdCincoCentavos()));
	}

	/**
	 * 0.10 carries scale 2, so 4 coins give 0.40 rather than 0.4.
	 */
	public BigDecimal getTotalDezCent() {
		return new BigDecimal("0.10").multiply(BigDecimal.valueOf(this.getQtdDezCentavos()));
	}

	/**
	 * Multiplies in double, then converts the exact binary value. 0.25 is a power-of-two fraction,
	 * so 3 coins give exactly 0.75 with scale 2, while 4 coins give 1 with scale 0.
	 */
	public BigDecimal getTotalVinteCincoCent() {
		return new BigDecimal(0.25 * this.getQtdVinteCincoCentavos());
	}

	/**
	 * Same double route: 3 coins give 1.5 with scale 1, and 2 coins give 1 with scale 0.
	 */
	public BigDecimal getTotalCinquentaCentavos() {
		return new BigDecimal(0.50 * this.getQtdCinquentaCentavos());
	}

	/**
	 * For whole-real values the double product is integral, so the BigDecimal has scale 0: 3 coins
	 * give 3.
	 */
	public BigDecimal getTotalUmReal() {
		return new BigDecimal(1.00 * this.getQtdUmReal());
	}

	public BigDecimal getTotalDoisReais() {
		return new BigDecimal(2.00 * this.getQtdDoisReais());
	}

	public BigDecimal getTotalCincoReais() {
		return new BigDecimal(5.00 * this.getQtdCincoReais());
	}

	public BigDecimal getTotalDezReais() {
		return new BigDecimal(10.00 * this.getQtdDezReais());
	}

	public BigDecimal getTotalVinteReais() {
		return new BigDecimal(20.00 * this.getQtdVinteReais());
	}

	public BigDecimal getTotalCinquentaReais() {
		return new BigDecimal(50.00 * this.getQtdCinquentaReais());
	}

	public BigDecimal getTotalCemReais() {
		return new BigDecimal(100.00 * this.getQtdCemReais());
	}

	public BigDecimal getTotalDuzentosReais() {
		// Even the largest int count times 200 is below 2^53, so this double product, like the
		// smaller ones above, is exact before conversion.
		return new BigDecimal(200.00 * this.getQtdDuzentosReais());
	}

	/**
	 * BigDecimal.add keeps the larger scale, so the one-centavo term sets at least scale 2: 2
	 * one-centavo, 1 twenty-five-centavo and 1 one-real coin give 0.02 + 0.25 + 1 = 1.27.
	 */
	public BigDecimal getTotalMoedas() {
		return this.getTotalUmCent()
				.add(this.getTotalCincoCent())
				.add(this.getTotalDezCent())
				.add(this.getTotalVinteCincoCent())
				.add(this.getTotalCinquentaCentavos())
				.add(this.getTotalUmReal());
	}

	/**
	 * All addends are integral with scale 0, so the sum is too: 1 fifty-real and 2 twenty-real
	 * notes give 50 + 40 = 90.
	 */
	public BigDecimal getTotalCedulas() {
		return this.getTotalDoisReais()
				.add(this.getTotalCincoReais())
				.add(this.getTotalDezReais())
				.add(this.getTotalVinteReais())
				.add(this.getTotalCinquentaReais())
				.add(this.getTotalCemReais())
				.add(this.getTotalDuzentosReais());
	}
	
}
