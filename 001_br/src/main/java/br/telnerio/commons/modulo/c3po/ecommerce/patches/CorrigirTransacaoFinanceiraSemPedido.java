/*
 * Runs a one-off data patch over financial transactions, whether started through aplicar or
 * aplicarWeb. First it collects a sorted list of codes from rows whose filtered column is greater
 * than one. Then it reads every row whose code is not in that list. For each such transaction that
 * exists and is not an intermediary shop, it clears the registration event id, saves the
 * transaction and reverses the linked financial event.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.patches;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;

import java.math.BigDecimal;
import java.util.List;

public class CorrigirTransacaoFinanceiraSemPedido extends AbstractPatch {

	/**
	 * Each call builds a new, stateless instance.
	 */
	public static CorrigirTransacaoFinanceiraSemPedido getInstance() {
		return new CorrigirTransacaoFinanceiraSemPedido();
	}

	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {

		this._aplicar(sessao);
	}

	public void aplicarWeb(Sessao sessao) throws UnicoMensagemUsuarioException {

		this._aplicar(sessao);

	}

	public void _aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {

		List<Long> codigoTransacaoFinanceiraComPedidoDeCancelamento;

		USelect mSelect = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		mSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		mSelect.add(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ONE));
		mSelect.add(new Ordem(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		// Reads one long per row into a list; if the list is empty or null, the rest is skipped
		// and nothing changes.
		codigoTransacaoFinanceiraComPedidoDeCancelamento = new Sql(mSelect).executaQuery(r -> r.getLong(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));

		if (!Util.listNullOrEmpty(codigoTransacaoFinanceiraComPedidoDeCancelamento)) {

			USelect mSelect2 = new USelect(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
			mSelect2.add(new ColunaSQL(""));
			mSelect2.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
			// Passes the collected codes as an array for a NOT IN filter, so the loop only sees
			// rows missing from the first result.
			mSelect2.add(new Condicao("", Operador.NAO_CONTIDO_EM, codigoTransacaoFinanceiraComPedidoDeCancelamento.toArray(new Long[] {})));
			mSelect2.add(new Ordem(""));

			Sql sql = new Sql(mSelect2);
			sql.executaQuery();
			while (sql.next()) {
				TransacaoFinanceira transacaoFinanceira = null;
				// A row whose id finds no transaction is skipped silently.
				transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(sql.getLong(""));
				if (transacaoFinanceira != null) {
					if (!TransacaoFinanceiraRN.getInstance().isIntermediadorShop(transacaoFinanceira)) {
						// The transaction is detached from its registration event and saved before
						// that event is reversed, so the reversal runs on an event the transaction
						// no longer points to.
						transacaoFinanceira.setIdEventoFinanceiroCadastro(null);
						TransacaoFinanceiraRN.getInstance().alterar(transacaoFinanceira, sessao);
						EventoFinanceiro eventoFinal = null;
						// The event id is read from the same row of the second query, not from the
						// transaction just loaded.
						eventoFinal = EventoFinanceiroRN.getInstance().buscarPorId(sql.getLong(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
						if (eventoFinal != null) {
							EventoFinanceiroRN.getInstance().estornaDocumento(eventoFinal, sessao);
						}
					}
				}
			}
			// Runs only once the cursor is used up and only inside the non-empty branch.
			sql.close();
		}
	}
}
