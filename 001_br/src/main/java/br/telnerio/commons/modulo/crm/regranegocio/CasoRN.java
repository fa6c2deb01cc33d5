/*
 * Applies the case rules on top of the shared case logic, one method per action: opening, taking,
 * closing and reopening. Each action looks up the occurrence or status type it needs and fails
 * with a user message when that lookup or a required value is missing. It then records an
 * occurrence, updates the case fields, saves the case with alterar and sends a notification
 * e-mail. Status lookups go through TipoStatusRN and the opening type through TipoOcorrenciaRN.
 * The private e-mail helpers wrap one occurrence into a list for the inherited list-based sender.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.commons.domain.regranegocio.CasoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.crm.dao.CasoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.helper.PedidoUtil;

public class CasoRN extends CasoCommonRN {

	public CasoRN() {
		// The CasoDAO handed to the parent here is what getDao later casts back to CasoDAO.
		super(new CasoDAO());
	}

	/**
	 * Asks the rule pool on every call instead of caching a static reference as the other rule
	 * classes do.
	 */
	public static CasoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CasoRN.class);
	}

	@Override
	public Ocorrencia incluirOcorrenciaAbertura(Sessao sessao, Caso caso) throws UnicoMensagemUsuarioException {

		// Opening needs an occurrence type registered with the ABERTURA action; without one no
		// opening occurrence can be recorded, so the call fails.
		TipoOcorrencia tipo = TipoOcorrenciaRN.getInstance().buscaOcorrenciaPorAcao(AcaoTipoOcorrencia.ABERTURA);

		if (tipo == null) {
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					PedidoUtil.IiIIiiiiiiIiiI(""));
		}

		// The occurrence reuses the case's own opening time, user and expected delivery date, with
		// an empty message.
		return this.incluirOcorrencia(sessao, caso.getDataHoraAbertura(), "", caso, tipo, caso.getIdUsuario(),
				caso.getDataPrevisaoEntrega());
	}

	/**
	 * Método utilizado na ação PEGAR do Caso. Gera a ocorrência, altera o responsável
	 * pelo caso e envia e-mail informativo
	 * 
	 * @param sessao
	 * @param caso
	 * @param tipo
	 * @param mensagem
	 * @throws UnicoMensagemUsuarioException
	 */
	public void incluirOcorrenciaPegarCaso(Sessao sessao, Caso caso, TipoOcorrencia tipo, String mensagem)
			throws UnicoMensagemUsuarioException {

		// The occurrence is stamped with the current time and the session user, and has no
		// delivery date.
		Ocorrencia ocorrencia = this.incluirOcorrencia(sessao, DataHoraFactory.getDataHora(), mensagem, caso, tipo,
				sessao.getIdUsuario(), null);

		// Clearing the current sector and setting the session user leaves that user alone as
		// holder of the case; the message also becomes the case's last occurrence text.
		caso.setIdSetorAtual(null);
		caso.setIdUsuarioAtual(sessao.getIdUsuario());
		caso.setUltimaOcorrencia(mensagem);

		// The case is saved before the e-mail, so if saving throws no e-mail is sent.
		this.alterar(caso, sessao);

		enviarEmailCaso(sessao, caso, ocorrencia);
	}

	/**
	 * Checks the root cause and the target status first, so nothing is written when either is
	 * invalid; then records an occurrence with no user or delivery date and stamps status, root
	 * cause and closing time on the case.
	 */
	public void incluirOcorrenciaEncerramento(Sessao sessao, Caso caso, TipoOcorrencia tipo, String mensagem, Long idCausaRaiz,
			Long idTipoStatus) throws UnicoMensagemUsuarioException {

		// A root cause is required only for ATENDIMENTO cases; a null or zero id there is
		// rejected, while other case types may close without one.
		if (Util.longNullOuZero(idCausaRaiz) && caso.getTipoCaso().equals(IdentificadorTipoCaso.ATENDIMENTO)) {
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					PedidoUtil.IiIIiiiiiiIiiI(""));
		}

		TipoStatus tipoStatus = TipoStatusRN.getInstance().buscarPorId(idTipoStatus);

		if (tipoStatus == null) {
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					PedidoUtil.IiIIiiiiiiIiiI(""));
		}

		// The chosen status must map to ENCERRADO, so a closing can never leave the case in an
		// open status.
		if (!tipoStatus.getStatus().equals(StatusCaso.ENCERRADO)) {
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					PedidoUtil.IiIIiiiiiiIiiI(""));
		}

		Ocorrencia ocorrencia = this.incluirOcorrencia(sessao, DataHoraFactory.getDataHora(), mensagem, caso, tipo, null, null);

		caso.setUltimaOcorrencia(mensagem);
		caso.setIdTipoStatus(tipoStatus.getId());
		caso.setIdCausaRaiz(idCausaRaiz);
		// The closing time comes from its own clock call, separate from the one used for the
		// occurrence.
		caso.setDataHoraEncerramento(DataHoraFactory.getDataHora());
		this.alterar(caso, sessao);

		enviarEmailCaso(sessao, caso, ocorrencia, tipoStatus, false);
	}

	/**
	 * Reopens into the default status, which must exist and map to ABERTO; otherwise the call
	 * fails before any occurrence is written.
	 */
	public void incluirOcorrenciaReabertura(Sessao sessao, Caso caso, TipoOcorrencia tipo, String mensagem) throws UnicoMensagemUsuarioException {
		TipoStatus tipoStatus = TipoStatusRN.getInstance().buscaTipoStatusPadrao();

		if (tipoStatus == null || !tipoStatus.getStatus().equals(StatusCaso.ABERTO)) {
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					PedidoUtil.IiIIiiiiiiIiiI(""));
		}

		Ocorrencia ocorrencia = this.incluirOcorrencia(sessao, DataHoraFactory.getDataHora(), mensagem, caso, tipo, null, null);

		caso.setUltimaOcorrencia(mensagem);
		caso.setIdTipoStatus(tipoStatus.getId());
		// Clearing the closing time undoes what incluirOcorrenciaEncerramento set.
		caso.setDataHoraEncerramento(null);
		this.alterar(caso, sessao);

		enviarEmailCaso(sessao, caso, ocorrencia, tipoStatus, false);
	}

	public boolean isCasoEncerrado(Caso caso) {

		// Decides by the status type stored on the case, not by whether a closing time is set.
		TipoStatus status = TipoStatusRN.getInstance().buscarPorId(caso.getIdTipoStatus());

		return status.getStatus().equals(StatusCaso.ENCERRADO);
	}
	
	/**
	 * Sends the e-mail with no status; used by the take action.
	 */
	private void enviarEmailCaso(Sessao sessao, Caso caso, Ocorrencia ocorrencia) throws UnicoMensagemUsuarioException {
		enviarEmailCaso(sessao, caso, ocorrencia, null, false);
	}
	
	/**
	 * Wraps the single occurrence in a new list and delegates to the inherited list-based sender,
	 * with false as its last flag.
	 */
	private void enviarEmailCaso(Sessao sessao, Caso caso, Ocorrencia ocorrencia, TipoStatus tipoStatus, boolean encerrarCaso) throws UnicoMensagemUsuarioException {
		List<Ocorrencia> listaOcorrencia = new ArrayList<>();
		listaOcorrencia.add(ocorrencia);
		enviarEmailCaso(sessao, caso, listaOcorrencia, tipoStatus, encerrarCaso, false);
	}

	@Override
	public CasoDAO getDao() {
		return (CasoDAO)super.getDao();
	}

}
