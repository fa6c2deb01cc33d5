/*
 * Builds and sends a CIOT (freight operation code) for road-mode MDF-e manifests, cancels it, and
 * checks whether the integration may be used. Generation starts from the stored manifest fields:
 * they are copied into a DadosComplementaresCiot, then expanded into a DadosOperacaoCiot by a
 * fixed chain of preencher* steps that load cities, entities and vehicles and throw a user message
 * on the first missing required datum. The operation is then sent through IntegracaoCiot. On
 * success the returned code is written back into the manifest and persisted. Cancellation clears
 * those same fields. Progress is reported through an optional listener, and the session supplies
 * the branch parameters, provider and user for every call.
 */
package br.telnerio.commons.modulo.ciot;

import br.telnerio.commons.core.ciot.IntegracaoCiot;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.core.util.cep.EnderecoCEP;
import br.telnerio.commons.core.util.rota.CalculadoraRotaApi;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ciot.DadosComplementaresCiot;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.ciot.DocumentoFiscalCiot;
import br.telnerio.commons.domain.pojo.ciot.MotoristaCiot;
import br.telnerio.commons.domain.pojo.ciot.ParticipanteCiot;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.ciot.FormaPagamentoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.manifesto.ModalManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoUnidadeMedidaPesoMercadoria;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoContratante;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoReboque;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no cache between calls. Each generation or cancellation reloads what it needs through the
 * singleton RN classes, and each provider call gets a new IntegracaoCiot built from the same
 * session.
 */
public class CiotManager 
{

	/**
	 * Source of the branch parameters (provider, integration flags), the user name used for audit,
	 * and the session passed to every persistence call and to IntegracaoCiot.
	 */
	private final Sessao sessao;
	/**
	 * May be null, in which case every progress message is silently dropped by
	 * mandarMensagemProcesso.
	 */
	private ListenerProcesso listenerProcesso;

	public CiotManager(Sessao sessao)
	{
		// Delegates with a null listener, so this instance reports no progress unless
		// setListenerProcesso is called later.
		this(sessao, null);
	}

	public CiotManager(Sessao sessao, ListenerProcesso listenerProcesso)
	{
		this.sessao = sessao;
		this.listenerProcesso = listenerProcesso;
	}

	/**
	 * Replaces the listener for all later messages, so it can be attached after construction and
	 * before a generation or cancellation starts.
	 */
	public void setListenerProcesso(ListenerProcesso listenerProcesso)
	{
		this.listenerProcesso = listenerProcesso;
	}

	//=========================================================
	//== Elegibilidade
	//=========================================================

	public static boolean isIntegracaoCiotDisponivel(ParametroMDFE parametro)
	{
		// Short-circuits in order: a null parameter or an unconfigured integration returns false
		// without querying the license feature.
		return parametro != null && parametro.isIntegracaoCiotConfigurada() && CiotManager.isFuncionalidadeCiotAtiva();
	}

	public static boolean isFuncionalidadeCiotAtiva()
	{
		// License check through the FuncionalidadeManager singleton. A CIOT is unavailable when
		// the CIOT feature is inactive, even if the branch has it configured.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CIOT);
	}

	public static boolean isCiotGeradoPeloSistema(ManifestoDocumento manifesto)
	{
		// Requires both the generation date and the identifier code. gerarCiot sets that date on
		// every success, so a manifest whose code was filled some other way, with no date, is not
		// treated as generated here and is skipped by the automatic cancellation.
		return manifesto != null && manifesto.getDataGeracaoCiot() != null && !Util.stringNullOrEmpty(manifesto.getCodigoIdentificadorOperacao()) && !"".equals(manifesto.getCodigoIdentificadorOperacao());
	}

	//=========================================================
	//== Geração do CIOT (chamado pela transmissão da MDF-e)
	//=========================================================

	/**
	 * Gera o CIOT de um MDF-e rodoviario que esta sendo transmitido, quando ele ainda nao tem CIOT,
	 * o status permite e a geracao na transmissao esta marcada e disponivel.
	 */
	public void gerarCiotNaTransmissao(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// Returns silently instead of throwing, so MDF-e transmission continues. This happens for
		// a null manifest, one that already has a CIOT (no second code is requested), or a
		// non-road modal. The null check must come first because temCiot dereferences the
		// manifest.
		if (manifesto == null || temCiot(manifesto) || !ModalManifesto.RODOVIARIO.equals(manifesto.getModal()))
			return;
		// A null status is treated as not allowed. This is the same flag that
		// validarPermiteCancelarCiot requires for cancellation.
		if (manifesto.getStatus() == null || !manifesto.getStatus().isPermiteGerarCiot())
			return;
		// The per-manifest flag must be SIM, and availability is checked against the session
		// branch's MDF-e parameters, not the branch stored on the manifest.
		if (!EnumSimNao.SIM.equals(manifesto.getGerarCiotTransmissao()) || !isIntegracaoCiotDisponivel(sessao.getFilial().getParametroMDFE()))
			return;

		// The complement comes only from fields already stored on the manifest. Any value not
		// persisted before transmission is therefore missing from the request.
		DadosComplementaresCiot dadosComplementares = montarComplementoDoManifesto(manifesto);
		gerarCiot(manifesto, dadosComplementares);
	}

	/**
	 * Monta a operação CIOT e a envia ao provedor; em sucesso preenche os campos de CIOT do manifesto.
	 * Em falha grava a viagem pendente e propaga.
	 */
	private RetornoCiot gerarCiot(ManifestoDocumento manifesto, DadosComplementaresCiot dadosComplementares) throws UnicoMensagemUsuarioException
	{
		// The responsible party is mandatory because it becomes the operation's contratante and is
		// written back to the manifest on success. Without it nothing is built or sent.
		if (dadosComplementares == null || dadosComplementares.getIdResponsavelCiot() == null)
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		mandarMensagemProcesso(TribMunTinus.IiIIiiiiiiIiiI(""));
		// Every validation in the build can throw here, before the provider is contacted. In that
		// case nothing is persisted and no pending trip is recorded.
		DadosOperacaoCiot operacao = montarDadosOperacaoCiot(manifesto, dadosComplementares);
		// Reads the provider from the session branch parameters, which isIntegracaoCiotDisponivel
		// already required to be non-null on the transmission path.
		mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + sessao.getFilial().getParametroMDFE().getProvedorCiot().getDescricao());

		IntegracaoCiot integracao = new IntegracaoCiot(sessao);

		RetornoCiot retorno;
		try
		{
			// Any provider failure surfaces as UnicoMensagemUsuarioException, since
			// gerarCiotNoProvedor converts the unavailable-service exception to it.
			retorno = gerarCiotNoProvedor(integracao, operacao);
		}
		catch (UnicoMensagemUsuarioException ex)
		{
			// The pending trip id held by the operation after the failed call is saved. The next
			// attempt then sends it again, because montarDadosOperacaoCiot copies it from the
			// manifest into the new operation.
			gravarViagemPendente(manifesto, operacao);
			// Rethrows the original exception, so the caller sees the provider's message and
			// aborts its own flow after the pending id has been stored.
			throw ex;
		}

		// Sucesso: preenche os campos de CIOT no manifesto.
		manifesto.setCodigoIdentificadorOperacao(retorno.getCiot());
		manifesto.setProvedorCiot(sessao.getFilial().getParametroMDFE().getProvedorCiot());
		manifesto.setDataGeracaoCiot(DataHoraFactory.getDataHora());
		manifesto.setVerificadorCiot(retorno.getVerificador());
		// The transporter notice is truncated to at most 2000 characters before storage. The full
		// text is still sent to the listener below.
		manifesto.setAvisoTransportadorCiot(Util.substringSePossivel(retorno.getAvisoTransportador(), 2000));
		manifesto.setIdViagemCiot(retorno.getIdViagem());
		// Keeps the pending id used for this operation alongside the final trip id.
		manifesto.setIdViagemPendenteCiot(operacao.getIdViagemPendente());
		manifesto.setTipoOperacaoCiot(operacao.getTipoOperacao());
		// The responsible party and operation type are stored too. limparCiotDoManifesto does not
		// clear these two, so a later regeneration reuses them.
		manifesto.setIdResponsavelCIOT(dadosComplementares.getIdResponsavelCiot());
		manifesto.setDocumentoCiot(retorno.getPdf());

		// One update persists all fields at once. If it throws, the provider already issued the
		// CIOT but the manifest does not record it.
		ManifestoDocumentoRN.getInstance().alterar(manifesto, sessao);

		// The success message includes the verifier only when the provider returned one.
		mandarMensagemProcesso(TribMunTinus.IiIIiiiiiiIiiI("") + retorno.getCiot() + (Util.stringNullOrEmpty(retorno.getVerificador()) ? "" : "" + retorno.getVerificador()) + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		// Contingency and a non-empty transporter notice each add one extra progress message. They
		// do not change what was stored.
		if (retorno.isEmContingencia())
			mandarMensagemProcesso(TribMunTinus.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(retorno.getAvisoTransportador()))
			mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + retorno.getAvisoTransportador());

		return retorno;
	}

	/** Grava no manifesto o id da viagem pendente da operacao, quando ele mudou. */
	private void gravarViagemPendente(ManifestoDocumento manifesto, DadosOperacaoCiot operacao) throws UnicoMensagemUsuarioException
	{
		// Writes only when the operation holds a non-null, non-zero id that differs from the
		// stored one. An unchanged or empty id causes no database update.
		if (!Util.longNullOuZero(operacao.getIdViagemPendente()) && !operacao.getIdViagemPendente().equals(manifesto.getIdViagemPendenteCiot()))
		{
			manifesto.setIdViagemPendenteCiot(operacao.getIdViagemPendente());
			ManifestoDocumentoRN.getInstance().alterar(manifesto, sessao);
		}
	}

	private RetornoCiot gerarCiotNoProvedor(IntegracaoCiot integracao, DadosOperacaoCiot operacao) throws UnicoMensagemUsuarioException
	{
		try
		{
			return integracao.gerarCiot(operacao);
		}
		catch (UnicoServicoIndisponivelException ex)
		{
			// Keeps the original exception as the cause and embeds its message in the user text,
			// so the caller needs only one exception type.
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + ex.getMessage() + TribMunTinus.IiIIiiiiiiIiiI(""), ex);
		}
	}

	//=========================================================
	//== Cancelamento (MDF-e cancelado / ação manual)
	//=========================================================

	/** Cancela o CIOT gerado para o manifesto. Propaga exception. */
	public RetornoCiot cancelarCiot(Long idManifesto, String justificativa) throws UnicoMensagemUsuarioException
	{
		// Fails on a null or zero id, an unknown manifest, an inactive MANIFESTO module, or a
		// non-road modal, before anything else is checked.
		ManifestoDocumento manifesto = buscarManifestoParaCiot(idManifesto);
		// Requires an existing CIOT code and a status that allows CIOT, in that order.
		validarPermiteCancelarCiot(manifesto);

		// The justification is checked only after the manifest checks, so a bad manifest is
		// reported in preference to a missing justification.
		if (Util.stringNullOrEmpty(justificativa))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));

		// Captured before limparCiotDoManifesto nulls it, so the closing message can still show
		// the cancelled code.
		String codigoIdentificadorOperacao = manifesto.getCodigoIdentificadorOperacao();
		mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + codigoIdentificadorOperacao + TribMunTinus.IiIIiiiiiiIiiI(""));

		IntegracaoCiot integracao = new IntegracaoCiot(sessao);
		// If the provider call throws, the method exits here and the manifest keeps its CIOT
		// fields unchanged.
		RetornoCiot retorno = integracao.cancelarCiot(codigoIdentificadorOperacao, manifesto.getIdViagemCiot(), justificativa);

		// Clearing and persisting happen only after the provider accepted the cancellation.
		limparCiotDoManifesto(manifesto);

		mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + codigoIdentificadorOperacao + TribMunTinus.IiIIiiiiiiIiiI(""));
		return retorno;
	}

	/** Valida (sem cancelar) que o MDF-e pode ter o CIOT cancelado: CIOT gerado + status próprio. */
	public void validarPermiteCancelarCiot(Long idManifesto) throws UnicoMensagemUsuarioException
	{
		// Public entry that runs the same lookup and validations as cancelarCiot without calling
		// the provider. This lets a caller reject the action before asking for a justification.
		validarPermiteCancelarCiot(buscarManifestoParaCiot(idManifesto));
	}

	private void validarPermiteCancelarCiot(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// Reports a missing CIOT before the status problem. Both messages include the manifest
		// number.
		if (!temCiot(manifesto))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + manifesto.getNumeroManifesto() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		if (manifesto.getStatus() == null || !manifesto.getStatus().isPermiteGerarCiot())
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + manifesto.getNumeroManifesto() + TribMunTinus.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Cancelamento automatico do CIOT disparado pelo cancelamento da MDF-e.
	 * Nao propaga exception: a falha e registrada no log e informada ao processo.
	 */
	public void cancelarCiotDoMdfeCancelado(ManifestoDocumento manifesto, String justificativa, boolean cancelamentoOk)
	{
		// Does nothing unless the MDF-e cancellation itself succeeded and the CIOT carries a
		// generation date and code. A manual CIOT or a failed MDF-e cancellation leaves the CIOT
		// intact.
		if (!cancelamentoOk || !isCiotGeradoPeloSistema(manifesto))
			return;

		String codigoIdentificadorOperacao = manifesto.getCodigoIdentificadorOperacao();
		// Only UnicoMensagemUsuarioException is caught. An unchecked exception from the provider
		// or persistence still propagates to the MDF-e cancellation flow.
		try
		{
			mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + codigoIdentificadorOperacao + TribMunTinus.IiIIiiiiiiIiiI(""));
			IntegracaoCiot integracao = new IntegracaoCiot(sessao);
			integracao.cancelarCiot(codigoIdentificadorOperacao, manifesto.getIdViagemCiot(), justificativa);

			limparCiotDoManifesto(manifesto);
			mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + codigoIdentificadorOperacao + TribMunTinus.IiIIiiiiiiIiiI(""));
		}
		catch (UnicoMensagemUsuarioException ex)
		{
			// A failed automatic cancellation is logged as a fatal error and reported to the
			// listener. The manifest keeps its CIOT fields, so the cancellation can be retried
			// through cancelarCiot.
			LogSistema.escreveErroFatal(ex);
			mandarMensagemProcesso(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + codigoIdentificadorOperacao + TribMunTinus.IiIIiiiiiiIiiI("") + ex.getMessage() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}
	}

	//=========================================================
	//== Montagem dos dados da operação CIOT
	//=========================================================

	private DadosComplementaresCiot montarComplementoDoManifesto(ManifestoDocumento manifesto)
	{
		// Straight field copy from the manifest into the complement. The complement's nulls later
		// decide which manifest-derived defaults montarDadosOperacaoCiot applies.
		DadosComplementaresCiot complemento = new DadosComplementaresCiot();
		complemento.setTipoOperacao(manifesto.getTipoOperacaoCiot());
		complemento.setIdResponsavelCiot(manifesto.getIdResponsavelCIOT());
		complemento.setIdClienteOrigem(manifesto.getIdClienteOrigemCiot());
		complemento.setIdClienteDestino(manifesto.getIdClienteDestinoCiot());
		complemento.setDataFimViagem(manifesto.getDataFimViagemCiot());
		complemento.setDistanciaKm(manifesto.getDistanciaKmCiot());
		complemento.setTipoCarga(manifesto.getTipoCargaCiot());
		complemento.setTipoEmbalagem(manifesto.getTipoEmbalagemCiot());
		complemento.setAltoDesempenho(manifesto.isAltoDesempenhoCiot());
		complemento.setRetornoVazio(manifesto.isRetornoVazioCiot());
		complemento.setNcmNaturezaCarga(manifesto.getNcmCargaCiot());
		complemento.setValorFrete(manifesto.getValorFreteCiot());
		complemento.setValorMercadoria(manifesto.getValorMercadoriaCiot());
		complemento.setPesoCarga(manifesto.getPesoCargaCiot());
		complemento.setFormaPagamento(manifesto.getFormaPagamentoCiot());
		complemento.setCpfCnpjCreditado(manifesto.getCpfCnpjCreditadoCiot());
		complemento.setTipoChavePix(manifesto.getTipoChavePixCiot());
		complemento.setValorChavePix(manifesto.getChavePixCiot());
		complemento.setInstituicaoBancaria(manifesto.getBancoCiot());
		complemento.setAgenciaBancaria(manifesto.getAgenciaCiot());
		complemento.setContaBancaria(manifesto.getContaCiot());
		complemento.setTipoContaBancaria(manifesto.getTipoContaCiot());
		complemento.setValorPedagio(manifesto.getValorPedagioCiot());
		complemento.setValorCombustivel(manifesto.getValorCombustivelCiot());
		complemento.setValorSeguro(manifesto.getValorSeguroCiot());
		complemento.setImpostoIrrf(manifesto.getImpostoIrrfCiot());
		complemento.setImpostoInss(manifesto.getImpostoInssCiot());
		complemento.setImpostoSestSenat(manifesto.getImpostoSestSenatCiot());
		complemento.setImpostoIssqn(manifesto.getImpostoIssqnCiot());
		return complemento;
	}

	/**
	 * Nulls the code, provider, date, verifier, notice, trip ids and document, then persists.
	 * Operation type and responsible party are left in place.
	 */
	private void limparCiotDoManifesto(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		manifesto.setCodigoIdentificadorOperacao(null);
		manifesto.setProvedorCiot(null);
		manifesto.setDataGeracaoCiot(null);
		manifesto.setVerificadorCiot(null);
		manifesto.setAvisoTransportadorCiot(null);
		manifesto.setIdViagemCiot(null);
		manifesto.setIdViagemPendenteCiot(null);
		manifesto.setDocumentoCiot(null);
		ManifestoDocumentoRN.getInstance().alterar(manifesto, sessao);
	}

	private boolean temCiot(ManifestoDocumento manifesto)
	{
		// Dereferences the manifest without a null check. Callers must pass a non-null manifest,
		// as gerarCiotNaTransmissao and buscarManifestoParaCiot ensure.
		String codigoIdentificadorOperacao = manifesto.getCodigoIdentificadorOperacao();
		return !Util.stringNullOrEmpty(codigoIdentificadorOperacao) && !"".equals(codigoIdentificadorOperacao);
	}

	private ManifestoDocumento buscarManifestoParaCiot(Long idManifesto) throws UnicoMensagemUsuarioException
	{
		// A null or zero id skips the lookup and produces the same not-found error as an unknown
		// id, with the id appended to the message.
		ManifestoDocumento manifesto = Util.longNullOuZero(idManifesto) ? null : ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);
		if (manifesto == null)
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + idManifesto);
		validarManifestoParaCiot(manifesto);
		return manifesto;
	}

	private void validarManifestoParaCiot(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// Module license comes first, so an unlicensed installation gets that message even for a
		// non-road manifest.
		if (!ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		if (!ModalManifesto.RODOVIARIO.equals(manifesto.getModal()))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
	}

	private void mandarMensagemProcesso(String mensagem)
	{
		// Progress messages are sent with a fixed second argument of 0.
		if (listenerProcesso != null)
			listenerProcesso.mandarMensagem(mensagem, 0);
	}

	private DadosOperacaoCiot montarDadosOperacaoCiot(ManifestoDocumento manifesto, DadosComplementaresCiot complemento) throws UnicoMensagemUsuarioException
	{
		// Loads the branch stored on the manifest, which supplies CNPJ and owner data. The
		// provider and parameters still come from the session branch.
		Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());

		DadosOperacaoCiot operacao = new DadosOperacaoCiot();
		// The client operation id is a prefix plus the manifest id, and the trip document is a
		// prefix plus the manifest number.
		operacao.setIdOperacaoCliente(TribMunTinus.IiIIiiiiiiIiiI("") + manifesto.getId());
		operacao.setDocumentoViagem(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + manifesto.getNumeroManifesto());
		// When no operation type is stored, LOTACAO is used. That type also triggers the packaging
		// check below.
		operacao.setTipoOperacao(complemento.getTipoOperacao() != null ? complemento.getTipoOperacao() : TipoOperacaoCiot.LOTACAO);
		operacao.setCnpjFilial(filial.getCnpj());
		// Both the branch and matrix CNPJ get the same branch CNPJ.
		operacao.setCnpjMatriz(filial.getCnpj());
		// Carries forward a pending trip id saved by gravarViagemPendente after an earlier failed
		// attempt.
		operacao.setIdViagemPendente(manifesto.getIdViagemPendenteCiot());
		// Audit document is the branch CNPJ reduced to digits. The user name is null when the
		// session has no user.
		operacao.setDocumentoUsuarioAudit(Util.apenasNumeros(filial.getCnpj()));
		operacao.setNomeUsuarioAudit(sessao.getUsuario() != null ? sessao.getUsuario().getNome() : null);

		// Datas: inicio ausente ou no passado passa a ser daqui a 2 minutos.
		LocalDateTime dataInicioViagem = manifesto.getDataHoraInicioViagem();
		LocalDateTime agora = DataHoraFactory.getDataHora();
		if (dataInicioViagem == null || dataInicioViagem.isBefore(agora))
			dataInicioViagem = agora.plusMinutes(2);
		operacao.setDataInicioViagem(dataInicioViagem);
		operacao.setDataFimViagem(complemento.getDataFimViagem() != null ? complemento.getDataFimViagem() : dataInicioViagem.plusDays(1));

		// Carga: NCM predominante do manifesto, peso em KG, valor da mercadoria.
		operacao.setNcmNaturezaCarga(!Util.stringNullOrEmpty(complemento.getNcmNaturezaCarga()) ? complemento.getNcmNaturezaCarga() : manifesto.getNcmProdPredominante());
		operacao.setDescricaoProduto(manifesto.getDescricaoProdPredominante());
		// getPesoCargaKg may return null. That null is caught by the weight check below unless the
		// type is TAC_AGREGADO.
		operacao.setPesoCarga(complemento.getPesoCarga() != null ? complemento.getPesoCarga() : getPesoCargaKg(manifesto));
		operacao.setValorMercadoria(complemento.getValorMercadoria() != null ? complemento.getValorMercadoria() : manifesto.getValorTotalMercadoria());
		operacao.setCodigoTipoCarga(complemento.getTipoCarga() != null ? complemento.getTipoCarga().getId() : null);
		operacao.setTipoEmbalagem(complemento.getTipoEmbalagem());
		operacao.setDistanciaKm(complemento.getDistanciaKm());
		operacao.setAltoDesempenho(complemento.isAltoDesempenho());
		operacao.setRetornoVazio(complemento.isRetornoVazio());

		// Dados de carga obrigatorios, exceto para TAC agregado.
		if (!TipoOperacaoCiot.TAC_AGREGADO.equals(operacao.getTipoOperacao()))
		{
			if (Util.stringNullOrEmpty(operacao.getNcmNaturezaCarga()))
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			if (operacao.getPesoCarga() == null || BigDecimal.ZERO.compareTo(operacao.getPesoCarga()) >= 0)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			if (operacao.getCodigoTipoCarga() == null)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			if (operacao.getDistanciaKm() == null || BigDecimal.ZERO.compareTo(operacao.getDistanciaKm()) >= 0)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			if (TipoOperacaoCiot.LOTACAO.equals(operacao.getTipoOperacao()) && operacao.getTipoEmbalagem() == null)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}

		// Order matters. Coordinates read the origin and destination clients set by
		// preencherParticipantes. The fractional contratantes step reads the contratante's
		// CPF/CNPJ. The document and contratante checks depend on the operation type set above.
		preencherOrigemDestino(operacao, manifesto);
		preencherParticipantes(operacao, manifesto, complemento, filial);
		preencherCoordenadasOrigemDestino(operacao);
		preencherVeiculos(operacao, manifesto, filial);
		preencherDocumentosFiscais(operacao, manifesto);
		preencherContratantesCargaFracionada(operacao, manifesto);
		preencherValores(operacao, manifesto, complemento);
		preencherPagamentoDeclarado(operacao, complemento);
		preencherValoresDestacaveisEImpostos(operacao, complemento);

		return operacao;
	}

	private void preencherPagamentoDeclarado(DadosOperacaoCiot operacao, DadosComplementaresCiot complemento) throws UnicoMensagemUsuarioException
	{
		// The credited CPF/CNPJ is copied whatever the payment form, including when it is null.
		operacao.setCpfCnpjCreditado(complemento.getCpfCnpjCreditado());

		// Only CONTA_BANCARIA requires bank, branch, account and account type. Any other form,
		// including a null form, takes the Pix branch, where a missing Pix type or key is passed
		// on as null without error.
		if (FormaPagamentoCiot.CONTA_BANCARIA.equals(complemento.getFormaPagamento()))
		{
			if (Util.stringNullOrEmpty(complemento.getInstituicaoBancaria()) || Util.stringNullOrEmpty(complemento.getAgenciaBancaria())
					|| Util.stringNullOrEmpty(complemento.getContaBancaria()) || complemento.getTipoContaBancaria() == null)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

			operacao.setInstituicaoBancaria(complemento.getInstituicaoBancaria());
			operacao.setAgenciaBancaria(complemento.getAgenciaBancaria());
			operacao.setContaBancaria(complemento.getContaBancaria());
			operacao.setTipoContaBancaria(complemento.getTipoContaBancaria());
		}
		else
		{
			operacao.setTipoChavePix(complemento.getTipoChavePix() != null ? complemento.getTipoChavePix().getId() : null);
			operacao.setValorChavePix(complemento.getValorChavePix());
		}
	}

	private void preencherValoresDestacaveisEImpostos(DadosOperacaoCiot operacao, DadosComplementaresCiot complemento)
	{
		// Highlighted values and taxes are copied as they are. Nulls are sent without validation.
		operacao.setValorPedagio(complemento.getValorPedagio());
		operacao.setValorCombustivel(complemento.getValorCombustivel());
		operacao.setValorSeguro(complemento.getValorSeguro());
		operacao.setImpostoIrrf(complemento.getImpostoIrrf());
		operacao.setImpostoInss(complemento.getImpostoInss());
		operacao.setImpostoSestSenat(complemento.getImpostoSestSenat());
		operacao.setImpostoIssqn(complemento.getImpostoIssqn());
	}

	private BigDecimal getPesoCargaKg(ManifestoDocumento manifesto)
	{
		// Converts only when the unit is TONELADA. Example: 12.5 t becomes 12500 kg. Other units
		// are returned unchanged, and a null weight stays null.
		BigDecimal peso = manifesto.getPesoBrutoTotalMercadoria();
		if (peso != null && TipoUnidadeMedidaPesoMercadoria.TONELADA.equals(manifesto.getTipoUnidadeMedidaPeso()))
			peso = peso.multiply(BigDecimal.valueOf(1000));
		return peso;
	}

	private void preencherOrigemDestino(DadosOperacaoCiot operacao, ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// Origin is the first loading city. The list must be non-empty and that city must exist
		// with a non-zero IBGE code.
		if (Util.listNullOrEmpty(manifesto.getCidadesCarregamento()))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorId(manifesto.getCidadesCarregamento().get(0).getIdCidade());
		if (cidadeOrigem == null || Util.longNullOuZero(cidadeOrigem.getCodigoIBGE()))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		operacao.setCodigoIbgeOrigem(cidadeOrigem.getCodigoIBGE().intValue());

		// Destination is the unloading city of the first CT-e. The first NF-e is used only when
		// there are no CT-es. With neither, the id stays null and the destination error below is
		// thrown.
		Long idCidadeDestino = null;
		if (!Util.listNullOrEmpty(manifesto.getConhecimentos()))
			idCidadeDestino = manifesto.getConhecimentos().get(0).getIdCidadeDescarga();
		else if (!Util.listNullOrEmpty(manifesto.getNfes()))
			idCidadeDestino = manifesto.getNfes().get(0).getIdCidadeDescarga();

		Cidade cidadeDestino = Util.longNullOuZero(idCidadeDestino) ? null : CidadeRN.getInstance().buscarPorId(idCidadeDestino);
		if (cidadeDestino == null || Util.longNullOuZero(cidadeDestino.getCodigoIBGE()))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		operacao.setCodigoIbgeDestino(cidadeDestino.getCodigoIBGE().intValue());
	}

	/** Calcula a distancia por rota entre as coordenadas do CEP das entidades de origem e destino. */
	public BigDecimal sugerirDistanciaKm(Long idEntidadeOrigem, Long idEntidadeDestino) throws UnicoMensagemUsuarioException
	{
		// Returns null rather than throwing when either entity has no resolvable CEP coordinates,
		// so callers must handle a missing suggestion.
		EnderecoCEP coordenadasOrigem = buscarCoordenadasEntidade(idEntidadeOrigem);
		EnderecoCEP coordenadasDestino = buscarCoordenadasEntidade(idEntidadeDestino);
		if (coordenadasOrigem == null || coordenadasDestino == null)
			return null;

		return CalculadoraRotaApi.getInstance().getDistanciaKm(
				coordenadasOrigem.getLatitude(), coordenadasOrigem.getLongitude(),
				coordenadasDestino.getLatitude(), coordenadasDestino.getLongitude());
	}

	private EnderecoCEP buscarCoordenadasEntidade(Long idEntidade) throws UnicoMensagemUsuarioException
	{
		// Null for a null or zero id, an unknown entity, or an entity without an address or CEP.
		// Otherwise the result is whatever the CEP lookup returns.
		if (Util.longNullOuZero(idEntidade))
			return null;

		Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
		if (entidade == null || entidade.getEndereco() == null || Util.stringNullOrEmpty(entidade.getEndereco().getCep()))
			return null;

		return BuscaCepApi.getInstance().buscaCoordenadasPorCep(entidade.getEndereco().getCep());
	}

	/** Coordenadas de origem e destino pelo CEP dos clientes; so preenche quando ambas forem encontradas. */
	private void preencherCoordenadasOrigemDestino(DadosOperacaoCiot operacao)
	{
		// Uses the CEP already copied into the participants. Coordinates are set only as a full
		// set of four values and never for just one side. A missing CEP does not fail the
		// operation.
		EnderecoCEP coordenadasOrigem = buscarCoordenadas(operacao.getClienteOrigem());
		EnderecoCEP coordenadasDestino = buscarCoordenadas(operacao.getClienteDestino());
		if (coordenadasOrigem == null || coordenadasDestino == null)
			return;

		operacao.setLatitudeOrigem(coordenadasOrigem.getLatitude());
		operacao.setLongitudeOrigem(coordenadasOrigem.getLongitude());
		operacao.setLatitudeDestino(coordenadasDestino.getLatitude());
		operacao.setLongitudeDestino(coordenadasDestino.getLongitude());
	}

	private EnderecoCEP buscarCoordenadas(ParticipanteCiot participante)
	{
		if (participante == null || Util.stringNullOrEmpty(participante.getCep()))
			return null;
		return BuscaCepApi.getInstance().buscaCoordenadasPorCep(participante.getCep());
	}

	private void preencherParticipantes(DadosOperacaoCiot operacao, ManifestoDocumento manifesto, DadosComplementaresCiot complemento, Filial filial) throws UnicoMensagemUsuarioException
	{
		// All three roles are mandatory. montarParticipante throws with the role description when
		// the id is null, zero or unknown.
		operacao.setContratante(montarParticipante(complemento.getIdResponsavelCiot(), TribMunTinus.IiIIiiiiiiIiiI("")));
		operacao.setClienteOrigem(montarParticipante(complemento.getIdClienteOrigem(), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		operacao.setClienteDestino(montarParticipante(complemento.getIdClienteDestino(), TribMunTinus.IiIIiiiiiiIiiI("")));

		// Motorista: primeiro condutor do manifesto.
		if (Util.listNullOrEmpty(manifesto.getCondutores()))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		ManifestoCondutorVeiculo condutor = manifesto.getCondutores().get(0);
		Entidade entidadeMotorista = EntidadeRN.getInstance().buscarPorId(condutor.getIdMotorista());
		if (entidadeMotorista == null)
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(entidadeMotorista.getNumeroCnh()))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + entidadeMotorista.getNome() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		MotoristaCiot motorista = new MotoristaCiot();
		preencherParticipante(motorista, entidadeMotorista);
		motorista.setCnh(entidadeMotorista.getNumeroCnh());
		motorista.setCategoriaCnh(entidadeMotorista.getCategoriaCnh());
		motorista.setValidadeCnh(entidadeMotorista.getDataValidadeCnh());
		motorista.setRg(entidadeMotorista.getRg());
		motorista.setRgOrgaoExpedidor(entidadeMotorista.getRgOrgaoExpedidor());
		motorista.setSexo(entidadeMotorista.getSexo() != null ? entidadeMotorista.getSexo().getCodigo() : null);
		// A mobile number is mandatory for the driver, unlike other participants. After
		// normalisation the first two digits are the area code and the rest the number. Example:
		// 11987654321 gives 11 and 987654321.
		String celular = normalizarCelular(entidadeMotorista.getCelular());
		if (celular == null)
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + entidadeMotorista.getNome() + TribMunTinus.IiIIiiiiiiIiiI(""));
		motorista.setDddCelular(Util.string2Integer(celular.substring(0, 2)));
		motorista.setNumeroCelular(Util.string2Long(celular.substring(2)));
		operacao.setMotorista(motorista);

		// Proprietario do veiculo principal.
		MeioTransporte veiculoPrincipal = MeioTransporteRN.getInstance().buscarPorId(manifesto.getIdVeiculoPrincipal());
		if (veiculoPrincipal == null)
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));

		// The owner entity must have an RNTRC, which is checked here before the owner participant
		// is built.
		Entidade entidadeProprietario = buscarEntidadeProprietarioVeiculo(veiculoPrincipal, filial);
		if (Util.stringNullOrEmpty(entidadeProprietario.getRntrcTransportador()))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + entidadeProprietario.getRazaoSocial() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		ParticipanteCiot proprietario = new ParticipanteCiot();
		preencherParticipante(proprietario, entidadeProprietario);
		operacao.setProprietario(proprietario);
	}

	private Entidade buscarEntidadeProprietarioVeiculo(MeioTransporte veiculo, Filial filial) throws UnicoMensagemUsuarioException
	{
		// An own vehicle uses the entity linked to the branch. Any other transport type uses the
		// vehicle's carrier. Either must exist, otherwise the error includes the plate.
		if (TipoTransporte.PROPRIO.equals(veiculo.getTipoTransporte()))
		{
			Entidade entidadeFilial = Util.longNullOuZero(filial.getIdEntidade()) ? null : EntidadeRN.getInstance().buscarPorId(filial.getIdEntidade());
			if (entidadeFilial == null)
				throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + veiculo.getPlacaVeiculo() + TribMunTinus.IiIIiiiiiiIiiI(""));
			return entidadeFilial;
		}

		Entidade transportadora = Util.longNullOuZero(veiculo.getIdTransportadora()) ? null : EntidadeRN.getInstance().buscarPorId(veiculo.getIdTransportadora());
		if (transportadora == null)
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + veiculo.getPlacaVeiculo() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		return transportadora;
	}

	private ParticipanteCiot montarParticipante(Long idEntidade, String descricaoPapel) throws UnicoMensagemUsuarioException
	{
		// The role description only shapes the error message. It is not stored on the participant.
		if (Util.longNullOuZero(idEntidade))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + descricaoPapel + TribMunTinus.IiIIiiiiiiIiiI(""));

		Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
		if (entidade == null)
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + descricaoPapel + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		ParticipanteCiot participante = new ParticipanteCiot();
		preencherParticipante(participante, entidade);
		return participante;
	}

	private void preencherParticipante(ParticipanteCiot participante, Entidade entidade)
	{
		participante.setIdEntidade(entidade.getId());
		// Name prefers the corporate name and the trade name prefers the name, each falling back
		// to the other. An entity with only one of them gets it in both fields.
		participante.setNome(!Util.stringNullOrEmpty(entidade.getRazaoSocial()) ? entidade.getRazaoSocial() : entidade.getNome());
		participante.setNomeFantasia(!Util.stringNullOrEmpty(entidade.getNome()) ? entidade.getNome() : entidade.getRazaoSocial());
		participante.setDataNascimento(entidade.getNascimento());
		participante.setCpfCnpj(entidade.getCnpjCpf());
		participante.setRntrc(entidade.getRntrcTransportador());
		participante.setEmail(entidade.getEmail());

		Endereco endereco = entidade.getEndereco();
		if (endereco != null)
		{
			participante.setCep(endereco.getCep());
			participante.setLogradouro(endereco.getEndereco());
			participante.setNumero(endereco.getNumero());
			participante.setComplemento(endereco.getComplemento());
			participante.setBairro(endereco.getBairro());

			Cidade cidade;
			// The city IBGE code is set only when the address has a city id, the city is found,
			// and its code is non-zero. The assignment inside the condition avoids a second
			// lookup.
			if (!Util.longNullOuZero(endereco.getIdCidade()) && (cidade = CidadeRN.getInstance().buscarPorId(endereco.getIdCidade())) != null && !Util.longNullOuZero(cidade.getCodigoIBGE()))
				participante.setCodigoIbgeCidade(cidade.getCodigoIBGE().intValue());

			Estado estado;
			if (!Util.longNullOuZero(endereco.getIdEstado()) && (estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado())) != null)
				participante.setCodigoIbgeEstado(estado.getCodigoIbge());
		}

		// A missing or invalid mobile number leaves the phone fields unset for non-driver
		// participants.
		String celular = normalizarCelular(entidade.getCelular());
		if (celular != null)
		{
			participante.setDddCelular(Util.string2Integer(celular.substring(0, 2)));
			participante.setNumeroCelular(Util.string2Long(celular.substring(2)));
		}
	}

	/** Reduz o celular a DDD + numero (10 ou 11 digitos), removendo prefixos; devolve null se o tamanho final for outro. */
	private String normalizarCelular(String celular)
	{
		// Reduces the input to digits. Null or empty input yields null, and only a result of
		// exactly 10 or 11 digits is returned. Any other length returns null, which
		// preencherParticipantes turns into an error for the driver.
		String numeros = Util.apenasNumeros(celular);
		if (Util.stringNullOrEmpty(numeros))
			return null;

		if (numeros.length() > 11 && numeros.startsWith(""))
			numeros = numeros.substring(2);

		while (numeros.length() > 11 && numeros.startsWith(""))
			numeros = numeros.substring(1);

		if (numeros.length() == 10 || numeros.length() == 11)
			return numeros;
		return null;
	}

	private void preencherVeiculos(DadosOperacaoCiot operacao, ManifestoDocumento manifesto, Filial filial) throws UnicoMensagemUsuarioException
	{
		// The main vehicle goes first with traction true, followed by each trailer in manifest
		// order with traction false. Each one is validated by montarVeiculoCiot.
		List<VeiculoCiot> veiculos = new ArrayList<VeiculoCiot>();
		veiculos.add(montarVeiculoCiot(manifesto.getIdVeiculoPrincipal(), true, filial));

		if (!Util.listNullOrEmpty(manifesto.getReboques()))
		{
			for (ManifestoReboque reboque : manifesto.getReboques())
				veiculos.add(montarVeiculoCiot(reboque.getIdMeioTransporte(), false, filial));
		}

		operacao.setVeiculos(veiculos);
		// Composition is flagged whenever at least one trailer was added.
		operacao.setComposicaoVeicular(veiculos.size() > 1);
	}

	private VeiculoCiot montarVeiculoCiot(Long idMeioTransporte, boolean tracao, Filial filial) throws UnicoMensagemUsuarioException
	{
		MeioTransporte meioTransporte = MeioTransporteRN.getInstance().buscarPorId(idMeioTransporte);
		// The not-found message distinguishes the traction unit from a trailer.
		if (meioTransporte == null)
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + (tracao ? TribMunTinus.IiIIiiiiiiIiiI("") : GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")) + TribMunTinus.IiIIiiiiiiIiiI(""));

		if (Util.stringNullOrEmpty(meioTransporte.getChassi()))
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("") + meioTransporte.getPlacaVeiculo() + GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		// Chassis and a positive axle count are required for every vehicle, including trailers.
		if (meioTransporte.getNumeroEixos() == null || meioTransporte.getNumeroEixos() <= 0)
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + meioTransporte.getPlacaVeiculo() + TribMunTinus.IiIIiiiiiiIiiI(""));

		VeiculoCiot veiculo = new VeiculoCiot();
		// The plate is upper-cased. The RENAVAM is reduced to digits and converted to a Long.
		veiculo.setPlaca(meioTransporte.getPlacaVeiculo().replace("", "").toUpperCase());
		veiculo.setChassi(meioTransporte.getChassi());
		veiculo.setRenavam(Util.string2Long(Util.apenasNumeros(meioTransporte.getRenavan())));
		veiculo.setNumeroEixos(meioTransporte.getNumeroEixos());
		veiculo.setTracao(tracao);
		veiculo.setProprio(TipoTransporte.PROPRIO.equals(meioTransporte.getTipoTransporte()));
		veiculo.setMarca(meioTransporte.getMarca());
		veiculo.setModelo(meioTransporte.getModelo());
		veiculo.setTipoRodagem(meioTransporte.getTipoRodagem() != null ? meioTransporte.getTipoRodagem().getId() : null);
		veiculo.setCor(meioTransporte.getCor());

		// The plate municipality is a single column value read for the city id, cast to String.
		if (!Util.longNullOuZero(meioTransporte.getIdCidadeEmplacamento()))
			veiculo.setMunicipioEmplacamento((String) CidadeRN.getInstance().buscarValorPorID(meioTransporte.getIdCidadeEmplacamento(), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));

		// An own vehicle takes digits-only CPF/CNPJ, RNTRC and city from the branch. A third-party
		// vehicle takes them from its carrier when found. A missing carrier here leaves the owner
		// fields empty without error.
		if (TipoTransporte.PROPRIO.equals(meioTransporte.getTipoTransporte()))
		{
			veiculo.setCpfCnpjProprietario(Util.apenasNumeros(filial.getCnpj()));
			veiculo.setRntrcProprietario(filial.getRegistroNacionalTransportador());
			preencherCidadeProprietarioVeiculo(veiculo, filial.getIdCidade());
		}
		else
		{
			Entidade transportadora = EntidadeRN.getInstance().buscarPorId(meioTransporte.getIdTransportadora());
			if (transportadora != null)
			{
				veiculo.setCpfCnpjProprietario(transportadora.getCnpjCpf());
				veiculo.setRntrcProprietario(transportadora.getRntrcTransportador());
				if (transportadora.getEndereco() != null)
					preencherCidadeProprietarioVeiculo(veiculo, transportadora.getEndereco().getIdCidade());
			}
		}

		return veiculo;
	}

	private void preencherCidadeProprietarioVeiculo(VeiculoCiot veiculo, Long idCidade) throws UnicoMensagemUsuarioException
	{
		// No id, unknown city or a zero IBGE code leaves the vehicle's city code unset.
		if (Util.longNullOuZero(idCidade))
			return;
		Cidade cidade = CidadeRN.getInstance().buscarPorId(idCidade);
		if (cidade != null && !Util.longNullOuZero(cidade.getCodigoIBGE()))
			veiculo.setCodigoIbgeCidade(cidade.getCodigoIBGE().intValue());
	}

	private void preencherDocumentosFiscais(DadosOperacaoCiot operacao, ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// NF-es are added before CT-es. Each document's missing number, series or issuer CNPJ is
		// completed from its access key.
		List<DocumentoFiscalCiot> documentos = new ArrayList<DocumentoFiscalCiot>();

		// Notas fiscais.
		if (!Util.listNullOrEmpty(manifesto.getNfes()))
		{
			for (ManifestoNotaFiscal nota : manifesto.getNfes())
			{
				DocumentoFiscalCiot documento = new DocumentoFiscalCiot();
				documento.setConhecimento(false);
				documento.setNumero(nota.getNumero());
				documento.setSerie(nota.getSerie());
				documento.setChaveAcesso(nota.getChave());
				documento.setValor(nota.getValor());
				documento.setPeso(nota.getPesoBruto());
				// The NF-e issue date has no time, so it is sent as midnight of that day.
				documento.setEmissao(nota.getEmissao() != null ? nota.getEmissao().atStartOfDay() : null);
				documento.setCnpjEmissor(nota.getCnpj());
				preencherDadosDaChave(documento);

				documentos.add(documento);
			}
		}

		// Conhecimentos: valor da mercadoria e peso da carga rateados entre eles.
		if (!Util.listNullOrEmpty(manifesto.getConhecimentos()))
		{
			// Every CT-e gets the same share. Example: merchandise 1000.00 over 3 CT-es gives
			// 333.33 each, and 2 t gives 666.67 kg each. A null total yields null shares.
			int totalConhecimentos = manifesto.getConhecimentos().size();
			BigDecimal valorRateado = ratear(manifesto.getValorTotalMercadoria(), totalConhecimentos);
			BigDecimal pesoRateado = ratear(getPesoCargaKg(manifesto), totalConhecimentos);

			for (ManifestoConhecimento cte : manifesto.getConhecimentos())
			{
				DocumentoFiscalCiot documento = new DocumentoFiscalCiot();
				documento.setConhecimento(true);
				documento.setNumero(cte.getNumero());
				documento.setSerie(cte.getSerie());
				documento.setChaveAcesso(cte.getChave());
				documento.setValor(valorRateado);
				documento.setPeso(pesoRateado);
				preencherDadosDaChave(documento);
				documentos.add(documento);
			}
		}

		// An empty document list is allowed only for TAC_AGREGADO, matching the relaxed cargo
		// checks.
		if (documentos.isEmpty() && !TipoOperacaoCiot.TAC_AGREGADO.equals(operacao.getTipoOperacao()))
			throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));

		operacao.setDocumentosFiscais(documentos);
	}

	private void preencherContratantesCargaFracionada(DadosOperacaoCiot operacao, ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException
	{
		// Only FRACIONADA operations send the contratante list. Other types leave it unset.
		if (!TipoOperacaoCiot.FRACIONADA.equals(operacao.getTipoOperacao()))
			return;

		List<String> cpfCnpjs = new ArrayList<String>();
		if (!Util.listNullOrEmpty(manifesto.getContratantes()))
		{
			// Collects distinct non-null, non-zero entity ids of the manifest contratantes.
			Long[] idsEntidadeContratantes = manifesto.getContratantes().stream()
					.map(ManifestoContratante::getIdEntidade)
					.filter(idEntidade -> !Util.longNullOuZero(idEntidade))
					.distinct()
					.toArray(Long[]::new);

			// The proposer's own CPF/CNPJ, as digits, is excluded from the list. Blanks and
			// duplicates are dropped as well.
			String cpfCnpjProponente = Util.apenasNumeros(operacao.getContratante().getCpfCnpj());
			cpfCnpjs = EntidadeRN.getInstance().buscarValoresPorIDs(idsEntidadeContratantes, new String[] { TribMunTinus.IiIIiiiiiiIiiI("") }).stream()
					.map(linha -> Util.apenasNumeros(linha.get(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""))))
					.filter(cpfCnpj -> !Util.stringNullOrEmpty(cpfCnpj) && !cpfCnpj.equals(cpfCnpjProponente))
					.distinct()
					.collect(Collectors.toList());
		}

		// Also thrown when the manifest has no contratantes at all, or when its only contratante
		// is the proposer.
		if (cpfCnpjs.isEmpty())
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));

		operacao.setContratantesCargaFracionada(cpfCnpjs);
	}

	/** Completa numero, serie e CNPJ do emissor a partir da chave de acesso; apenas o que estiver vazio. */
	private void preencherDadosDaChave(DocumentoFiscalCiot documento)
	{
		// Only a key of exactly 44 digits is used. Example from the standard key layout: digits 7
		// to 20 give the issuer CNPJ, and digits 23 to 25, such as 001, give series 1 after
		// leading zeros are stripped.
		String chave = Util.apenasNumeros(documento.getChaveAcesso());
		if (Util.stringNullOrEmpty(chave) || chave.length() != 44)
			return;

		if (Util.stringNullOrEmpty(documento.getNumero()))
			documento.setNumero(UtilNotaFiscal.buscarNumeroNotaPorChave(chave));
		if (Util.stringNullOrEmpty(documento.getSerie()))
			documento.setSerie(Util.tiraZerosDaFrente(chave.substring(22, 25)));
		if (Util.stringNullOrEmpty(documento.getCnpjEmissor()))
			documento.setCnpjEmissor(chave.substring(6, 20));
	}

	/** Divide um valor entre a quantidade de documentos; devolve null se nao houver valor ou documentos. */
	private BigDecimal ratear(BigDecimal valor, int quantidade)
	{
		if (valor == null || quantidade <= 0)
			return null;
		// Rounds to two decimals, half up. A null value or a non-positive count returns null
		// without dividing.
		return valor.divide(BigDecimal.valueOf(quantidade), 2, BigDecimal.ROUND_HALF_UP);
	}

	private void preencherValores(DadosOperacaoCiot operacao, ManifestoDocumento manifesto, DadosComplementaresCiot complemento) throws UnicoMensagemUsuarioException
	{
		// A freight value in the complement wins. Otherwise the sum of contract values from the
		// freight payments is used when above zero. Example: contracts 600 and 400 give 1000.
		BigDecimal valorFrete = complemento.getValorFrete();
		BigDecimal valorAdiantamento = null;

		if (!Util.listNullOrEmpty(manifesto.getPagamentosFrete()))
		{
			BigDecimal totalContrato = manifesto.getPagamentosFrete().stream().map(ManifestoInfoPagFrete::getValorContrato).filter(valor -> valor != null).reduce(BigDecimal.ZERO, BigDecimal::add);
			// Null values are skipped in both sums. An advance total of zero leaves the advance
			// null rather than zero.
			BigDecimal totalAdiantamento = manifesto.getPagamentosFrete().stream().map(ManifestoInfoPagFrete::getValorAdiantamento).filter(valor -> valor != null).reduce(BigDecimal.ZERO, BigDecimal::add);

			if (valorFrete == null && BigDecimal.ZERO.compareTo(totalContrato) < 0)
				valorFrete = totalContrato;
			if (BigDecimal.ZERO.compareTo(totalAdiantamento) < 0)
				valorAdiantamento = totalAdiantamento;
		}

		// A final freight that is null, zero or negative stops the build before the provider is
		// called.
		if (valorFrete == null || BigDecimal.ZERO.compareTo(valorFrete) >= 0)
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));

		operacao.setValorFrete(valorFrete);
		operacao.setValorAdiantamento(valorAdiantamento);
	}
}
