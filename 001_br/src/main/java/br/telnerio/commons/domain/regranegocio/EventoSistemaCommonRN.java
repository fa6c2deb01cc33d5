/*
 * Records system events such as backups, pending issues, e-mail sends and executed patches, and
 * reads them back. It saves through the inherited incluir/alterar and queries through
 * EventoSistemaCommonDAO. gravaEvento builds an EventoSistema stamped with the current time. When
 * the category is BACKUP, it first silences earlier backup warnings. enviarEmailEvento checks for
 * e-mail events already recorded today and, unless one exists or sending is forced, mails eligible
 * administrators, falls back to the branches' default address, and records sends and skips as
 * further events. The pending-issue helpers find, create or resolve an event by branch, category,
 * action and type; resolving means clearing the avisar flag.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EventoSistemaCommonDAO;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.PendenciaSistemaEmail;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Business rule for EventoSistema; shared code normally obtains the pooled instance through
 * getInstance rather than constructing one.
 */
public class EventoSistemaCommonRN extends AbstractRegraNegocio<EventoSistema, EventoSistemaCommonDAO> {

	/**
	 * Creates its own DAO.
	 */
	public EventoSistemaCommonRN() {
		super(new EventoSistemaCommonDAO());
	}

	/**
	 * Lets a caller supply the DAO.
	 */
	public EventoSistemaCommonRN(EventoSistemaCommonDAO dao) {
		super(dao);
	}

	/**
	 * Records a plain EVENTO with no branch, action or pending type, and with mode 0. A BACKUP
	 * category given here therefore silences every earlier backup warning.
	 */
	public void gravaEvento(Sessao sessao, boolean avisar, CategoriaEventoSistema categoria,
			String descricao) throws UnicoMensagemUsuarioException {
		gravaEvento(sessao, avisar, categoria, descricao, null, null, null, TipoEventoSistema.EVENTO, 0);
	}

	/**
	 * Full form. modo is read only when categoria is BACKUP, where it is handed to
	 * limparEventosBackup. The id returned by incluir is stored back, so the returned object can
	 * later be passed to alterar.
	 */
	public EventoSistema gravaEvento(Sessao sessao, boolean avisar, CategoriaEventoSistema categoria,
			String descricao, Long idFilial, PendenciaSistemaAcaoEnum acao,
			PendenciaSistemaTipoEnum tipoPendencia, TipoEventoSistema tipoEvento,
			int modo)
			throws UnicoMensagemUsuarioException {

		// Cleanup runs before the insert, so the event being created is never among the warnings
		// it silences.
		if (categoria == CategoriaEventoSistema.BACKUP) {
			limparEventosBackup(sessao, modo);
		}
		EventoSistema eventoSistema = new EventoSistema();
		eventoSistema.setCategoria(categoria);
		eventoSistema.setAvisar(avisar);
		// Stored as epoch millis; buscaEventosSistema converts this long back to a LocalDateTime
		// for display.
		eventoSistema.setMillis(System.currentTimeMillis());
		eventoSistema.setDescricao(descricao);
		eventoSistema.setTipoEvento(tipoEvento);
		eventoSistema.setIdFilial(idFilial);

		eventoSistema.setAcao(acao);
		eventoSistema.setTipoPendencia(tipoPendencia);

		eventoSistema.setId(incluir(eventoSistema, sessao));

		return eventoSistema;
	}

	/**
	 * Widens dates to whole-day bounds. A single day D given as both bounds becomes D 00:00:01 to
	 * D 23:59:59, so the start is one second after midnight. A null date is passed on as null.
	 */
	public List<MapResultSet> buscaEventosSistema(LocalDate dtInicial, LocalDate dtFinal, CategoriaEventoSistema categoria, Long idFilial) {
		LocalDateTime dataInicial = null;
		LocalDateTime dataFinal = null;

		if (dtInicial != null) {
			dataInicial = DataHoraFactory.of(dtInicial.getYear(), dtInicial.getMonthValue(), dtInicial.getDayOfMonth(),
					0, 0, 1);
		}
		if (dtFinal != null) {
			dataFinal = DataHoraFactory.of(dtFinal.getYear(), dtFinal.getMonthValue(), dtFinal.getDayOfMonth(),
					23, 59, 59);
		}
		return buscaEventosSistema(dataInicial, dataFinal, categoria, idFilial);
	}

	/**
	 * Busca os eventos de um período, preenchendo em cada registro a data,
	 * a descrição da categoria e a descrição do tipo de evento
	 *
	 * @param dataInicial
	 * @param dataFinal
	 * @return lista de eventos encontrados
	 */
	private List<MapResultSet> buscaEventosSistema(LocalDateTime dataInicial,
	                                               LocalDateTime dataFinal,
	                                               CategoriaEventoSistema categoria,
	                                               Long idFilial) {
		// The DAO result may be null, which is returned unchanged.
		List<MapResultSet> listaEventoSistema = getDao().buscaEventosSistema(dataInicial, dataFinal, categoria, idFilial);

		if (listaEventoSistema != null) {
			for (MapResultSet eventoSistema : listaEventoSistema) {
				// The stored millis column is cast to Long and added to the row as a LocalDateTime
				// under another key.
				LocalDateTime localDateTime = DataHoraFactory.long2LocalDateTime((Long) eventoSistema.get(GoWebHelper.IiIIiiiiiiIiiI("")));
				eventoSistema.put(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), localDateTime);

				// The stored category id is resolved to its enum, and its description is added to
				// the row.
				CategoriaEventoSistema categoriaEve = EnumUtils.getPorId(CategoriaEventoSistema.class, eventoSistema.get(GoWebHelper.IiIIiiiiiiIiiI("")));
				eventoSistema.put(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), categoriaEve.getDescricao());

				// Only type values 0 and 1 get a label; null or any other value adds no entry.
				Integer tipoEvento = (Integer) eventoSistema.get(GoWebHelper.IiIIiiiiiiIiiI(""));
				if (tipoEvento != null) {
					if (tipoEvento.equals(0)) {
						eventoSistema.put(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
					} else if (tipoEvento.equals(1)) {
						eventoSistema.put(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
					}
				}
			}
		}
		return listaEventoSistema;
	}

	/**
	 * Envia e-mail referente a resultado de backup para os usuário relacionado
	 *
	 * @param sessao
	 * @param eventoSistema
	 */
	public void enviarEmailAvisoBackup(Sessao sessao, EventoSistema eventoSistema) {
		// Forces the send and reads the order, so backup results are mailed even if a
		// pending-issue e-mail already went out today.
		enviarEmailEvento(sessao, eventoSistema.getDescricao(), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), true, true);
	}

	/**
	 * Envia e-mail referente a pendências ou backup para os usuário relacionados
	 *
	 * @param sessao
	 */
	public void enviarEmailEvento(Sessao sessao, String descricao, String assunto,
	                              boolean forcarEnvio, boolean lerOrdem) {
		// Today is used as both bounds. Any EMAIL_PENDENCIA_ENVIADO event recorded today blocks
		// non-forced sends, which limits pending-issue mail to once a day.
		LocalDate dataEnvioEmail = DataHoraFactory.getData();
		List<MapResultSet> eventosEmail = buscaEventosSistema(dataEnvioEmail, dataEnvioEmail,
				CategoriaEventoSistema.EMAIL_PENDENCIA_ENVIADO, null);
		if (Util.listNullOrEmpty((eventosEmail)) || forcarEnvio) {
			PendenciaSistemaEmail pendenciaSistemaEmail = new PendenciaSistemaEmail();
			pendenciaSistemaEmail.setAssunto(assunto);
			pendenciaSistemaEmail.setTexto(descricao);
			// Computed before the user loop because the fallback below needs both the address and
			// its validity.
			String emailPadraoPreferenciaTodasFiliais = getEmailPadraoPreferenciaTodasFiliais();
			boolean isEmailPadraoValido = Util.isEmailValido(emailPadraoPreferenciaTodasFiliais);
			// Preferences are loaded for every user first, because processaUsuario reads
			// getPreferenciaUsuario. Ineligible users are then dropped.
			List<Usuario> usuarios = UsuarioCommonRN.getInstance().buscarLista();
			usuarios.forEach(usuario ->
					UsuarioCommonRN.getInstance().setarPreferenciasUsuario(sessao, usuario));
			usuarios.removeIf(usuario -> !usuarioAptoEnvioEmailPendencia(usuario));

			// With lerOrdem false, processaUsuario still returns true for an eligible user without
			// mailing. In that mode no mail is sent, but skipped users are still recorded.
			boolean algumUsuarioAtivo = !Util.listNullOrEmpty(usuarios);
			boolean algumEnviado = false;
			// Groups users who were not mailed by the reason text. Each key is a reason, and each
			// value holds user codes, some followed by the rejected address.
			Map<String, List<String>> mapaUsuariosOriginais = new HashMap<>();
			if (algumUsuarioAtivo) {
				for (Usuario usuario : usuarios) {
					boolean enviouEmail = processaUsuario(sessao, lerOrdem, pendenciaSistemaEmail, usuario, mapaUsuariosOriginais);
					algumEnviado = algumEnviado || enviouEmail;
				}
			}
			// sem nenhum usuário atendido, usa o e-mail padrão das filiais
			if (!algumEnviado) {
				enviaPendenciaEmailPadraoPreferencia(sessao, pendenciaSistemaEmail, emailPadraoPreferenciaTodasFiliais,
						isEmailPadraoValido, lerOrdem);
			}
			// Writes one EMAIL_PENDENCIA_NAO_ENVIADO event per reason, listing the users under
			// that reason joined together.
			for (Map.Entry<String, List<String>> mapaOriginal : mapaUsuariosOriginais.entrySet()) {
				String descricaoEvento = mapaOriginal.getKey() + GoWebHelper.IiIIiiiiiiIiiI("") + String.join(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), mapaOriginal.getValue());
				registraEventoEnvioEmail(sessao, CategoriaEventoSistema.EMAIL_PENDENCIA_NAO_ENVIADO, descricaoEvento);
			}
		}
	}

	/**
	 * Mails the default user at the branches' address only when lendoOrdem is set. An invalid
	 * address is recorded as not sent whatever lendoOrdem is.
	 */
	private void enviaPendenciaEmailPadraoPreferencia(Sessao sessao, PendenciaSistemaEmail pendenciaSistemaEmail,
	                                                  String emailPadraoPreferenciaTodasFiliais, boolean isEmailPadraoValido,
	                                                  boolean lendoOrdem) {
		if (isEmailPadraoValido) {
			if (lendoOrdem) {
				Usuario usuario = UsuarioRN.getInstance().getUsuarioDefault();
				enviaEmail(sessao, pendenciaSistemaEmail, usuario, emailPadraoPreferenciaTodasFiliais);
			}
		} else {
			registraEventoEnvioEmail(sessao, CategoriaEventoSistema.EMAIL_PENDENCIA_NAO_ENVIADO, GoWebHelper.IiIIiiiiiiIiiI(
					""));
		}
	}

	/**
	 * Collects the distinct valid default addresses of the branches, looked up through
	 * CaixaEmailRN with no session, and joins them into one string.
	 */
	private String getEmailPadraoPreferenciaTodasFiliais() {
		FilialRN.getInstance().buscarLista().removeIf(filial -> filial.getInativo() != InativoFilial.NAO);
		List<String> emails = new ArrayList<>();
		for (Filial filial : FilialRN.getInstance().buscarLista()) {
			String emailPadraoPreferencia = CaixaEmailRN.getInstance().getEmailPadrao(null, filial);
			// Skips invalid addresses and duplicates, so two branches sharing an address add it
			// once.
			if (Util.isEmailValido(emailPadraoPreferencia) && !emails.contains(emailPadraoPreferencia)) {
				emails.add(emailPadraoPreferencia);
			}
		}
		return String.join("", emails);
	}

	/**
	 * Returns true when the user counts as served, even if no mail was sent because lendoOrdem is
	 * false. It returns false otherwise.
	 */
	private boolean processaUsuario(Sessao sessao, boolean lendoOrdem, PendenciaSistemaEmail pendenciaSistemaEmail, Usuario usuario, Map<String, List<String>> mapaUsuariosOriginais) {
		// A null map is replaced by a local one; reasons collected in it are then lost to the
		// caller.
		if (mapaUsuariosOriginais == null) {
			mapaUsuariosOriginais = new HashMap<>();
		}
		boolean usuarioAguariadaEnvioEmail = usuarioAptoEnvioEmailPendencia(usuario);
		String emailUsuario = usuario.getPreferenciaUsuario().getEmailPadrao();
		String original = "";
		String adicional = "";
		// A user who opted out of backup events is skipped with a reason. This check comes before
		// the address check.
		if (usuarioAguariadaEnvioEmail && usuario.getPreferenciaUsuario().isNaoMostraEventoBackup()) {
			usuarioAguariadaEnvioEmail = false;
			original = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
		} else {
			// When the address is invalid, adicional carries the rejected address if one was
			// typed. The reason text also differs between a blank address and a malformed one.
			if (usuarioAguariadaEnvioEmail && !Util.isEmailValido(emailUsuario)) {
				usuarioAguariadaEnvioEmail = false;
				adicional = Util.stringNullOrEmpty(emailUsuario) ? ""
						: new StringBuilder().append(GoWebHelper.IiIIiiiiiiIiiI("")).append(emailUsuario)
						.append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).toString();
				StringBuilder builder = new StringBuilder().append(GoWebHelper.IiIIiiiiiiIiiI(""));
				original = builder.append(Util.stringNullOrEmpty(emailUsuario) ? "" : TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))
						.append(GoWebHelper.IiIIiiiiiiIiiI("")).toString();
			}
		}
		if (usuarioAguariadaEnvioEmail) {
			if (lendoOrdem) {
				enviaEmail(sessao, pendenciaSistemaEmail, usuario, emailUsuario);
			}
			return true;
		} else if (!Util.stringNullOrEmpty(original)) {
			mapaUsuariosOriginais.computeIfAbsent(original, k -> new ArrayList<>()).add(
					usuario.getCodigo() + adicional);
		}
		return false;
	}

	/**
	 * A user is eligible when not remote, inativo is null or 0, the user is an administrator, and
	 * the user is not the default user. The default user is reached only through the
	 * branch-address fallback.
	 */
	private boolean usuarioAptoEnvioEmailPendencia(Usuario usuario) {
		return !usuario.isUsuarioRemoto() &&
				(usuario.getInativo() == null || usuario.getInativo().equals(0)) &&
				usuario.isAdministrador() &&
				(usuario.getId().compareTo(Long.valueOf(UsuarioRN.getInstance().getIdUsuarioDefault())) != 0);
	}

	/**
	 * The subject joins assunto with the session branch's full company name and CNPJ, so
	 * sessao.getFilial() must be set.
	 */
	private void enviaEmail(Sessao sessao, PendenciaSistemaEmail pendenciaSistemaEmail, Usuario usuario, String email) {
		try {
			String titulo = new StringBuilder().append(pendenciaSistemaEmail.getAssunto()).append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).
					append(sessao.getFilial().getRazaoSocialCompleta()).append(GoWebHelper.IiIIiiiiiiIiiI("")).
					append(sessao.getFilial().getCnpj()).append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).toString();
			Email.enviar(sessao, email, null, titulo, pendenciaSistemaEmail.getConteudo(), null, null, usuario, true);
			String usuarioSistema = "";
			String codUsuario = new StringBuilder().append(GoWebHelper.IiIIiiiiiiIiiI("")).
					append(usuario.getCodigo()).append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).
					append(usuario.getNome()).toString();
			// The default user gets system labels in place of its code and name.
			if (usuario.getId().compareTo(Long.valueOf(UsuarioRN.getInstance().getIdUsuarioDefault())) == 0) {
				usuarioSistema = GoWebHelper.IiIIiiiiiiIiiI("");
				codUsuario = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
			}
			String completo = new StringBuilder().append(usuarioSistema).
					append(GoWebHelper.IiIIiiiiiiIiiI("")).append(email).
					append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).append(codUsuario).
					append(GoWebHelper.IiIIiiiiiiIiiI("")).toString();
			// A successful send is recorded as EMAIL_PENDENCIA_ENVIADO. That event is what blocks
			// further non-forced sends today.
			registraEventoEnvioEmail(sessao, CategoriaEventoSistema.EMAIL_PENDENCIA_ENVIADO, completo);
		} catch (UnicoMensagemUsuarioException ex) {
			String completo = new StringBuilder().append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).
					append(usuario.getCodigo()).append(GoWebHelper.IiIIiiiiiiIiiI("")).append(usuario.getNome()).
					append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).append(email).
					append(GoWebHelper.IiIIiiiiiiIiiI("")).append(ex.getMessage()).
					toString();
			registraEventoEnvioEmail(sessao, CategoriaEventoSistema.EMAIL_PENDENCIA_NAO_ENVIADO, completo);
		}

	}

	/**
	 * Records with avisar false and wraps the checked exception in the unchecked UnicoException,
	 * so e-mail callers need no throws clause.
	 */
	private void registraEventoEnvioEmail(Sessao sessao, CategoriaEventoSistema categoria, String descricao) {
		try {
			gravaEvento(sessao, false, categoria, descricao);
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns the pooled instance registered under this class.
	 */
	public static EventoSistemaCommonRN getInstance() {
		return (EventoSistemaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(EventoSistemaCommonRN.class);
	}

	public EventoSistema buscaEventoPendenciaSistema(Sessao sessao, Long idFilial,
	                                                 CategoriaEventoSistema categoria, PendenciaSistemaAcaoEnum acao,
	                                                 PendenciaSistemaTipoEnum tipo,
	                                                 boolean isSomenteAvisos) {
		return getDao().buscaEventoPendenciaSistema(sessao, idFilial, categoria, acao, tipo, isSomenteAvisos);
	}

	/**
	 * Looks only at events that are still warnings, and creates one only when none is found and
	 * gerar is set. Without a descricao, acao supplies the text, so acao must then be non-null.
	 * Mode 0 is passed, so a BACKUP category silences all earlier backup warnings.
	 */
	public EventoSistema buscaGeraEventoPendenciaSistema(Sessao sessao, Long idFilial,
	                                                     CategoriaEventoSistema categoria, PendenciaSistemaAcaoEnum acao,
	                                                     PendenciaSistemaTipoEnum tipo, TipoEventoSistema tipoEvento,
	                                                     boolean gerar, boolean avisar,
	                                                     String descricao) throws UnicoMensagemUsuarioException {
		EventoSistema eventoSistemaPendencia = buscaEventoPendenciaSistema(sessao, idFilial,
				categoria, acao, tipo, true);
		if (eventoSistemaPendencia == null && gerar) {
			eventoSistemaPendencia = gravaEvento(sessao, avisar, categoria, (descricao != null) ? descricao : acao.getDescricao(), idFilial,
					acao, tipo, tipoEvento, 0);
		}
		return eventoSistemaPendencia;
	}

	/**
	 * Resolving clears avisar and persists the event; nothing happens when no warning is found.
	 * Because the lookup is limited to warnings, events already resolved are not found.
	 */
	public void resolveEventoPendenciaSistema(Sessao sessao, Long idFilial,
	                                          CategoriaEventoSistema categoria, PendenciaSistemaAcaoEnum acao,
	                                          PendenciaSistemaTipoEnum tipo) throws UnicoMensagemUsuarioException {
		EventoSistema eventoSistemaPendencia = buscaEventoPendenciaSistema(sessao, idFilial,
				categoria, acao, tipo, true);
		if (eventoSistemaPendencia != null) {
			eventoSistemaPendencia.setAvisar(false);
			alterar(eventoSistemaPendencia, sessao);
		}

	}

	public List<EventoSistema> buscaEventosPendenciaSistema(Long idFilial, CategoriaEventoSistema categoria,
	                                                        PendenciaSistemaAcaoEnum acao,
	                                                        PendenciaSistemaTipoEnum tipo) {
		return getDao().buscaEventosPendenciaSistema(idFilial, categoria, acao, tipo);
	}

	/**
	 * Limpa as mensagens de backups anteriores pois o backup mais recente
	 * substitui
	 *
	 * @param sessao
	 * @param modo
	 * @throws UnicoMensagemUsuarioException
	 */
	public void limparEventosBackup(Sessao sessao, int modo) throws UnicoMensagemUsuarioException {
		List<EventoSistema> listaDeEventosBackup = EventoSistemaRN.getInstance()
				.buscaEventosPendenciaSistema(null, CategoriaEventoSistema.BACKUP, null, null);
		for (EventoSistema eventoSistema : listaDeEventosBackup) {
			if (modo == 1 &&
					eventoSistema.getAcao() == PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_1) {
				eventoSistema.setAvisar(false);
			} else if (modo == 2 &&
					eventoSistema.getAcao() == PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_2) {
				eventoSistema.setAvisar(false);
			} else if (modo == 0) {
				eventoSistema.setAvisar(false);
			}
			// alterar runs for each backup event, including ones whose flag was left unchanged.
			alterar(eventoSistema, sessao);
		}
	}

	/**
	 * Delegates to the DAO for events pending replication.
	 */
	public List<EventoSistema> buscarListaPendenteReplicacao() {
		return getDao().buscarListaPendenteReplicacao();
	}

	/**
	 * Looks up an event by its UUID through the DAO.
	 */
	public EventoSistema buscarPorUUID(UUID idPaiUUID) {
		return getDao().buscarPorUUID(idPaiUUID);
	}

	/**
	 * Returns the DAO's most recent event of the given category.
	 */
	public EventoSistema buscaUltimoEventoCategoria(CategoriaEventoSistema categoria) {
		return getDao().buscaUltimoEventoCategoria(categoria);
	}

    /**
     * Wraps the description with the session user's code and name, so sessao.getUsuario() must be
     * set. It is recorded as a PATCH_EXECUTADO event that does not warn.
     */
    public void gravaEventoPatchExecutado(Sessao sessao, String descricao) throws UnicoMensagemUsuarioException {
        descricao = new StringBuilder().append(GoWebHelper.IiIIiiiiiiIiiI("")).
	                append(descricao).
	                append(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).
	                append(sessao.getUsuario().getCodigo()).
	                append(GoWebHelper.IiIIiiiiiiIiiI("")).
	                append(sessao.getUsuario().getNome()).toString();
	    gravaEvento(sessao, false, CategoriaEventoSistema.PATCH_EXECUTADO, descricao);
    }

}
