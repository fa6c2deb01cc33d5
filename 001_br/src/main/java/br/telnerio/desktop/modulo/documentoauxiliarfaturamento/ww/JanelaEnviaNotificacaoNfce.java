/*
 * Collects the destination for sending an NFC-e to a customer by e-mail or WhatsApp and builds the
 * matching notification. Each constructor records the id of the sale or operation and pre-fills
 * the recipient fields from it and from the customer's registration. getFormCampos decides which
 * fields appear for the chosen type, and getListaNotificacao checks them and asks
 * EnviaEmailDanfeNfce for the notification of the stored id.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import java.util.Arrays;
import java.util.List;

import evdemex.nfce.EnviaEmailDanfeNfce;
import evdemex.view.ImplantarHashPafNfce;

public class JanelaEnviaNotificacaoNfce extends JanelaEnviarNotificacao {

	private Sessao sessao;
	/**
	 * Stays null when the constructor received a null sale or operation; getListaNotificacao then
	 * builds no notification.
	 */
	private Long idOperacao;
	
	public JanelaEnviaNotificacaoNfce(Sessao sessao, VendaNfce vendaNfce,
			TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
		this.sessao = sessao;
		
		if(vendaNfce != null){
			idOperacao = vendaNfce.getIdNfce();
			// The customer is looked up by id; if none is found, both fields keep their prior
			// values.
			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(vendaNfce.getIdCliente());
			if(entidade != null){
				getTxtPara().setValor(entidade.getEmail());
				getTxtFone().setValor(entidade.getNumeroEnvioWhatsapp());
			}			
			
		}
	}
	
	public JanelaEnviaNotificacaoNfce(Sessao sessao, Operacao operacao,
			TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
		this.sessao = sessao;
		
		if(operacao != null){
			idOperacao = operacao.getId();
			String email = operacao.getEmail();
			String telefone = operacao.getEntregaTelefone();
			// Here the customer is looked up by code rather than by id.
			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCodigo(operacao.getCliente());
			if(entidade != null){
				// The operation's own e-mail wins; the customer's e-mail is used only when the
				// operation's is null or empty.
				if(Util.stringNullOrEmpty(email)){
					email = entidade.getEmail();
				}			
				// For WhatsApp the customer's WhatsApp number replaces the operation's delivery
				// phone even when that phone is set, and the mobile is the last fallback; for
				// example, a filled delivery phone plus a customer with no WhatsApp number ends
				// with the customer's mobile.
				if(tipoNotificacao.equals(TipoNotificacao.WHATSAPP)){
					telefone = entidade.getNumeroEnvioWhatsapp();
				}			
				if(Util.stringNullOrEmpty(telefone)){
					telefone = entidade.getCelular();
				}
			}
			// Without a matching customer, the operation's own e-mail and phone are used
			// unchanged.
			getTxtPara().setValor(email);
			getTxtFone().setValor(telefone);
		}
	}
		
	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		// Both this and isPossuiCampoModelo report false (2 == 3 and 3 > 4).
		return 2 == 3;
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return 3 > 4;
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		// E-mail requires a non-empty To field; WhatsApp requires at least one digit in the phone,
		// so a value made only of brackets and dashes is rejected; any other type passes
		// unchecked.
		if(getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
			if(Util.stringNullOrEmpty(getTxtPara().getValorString())) {
				throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			}			
		}else if(getTipoNotificacao().equals(TipoNotificacao.WHATSAPP)) {
			if(Util.stringNullOrEmpty(Util.apenasNumeros(getTxtFone().getValorString()))) {
				throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			}			
		}
		
		Notificacao notificacao = null;
		// A null or zero id skips the build, and the returned list then holds a single null entry.
		if(!Util.longNullOuZero(idOperacao)) {
			// The phone, To and CC texts are all passed whatever the notification type.
			notificacao = new EnviaEmailDanfeNfce().getNotificacao(sessao, idOperacao, getTxtFone().getValorString(), getTxtPara().getValorString(),
					getTxtCC().getValorString(), getTipoNotificacao());
		}
		return Arrays.asList(notificacao);
	}

	@Override
	protected UnicoForm getFormCampos() {
		UnicoForm form = criaFormCampos();
		// E-mail shows To and CC; WhatsApp and every other type show only the phone field.
		if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtPara(), 50, 4 > 2);
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtCC(), 50, 1 != 4);
		}else if (getTipoNotificacao().equals(TipoNotificacao.WHATSAPP)) {
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtFone(), 20, 1 != 4);
		} else {
			form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtFone(), 20, 4 > 2);
		}
		return form;
	}

}
