/*
 * Edits a finalizer whose form and posting mode depend on whether its document type is PIX. For
 * PIX, a multi-branch license adds a tab with the checking-account view, and the form shows the
 * account combo and a rate field. For any other type, the form shows a card-administrator prompt
 * instead. populaView loads the administrator id into that prompt, and getObjeto copies the
 * selection back to the Finalizador. The prompt and the lucroRealOuPresumido flag are created
 * lazily and cached in fields. getTipoRetaguarda returns LANCAR_CONTA_CORRENTE for PIX and
 * GERAR_CONTAS_RECEBER for every other type.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldAdministradoraCartao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorPixCarteiraDigitalView extends FinalizadorView {

	/**
	 * Created on the first call to getPromptCarteiraDigital and reused afterwards, so populaView,
	 * getObjeto and the form all share one instance.
	 */
	private UnicoPromptTextFieldAdministradoraCartao promptCarteiraDigital;
	/**
	 * Null means the value has not been queried yet. Only isLucroRealOuPresumido assigns it, so it
	 * is never refreshed for the life of this view.
	 */
	private Boolean lucroRealOuPresumido;

	public FinalizadorPixCarteiraDigitalView(TipoDocumentoFinalizador tipoDocumento) {
		super(tipoDocumento);
		// The tab needs both conditions. A multi-branch view of a non-PIX type gets no tab.
		if (tipoDocumento == TipoDocumentoFinalizador.PIX && LicencaManager.getInstance().isMultiFilial()) {
			addNovaTab(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getContaCorrenteView(), (3 & 5) != 0);
		}
	}

	@Override
	public void adicionarOutrosComponentes(UnicoForm form) {
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(),
				0x3f & 0x5e, (2 & 5) != 0, (3 & 5) != 0);
		// This branch mirrors getTipoRetaguarda. PIX, which posts to a checking account, shows the
		// account combo and rate. Other types, which generate receivables, show the administrator
		// prompt.
		if (getTipoDocumento() == TipoDocumentoFinalizador.PIX) {
			// The int is 50 (0x72 & 0x3f = 0x32) and the flag is false because 3 ^ 3 is 0. The
			// rate field below gets 15 and true.
			form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getCmbContaCorrente(),
					0x72 & 0x3f, (3 ^ 3) != 0);
			form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtTaxa(),
					0x4f & 0x3f, -(-1) != 0);
		} else {
			form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					getPromptCarteiraDigital(), 0x2f & 0x5f, (2 & 5) != 0, (2 & 5) != 0);
			// The prompt's text display is added as a separate component with a null second
			// argument. The int is 40 (0x7c & 0x2b = 0x28). The flags are false (5 >> 3 is 0) and
			// then true (3 & 5 is 1).
			form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null, getPromptCarteiraDigital().getTextDisplay(),
					0x7c & 0x2b, 5 >> 3 != 0, (3 & 5) != 0);
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					getComboPlanoContas(), 0x28 & 0x7f, -(-1) != 0);
		}
		// The int is 40 (0x78 & 0x2f = 0x28), and both flags are true because 3 >> 1 is 1.
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
				getComboTipoImpressao(), 0x78 & 0x2f, 3 >> 1 != 0, 3 >> 1 != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getChkCliente(), 0x1f & 0x6f,
				5 >> 3 != 0);
		form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "", getChkValor(), 0x6f & 0x1f,
				5 >> 3 != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
				0x7f & 0xf, -(-1) != 0);
		// Runs after every component is added, for PIX and non-PIX types alike.
		apenasOpcaoViaCaixa();
	}

	@Override
	protected Set<UnicoCheckBox> getExecoesOperacoes() {
		return Sets.newHashSet(getChkCartaoFidelidade());
	}

	@Override
	protected boolean isPainelPdvHabilitado() {
		return -(-1) != 0;
	}

	@Override
	protected TipoRetaguarda getTipoRetaguarda() {
		// Uses the same test as the form branch in adicionarOutrosComponentes, so the posting mode
		// and the visible fields stay consistent.
		if (getTipoDocumento() == TipoDocumentoFinalizador.PIX) {
			return TipoRetaguarda.LANCAR_CONTA_CORRENTE;
		}
		return TipoRetaguarda.GERAR_CONTAS_RECEBER;
	}

	/**
	 * The constructor flag evaluates to true. The required state is taken from
	 * isLucroRealOuPresumido only once, when the prompt is created, and is not updated later.
	 */
	private UnicoPromptTextFieldAdministradoraCartao getPromptCarteiraDigital() {
		if (promptCarteiraDigital == null) {
			promptCarteiraDigital = new UnicoPromptTextFieldAdministradoraCartao(-(-1) != 0);
			promptCarteiraDigital.setObrigatorio(isLucroRealOuPresumido());
		}
		return promptCarteiraDigital;
	}

	/**
	 * The superclass fills the base fields first. A null finalizador skips the prompt, which then
	 * keeps any value it already held.
	 */
	@Override
	public void populaView(Finalizador finalizador) throws UnicoMensagemUsuarioException {
		super.populaView(finalizador);
		if (finalizador != null) {
			getPromptCarteiraDigital().setValor(finalizador.getIdAdministradoraCartao());
		}
	}

	/**
	 * Starts from the object the superclass builds. If an administrator is selected, its id and
	 * name are copied. Otherwise the id is set to null and the name to "", so clearing the prompt
	 * also clears a previously stored administrator.
	 */
	@Override
	public Finalizador getObjeto() throws UnicoMensagemUsuarioException {
		Finalizador objeto = super.getObjeto();
		AdministradoraCartao valor;
		if ((valor = getPromptCarteiraDigital().getValor()) != null) {
			objeto.setIdAdministradoraCartao(valor.getId());
			objeto.setNomeRede(valor.getNome());
		} else {
			objeto.setIdAdministradoraCartao(null);
			objeto.setNomeRede("");
		}
		return objeto;
	}

	/**
	 * Calls FilialRN only on the first invocation and returns the cached Boolean on later ones.
	 * This also fixes the prompt's required state at creation.
	 */
	public Boolean isLucroRealOuPresumido() {
		if (lucroRealOuPresumido == null) {
			lucroRealOuPresumido = FilialRN.getInstance().isPossuiFilialLucroRealOuPresumido();
		}
		return lucroRealOuPresumido;
	}

	@Override
	protected boolean adicionarFormSped() {
		// Always true, because -(-1) is 1.
		return -(-1) != 0;
	}
}
