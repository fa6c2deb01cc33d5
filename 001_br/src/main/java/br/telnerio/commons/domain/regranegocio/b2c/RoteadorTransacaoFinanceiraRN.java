/*
 * Business rule for routes of financial transactions. It finds a route by configuration id and
 * identifier, and it checks that a means of payment suits the entity processing it, rejecting
 * credit and debit cards when the entity is PROPRIO.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.b2c.RoteadorTransacaoFinanceiraDAO;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class RoteadorTransacaoFinanceiraRN extends AbstractRegraNegocio<RoteadorTransacaoFinanceira, RoteadorTransacaoFinanceiraDAO> {

	public RoteadorTransacaoFinanceiraRN() {
		super(new RoteadorTransacaoFinanceiraDAO());
	}

	public RoteadorTransacaoFinanceiraRN(RoteadorTransacaoFinanceiraDAO dao) {
		super(dao);
	}

	public static RoteadorTransacaoFinanceiraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RoteadorTransacaoFinanceiraRN.class);
	}

	/**
	 * The route is looked up within one configuration, so the same identifier may exist under
	 * other configurations.
	 */
	public RoteadorTransacaoFinanceira buscarPorIdentificador(Long idConfiguracao, String identificador) {
		return getDao().buscarPorIdentificador(idConfiguracao, identificador);
	}

	/**
	 * O recebimento proprio trata apenas boleto, pix e o padrao; cartoes passam por uma entidade
	 * (carteira digital ou adquirente).
	 */
	public void validaMeioDePagamento(TransacaoFinanceiraMeioPagamento meioPagamento, TransacaoFinanceiraEntidade entidade)
			throws UnicoMensagemUsuarioException {
		// The constants come first in equals, so a null entity or null means is not rejected here.
		// For example, PROPRIO with CARTAO_DEBITO throws, while PROPRIO with any non-card means
		// passes.
		if (TransacaoFinanceiraEntidade.PROPRIO.equals(entidade)
				&& (TransacaoFinanceiraMeioPagamento.CARTAO_CREDITO.equals(meioPagamento)
						|| TransacaoFinanceiraMeioPagamento.CARTAO_DEBITO.equals(meioPagamento))) {
			// The message shown to the user names the rejected card kind through its description.
			throw new UnicoMensagemUsuarioException("", "Meio de pagamento " + meioPagamento.getDescricao()
					+ " exige uma entidade de transacao financeira.");
		}
	}
}
