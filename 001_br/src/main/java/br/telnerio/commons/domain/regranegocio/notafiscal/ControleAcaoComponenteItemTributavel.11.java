package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoComportamentoCampoNumerico;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the lists of enable, mandatory and clear actions for each tax component of product and
 * service items, from the filial's properties, the note type and the CST.
 */
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {
	
	List<AcaoComponenteItemTributavel>	acoesProduto;
	List<AcaoComponenteItemTributavel>	acoesServico;
	private Filial filial;
	private Usuario usuario;
	
	
	private boolean creditoOuTransferenciaCreditoICMS;

	private int transacao;

	private boolean produtoPossuiEmbalagem;

	private CacheLocal cacheLocal;

	private CstICMS cstIcms;
	
	private CstSNICMS cstSNIcms;
	
	private void adicionarTipoCreditoServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {
		
		// controla o componente TIPO CREDITO do serviço
		boolean habilitado = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		// A CST counts as informed when its enum is resolved and tributado is null or true. A null
		// enum or tributado false means not informed, so every later check on cstInformado also
		// guards against a null enum.
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado = tributadoNulo || tributadoIgualA1;
		
		// Both flags get the same value, so the component is enabled or disabled alike with and
		// without taxation. It is only ever enabled for input notes with SPED Contribuições on.
		boolean habilitarSemTributacao = habilitado && entrada && cstInformado;
		boolean habilitarComTributacao = habilitado && entrada && cstInformado;
		boolean obrigatoriedade = true;
		
		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.TIPO_CREDITO_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}

	private void adicionarContribuicaoSocialApuradaServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {

		// controla o componente CONTRIBUICAO SOCIAL APURADA SERVICO
		boolean habilitadoSped = isSpedContribuicoes();
		// Both properties 166 and 504 must be true for the filial. Either one false disables the
		// component for every CST.
		boolean habilitado = habilitadoSped && isContribuicaoSocialApuradaHabilitada();
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado = tributadoNulo || tributadoIgualA1;
		
		boolean habilitarSemTributacao = habilitado && saida && cstInformado;
		boolean habilitarComTributacao = habilitado && saida && cstInformado;
		boolean obrigatoriedade = true;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}
	
	private void adicionarReceitaSemContribuicaoServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {

		// controla o componente RECEITA SEM CONTRIBUICAO SERVICO
		boolean habilitado = isSpedContribuicoes();
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado =tributadoNulo || tributadoIgualA1;
		
		// This is the inverse of the credit and apurada rules: it is enabled on output only when
		// the CST does not count as informed, that is when tributado is false or no CstPisCofins
		// enum was resolved.
		boolean habilitarSemTributacao = habilitado && saida && !cstInformado;
		// Unlike the other flags, the "com tributação" state also requires an editable
		// transaction, so transactions 4 and 2 keep this field disabled even when the first
		// condition holds.
		boolean habilitarComTributacao = (habilitado && saida && !cstInformado) && isTransacaoEditavel();
		boolean obrigatoriedade = true;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}
	
	
	
	/**
	 * Income tax base and rate are enabled only for input notes and are always mandatory. Output
	 * notes get a disabled but mandatory entry.
	 */
	private void adicionarBaseIR(TipoNotaFiscal tipo) {
		
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipo);
		boolean habilitarSemTributacao = entrada;
		boolean habilitarComTributacao = entrada;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.BASE_IR, 
				habilitarSemTributacao, habilitarComTributacao, true);
	}

	private void adicionarAliquotaIR(TipoNotaFiscal tipo) {
		
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipo);
		boolean habilitarSemTributacao = entrada;
		boolean habilitarComTributacao = entrada;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_IR, 
				habilitarSemTributacao, habilitarComTributacao, true);
	}



	/**
	 * Actions are appended in call order with no duplicate check. Adding the same component twice
	 * leaves two entries in the list.
	 */
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade) {

		getAcoesProduto().add(new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade));

	}
	
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, boolean limparCampo) {

		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		acaoComponentItem.setLimparCampo(limparCampo);
		
		getAcoesProduto().add(acaoComponentItem);

	}

	// o último parâmetro não é utilizado
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, Integer decimais, boolean pesavel, TipoComportamentoCampoNumerico comportamentoCampoNumerico, boolean reservado) {

		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		
		acaoComponentItem.setDecimais(decimais);
		acaoComponentItem.setPesavel(pesavel);
		acaoComponentItem.setComportamentoCampoNumerico(comportamentoCampoNumerico);
		
		getAcoesProduto().add(acaoComponentItem);

	}
	
	private void adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade) {

		getAcoesServico().add(new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade));

	}
	
	private void adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, Integer decimais) {

		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		
		acaoComponentItem.setDecimais(decimais);
		
		getAcoesServico().add(acaoComponentItem);

	}
	
	/**
	 * Null parameters count as not complementary. Both COMPLEMENTAR and AJUSTE count as
	 * complementary documents.
	 */
	private boolean isDocumentoComplementar(ParametrosNotaFiscalInterface parametros) {
		boolean documentoComplementar = false;
		if (parametros != null){
			documentoComplementar = parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.AJUSTE;
		}
		
		return documentoComplementar;
	}
	
	/**
	 * Finalidade 3 blocks the field only while the SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO feature
	 * is active. With the feature off, finalidade 3 behaves like any other value.
	 */
	private boolean isHabilitarCampoDevolucao(int finalidadeEmissaoNfeParam, int transacaoParam){
		// transações 4 e 2 não permitem edição
		return  (transacaoParam != 4) &&
				(transacaoParam != 2) &&
				(finalidadeEmissaoNfeParam != 3 || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) ;
	}
	
	public boolean isCreditoOuTransferenciaCreditoICMS() {
		return creditoOuTransferenciaCreditoICMS;
	}
	
	/**
	 * Takes the parameters rather than a boolean. Null parameters reset the flag to false, and any
	 * earlier value is always overwritten.
	 */
	public void setCreditoOuTransferenciaCreditoICMS(ParametrosNotaFiscalInterface parametros) {
		creditoOuTransferenciaCreditoICMS = false;
		if (parametros != null){
			creditoOuTransferenciaCreditoICMS = FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe()) || 
										FinalidadeEmissaoNfeCFOP.CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe());
		}
		
	}
	
	/**
	 * Same shape as the return rule. Finalidade 1 blocks the field only when property 325 is true
	 * for the current filial, so setFilial must run before this check.
	 */
	private boolean isHabilitarCampoImportacaoCupomFiscal(int finalidadeEmissaoNfeParam, int transacaoParam){
		// 325: id da propriedade consultada para a finalidade 1
		return  (transacaoParam != 4) &&
				(transacaoParam != 2) &&
				(finalidadeEmissaoNfeParam != 1 || !PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 325)) ;
	}
	
	private boolean isSpedContribuicoes() {
		// 166: id da propriedade do SPED Contribuições
		return PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 166);
	}
	
	private boolean isContribuicaoSocialApuradaHabilitada() {
		// 504: id da propriedade da contribuição social apurada
		return PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 504);
	}

	/**
	 * The list is created lazily. After setAcoesProduto(null), the next call returns a fresh empty
	 * list and earlier actions are lost.
	 */
	public List<AcaoComponenteItemTributavel> getAcoesProduto() {
		if (acoesProduto == null){
			acoesProduto = new ArrayList<AcaoComponenteItemTributavel>();
		}
		
		return acoesProduto;
	}

	public void setAcoesProduto(List<AcaoComponenteItemTributavel> acoesProduto) {
		this.acoesProduto = acoesProduto;
	}

	/**
	 * Lazy like the product list. Service actions are kept apart from product actions.
	 */
	public List<AcaoComponenteItemTributavel> getAcoesServico() {
		if (acoesServico == null){
			acoesServico = new ArrayList<AcaoComponenteItemTributavel>();
		}
		
		return acoesServico;
	}

	public void setAcoesServico(List<AcaoComponenteItemTributavel> acoesServico) {
		this.acoesServico = acoesServico;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	
	/**
	 * The field defaults to 0, so a rule built before setTransacao is called treats the
	 * transaction as editable.
	 */
	private boolean isTransacaoEditavel() {
		return  transacao != 4 && transacao != 2;
	}

	private void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	public void setProdutoPossuiEmbalagem(boolean produtoPossuiEmbalagem) {
		this.produtoPossuiEmbalagem = produtoPossuiEmbalagem;
		
	}

	public boolean isProdutoPossuiEmbalagem() {
		return produtoPossuiEmbalagem;
	}
	/**
	 * Variation counts only for nota fiscal items and faturamento items. Any other item type, or a
	 * null produto, yields false.
	 */
	public boolean isProdutoPossuiVariacao(Produto produto, ItemTributavelInterface item) {
		return produto != null && produto.isPossuiVariacao() && (item instanceof NotaFiscalItem || item instanceof AbstractFaturamentoItem);
	}
	
	public NaturezaOperacao buscarNaturezaOperacaoPorId(Long idNaturezaOperacao) {
		return getCacheLocal().getNaturezaOperacao(idNaturezaOperacao);
	}
	/**
	 * One cache per rule instance, created on first use, so lookups made through
	 * buscarNaturezaOperacaoPorId share it for this instance's lifetime.
	 */
	public CacheLocal getCacheLocal() {
		if(cacheLocal == null) {
			cacheLocal = new CacheLocal();
		}
		
		return cacheLocal;
	}

	public CstICMS getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(CstICMS cstIcms) {
		this.cstIcms = cstIcms;
	}

	public CstSNICMS getCstSNIcms() {
		return cstSNIcms;
	}

	public void setCstSNIcms(CstSNICMS cstSNIcms) {
		this.cstSNIcms = cstSNIcms;
	}
}
