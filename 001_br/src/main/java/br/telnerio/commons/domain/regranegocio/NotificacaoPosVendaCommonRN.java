/*
 * Builds and records post-sale notifications. buscarNotificacoes pages stored notifications
 * through the DAO, and gravarNotificacao persists one that has been sent or registered.
 * gerarNotificacoes sends nothing. It turns a list of recipients into Notificacao objects, with
 * the message template filled per recipient, plus a list of error texts for recipients lacking a
 * contact. The WhatsApp path first reads the session user's WhatsApp configuration, and its
 * integration type decides whether a batch is allowed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.OrigemNotificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.dao.NotificacaoPosVendaCommonDAO;
import br.telnerio.commons.domain.pojo.NotificacaoPosVenda;
import br.telnerio.commons.domain.pojo.NotificacaoPosVendaProcessado;
import br.telnerio.commons.domain.pojo.NotificarPosVenda;
import br.telnerio.commons.domain.pojo.RetornoGrid;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import evlarix.integracao.anotaai.json.Doc;

public class NotificacaoPosVendaCommonRN extends AbstractRegraNegocio<NotificacaoPosVenda, NotificacaoPosVendaCommonDAO> {

    public NotificacaoPosVendaCommonRN() {
        super(new NotificacaoPosVendaCommonDAO());
    }

    public NotificacaoPosVendaCommonRN(NotificacaoPosVendaCommonDAO dao) {
        super(dao);
    }

    public static NotificacaoPosVendaCommonRN getInstance() {
        PoolRegraNegocio pool = PoolRegraNegocio.getInstance();
        NotificacaoPosVendaCommonRN rn = pool.getRegraNegocio(NotificacaoPosVendaCommonRN.class);
        return rn;
    }

    /**
     * fetch and limit are passed through untouched, so paging semantics come entirely from the
     * DAO.
     */
    public RetornoGrid buscarNotificacoes(int fetch, int limit, int codigoEmpresa, String strBusca, Ordem ordem) {
        return getDao().buscarNotificacoes(fetch, limit, codigoEmpresa, strBusca, ordem);
    }

    /**
     * emailOuFone is stored as the record's endereco whatever the channel, and the given date
     * becomes its send date-time. The record is then persisted through gravar.
     */
    public void gravarNotificacao(Sessao sessao, Long idCliente, Long codigoProduto, Long idItemVenda, 
    		Long idUsuarioLogado, String mensagem, TipoNotificacao tipoNotificacao, String emailOuFone, 
    		LocalDateTime dataRegistro, boolean marcadoComoEnviado, OrigemNotificacao origemDaNotificacao) throws UnicoMensagemUsuarioException {
        NotificacaoPosVenda notificacaoPosVenda = new NotificacaoPosVenda();
        notificacaoPosVenda.setEndereco(emailOuFone);
        notificacaoPosVenda.setDataHoraEnvio(dataRegistro);
        notificacaoPosVenda.setIdEntidade(idCliente);
        notificacaoPosVenda.setIdProduto(codigoProduto);
        notificacaoPosVenda.setIdUsuarioEnvio(idUsuarioLogado);
        notificacaoPosVenda.setTexto(mensagem);
        notificacaoPosVenda.setIdItemVenda(idItemVenda);
        notificacaoPosVenda.setTipo(tipoNotificacao);
        notificacaoPosVenda.setMarcadoComoEnviado(marcadoComoEnviado);
        notificacaoPosVenda.setOrigem(origemDaNotificacao);
        gravar(0, notificacaoPosVenda, sessao);
    }

    /**
     * Invalid input for the single-recipient WhatsApp mode raises an exception. For every other
     * handled case, recipients without a contact are reported in erros rather than stopping the
     * batch. A tipo that is neither WHATSAPP nor EMAIL returns empty notification and error lists.
     */
    public NotificacaoPosVendaProcessado gerarNotificacoes(Sessao sessao, TipoNotificacao tipo, String titulo, 
    		String mensagem, List<NotificarPosVenda> notificados) throws UnicoMensagemUsuarioException {
		NotificacaoPosVendaProcessado notificacaoPosVendaProcessado = new NotificacaoPosVendaProcessado();
		List<Notificacao> notificacoes = new ArrayList<>();
		List<String> erros = new ArrayList<>();
		if (TipoNotificacao.WHATSAPP.equals(tipo)) {
			ConfiguracaoWhatsApp config = ConfiguracaoWhatsAppRN.getInstance().buscaConfiguracaoUsuario(sessao);
			// Copies the integration type into the result, so callers can tell which WhatsApp mode
			// produced these notifications.
			notificacaoPosVendaProcessado.setTipoIntegracaoWhatsAppEnum(config.getTipoIntegracao());
			// PADRAO integration handles exactly one recipient. More than one, or one without a
			// WhatsApp number, aborts with a user-facing exception instead of collecting errors.
			if (config.getTipoIntegracao().equals(TipoIntegracaoWhatsAppEnum.PADRAO)) {
				if (notificados.size()>1) {
					throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
				}
				NotificarPosVenda notificado = notificados.get(0);
				if (Util.stringNullOrEmpty(notificados.get(0).getWhatsappCliente())) {
					throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI("")+notificados.get(0).getNomeCliente());
				} else {
					Notificacao notificacao = new Notificacao();
					notificacao.setFone(notificado.getWhatsappCliente());
					notificacao.setMsg(substituirVariaveisMensagem(sessao, notificado, mensagem));
					notificacao.setNotificarClienteVenda(notificado);
					notificacoes.add(notificacao);
				}
			} else {
				// Other integrations accept a batch. A recipient without a number is only added to
				// erros, together with the customer name, and the loop continues with the rest.
				for (NotificarPosVenda notificado : notificados) {
					if (Util.stringNullOrEmpty(notificado.getWhatsappCliente())) {
						erros.add(ItemFeed.IiIIiiiiiiIiiI("") + notificado.getNomeCliente());
						
					} else {
						Notificacao notificacao = new Notificacao();
						notificacao.setFone(notificado.getWhatsappCliente());
						notificacao.setMsg(substituirVariaveisMensagem(sessao, notificado, mensagem));
						notificacao.setNotificarClienteVenda(notificado);
						notificacoes.add(notificacao);
					}
				}
			}
		} else {
			if (TipoNotificacao.EMAIL.equals(tipo)) {
				// The email path mirrors the batch WhatsApp path, but it also sets the subject
				// from titulo and sends to the customer's email address.
				for (NotificarPosVenda notificado : notificados) {
					if (Util.stringNullOrEmpty(notificado.getEmailCliente())) {
						StringJoiner join = new StringJoiner("").add(Doc.IiIIiiiiiiIiiI(""))
								.add(notificado.getNomeCliente())
								.add(ItemFeed.IiIIiiiiiiIiiI(""));
						erros.add(join.toString());
					} else {
						Notificacao notificacao = new Notificacao();
						notificacao.setEmail(notificado.getEmailCliente());
						notificacao.setAssunto(titulo);
						notificacao.setMsg(substituirVariaveisMensagem(sessao, notificado, mensagem));
						notificacao.setNotificarClienteVenda(notificado);
						notificacoes.add(notificacao);
					}
				}
			}
		}
		// Both lists are always set, possibly empty, so callers can iterate them without null
		// checks.
		notificacaoPosVendaProcessado.setNotificacoes(notificacoes);
		notificacaoPosVendaProcessado.setErros(erros);
		return notificacaoPosVendaProcessado;
	}

	/**
	 * Applies the placeholders one after another with String.replace, which replaces every
	 * occurrence. Because the steps run in sequence, a substituted value that happens to contain a
	 * later placeholder's id will itself be replaced. For example, a customer name holding the
	 * product placeholder id would end up showing the product name. String.replace rejects a null
	 * replacement, so each filial field and recipient field used here must be non-null.
	 */
	private String substituirVariaveisMensagem(Sessao sessao, NotificarPosVenda notificado, String mensagem) {
		String result = mensagem.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(),
				sessao.getFilial().getRazaoSocialCompleta());

		result = result.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(),
				sessao.getFilial().getCnpj());

		result = result.replace(VariavelTextoGenerico.DATA_ATUAL.getId(),
				Util.formataDataHora(DataHoraFactory.getData(), ""));

		result = result.replace(VariavelTextoGenerico.NOME_FILIAL_NOTIFICACAO.getId(),
				sessao.getFilial().getNome());

		result = result.replace(VariavelTextoGenerico.NOME_CLIENTE_NOTIFICACAO.getId(),
				notificado.getNomeCliente());
		
		result = result.replace(VariavelTextoGenerico.DESCRICAO_ITEM_NOTIFICACAO.getId(),
				notificado.getNomeProduto());
		
		result = result.replace(VariavelTextoGenerico.ULTIMA_COMPRA_NOTIFICACAO.getId(),
				Util.formataDataHora(notificado.getEmissao(), ""));
		
		// toString is called directly, so the recipient's days-to-notify value must be set before
		// a message is built.
		result = result.replace(VariavelTextoGenerico.DIAS_PARA_NOTIFICACAO.getId(),
				notificado.getDiasParaNotificarPosvenda().toString());

		return result;
	}

}
