/*
 * Builds the dialog that emails a case's printed document. setId must run first: it loads the case
 * into the field that enviarNotificacao later reads, and it pre-fills the body, the subject and
 * the client's principal email. On send, the case is rendered with the chosen print model into a
 * file whose name is built from the case id, and that file is attached to the message. The title
 * shows the sender address, taken from the user's preference or, when that is empty, from the
 * branch property.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.crm.impressao.ImpressaoCaso;
import br.telnerio.commons.modulo.crm.regranegocio.CasoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import java.io.File;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

/**
 * Classe respoonsável em montar a tela para enviar o arquivo do caso atraves do e-mail
 */
public class JanelaEnviarNotificacaoCaso extends JanelaEnviarNotificacaoModeloImpressao
{

	public static final long	serialVersionUID	= 1L;

	private Caso				caso;

	public JanelaEnviarNotificacaoCaso()
	{
		super(TipoNotificacao.EMAIL);
	}

	/**
	 * Método que busca o caso e termina de montar os dados para enviar o email, carregando o email principal do
	 * cliente do caso
	 * 
	 * @param id
	 */
	public void setId(long id)
	{
		// If no case is found, the method returns early and leaves the body, subject and
		// recipients untouched, with the field still null.
		this.caso = CasoRN.getInstance().buscarPorId(id);
		if (caso == null)
			return;
		getEditTexto().setValor(TesteImpressao.IIiiIiiiiIIii("") + caso.getId());
		Entidade entidade;
		// When the client entity is not found, no recipient is filled, but the subject is still
		// set below.
		if ((entidade = EntidadeRN.getInstance().buscarPorId(caso.getIdEntidade())) != null)
			carregaDadosEntidade(entidade, TipoEmailEntidade.PRINCIPAL);
		String assunto = FormUtil.IIiiIiiiiIIii("") + caso.getId();
		getEditAssunto().setValor(assunto);
	}

	@Override
	public List<Notificacao> getListaNotificacao()
	{
		return null;
	}

	@Override
	public Boolean enviarNotificacao() throws UnicoMensagemUsuarioException
	{
		// The same path is used to write the rendered file and, below, as the only attachment, so
		// the two must stay equal.
		String caminhoArquivo = TesteImpressao.IIiiIiiiiIIii("") + caso.getId() + FormUtil.IIiiIiiiiIIii("");
		ModeloImpressaoCabecalho modeloImpressao = (ModeloImpressaoCabecalho) getComboModelo().getValor();
		ImpressaoCaso impressao = new ImpressaoCaso(Contexto.getInstance().getSessao());
		// The rendered output of the single-case print is written to the file through this
		// constructor; the object itself is not kept.
		new ImpressaoDocumentoResultado(impressao.imprimir(modeloImpressao, new Long[] { caso.getId() }).getMalote(), new File(caminhoArquivo));
		String corpo = getEditTexto().getValorSring();
		// The result of the send is returned as-is; the To and CC values are read raw from the
		// text fields.
		return Email.enviarPadraoCRM(Contexto.getInstance().getSessao(), getTxtPara().getText(), getTxtCC().getText(), getEditAssunto().getValorString(), corpo,
				new String[] { (caminhoArquivo) }, null, true);
	}

	@Override
	public TipoModelo getTipoModelo()
	{
		return TipoModelo.CASO_CRM;
	}

	@Override
	protected void setTituloComEmail()
	{
		String emailPadrao;
		// Falls back to branch property 196 only when the user's preferred address is null or
		// empty.
		if (Util.stringNullOrEmpty((emailPadrao = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getEmailPadrao())))
		{
			emailPadrao = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getSessao().getFilial(), 196);
		}
		setTitle(TesteImpressao.IIiiIiiiiIIii("") + emailPadrao + FormUtil.IIiiIiiiiIIii(""));
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail()
	{
		// These flags tell the base dialog which optional fields to show: the email-type choice is
		// shown, the model field is not.
		return true;
	}

	@Override
	public boolean isPossuiCampoModelo()
	{
		return false;
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico()
	{
		return null;
	}
}
