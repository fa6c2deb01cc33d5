package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumTipoRecalculoPath;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {

	public void atualizarCustoAquisicaoPontoEquilibrio(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, CustoProdutoListener listener, List<Long> ids, EnumTipoRecalculoPath tipoRecalculo, boolean processarMovimentos, List<Long> idsProdutos, Filial filial) throws UnicoMensagemUsuarioException {
		if (listener != null) {
			listener.setTotalLinhas(1);
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		}

		HashMap<Long, List<Long>> mapaIdRemessa;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			mapaIdRemessa = FormacaoPrecoProdutoRN.getInstance().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(ids, EnumTipoRecalculoPath.TODOS_ATIVOS.equals(tipoRecalculo), idsProdutos);
		} else {
			mapaIdRemessa = this.getDao().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(sessao.getIdFilial(), ids, EnumTipoRecalculoPath.SOMENTE_ZERADOS.equals(tipoRecalculo));
		}

		if (!EnumTipoRecalculoPath.SOMENTE_MOVIMENTOS.equals(tipoRecalculo)) {
			if (!Util.mapNullOrEmpty(mapaIdRemessa)) {
				int cont = 0;
				int total = 0;

				for (Map.Entry<Long, List<Long>> entry : mapaIdRemessa.entrySet()) {
					total = entry.getValue().size();
					cont = 0;

					if (listener != null) {
						listener.setTotalLinhas(total);
					}

					for (Long idProduto : entry.getValue()) {
						if (listener != null) {
							listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + entry.getKey() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + ++cont + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + total + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
							listener.atualizador();
						}
						this.atualizaCustoAquisicaoPontoEquilibrioProduto(sessao, idProduto, entry.getKey(), false);
					}
				}
			}
			HashMap<Long, List<Long>> mapaIdRemessaFilialEmpresa;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				mapaIdRemessaFilialEmpresa = this.getDao().buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(sessao.getIdFilial(), ids, EnumTipoRecalculoPath.SOMENTE_ZERADOS.equals(tipoRecalculo));

				if (!Util.mapNullOrEmpty(mapaIdRemessaFilialEmpresa)) {
					int cont = 0;
					int total = 0;

					for (Map.Entry<Long, List<Long>> entry : mapaIdRemessaFilialEmpresa.entrySet()) {

						total = entry.getValue().size();

						cont = 0;

						if (listener != null) {
							listener.setTotalLinhas(total);
						}

						for (Long idProduto : entry.getValue()) {
							if (listener != null) {
								listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + ++cont + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + total + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
								listener.atualizador();
							}
							this.atualizaCustoAquisicaoPontoEquilibrioProduto(sessao, idProduto, entry.getKey(), true);
						}
					}
				}
			}

		}

		if (listener != null) {
			listener.setTotalLinhas(1);
			listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
			listener.atualizador();
		}
		if (processarMovimentos) {
			List<MovimentoEstoque> movimentos = MovimentoEstoqueRN.getInstance().buscaMovimentosSemCustoAquisicaoOuPePorData(dataInicio, dataFim, ids, idsProdutos);

			int total = movimentos.size();
			int i = 1;
			if (!Util.listNullOrEmpty(movimentos)) {
				if (listener != null) {
					listener.setTotalLinhas(total);
					listener.atualizador();
				}

				Filial filialAtual = filial;
				for (MovimentoEstoque movimentoAtual : movimentos.stream()
						.sorted(Comparator.comparing(MovimentoEstoque::getIdFilial))
						.collect(Collectors.toList())) {

					if (listener != null) {
						listener.setMensagem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + movimentoAtual.getIdFilial() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + (i++) + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + total + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
						listener.atualizador();
					}

					if (!filialAtual.getId().equals(movimentoAtual.getIdFilial())) {
						filialAtual = FilialRN.getInstance().buscarPorId(movimentoAtual.getIdFilial());
					}

					BigDecimal custo;
					BigDecimal pontoEquilibrio;

					Long idItemUltNota = NotaFiscalItemRN.getInstance().buscaUltimaNotaPorProdutoData(movimentoAtual.getIdProduto(), movimentoAtual.getData(), filialAtual.getId());

					if (!Util.longNullOuZero(idItemUltNota)) {
						NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(idItemUltNota);
						if (Util.bigDecimalNullOrZero(notaFiscalItem.getCustoAquisicao()) || Util.bigDecimalNullOrZero(notaFiscalItem.getPontoEquilibrio())) {
							NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal());
							CacheLocal cache = new CacheLocal();
							HashMap<String, Object> valores = getInstance().buscarValoresPorID(movimentoAtual.getIdProduto(), new String[] { EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") });
							int nmodelotributacao = (Integer) valores.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
							Custo custoAtual = CustoRN.getInstance().calcularCusto(notaFiscal, notaFiscalItem, filialAtual, notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), notaFiscalItem.getProduto(), nmodelotributacao, cache);
							custo = custoAtual.getCustoAquisicao();
							pontoEquilibrio = custoAtual.getPontoEquilibrio();
							notaFiscalItem.setCustoAquisicao(custoAtual.getCustoAquisicao());
							notaFiscalItem.setPontoEquilibrio(custoAtual.getPontoEquilibrio());
							NotaFiscalItemRN.getInstance().alterar(notaFiscalItem, sessao);
						} else {
							custo = notaFiscalItem.getCustoAquisicao();
							pontoEquilibrio = notaFiscalItem.getPontoEquilibrio();
						}
					} else {
						FormacaoPreco formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, movimentoAtual.getIdProduto());
						custo = formacao.getCustoAquisicao();
						pontoEquilibrio = formacao.getPontoEquilibrio();
					}

					MovimentoEstoqueRN.getInstance().atualizaCustoAquisicaoPontoEquilibrioMovimentos(custo, pontoEquilibrio, movimentoAtual.getId());
				}
			}
		}

	}

	private boolean isJaTemMovimento(Map<Long, HashMap<Long, LocalDateTime>> movimentos, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {
		boolean jatem = false;
		HashMap<Long, LocalDateTime> idFilialMov = movimentos.get(notaFiscal.getIdFilial());
		LocalDateTime dataMov = null;
		if (idFilialMov != null) {
			dataMov = idFilialMov.get(notaFiscalItem.getIdProduto());
		}

		if (dataMov != null && dataMov.compareTo(notaFiscal.getDataHoraEmissao()) > 0) {
			jatem = true;
		}
		return jatem;
	}

}
