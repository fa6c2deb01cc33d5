/*
 * Declares the per-item fiscal values that a sale item implementation must carry. These are bases,
 * rates and amounts for ICMS and its many variants, IPI, PIS, COFINS, ISS, INSS, ImpostoRenda and
 * the approximate-tax totals, plus lot dates, weapon data, ANVISA data, and national ISS fields
 * typed by the nfsenacional enums. Only abstract methods are declared, with no defaults or state,
 * so every computation and default value lives in the implementing class. Getters come first, then
 * the is-flags, then the setters, each group sorted by name. Some values are read-only here and
 * others are write-only.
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
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

/**
 * Has no generic parameter and extends nothing. An implementer that also implements ItemKit or
 * ItemProducao satisfies identical signatures, such as setQuantidade(BigDecimal), with a single
 * method.
 */
public interface ItemVendaInterface {

	/**
	 * Each of the twenty Aliquota getters, from here to getAliquotaReducaoBaseCalculoInss, has a
	 * matching setter in the setter block. Rates are BigDecimal, so null is possible unless the
	 * implementer prevents it.
	 */
	BigDecimal getAliquotaCofins();

	BigDecimal getAliquotaCofinsIncentivado();

	BigDecimal getAliquotaCofinsRetido();

	BigDecimal getAliquotaFcpSTAnterior();

	/**
	 * Sorting is by raw character code, so the upper-case ICMS spelling comes before the Icms
	 * names, and implementers must match each spelling exactly.
	 */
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
	 * Every Base getter from here to getBaseSTUFDestino has a setter, except
	 * getBaseImpostoImportacao, which callers can only read through this contract.
	 */
	BigDecimal getBaseCalculoIcmsDifal();

	BigDecimal getBaseCofins();

	BigDecimal getBaseCofinsRetido();

	BigDecimal getBaseContribuicaoSocial();

	BigDecimal getBaseFcpSTAnterior();

	BigDecimal getBaseFundoPobrezaInterno();

	/**
	 * The Virtual bases, amounts and rates are declared as values separate from their non-Virtual
	 * twins, and nothing here ties one to the other.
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

	/**
	 * No setter is declared for this value. The same holds for getImpostoImportacao,
	 * getDespesasAduaneiras, getIof, getSeguro, getTaxaSiscomex and getValorAfrmm, so code holding
	 * only this type cannot set any of them.
	 */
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
	 * getChaveIbpt and getFonteIbpt are plain Strings with setters, and nothing here checks their
	 * format.
	 */
	String getChaveIbpt();

	String getCodigoAnvisa();

	BigDecimal getCofins();

	BigDecimal getCofinsRetido();

	BigDecimal getContribuicaoSocial();

	/**
	 * The PIS and COFINS codes are Strings, while the IPI code is the CstIPI enum, so only the IPI
	 * value is limited to known constants at compile time.
	 */
	String getCstCofins();

	String getCstPis();

	BigDecimal getDeducaoIcmsBaseCofins();

	BigDecimal getDeducaoIcmsBasePis();

	/**
	 * Weapon description and serial numbers are Strings, while the weapon kind comes as
	 * TipoArmaFogo.
	 */
	String getDescricaoArma();

	BigDecimal getDespesasAduaneiras();

	/**
	 * Lot dates are LocalDate, with no time or zone, and the interface does not require
	 * fabrication to come before expiry.
	 */
	LocalDate getFabricacaoLote();

	String getFonteIbpt();

	BigDecimal getFunrural();

	BigDecimal getIcms();

	BigDecimal getIcmsDestino();

	BigDecimal getIcmsDiferido();

	BigDecimal getIcmsFundoPobreza();

	BigDecimal getIcmsFundoPobrezaInterno();

	BigDecimal getIcmsFundoPobrezaInternoVirtual();

	BigDecimal getIcmsFundoPobrezaST();

	/**
	 * Read-only here, while its neighbour getIcmsRemetente has setIcmsRemetente, so storing this
	 * value must go through the implementing class.
	 */
	BigDecimal getIcmsOrigem();

	BigDecimal getIcmsRemetente();

	BigDecimal getIcmsSubstituicao();

	BigDecimal getIcmsVirtual();

	/**
	 * The id getters return boxed Long, so unlike the int getters they can return null, and each
	 * has a same-named setter below.
	 */
	Long getIdAjusteDocumentoFiscal();

	Long getIdCfop();

	Long getIdContribuicaoSocialApurCofins();

	Long getIdContribuicaoSocialApurada();

	Long getIdEnquadramentoIPI();

	Long getIdObservacaoLancamentoFiscal();

	Long getIdReceitaSemContribuicao();

	Long getIdTipoCredito();

	Long getIdUnidadeMedidaTributavel();

	/**
	 * The approximate tax is split into federal, state and municipal parts, each with amount and
	 * percent getters and setters. The interface does not make the parts add up to
	 * getImpostoAproximado.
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
	 * getIpiNaoDestacado and getPercentualIPINaoDestacado are separate from getIpi and
	 * getPercentualIpi. Note the differing IPI and Ipi capitalization, which the setters repeat
	 * exactly.
	 */
	BigDecimal getIpiNaoDestacado();

	BigDecimal getIss();

	/**
	 * Keys and values are boxed Integer. A get on an absent key returns null under the usual Map
	 * behaviour, and unboxing that result into an int throws NullPointerException.
	 */
	Map<Integer, Integer> getMapVariacoes();

	BigDecimal getMargemValorAdicionado();

	/**
	 * ModalidadeDeterminacaoBcIcmsSt is not imported, so it resolves from this same package, as
	 * SaldoFiscalBaixa does.
	 */
	ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt();

	ModoCalculoIPI getModoCalculoIPI();

	/**
	 * PIS and COFINS share the MotivoDesoneracaoPisCofins type. The ICMS motive appears twice,
	 * with and without the SemDesc suffix, both as MotivoDesoneracaoIcms, and each of the four has
	 * its own setter.
	 */
	MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins();

	MotivoDesoneracaoIcms getMotivoDesoneracaoIcms();

	MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc();

	MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis();

	String getMotivoIsencaoCodigoAnvisa();

	/**
	 * The benefit and process numbers for national ISS are Strings. The immunity, retention,
	 * suspension and taxation kinds use the nfsenacional enums declared further down.
	 */
	String getNumeroBeneficioISSNacional();

	String getNumeroLote();

	String getNumeroProcessoISSNacional();

	String getNumeroSerieArma();

	String getNumeroSerieCanoArma();

	/**
	 * Returns a primitive int, so the origin can never be null, and setOrigem takes an int as
	 * well.
	 */
	int getOrigem();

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
	 * getPrecoOriginal, getPrecoUnitario and getPrecoMaximoConsumidor are independent values, each
	 * with its own setter.
	 */
	BigDecimal getPrecoMaximoConsumidor();

	BigDecimal getPrecoOriginal();

	BigDecimal getPrecoUnitario();

	/**
	 * getQuantidadeTributavel has a setter, but the plain quantity is write-only here through
	 * setQuantidade.
	 */
	BigDecimal getQuantidadeTributavel();

	BigDecimal getRetencaoISS();

	/**
	 * Object-typed, unlike the BigDecimal saldo values just below, and getSaldoProduto and
	 * getSaldoProdutoPrevisto are separate numbers with their own setters.
	 */
	SaldoFiscalBaixa getSaldoFiscalBaixa();

	BigDecimal getSaldoProduto();

	BigDecimal getSaldoProdutoPrevisto();

	BigDecimal getSeguro();

	CstIPI getSituacaoTributariaIPI();

	/**
	 * Spelled with a lower-case t in Situacaotributaria, and the setter repeats that spelling.
	 * This SN code is a String, while the IPI code above is the CstIPI enum.
	 */
	String getSituacaotributariaSN();

	BigDecimal getTaxaSiscomex();

	String getTipo();

	TipoArmaFogo getTipoArma();

	TipoImunidade getTipoImunidadeISSNacional();

	TipoRetencaoISS getTipoRetencaoISSNacional();

	TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional();

	/**
	 * Both TipoValor getters return primitive int, but only TipoValorICMS has a setter, so
	 * getTipoValorIPI is read-only through this contract.
	 */
	int getTipoValorICMS();

	int getTipoValorIPI();

	/**
	 * Same signature as ItemKit.getTotalBruto, so one method in a class implementing both serves
	 * both, and neither interface declares a setter for it.
	 */
	BigDecimal getTotalBruto();

	String getTributacao();

	TributacaoISS getTributacaoISSNacional();

	BigDecimal getValorAfrmm();

	BigDecimal getValorCofinsIncentivado();

	/**
	 * Read-only here, like getValorAfrmm.
	 */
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

	/**
	 * getValorIcmsSubstituto is a value distinct from getIcmsSubstituicao, and each has its own
	 * setter.
	 */
	BigDecimal getValorIcmsSubstituto();

	/**
	 * The Incentivado values for ICMS, PIS and COFINS each have a setter, as does this total, and
	 * nothing here makes it their sum.
	 */
	BigDecimal getValorImpostosIncentivados();

	BigDecimal getValorPisIncentivado();

	BigDecimal getValorSTUFDestino();

	LocalDate getVencimentoLote();

	/**
	 * The flags are primitive boolean, so they are never null. isNaoConsiderarValorTotalNota and
	 * isVeiculoNovo have no setters here.
	 */
	boolean isEnviarTagsDiferimentoTotal();

	boolean isItemPermiteDesconto();

	boolean isNaoConsiderarValorTotalNota();

	boolean isNaoPossuiICMSSTNotaOrigem();

	boolean isVeiculoNovo();

	/**
	 * No getter is declared for this value in this interface, so it can be written here but must
	 * be read through the implementing type.
	 */
	void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento);

	void setAliquotaCofins(BigDecimal aliquotaCofins);

	void setAliquotaCofinsIncentivado(BigDecimal aliquotaCofinsIncentivado);

	void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido);

	void setAliquotaFcpSTAnterior(BigDecimal aliquotaFcpSTAnterior);

	void setAliquotaICMSSTAnterior(BigDecimal aliquotaICMSSTAnterior);

	void setAliquotaIcmsDesoneradoSemDesc(BigDecimal aliquotaIcmsDesoneradoSemDesc);

	void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada);

	void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo);

	void setAliquotaIcmsIncentivado(BigDecimal aliquotaIcmsIncentivado);

	void setAliquotaIcmsMonoDiferido(BigDecimal aliquotaIcmsMonoDiferido);

	void setAliquotaIcmsMonoProprio(BigDecimal aliquotaIcmsMonoProprio);

	void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior);

	void setAliquotaIcmsMonoRetencao(BigDecimal aliquotaIcmsMonoRetencao);

	void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido);

	void setAliquotaIcmsPresumidoNfe(BigDecimal aliquotaIcmsPresumidoNfe);

	void setAliquotaIcmsSTPresumido(BigDecimal aliquotaIcmsSTPresumido);

	void setAliquotaPis(BigDecimal aliquotaPis);

	void setAliquotaPisIncentivado(BigDecimal aliquotaPisIncentivado);

	void setAliquotaPisRetido(BigDecimal aliquotaPisRetido);

	void setAliquotaReducaoBaseCalculoInss(BigDecimal aliquotaReducaoBaseCalculoInss);

	void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal);

	void setBaseCofins(BigDecimal baseCofins);

	void setBaseCofinsRetido(BigDecimal baseCofinsRetido);

	void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial);

	void setBaseFcpSTAnterior(BigDecimal baseFcpSTAnterior);

	void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno);

	void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual);

	void setBaseFundoPobrezaST(BigDecimal baseFundoPobrezaST);

	void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior);

	void setBaseIcms(BigDecimal baseIcms);

	void setBaseIcmsDesoneradoSemDesconto(BigDecimal baseIcmsDesoneradoSemDesconto);

	void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo);

	void setBaseIcmsMonoDiferido(BigDecimal baseIcmsMonoDiferido);

	void setBaseIcmsMonoProprio(BigDecimal baseIcmsMonoProprio);

	void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior);

	void setBaseIcmsMonoRetencao(BigDecimal baseIcmsMonoRetencao);

	void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido);

	void setBaseIcmsPresumidoNfe(BigDecimal baseIcmsPresumidoNfe);

	void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido);

	void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao);

	void setBaseIcmsVirtual(BigDecimal baseIcmsVirtual);

	void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado);

	void setBaseImpostoRenda(BigDecimal baseImpostoRenda);

	void setBaseInss(BigDecimal baseInss);

	void setBaseIpi(BigDecimal baseIpi);

	void setBaseIss(BigDecimal baseIss);

	void setBasePis(BigDecimal basePis);

	void setBasePisRetido(BigDecimal basePisRetido);

	void setBaseSTUFDestino(BigDecimal baseSTUFDestino);

	void setCargaTributariaMedia(BigDecimal cargaTributariaMedia);

	void setChaveIbpt(String chaveIbpt);

	void setCodigoAnvisa(String codigoAnvisa);

	void setCofins(BigDecimal cofins);

	void setCofinsRetido(BigDecimal cofinsRetido);

	void setContribuicaoSocial(BigDecimal contribuicaoSocial);

	void setCstCofins(String cstCofins);

	void setCstPis(String cstPis);

	/**
	 * Takes an int with no matching getter, and the interface does not say how implementers use
	 * it.
	 */
	void setDecimaisPreco(int decimaisPreco);

	void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins);

	void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis);

	/**
	 * The financing and promotion discounts are write-only here. getDescontoPromocao is declared
	 * in ItemKit and ItemProducao, so a class implementing those exposes it there.
	 */
	void setDescontoFinanciamento(BigDecimal descontoFinanciamento);

	void setDescontoPromocao(BigDecimal descontoPromocao);

	void setDescricaoArma(String descricaoArma);

	void setEnviarTagsDiferimentoTotal(boolean enviarTagsDiferimentoTotal);

	void setFabricacaoLote(LocalDate fabricacaoLote);

	/**
	 * Write-only here, while getFatorConversao comes from ItemKit and ItemProducao with the same
	 * BigDecimal type.
	 */
	void setFatorConversao(BigDecimal fatorConversao);

	void setFonteIbpt(String fonteIbpt);

	void setFunrural(BigDecimal funrural);

	void setIcms(BigDecimal icms);

	void setIcmsDestino(BigDecimal icmsDestino);

	void setIcmsDiferido(BigDecimal icmsDiferido);

	void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza);

	void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno);

	void setIcmsFundoPobrezaInternoVirtual(BigDecimal icmsFundoPobrezaInternoVirtual);

	void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST);

	void setIcmsRemetente(BigDecimal icmsRemetente);

	void setIcmsSubstituicao(BigDecimal icmsSubstituicao);

	void setIcmsVirtual(BigDecimal icmsVirtual);

	void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal);

	void setIdCfop(Long idCfop);

	void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins);

	void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada);

	/**
	 * setIdEmbalagem and setIdEmbalagemTributavel have no getters here, and ItemKit declares only
	 * getIdEmbalagem.
	 */
	void setIdEmbalagem(Long idEmbalagem);

	void setIdEmbalagemTributavel(Long idEmbalagemTributavel);

	void setIdEnquadramentoIPI(Long idEnquadramentoIPI);

	void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal);

	/**
	 * Matches ItemKit.setIdProduto exactly, so a class implementing both needs one method. The id
	 * is read back through ItemKit.getIdProduto or ILogItem.getIdproduto, whose lower-case p
	 * differs.
	 */
	void setIdProduto(Long idProduto);

	/**
	 * getIdPromocao exists only in ItemKit.
	 */
	void setIdPromocao(Long idPromocao);

	void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao);

	void setIdTipoCredito(Long idTipoCredito);

	/**
	 * The plain unit id is write-only here, while the tributavel unit id has both accessors, and
	 * ItemKit declares getIdUnidadeMedida.
	 */
	void setIdUnidadeMedida(Long idUnidadeMedida);

	void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel);

	void setImpostoAproximado(BigDecimal impostoAproximado);

	void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual);

	void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal);

	void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal);

	void setImpostoRenda(BigDecimal impostoRenda);

	void setInss(BigDecimal inss);

	void setIpi(BigDecimal ipi);

	void setIpiNaoDestacado(BigDecimal ipiNaoDestacado);

	void setIss(BigDecimal iss);

	void setItemPermiteDesconto(boolean itemPermiteDesconto);

	void setMapVariacoes(Map<Integer, Integer> mapVariacoes);

	void setMargemValorAdicionado(BigDecimal margemValorAdicionado);

	void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt);

	void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI);

	void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivoDesoneracaoCofins);

	void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms);

	void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc);

	void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivoDesoneracaoPis);

	void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa);

	void setNaoPossuiICMSSTNotaOrigem(boolean naoPossuiICMSSTNotaOrigem);

	/**
	 * setNomeProduto and setProduto are separate String setters. ILogItem reads getNomeProduto and
	 * ItemProducao reads getProduto, so each of those interfaces sees a different one of the two.
	 */
	void setNomeProduto(String nomeProduto);

	void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional);

	void setNumeroLote(String numeroLote);

	void setNumeroProcessoISSNacional(String numeroProcessoISSNacional);

	void setNumeroSerieArma(String numeroSerieArma);

	void setNumeroSerieCanoArma(String numeroSerieCanoArma);

	/**
	 * Takes a primitive int, matching getOrigem, so passing a null Integer throws on unboxing.
	 */
	void setOrigem(int origem);

	void setPercContribuicaoSocial(BigDecimal percContribuicaoSocial);

	void setPercFcpInternoDiferido(BigDecimal percFcpInternoDiferido);

	void setPercIcmsFundoPobInternoVirtual(BigDecimal percIcmsFundoPobInternoVirtual);

	void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno);

	void setPercImpostoAproximado(BigDecimal percImpostoAproximado);

	void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual);

	void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal);

	void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal);

	void setPercImpostoRenda(BigDecimal percImpostoRenda);

	void setPercInss(BigDecimal percInss);

	void setPercRedBasePisCofins(BigDecimal percRedBasePisCofins);

	void setPercRedFcpInterno(BigDecimal percRedFcpInterno);

	void setPercReducaoIcmsSubstituicao(BigDecimal percReducaoIcmsSubstituicao);

	void setPercentualFunrural(BigDecimal percentualFunrural);

	void setPercentualIPINaoDestacado(BigDecimal percentualIPINaoDestacado);

	void setPercentualIcms(BigDecimal percentualIcms);

	void setPercentualIcmsAproveitamento(BigDecimal percentualIcmsAproveitamento);

	void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino);

	void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido);

	void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza);

	void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST);

	void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual);

	void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao);

	void setPercentualIcmsVirtual(BigDecimal percentualIcmsVirtual);

	void setPercentualIpi(BigDecimal percentualIpi);

	void setPercentualIss(BigDecimal percentualIss);

	void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados);

	void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo);

	void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms);

	void setPercentualReducaoIcmsVirtual(BigDecimal percentualReducaoIcmsVirtual);

	void setPercentualReducaoIss(BigDecimal percentualReducaoIss);

	void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA);

	void setPercentualRetencaoISS(BigDecimal percentualRetencaoISS);

	void setPis(BigDecimal pis);

	void setPisRetido(BigDecimal pisRetido);

	/**
	 * Same signature as ItemKit.setPrecoComAcrecimo, which also declares the getter this interface
	 * lacks.
	 */
	void setPrecoComAcrecimo(BigDecimal precoComAcrecimo);

	void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor);

	void setPrecoOriginal(BigDecimal precoOriginal);

	/**
	 * Matches setPrecoUnitario in ItemKit and ItemProducao, so one implementation serves all
	 * three.
	 */
	void setPrecoUnitario(BigDecimal preco);

	void setProduto(String produto);

	/**
	 * Declared identically in ItemKit and ItemProducao, both of which also provide getQuantidade.
	 */
	void setQuantidade(BigDecimal quantidade);

	void setQuantidadeTributavel(BigDecimal quantidadeTributavel);

	void setRetencaoISS(BigDecimal retencaoISS);

	void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa);

	void setSaldoProduto(BigDecimal saldoProduto);

	void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto);

	void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI);

	void setSituacaotributariaSN(String situacaotributariaSN);

	void setTipo(String tipo);

	void setTipoArma(TipoArmaFogo tipoArma);

	void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional);

	void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional);

	void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional);

	/**
	 * The only TipoValor setter, and the IPI counterpart stays read-only.
	 */
	void setTipoValorICMS(int tipoValorICMS);

	void setTributacao(String tributacao);

	void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional);

	/**
	 * Shared with ItemKit.setUnidadeMedida, and ILogItem supplies getUnidadeMedida, while no
	 * getter for it is declared here.
	 */
	void setUnidadeMedida(String unidadeMedida);

	void setValorCofinsIncentivado(BigDecimal valorCofinsIncentivado);

	void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido);

	void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif);

	void setValorFcpSTAnterior(BigDecimal valorFcpSTAnterior);

	void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior);

	void setValorIcmsAproveitamento(BigDecimal valorIcmsAproveitamento);

	void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto);

	void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada);

	void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo);

	void setValorIcmsIncentivado(BigDecimal valorIcmsIncentivado);

	void setValorIcmsMonoDiferido(BigDecimal valorIcmsMonoDiferido);

	void setValorIcmsMonoProprio(BigDecimal valorIcmsMonoProprio);

	void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior);

	void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao);

	void setValorIcmsPresumido(BigDecimal valorIcmsPresumido);

	void setValorIcmsPresumidoNfe(BigDecimal valorIcmsPresumidoNfe);

	void setValorIcmsSTPresumido(BigDecimal valorIcmsSTPresumido);

	void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto);

	void setValorImpostosIncentivados(BigDecimal valorImpostosIncentivados);

	void setValorPisIncentivado(BigDecimal valorPisIncentivado);

	void setValorSTUFDestino(BigDecimal valorSTUFDestino);

	/**
	 * Together with setFabricacaoLote and setNumeroLote this fills the lot data, and this contract
	 * enforces no order between the two dates.
	 */
	void setVencimentoLote(LocalDate vencimentoLote);
}
