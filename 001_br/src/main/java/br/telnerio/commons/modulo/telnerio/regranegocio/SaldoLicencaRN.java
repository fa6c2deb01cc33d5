/*
 * Keeps a license balance for each client and product. atualizarSaldo turns a movement into a
 * signed quantity, then either creates the balance row for that client and product or adds the
 * amount to the existing row. Lookups by client, and by client and product, go straight to the
 * DAO. The grid lists a client's balances under two default conditions, one equal to the client id
 * and one greater than zero.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.SaldoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoLicenca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.SaldoLicencaDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SaldoLicencaRN extends AbstractRegraNegocio<SaldoLicenca, SaldoLicencaDAO> {

	public SaldoLicencaRN() {
		// The DAO created here serves every lookup and the writes made by incluir and alterar.
		super(new SaldoLicencaDAO());
	}

	public static SaldoLicencaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoLicencaRN.class);
	}

	/**
	 * Returns all balance rows of the client, one for each product the DAO finds.
	 */
	public List<SaldoLicenca> buscarListaPorIdCliente(Long idCliente) {
		return getDao().buscarListaPorIdCliente(idCliente);
	}

	/**
	 * Reads the current balance, then writes the new one. For example, a stored 10 with a SAIDA of
	 * 3 becomes 10 + (-3) = 7. quantidade must not be null.
	 */
	public void atualizarSaldo(Sessao sessao, Long idCliente, Long idProduto, TipoMovimentoLicenca tipoMovimento, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		// Only SAIDA negates the amount. Any other movement type, including null, adds the amount
		// as given.
		if (TipoMovimentoLicenca.SAIDA.equals(tipoMovimento)) {
			quantidade = quantidade.negate();
		}

		SaldoLicenca saldo = getDao().buscarPorIdClienteIdProduto(idCliente, idProduto);
		// The first movement for the pair creates the row with the signed amount, so a first SAIDA
		// of 5 stores -5.
		if (saldo == null) {
			saldo = new SaldoLicenca();
			saldo.setIdCliente(idCliente);
			saldo.setIdProduto(idProduto);
			saldo.setQuantidade(quantidade);

			incluir(saldo, sessao);
		} else {

			// Adds the signed amount to the stored quantity, which must not be null here.
			saldo.setQuantidade(saldo.getQuantidade().add(quantidade));

			alterar(saldo, sessao);
		}
	}

	public SaldoLicenca buscarPorIdClienteIdProduto(Long idCliente, Long idProduto) {
		return getDao().buscarPorIdClienteIdProduto(idCliente, idProduto);
	}

	/**
	 * Four columns, one reference and a default ordering. The true flag is passed to the ordering.
	 */
	public GridControler getGridPorIdCliente(Sessao sessao, Long idCliente) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "", 200, true, new String[] { TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), "", 200, true, new String[] { ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL("", TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), 100, true));

		GridControler grid = new GridControler(sessao, this, colunas);
		grid.addReferenciaDefault(new Referencia(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		// A second default condition keeps only rows whose value is greater than zero, on top of
		// the client filter.
		grid.addCodicaoDefault(new Condicao("", Operador.MAIOR_QUE, BigDecimal.ZERO));
		grid.setOrdemDefault(new Ordem(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), true));

		return grid;
	}
}
