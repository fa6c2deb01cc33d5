package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	//REGRA FISCAL
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private RegraFiscal regraFiscal;
	
	@AnotacaoItemTributavel(nomeAtributo="aplicouRegraFiscalIcms")
	private boolean aplicouRegraFiscalIcms;

	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean aplicouRegraFiscalPisCofins;
	
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompleto;
	
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoPisCofins;

	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoIcms;
	
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoIcmsEfetivo;

	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private TipoCalculoImposto tipoCalculoImpostoAcionado;
	
	// PIS
	@AnotacaoItemTributavel(nomeAtributo="deducaoIcmsBasePis", zerarAtributoNumericoParaRateio=true)
	private BigDecimal deducaoIcmsBasePis;
	
	@AnotacaoItemTributavel( nomeAtributo="basePis", zerarAtributoNumericoParaRateio=true)
	private BigDecimal baseCalculoPis;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaPis;
	
	@AnotacaoItemTributavel( nomeAtributo="cstPis", converterEnum = true )
	private CstPisCofins cstPis;
	
	
	
	// COFINS
	@AnotacaoItemTributavel(nomeAtributo="deducaoIcmsBaseCofins", zerarAtributoNumericoParaRateio=true)
	private BigDecimal deducaoIcmsBaseCofins;
	
	@AnotacaoItemTributavel(nomeAtributo="baseCofins", zerarAtributoNumericoParaRateio=true)
	private BigDecimal baseCalculoCofins;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaCofins;
	
	@AnotacaoItemTributavel(nomeAtributo="cofins",zerarAtributoNumericoParaRateio=true)
	private BigDecimal valorCofins;
	
	@AnotacaoItemTributavel(nomeAtributo="cstCofins", converterEnum = true )
	private CstPisCofins cstCofins;

	// PIS E COFINS
	@AnotacaoItemTributavel(nomeAtributo="pis", zerarAtributoNumericoParaRateio=true)
	private BigDecimal valorPis;
	
	private Long idTipoCredito;

	private Long idReceitaSemContribuicao;
	
	@AnotacaoItemTributavel(nomeAtributo="idContribuicaoSocialApurada")
	private Long idContribuicaoSocialApuradaPis;

	// IPI
	@AnotacaoItemTributavel( nomeAtributo="situacaoTributariaIPI")
	private CstIPI cstIpi;
	
	@AnotacaoItemTributavel( nomeAtributo="baseIpi", zerarAtributoNumericoParaRateio=true)	
	private BigDecimal baseCalculoIpi;
	
	@AnotacaoItemTributavel( nomeAtributo="percentualIpi", zerarAtributoNumericoParaRateio=true)	
	private BigDecimal aliquotaIpi;
	
	@AnotacaoItemTributavel( nomeAtributo="ipi", zerarAtributoNumericoParaRateio=true)	
	private BigDecimal valorIpi;
	
	@AnotacaoItemTributavel( nomeAtributo="ipiNaoDestacado", zerarAtributoNumericoParaRateio=true)	
	private BigDecimal valorIpiNaoDestacado;
	
	@AnotacaoItemTributavel( nomeAtributo="idEnquadramentoIPI")
	private Long idEnquadramentoIPI;
	
	// ICMS
	@AnotacaoItemTributavel
	private int tipoValorICMS;	
	
	@AnotacaoItemTributavel( nomeAtributo="situacaotributaria", converterEnum=true )
	private CstICMS cstIcms;
	
	private int origem;
	
	@AnotacaoItemTributavel( nomeAtributo="situacaotributariaSN", converterEnum=true )
	private CstSNICMS cstSNIcms;

	@AnotacaoItemTributavel( nomeAtributo="baseIcmsPresumido", zerarAtributoNumericoParaRateio=true)
	private BigDecimal baseIcmsPresumido;

	@AnotacaoItemTributavel( nomeAtributo="aliquotaIcmsPresumido", zerarAtributoNumericoParaRateio=true)	
	private BigDecimal aliquotaIcmsPresumido;
	
	@AnotacaoItemTributavel( nomeAtributo="valorIcmsPresumido", zerarAtributoNumericoParaRateio=true)
	private BigDecimal valorIcmsPresumido;

	@AnotacaoItemTributavel( zerarAtributoNumericoParaRateio = true )
	private BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;

	@AnotacaoItemTributavel()
	private BigDecimal aliquotaIcmsPresumidoNfe;
	
	@AnotacaoItemTributavel()
	private BigDecimal valorIcmsPresumidoNfe;

	// Conjuntos de nomes de atributos de IPI e de PIS/COFINS
	private static final Set<String> ATRIBUTOS_IPI;

	private static final Set<String> ATRIBUTOS_PIS_COFINS;

	static {
		ATRIBUTOS_IPI = new HashSet<>(Arrays.asList(
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		ATRIBUTOS_PIS_COFINS = new HashSet<>(Arrays.asList(
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI("")));
	}

	
	// SETTERS & GETTERS & METHODS GETTERS

	public RegraFiscal getRegraFiscal() {
		return regraFiscal;
	}

	public void setRegraFiscal(RegraFiscal regraFiscal) {
		this.regraFiscal = regraFiscal;
	}

	public boolean isAplicouRegraFiscalIcms() {
		return aplicouRegraFiscalIcms;
	}

	public void setAplicouRegraFiscalIcms(boolean aplicouRegraFiscalIcms) {
		this.aplicouRegraFiscalIcms = aplicouRegraFiscalIcms;
	}

	public boolean isAplicouRegraFiscalPisCofins() {
		return aplicouRegraFiscalPisCofins;
	}

	public void setAplicouRegraFiscalPisCofins(boolean aplicouRegraFiscalPisCofins) {
		this.aplicouRegraFiscalPisCofins = aplicouRegraFiscalPisCofins;
	}

	public boolean isRecalculoCompleto() {
		return recalculoCompleto;
	}

	public void setRecalculoCompleto(boolean recalculoCompleto) {
		this.recalculoCompleto = recalculoCompleto;
	}

	public boolean isRecalculoCompletoPisCofins() {
		return recalculoCompletoPisCofins;
	}

	public void setRecalculoCompletoPisCofins(boolean recalculoCompletoPisCofins) {
		this.recalculoCompletoPisCofins = recalculoCompletoPisCofins;
	}

	public boolean isRecalculoCompletoIcms() {
		return recalculoCompletoIcms;
	}

	public void setRecalculoCompletoIcms(boolean recalculoCompletoIcms) {
		this.recalculoCompletoIcms = recalculoCompletoIcms;
	}

	public boolean isRecalculoCompletoIcmsEfetivo() {
		return recalculoCompletoIcmsEfetivo;
	}

	public void setRecalculoCompletoIcmsEfetivo(boolean recalculoCompletoIcmsEfetivo) {
		this.recalculoCompletoIcmsEfetivo = recalculoCompletoIcmsEfetivo;
	}

	public TipoCalculoImposto getTipoCalculoImpostoAcionado() {
		return tipoCalculoImpostoAcionado;
	}

	public void setTipoCalculoImpostoAcionado(TipoCalculoImposto tipoCalculoImpostoAcionado) {
		this.tipoCalculoImpostoAcionado = tipoCalculoImpostoAcionado;
	}

	public BigDecimal getDeducaoIcmsBasePis() 
	{
		if (deducaoIcmsBasePis == null)
		{
			deducaoIcmsBasePis = BigDecimal.ZERO;
		}
		return deducaoIcmsBasePis;
	}
	
	public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) 
	{
		this.deducaoIcmsBasePis = deducaoIcmsBasePis;
	}
	
	public void somaDeducaoIcmsBasePis(BigDecimal deducao)
	{
		this.deducaoIcmsBasePis = getDeducaoIcmsBasePis().add(deducao);
	}

	public BigDecimal getBaseCalculoPis() 
	{
		if (baseCalculoPis == null)
		{
			baseCalculoPis = BigDecimal.ZERO;
		}
		return baseCalculoPis;
	}
	
	public void setBaseCalculoPis(BigDecimal baseCalculoPis) 
	{
		this.baseCalculoPis = baseCalculoPis;
	}
	
	public void somaBaseCalculoPis(BigDecimal baseCalculoPisParcial)
	{
		this.baseCalculoPis = getBaseCalculoPis().add(baseCalculoPisParcial);
	}
	
	public void diminuiBaseCalculoPis(BigDecimal baseCalculoPisParcial)
	{
		this.baseCalculoPis = getBaseCalculoPis().subtract(baseCalculoPisParcial);
	}

	public BigDecimal getAliquotaPis() 
	{
		if(this.aliquotaPis == null)
		{
			aliquotaPis = BigDecimal.ZERO;
		}
		return aliquotaPis;		
	}
	
	public void setAliquotaPis(BigDecimal aliquotaPis) 
	{
		this.aliquotaPis = aliquotaPis;
	}
	
	public BigDecimal getValorPis() 
	{
		if (this.valorPis == null)
		{
			this.valorPis = BigDecimal.ZERO;
		}
		return valorPis;
	}
	
	public void setValorPis(BigDecimal valorPis) 
	{
		this.valorPis = valorPis;
	}	

	public CstPisCofins getCstPis() 
	{
		return cstPis;
	}
	
	public void setCstPis(CstPisCofins cstPis) 
	{
		this.cstPis = cstPis;
	}

	public BigDecimal getDeducaoIcmsBaseCofins() 
	{
		if (deducaoIcmsBaseCofins == null)
		{
			deducaoIcmsBaseCofins = BigDecimal.ZERO;
		}		
		return deducaoIcmsBaseCofins;
	}

	public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) 
	{
		this.deducaoIcmsBaseCofins = deducaoIcmsBaseCofins;
	}

	public void somaDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) 
	{
		this.deducaoIcmsBaseCofins = this.getDeducaoIcmsBaseCofins().add(deducaoIcmsBaseCofins);
	}

	public BigDecimal getBaseCalculoCofins() 
	{
		if (baseCalculoCofins == null)
		{
			baseCalculoCofins = BigDecimal.ZERO;
		}
		return baseCalculoCofins;
	}

	public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = baseCalculoCofins;
	}

	public void somaBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = this.getBaseCalculoCofins().add(baseCalculoCofins);
	}
	
	public void diminuiBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = this.getBaseCalculoCofins().subtract(baseCalculoCofins);
	}	
	
	public BigDecimal getAliquotaCofins() 
	{	
		if (this.aliquotaCofins == null)
		{
			this.aliquotaCofins = BigDecimal.ZERO;
		}
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) 
	{
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getValorCofins() {
		if (valorCofins == null) 
		{
			valorCofins = BigDecimal.ZERO;
		}
		return valorCofins;
	}
	
	public void setValorCofins(BigDecimal valorCofins) 
	{
		this.valorCofins = valorCofins;
	}

	public CstPisCofins getCstCofins() 
	{
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) 
	{
		this.cstCofins = cstCofins;
	}

	public BigDecimal getBaseCalculoIpi() 
	{
		if(baseCalculoIpi == null)
		{
			baseCalculoIpi = BigDecimal.ZERO;
		}
		return baseCalculoIpi;
	}

	public void setBaseCalculoIpi(BigDecimal baseCalculoIpi) 
	{
		this.baseCalculoIpi = baseCalculoIpi;
	}
	
	public void somaBaseCalculoIpi(BigDecimal baseCalculoIpiParcial) 
	{
		this.baseCalculoIpi = this.getBaseCalculoIpi().add(baseCalculoIpiParcial);
	}	
	
	public BigDecimal getAliquotaIpi() 
	{
		if(this.aliquotaIpi == null)
		{
			this.aliquotaIpi = BigDecimal.ZERO;
		}
		return aliquotaIpi;
	}

	public void setAliquotaIpi(BigDecimal aliquotaIpi) 
	{
		this.aliquotaIpi = aliquotaIpi;
	}
	
	public BigDecimal getValorIpi() 
	{
		if (this.valorIpi == null)
		{
			this.valorIpi = BigDecimal.ZERO;
		}
		return valorIpi;
	}
	
	public void setValorIpi(BigDecimal valorIpi) 
	{
		this.valorIpi = valorIpi;
	}	
	
	public BigDecimal getValorIpiNaoDestacado() {
		if (valorIpiNaoDestacado == null) {
			valorIpiNaoDestacado = BigDecimal.ZERO;
		}
		return valorIpiNaoDestacado;
	}

	public void setValorIpiNaoDestacado(BigDecimal valorIpiNaoDestacado) {
		this.valorIpiNaoDestacado = valorIpiNaoDestacado;
	}

	public Long getIdEnquadramentoIPI() 
	{
		return idEnquadramentoIPI;
	}
	
	public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) 
	{
		this.idEnquadramentoIPI = idEnquadramentoIPI;
	}
	
	public CstIPI getCstIpi() 
	{
		return cstIpi;
	}
	
	public void setCstIpi(CstIPI cstIpi) 
	{
		this.cstIpi = cstIpi;
	}

	public int getTipoValorICMS() 
	{		
		return tipoValorICMS;
	}

	public void setTipoValorICMS(int tipoValorICMS) 
	{
		this.tipoValorICMS = tipoValorICMS;
	}			
	
	public void diminuiBaseCalculoIcmsEfetivo(BigDecimal baseCalculoIcms)
	{
		this.baseIcmsEfetivo = this.baseIcmsEfetivo.subtract(baseCalculoIcms);
	}
	
	public CstICMS getCstIcms() 
	{
		return cstIcms;
	}

	public void setCstIcms(CstICMS cstIcms) 
	{
		this.cstIcms = cstIcms;
	}
	
	public int getOrigem()
	{
		return origem;
	}
	
	public void setOrigem(int origem)
	{
		this.origem = origem;
	}
	
	public CstSNICMS getCstSNIcms() 
	{
		return cstSNIcms;
	}

	public void setCstSNIcms(CstSNICMS cstSNIcms) 
	{
		this.cstSNIcms = cstSNIcms;
	}

	public BigDecimal getBaseIcmsPresumido() 
	{		
		if(baseIcmsPresumido == null)
		{
			baseIcmsPresumido = BigDecimal.ZERO;
		}
		
		return baseIcmsPresumido;
	}

	public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) 
	{
		this.baseIcmsPresumido = baseIcmsPresumido;
	}

	public BigDecimal getAliquotaIcmsPresumido() 
	{
		if(this.aliquotaIcmsPresumido == null)
		{
			aliquotaIcmsPresumido = BigDecimal.ZERO;
		}
		return aliquotaIcmsPresumido;		
	}
	
	public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) 
	{
		this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
	}
	
	public BigDecimal getValorIcmsPresumido() 
	{
		if(valorIcmsPresumido == null)
		{
			this.valorIcmsPresumido = BigDecimal.ZERO;			
		}
		return valorIcmsPresumido;		
	}
	
	public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) 
	{
		this.valorIcmsPresumido = valorIcmsPresumido;
	}
	
	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdContribuicaoSocialApuradaPis() {
		return idContribuicaoSocialApuradaPis;
	}

	public void setIdContribuicaoSocialApuradaPis(Long idContribuicaoSocialApuradaPis) {
		this.idContribuicaoSocialApuradaPis = idContribuicaoSocialApuradaPis;
	}

	public Long getIdContribuicaoSocialApuradaCofins() {
		return idContribuicaoSocialApuradaCofins;
	}

	public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins) {
		this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
	}	
	
	public BigDecimal getPercentualIcmsDestino() {
		return percentualIcmsDestino;
	}

	public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
		this.percentualIcmsDestino = percentualIcmsDestino;
	}

	public BigDecimal getPercentualIcmsInterestadual() {
		return percentualIcmsInterestadual;
	}

	public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
		this.percentualIcmsInterestadual = percentualIcmsInterestadual;
	}

	public BigDecimal getPercentualPartilhaIcmsEstados() {
		return percentualPartilhaIcmsEstados;
	}

	public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
		this.percentualPartilhaIcmsEstados = percentualPartilhaIcmsEstados;
	}

	public BigDecimal getPercentualIcmsFundoPobreza() {
		if (percentualIcmsFundoPobreza == null) {
			percentualIcmsFundoPobreza = BigDecimal.ZERO;
		}
		return percentualIcmsFundoPobreza;
	}

	public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
		this.percentualIcmsFundoPobreza = percentualIcmsFundoPobreza;
	}

	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		if (percentualIcmsFundoPobrezaST == null) {
			percentualIcmsFundoPobrezaST = BigDecimal.ZERO;
		}
		return percentualIcmsFundoPobrezaST;
	}

	
}
