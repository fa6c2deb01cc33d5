package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public NotaFiscal gerarNfseDeRps(Sessao sessao, Operacao operacao, NaturezaOperacao naturezaOperacao, Serie serie, Entidade entidade) throws UnicoMensagemUsuarioException {
		Long idVendedor = null;
		Map filtrosModal = new HashMap<>();
		filtrosModal.put(3 & 5, Collections.singletonList(operacao.getId()));

		// all items must share the same seller
		String codigoVendedor = null;
		for (Item item : operacao.getItens()) {
			if (Util.stringNullOrEmpty(codigoVendedor)) {
				codigoVendedor = item.getVendedor();
			} else {
				if (!codigoVendedor.equals(item.getVendedor())) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}
		}
		if (!Util.stringNullOrEmpty(codigoVendedor)) {
			List idsVendedor = EntidadeRN.getInstance().buscaIdsPorCodigos(Collections.singletonList(codigoVendedor));
			idVendedor = Util.listNullOrEmpty(idsVendedor) ? null : (Long) idsVendedor.get(3 & 4);
		}

		Usuario vendedor = UsuarioRN.getInstance().buscarPorCodigo(operacao.getUsuario());
		String observacao = getObervacaoOrdemServico(operacao.getItens());

		GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidade, null, idVendedor, null, observacao, TipoNotaFiscal.SAIDA, null,
				0x5f & 0x3f, 0x5f & 0x3f, 0x5f & 0x3f, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(),
				serie, vendedor.getId(), 3 >> 2, null, naturezaOperacao.getId(), null, null, Long.valueOf(3 & 4), filtrosModal);
		for (Item item : operacao.getItens()) {
			if (item.isCancelado()) {
				continue;
			}
			Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
			BigDecimal precoUnitario = item.getPrecoUnitario().setScale(ProdutoRN.getInstance().getCasasDecimais(produto), RoundingMode.HALF_EVEN);
			BigDecimal precoBruto = item.getPrecoBruto();
			BigDecimal acrescimoTotal = item.getAcrescimoItem();
			BigDecimal descontoTotal = item.getDescontoItem().add(item.getDescontoSubtotal()).add(item.getDescontoPromocao())
					.add(item.getDescontoPromocaoSubtotal());
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
				acrescimoTotal = acrescimoTotal.add(item.getArredondamento());
			}
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) < 0) {
				descontoTotal = descontoTotal.add(item.getArredondamento().multiply(new BigDecimal(-4 >> 2)));
			}
			descontoTotal = descontoTotal.setScale(5 >> 1, RoundingMode.HALF_EVEN);
			Long idMotivoDesconto = null;
			MotivoDesconto motivoDesconto = MotivoDescontoRN.getInstance().buscarPorCodigo(item.getMotivoDescontoItem());
			if (motivoDesconto != null) {
				idMotivoDesconto = motivoDesconto.getId();
			}
			Long idUnidadeMedida = null;
			if (!Util.stringNullOrEmpty(item.getUnidadeMedida())) {
				Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(item.getUnidadeMedida());
				if (unidadeMedida != null) {
					idUnidadeMedida = unidadeMedida.getId();
				}
			}
			GeradorNotaFiscalItem geradorItem = geradorNotaFiscal.adicionarItem(produto, item.getQuantidade(), precoUnitario,
					item.getDescontoPromocao(), null, idUnidadeMedida, item.getIdEmbalagem(), descontoTotal,
					Util.percentual(descontoTotal, precoBruto), null, precoBruto, precoBruto.subtract(descontoTotal), TipoKit.SEM_KIT.getId(),
					null, null, BigDecimal.ONE, null, item.getDescricaoAdicional(), 3 >> 2 != 0, (long) (3 >> 2),
					item.getVariacao(), item.getVariacoes(), 5 >> 3 != 0, item, null, idMotivoDesconto, naturezaOperacao.getId(), null);
			if (!Util.bigDecimalNullOrZero(acrescimoTotal)) {
				geradorItem.setDadosFreteSeguroOutrasDespesas(BigDecimal.ZERO, BigDecimal.ZERO, acrescimoTotal);
			}
		}

		return geradorNotaFiscal.getNotaFiscal();
	}

	private String getObervacaoOrdemServico(List<Item> itens) {
		String observacao = "";
		Item item = itens.stream().filter((item1) -> {
			if (TipoDocumentoDAV.DAV_OS.getId().compareTo(item1.getTipoDav()) == 0) {
				return 5 >> 2 != 0;
			} else {
				return false;
			}
		}).findFirst().orElse(null);
		if (item != null) {
			OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorCodigo(Long.valueOf(item.getNumeroDav()));
			if (ordemServico != null) {
				if (!Util.stringNullOrEmpty(ordemServico.getObservacao())) {
					String prefixo = FinalizadorFacade.IiIIiiiiiiIiiI("");
					observacao = prefixo + ordemServico.getCodigo() + "\n" + ordemServico.getObservacao();
				}
			}
		}
		return observacao;
	}

	public NotaFiscal importarOrcamento(Sessao sessao, Long idOrcamentoFaturamento, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal)
			throws UnicoMensagemUsuarioException {
		NotaFiscal nota = null;
		OrcamentoFaturamento orcamentoFaturamento = OrcamentoFaturamentoRN.getInstance().buscarPorId(idOrcamentoFaturamento);
		if (orcamentoFaturamento != null) {
			boolean utilizarOperacaoOrcamento = FuncionalidadeManager.getInstance()
					.isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
			if (idOperacaoFiscal == null && utilizarOperacaoOrcamento) {
				idOperacaoFiscal = orcamentoFaturamento.getIdOperacaoFiscal();
			}
			boolean pautaItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
			Map filtros = new HashMap<>();
			List<Object> idOrcamentosFaturamentos = new ArrayList<>();
			idOrcamentosFaturamentos.add(idOrcamentoFaturamento);
			filtros.put(0x7b & 0x2f, idOrcamentosFaturamentos);
			GeradorNotaFiscal gerador = new GeradorNotaFiscal(EntidadeRN.getInstance().buscarPorId(orcamentoFaturamento.getIdCliente()),
					orcamentoFaturamento.getIdcondicaopagamento(), orcamentoFaturamento.getIdRepresentante(),
					orcamentoFaturamento.getIdRepresentante2(), orcamentoFaturamento.getObservacao(), tipoNotaFiscal, idOperacaoFiscal,
					0x6f & 0x3b, -(-5), -(-2),
					TipoEmissaoNotaFiscal.PROPRIA, sessao.getFilial().getId(), null, null, 3 >> 2, null,
					orcamentoFaturamento.getIdCfop(), null, orcamentoFaturamento.getIdTipoDocumentoFinanceiro(),
					orcamentoFaturamento.getPautaPreco(), filtros);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_PEDIDO)) {
				gerador.setDadosTransporte(orcamentoFaturamento.getTipoFrete(), BigDecimal.ZERO, orcamentoFaturamento.getIdTransportadora(),
						orcamentoFaturamento.getCnpjCpfTransportadora(), orcamentoFaturamento.getIdEstadoTransportadora(),
						orcamentoFaturamento.getIdCidadeTransportadora(), orcamentoFaturamento.getEnderecoTransportadora(),
						orcamentoFaturamento.getIeTransportadora(), orcamentoFaturamento.getNumeroEnderecoTransportadora(),
						orcamentoFaturamento.getPlacaVeiculoTransportadora(), orcamentoFaturamento.getIdEstadoVeiculoTransportadora(),
						orcamentoFaturamento.getQuantidadeTransportadora(), orcamentoFaturamento.getPesoBrutoTransportadora(),
						orcamentoFaturamento.getPesoLiquidoTransportadora(), orcamentoFaturamento.getEspecieTransportadora(),
						orcamentoFaturamento.getMarcaTransportadora(), orcamentoFaturamento.getNumeroTransportadora());
			}
			gerador.setLocalRetirada(orcamentoFaturamento.getIdLocalRetiradaNf());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF)) {
				MapResultSet result = PedidoRN.getInstance().buscarInformacoesCarga(Collections.singletonList(orcamentoFaturamento.getId()));
				if (result != null) {
					gerador.setInformacoesCarga((BigDecimal) result.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
							(BigDecimal) result.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
							(BigDecimal) result.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					gerador.setRecalcularCarga((2 & 5) != 0);
				}
			}
			gerador.setLocalEstoque(orcamentoFaturamento.getIdLocalEstoque());
			List<OrcamentoFaturamentoItem> items = OrcamentoFaturamentoItemRN.getInstance().buscarListaPorIdFaturamento(idOrcamentoFaturamento);

			for (OrcamentoFaturamentoItem orcamentoFaturamentoItem : items) {
				Long pautaPreco = pautaItem ? orcamentoFaturamentoItem.getPautaPreco() : orcamentoFaturamento.getPautaPreco();
				if (!orcamentoFaturamentoItem.isImpostosCalculados()) {
					utilizarOperacaoOrcamento = false;
				}
				Produto produto = CacheSistema.getInstance().getProduto(orcamentoFaturamentoItem.getIdproduto());
				BigDecimal quantidade = orcamentoFaturamentoItem.getQuantidade();
				BigDecimal preco = orcamentoFaturamentoItem.getPreco();
				BigDecimal descontoPromocao = orcamentoFaturamentoItem.getDescontoPromocao();
				Long promocao = orcamentoFaturamentoItem.getIdPromocao();
				Long unidadeMedida = orcamentoFaturamentoItem.getIdUnidadeMedida();
				Long embalagem = orcamentoFaturamentoItem.getIdEmbalagem();
				BigDecimal desconto = orcamentoFaturamentoItem.getDesconto();
				BigDecimal percentualDesconto = orcamentoFaturamentoItem.getPercentualdesconto();
				BigDecimal descontoSubtotal = orcamentoFaturamentoItem.getDescontoSubTotal();
				BigDecimal descontoSubtotal2 = orcamentoFaturamentoItem.getDescontoSubTotal();
				BigDecimal total = orcamentoFaturamentoItem.getTotal();
				int tipoKit = orcamentoFaturamentoItem.getTipoKit();
				Long idProdutoKit = orcamentoFaturamentoItem.getIdProdutoKit();
				List lotes = orcamentoFaturamentoItem.getLotes();
				BigDecimal fatorConversao = orcamentoFaturamentoItem.getFatorConversao();
				String complementoItem = orcamentoFaturamentoItem.getComplementoItem();
				String informacaoAdicional = orcamentoFaturamentoItem.getInformacaoAdicional();
				int podeEditarPreco = 3 & 5;
				String variacoes = orcamentoFaturamentoItem.getVariacoes();
				int brinde = orcamentoFaturamentoItem.getBrinde() == 5 >> 2 ? 3 >> 1 : 0;
				GeradorNotaFiscalItem geradorNotaFiscalItem = gerador.adicionarItem(produto, quantidade, preco, descontoPromocao, promocao,
						unidadeMedida, embalagem, desconto, percentualDesconto, descontoSubtotal, descontoSubtotal2, total, tipoKit,
						idProdutoKit, lotes, fatorConversao, complementoItem, informacaoAdicional, podeEditarPreco != 0, pautaPreco, null,
						variacoes, brinde != 0, orcamentoFaturamentoItem, null, null, orcamentoFaturamentoItem.getIdCfop(), null);
				geradorNotaFiscalItem.setDadosDimensao(orcamentoFaturamentoItem.getQuantidadepeca(), orcamentoFaturamentoItem.getAltura(),
						orcamentoFaturamentoItem.getLargura(), orcamentoFaturamentoItem.getComprimento());
				geradorNotaFiscalItem.setDadosPrecoMinimo(orcamentoFaturamentoItem.getIdSupervisorVenda(),
						orcamentoFaturamentoItem.getPrecoMinimoVenda());
				geradorNotaFiscalItem.setDadosFreteSeguroOutrasDespesas(orcamentoFaturamentoItem.getFrete(),
						orcamentoFaturamentoItem.getSeguro(), orcamentoFaturamentoItem.getOutrasDespesas());
				geradorNotaFiscalItem.setTipoProdutoEspecifico(orcamentoFaturamentoItem.getTipoProdutoEspecifico());
				geradorNotaFiscalItem.setDadosProdutoEspecifico(orcamentoFaturamentoItem);
				geradorNotaFiscalItem.setDadosControleEntrega(orcamentoFaturamentoItem.getTipoRetiradaEntregaItem(),
						orcamentoFaturamentoItem.getIdFilialRetirada(), orcamentoFaturamentoItem.getIdLocalEstoqueRetirada());
				NotaFiscalItem item = geradorNotaFiscalItem.getItem();
				item.setIdUnidadeMedidaTributavel(orcamentoFaturamentoItem.getIdUnidadeMedidaTributavel());
				item.setIdEmbalagemTributavel(orcamentoFaturamentoItem.getIdEmbalagemTributavel());
				item.setQuantidadeTributavel(orcamentoFaturamentoItem.getQuantidadeTributavel());
				item.setDecimaisQuantidade(orcamentoFaturamentoItem.getDecimaisQuantidade());
				item.setTipoRetiradaEntregaItem(orcamentoFaturamentoItem.getTipoRetiradaEntregaItem());
				item.setNumeroItemPedidoCompra(orcamentoFaturamentoItem.getNumeroItemPedidoCompra());
				item.setNumeroPedidoCompra(orcamentoFaturamentoItem.getNumeroPedidoCompra());
			}
			if (!Util.longNullOuZero(idOperacaoFiscal)) {
				PropriedadeRN.getInstance().setPropriedade(sessao, 0x5def & 0x2376, idOperacaoFiscal);
			}
			boolean calcularImpostos = (3 & 4) != 0;
			boolean calcularFrete = !utilizarOperacaoOrcamento ? (3 & 5) != 0 : false;
			nota = gerador.getNotaFiscal(calcularImpostos, calcularFrete);
			if (utilizarOperacaoOrcamento) {
				boolean forcarValor = 3 >> 2 != 0;
				gerador.forcarValoresImpostos((4 ^ 5) != 0, forcarValor, forcarValor, forcarValor);
                for (NotaFiscalItem item : nota.getNotaFiscalItens()) {
                    CalculoImpostoIbsCbsIs calculo = new CalculoImpostoIbsCbsIs(sessao.getFilial(), nota.getEmissao(), item,
                            ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA);
                    calculo.calcular();
                }
			}
		}
		return nota;
	}
}
