package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoIncentivoImpostoCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	
	/**
	 * Excluded from the reflective copy, which would otherwise include it by default.
	 */
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private CacheLocal cache;
	
	// Copies the linked attributes of this calculation to the tax item, converting enums to ids when annotated
	private void setValoresItemTributavel(ItemTributavelInterface itemTributavel, Produto produto) {
		// Only fields declared on this class are scanned, not inherited ones. Any non-static field
		// without the annotation is copied, because linking defaults to true.
		for (Field campo : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) && isVincularAtributoItemTributavel(campo)) {
				String nomeAtributo = getNomeAtributoItemTributavel(campo);
				Object valor = BeanUtil.get(this, campo.getName());
				// Enums become their id only when the annotation asks for it. Otherwise the enum
				// object itself is copied.
				if (valor instanceof AbstractEnum && isConverterAtributoItemTributavel(campo)) {
					valor = ((AbstractEnum) valor).getId();
				}
				BeanUtil.set(itemTributavel, nomeAtributo, valor);
			}
		}
		
		// This runs after the loop, so it overrides any situacaotributaria the loop copied.
		// produto.getTipo() must not be null. Products take the ICMS CST id, and everything else
		// takes the service CST.
		if(produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
			itemTributavel.setSituacaotributaria(getCstIcms() != null ? getCstIcms().getId() : null);
		}else {
			itemTributavel.setSituacaotributaria(getCstServicoProvedoresDiversos());
		}
	}
	
	// Reads the linked attributes from the tax item, converting ids back to enums when needed
	private void getValoresItemTributavel(ItemTributavelInterface itemTributavel) {
		for (Field campo : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) && isVincularAtributoItemTributavel(campo)) {
				Object valor = BeanUtil.get(itemTributavel, getNomeAtributoItemTributavel(campo));
				// Only enum-typed fields holding a raw id are converted. Nulls and values that are
				// already enums pass through unchanged.
				if (valor != null && !(valor instanceof AbstractEnum) && AbstractEnum.class.isAssignableFrom(campo.getType())) {
					valor = EnumUtils.getPorId(campo.getType(), valor);
				}
				// A null on the item is also written, which clears the field here.
				BeanUtil.set(this, campo.getName(), valor);
			}
		}
	}
	
	/**
	 * Falls back to the Java field name when there is no annotation or its nomeAtributo is empty.
	 */
	private String getNomeAtributoItemTributavel(Field campo) {
		String nomeAtributo = campo.getName();
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null && !Util.stringNullOrEmpty(anotacao.nomeAtributo())) {
			nomeAtributo = anotacao.nomeAtributo();
		}
		return nomeAtributo;
	}
	
	private boolean isVincularAtributoItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.vincularItemTributavel();
		}
		return true;
	}
	
	private boolean isConverterAtributoItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.converterEnum();
		}
		return false;
	}
	
	private boolean isZerarAtributoNumericoParaRateioItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.zerarAtributoNumericoParaRateio();
		}
		return false;
	}
	
	private boolean isConsideraIpi(boolean considerarIpi, TipoEmissaoNotaFiscal tipoEmissao, TipoEnquadramentoFilial tipoEnquadramentoEmitente) {
		// IPI is still considered when it is not highlighted, meaning own emission by a Simples
		// Nacional issuer.
		return considerarIpi || isIpiNaoDestacado(considerarIpi, tipoEmissao, tipoEnquadramentoEmitente);
	}
	
	private boolean isIpiNaoDestacado(boolean considerarIpi, TipoEmissaoNotaFiscal tipoEmissao, TipoEnquadramentoFilial tipoEnquadramentoEmitente) {
		// tipoEmissao must not be null, since equals is called on it.
		return !considerarIpi && tipoEmissao.equals(TipoEmissaoNotaFiscal.PROPRIA) && TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoEmitente);
	}
	
	private boolean isModalidadeBaseCalculoIcmsSTObrigatoria() {
		boolean cstIcmsObrigatorio = getCstIcms() != null && getCstIcms().isModalidadeBaseCalculoIcmsSTObrigatoria();
		boolean cstSNIcmsObrigatorio = getCstSNIcms() != null && getCstSNIcms().isModalidadeBaseCalculoIcmsSTObrigatoria();
		
		return cstIcmsObrigatorio || cstSNIcmsObrigatorio;
	}
	
	private boolean abaterIcmsDesoneradoDaBaseDeCalculoDoICMSST(NaturezaOperacao naturezaOperacao, Long idFilial, String localDestinoOperacao, boolean abaterIcmsstBaseCalculoIcms) {
		boolean abaterIcmsDesoneradoDaBaseCalculoDoICMSST = false;
		
		// Applies only when the operation has incentives and the computed reduction percentage is
		// null or zero. An ICMS incentive for this branch and destination must also exist.
		if (naturezaOperacao.isPossuiIncentivosFiscais() && Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(naturezaOperacao.isAbatericmsst30()))) {
			NaturezaOperacaoIncentivoImpostoCommonRN incentivoFiscalCommonRN = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance();
			if (incentivoFiscalCommonRN.buscarIncentivo(naturezaOperacao.getId(), idFilial, TipoImpostoIncentivado.ICMS, localDestinoOperacao) != null) {
				abaterIcmsDesoneradoDaBaseCalculoDoICMSST = true;
			}
		}
		
		return abaterIcmsDesoneradoDaBaseCalculoDoICMSST;
	}
	
	private boolean verificarSePossuiIcmsST(Entidade cliente, NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal, BigDecimal percentualIcmsST) {
		// When a client is present, getDestacarIcmsSt must not be null. Only the value 1 means
		// highlight.
		boolean clienteDestacaIcmsSt = cliente != null && cliente.getDestacarIcmsSt().intValue() == 1;
		return verificarSePossuiIcmsST(clienteDestacaIcmsSt, tipoNotaFiscal, percentualIcmsST);
	}
	
	private boolean verificarSePossuiIcmsST(boolean destacarIcmsSt, TipoNotaFiscal tipoNotaFiscal, BigDecimal percentualIcmsST) {
		boolean destacarIcmsStCliente = destacarIcmsSt; 
		// Entry notes are always treated as highlighting ST, whatever the client says.
		if(TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && !destacarIcmsStCliente){
			destacarIcmsStCliente = true;
		}
		
		// && binds tighter than ||, so each CST is checked under its own null guard.
		boolean cstIcmsComStDestacado = getCstIcms() != null && getCstIcms().isIcmsSt() || getCstSNIcms() != null && getCstSNIcms().isIcmsSt();
		boolean cstIcmsStAnterior = getCstIcms() != null && getCstIcms().isIcmsStAnterior() || getCstSNIcms() != null && getCstSNIcms().isIcmsStAnterior();
		// A previously retained ST counts only on exit or entry notes, not on other note types.
		boolean possuiRetencaoIcmsStComoTomadorServicoSaida = cstIcmsStAnterior && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean possuiRetencaoIcmsStComoTomadorServicoEntrada = cstIcmsStAnterior && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		
		boolean possuiIcmsSt = destacarIcmsStCliente && (cstIcmsComStDestacado || possuiRetencaoIcmsStComoTomadorServicoSaida || possuiRetencaoIcmsStComoTomadorServicoEntrada);
		// OUTROS with a null or zero ST percentage forces no ST, even if the other checks passed.
		if((CstICMS.OUTROS.equals(getCstIcms()) || CstSNICMS.OUTROS.equals(getCstSNIcms())) && Util.bigDecimalNullOrZero(percentualIcmsST)) {
			possuiIcmsSt = false;
		}
		
		return possuiIcmsSt;
	}
	
	private boolean isCSTCalculaIcmsVirtual(boolean considerarOperacaoIsentaComSt) {
		boolean cstCalculaIcmsVirtual = getCstIcms() != null && getCstIcms().isPossuiCalculoIcmsVirtual() || getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoIcmsVirtual();
		// ISENTO_COM_SUBSTITUICAO_TRIBUTARIA counts only when the caller opts in.
		boolean cstIcmsIsentoComST = considerarOperacaoIsentaComSt && CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA.equals(getCstIcms());
		return cstCalculaIcmsVirtual || cstIcmsIsentoComST;
	}
	
	private boolean isCstIcmsStRetidoAnteriormente() {
		if(getCstIcms() != null && getCstIcms().isIcmsStAnterior() || getCstSNIcms() != null && getCstSNIcms().isIcmsStAnterior()) {
			return true;
		}
		return false;
	}
	
	private boolean isCstReduzBaseIcms() {
		if(getCstIcms() != null && getCstIcms().isPossuiReducaoBaseIcms() || getCstSNIcms() != null && getCstSNIcms().isPossuiReducaoBaseIcms()) {
			return true;
		}
		return false;
	}
	
	private boolean isCSTCalculaFCPST(){
		boolean possuiCalculoFCPST = (getCstIcms() != null && getCstIcms().isPossuiCalculoFcpST()) || (getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoFcpST());
		// CSTs with ST retained earlier also trigger FCP ST.
		return possuiCalculoFCPST || isCstIcmsStRetidoAnteriormente();
	}
	
	private boolean isIcmsMonofasicoRetidoAnteriormente() {
		return getCstSNIcms() != null && CstSNICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(getCstSNIcms()) ||
				getCstIcms() != null && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(getCstIcms()) ;
	}

	private boolean isFCPInternoVirtual(TipoEnquadramentoFilial tipoEnquadramentoFilialEmitente) {
		return TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilialEmitente);
	}

	private boolean isSTPorValorOperacao(ModalidadeDeterminacaoBcIcmsSt modalidadeStProduto) {
		return ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(modalidadeStProduto);
	}


	private void processarRegraFiscal(Entidade entidadeFiscal, TipoNotaFiscal tipoNotaFiscal, String ufOrigem, Filial empresa,
			Produto produto, TipoEnquadramentoFilial tipoEnquadramentoEmitente, ParametrosNotaFiscalInterface parametrosNotaFiscal, int regiaoDestinatario, String incideAbateIcmsPisCofins) {
		
		RegraFiscal regraFiscal = null;

		// The rule is looked up only when the feature is licensed. Otherwise regraFiscal stays
		// null and both flags below are false.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)){
			regraFiscal = RegraFiscalRN.getInstance().buscarRegra(
					TipoFiltroRegraFiscal.TRIBUTOS, 
					empresa,
					produto, 
					entidadeFiscal, 
					tipoNotaFiscal, 
					ufOrigem,
					parametrosNotaFiscal,
					regiaoDestinatario,
					null, 
					null,
					incideAbateIcmsPisCofins
					);
		}
		
		// Always assigned, even when null, so a rule from an earlier call does not linger.
		setRegraFiscal(regraFiscal);
		setAplicouRegraFiscalIcms(regraFiscal != null && regraFiscal.aplicaIcms(tipoEnquadramentoEmitente));
		setAplicouRegraFiscalPisCofins(regraFiscal != null && regraFiscal.aplicaPisCofins(tipoNotaFiscal));
	}

	public CacheLocal getCache() {
		// Created on first access.
		if(cache == null){
			cache = new CacheLocal();
		}
		return cache;
	}
}
