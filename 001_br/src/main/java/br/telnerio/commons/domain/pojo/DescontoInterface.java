/*
 * Declares what an item carrying product, price, discount and tax fields must offer, so that code
 * can read and overwrite them without knowing the concrete class. Most members come in getter and
 * setter pairs grouped by tax, usually as a rate, a base and a resulting value held as BigDecimal.
 * Identifiers are Long, and classification codes are String, int or enum. Some getters have no
 * setter here, so those values can only be read through the interface, and a few setters have no
 * getter. Only the last two members have default bodies.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import java.math.BigDecimal;
import java.util.List;

/**
 * Every abstract member must be implemented by each implementing class. The interface has no
 * shared logic apart from the two defaults at the end. Rounding, null handling and consistency
 * between a base, its rate and its value are all left to the implementation.
 */
public interface DescontoInterface {

	/**
	 * The rate getters come first, and each has a matching setAliquota counterpart further down.
	 * The interface itself does not link a rate to its base or value.
	 */
	BigDecimal getAliquotaCofins();

	BigDecimal getAliquotaCofinsIncentivado();

	BigDecimal getAliquotaCofinsRetido();

	BigDecimal getAliquotaFcpSTAnterior();

	BigDecimal getAliquotaICMSSTAnterior();

	BigDecimal getAliquotaIcmsDesoneradoSemDesc();

	BigDecimal getAliquotaIcmsDiferencialEntrada();

	BigDecimal getAliquotaIcmsEfetivo();

	BigDecimal getAliquotaIcmsIncentivado();

	BigDecimal getAliquotaIcmsMonoDiferido();

	BigDecimal getAliquotaIcmsMonoProprio();

	BigDecimal getAliquotaIcmsMonoRetAnterior();

	BigDecimal getAliquotaIcmsMonoRetencao();

	BigDecimal getAliquotaIcmsPresumido();

	BigDecimal getAliquotaIcmsPresumidoNfe();

	BigDecimal getAliquotaIcmsSTPresumido();

	BigDecimal getAliquotaPis();

	BigDecimal getAliquotaPisIncentivado();

	BigDecimal getAliquotaPisRetido();

	BigDecimal getAliquotaReducaoBaseCalculoInss();

	/**
	 * The base getters follow, and most have a matching setBase setter. getBaseImpostoImportacao
	 * has none, so that base can only be read through this interface.
	 */
	BigDecimal getBaseCalculoIcmsDifal();

	BigDecimal getBaseCofins();

	BigDecimal getBaseCofinsRetido();

	BigDecimal getBaseContribuicaoSocial();

	BigDecimal getBaseFcpSTAnterior();

	BigDecimal getBaseFundoPobrezaInterno();

	/**
	 * Each Virtual variant of a base, value or percentage has its own getter and setter. They are
	 * stored separately from the non-Virtual fields of the same name.
	 */
	BigDecimal getBaseFundoPobrezaInternoVirtual();

	BigDecimal getBaseFundoPobrezaST();

	BigDecimal getBaseICMSSTAnterior();

	BigDecimal getBaseIcms();

	BigDecimal getBaseIcmsDesoneradoSemDesconto();

	BigDecimal getBaseIcmsEfetivo();

	BigDecimal getBaseIcmsMonoDiferido();

	BigDecimal getBaseIcmsMonoProprio();

	BigDecimal getBaseIcmsMonoRetAnterior();

	BigDecimal getBaseIcmsMonoRetencao();

	BigDecimal getBaseIcmsPresumido();

	BigDecimal getBaseIcmsPresumidoNfe();

	BigDecimal getBaseIcmsSTPresumido();

	BigDecimal getBaseIcmsSubstituicao();

	BigDecimal getBaseIcmsVirtual();

	BigDecimal getBaseImpostoAproximado();

	BigDecimal getBaseImpostoImportacao();

	BigDecimal getBaseImpostoRenda();

	BigDecimal getBaseInss();

	BigDecimal getBaseIpi();

	BigDecimal getBaseIss();

	BigDecimal getBasePis();

	BigDecimal getBasePisRetido();

	BigDecimal getBaseSTUFDestino();

	BigDecimal getCargaTributariaMedia();

	/**
	 * ChaveIbpt and FonteIbpt are plain Strings with setters. The interface imposes no format on
	 * them.
	 */
	String getChaveIbpt();

	/**
	 * getCodigoProduto, getDescricao and getNomeProduto have no setters here. Implementations
	 * supply these values, and callers of the interface can only read them.
	 */
	String getCodigoProduto();

	BigDecimal getCofins();

	BigDecimal getCofinsRetido();

	BigDecimal getContribuicaoSocial();

	/**
	 * getCstPis and getCstCofins return Strings, while getSituacaoTributariaIPI returns the CstIPI
	 * enum. Code that compares these codes must therefore treat each tax differently.
	 */
	String getCstCofins();

	String getCstPis();

	BigDecimal getDeducaoIcmsBaseCofins();

	BigDecimal getDeducaoIcmsBasePis();

	/**
	 * getDesconto is paired with setDesconto, but getDescontoPromocao has no setter in this
	 * interface.
	 */
	BigDecimal getDesconto();

	BigDecimal getDescontoPromocao();

	BigDecimal getDescontoSubTotal();

	/**
	 * Declared alongside getDescontoSubTotal, and the two names differ only in the case of one
	 * letter. An implementation must define both, and only the form with an upper-case T has a
	 * setter here.
	 */
	BigDecimal getDescontoSubtotal();

	String getDescricao();

	/**
	 * DespesasAduaneiras, TaxaSiscomex, ValorAfrmm, ImpostoImportacao and BaseImpostoImportacao
	 * have no setters here. They are only read through this interface.
	 */
	BigDecimal getDespesasAduaneiras();

	String getFonteIbpt();

	/**
	 * getFrete, getSeguro and getOutrasDespesas have no matching setters, so they are read-only
	 * through this interface.
	 */
	BigDecimal getFrete();

	BigDecimal getFunrural();

	BigDecimal getIcms();

	BigDecimal getIcmsDestino();

	BigDecimal getIcmsDiferido();

	BigDecimal getIcmsFundoPobreza();

	BigDecimal getIcmsFundoPobrezaInterno();

	BigDecimal getIcmsFundoPobrezaInternoVirtual();

	BigDecimal getIcmsFundoPobrezaST();

	/**
	 * getIcmsOrigem has no setter here. getIcmsDestino and getIcmsRemetente can both be set.
	 */
	BigDecimal getIcmsOrigem();

	BigDecimal getIcmsRemetente();

	BigDecimal getIcmsSubstituicao();

	BigDecimal getIcmsVirtual();

	/**
	 * The identifier getters return boxed Long, so an unset reference can come back as null. Most
	 * have setters, but getIdCfop, getIdEmbalagem, getIdPromocao, getIdUnidadeMedida and
	 * getIdUnidadeMedidaTributavel do not.
	 */
	Long getIdAjusteDocumentoFiscal();

	Long getIdCfop();

	Long getIdContribuicaoSocialApurCofins();

	Long getIdContribuicaoSocialApurada();

	Long getIdEmbalagem();

	Long getIdEnquadramentoIPI();

	Long getIdEntidadeDesconto();

	Long getIdObservacaoLancamentoFiscal();

	Long getIdProduto();

	Long getIdPromocao();

	Long getIdReceitaSemContribuicao();

	Long getIdTipoCredito();

	Long getIdUnidadeMedida();

	Long getIdUnidadeMedidaTributavel();

	/**
	 * ImpostoAproximado has a total plus Federal, Estadual and Municipal parts, each with a value
	 * and a percentage that can be set, and one shared base. The interface does not require the
	 * total to equal the sum of the parts.
	 */
	BigDecimal getImpostoAproximado();

	BigDecimal getImpostoAproximadoEstadual();

	BigDecimal getImpostoAproximadoFederal();

	BigDecimal getImpostoAproximadoMunicipal();

	BigDecimal getImpostoImportacao();

	BigDecimal getImpostoRenda();

	BigDecimal getInss();

	BigDecimal getIof();

	BigDecimal getIpi();

	/**
	 * IpiNaoDestacado has its own value and percentage, both settable. They are kept apart from
	 * getIpi and getPercentualIpi.
	 */
	BigDecimal getIpiNaoDestacado();

	BigDecimal getIss();

	/**
	 * Returns a List and has no setter here. Whether the list may be null or empty is up to the
	 * implementation.
	 */
	List<String> getListaNumeroSeries();

	BigDecimal getMargemValorAdicionado();

	/**
	 * The enum-typed classifications each have a setter taking the same enum. PIS and COFINS share
	 * MotivoDesoneracaoPisCofins, and the two ICMS motives share MotivoDesoneracaoIcms.
	 */
	ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt();

	ModoCalculoIPI getModoCalculoIPI();

	MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins();

	MotivoDesoneracaoIcms getMotivoDesoneracaoIcms();

	MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc();

	MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis();

	String getNomeProduto();

	/**
	 * The Nacional ISS fields are two Strings plus the enums TipoImunidade, TipoRetencaoISS,
	 * TipoExigibilidadeSuspensa and TributacaoISS, all settable.
	 */
	String getNumeroBeneficioISSNacional();

	String getNumeroProcessoISSNacional();

	/**
	 * A primitive int, so it can never be null. The meaning of its codes is not defined in this
	 * interface.
	 */
	int getOrigem();

	BigDecimal getOutrasDespesas();

	/**
	 * Perc and Percentual are two naming styles for percentage values. Every one declared here has
	 * a matching setter, and the interface does not fix whether the values are fractions or whole
	 * percentages.
	 */
	BigDecimal getPercContribuicaoSocial();

	BigDecimal getPercFcpInternoDiferido();

	BigDecimal getPercIcmsFundoPobInternoVirtual();

	BigDecimal getPercIcmsFundoPobrezaInterno();

	BigDecimal getPercImpostoAproximado();

	BigDecimal getPercImpostoAproximadoEstadual();

	BigDecimal getPercImpostoAproximadoFederal();

	BigDecimal getPercImpostoAproximadoMunicipal();

	BigDecimal getPercImpostoRenda();

	BigDecimal getPercInss();

	BigDecimal getPercRedBasePisCofins();

	BigDecimal getPercRedFcpInterno();

	BigDecimal getPercReducaoIcmsSubstituicao();

	BigDecimal getPercentualFunrural();

	BigDecimal getPercentualIPINaoDestacado();

	BigDecimal getPercentualIcms();

	BigDecimal getPercentualIcmsAproveitamento();

	BigDecimal getPercentualIcmsDestino();

	BigDecimal getPercentualIcmsDiferido();

	BigDecimal getPercentualIcmsFundoPobreza();

	BigDecimal getPercentualIcmsFundoPobrezaST();

	BigDecimal getPercentualIcmsInterestadual();

	BigDecimal getPercentualIcmsSubstituicao();

	BigDecimal getPercentualIcmsVirtual();

	BigDecimal getPercentualIpi();

	BigDecimal getPercentualIss();

	BigDecimal getPercentualPartilhaIcmsEstados();

	BigDecimal getPercentualRedBaseIcmsEfetivo();

	BigDecimal getPercentualReducaoIcms();

	BigDecimal getPercentualReducaoIcmsVirtual();

	BigDecimal getPercentualReducaoIss();

	BigDecimal getPercentualReducaoMVA();

	BigDecimal getPercentualRetencaoISS();

	BigDecimal getPis();

	BigDecimal getPisRetido();

	/**
	 * getPrecoUnitario and getPrecoComAcrecimo are settable, but getPrecoOriginal is not. The
	 * original price cannot be changed through this interface while the other two can.
	 */
	BigDecimal getPrecoComAcrecimo();

	BigDecimal getPrecoOriginal();

	BigDecimal getPrecoUnitario();

	/**
	 * getQuantidade has setQuantidade, while getQuantidadeTributavel has no setter here.
	 */
	BigDecimal getQuantidade();

	BigDecimal getQuantidadeTributavel();

	BigDecimal getRetencaoISS();

	BigDecimal getSeguro();

	CstIPI getSituacaoTributariaIPI();

	/**
	 * Situacaotributaria and SituacaotributariaSN are separate String codes, each with its own
	 * setter.
	 */
	String getSituacaotributaria();

	String getSituacaotributariaSN();

	BigDecimal getTaxaSiscomex();

	TipoImunidade getTipoImunidadeISSNacional();

	/**
	 * getTipoKit, getTipoValorICMS and getTipoValorIPI are int codes. The first two can be set,
	 * but getTipoValorIPI has no setter.
	 */
	int getTipoKit();

	TipoRetencaoISS getTipoRetencaoISSNacional();

	TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional();

	int getTipoValorICMS();

	int getTipoValorIPI();

	/**
	 * getTotal can be written through setTotal, but getTotalBruto has no setter. Only getTotal can
	 * therefore change through the interface.
	 */
	BigDecimal getTotal();

	BigDecimal getTotalBruto();

	String getTributacao();

	TributacaoISS getTributacaoISSNacional();

	/**
	 * getValorAfrmm and getValorDiferencaImportacaoXml are the only Valor getters with no setter
	 * in this interface.
	 */
	BigDecimal getValorAfrmm();

	BigDecimal getValorCofinsIncentivado();

	BigDecimal getValorDiferencaImportacaoXml();

	BigDecimal getValorFcpInternoDiferido();

	BigDecimal getValorFcpInternoSemDif();

	BigDecimal getValorFcpSTAnterior();

	BigDecimal getValorICMSSTAnterior();

	BigDecimal getValorIcmsAproveitamento();

	BigDecimal getValorIcmsDesoneradoSemDesconto();

	BigDecimal getValorIcmsDiferencialEntrada();

	BigDecimal getValorIcmsEfetivo();

	BigDecimal getValorIcmsIncentivado();

	BigDecimal getValorIcmsMonoDiferido();

	BigDecimal getValorIcmsMonoProprio();

	BigDecimal getValorIcmsMonoRetAnterior();

	BigDecimal getValorIcmsMonoRetencao();

	BigDecimal getValorIcmsPresumido();

	BigDecimal getValorIcmsPresumidoNfe();

	BigDecimal getValorIcmsSTPresumido();

	BigDecimal getValorIcmsSubstituto();

	BigDecimal getValorImpostosIncentivados();

	BigDecimal getValorPisIncentivado();

	BigDecimal getValorSTUFDestino();

	/**
	 * The boolean flags are primitives and never null. Only EnviarTagsDiferimentoTotal and
	 * NaoPossuiICMSSTNotaOrigem have setters; NaoConsiderarValorTotalNota and VeiculoNovo are
	 * read-only here.
	 */
	boolean isEnviarTagsDiferimentoTotal();

	boolean isNaoConsiderarValorTotalNota();

	boolean isNaoPossuiICMSSTNotaOrigem();

	boolean isVeiculoNovo();

	/**
	 * The setters mirror the getters above and mostly take a parameter named valor, texto or id.
	 * Nothing in the interface rejects null or negative arguments.
	 */
	void setAliquotaCofins(BigDecimal valor);

	void setAliquotaCofinsIncentivado(BigDecimal valor);

	void setAliquotaCofinsRetido(BigDecimal valor);

	void setAliquotaFcpSTAnterior(BigDecimal valor);

	void setAliquotaICMSSTAnterior(BigDecimal valor);

	void setAliquotaIcmsDesoneradoSemDesc(BigDecimal valor);

	void setAliquotaIcmsDiferencialEntrada(BigDecimal valor);

	void setAliquotaIcmsEfetivo(BigDecimal valor);

	void setAliquotaIcmsIncentivado(BigDecimal valor);

	void setAliquotaIcmsMonoDiferido(BigDecimal valor);

	void setAliquotaIcmsMonoProprio(BigDecimal valor);

	void setAliquotaIcmsMonoRetAnterior(BigDecimal valor);

	void setAliquotaIcmsMonoRetencao(BigDecimal valor);

	void setAliquotaIcmsPresumido(BigDecimal valor);

	void setAliquotaIcmsPresumidoNfe(BigDecimal valor);

	void setAliquotaIcmsSTPresumido(BigDecimal valor);

	void setAliquotaPis(BigDecimal valor);

	void setAliquotaPisIncentivado(BigDecimal valor);

	void setAliquotaPisRetido(BigDecimal valor);

	void setAliquotaReducaoBaseCalculoInss(BigDecimal valor);

	void setBaseCalculoIcmsDifal(BigDecimal valor);

	void setBaseCofins(BigDecimal valor);

	void setBaseCofinsRetido(BigDecimal valor);

	void setBaseContribuicaoSocial(BigDecimal valor);

	void setBaseFcpSTAnterior(BigDecimal valor);

	void setBaseFundoPobrezaInterno(BigDecimal valor);

	void setBaseFundoPobrezaInternoVirtual(BigDecimal valor);

	void setBaseFundoPobrezaST(BigDecimal valor);

	void setBaseICMSSTAnterior(BigDecimal valor);

	void setBaseIcms(BigDecimal valor);

	void setBaseIcmsDesoneradoSemDesconto(BigDecimal valor);

	void setBaseIcmsEfetivo(BigDecimal valor);

	void setBaseIcmsMonoDiferido(BigDecimal valor);

	void setBaseIcmsMonoProprio(BigDecimal valor);

	void setBaseIcmsMonoRetAnterior(BigDecimal valor);

	void setBaseIcmsMonoRetencao(BigDecimal valor);

	void setBaseIcmsPresumido(BigDecimal valor);

	void setBaseIcmsPresumidoNfe(BigDecimal valor);

	void setBaseIcmsSTPresumido(BigDecimal valor);

	void setBaseIcmsSubstituicao(BigDecimal valor);

	void setBaseIcmsVirtual(BigDecimal valor);

	void setBaseImpostoAproximado(BigDecimal valor);

	void setBaseImpostoRenda(BigDecimal valor);

	void setBaseInss(BigDecimal valor);

	void setBaseIpi(BigDecimal valor);

	void setBaseIss(BigDecimal valor);

	void setBasePis(BigDecimal valor);

	void setBasePisRetido(BigDecimal valor);

	void setBaseSTUFDestino(BigDecimal valor);

	void setCargaTributariaMedia(BigDecimal valor);

	void setChaveIbpt(String texto);

	void setCofins(BigDecimal valor);

	void setCofinsRetido(BigDecimal valor);

	void setContribuicaoSocial(BigDecimal valor);

	void setCstCofins(String texto);

	void setCstPis(String texto);

	void setDeducaoIcmsBaseCofins(BigDecimal valor);

	void setDeducaoIcmsBasePis(BigDecimal valor);

	/**
	 * setDesconto and setQuantidade declare their parameter final. On an interface method this
	 * binds neither callers nor implementers.
	 */
	void setDesconto(final BigDecimal desconto);

	void setDescontoSubTotal(BigDecimal descontoSubTotal);

	void setEnviarTagsDiferimentoTotal(boolean valor);

	void setFonteIbpt(String texto);

	void setFunrural(BigDecimal valor);

	void setIcms(BigDecimal valor);

	void setIcmsDestino(BigDecimal valor);

	void setIcmsDiferido(BigDecimal valor);

	void setIcmsFundoPobreza(BigDecimal valor);

	void setIcmsFundoPobrezaInterno(BigDecimal valor);

	void setIcmsFundoPobrezaInternoVirtual(BigDecimal valor);

	void setIcmsFundoPobrezaST(BigDecimal valor);

	void setIcmsRemetente(BigDecimal valor);

	void setIcmsSubstituicao(BigDecimal valor);

	void setIcmsVirtual(BigDecimal valor);

	void setIdAjusteDocumentoFiscal(Long id);

	void setIdContribuicaoSocialApurCofins(Long id);

	void setIdContribuicaoSocialApurada(Long id);

	void setIdEnquadramentoIPI(Long id);

	/**
	 * The parameter is named entidadeCampanha, but this setter is the counterpart of
	 * getIdEntidadeDesconto.
	 */
	void setIdEntidadeDesconto(Long entidadeCampanha);

	void setIdObservacaoLancamentoFiscal(Long id);

	void setIdProduto(final Long idProduto);

	void setIdReceitaSemContribuicao(Long id);

	void setIdTipoCredito(Long id);

	/**
	 * setIdUsuarioDesconto, setNomeUsuarioDesconto and setPercentualDesconto have no getters here.
	 * Values written through them cannot be read back via this interface.
	 */
	void setIdUsuarioDesconto(final Long idUsuarioDesconto);

	void setImpostoAproximado(BigDecimal valor);

	void setImpostoAproximadoEstadual(BigDecimal valor);

	void setImpostoAproximadoFederal(BigDecimal valor);

	void setImpostoAproximadoMunicipal(BigDecimal valor);

	void setImpostoRenda(BigDecimal valor);

	void setInss(BigDecimal valor);

	void setIpi(BigDecimal valor);

	void setIpiNaoDestacado(BigDecimal valor);

	void setIss(BigDecimal valor);

	void setMargemValorAdicionado(BigDecimal valor);

	void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidade);

	void setModoCalculoIPI(ModoCalculoIPI modo);

	void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivo);

	void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivo);

	void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivo);

	void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivo);

	void setNaoPossuiICMSSTNotaOrigem(boolean valor);

	void setNomeUsuarioDesconto(String nomeUsuarioDesconto);

	void setNumeroBeneficioISSNacional(String texto);

	void setNumeroProcessoISSNacional(String texto);

	void setOrigem(int valor);

	void setPercContribuicaoSocial(BigDecimal valor);

	void setPercFcpInternoDiferido(BigDecimal valor);

	void setPercIcmsFundoPobInternoVirtual(BigDecimal valor);

	void setPercIcmsFundoPobrezaInterno(BigDecimal valor);

	void setPercImpostoAproximado(BigDecimal valor);

	void setPercImpostoAproximadoEstadual(BigDecimal valor);

	void setPercImpostoAproximadoFederal(BigDecimal valor);

	void setPercImpostoAproximadoMunicipal(BigDecimal valor);

	void setPercImpostoRenda(BigDecimal valor);

	void setPercInss(BigDecimal valor);

	void setPercRedBasePisCofins(BigDecimal valor);

	void setPercRedFcpInterno(BigDecimal valor);

	void setPercReducaoIcmsSubstituicao(BigDecimal valor);

	void setPercentualDesconto(final BigDecimal percentualDesconto);

	void setPercentualFunrural(BigDecimal valor);

	void setPercentualIPINaoDestacado(BigDecimal valor);

	void setPercentualIcms(BigDecimal valor);

	void setPercentualIcmsAproveitamento(BigDecimal valor);

	void setPercentualIcmsDestino(BigDecimal valor);

	void setPercentualIcmsDiferido(BigDecimal valor);

	void setPercentualIcmsFundoPobreza(BigDecimal valor);

	void setPercentualIcmsFundoPobrezaST(BigDecimal valor);

	void setPercentualIcmsInterestadual(BigDecimal valor);

	void setPercentualIcmsSubstituicao(BigDecimal valor);

	void setPercentualIcmsVirtual(BigDecimal valor);

	void setPercentualIpi(BigDecimal valor);

	void setPercentualIss(BigDecimal valor);

	void setPercentualPartilhaIcmsEstados(BigDecimal valor);

	void setPercentualRedBaseIcmsEfetivo(BigDecimal valor);

	void setPercentualReducaoIcms(BigDecimal valor);

	void setPercentualReducaoIcmsVirtual(BigDecimal valor);

	void setPercentualReducaoIss(BigDecimal valor);

	void setPercentualReducaoMVA(BigDecimal valor);

	void setPercentualRetencaoISS(BigDecimal valor);

	void setPis(BigDecimal valor);

	void setPisRetido(BigDecimal valor);

	void setPrecoComAcrecimo(BigDecimal valor);

	void setPrecoUnitario(BigDecimal decimal);

	void setQuantidade(final BigDecimal quantidade);

	void setRetencaoISS(BigDecimal valor);

	void setSituacaoTributariaIPI(CstIPI cst);

	void setSituacaotributaria(String valor);

	void setSituacaotributariaSN(String texto);

	void setTipoImunidadeISSNacional(TipoImunidade imunidade);

	void setTipoKit(int tipoKit);

	void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencao);

	void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa suspensa);

	void setTipoValorICMS(int tipo);

	void setTotal(final BigDecimal total);

	void setTributacao(String texto);

	void setTributacaoISSNacional(TributacaoISS tributacao);

	void setValorCofinsIncentivado(BigDecimal valor);

	void setValorFcpInternoDiferido(BigDecimal valor);

	void setValorFcpInternoSemDif(BigDecimal valor);

	void setValorFcpSTAnterior(BigDecimal valor);

	void setValorICMSSTAnterior(BigDecimal valor);

	void setValorIcmsAproveitamento(BigDecimal valor);

	void setValorIcmsDesoneradoSemDesconto(BigDecimal valor);

	void setValorIcmsDiferencialEntrada(BigDecimal valor);

	void setValorIcmsEfetivo(BigDecimal valor);

	void setValorIcmsIncentivado(BigDecimal valor);

	void setValorIcmsMonoDiferido(BigDecimal valor);

	void setValorIcmsMonoProprio(BigDecimal valor);

	void setValorIcmsMonoRetAnterior(BigDecimal valor);

	void setValorIcmsMonoRetencao(BigDecimal valor);

	void setValorIcmsPresumido(BigDecimal valor);

	void setValorIcmsPresumidoNfe(BigDecimal valor);

	void setValorIcmsSTPresumido(BigDecimal valor);

	void setValorIcmsSubstituto(BigDecimal valor);

	void setValorImpostosIncentivados(BigDecimal valor);

	void setValorPisIncentivado(BigDecimal valor);

	void setValorSTUFDestino(BigDecimal valor);

	/**
	 * Discount and surcharge given when the item was altered later; items that cannot be altered have none.
	 */
	default BigDecimal getDescontoAlteracao() {
		return BigDecimal.ZERO;
	}

	/**
	 * Also a default that returns ZERO rather than null. Implementations that do not override it
	 * give a value that can be used directly in BigDecimal arithmetic.
	 */
	default BigDecimal getAcrescimoAlteracao() {
		return BigDecimal.ZERO;
	}
}
