package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	public void setPercentualAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta, BigDecimal percentual) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			if (!Util.longNullOuZero(idPauta)) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
						.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
				if (pautaPreco.isPresent()) {
					pautaPreco.get().setPercentualAjustado(percentual);
				}
			}
		} else {
			BeanUtil.set(formacaoPreco, new StringBuilder().insert(0, PdfParaLeitura.IiIIiiiiiiIiiI("")).append(idPauta).toString(),
							percentual);
		}
	}

	public BigDecimal getPercentualAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta) {
		BigDecimal porcentagem = BigDecimal.ZERO;
		if (!Util.longNullOuZero(idPauta) && !Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
			Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
					.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
			porcentagem = pautaPreco.isPresent() ? pautaPreco.get().getPercentualAjustado() : BigDecimal.ZERO;
		}
		return porcentagem;
	}

	public boolean isPrecoAlteradoPorPauta(Produto produto, Long idFilial,
			List<FormacaoPrecoPautaPreco> pautasPrecoAtuais) {
		boolean result = false;
		List<ProdutoPautaPreco> pautasPreco = ProdutoPautaPrecoRN.getInstance()
				.buscarListaPorIdProdutoFilial(produto.getId(), idFilial);
		if (!Util.listNullOrEmpty(pautasPrecoAtuais) && !Util.listNullOrEmpty(pautasPreco)) {
			if (pautasPrecoAtuais.size() != pautasPreco.size()) {
				result = true;
			} else {
				for (FormacaoPrecoPautaPreco formacaoPrecoPauta : pautasPrecoAtuais) {
					Optional<ProdutoPautaPreco> pautaProduto = pautasPreco.stream()
							.filter(x -> x.getIdPauta().equals(formacaoPrecoPauta.getIdPauta())).findFirst();
					result = pautaProduto.isPresent() ? pautaProduto.get().getPreco()
							.compareTo(formacaoPrecoPauta.getPreco()) != 0 : true;
					if (result) {
						break;
					}
				}
			}
		} else {
			if (Util.listNullOrEmpty(pautasPrecoAtuais) && Util.listNullOrEmpty(pautasPreco)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public boolean isPrecoAlteradoPorPauta(List<FormacaoPrecoPautaPreco> pautasPrecoAtuais,
			List<FormacaoPrecoPautaPreco> pautasPrecoNovas) {
		boolean result = false;
		if (!Util.listNullOrEmpty(pautasPrecoNovas) && !Util.listNullOrEmpty(pautasPrecoAtuais)) {
			if (pautasPrecoNovas.size() != pautasPrecoAtuais.size()) {
				result = true;
			} else {
				for (FormacaoPrecoPautaPreco formacaoPrecoPauta : pautasPrecoNovas) {
					Optional<FormacaoPrecoPautaPreco> pautaProduto = pautasPrecoAtuais.stream()
							.filter(x -> x.getIdPauta().equals(formacaoPrecoPauta.getIdPauta())).findFirst();
					result = pautaProduto.isPresent() ? pautaProduto.get().getPreco()
							.compareTo(formacaoPrecoPauta.getPreco()) != 0 : true;
					if (result) {
						break;
					}
				}
			}
		} else {
			if (Util.listNullOrEmpty(pautasPrecoNovas) && Util.listNullOrEmpty(pautasPrecoAtuais)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public BigDecimal getPrecoAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta) {
		BigDecimal precoAjustado = BigDecimal.ZERO;
		if (!Util.longNullOuZero(idPauta) && !Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
			Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
					.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
			precoAjustado = pautaPreco.isPresent() ? pautaPreco.get().getPreco() : BigDecimal.ZERO;
		}
		return precoAjustado;
	}

	public List<FormacaoPrecoPautaPreco> getListaPautaFormacaoPrecoItemNota(List<NotaFiscalItemComposicaoPreco> lista) {
		List<FormacaoPrecoPautaPreco> result = new ArrayList<FormacaoPrecoPautaPreco>();
		if (!Util.listNullOrEmpty(lista)) {
			for (NotaFiscalItemComposicaoPreco composicao : lista) {
				FormacaoPrecoPautaPreco formacao = new FormacaoPrecoPautaPreco();
				formacao.setIdPauta(composicao.getIdPauta());
				formacao.setNomePauta(composicao.getNomePauta());
				formacao.setQuantidade(composicao.getQuantidade());
				formacao.setPreco(composicao.getPrecoVendaAjustado());
				result.add(formacao);
			}
		}
		return result;
	}

	public List<FormacaoPrecoPautaPreco> getListaPautaFormacaoPrecoProduto(Long idProduto,
			Map<Long, List<ProdutoPautaPreco>> pautasPrecoPorProduto) {
		List<FormacaoPrecoPautaPreco> result = new ArrayList<FormacaoPrecoPautaPreco>();
		if (!Util.mapNullOrEmpty(pautasPrecoPorProduto) && !Util.listNullOrEmpty(pautasPrecoPorProduto.get(idProduto))) {
			for (ProdutoPautaPreco pautaPreco : pautasPrecoPorProduto.get(idProduto)) {
				FormacaoPrecoPautaPreco formacao = new FormacaoPrecoPautaPreco();
				formacao.setIdPauta(pautaPreco.getIdPauta());
				formacao.setNomePauta(pautaPreco.getNomePauta());
				formacao.setQuantidade(pautaPreco.getQuantidade());
				formacao.setPreco(pautaPreco.getPreco());
				result.add(formacao);
			}
		}
		return result;
	}

	public BigDecimal getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentualPauta(FormacaoPreco formacaoPreco,
			Long idPautaPreco) {
		BigDecimal percentualPauta = BigDecimal.ZERO;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
						.filter(x -> x.getIdPauta().equals(idPautaPreco)).findFirst();
				percentualPauta = pautaPreco.isPresent() ? pautaPreco.get().getPercentualAjustado() : BigDecimal.ZERO;
			}
		} else {
			percentualPauta = (BigDecimal) BeanUtil.get(formacaoPreco,
					new StringBuilder().insert(0, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(idPautaPreco).toString(),
					new Object[0]);
		}
		BigDecimal result = formacaoPreco.getCalculaReducaoIcmsSaida()
				.add(formacaoPreco.getPercentualCustoIndireto())
				.add(formacaoPreco.getPercentualOutrosImpostosPreco())
				.add(formacaoPreco.getPercentualComissao())
				.add(percentualPauta)
				.add(formacaoPreco.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(formacaoPreco)))
				.add(formacaoPreco.getPercentualDespesasVariaveisVenda());
		return result;
	}

	public BigDecimal getCustoBaseCalculoPreco(FormacaoPreco preco) {
		BigDecimal custo = preco.getCustoCompra();
		if (UnicoSistema.isWeb()) {
			// 1072: propriedade com o tipo de custo base do cálculo de preço
			TipoCustoBaseCalculoPreco tipo = (TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance()
					.getPropriedadeEnum(preco.getIdFilial(), 1072);
			custo = TipoCustoBaseCalculoPreco.CUSTO_AQUISICAO.equals(tipo) ? preco.getCustoAquisicao() : custo;
		}
		return custo;
	}

	public boolean isCustosAdicionais() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
	}

	private BigDecimal buscaCustoFichaTecnica(Filial filial, Produto produto) {
		return FichaTecnicaProdutoCommonRN.getInstance().calculaCustoUnitarioFicha(filial, produto);
	}

}
