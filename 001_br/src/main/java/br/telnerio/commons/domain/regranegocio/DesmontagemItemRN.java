package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DesmontagemItemDAO;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DesmontagemItemRN extends AbstractRegraNegocio<DesmontagemItem, DesmontagemItemDAO> {

	public DesmontagemItemRN() {
		super(new DesmontagemItemDAO());
	}

	public DesmontagemItemRN(DesmontagemItemDAO dao) {
		super(dao);
	}

	public static DesmontagemItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DesmontagemItemRN.class);
	}

	public List<DesmontagemItem> buscarListaItensPorDesmontagem(Long idDesmontagem) {
		return getDao().buscarListaItensPorDesmontagem(idDesmontagem);
	}

	public void excluirItensPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		getDao().excluirItensPorDesmontagem(sessao, idDesmontagem);
	}

	/**
	 * Replaces the items saved for the disassembly by the given ones.
	 */
	public void gravarItens(Sessao sessao, Desmontagem desmontagem, List<DesmontagemItem> itens) throws UnicoMensagemUsuarioException {
		excluirItensPorDesmontagem(sessao, desmontagem.getId());
		if (itens == null) {
			return;
		}
		for (DesmontagemItem item : itens) {
			item.setId(null);
			item.setIdDesmontagem(desmontagem.getId());
			incluir(item, sessao);
		}
	}

	/**
	 * Items that disassembling the given quantity yields by the technical sheet: each component gets its
	 * quantity (per unit or percentage of the quantity) and a share of the total value by its cost degree.
	 */
	public List<DesmontagemItem> carregaItensParaDesmontagem(TipoFichaTecnicaDesagregacao tipoFicha,
			List<FichaTecnicaDesagregacao> fichas, BigDecimal quantidade, BigDecimal precoUnitario) {
		List<DesmontagemItem> itens = new ArrayList<>();
		if (fichas == null || fichas.isEmpty()) {
			return itens;
		}
		BigDecimal qtde = quantidade != null ? quantidade : BigDecimal.ZERO;
		BigDecimal valorTotal = qtde.multiply(precoUnitario != null ? precoUnitario : BigDecimal.ZERO);
		BigDecimal somaGrau = BigDecimal.ZERO;
		for (FichaTecnicaDesagregacao ficha : fichas) {
			if (ficha.getGrauCusto() != null) {
				somaGrau = somaGrau.add(ficha.getGrauCusto());
			}
		}
		for (FichaTecnicaDesagregacao ficha : fichas) {
			DesmontagemItem item = new DesmontagemItem();
			item.setIdProduto(ficha.getIdProduto());
			item.setCodigoProduto(ficha.getCodigoProduto());
			item.setNomeProduto(ficha.getDescricaoProduto());
			item.setIdUnidadeMedida(ficha.getIdUnidadeMedida());
			item.setUnidadeMedida(ficha.getUnidadeMedida());
			item.setCasasDecimaisQuantidade(ficha.getDecimaisUnidade());
			item.setCasasDecimaisPreco(ficha.getDecimaisCusto());
			item.setGrauCusto(ficha.getGrauCusto());

			BigDecimal fator = ficha.getQuantidadePercentual() != null ? ficha.getQuantidadePercentual() : BigDecimal.ZERO;
			BigDecimal qtdeItem = TipoFichaTecnicaDesagregacao.PERCENTUAL.equals(tipoFicha)
					? qtde.multiply(fator).divide(BigDecimal.valueOf(100), ficha.getDecimaisUnidade(), RoundingMode.HALF_EVEN)
					: qtde.multiply(fator).setScale(ficha.getDecimaisUnidade(), RoundingMode.HALF_EVEN);
			item.setQuantidade(qtdeItem);

			BigDecimal totalItem = somaGrau.signum() == 0 || ficha.getGrauCusto() == null ? BigDecimal.ZERO
					: valorTotal.multiply(ficha.getGrauCusto()).divide(somaGrau, 2, RoundingMode.HALF_EVEN);
			item.setValorTotal(totalItem);
			item.setPrecoUnitario(qtdeItem.signum() == 0 ? BigDecimal.ZERO
					: totalItem.divide(qtdeItem, ficha.getDecimaisCusto(), RoundingMode.HALF_EVEN));
			itens.add(item);
		}
		return itens;
	}
}
