/*
 * Records and clears locks on a customer account, keyed by account number, pedido type and filial
 * code. travarConta fills a new lock with the station, station type, current date-time and
 * optional user and garçom names, then inserts it; a failed insert becomes an unchecked
 * UnicoException. destravarConta deletes the lock by account, and destravarContaEstacao deletes it
 * by station within the session's filial. travarValidarConta takes a lock and then compares the
 * lock's station and type with the ones requested, raising a user-facing message when they differ.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import evlarix.dao.TravaContaDAO;
import evlarix.pojo.TravaConta;

public class TravaContaRN extends AbstractRegraNegocio<TravaConta, TravaContaDAO> {

	public TravaContaRN() {
		super(new TravaContaDAO());
	}

	/**
	 * Lets a caller supply the DAO in place of the one the no-argument constructor creates.
	 */
	public TravaContaRN(TravaContaDAO dao) {
		super(dao);
	}

	public static TravaContaRN getInstance() {
		return (TravaContaRN) PoolRegraNegocio.getInstance().getRegraNegocio(TravaContaRN.class);
	}

	public TravaConta buscarPorConta(Long conta, TipoPedidoEvlarix tipoPedidoEvlarix, String codigoFilial) {
		return getDao().buscarPorConta(conta, tipoPedidoEvlarix, codigoFilial);
	}

	public TravaConta travarConta(Long conta, TipoPedidoEvlarix tipoConta, String codigoFilial, String estacao, TipoEstacaoEvlarix tipoEstacao, Sessao sessao) {
		// The short form passes empty strings, not null, for the user and garçom names.
		return travarConta(conta, tipoConta, codigoFilial, estacao, tipoEstacao, "", "", sessao);
	}

	public TravaConta travarConta(Long conta, TipoPedidoEvlarix tipoConta, String codigoFilial, String estacao, TipoEstacaoEvlarix tipoEstacao, String nomeUsuario, String nomeGarcom, Sessao sessao) {
		TravaConta travaConta = new TravaConta();

		// Preenche dados
		travaConta.setConta(conta);
		travaConta.setTipoConta(tipoConta);
		travaConta.setEstacao(estacao);
		travaConta.setTipoEstacao(tipoEstacao);
		travaConta.setDataHora(DataHoraFactory.getDataHora());
		travaConta.setNomeUsuario(nomeUsuario);
		travaConta.setNomeGarcom(nomeGarcom);
		travaConta.setCodigoFilial(codigoFilial);

		// Inclui a trava; falha na inclusão vira UnicoException
		try {
			// The checked exception is wrapped, with the original kept as cause, so callers of
			// travarConta need no throws clause.
			incluir(travaConta, sessao);
		} catch (UnicoMensagemUsuarioException ue) {
			throw new UnicoException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ue);
		}

		return travaConta;
	}

	public void destravarConta(Long conta, TipoPedidoEvlarix tipoPedidoEvlarix, String codigoFilial, Sessao sessao) {
		getDao().excluirPorConta(conta, tipoPedidoEvlarix, codigoFilial, sessao);
	}
	
	public void destravarContaEstacao(Sessao sessao, String estacao) {
		// The filial comes from the session, not from a parameter, so only locks of the current
		// filial are released.
		getDao().destravarContaEstacao(sessao, estacao, sessao.getCodigoFilial());
	}

	public void travarValidarConta(Long conta, TipoPedidoEvlarix tipoConta, String codigoFilial, String estacao, TipoEstacaoEvlarix tipoEstacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		TravaConta travaConta = travarConta(conta, tipoConta, codigoFilial, estacao, tipoEstacao, sessao);

		String estacaoTravada = travaConta.getEstacao();
		TipoEstacaoEvlarix tipoEstacaoTravada = travaConta.getTipoEstacao();
		// The message is formatted with the lock's account, station type description and station,
		// in that order, so its pattern takes three placeholders.
		if (!estacaoTravada.equals(estacao) || !tipoEstacaoTravada.equals(tipoEstacao)) {
			String msg = LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("");
			msg = String.format(msg, travaConta.getConta(), tipoEstacaoTravada.getDescricao(), estacaoTravada);
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), msg);
		}
	}
}
