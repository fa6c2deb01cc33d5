/*
 * Holds one record made of an id, a description and two parallel sets of 28 nullable Long
 * references, one set named idCfopEntrada and one named idCfopSaida, each keyed by a two-letter
 * suffix such as AC, SP or EX. Each field is reached only through its own plain getter and setter,
 * which store and return the value with no checks, defaults or derived logic. No method picks a
 * field from a suffix string, so code that needs the value for a given suffix must call the
 * matching accessor by name. The id accessors override those of AbstractPojo. Both sets are
 * declared and accessed in the same alphabetical suffix order.
 */
package br.telnerio.commons.domain.pojo;

public class NaturezaOperacaoEstado extends AbstractPojo {

	/**
	 * Fixing the serialVersionUID stops Java serialization from deriving one from the class shape,
	 * so adding or removing one of the many fields below does not by itself change this value.
	 */
	private static final long serialVersionUID = 6540390322351716214L;

	/**
	 * Backing field for the overridden getId and setId; it stays null until setId is called.
	 */
	private Long id;

	/**
	 * Free text stored as given: null, empty or very long strings are all accepted unchanged.
	 */
	private String descricao;

	/**
	 * First of 28 idCfopEntrada fields, ordered alphabetically by suffix, so EX falls between ES
	 * and GO. Because they are boxed Long values, an unset suffix reads as null rather than 0, and
	 * callers must check for null before unboxing to avoid a NullPointerException.
	 */
	private Long idCfopEntradaAC;
	private Long idCfopEntradaAL;
	private Long idCfopEntradaAM;
	private Long idCfopEntradaAP;
	private Long idCfopEntradaBA;
	private Long idCfopEntradaCE;
	private Long idCfopEntradaDF;
	private Long idCfopEntradaES;
	private Long idCfopEntradaEX;
	private Long idCfopEntradaGO;
	private Long idCfopEntradaMA;
	private Long idCfopEntradaMG;
	private Long idCfopEntradaMS;
	private Long idCfopEntradaMT;
	private Long idCfopEntradaPA;
	private Long idCfopEntradaPB;
	private Long idCfopEntradaPE;
	private Long idCfopEntradaPI;
	private Long idCfopEntradaPR;
	private Long idCfopEntradaRJ;
	private Long idCfopEntradaRN;
	private Long idCfopEntradaRO;
	private Long idCfopEntradaRR;
	private Long idCfopEntradaRS;
	private Long idCfopEntradaSC;
	private Long idCfopEntradaSE;
	private Long idCfopEntradaSP;
	private Long idCfopEntradaTO;

	/**
	 * Mirrors the idCfopEntrada group with the same 28 suffixes in the same order, so each entrada
	 * field has a saida partner with the same suffix. A new suffix needs a field here and one
	 * above, plus four accessors, to keep the two groups aligned.
	 */
	private Long idCfopSaidaAC;
	private Long idCfopSaidaAL;
	private Long idCfopSaidaAM;
	private Long idCfopSaidaAP;
	private Long idCfopSaidaBA;
	private Long idCfopSaidaCE;
	private Long idCfopSaidaDF;
	private Long idCfopSaidaES;
	private Long idCfopSaidaEX;
	private Long idCfopSaidaGO;
	private Long idCfopSaidaMA;
	private Long idCfopSaidaMG;
	private Long idCfopSaidaMS;
	private Long idCfopSaidaMT;
	private Long idCfopSaidaPA;
	private Long idCfopSaidaPB;
	private Long idCfopSaidaPE;
	private Long idCfopSaidaPI;
	private Long idCfopSaidaPR;
	private Long idCfopSaidaRJ;
	private Long idCfopSaidaRN;
	private Long idCfopSaidaRO;
	private Long idCfopSaidaRR;
	private Long idCfopSaidaRS;
	private Long idCfopSaidaSC;
	private Long idCfopSaidaSE;
	private Long idCfopSaidaSP;
	private Long idCfopSaidaTO;

	/**
	 * Returns whatever setDescricao last stored, or null if it was never called.
	 */
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Overrides AbstractPojo so generic code working on the base type reads this class's own id
	 * field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Each entrada getter and setter pair below works the same way: the setter stores the
	 * reference as passed, so setIdCfopEntradaAC(null) clears the value and 0L is kept as 0, and
	 * the getter returns it unchanged.
	 */
	public Long getIdCfopEntradaAC() {
		return idCfopEntradaAC;
	}

	public void setIdCfopEntradaAC(Long idCfopEntradaAC) {
		this.idCfopEntradaAC = idCfopEntradaAC;
	}

	public Long getIdCfopEntradaAL() {
		return idCfopEntradaAL;
	}

	public void setIdCfopEntradaAL(Long idCfopEntradaAL) {
		this.idCfopEntradaAL = idCfopEntradaAL;
	}

	public Long getIdCfopEntradaAM() {
		return idCfopEntradaAM;
	}

	public void setIdCfopEntradaAM(Long idCfopEntradaAM) {
		this.idCfopEntradaAM = idCfopEntradaAM;
	}

	public Long getIdCfopEntradaAP() {
		return idCfopEntradaAP;
	}

	public void setIdCfopEntradaAP(Long idCfopEntradaAP) {
		this.idCfopEntradaAP = idCfopEntradaAP;
	}

	public Long getIdCfopEntradaBA() {
		return idCfopEntradaBA;
	}

	public void setIdCfopEntradaBA(Long idCfopEntradaBA) {
		this.idCfopEntradaBA = idCfopEntradaBA;
	}

	public Long getIdCfopEntradaCE() {
		return idCfopEntradaCE;
	}

	public void setIdCfopEntradaCE(Long idCfopEntradaCE) {
		this.idCfopEntradaCE = idCfopEntradaCE;
	}

	public Long getIdCfopEntradaDF() {
		return idCfopEntradaDF;
	}

	public void setIdCfopEntradaDF(Long idCfopEntradaDF) {
		this.idCfopEntradaDF = idCfopEntradaDF;
	}

	public Long getIdCfopEntradaES() {
		return idCfopEntradaES;
	}

	public void setIdCfopEntradaES(Long idCfopEntradaES) {
		this.idCfopEntradaES = idCfopEntradaES;
	}

	/**
	 * EX is handled exactly like the two-letter suffixes around it; nothing in this class treats
	 * it differently.
	 */
	public Long getIdCfopEntradaEX() {
		return idCfopEntradaEX;
	}

	public void setIdCfopEntradaEX(Long idCfopEntradaEX) {
		this.idCfopEntradaEX = idCfopEntradaEX;
	}

	public Long getIdCfopEntradaGO() {
		return idCfopEntradaGO;
	}

	public void setIdCfopEntradaGO(Long idCfopEntradaGO) {
		this.idCfopEntradaGO = idCfopEntradaGO;
	}

	public Long getIdCfopEntradaMA() {
		return idCfopEntradaMA;
	}

	public void setIdCfopEntradaMA(Long idCfopEntradaMA) {
		this.idCfopEntradaMA = idCfopEntradaMA;
	}

	public Long getIdCfopEntradaMG() {
		return idCfopEntradaMG;
	}

	public void setIdCfopEntradaMG(Long idCfopEntradaMG) {
		this.idCfopEntradaMG = idCfopEntradaMG;
	}

	public Long getIdCfopEntradaMS() {
		return idCfopEntradaMS;
	}

	public void setIdCfopEntradaMS(Long idCfopEntradaMS) {
		this.idCfopEntradaMS = idCfopEntradaMS;
	}

	public Long getIdCfopEntradaMT() {
		return idCfopEntradaMT;
	}

	public void setIdCfopEntradaMT(Long idCfopEntradaMT) {
		this.idCfopEntradaMT = idCfopEntradaMT;
	}

	public Long getIdCfopEntradaPA() {
		return idCfopEntradaPA;
	}

	public void setIdCfopEntradaPA(Long idCfopEntradaPA) {
		this.idCfopEntradaPA = idCfopEntradaPA;
	}

	public Long getIdCfopEntradaPB() {
		return idCfopEntradaPB;
	}

	public void setIdCfopEntradaPB(Long idCfopEntradaPB) {
		this.idCfopEntradaPB = idCfopEntradaPB;
	}

	public Long getIdCfopEntradaPE() {
		return idCfopEntradaPE;
	}

	public void setIdCfopEntradaPE(Long idCfopEntradaPE) {
		this.idCfopEntradaPE = idCfopEntradaPE;
	}

	public Long getIdCfopEntradaPI() {
		return idCfopEntradaPI;
	}

	public void setIdCfopEntradaPI(Long idCfopEntradaPI) {
		this.idCfopEntradaPI = idCfopEntradaPI;
	}

	public Long getIdCfopEntradaPR() {
		return idCfopEntradaPR;
	}

	public void setIdCfopEntradaPR(Long idCfopEntradaPR) {
		this.idCfopEntradaPR = idCfopEntradaPR;
	}

	public Long getIdCfopEntradaRJ() {
		return idCfopEntradaRJ;
	}

	public void setIdCfopEntradaRJ(Long idCfopEntradaRJ) {
		this.idCfopEntradaRJ = idCfopEntradaRJ;
	}

	public Long getIdCfopEntradaRN() {
		return idCfopEntradaRN;
	}

	public void setIdCfopEntradaRN(Long idCfopEntradaRN) {
		this.idCfopEntradaRN = idCfopEntradaRN;
	}

	public Long getIdCfopEntradaRO() {
		return idCfopEntradaRO;
	}

	public void setIdCfopEntradaRO(Long idCfopEntradaRO) {
		this.idCfopEntradaRO = idCfopEntradaRO;
	}

	public Long getIdCfopEntradaRR() {
		return idCfopEntradaRR;
	}

	public void setIdCfopEntradaRR(Long idCfopEntradaRR) {
		this.idCfopEntradaRR = idCfopEntradaRR;
	}

	public Long getIdCfopEntradaRS() {
		return idCfopEntradaRS;
	}

	public void setIdCfopEntradaRS(Long idCfopEntradaRS) {
		this.idCfopEntradaRS = idCfopEntradaRS;
	}

	public Long getIdCfopEntradaSC() {
		return idCfopEntradaSC;
	}

	public void setIdCfopEntradaSC(Long idCfopEntradaSC) {
		this.idCfopEntradaSC = idCfopEntradaSC;
	}

	public Long getIdCfopEntradaSE() {
		return idCfopEntradaSE;
	}

	public void setIdCfopEntradaSE(Long idCfopEntradaSE) {
		this.idCfopEntradaSE = idCfopEntradaSE;
	}

	public Long getIdCfopEntradaSP() {
		return idCfopEntradaSP;
	}

	public void setIdCfopEntradaSP(Long idCfopEntradaSP) {
		this.idCfopEntradaSP = idCfopEntradaSP;
	}

	/**
	 * Last entrada pair; the saida accessors that follow repeat the same suffix order, starting
	 * again from AC.
	 */
	public Long getIdCfopEntradaTO() {
		return idCfopEntradaTO;
	}

	public void setIdCfopEntradaTO(Long idCfopEntradaTO) {
		this.idCfopEntradaTO = idCfopEntradaTO;
	}

	/**
	 * Saida accessors behave like the entrada ones: no validation, no defaulting, and null is
	 * stored and returned as is. Setting a saida value never touches the entrada field with the
	 * same suffix, so the two must be set separately.
	 */
	public Long getIdCfopSaidaAC() {
		return idCfopSaidaAC;
	}

	public void setIdCfopSaidaAC(Long idCfopSaidaAC) {
		this.idCfopSaidaAC = idCfopSaidaAC;
	}

	public Long getIdCfopSaidaAL() {
		return idCfopSaidaAL;
	}

	public void setIdCfopSaidaAL(Long idCfopSaidaAL) {
		this.idCfopSaidaAL = idCfopSaidaAL;
	}

	public Long getIdCfopSaidaAM() {
		return idCfopSaidaAM;
	}

	public void setIdCfopSaidaAM(Long idCfopSaidaAM) {
		this.idCfopSaidaAM = idCfopSaidaAM;
	}

	public Long getIdCfopSaidaAP() {
		return idCfopSaidaAP;
	}

	public void setIdCfopSaidaAP(Long idCfopSaidaAP) {
		this.idCfopSaidaAP = idCfopSaidaAP;
	}

	public Long getIdCfopSaidaBA() {
		return idCfopSaidaBA;
	}

	public void setIdCfopSaidaBA(Long idCfopSaidaBA) {
		this.idCfopSaidaBA = idCfopSaidaBA;
	}

	public Long getIdCfopSaidaCE() {
		return idCfopSaidaCE;
	}

	public void setIdCfopSaidaCE(Long idCfopSaidaCE) {
		this.idCfopSaidaCE = idCfopSaidaCE;
	}

	public Long getIdCfopSaidaDF() {
		return idCfopSaidaDF;
	}

	public void setIdCfopSaidaDF(Long idCfopSaidaDF) {
		this.idCfopSaidaDF = idCfopSaidaDF;
	}

	public Long getIdCfopSaidaES() {
		return idCfopSaidaES;
	}

	public void setIdCfopSaidaES(Long idCfopSaidaES) {
		this.idCfopSaidaES = idCfopSaidaES;
	}

	/**
	 * Same plain storage as every other saida suffix; EX gets no special case here either.
	 */
	public Long getIdCfopSaidaEX() {
		return idCfopSaidaEX;
	}

	public void setIdCfopSaidaEX(Long idCfopSaidaEX) {
		this.idCfopSaidaEX = idCfopSaidaEX;
	}

	public Long getIdCfopSaidaGO() {
		return idCfopSaidaGO;
	}

	public void setIdCfopSaidaGO(Long idCfopSaidaGO) {
		this.idCfopSaidaGO = idCfopSaidaGO;
	}

	public Long getIdCfopSaidaMA() {
		return idCfopSaidaMA;
	}

	public void setIdCfopSaidaMA(Long idCfopSaidaMA) {
		this.idCfopSaidaMA = idCfopSaidaMA;
	}

	public Long getIdCfopSaidaMG() {
		return idCfopSaidaMG;
	}

	public void setIdCfopSaidaMG(Long idCfopSaidaMG) {
		this.idCfopSaidaMG = idCfopSaidaMG;
	}

	public Long getIdCfopSaidaMS() {
		return idCfopSaidaMS;
	}

	public void setIdCfopSaidaMS(Long idCfopSaidaMS) {
		this.idCfopSaidaMS = idCfopSaidaMS;
	}

	public Long getIdCfopSaidaMT() {
		return idCfopSaidaMT;
	}

	public void setIdCfopSaidaMT(Long idCfopSaidaMT) {
		this.idCfopSaidaMT = idCfopSaidaMT;
	}

	public Long getIdCfopSaidaPA() {
		return idCfopSaidaPA;
	}

	public void setIdCfopSaidaPA(Long idCfopSaidaPA) {
		this.idCfopSaidaPA = idCfopSaidaPA;
	}

	public Long getIdCfopSaidaPB() {
		return idCfopSaidaPB;
	}

	public void setIdCfopSaidaPB(Long idCfopSaidaPB) {
		this.idCfopSaidaPB = idCfopSaidaPB;
	}

	public Long getIdCfopSaidaPE() {
		return idCfopSaidaPE;
	}

	public void setIdCfopSaidaPE(Long idCfopSaidaPE) {
		this.idCfopSaidaPE = idCfopSaidaPE;
	}

	public Long getIdCfopSaidaPI() {
		return idCfopSaidaPI;
	}

	public void setIdCfopSaidaPI(Long idCfopSaidaPI) {
		this.idCfopSaidaPI = idCfopSaidaPI;
	}

	public Long getIdCfopSaidaPR() {
		return idCfopSaidaPR;
	}

	public void setIdCfopSaidaPR(Long idCfopSaidaPR) {
		this.idCfopSaidaPR = idCfopSaidaPR;
	}

	public Long getIdCfopSaidaRJ() {
		return idCfopSaidaRJ;
	}

	public void setIdCfopSaidaRJ(Long idCfopSaidaRJ) {
		this.idCfopSaidaRJ = idCfopSaidaRJ;
	}

	public Long getIdCfopSaidaRN() {
		return idCfopSaidaRN;
	}

	public void setIdCfopSaidaRN(Long idCfopSaidaRN) {
		this.idCfopSaidaRN = idCfopSaidaRN;
	}

	public Long getIdCfopSaidaRO() {
		return idCfopSaidaRO;
	}

	public void setIdCfopSaidaRO(Long idCfopSaidaRO) {
		this.idCfopSaidaRO = idCfopSaidaRO;
	}

	public Long getIdCfopSaidaRR() {
		return idCfopSaidaRR;
	}

	public void setIdCfopSaidaRR(Long idCfopSaidaRR) {
		this.idCfopSaidaRR = idCfopSaidaRR;
	}

	public Long getIdCfopSaidaRS() {
		return idCfopSaidaRS;
	}

	public void setIdCfopSaidaRS(Long idCfopSaidaRS) {
		this.idCfopSaidaRS = idCfopSaidaRS;
	}

	public Long getIdCfopSaidaSC() {
		return idCfopSaidaSC;
	}

	public void setIdCfopSaidaSC(Long idCfopSaidaSC) {
		this.idCfopSaidaSC = idCfopSaidaSC;
	}

	public Long getIdCfopSaidaSE() {
		return idCfopSaidaSE;
	}

	public void setIdCfopSaidaSE(Long idCfopSaidaSE) {
		this.idCfopSaidaSE = idCfopSaidaSE;
	}

	public Long getIdCfopSaidaSP() {
		return idCfopSaidaSP;
	}

	public void setIdCfopSaidaSP(Long idCfopSaidaSP) {
		this.idCfopSaidaSP = idCfopSaidaSP;
	}

	/**
	 * Final pair of the saida group. Any renaming of these accessors must be matched wherever
	 * values are read by suffix, because no lookup by suffix string exists in this class.
	 */
	public Long getIdCfopSaidaTO() {
		return idCfopSaidaTO;
	}

	public void setIdCfopSaidaTO(Long idCfopSaidaTO) {
		this.idCfopSaidaTO = idCfopSaidaTO;
	}

}
