/*
 * Builds and checks the input lines of a production appointment. buscarListaInsumoOperacao turns
 * an order operation's inputs into appointment lines scaled to the produced quantity, with cost
 * and stock place. aplicarLocalEstoqueCadastroOrdem resolves the place again for lines that
 * already exist. Both end in aplicarLocalEstoque, which sets the place id and its description, and
 * validaQuantidadeZerada rejects lines whose quantity is null or zero.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import java.util.ArrayList;
import java.math.RoundingMode;
import java.math.BigDecimal;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoInsumoDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import java.util.List;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoInsumoDAO;

public class ProducaoApontamentoInsumoRN extends AbstractRegraNegocio<ProducaoApontamentoInsumo, ProducaoApontamentoInsumoDAO> {

	public ProducaoApontamentoInsumoRN() {
		super(new ProducaoApontamentoInsumoDAO());
	}

	@Override
	protected ProducaoApontamentoInsumoDAO getDao() {
		return (ProducaoApontamentoInsumoDAO) super.getDao();
	}

	public static ProducaoApontamentoInsumoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoInsumoRN.class);
	}

	/** Takes the input from the given stock place. */
	public void aplicarLocalEstoque(Sessao sessao, ProducaoApontamentoInsumo insumo, Long idLocalEstoque) {
		// The id is set even when null, which clears the place; the description is looked up only
		// for a non-null id and stays null when no place has that id.
		insumo.setIdLocalEstoque(idLocalEstoque);
		LocalEstoque local = idLocalEstoque != null ? LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque) : null;
		insumo.setDescricaoLocalEstoque(local != null ? local.getDescricao() : null);
	}

	/** Each input back to the stock place registered on the order for it (for the session's filial), else the given one. */
	public void aplicarLocalEstoqueCadastroOrdem(Sessao sessao, List<ProducaoApontamentoInsumo> insumos, ProducaoOrdemOperacao operacao,
			Long idLocalEstoquePadrao) {
		// A null list is left alone.
		if (insumos == null) {
			return;
		}
		// The session's work-place default is read once and shared by every line.
		Long idLocalTrabalho = ProducaoOrdemOperacaoRN.getInstance().getIdLocalEstoquePadrao(sessao);
		for (ProducaoApontamentoInsumo insumo : insumos) {
			// Resolution receives the session filial, the work place, the caller's default and the
			// line's own filial-to-place list.
			aplicarLocalEstoque(sessao, insumo, ProducaoOrdemOperacaoInsumoLocalEstoqueRN.getInstance().getIdLocalEstoque(sessao.getIdFilial(),
					idLocalTrabalho, idLocalEstoquePadrao, insumo.getListaFilialLocalEstoque()));
		}
	}

	/** The inputs of the order operation for producing the given quantity: each input's quantity in the proportion of the
	 *  quantity to the operation's yield, with its cost and stock place (the one informed, else the one registered). */
	public List<ProducaoApontamentoInsumo> buscarListaInsumoOperacao(Sessao sessao, BigDecimal quantidade, Long idEmbalagem, int casasDecimais,
			ProducaoOrdemOperacao operacao, Long idLocalEstoqueInsumo) {
		List<ProducaoApontamentoInsumo> lista = new ArrayList<>();
		// No operation or no quantity gives an empty, modifiable list instead of null.
		if (operacao == null || quantidade == null) {
			return lista;
		}
		// Inputs already loaded on the operation are used as they are; only a null list triggers a
		// database read by operation id, so an empty loaded list is not reloaded.
		List<ProducaoOrdemOperacaoInsumo> insumos = operacao.getListaInsumo() != null ? operacao.getListaInsumo()
				: new ProducaoOrdemOperacaoInsumoDAO().buscarPorIdProducaoOrdemOperacao(operacao.getId());
		BigDecimal rendimento = operacao.getQuantidadeRendimento();
		// The factor is quantity divided by yield at 10 decimals, and a null or zero yield makes
		// the quantity itself the factor. Example: yield 20 and quantity 5 give 0.25.
		BigDecimal proporcao = rendimento == null || rendimento.signum() == 0 ? quantidade : quantidade.divide(rendimento, 10, RoundingMode.HALF_EVEN);
		Long idLocalTrabalho = ProducaoOrdemOperacaoRN.getInstance().getIdLocalEstoquePadrao(sessao);
		for (ProducaoOrdemOperacaoInsumo insumoOrdem : insumos) {
			// Decimals come from the input's unit when positive, else from casasDecimais.
			int decimais = insumoOrdem.getDecimaisUnidade() > 0 ? insumoOrdem.getDecimaisUnidade() : casasDecimais;
			// Example: input quantity 2.5, factor 0.25 and 3 decimals give 0.625, while 2 decimals
			// round HALF_EVEN to 0.62. A null input quantity yields zero.
			BigDecimal quantidadeInsumo = (insumoOrdem.getQuantidade() != null ? insumoOrdem.getQuantidade() : BigDecimal.ZERO).multiply(proporcao)
					.setScale(decimais, RoundingMode.HALF_EVEN);
			ProducaoApontamentoInsumo insumo = new ProducaoApontamentoInsumo();
			insumo.setIdProduto(insumoOrdem.getIdProduto());
			insumo.setCodigoProduto(insumoOrdem.getCodigoProduto());
			insumo.setNomeProduto(insumoOrdem.getDescricaoProduto());
			insumo.setQuantidade(quantidadeInsumo);
			insumo.setIdUnidadeMedida(insumoOrdem.getIdUnidadeMedida());
			insumo.setIdEmbalagem(insumoOrdem.getIdEmbalagem());
			insumo.setUnidadeMedida(insumoOrdem.getUnidadeMedida());
			insumo.setCasasDecimais(decimais);
			insumo.setCustoUnitario(insumoOrdem.getCusto());
			// The total uses the rounded quantity: cost 4.00 times 0.625 gives 2.50000. With no
			// cost, both unit cost and total stay null.
			insumo.setCustoTotal(insumoOrdem.getCusto() != null ? insumoOrdem.getCusto().multiply(quantidadeInsumo) : null);
			insumo.setListaFilialLocalEstoque(insumoOrdem.getListaFilialLocalEstoque());
			// An informed place wins for every line; otherwise the work place is passed as both
			// the work place and the default, together with the input's filial list.
			aplicarLocalEstoque(sessao, insumo, idLocalEstoqueInsumo != null ? idLocalEstoqueInsumo
					: ProducaoOrdemOperacaoInsumoLocalEstoqueRN.getInstance().getIdLocalEstoque(sessao.getIdFilial(), idLocalTrabalho, idLocalTrabalho,
							insumoOrdem.getListaFilialLocalEstoque()));
			lista.add(insumo);
		}
		return lista;
	}

	/** Every input of the appointment must have a quantity. */
	public void validaQuantidadeZerada(List<ProducaoApontamentoInsumo> insumos) throws UnicoMensagemUsuarioException {
		if (insumos == null) {
			return;
		}
		for (ProducaoApontamentoInsumo insumo : insumos) {
			// Null and zero both fail; the first such line throws with its product code, so later
			// lines are not checked.
			if (insumo.getQuantidade() == null || insumo.getQuantidade().signum() == 0) {
				throw new UnicoMensagemUsuarioException(insumo.getCodigoProduto(), "");
			}
		}
	}
}
