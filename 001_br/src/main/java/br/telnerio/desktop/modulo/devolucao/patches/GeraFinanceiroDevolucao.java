/*
 * Creates accounts-payable financial records for product returns, after the user picks a financial
 * document type. `geraFinanceiro` shows a dialog holding the shared combo box, stops with a
 * user-message exception if the dialog is not confirmed, and sizes an optional progress bar from a
 * count query. It then opens a transaction and goes through the rows of a select on return ids.
 * Each return gets one payable event, tied either to its invoice or to the return itself, and all
 * of them are committed together at the end. The class is a lazily created singleton, and its
 * combo box is built once and reused on every call.
 */
package br.telnerio.desktop.modulo.devolucao.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GeraFinanceiroDevolucao extends AbstractRegraNegocioSimplificada {

	/**
	 * Created on the first `getInstance` call and shared from then on.
	 */
	private static GeraFinanceiroDevolucao instance;

	public static GeraFinanceiroDevolucao getInstance() {
		if (instance == null) {
			instance = new GeraFinanceiroDevolucao();
		}
		return instance;
	}

	/**
	 * Built lazily by `getComboTipoDocumento`, so each later dialog shows the same component and
	 * its last selection.
	 */
	private UnicoAutoCompletionComboBox comboTipoDocumento;

	/**
	 * Uses the same references and greater-than condition as the main select, so the result
	 * matches the number of rows that loop visits. It serves only as the progress bar maximum.
	 */
	private Integer getQuantidadeSql() {

		// Stays 0 when the query returns no row.
		Integer quantidade = 0;

		USelect select = new USelect(SwingExceptionHandler.IIiiIiiiiIIii(""));
		select.add(new ColunaSQL(Funcao.COUNT, "", ImpressaoOSUtil.IIiiIiiiiIIii(""), new Object[0]));
		select.add(new Referencia(""));
		select.add(new Referencia(SwingExceptionHandler.IIiiIiiiiIIii("")));
		select.add(new Condicao("", Operador.MAIOR_QUE, new BigDecimal(ImpressaoOSUtil.IIiiIiiiiIIii(""))));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// A COUNT yields one row, and the loop keeps the value of the last row read.
		while (sql.next()) {
			quantidade = sql.getInt(SwingExceptionHandler.IIiiIiiiiIIii(""));
		}

		sql.close();

		return quantidade;
	}

	public void geraFinanceiro(Sessao sessao, JanelaProgresso janelaProgresso) throws UnicoMensagemUsuarioException {

		JPanel panel = new JPanel(new GridLayout(3, 1));
		panel.add(new JLabel(ImpressaoOSUtil.IIiiIiiiiIIii("")));
		panel.add(getComboTipoDocumento());

		int response = JOptionPane.showConfirmDialog(null, panel, SwingExceptionHandler.IIiiIiiiiIIii(""),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

		// Cancel or closing the dialog ends here, before the count query runs or a transaction
		// starts.
		if (response != JOptionPane.OK_OPTION) {
			throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii(""));
		}

		Long idTipoDocumento = getComboTipoDocumento().getValorLong();

		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance()
				.buscarPorId(idTipoDocumento);

		// Starts at 1, so the first row shows progress 1 and the last row reaches the count-based
		// maximum.
		int aux = 1;

		// Passing no progress window runs the same work without any UI updates.
		if (janelaProgresso != null) {
			janelaProgresso.setFocusable(false);
			janelaProgresso.getProgressBar().setStringPainted(true);
			janelaProgresso.getProgressBar().setIndeterminate(false);
			janelaProgresso.getProgressBar().setMaximum(getQuantidadeSql());
		}

		// Opened after the dialog and count query, so only the saves in the loop below share this
		// transaction.
		ConnectionSql.inicioTransacao();

		USelect select = new USelect(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Referencia(SwingExceptionHandler.IIiiIiiiiIIii("")));
		select.add(new Condicao("", Operador.MAIOR_QUE, new BigDecimal(ImpressaoOSUtil.IIiiIiiiiIIii(""))));

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {

			// Progress advances before the null check, so skipped rows still move the bar.
			if (janelaProgresso != null) {
				janelaProgresso.getProgressBar().setValue(aux);
				aux++;
			}

			Long idDevolucao = sql.getLong("");

			FinanceiroDado dado = new FinanceiroDado();

			Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(idDevolucao);

			// An id with no matching return is skipped without creating a record.
			if (devolucao == null) {
				continue;
			}

			if (devolucao.isNotaFiscalGerada()) {
				NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(devolucao.getIdNotaFiscal());

				// only when the invoice has no financial record yet
				if (notaFiscal != null
						&& FinanceiroDadoRN.getInstance().buscarPorIdOrigemTipoOrirem(notaFiscal.getId(), 2) == null) {
					// Origin type 2 with the invoice id is the same pair the duplicate check uses,
					// so a second run finds this record and skips it. The issue, entry and due
					// dates all take the return date. Amount and balance are both the return's
					// balance, as a single installment.
					dado.setTipo(TipoFinanceiro.PAGAR.getId());
					dado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
					dado.setTipoDocumento(tipoDocumentoFinanceiro);
					dado.setDocumento(notaFiscal.getNumeroNotaFiscal());
					dado.setEmissao(devolucao.getData());
					dado.setEntrada(devolucao.getData());
					dado.setRegistro(DataHoraFactory.getDataHora());
					dado.setVencimento(devolucao.getData());
					dado.setIdEntidade(devolucao.getIdcliente());
					dado.setValor(devolucao.getSaldo());
					dado.setSaldo(devolucao.getSaldo());
					dado.setIdOrigem(notaFiscal.getId());
					dado.setTipoOrigem(2);
					dado.setIdFilial(devolucao.getIdfilial());
					dado.setParcela(1);

					// The event repeats the record's origin type, origin id, amount, client and
					// payable type, and the record is attached as its destination before saving.
					EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), devolucao.getData(),
							SwingExceptionHandler.IIiiIiiiiIIii(""),
							Integer.valueOf(2), devolucao.getSaldo(), devolucao.getIdcliente(),
							StatusEvento.NORMAL.getId(), notaFiscal.getId(), null, TipoFinanceiro.PAGAR.getId(),
							TipoEventoFinanceiro.CADASTRO.getId());
					evento.addListaDestinos(dado);

					EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
				}
				// Prevents an invoiced return from also being handled as a return-origin payable.
				continue;
			}

			// only returns with an amount already consumed
			if (devolucao.getValor().compareTo(devolucao.getSaldo()) != 0) {
				// Example: value 100 and balance 40 give a compareTo result other than zero, which
				// creates a payable of 40. Value 100 and balance 100 create nothing. The origin
				// here is type 3 with the return id, and the document number is the return code.
				dado.setTipo(TipoFinanceiro.PAGAR.getId());
				dado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
				dado.setTipoDocumento(tipoDocumentoFinanceiro);
				dado.setDocumento(devolucao.getCodigo().toString());
				dado.setEmissao(devolucao.getData());
				dado.setEntrada(devolucao.getData());
				dado.setRegistro(DataHoraFactory.getDataHora());
				dado.setVencimento(devolucao.getData());
				dado.setIdEntidade(devolucao.getIdcliente());
				dado.setValor(devolucao.getSaldo());
				dado.setSaldo(devolucao.getSaldo());
				dado.setIdOrigem(devolucao.getId());
				dado.setTipoOrigem(3);
				dado.setIdFilial(devolucao.getIdfilial());
				dado.setParcela(1);

				// Same shape as the invoice event, but with origin type 3 and the return id.
				EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), devolucao.getData(),
						ImpressaoOSUtil.IIiiIiiiiIIii(""),
						Integer.valueOf(3), devolucao.getSaldo(), devolucao.getIdcliente(),
						StatusEvento.NORMAL.getId(), devolucao.getId(), null, TipoFinanceiro.PAGAR.getId(),
						TipoEventoFinanceiro.CADASTRO.getId());
				evento.addListaDestinos(dado);

				EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
			}
		}
		// The result set is closed first, and then the commit makes every event saved in the loop
		// durable together.
		sql.close();
		ConnectionSql.commit();
	}

	/**
	 * Marked mandatory. Its options come from the payable document types for the session held by
	 * `Contexto`, not from the session passed to `geraFinanceiro`.
	 */
	public UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (comboTipoDocumento == null) {
			comboTipoDocumento = new UnicoAutoCompletionComboBox(SwingExceptionHandler.IIiiIiiiiIIii(""),
					null);
			comboTipoDocumento.setObrigatorio(true);
			comboTipoDocumento.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return TipoDocumentoFinanceiroRN
							.getInstance()
							.getComboTipoDocumentoPagar(
									Contexto
											.getInstance()
											.getSessao());
				}
			});
		}
		return comboTipoDocumento;
	}
}
