/*
 * Maps one NOTA element to a flat set of fields, named in upper case to match the element names,
 * with per-field XStream converters for dates, time, decimal amounts and flags; the nested
 * SERVICOS element is mapped into ServicosIssOnline. Each amount from PIS to OUTRASRETENCOES is
 * followed by a boolean RET flag of its own. The class also carries a static helper,
 * decodificarTexto, which rebuilds a string by XOR with a key made from the name of the calling
 * class and method. Because of that key, its output depends on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateStringConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamTimeConverterComSegundos;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@XStreamAlias("NOTA")
public class NotaIssOnline {

	/**
	 * Primitive int, so an absent LOTE or SEQUENCIA element leaves 0, unlike the nullable Integer
	 * fields of IdentificacaoIssOnline; a missing value cannot be told apart from zero here.
	 */
	private int LOTE;
	private int SEQUENCIA;
	/**
	 * NFECODIGO stays a String, so its text, including any leading zeros, is kept exactly as read.
	 */
	private String NFECODIGO;
	/**
	 * DATAEMISSAO is read and written through XStreamLocalDateStringConverter; the accepted text
	 * form is fixed by that converter, not by this class.
	 */
	@XStreamConverter(value = XStreamLocalDateStringConverter.class)
	private LocalDate DATAEMISSAO;
	/**
	 * HORAEMISSAO is a separate LocalDateTime produced by XStreamTimeConverterComSegundos; it is
	 * not combined with DATAEMISSAO anywhere in this class.
	 */
	@XStreamConverter(value = XStreamTimeConverterComSegundos.class)
	private LocalDateTime HORAEMISSAO;
	/**
	 * LOCAL, UFFORA, MUNICIPIOFORA and PAISFORA are plain text copied as read, with no check that
	 * they agree with one another.
	 */
	private String LOCAL;
	private String UFFORA;
	private String MUNICIPIOFORA;
	private String PAISFORA;
	/**
	 * SITUACAO is raw text; no set of allowed values is enforced here.
	 */
	private String SITUACAO;
	/**
	 * Flags go through XStreamBooleanConverter; as primitives they stay false when the element is
	 * absent.
	 */
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETIDO;
	private String ATIVIDADE;
	/**
	 * Amounts go through XStreamBigDecimalComPontoConverter2, which fixes the number format; an
	 * absent element leaves the field null, so arithmetic on these values needs a null check.
	 */
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal ALIQUOTAAPLICADA;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal DEDUCAO;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal IMPOSTO;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal RETENCAO;
	/**
	 * This OBSERVACAO belongs to the single note and is independent of the one in
	 * IdentificacaoIssOnline.
	 */
	private String OBSERVACAO;
	/**
	 * CPFCNPJ through EMAIL are plain strings copied as read; this class does no format or length
	 * checking on them.
	 */
	private String CPFCNPJ;
	private String RGIE;
	private String NOMERAZAO;
	private String NOMEFANTASIA;
	private String MUNICIPIO;
	private String BAIRRO;
	private String CEP;
	private String PREFIXO;
	private String LOGRADOURO;
	private String COMPLEMENTO;
	private String NUMERO;
	private String EMAIL;
	/**
	 * DENTROPAIS, DEDMATERIAIS and CONTRAAPRESENTACAO use the same converter and share RETIDO's
	 * false default.
	 */
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean DENTROPAIS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean DEDMATERIAIS;
	/**
	 * DATAVENCIMENTO uses the same converter as DATAEMISSAO, so both expect the same text form.
	 */
	@XStreamConverter(value = XStreamLocalDateStringConverter.class)
	private LocalDate DATAVENCIMENTO;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean CONTRAAPRESENTACAO;
	/**
	 * Each amount and its RET flag are independent fields, so a true flag beside a null amount, or
	 * a false flag beside a nonzero amount, can both be represented.
	 */
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal PIS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETPIS;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal COFINS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETCOFINS;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal INSS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETINSS;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal IR;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETIR;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal CSLL;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETCSLL;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal ICMS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETICMS;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal IPI;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETIPI;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal IOF;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETIOF;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal CIDE;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETCIDE;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal OUTROSTRIBUTOS;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETOUTROSTRIBUTOS;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal OUTRASRETENCOES;
	@XStreamConverter(value = XStreamBooleanConverter.class)
	private boolean RETOUTRASRETENCOES;
	/**
	 * OBRA is kept as raw text.
	 */
	private String OBRA;
	/**
	 * No converter or alias here, so XStream maps the SERVICOS element by field name into
	 * ServicosIssOnline using that class's own mapping.
	 */
	private ServicosIssOnline SERVICOS;

	/**
	 * Returns 0 when the parsed NOTA had no LOTE element.
	 */
	public int getLOTE() {
		return LOTE;
	}

	public void setLOTE(int LOTE) {
		this.LOTE = LOTE;
	}

	public int getSEQUENCIA() {
		return SEQUENCIA;
	}

	public void setSEQUENCIA(int SEQUENCIA) {
		this.SEQUENCIA = SEQUENCIA;
	}

	public String getNFECODIGO() {
		return NFECODIGO;
	}

	public void setNFECODIGO(String NFECODIGO) {
		this.NFECODIGO = NFECODIGO;
	}

	/**
	 * Returns null when no DATAEMISSAO element was read.
	 */
	public LocalDate getDATAEMISSAO() {
		return DATAEMISSAO;
	}

	public void setDATAEMISSAO(LocalDate DATAEMISSAO) {
		this.DATAEMISSAO = DATAEMISSAO;
	}

	public LocalDateTime getHORAEMISSAO() {
		return HORAEMISSAO;
	}

	public void setHORAEMISSAO(LocalDateTime HORAEMISSAO) {
		this.HORAEMISSAO = HORAEMISSAO;
	}

	public String getLOCAL() {
		return LOCAL;
	}

	public void setLOCAL(String LOCAL) {
		this.LOCAL = LOCAL;
	}

	public String getUFFORA() {
		return UFFORA;
	}

	public void setUFFORA(String UFFORA) {
		this.UFFORA = UFFORA;
	}

	public String getMUNICIPIOFORA() {
		return MUNICIPIOFORA;
	}

	public void setMUNICIPIOFORA(String MUNICIPIOFORA) {
		this.MUNICIPIOFORA = MUNICIPIOFORA;
	}

	public String getPAISFORA() {
		return PAISFORA;
	}

	public void setPAISFORA(String PAISFORA) {
		this.PAISFORA = PAISFORA;
	}

	public String getSITUACAO() {
		return SITUACAO;
	}

	public void setSITUACAO(String SITUACAO) {
		this.SITUACAO = SITUACAO;
	}

	/**
	 * False can mean either an explicit false value or a missing element; the same holds for every
	 * boolean getter below.
	 */
	public boolean isRETIDO() {
		return RETIDO;
	}

	public void setRETIDO(boolean RETIDO) {
		this.RETIDO = RETIDO;
	}

	public String getATIVIDADE() {
		return ATIVIDADE;
	}

	public void setATIVIDADE(String ATIVIDADE) {
		this.ATIVIDADE = ATIVIDADE;
	}

	/**
	 * May return null when ALIQUOTAAPLICADA was absent; every BigDecimal getter below behaves the
	 * same way.
	 */
	public BigDecimal getALIQUOTAAPLICADA() {
		return ALIQUOTAAPLICADA;
	}

	public void setALIQUOTAAPLICADA(BigDecimal ALIQUOTAAPLICADA) {
		this.ALIQUOTAAPLICADA = ALIQUOTAAPLICADA;
	}

	public BigDecimal getDEDUCAO() {
		return DEDUCAO;
	}

	public void setDEDUCAO(BigDecimal DEDUCAO) {
		this.DEDUCAO = DEDUCAO;
	}

	public BigDecimal getIMPOSTO() {
		return IMPOSTO;
	}

	public void setIMPOSTO(BigDecimal IMPOSTO) {
		this.IMPOSTO = IMPOSTO;
	}

	public BigDecimal getRETENCAO() {
		return RETENCAO;
	}

	public void setRETENCAO(BigDecimal RETENCAO) {
		this.RETENCAO = RETENCAO;
	}

	public String getOBSERVACAO() {
		return OBSERVACAO;
	}

	public void setOBSERVACAO(String OBSERVACAO) {
		this.OBSERVACAO = OBSERVACAO;
	}

	public String getCPFCNPJ() {
		return CPFCNPJ;
	}

	public void setCPFCNPJ(String CPFCNPJ) {
		this.CPFCNPJ = CPFCNPJ;
	}

	public String getRGIE() {
		return RGIE;
	}

	public void setRGIE(String RGIE) {
		this.RGIE = RGIE;
	}

	public String getNOMERAZAO() {
		return NOMERAZAO;
	}

	public void setNOMERAZAO(String NOMERAZAO) {
		this.NOMERAZAO = NOMERAZAO;
	}

	public String getNOMEFANTASIA() {
		return NOMEFANTASIA;
	}

	public void setNOMEFANTASIA(String NOMEFANTASIA) {
		this.NOMEFANTASIA = NOMEFANTASIA;
	}

	public String getMUNICIPIO() {
		return MUNICIPIO;
	}

	public void setMUNICIPIO(String MUNICIPIO) {
		this.MUNICIPIO = MUNICIPIO;
	}

	public String getBAIRRO() {
		return BAIRRO;
	}

	public void setBAIRRO(String BAIRRO) {
		this.BAIRRO = BAIRRO;
	}

	public String getCEP() {
		return CEP;
	}

	public void setCEP(String CEP) {
		this.CEP = CEP;
	}

	public String getPREFIXO() {
		return PREFIXO;
	}

	public void setPREFIXO(String PREFIXO) {
		this.PREFIXO = PREFIXO;
	}

	public String getLOGRADOURO() {
		return LOGRADOURO;
	}

	public void setLOGRADOURO(String LOGRADOURO) {
		this.LOGRADOURO = LOGRADOURO;
	}

	public String getCOMPLEMENTO() {
		return COMPLEMENTO;
	}

	public void setCOMPLEMENTO(String COMPLEMENTO) {
		this.COMPLEMENTO = COMPLEMENTO;
	}

	public String getNUMERO() {
		return NUMERO;
	}

	public void setNUMERO(String NUMERO) {
		this.NUMERO = NUMERO;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public boolean isDENTROPAIS() {
		return DENTROPAIS;
	}

	public void setDENTROPAIS(boolean DENTROPAIS) {
		this.DENTROPAIS = DENTROPAIS;
	}

	public boolean isDEDMATERIAIS() {
		return DEDMATERIAIS;
	}

	public void setDEDMATERIAIS(boolean DEDMATERIAIS) {
		this.DEDMATERIAIS = DEDMATERIAIS;
	}

	/**
	 * Returns null when DATAVENCIMENTO was absent.
	 */
	public LocalDate getDATAVENCIMENTO() {
		return DATAVENCIMENTO;
	}

	public void setDATAVENCIMENTO(LocalDate DATAVENCIMENTO) {
		this.DATAVENCIMENTO = DATAVENCIMENTO;
	}

	public boolean isCONTRAAPRESENTACAO() {
		return CONTRAAPRESENTACAO;
	}

	public void setCONTRAAPRESENTACAO(boolean CONTRAAPRESENTACAO) {
		this.CONTRAAPRESENTACAO = CONTRAAPRESENTACAO;
	}

	/**
	 * Read together with isRETPIS, since the amount alone does not say whether it is retained.
	 */
	public BigDecimal getPIS() {
		return PIS;
	}

	public void setPIS(BigDecimal PIS) {
		this.PIS = PIS;
	}

	public boolean isRETPIS() {
		return RETPIS;
	}

	public void setRETPIS(boolean RETPIS) {
		this.RETPIS = RETPIS;
	}

	public BigDecimal getCOFINS() {
		return COFINS;
	}

	public void setCOFINS(BigDecimal COFINS) {
		this.COFINS = COFINS;
	}

	public boolean isRETCOFINS() {
		return RETCOFINS;
	}

	public void setRETCOFINS(boolean RETCOFINS) {
		this.RETCOFINS = RETCOFINS;
	}

	public BigDecimal getINSS() {
		return INSS;
	}

	public void setINSS(BigDecimal INSS) {
		this.INSS = INSS;
	}

	public boolean isRETINSS() {
		return RETINSS;
	}

	public void setRETINSS(boolean RETINSS) {
		this.RETINSS = RETINSS;
	}

	public BigDecimal getIR() {
		return IR;
	}

	public void setIR(BigDecimal IR) {
		this.IR = IR;
	}

	public boolean isRETIR() {
		return RETIR;
	}

	public void setRETIR(boolean RETIR) {
		this.RETIR = RETIR;
	}

	public BigDecimal getCSLL() {
		return CSLL;
	}

	public void setCSLL(BigDecimal CSLL) {
		this.CSLL = CSLL;
	}

	public boolean isRETCSLL() {
		return RETCSLL;
	}

	public void setRETCSLL(boolean RETCSLL) {
		this.RETCSLL = RETCSLL;
	}

	public BigDecimal getICMS() {
		return ICMS;
	}

	public void setICMS(BigDecimal ICMS) {
		this.ICMS = ICMS;
	}

	public boolean isRETICMS() {
		return RETICMS;
	}

	public void setRETICMS(boolean RETICMS) {
		this.RETICMS = RETICMS;
	}

	public BigDecimal getIPI() {
		return IPI;
	}

	public void setIPI(BigDecimal IPI) {
		this.IPI = IPI;
	}

	public boolean isRETIPI() {
		return RETIPI;
	}

	public void setRETIPI(boolean RETIPI) {
		this.RETIPI = RETIPI;
	}

	public BigDecimal getIOF() {
		return IOF;
	}

	public void setIOF(BigDecimal IOF) {
		this.IOF = IOF;
	}

	public boolean isRETIOF() {
		return RETIOF;
	}

	public void setRETIOF(boolean RETIOF) {
		this.RETIOF = RETIOF;
	}

	public BigDecimal getCIDE() {
		return CIDE;
	}

	public void setCIDE(BigDecimal CIDE) {
		this.CIDE = CIDE;
	}

	public boolean isRETCIDE() {
		return RETCIDE;
	}

	public void setRETCIDE(boolean RETCIDE) {
		this.RETCIDE = RETCIDE;
	}

	public BigDecimal getOUTROSTRIBUTOS() {
		return OUTROSTRIBUTOS;
	}

	public void setOUTROSTRIBUTOS(BigDecimal OUTROSTRIBUTOS) {
		this.OUTROSTRIBUTOS = OUTROSTRIBUTOS;
	}

	public boolean isRETOUTROSTRIBUTOS() {
		return RETOUTROSTRIBUTOS;
	}

	public void setRETOUTROSTRIBUTOS(boolean RETOUTROSTRIBUTOS) {
		this.RETOUTROSTRIBUTOS = RETOUTROSTRIBUTOS;
	}

	public BigDecimal getOUTRASRETENCOES() {
		return OUTRASRETENCOES;
	}

	public void setOUTRASRETENCOES(BigDecimal OUTRASRETENCOES) {
		this.OUTRASRETENCOES = OUTRASRETENCOES;
	}

	public boolean isRETOUTRASRETENCOES() {
		return RETOUTRASRETENCOES;
	}

	public void setRETOUTRASRETENCOES(boolean RETOUTRASRETENCOES) {
		this.RETOUTRASRETENCOES = RETOUTRASRETENCOES;
	}

	public String getOBRA() {
		return OBRA;
	}

	public void setOBRA(String OBRA) {
		this.OBRA = OBRA;
	}

	/**
	 * Returns null when the note had no SERVICOS element.
	 */
	public ServicosIssOnline getSERVICOS() {
		return SERVICOS;
	}

	public void setSERVICOS(ServicosIssOnline SERVICOS) {
		this.SERVICOS = SERVICOS;
	}

	// Decodes the text using the calling class and method name as the key.
	public static String decodificarTexto(Object source) {

		// Frame 0 of a freshly created throwable's stack trace is this method, so index 1 is its
		// direct caller; moving the call to another method or class changes the key and therefore
		// the result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the caller's fully qualified class name immediately followed by its method
		// name, with no separator between them.
		String string1 = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();

		// The key is walked from its last character backward.
		int inicioChave = string1.length() - 1;
		// The two masks alternate between neighbouring characters of the text, and both are
		// combined with the same key character.
		int mascaraPar = 71;
		int mascaraImpar = 51;

		String string2;
		// The argument is cast to String, so a non-String argument raises ClassCastException and
		// null raises NullPointerException at length().
		int length = (string2 = (String) source).length();
		char[] result = new char[length];

		int posicaoChave = inicioChave;
		// The output is filled from the last character toward the first, the same direction in
		// which the key is walked.
		int posicao = length - 1;

		// Each pass handles up to two characters and uses one key character for both of them.
		while (posicao >= 0) {
			// The first character of each pair, counted from the end, is combined with
			// mascaraImpar.
			int atual = posicao--;
			result[atual] = (char) (mascaraImpar ^ (string2.charAt(atual) ^ string1.charAt(posicaoChave)));
			// A text of odd length leaves one character at index 0; the loop ends after it without
			// taking a second one.
			if (posicao < 0)
				break;
			atual = posicao--;
			// The second character of the pair gets mascaraPar and the same key character as its
			// neighbour.
			result[atual] = (char) (mascaraPar ^ (string2.charAt(atual) ^ string1.charAt(posicaoChave)));
			// The key index moves back once per pair and wraps to the last key character, so texts
			// longer than twice the key reuse it cyclically. Example: for a 5-character text and a
			// 3-character key, indexes 4 and 3 use key[2], indexes 2 and 1 use key[1], index 0
			// uses key[0], and the loop then ends.
			posicaoChave--;
			if (posicaoChave < 0)
				posicaoChave = inicioChave;
		}
		// The result has the same length as the input; since XOR with the same masks and key
		// reverses itself, calling again from the same method restores the input.
		return new String(result);
	}

}
