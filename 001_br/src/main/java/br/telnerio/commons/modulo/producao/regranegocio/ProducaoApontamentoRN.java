/*
 * Records and deletes production appointments against an operation of a production order, keeping
 * the operation's produced quantity in step with them. gravar checks the order, operation,
 * quantity and filial, sums the input and labor costs, inserts the appointment, then inserts each
 * input, worker, loss, machine and indicator row under the new id, and finally adds the quantity
 * to the operation. excluirProducaoApontamento walks the same path backwards, taking the quantity
 * off the operation before deleting the appointment. buscaSaldoOperacao reads that same produced
 * quantity to tell how much is still left to produce.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import java.util.List;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerda;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoFuncionario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;

import java.math.BigDecimal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoDAO;

public class ProducaoApontamentoRN extends AbstractRegraNegocio<ProducaoApontamento, ProducaoApontamentoDAO> {

	public ProducaoApontamentoRN() {
		super(new ProducaoApontamentoDAO());
	}

	@Override
	protected ProducaoApontamentoDAO getDao() {
		return (ProducaoApontamentoDAO) super.getDao();
	}

	/**
	 * Delegates the lookup by production record id to the DAO, with no checks of its own.
	 */
	public ProducaoApontamento buscarPorIdRegistroProducao(Long idRegistroProducao) {
		return getDao().buscarPorIdRegistroProducao(idRegistroProducao);
	}

	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class.
	 */
	public static ProducaoApontamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoRN.class);
	}

	/** The production order must be handled at its own filial (the session's filial). */
	public void validaFilialOrdemProducao(br.telnerio.commons.core.sistema.Sessao sessao,
			br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem producaoOrdem)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// A null order, or an order with no filial, passes; only an order bound to a filial other
		// than the session's is refused, and the exception carries the order code.
		if (producaoOrdem != null && producaoOrdem.getIdFilial() != null && !producaoOrdem.getIdFilial().equals(sessao.getIdFilial())) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException(producaoOrdem.getCodigo(), "");
		}
	}

	/** What the order operation still has to produce: its yield less what was already produced (never below zero). */
	public BigDecimal buscaSaldoOperacao(ProducaoOrdem ordem, ProducaoOrdemOperacao operacao) {
		// A missing operation or a missing yield gives a balance of zero rather than an error.
		if (operacao == null || operacao.getQuantidadeRendimento() == null) {
			return BigDecimal.ZERO;
		}
		// A missing produced quantity counts as zero, so an untouched operation with a yield of 50
		// has a balance of 50; with a yield of 50 and 60 produced, max clamps the result to 0
		// instead of -10.
		BigDecimal produzida = operacao.getQuantidadeProduzida() != null ? operacao.getQuantidadeProduzida() : BigDecimal.ZERO;
		return operacao.getQuantidadeRendimento().subtract(produzida).max(BigDecimal.ZERO);
	}

	public BigDecimal buscaSaldoOperacao(Long idOrdem, Long idOrdemOperacao) {
		// Loads the operation by its id and hands it to the overload above, which computes the
		// balance from the operation alone.
		return buscaSaldoOperacao((ProducaoOrdem) null, ProducaoOrdemOperacaoRN.getInstance().buscarPorId(idOrdemOperacao));
	}

	/** Deletes the appointment (at the order's own filial) and takes its quantity back from the order operation it produced. */
	public void excluirProducaoApontamento(Sessao sessao, Long idApontamento) throws UnicoMensagemUsuarioException {
		// A missing appointment is ignored, so deleting the same id twice does nothing the second
		// time.
		ProducaoApontamento apontamento = buscarPorId(idApontamento);
		if (apontamento == null) {
			return;
		}
		// The filial check runs before anything is changed, so a refused delete leaves the
		// operation untouched.
		validaFilialOrdemProducao(sessao, ProducaoOrdemRN.getInstance().buscarPorId(apontamento.getIdProducaoOrdem()));
		ProducaoOrdemOperacao operacao = ProducaoOrdemOperacaoRN.getInstance().buscarPorId(apontamento.getIdProducaoOperacao());
		// The quantity is taken back only when the operation still belongs to the appointment's
		// order and both quantities are known; otherwise the appointment is deleted without
		// touching the operation.
		if (operacao != null && apontamento.getIdProducaoOrdem() != null && apontamento.getIdProducaoOrdem().equals(operacao.getIdProducaoOrdem())
				&& operacao.getQuantidadeProduzida() != null && apontamento.getQuantidade() != null) {
			// Clamped at zero: with 10 produced and an appointment of 4 the operation ends at 6;
			// with 3 produced and an appointment of 5 it ends at 0.
			operacao.setQuantidadeProduzida(operacao.getQuantidadeProduzida().subtract(apontamento.getQuantidade()).max(BigDecimal.ZERO));
			ProducaoOrdemOperacaoRN.getInstance().gravar(1, operacao, sessao);
		}
		// The delete comes after the operation has been saved.
		excluir(apontamento, sessao);
	}

	/** Stock place of the inputs: the one informed, else the user's working stock place. */
	public Long resolveLocalEstoqueInsumo(Sessao sessao, Long idLocalEstoqueInformado) {
		// Both null and 0 mean that no stock place was informed; any other id wins over the user's
		// working stock place.
		if (idLocalEstoqueInformado != null && idLocalEstoqueInformado != 0L) {
			return idLocalEstoqueInformado;
		}
		return ProducaoOrdemOperacaoRN.getInstance().getIdLocalEstoquePadrao(sessao);
	}

	/** Records an appointment of the order operation: the produced quantity with its inputs, labor, losses, machines and
	 *  indicators (costs summed from the inputs and labor), and adds the quantity to what the operation produced. */
	public Long gravar(Sessao sessao, Long idOrdem, Long idOrdemOperacao, String observacao, BigDecimal quantidade, Long idEmbalagem,
			Long idLocalEstoque, Long idLocalEstoqueInsumo, List<ProducaoApontamentoInsumo> insumos, List<ProducaoApontamentoFuncionario> funcionarios,
			List<ProducaoApontamentoPerda> perdas, List<ProducaoApontamentoMaquina> maquinas, List<ProducaoApontamentoIndicador> indicadores)
			throws UnicoMensagemUsuarioException {
		// The order and the operation are loaded first so that the checks below can compare them.
		ProducaoOrdem ordem = ProducaoOrdemRN.getInstance().buscarPorId(idOrdem);
		ProducaoOrdemOperacao operacao = ProducaoOrdemOperacaoRN.getInstance().buscarPorId(idOrdemOperacao);
		// Refuses a missing order or operation, an operation that belongs to another order, and a
		// quantity that is null, zero or negative; the exception carries the order code when the
		// order was found.
		if (ordem == null || operacao == null || !idOrdem.equals(operacao.getIdProducaoOrdem()) || quantidade == null || quantidade.signum() <= 0) {
			throw new UnicoMensagemUsuarioException(ordem != null ? ordem.getCodigo() : "", "");
		}
		// The filial check runs after the basic checks, so a wrong filial is reported only for a
		// valid order and operation.
		validaFilialOrdemProducao(sessao, ordem);
		// Costs are summed with null items counting as zero: inputs of 12.50 and null plus labor
		// of 30 give custoInsumos 12.50, custoMaoObra 30 and custoTotal 42.50, all set below.
		BigDecimal custoInsumos = BigDecimal.ZERO;
		if (insumos != null) {
			for (ProducaoApontamentoInsumo insumo : insumos) {
				custoInsumos = custoInsumos.add(insumo.getCustoTotal() != null ? insumo.getCustoTotal() : BigDecimal.ZERO);
			}
		}
		BigDecimal custoMaoObra = BigDecimal.ZERO;
		if (funcionarios != null) {
			for (ProducaoApontamentoFuncionario funcionario : funcionarios) {
				custoMaoObra = custoMaoObra.add(funcionario.getCusto() != null ? funcionario.getCusto() : BigDecimal.ZERO);
			}
		}
		// Product and unit come from the operation, while the user and filial come from the
		// session and both timestamps from the clock at the time of the call.
		ProducaoApontamento apontamento = new ProducaoApontamento();
		apontamento.setIdProducaoOrdem(idOrdem);
		apontamento.setIdProducaoOperacao(operacao.getId());
		apontamento.setIdProdutoProduzido(operacao.getIdProdutoProduzido());
		apontamento.setIdUnidadeMedida(operacao.getIdUnidadeMedida());
		apontamento.setIdEmbalagem(idEmbalagem);
		apontamento.setQuantidade(quantidade);
		apontamento.setObservacao(observacao);
		apontamento.setIdLocalEstoque(idLocalEstoque);
		apontamento.setIdLocalEstoqueInsumo(idLocalEstoqueInsumo);
		apontamento.setIdUsuario(sessao.getIdUsuario());
		apontamento.setIdFilial(sessao.getIdFilial());
		apontamento.setDataHora(DataHoraFactory.getDataHora());
		apontamento.setData(DataHoraFactory.getData());
		apontamento.setCustoInsumos(custoInsumos);
		apontamento.setCustoMaoObra(custoMaoObra);
		apontamento.setCustoTotal(custoInsumos.add(custoMaoObra));
		// The appointment is inserted first because its new id is written into every child row
		// below; the caller's child objects are changed in place to carry that id.
		Long id = incluir(apontamento, sessao);
		if (insumos != null) {
			for (ProducaoApontamentoInsumo insumo : insumos) {
				insumo.setIdProducaoApontamento(id);
				ProducaoApontamentoInsumoRN.getInstance().incluir(insumo, sessao);
			}
		}
		if (funcionarios != null) {
			for (ProducaoApontamentoFuncionario funcionario : funcionarios) {
				funcionario.setIdProducaoApontamento(id);
				ProducaoApontamentoFuncionarioRN.getInstance().incluir(funcionario, sessao);
			}
		}
		if (perdas != null) {
			for (ProducaoApontamentoPerda perda : perdas) {
				perda.setIdProducaoApontamento(id);
				ProducaoApontamentoPerdaRN.getInstance().incluir(perda, sessao);
			}
		}
		if (maquinas != null) {
			for (ProducaoApontamentoMaquina maquina : maquinas) {
				maquina.setIdProducaoApontamento(id);
				ProducaoApontamentoMaquinaRN.getInstance().incluir(maquina, sessao);
			}
		}
		if (indicadores != null) {
			for (ProducaoApontamentoIndicador indicador : indicadores) {
				indicador.setIdProducaoApontamento(id);
				ProducaoApontamentoIndicadorRN.getInstance().incluir(indicador, sessao);
			}
		}
		// The operation's produced quantity grows by the appointment: 6 already produced plus 4
		// gives 10, and a null produced quantity starts from zero.
		BigDecimal produzida = operacao.getQuantidadeProduzida() != null ? operacao.getQuantidadeProduzida() : BigDecimal.ZERO;
		operacao.setQuantidadeProduzida(produzida.add(quantidade));
		ProducaoOrdemOperacaoRN.getInstance().gravar(1, operacao, sessao);
		// Returns the id of the new appointment.
		return id;
	}
}
