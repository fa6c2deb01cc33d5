/*
 * Stores one set of SPED Fiscal generation parameters as plain fields behind getters and setters,
 * with no logic between them. The fields are typed enums (apuracaoIpi, the contributor
 * classification, the file profile, default CST and CSOSN values), free-text codes and
 * complements, primitive boolean switches, and a small EstoquePresumido group. Booleans and the
 * int start at false and 0, while every object field, including the Integer due day and the
 * BigDecimal value, is null until set. No setter validates its input or checks it against another
 * field, so any consistency between fields is up to whoever fills the object.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.sped.fiscal.ClassificacaoContribuinteIPI;
import br.telnerio.commons.sped.fiscal.IndicadorApuracaoIpi;
import br.telnerio.commons.sped.fiscal.PerfilArquivo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ParametroSpedFiscal extends AbstractPojo {

	/**
	 * Version id that Java serialization compares on reading. A mismatch raises
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it is null until setId is called. getId and setId below override the supertype's
	 * accessors.
	 */
	private Long id;

	/**
	 * Enum from the fiscal package, null until set, so readers cannot assume a default indicator.
	 */
	private IndicadorApuracaoIpi apuracaoIpi;
	/**
	 * The calcular and considera flags are independent primitives. Nothing here makes
	 * consideraFCPVenda false when calcularFundoCombatePobreza is false, for example.
	 */
	private boolean calcularDifICMSSTVarejista;
	private boolean calcularFundoCombatePobreza;
	private ClassificacaoContribuinteIPI classificacaoContribuinteIPI;
	/**
	 * The adjustment and receita codes are plain Strings stored as passed, with no format, length
	 * or trimming check.
	 */
	private String codigoAjusteCIAP;
	private String codigoAjusteFCP;
	private String codigoAjusteFCPDebitoEspecial;
	/**
	 * Together with descricaoReceitaFCPE116 and diaVencimentoE116, this forms the E116 settings.
	 * They are separate fields, and nothing checks that they are set together.
	 */
	private String codigoReceitaFCPE116;
	private String codigoReceitaIcmsRecolher;
	private String codigoReceitaIcmsRecolherFrete;
	/**
	 * Paired codes for the participating and non-participating cases.
	 * possuiSistematicaAtacadistaPE is a separate boolean, and neither code is cleared when that
	 * flag is false.
	 */
	private String codigoSistematicaNaoParticipa;
	private String codigoSistematicaParticipante;
	/**
	 * These complements match codigoAjusteFCP and codigoAjusteFCPDebitoEspecial by name. Like the
	 * codes, they are free text stored as given.
	 */
	private String complementoAjusteFCP;
	private String complementoAjusteFCPDebEsp;
	private boolean consideraCrz;
	private boolean consideraFCPFabricacao;
	private boolean consideraFCPFabricacaoST;
	private boolean consideraFCPVenda;
	private boolean consideraFCPVendaST;
	/**
	 * Default CSOSN values by situation, all typed CstSNICMS, so only constants of that enum are
	 * accepted. Each is null until set.
	 */
	private CstSNICMS csosnIsento;
	private CstSNICMS csosnNaoTributado;
	private CstSNICMS csosnOutros;
	private CstSNICMS csosnSubstituicao;
	private CstSNICMS csosnTributado;
	/**
	 * cstServico is a CstICMS while cstSnServico is a CstSNICMS. These are different enum types,
	 * so a value cannot move from one field to the other.
	 */
	private CstICMS cstServico;
	private CstSNICMS cstSnServico;
	private String descricaoReceitaFCPE116;
	/**
	 * Boxed Integer with no range check: 0, 31 and 45 are all stored as passed, and null is
	 * allowed.
	 */
	private Integer diaVencimentoE116;
	private boolean emitirItensNfRegimeEspecial;
	private boolean enviarAliquotaPafIcmsProduto;
	/**
	 * The escriturar switches are independent primitives. All are false on a new instance, and
	 * setting one changes no other field.
	 */
	private boolean escriturar1070Como60;
	private boolean escriturar51Como00;
	private boolean escriturarCst70SemICMSRed100;
	private boolean escriturarH010SemValorIR;
	private boolean forcarTotalizadorNTParaRN;
	/**
	 * gerar flags and the nao flags (naoEnviar0400, naoEnviarPisCofinsSpedFiscal,
	 * naoGerarRegistroC191) have opposite polarity by name but the same false default, so check
	 * the name before relying on a default.
	 */
	private boolean gerar0221Codigo0200;
	private boolean gerarE115BeneficioRS;
	private boolean gerarRegistro0175;
	private boolean gerarRegistro0205;
	private boolean gerarRegistro1250;
	private boolean naoEnviar0400;
	private boolean naoEnviarPisCofinsSpedFiscal;
	private boolean naoGerarRegistroC191;
	/**
	 * Six observation strings numbered 3 through 8, each stored as passed with no length check.
	 */
	private String observacao3Registro1900;
	private String observacao4Registro1900;
	private String observacao5Registro1900;
	private String observacao6Registro1900;
	private String observacao7Registro1900;
	private String observacao8Registro1900;
	/**
	 * PerfilArquivo enum from the fiscal package, null until set.
	 */
	private PerfilArquivo perfilArquivoSpedFiscal;
	/**
	 * The EstoquePresumido group of start date, instalment count and value is set field by field.
	 * Nothing here divides the value by the count: 1200.00 over 12 would give 100.00 only if a
	 * reader computes it. With the default count of 0, BigDecimal.divide throws
	 * ArithmeticException.
	 */
	private LocalDate periodoInicialEstoquePresumido;
	private boolean possuiSistematicaAtacadistaPE;
	/**
	 * Primitive int, so it is 0 on a new instance, and negative values are accepted.
	 */
	private int qtdParcelasEstoquePresumido;
	private boolean truncarValoresRegistroC490;
	/**
	 * A date with no time part. It is null until set, and nothing here updates it on its own.
	 */
	private LocalDate ultimaDataGeracaoInventario;
	/**
	 * BigDecimal keeps the scale it was given: 100 and 100.00 are stored differently, and equals()
	 * tells them apart while compareTo() returns 0.
	 */
	private BigDecimal valorEstoquePresumido;
	/**
	 * Two independent switches, both false on a new instance.
	 */
	private boolean zerarIcmsSTDevolucaoCompra;
	private boolean zerarIcmsSTNfEntradaEmiProp;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns null until setApuracaoIpi is called.
	 */
	public IndicadorApuracaoIpi getApuracaoIpi() {
		return apuracaoIpi;
	}

	public void setApuracaoIpi(IndicadorApuracaoIpi apuracaoIpi) {
		this.apuracaoIpi = apuracaoIpi;
	}

	public boolean isCalcularDifICMSSTVarejista() {
		return calcularDifICMSSTVarejista;
	}

	public void setCalcularDifICMSSTVarejista(boolean calcularDifICMSSTVarejista) {
		this.calcularDifICMSSTVarejista = calcularDifICMSSTVarejista;
	}

	public boolean isCalcularFundoCombatePobreza() {
		return calcularFundoCombatePobreza;
	}

	public void setCalcularFundoCombatePobreza(boolean calcularFundoCombatePobreza) {
		this.calcularFundoCombatePobreza = calcularFundoCombatePobreza;
	}

	public ClassificacaoContribuinteIPI getClassificacaoContribuinteIPI() {
		return classificacaoContribuinteIPI;
	}

	public void setClassificacaoContribuinteIPI(ClassificacaoContribuinteIPI classificacaoContribuinteIPI) {
		this.classificacaoContribuinteIPI = classificacaoContribuinteIPI;
	}

	/**
	 * Returns the code exactly as stored, untrimmed and possibly null.
	 */
	public String getCodigoAjusteCIAP() {
		return codigoAjusteCIAP;
	}

	public void setCodigoAjusteCIAP(String codigoAjusteCIAP) {
		this.codigoAjusteCIAP = codigoAjusteCIAP;
	}

	public String getCodigoAjusteFCP() {
		return codigoAjusteFCP;
	}

	public void setCodigoAjusteFCP(String codigoAjusteFCP) {
		this.codigoAjusteFCP = codigoAjusteFCP;
	}

	public String getCodigoAjusteFCPDebitoEspecial() {
		return codigoAjusteFCPDebitoEspecial;
	}

	public void setCodigoAjusteFCPDebitoEspecial(String codigoAjusteFCPDebitoEspecial) {
		this.codigoAjusteFCPDebitoEspecial = codigoAjusteFCPDebitoEspecial;
	}

	public String getCodigoReceitaFCPE116() {
		return codigoReceitaFCPE116;
	}

	public void setCodigoReceitaFCPE116(String codigoReceitaFCPE116) {
		this.codigoReceitaFCPE116 = codigoReceitaFCPE116;
	}

	public String getCodigoReceitaIcmsRecolher() {
		return codigoReceitaIcmsRecolher;
	}

	public void setCodigoReceitaIcmsRecolher(String codigoReceitaIcmsRecolher) {
		this.codigoReceitaIcmsRecolher = codigoReceitaIcmsRecolher;
	}

	public String getCodigoReceitaIcmsRecolherFrete() {
		return codigoReceitaIcmsRecolherFrete;
	}

	public void setCodigoReceitaIcmsRecolherFrete(String codigoReceitaIcmsRecolherFrete) {
		this.codigoReceitaIcmsRecolherFrete = codigoReceitaIcmsRecolherFrete;
	}

	public String getCodigoSistematicaNaoParticipa() {
		return codigoSistematicaNaoParticipa;
	}

	public void setCodigoSistematicaNaoParticipa(String codigoSistematicaNaoParticipa) {
		this.codigoSistematicaNaoParticipa = codigoSistematicaNaoParticipa;
	}

	public String getCodigoSistematicaParticipante() {
		return codigoSistematicaParticipante;
	}

	public void setCodigoSistematicaParticipante(String codigoSistematicaParticipante) {
		this.codigoSistematicaParticipante = codigoSistematicaParticipante;
	}

	public String getComplementoAjusteFCP() {
		return complementoAjusteFCP;
	}

	public void setComplementoAjusteFCP(String complementoAjusteFCP) {
		this.complementoAjusteFCP = complementoAjusteFCP;
	}

	public String getComplementoAjusteFCPDebEsp() {
		return complementoAjusteFCPDebEsp;
	}

	public void setComplementoAjusteFCPDebEsp(String complementoAjusteFCPDebEsp) {
		this.complementoAjusteFCPDebEsp = complementoAjusteFCPDebEsp;
	}

	public boolean isConsideraCrz() {
		return consideraCrz;
	}

	public void setConsideraCrz(boolean consideraCrz) {
		this.consideraCrz = consideraCrz;
	}

	public boolean isConsideraFCPFabricacao() {
		return consideraFCPFabricacao;
	}

	public void setConsideraFCPFabricacao(boolean consideraFCPFabricacao) {
		this.consideraFCPFabricacao = consideraFCPFabricacao;
	}

	public boolean isConsideraFCPFabricacaoST() {
		return consideraFCPFabricacaoST;
	}

	public void setConsideraFCPFabricacaoST(boolean consideraFCPFabricacaoST) {
		this.consideraFCPFabricacaoST = consideraFCPFabricacaoST;
	}

	public boolean isConsideraFCPVenda() {
		return consideraFCPVenda;
	}

	public void setConsideraFCPVenda(boolean consideraFCPVenda) {
		this.consideraFCPVenda = consideraFCPVenda;
	}

	public boolean isConsideraFCPVendaST() {
		return consideraFCPVendaST;
	}

	public void setConsideraFCPVendaST(boolean consideraFCPVendaST) {
		this.consideraFCPVendaST = consideraFCPVendaST;
	}

	/**
	 * Each CSOSN getter returns the configured CstSNICMS constant, or null.
	 */
	public CstSNICMS getCsosnIsento() {
		return csosnIsento;
	}

	public void setCsosnIsento(CstSNICMS csosnIsento) {
		this.csosnIsento = csosnIsento;
	}

	public CstSNICMS getCsosnNaoTributado() {
		return csosnNaoTributado;
	}

	public void setCsosnNaoTributado(CstSNICMS csosnNaoTributado) {
		this.csosnNaoTributado = csosnNaoTributado;
	}

	public CstSNICMS getCsosnOutros() {
		return csosnOutros;
	}

	public void setCsosnOutros(CstSNICMS csosnOutros) {
		this.csosnOutros = csosnOutros;
	}

	public CstSNICMS getCsosnSubstituicao() {
		return csosnSubstituicao;
	}

	public void setCsosnSubstituicao(CstSNICMS csosnSubstituicao) {
		this.csosnSubstituicao = csosnSubstituicao;
	}

	public CstSNICMS getCsosnTributado() {
		return csosnTributado;
	}

	public void setCsosnTributado(CstSNICMS csosnTributado) {
		this.csosnTributado = csosnTributado;
	}

	/**
	 * Returns a CstICMS, not a CstSNICMS. Use getCstSnServico for the other type.
	 */
	public CstICMS getCstServico() {
		return cstServico;
	}

	public void setCstServico(CstICMS cstServico) {
		this.cstServico = cstServico;
	}

	public CstSNICMS getCstSnServico() {
		return cstSnServico;
	}

	public void setCstSnServico(CstSNICMS cstSnServico) {
		this.cstSnServico = cstSnServico;
	}

	public String getDescricaoReceitaFCPE116() {
		return descricaoReceitaFCPE116;
	}

	public void setDescricaoReceitaFCPE116(String descricaoReceitaFCPE116) {
		this.descricaoReceitaFCPE116 = descricaoReceitaFCPE116;
	}

	/**
	 * Returns null when unset, and unboxing that into an int throws NullPointerException.
	 */
	public Integer getDiaVencimentoE116() {
		return diaVencimentoE116;
	}

	/**
	 * Stores any Integer, including null or values outside 1 to 31.
	 */
	public void setDiaVencimentoE116(Integer diaVencimentoE116) {
		this.diaVencimentoE116 = diaVencimentoE116;
	}

	public boolean isEmitirItensNfRegimeEspecial() {
		return emitirItensNfRegimeEspecial;
	}

	public void setEmitirItensNfRegimeEspecial(boolean emitirItensNfRegimeEspecial) {
		this.emitirItensNfRegimeEspecial = emitirItensNfRegimeEspecial;
	}

	public boolean isEnviarAliquotaPafIcmsProduto() {
		return enviarAliquotaPafIcmsProduto;
	}

	public void setEnviarAliquotaPafIcmsProduto(boolean enviarAliquotaPafIcmsProduto) {
		this.enviarAliquotaPafIcmsProduto = enviarAliquotaPafIcmsProduto;
	}

	public boolean isEscriturar1070Como60() {
		return escriturar1070Como60;
	}

	public void setEscriturar1070Como60(boolean escriturar1070Como60) {
		this.escriturar1070Como60 = escriturar1070Como60;
	}

	public boolean isEscriturar51Como00() {
		return escriturar51Como00;
	}

	public void setEscriturar51Como00(boolean escriturar51Como00) {
		this.escriturar51Como00 = escriturar51Como00;
	}

	public boolean isEscriturarCst70SemICMSRed100() {
		return escriturarCst70SemICMSRed100;
	}

	public void setEscriturarCst70SemICMSRed100(boolean escriturarCst70SemICMSRed100) {
		this.escriturarCst70SemICMSRed100 = escriturarCst70SemICMSRed100;
	}

	public boolean isEscriturarH010SemValorIR() {
		return escriturarH010SemValorIR;
	}

	public void setEscriturarH010SemValorIR(boolean escriturarH010SemValorIR) {
		this.escriturarH010SemValorIR = escriturarH010SemValorIR;
	}

	public boolean isForcarTotalizadorNTParaRN() {
		return forcarTotalizadorNTParaRN;
	}

	public void setForcarTotalizadorNTParaRN(boolean forcarTotalizadorNTParaRN) {
		this.forcarTotalizadorNTParaRN = forcarTotalizadorNTParaRN;
	}

	public boolean isGerar0221Codigo0200() {
		return gerar0221Codigo0200;
	}

	public void setGerar0221Codigo0200(boolean gerar0221Codigo0200) {
		this.gerar0221Codigo0200 = gerar0221Codigo0200;
	}

	public boolean isGerarE115BeneficioRS() {
		return gerarE115BeneficioRS;
	}

	public void setGerarE115BeneficioRS(boolean gerarE115BeneficioRS) {
		this.gerarE115BeneficioRS = gerarE115BeneficioRS;
	}

	public boolean isGerarRegistro0175() {
		return gerarRegistro0175;
	}

	public void setGerarRegistro0175(boolean gerarRegistro0175) {
		this.gerarRegistro0175 = gerarRegistro0175;
	}

	public boolean isGerarRegistro0205() {
		return gerarRegistro0205;
	}

	public void setGerarRegistro0205(boolean gerarRegistro0205) {
		this.gerarRegistro0205 = gerarRegistro0205;
	}

	public boolean isGerarRegistro1250() {
		return gerarRegistro1250;
	}

	public void setGerarRegistro1250(boolean gerarRegistro1250) {
		this.gerarRegistro1250 = gerarRegistro1250;
	}

	/**
	 * The name is negated, so true here means the negated option is in force, and a fresh instance
	 * holds false.
	 */
	public boolean isNaoEnviar0400() {
		return naoEnviar0400;
	}

	public void setNaoEnviar0400(boolean naoEnviar0400) {
		this.naoEnviar0400 = naoEnviar0400;
	}

	public boolean isNaoEnviarPisCofinsSpedFiscal() {
		return naoEnviarPisCofinsSpedFiscal;
	}

	public void setNaoEnviarPisCofinsSpedFiscal(boolean naoEnviarPisCofinsSpedFiscal) {
		this.naoEnviarPisCofinsSpedFiscal = naoEnviarPisCofinsSpedFiscal;
	}

	public boolean isNaoGerarRegistroC191() {
		return naoGerarRegistroC191;
	}

	public void setNaoGerarRegistroC191(boolean naoGerarRegistroC191) {
		this.naoGerarRegistroC191 = naoGerarRegistroC191;
	}

	/**
	 * Returns the stored string, possibly null. The other observation getters behave the same way.
	 */
	public String getObservacao3Registro1900() {
		return observacao3Registro1900;
	}

	public void setObservacao3Registro1900(String observacao3Registro1900) {
		this.observacao3Registro1900 = observacao3Registro1900;
	}

	public String getObservacao4Registro1900() {
		return observacao4Registro1900;
	}

	public void setObservacao4Registro1900(String observacao4Registro1900) {
		this.observacao4Registro1900 = observacao4Registro1900;
	}

	public String getObservacao5Registro1900() {
		return observacao5Registro1900;
	}

	public void setObservacao5Registro1900(String observacao5Registro1900) {
		this.observacao5Registro1900 = observacao5Registro1900;
	}

	public String getObservacao6Registro1900() {
		return observacao6Registro1900;
	}

	public void setObservacao6Registro1900(String observacao6Registro1900) {
		this.observacao6Registro1900 = observacao6Registro1900;
	}

	public String getObservacao7Registro1900() {
		return observacao7Registro1900;
	}

	public void setObservacao7Registro1900(String observacao7Registro1900) {
		this.observacao7Registro1900 = observacao7Registro1900;
	}

	public String getObservacao8Registro1900() {
		return observacao8Registro1900;
	}

	public void setObservacao8Registro1900(String observacao8Registro1900) {
		this.observacao8Registro1900 = observacao8Registro1900;
	}

	/**
	 * Null until setPerfilArquivoSpedFiscal is called.
	 */
	public PerfilArquivo getPerfilArquivoSpedFiscal() {
		return perfilArquivoSpedFiscal;
	}

	public void setPerfilArquivoSpedFiscal(PerfilArquivo perfilArquivoSpedFiscal) {
		this.perfilArquivoSpedFiscal = perfilArquivoSpedFiscal;
	}

	/**
	 * LocalDate is immutable, so handing out the stored reference exposes no mutable state.
	 */
	public LocalDate getPeriodoInicialEstoquePresumido() {
		return periodoInicialEstoquePresumido;
	}

	public void setPeriodoInicialEstoquePresumido(LocalDate periodoInicialEstoquePresumido) {
		this.periodoInicialEstoquePresumido = periodoInicialEstoquePresumido;
	}

	public boolean isPossuiSistematicaAtacadistaPE() {
		return possuiSistematicaAtacadistaPE;
	}

	public void setPossuiSistematicaAtacadistaPE(boolean possuiSistematicaAtacadistaPE) {
		this.possuiSistematicaAtacadistaPE = possuiSistematicaAtacadistaPE;
	}

	/**
	 * Never null: it is 0 when unset, which is the case the divide example above warns about.
	 */
	public int getQtdParcelasEstoquePresumido() {
		return qtdParcelasEstoquePresumido;
	}

	public void setQtdParcelasEstoquePresumido(int qtdParcelasEstoquePresumido) {
		this.qtdParcelasEstoquePresumido = qtdParcelasEstoquePresumido;
	}

	public boolean isTruncarValoresRegistroC490() {
		return truncarValoresRegistroC490;
	}

	public void setTruncarValoresRegistroC490(boolean truncarValoresRegistroC490) {
		this.truncarValoresRegistroC490 = truncarValoresRegistroC490;
	}

	public LocalDate getUltimaDataGeracaoInventario() {
		return ultimaDataGeracaoInventario;
	}

	public void setUltimaDataGeracaoInventario(LocalDate ultimaDataGeracaoInventario) {
		this.ultimaDataGeracaoInventario = ultimaDataGeracaoInventario;
	}

	/**
	 * Returns the reference that was set. BigDecimal is immutable, so a caller cannot change the
	 * stored amount through it.
	 */
	public BigDecimal getValorEstoquePresumido() {
		return valorEstoquePresumido;
	}

	public void setValorEstoquePresumido(BigDecimal valorEstoquePresumido) {
		this.valorEstoquePresumido = valorEstoquePresumido;
	}

	public boolean isZerarIcmsSTDevolucaoCompra() {
		return zerarIcmsSTDevolucaoCompra;
	}

	public void setZerarIcmsSTDevolucaoCompra(boolean zerarIcmsSTDevolucaoCompra) {
		this.zerarIcmsSTDevolucaoCompra = zerarIcmsSTDevolucaoCompra;
	}

	public boolean isZerarIcmsSTNfEntradaEmiProp() {
		return zerarIcmsSTNfEntradaEmiProp;
	}

	/**
	 * Plain assignment. zerarIcmsSTDevolucaoCompra and every other field are unchanged.
	 */
	public void setZerarIcmsSTNfEntradaEmiProp(boolean zerarIcmsSTNfEntradaEmiProp) {
		this.zerarIcmsSTNfEntradaEmiProp = zerarIcmsSTNfEntradaEmiProp;
	}
}
