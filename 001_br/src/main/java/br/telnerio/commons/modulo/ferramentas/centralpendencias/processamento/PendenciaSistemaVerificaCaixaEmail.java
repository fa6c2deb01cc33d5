/*
 * Looks for email boxes whose external OAuth2 token has expired and adds a pendency event for each
 * one to the branches. The method returns at once when no boxes exist. A first pass checks boxes
 * that have a loaded token, a user and a token id. Its events are created against the current
 * session's branch and appended to every branch in the list. A second pass, per branch, checks
 * boxes with a token id that belong to that branch and creates events under that branch's id.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CaixaEmail;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.ExternalToken;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.externaloauth2.ExternalTokenRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PendenciaSistemaVerificaCaixaEmail implements PendenciaSistema {

	@Override
	public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
		List<CaixaEmail> lista = CaixaEmailRN.getInstance().buscarLista();
		if (Util.listNullOrEmpty(lista)) {
			return;
		}
		Sessao s = Contexto.getInstance().getSessao();
		List<EventoSistema> eventos = new ArrayList<>();
		for (CaixaEmail c : lista) {
			// All three must hold: a token object on the box, plus non-null, non-zero user and
			// token ids. Boxes missing any of these are skipped in this pass.
			if(c.getExternalToken() != null && !Util.longNullOuZero(c.getIdUsuario()) && !Util.longNullOuZero(c.getIdExternalToken())) {
				ExternalToken token = ExternalTokenRN.getInstance().buscarPorId(c.getIdExternalToken());
				if (token != null) {
					if (ExternalOAuth2Status.EXPIRED.equals(token.getStatus())) {
						// The message is fixed helper text wrapped around the box's default email
						// address.
						eventos.add(EventoSistemaRN.getInstance().buscaGeraEventoPendenciaSistema(s, s.getFilial().getId(), getCategoria(), PendenciaSistemaAcaoEnum.CAIXA_EMAIL_TOKEN_EXPIRADO,
								PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true, true, new StringBuilder(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(c.getEmailPadrao()).append(InformacoesDesconto.IiIIiiiiiiIiiI(""))
										.toString()));
					}
				}
			}
		}
		for (PendenciaSistemaFilial filial : filiais) {
			// The same first-pass events go to every branch, each keyed to the session's branch id
			// rather than this branch.
			filial.getDetalhes().addAll(eventos);
			// This filter needs only a non-zero token id and a matching branch id. It does not
			// need the loaded token or a user, so boxes skipped in the first pass can still match
			// here.
			List<CaixaEmail> listaFilial = lista.stream().filter(e -> (!Util.longNullOuZero(e.getIdExternalToken()) && filial.getFilial().getId().equals(e.getIdFilial())))
					.collect(Collectors.toList());
			for (CaixaEmail c : listaFilial) {
				// The token is looked up again for each branch, so a box found in both passes gets
				// a second event under this branch's id.
				ExternalToken token = ExternalTokenRN.getInstance().buscarPorId(c.getIdExternalToken());
				if (token != null) {
					if (ExternalOAuth2Status.EXPIRED.equals(token.getStatus())) {
						EventoSistema evento = EventoSistemaRN.getInstance().buscaGeraEventoPendenciaSistema(s, filial.getFilial().getId(), getCategoria(),
								PendenciaSistemaAcaoEnum.CAIXA_EMAIL_TOKEN_EXPIRADO, PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true, true,
								new StringBuilder(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(c.getEmailPadrao()).append(InformacoesDesconto.IiIIiiiiiiIiiI("")).toString());
						filial.getDetalhes().add(evento);
					}
				}
			}
		}
	}

	@Override
	public CategoriaEventoSistema getCategoria() {
		return CategoriaEventoSistema.CADASTRO;
	}

	/**
	 * Resolves only the expired-token pendency, the one kind this class raises.
	 */
	@Override
	public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException {
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.CAIXA_EMAIL_TOKEN_EXPIRADO, PendenciaSistemaTipoEnum.CADASTRO);
	}
	
	private TipoEventoSistema getTipoEvento() {
		return  TipoEventoSistema.PENDENCIA;
	}
}
