/*
 * Maps one Governa RPS (tcInfRps) between Java fields and XML elements. Every field gets a short
 * ts element name through its alias, so the Java name and the XML name always differ. Money and
 * rate fields pass through XStreamBigDecimalComVirgulaConverter2, and the issue date passes
 * through XStreamLocalDateConverter, instead of XStream's default handling. The service lines hang
 * under the nested tcItensRps element. When XStream writes the XML it leaves out null fields, but
 * the two competence ints are always written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("tcInfRps")
public class TcInfRps {

	/**
	 * Kept as text, so any leading zeros in the RPS number are sent exactly as set.
	 */
	@XStreamAlias("tsNumRps")
	private String numeroRps;

	/**
	 * The verification code and the print layout version are plain text, passed through unchanged.
	 */
	@XStreamAlias("tsCodVer")
	private String codigoVerificacao;

	@XStreamAlias("tsVrsImp")
	private String versaoLayoutImpressao;

	/**
	 * One field holds either a CPF or a CNPJ. Nothing here checks its length or digits, so the
	 * caller decides which document is sent.
	 */
	@XStreamAlias("tsNumDocTom")
	private String cpfCnpjTomador;

	@XStreamAlias("tsInsEstTom")
	private String inscricaoEstadualTomador;

	@XStreamAlias("tsInsMunTom")
	private String inscricaoMunicipalTomador;

	/**
	 * Name, address, neighbourhood and city go into separate elements, written in the order
	 * declared here.
	 */
	@XStreamAlias("tsNomTom")
	private String nomeTomador;

	@XStreamAlias("tsDesEndTom")
	private String enderecoTomador;

	@XStreamAlias("tsNomBaiTom")
	private String bairroTomador;

	@XStreamAlias("tsNomCidTom")
	private String nomeCidadeTomador;

	/**
	 * This class does not check that the UF, CEP or other address fields are filled or well
	 * formed; whatever is set is what gets written.
	 */
	@XStreamAlias("tsCodEstTom")
	private String ufTomador;

	@XStreamAlias("tsCEPTom")
	private String cepTomador;

	@XStreamAlias("tsEmlTom")
	private String emailTomador;

	/**
	 * Phone and email are unchecked text.
	 */
	@XStreamAlias("tsTlfTom")
	private String foneTomador;

	@XStreamAlias("tsCodAti")
	private String codigoAtividade;

	/**
	 * The rate passes through the comma converter in both directions, so reading and writing this
	 * element use that converter's decimal format rather than BigDecimal's default toString.
	 */
	@XStreamAlias("tsPerAlq")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal aliquotaISS;

	/**
	 * These are plain strings, not enums, so any value set here is written as is, with no check
	 * against a list of allowed codes.
	 */
	@XStreamAlias("tsRegRec")
	private String regimeRecolhimento;

	@XStreamAlias("tsFrmRec")
	private String formaRecolhimento;

	/**
	 * Month and year of competence are primitive ints. When unset they hold 0 and are still
	 * written as 0, unlike the object fields, which XStream omits when null. For example,
	 * setMesCompetencia(3) writes tsMesCpt as 3, so both fields must be set explicitly.
	 */
	@XStreamAlias("tsMesCpt")
	private int mesCompetencia;

	@XStreamAlias("tsAnoCpt")
	private int anoCompetencia;

	/**
	 * The date goes through XStreamLocalDateConverter, so its text form in the XML is whatever
	 * that converter writes and reads, not XStream's own LocalDate handling.
	 */
	@XStreamAlias("tsDatEmsRps")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate emissaoRps;

	/**
	 * The nine amounts from repasse through other retentions all use the same comma converter as
	 * the rate, so changing that converter changes all of them at once. A null amount is omitted
	 * rather than written as zero.
	 */
	@XStreamAlias("tsVlrRep")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorRepasse;

	@XStreamAlias("tsVlrDed")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorDeducao;

	@XStreamAlias("tsVlrDsc")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorDesconto;

	@XStreamAlias("tsVlrPIS")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorPis;

	@XStreamAlias("tsVlrCOFINS")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorCofins;

	@XStreamAlias("tsVlrINSS")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorInss;

	@XStreamAlias("tsVlrIR")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorIR;

	@XStreamAlias("tsVlrCSLL")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorCsll;

	@XStreamAlias("tsVlrOtrRtn")
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter2.class)
	private BigDecimal valorOutrasRetencoes;

	/**
	 * Text that goes with valorOutrasRetencoes. Nothing here ties the two together, so either one
	 * can be set without the other.
	 */
	@XStreamAlias("tsDesOtrRtn")
	private String descricaoOutrasRetencoes;

	@XStreamAlias("tsEstServ")
	private String ufPrestacaoServico;

	/**
	 * Kept as a string, so a municipality code keeps any leading zeros.
	 */
	@XStreamAlias("tsMunSvc")
	private String codigoMunicipioPrestacaoServico;

	/**
	 * Free text; any length limit the service has is not enforced here.
	 */
	@XStreamAlias("tsObs")
	private String observacao;

	/**
	 * The nested tcItensRps element with the service lines. If it is left null, the RPS is written
	 * with no items element.
	 */
	@XStreamAlias("tcItensRps")
	private TcItensRps itensRps;

	public String getNumeroRps() {
		return numeroRps;
	}

	public void setNumeroRps(String numeroRps) {
		this.numeroRps = numeroRps;
	}

	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao) {
		this.codigoVerificacao = codigoVerificacao;
	}

	public String getVersaoLayoutImpressao() {
		return versaoLayoutImpressao;
	}

	public void setVersaoLayoutImpressao(String versaoLayoutImpressao) {
		this.versaoLayoutImpressao = versaoLayoutImpressao;
	}

	public String getCpfCnpjTomador() {
		return cpfCnpjTomador;
	}

	public void setCpfCnpjTomador(String cpfCnpjTomador) {
		this.cpfCnpjTomador = cpfCnpjTomador;
	}

	public String getInscricaoEstadualTomador() {
		return inscricaoEstadualTomador;
	}

	public void setInscricaoEstadualTomador(String inscricaoEstadualTomador) {
		this.inscricaoEstadualTomador = inscricaoEstadualTomador;
	}

	public String getInscricaoMunicipalTomador() {
		return inscricaoMunicipalTomador;
	}

	public void setInscricaoMunicipalTomador(String inscricaoMunicipalTomador) {
		this.inscricaoMunicipalTomador = inscricaoMunicipalTomador;
	}

	public String getNomeTomador() {
		return nomeTomador;
	}

	public void setNomeTomador(String nomeTomador) {
		this.nomeTomador = nomeTomador;
	}

	public String getEnderecoTomador() {
		return enderecoTomador;
	}

	public void setEnderecoTomador(String enderecoTomador) {
		this.enderecoTomador = enderecoTomador;
	}

	public String getBairroTomador() {
		return bairroTomador;
	}

	public void setBairroTomador(String bairroTomador) {
		this.bairroTomador = bairroTomador;
	}

	public String getNomeCidadeTomador() {
		return nomeCidadeTomador;
	}

	public void setNomeCidadeTomador(String nomeCidadeTomador) {
		this.nomeCidadeTomador = nomeCidadeTomador;
	}

	public String getUfTomador() {
		return ufTomador;
	}

	public void setUfTomador(String ufTomador) {
		this.ufTomador = ufTomador;
	}

	public String getCepTomador() {
		return cepTomador;
	}

	public void setCepTomador(String cepTomador) {
		this.cepTomador = cepTomador;
	}

	public String getEmailTomador() {
		return emailTomador;
	}

	public void setEmailTomador(String emailTomador) {
		this.emailTomador = emailTomador;
	}

	public String getFoneTomador() {
		return foneTomador;
	}

	public void setFoneTomador(String foneTomador) {
		this.foneTomador = foneTomador;
	}

	public String getCodigoAtividade() {
		return codigoAtividade;
	}

	public void setCodigoAtividade(String codigoAtividade) {
		this.codigoAtividade = codigoAtividade;
	}

	public BigDecimal getAliquotaISS() {
		return aliquotaISS;
	}

	public void setAliquotaISS(BigDecimal aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}

	public String getRegimeRecolhimento() {
		return regimeRecolhimento;
	}

	public void setRegimeRecolhimento(String regimeRecolhimento) {
		this.regimeRecolhimento = regimeRecolhimento;
	}

	public String getFormaRecolhimento() {
		return formaRecolhimento;
	}

	public void setFormaRecolhimento(String formaRecolhimento) {
		this.formaRecolhimento = formaRecolhimento;
	}

	public int getMesCompetencia() {
		return mesCompetencia;
	}

	public void setMesCompetencia(int mesCompetencia) {
		this.mesCompetencia = mesCompetencia;
	}

	public int getAnoCompetencia() {
		return anoCompetencia;
	}

	public void setAnoCompetencia(int anoCompetencia) {
		this.anoCompetencia = anoCompetencia;
	}

	public LocalDate getEmissaoRps() {
		return emissaoRps;
	}

	public void setEmissaoRps(LocalDate emissaoRps) {
		this.emissaoRps = emissaoRps;
	}

	public BigDecimal getValorRepasse() {
		return valorRepasse;
	}

	public void setValorRepasse(BigDecimal valorRepasse) {
		this.valorRepasse = valorRepasse;
	}

	public BigDecimal getValorDeducao() {
		return valorDeducao;
	}

	public void setValorDeducao(BigDecimal valorDeducao) {
		this.valorDeducao = valorDeducao;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public BigDecimal getValorInss() {
		return valorInss;
	}

	public void setValorInss(BigDecimal valorInss) {
		this.valorInss = valorInss;
	}

	public BigDecimal getValorIR() {
		return valorIR;
	}

	public void setValorIR(BigDecimal valorIR) {
		this.valorIR = valorIR;
	}

	public BigDecimal getValorCsll() {
		return valorCsll;
	}

	public void setValorCsll(BigDecimal valorCsll) {
		this.valorCsll = valorCsll;
	}

	public BigDecimal getValorOutrasRetencoes() {
		return valorOutrasRetencoes;
	}

	public void setValorOutrasRetencoes(BigDecimal valorOutrasRetencoes) {
		this.valorOutrasRetencoes = valorOutrasRetencoes;
	}

	public String getDescricaoOutrasRetencoes() {
		return descricaoOutrasRetencoes;
	}

	public void setDescricaoOutrasRetencoes(String descricaoOutrasRetencoes) {
		this.descricaoOutrasRetencoes = descricaoOutrasRetencoes;
	}

	public String getUfPrestacaoServico() {
		return ufPrestacaoServico;
	}

	public void setUfPrestacaoServico(String ufPrestacaoServico) {
		this.ufPrestacaoServico = ufPrestacaoServico;
	}

	public String getCodigoMunicipioPrestacaoServico() {
		return codigoMunicipioPrestacaoServico;
	}

	public void setCodigoMunicipioPrestacaoServico(String codigoMunicipioPrestacaoServico) {
		this.codigoMunicipioPrestacaoServico = codigoMunicipioPrestacaoServico;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public TcItensRps getItensRps() {
		return itensRps;
	}

	public void setItensRps(TcItensRps itensRps) {
		this.itensRps = itensRps;
	}

	/**
	 * Casts its argument to String. A null comes back as null, any non-String object throws
	 * ClassCastException, and no field of the class is read.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
