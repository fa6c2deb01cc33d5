/*
 * Lists finalizers and opens the edit form that matches each one's document type. For an insert,
 * the user first picks a type in a dialog. That choice is held in a field while super.incluir runs
 * and is cleared afterwards. criaTransacaoFilha uses it when set; otherwise it reads the type from
 * the finalizer of the selected row, and criaView maps the type to a concrete FinalizadorView
 * subclass.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class FinalizadorWW extends JanelaTrabalharCom<FinalizadorRN> {

	/**
	 * Non-null only while incluir runs. The finally block clears it even on failure, so a later
	 * edit never picks up an insert's type.
	 */
	private TipoDocumentoFinalizador tipoDocumentoInclusao;

	public FinalizadorWW() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
		setRegraNegocio(FinalizadorRN.getInstance());
		setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
		montaJanela();
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		FinalizadorTipoDocumentoView escolha = new FinalizadorTipoDocumentoView();
		escolha.setVisible(true);
		// Cancelling, or confirming without a type, ends the insert before any form is built.
		if (!escolha.isOk() || escolha.getTipoDocumento() == null) {
			return;
		}
		tipoDocumentoInclusao = escolha.getTipoDocumento();
		try {
			super.incluir();
		} finally {
			tipoDocumentoInclusao = null;
		}
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The insert type takes priority; without it, the selected row's stored finalizer decides.
		TipoDocumentoFinalizador tipo = tipoDocumentoInclusao;
		if (tipo == null) {
			Long id = getValorFromLinhaSelecionadaLong("");
			Finalizador finalizador = id == null ? null : FinalizadorRN.getInstance().buscarPorId(id);
			// With no selected id, or an id that no longer finds a finalizer, no child window is
			// built.
			if (finalizador == null) {
				return null;
			}
			tipo = finalizador.getTipoDocumento();
		}
		return new FinalizadorTransacao<>(getId(), criaView(tipo));
	}

	// Cada tipo de documento tem o seu formulario de configuracao
	private FinalizadorView criaView(TipoDocumentoFinalizador tipo) {
		if (tipo == null) {
			// A null type falls back to the no-document form, which is built with SEM_DOCUMENTO
			// rather than null.
			return new FinalizadorSemDocumentoView(TipoDocumentoFinalizador.SEM_DOCUMENTO);
		}
		switch (tipo) {
			case TEF:
				return new FinalizadorTefView(tipo);
			case TEF_CREDITO:
			case TEF_DEBITO:
				return new FinalizadorTefCreditoDebitoView(tipo);
			case TEF_CARTEIRA_DIGITAL_PIX:
				return new FinalizadorTefCarteiraDigital(tipo);
			case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
				return new FinalizadorPixCarteiraDigitalIntegracaoView(tipo);
			case PIX:
			case CARTEIRA_DIGITAL:
				return new FinalizadorPixCarteiraDigitalView(tipo);
			case TROCA_MERCADORIA:
				return new FinalizadorTrocaMercadoriaView(tipo);
			case CHEQUE:
				return new FinalizadorChequeView(tipo);
			case POS_CREDITO:
				return new FinalizadorPOSCreditoView(tipo);
			case POS_DEBITO:
				return new FinalizadorPOSDebitoView(tipo);
			case CREDIARIO:
				return new FinalizadorCrediarioView(tipo);
			case CONTRA_VALE:
				return new FinalizadorContraValeView(tipo);
			case VALE_PRESENTE:
				return new FinalizadorValePresenteView(tipo);
			case CASH_BACK:
				return new FinalizadorCashBackView(tipo);
			case ABATIMENTO_PONTOS:
				// This is the only form built without passing the type.
				return new FinalizadorAbatimentoPontosView();
			case RESGATE_DOTZ:
				return new FinalizadorResgateDotzView(tipo);
			case TICKET_REFEICAO:
				return new FinalizadorTicketRefeicaoView(tipo);
			case PRE_PAGO:
				return new FinalizadorPrePagoView(tipo);
			case DINHEIRO:
			case SEM_DOCUMENTO:
				return new FinalizadorSemDocumentoView(tipo);
			default:
				// Any type not listed above gets the manual-document form.
				return new FinalizadorDocumentoManualView(tipo);
		}
	}

}
