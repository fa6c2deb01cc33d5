/*
 * Takes the entity, CNPJ and company name from GeraAssinaturaAssociacaoSATView, sends them with
 * the entity's technical e-mail through LogRest.enviarAssinaturaACSAT and shows the reply to the
 * user.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogRest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class GeraAssinaturaAssociacaoSATTransacao extends JanelaTransacao<GeraAssinaturaAssociacaoSATView> {

	public GeraAssinaturaAssociacaoSATTransacao() {
		super(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		this.setFecharAoGravar(false);
		this.setFormPanel(new GeraAssinaturaAssociacaoSATView());
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The form is validated before any field is read, so the entity and CNPJ validators run
		// first.
		this.getFormPanel().validaForm();
		Entidade entidade = getFormPanel().getTxtEntidade().getValor();
		// The CNPJ mask is stripped before sending, so only the raw alphanumeric characters go
		// out.
		String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getFormPanel().getTxtCnpj().getText());
		String nomeRazao = getFormPanel().getTxtRazaoSocial().getText();
		
		String mensagem = new LogRest().enviarAssinaturaACSAT(cpfCnpj, nomeRazao, entidade.getEmailTecnico());
		MensagemSistema.showMensagemAtencao(SwingExceptionHandler.IIiiIiiiiIIii(""), mensagem);
	}

}
