/*
 * Applies business rules to the stored status of each PDV. Lookups are passed straight to
 * StatusPdvDAO. toStatusPdvEx turns a stored record into a view that holds connection, base-load
 * and replicator statuses, each with a detail text. desconectarUsuario locks a table, clears the
 * user bound to a PDV, saves a fresh session UUID and records a system event. A single shared
 * instance is kept in a static field.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusCargaBasePdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusConexaoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicadorPdv;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.pdv.dao.StatusPdvDAO;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.UUID;

public class StatusPdvRN extends AbstractRegraNegocio<StatusPdv, StatusPdvDAO>{

	/**
	 * Created when the class loads. The constructor is still public, so other code can build more
	 * instances, each with its own DAO.
	 */
	private static final StatusPdvRN instance = new StatusPdvRN();

	public static StatusPdvRN getInstance(){
		return instance;
	}

	public StatusPdvRN() {
		super(new StatusPdvDAO());
	}

	public StatusPdv buscarPorPdv(String filial, Integer pdv){
		return getDao().buscarPorPdv(filial, pdv);
	}

	public List<StatusPdv> buscarPorUsuario(String filial, String codigoUsuario, int pdv) {
		return getDao().buscarPorUsuario(filial, codigoUsuario, pdv);
	}

	public List<StatusPdv> buscarListaParaExibirStatus() {
		return getDao().buscarListaParaExibirStatus();
	}

	/**
	 * Copies the display fields, resolves a user label, then classifies three statuses and builds
	 * their detail texts. ultimoReplicador must be non-null whenever the record's
	 * ultimoIdReplicador is set, because equals and longValue are called on it. dataAtual is used
	 * only for the online check; the base-load check reads DataHoraFactory.getData() instead.
	 */
	public StatusPdvEx toStatusPdvEx(StatusPdv origem, Long ultimoReplicador, LocalDateTime dataAtual){
		StatusPdvEx retorno = new StatusPdvEx();
		retorno.setId(origem.getId());
		retorno.setPdv(origem.getPdv());
		retorno.setIp(origem.getIp());
		retorno.setUltimoPing(origem.getUltimoPing());
		retorno.setUltimaCarga(origem.getUltimaCarga());
		retorno.setUltimoIdReplicador(origem.getUltimoIdReplicador());
		retorno.setVersao(origem.getVersao());
		retorno.setUltimoDoc(origem.getUltimoDoc());
		retorno.setSerieNfce(origem.getSerieNfce());
		// This default is set first, so it stays when the record has no user code or the code
		// matches no Usuario.
		retorno.setUsuario(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(origem.getUsuario())) {
			Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(origem.getUsuario());
			if (usuario != null) {
				retorno.setUsuario(usuario.getCodigo() + PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + usuario.getNome());
			}
		}

		// Same pattern as the user: a default text that is replaced only by a non-empty filial.
		retorno.setFilial(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(origem.getFilial())) {
			retorno.setFilial(origem.getFilial());
		}

		//status online
		if (!Util.stringNullOrEmpty(origem.getUsuario()) && retorno.getUltimoPing() != null
				&& ChronoUnit.MINUTES.between(retorno.getUltimoPing(), dataAtual) < 5) {
			//menos de 5 minutos desde o ultimo ping
			retorno.setStatusConexao(StatusConexaoPdv.ONLINE);
		} else {
			// OFFLINE also covers records with no bound user or no ping. ChronoUnit counts whole
			// minutes, so a ping at 10:00 with dataAtual 10:04:59 gives 4 (online), while 10:05:00
			// gives 5 (offline).
			retorno.setStatusConexao(StatusConexaoPdv.OFFLINE);
		}

		//status carga base
		if (retorno.getUltimaCarga() != null && ChronoUnit.DAYS.between(retorno.getUltimaCarga().toLocalDate(), DataHoraFactory.getData()) == 0) {
			//carga feita no dia
			retorno.setStatusCargaBase(StatusCargaBasePdv.OK);
		} else {
			// Compares calendar days only. A load at 23:59 yesterday checked at 00:01 today gives
			// 1 day, so it is PENDENTE.
			retorno.setStatusCargaBase(StatusCargaBasePdv.PENDENTE);
		}

		//status replicador
		if (retorno.getUltimoIdReplicador() != null && ultimoReplicador.equals(retorno.getUltimoIdReplicador())) {
			// OK only when the PDV has processed exactly the latest replicator id; an unset id or
			// any gap is PENDENTE.
			retorno.setStatusReplicador(StatusReplicadorPdv.OK);
		} else {
			retorno.setStatusReplicador(StatusReplicadorPdv.PENDENTE);
		}

		//atualiza detalhes
		String complemento = "";

		// The formatted ping time is appended only when a ping exists; otherwise the detail is
		// just the status description.
		if (retorno.getUltimoPing() != null) {
			complemento = PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + Util.formataDataHora(retorno.getUltimoPing(), "");
		}
		retorno.setDetalhesConexao(retorno.getStatusConexao().getDescricao() + complemento);

		complemento = "";
		if (retorno.getUltimaCarga() != null) {
			complemento = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") + Util.formataDataHora(retorno.getUltimaCarga(), "");
		}
		retorno.setDetalhesCargaBase(retorno.getStatusCargaBase().getDescricao() + complemento);

		complemento = "";
		// 3 >> 3 evaluates to 0, so the gap text is added whenever the ids differ. For example,
		// latest 120 and PDV 117 embed "3" between two fixed texts. A PDV ahead of the latest id
		// yields a negative number.
		if (retorno.getUltimoIdReplicador() != null && ultimoReplicador.longValue() - retorno.getUltimoIdReplicador().longValue() != 3 >> 3) {
			//ultimo replicador é diferente do ultimo processado
			complemento = PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + String.valueOf(ultimoReplicador.longValue() - retorno.getUltimoIdReplicador().longValue()) + GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
		}
		retorno.setDetalhesReplicador(retorno.getStatusReplicador().getDescricao() + complemento);
		return retorno;
	}

	/**
	 * Takes a table lock through SemaforoCommonRN before reading the record. Nothing is changed
	 * when the id is not found or the stored user code matches no Usuario.
	 */
	public void desconectarUsuario(Long id, Sessao sessao) throws UnicoMensagemUsuarioException {
			SemaforoCommonRN semaforoCommonRN = SemaforoCommonRN.getInstance();
		semaforoCommonRN.travarTabela(sessao, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			StatusPdv statusPdv = buscarPorId(id);
		if (statusPdv != null){
			Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(statusPdv.getUsuario());
				if(usuario != null) {
				statusPdv.setUsuario("");
				// The user is cleared and the session UUID replaced in the same alterar call, so
				// both changes are saved together.
				statusPdv.setUuidSessao(UUID.randomUUID());
				alterar(statusPdv, sessao);
					long millis = System.currentTimeMillis();
					// The description combines the disconnected user's code, the PDV number and
					// the code of the session user who performed the action, joined by fixed
					// texts.
					String descricao = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") + usuario.getCodigo() + PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + statusPdv.getPdv() +
							GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") + sessao.getUsuario().getCodigo() + PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("");
				EventoSistema eventoSistema = new EventoSistema();
				// (3 & 4) is 0, so avisar is always false.
				eventoSistema.setAvisar((3 & 4) != 0);
				eventoSistema.setCategoria(CategoriaEventoSistema.FECHAMENTO_PDV);
				eventoSistema.setTipoEvento(TipoEventoSistema.EVENTO);
				eventoSistema.setDescricao(descricao);
				eventoSistema.setIdUsuario(usuario.getId());
				// The same timestamp fills both time fields of the event.
				eventoSistema.setCurrentTimeMillis(millis);
				eventoSistema.setMillis(millis);
				EventoSistemaRN.getInstance().incluir(eventoSistema, sessao);
			}
		}
	}

}
