/*
 * Runs the card-sales financial reprocessing for a chosen date range from a transaction window.
 * grava validates the form and asks for confirmation. It then reads the period from the view,
 * opens a transaction, runs ReprocessaFinanceiroVendaComCartao, commits, and shows any returned
 * Remessa in a report window.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Cursor;
import java.time.LocalDate;

import javax.swing.JOptionPane;

import evdemex.processa.ReprocessaFinanceiroVendaComCartao;

public class ReprocessaVendaCartaoCreditoDebitoTransacao extends JanelaTransacao<ReprocessaVendaCartaoCreditoDebitoView> {
	
	public ReprocessaVendaCartaoCreditoDebitoTransacao() {
		super(null, ComprovanteVasilhame.IIiiIiiiiIIii(""));
		setFormPanel(new ReprocessaVendaCartaoCreditoDebitoView());
		// The window stays open after saving, and the base class does not wrap grava in a
		// transaction. grava instead opens and commits its own through ConnectionSql.
		setFecharAoGravar(false);
		setUsarTransacaoAoGravar(false);
		getBtnGravar().setToolTipText(WindowListenerBuilder.IIiiIiiiiIIii(""));
		getBtnGravar().setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		// Restores the default cursor before handing over to the base after-save step.
		setCursor(Cursor.getDefaultCursor());
		super.depoisGravar();
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

		getFormPanel().validaForm();

		// validaForm runs first, so invalid input fails before the question is asked. Answering NO
		// returns before any transaction is opened.
		if (MensagemSistema.showMensagemPerguntaYESNO(WindowListenerBuilder.IIiiIiiiiIIii(""),	ComprovanteVasilhame.IIiiIiiiiIIii("")) == JOptionPane.NO_OPTION) {
			return;
		}
		LocalDate dataInicio = getFormPanel().getTextPeriodo().getDataInicial();
		LocalDate dataFim = getFormPanel().getTextPeriodo().getDataFinal();

		ConnectionSql.inicioTransacao();
		Remessa remessa = new ReprocessaFinanceiroVendaComCartao().reprocessar(sessao, dataInicio, dataFim,
				message -> {
					throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), message);
				});
		ConnectionSql.commit();

		MensagemSistema.showMensagemInformacao(WindowListenerBuilder.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));

		// A null result only shows the information message, with no report.
		if (remessa != null) {
			JanelaRelatorio2.visualizar(remessa);
					
		}
	}

}
