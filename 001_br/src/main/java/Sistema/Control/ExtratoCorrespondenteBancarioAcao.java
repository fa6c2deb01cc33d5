/*
 * Builds and prints a report of the current user's banking-correspondent operations for today.
 * executa runs one query filtered by two configuration strings, today's date, a configured
 * integer, the user's code and the two correspondent operation types. It turns each row into a
 * report line, sums entries and exits, and appends both totals and their difference. Printing then
 * runs in a SwingWorker's background thread, and when it ends the screen is cleared and
 * OutrasFuncoesAcao is started.
 */
package Sistema.Control;

import Sistema.Model.PromocaoItemKit;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.View.JanelaConsultaGradePdv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class ExtratoCorrespondenteBancarioAcao implements Acao {

	/**
	 * Taken from the singleton when the action is created; setaPdvControl ignores its argument, so
	 * this instance is the one used throughout.
	 */
	final PdvControl pdvControl = PdvControl.getPdvControl();

	@Override
	public void setaPdvControl(PdvControl control) {
	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(PromocaoItemKit.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi(""));

		pdvControl.limpaVisor();
		pdvControl.getPainelInfo().setaMensagem(PromocaoItemKit.IIiiIiiIIiIi(""));

		List<String> list = new ArrayList<String>();

		list.add(Limite.IIiiIiiIIiIi(""));
		list.add(PromocaoItemKit.IIiiIiiIIiIi("") + pdvControl.getUsuario().getCodigo());
		list.add(Limite.IIiiIiiIIiIi(""));
		list.add(PromocaoItemKit.IIiiIiiIIiIi(""));

		BigDecimal totalEntradas = BigDecimal.ZERO;
		BigDecimal totalSaidas = BigDecimal.ZERO;

		// 5 >> 1 gives a two-element array; 3 >> 2 is index 0 and -(-1) is index 1, so the array
		// holds the correspondent and cancellation type ids for the CONTIDO_EM condition.
		Integer[] tiposOperacao = new Integer[5 >> 1];
		tiposOperacao[3 >> 2] = TipoOperacao.CORRESPONDENTE_BANCARIO.getId();
		tiposOperacao[-(-1)] = TipoOperacao.CANCELAMENTO_CORRESPONDENTE_BANCARIO.getId();

		USelect q = new USelect(Limite.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi("")));
		q.add(new ColunaSQL(Limite.IIiiIiiIIiIi("")));
		q.add(new ColunaSQL(PromocaoItemKit.IIiiIiiIIiIi("")));

		q.add(new Referencia(Limite.IIiiIiiIIiIi("")));
		q.add(new Referencia(PromocaoItemKit.IIiiIiiIIiIi("")));
		q.add(new Referencia(Limite.IIiiIiiIIiIi("")));
		q.add(new Referencia(PromocaoItemKit.IIiiIiiIIiIi("")));
		q.add(new Referencia(Limite.IIiiIiiIIiIi("")));

		q.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IGUAL,
				pdvControl.getConfiguracao().getString(Limite.IIiiIiiIIiIi(""))));
		q.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IGUAL,
				pdvControl.getConfiguracao().getString(Limite.IIiiIiiIIiIi(""))));
		q.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.IGUAL, DataHoraFactory.getData()));
		q.add(new Condicao(Limite.IIiiIiiIIiIi(""), Operador.IGUAL,
				pdvControl.getConfiguracao().getInt(PromocaoItemKit.IIiiIiiIIiIi(""))));
		q.add(new Condicao(Limite.IIiiIiiIIiIi(""), Operador.IGUAL, pdvControl.getUsuario().getCodigo()));
		q.add(new Condicao(PromocaoItemKit.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, tiposOperacao));

		Sql sql = new Sql(q);
		sql.executaQuery();
		
		while (sql.next()) {
			// The second argument, 1 ^ 3, is 2; the transaction code below passes 5 >> 3 (0) and 3
			// >> 2 (0).
			BigDecimal valor = sql.getBigDecimal(Limite.IIiiIiiIIiIi(""), 1 ^ 3);
			String codigoTransacao = Util.formataNumero(sql.getBigDecimal(PromocaoItemKit.IIiiIiiIIiIi(""), 5 >> 3),
					Limite.IIiiIiiIIiIi(""), 3 >> 2) + PromocaoItemKit.IIiiIiiIIiIi("");
			String mensagem;

			// 0x4f & 0x3b is 11: rows whose type column equals 11 add to entries, and any other
			// value adds to exits and gets an extra text segment before the amount. Every amount
			// here and in the totals is formatted with a third argument of 17.
			if (sql.getInt(Limite.IIiiIiiIIiIi("")) == (0x4f & 0x3b)) {
				totalEntradas = totalEntradas.add(valor);
				mensagem = codigoTransacao + Util.formataNumero(valor, PromocaoItemKit.IIiiIiiIIiIi(""),
						0x1b & 0x75);
			} else {
				totalSaidas = totalSaidas.add(valor);
				mensagem = codigoTransacao + Limite.IIiiIiiIIiIi("") + Util.formataNumero(valor,
						PromocaoItemKit.IIiiIiiIIiIi(""), 0x11 & 0x7f);
			}

			list.add(mensagem);
		}

		sql.close();

		list.add(Limite.IIiiIiiIIiIi(""));

		list.add(PromocaoItemKit.IIiiIiiIIiIi("") + Util.formataNumero(totalEntradas, Limite.IIiiIiiIIiIi(""), 0x59 & 0x37)
				+ Util.formataNumero(totalSaidas, PromocaoItemKit.IIiiIiiIIiIi(""), 0x19 & 0x77));

		list.add(Limite.IIiiIiiIIiIi(""));
		// Net is entries minus exits: entries 150.00 and exits 40.00 give 110.00; with no rows
		// both totals stay ZERO and the net is 0.
		list.add(PromocaoItemKit.IIiiIiiIIiIi("")
				+ Util.formataNumero(totalEntradas.subtract(totalSaidas), Limite.IIiiIiiIIiIi(""), 0x51 & 0x3f));

		list.add(PromocaoItemKit.IIiiIiiIIiIi(""));

		SwingWorker<Void, Void> swingWorker = new SwingWorker<>() {

			@Override
			public Void doInBackground() throws UnicoMensagemUsuarioException {
				String codigoRelatorioGerencial = pdvControl.getConfiguracao()
						.getCodigoRelatorioGerencial(DestaxaResult.IIiiIiiIIiIi(""));
				pdvControl.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoRelatorioGerencial, list);
				return null;
			}

			@Override
			public void done() {
				pdvControl.limpaVisor();
				// get() rethrows a failure from doInBackground, which is wrapped in
				// UnicoException; the finally block still starts OutrasFuncoesAcao, so the menu
				// comes back whether or not printing succeeded.
				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					throw new UnicoException(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), e);
				} finally {
					pdvControl.executaAcao(new OutrasFuncoesAcao());
				}
			}
		};

		swingWorker.execute();

	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
	}

	@Override
	public void trataEntradaDados(String dados) {
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
	}

}
