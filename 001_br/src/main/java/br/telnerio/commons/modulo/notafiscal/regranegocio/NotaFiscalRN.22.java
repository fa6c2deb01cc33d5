package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorRegistroProducao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public void incluirRegistroProducao(Sessao sessao, NotaFiscal notaFiscal, List<NotaFiscalItem> itens, ParametrosNotaFiscalInterface pni, CacheLocal cache) throws UnicoMensagemUsuarioException {
		if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA) && (pni.isConsideravenda() || 
				isCFOPTransferenciaSaida(pni)) && !ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial())) {
			
			GeradorRegistroProducao gerador = null;
			
			Map<String, NotaFiscalItem> itensPorChave = new LinkedHashMap<>();
			Map<String, BigDecimal> saldosProducao = new HashMap<>(itens.size());
			
			// Groups the items by product and stock location, summing quantities in base units
			for (NotaFiscalItem item : itens) {
				String chaveSaldoProducao = getChaveSaldoProducao(item.getIdProduto(), getIdLocalEstoqueBaixa(sessao, notaFiscal, item));
				NotaFiscalItem itemAgrupado = itensPorChave.get(chaveSaldoProducao);
				BigDecimal quantidade = BigDecimal.ZERO;
				if (itemAgrupado == null) {
					itemAgrupado = (NotaFiscalItem) item.clonar();
					itensPorChave.put(chaveSaldoProducao, itemAgrupado);
				} else {
					quantidade = itemAgrupado.getQuantidade();
					itemAgrupado.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(itemAgrupado.getVariacoes(), item.getMapVariacoes()));
				}
				
				quantidade = quantidade.add(item.getQuantidade().multiply(item.getEmbalagem()));
				itemAgrupado.setQuantidade(quantidade);
				itemAgrupado.setEmbalagem(BigDecimal.ONE);
			}
			
			List<NotaFiscalItem> listaItens = new ArrayList<>(itensPorChave.values());
			
			for (NotaFiscalItem item : listaItens) {
				NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
				if (natureza == null) {
					throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
				Produto produto = cache.getProduto(item.getIdProduto());
				if (produto == null) {
					throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + item.getIdProduto() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
				
				if (!natureza.isRegistrarProducaoVenda() || 
						natureza.isNaoBaixarEstoque() || 
						!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt()) || 
						!FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId()) || 
						!Util.listNullOrEmpty(item.getIdLotes())) {
					continue;
				}
				
				if (produto.getTipoQuantidadeProducao() == null) {
					throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto
							+ FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
				
				BigDecimal quantidade = item.getQuantidade();
				Long idLocalBaixa = getIdLocalEstoqueBaixa(sessao, notaFiscal, item);
				BigDecimal saldoEstoque = getSaldoProduto(notaFiscal.getIdFilial(), idLocalBaixa, produto.getId(), saldosProducao);
				
				if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.equals(produto.getTipoGeracaoProducao())) {
					if(saldoEstoque.add(quantidade).compareTo(quantidade) >= 0) {
						continue;
					}
				}
				
				if (TipoGeracaoProducao.MANUALMENTE.equals(produto.getTipoGeracaoProducao())) {
					continue;
				}
				
				// Only the missing stock is produced
				if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.equals(produto.getTipoGeracaoProducao())
						&& saldoEstoque.compareTo(BigDecimal.ZERO) < 0) {
					quantidade = saldoEstoque.abs();
					saldosProducao.put(getChaveSaldoProducao(produto.getId(), idLocalBaixa), BigDecimal.ZERO);
				}

				if (gerador == null) {
					gerador = new GeradorRegistroProducao(sessao, RegistroProducaoRN.getInstance().getCodigoUnico(sessao),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + "" + notaFiscal.getModelo(),
							DataHoraFactory.getDataHora(), null, 
							!Util.longNullOuZero(notaFiscal.getIdLocalEstoque()) ? notaFiscal.getIdLocalEstoque() : sessao.getUsuario().getIdLocalEstoqueTrabalho(),
							RegistroProducaoInsumoRN.getInstance().buscaLocalDeEstoqueMovimentacaoInsumos(sessao), notaFiscal.getId(), null, null, null, null);
				}
				
				BigDecimal quantidadeSolicitada = FichaTecnicaProdutoRN.getInstance().buscaQuantidadeSolicitadaAtravesVenda(produto, quantidade);
				BigDecimal quantidadeProduzir = FichaTecnicaProdutoRN.getInstance().buscaQuantidadeProduzidaParaSolicitacao(produto, quantidadeSolicitada);
				TipoQuantidadeRegistroProducao tipoQuantidade = produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao();
				
				List<RegistroProducaoItemLote> lotesItem = null;
				if (RegistroProducaoRN.getInstance().isProdutoControlaLote(produto)) {
					RegistroProducaoItemLote lote = RegistroProducaoRN.getInstance().sugerirLoteProducao(sessao,
							"" + notaFiscal.getNumeroNotaFiscal(), produto, quantidadeProduzir, null);
					lotesItem = RegistroProducaoRN.getInstance().prepararLotesItemProducao(sessao, produto, Collections.singletonList(lote), quantidadeProduzir, 
							tipoQuantidade, produto.getQuantidadePadrao());
				}
				
				gerador.addItem(item.getIdProduto(), tipoQuantidade, quantidadeSolicitada, quantidadeProduzir, produto.getQuantidadePadrao(), 
						VariacaoCommonRN.getInstance().mapToString(item.getVariacoes()), lotesItem, null, null, item.getId(), null, null);
			}
			
			if (gerador != null) {
				RegistroProducaoRN.getInstance().gravar(2 & 5, gerador.getRegistroProducao(), sessao);
			}
		}
	}
	
	private boolean isCFOPTransferenciaSaida(ParametrosNotaFiscalInterface pni) {
		String codigoCFOP = "";
		if(pni instanceof NaturezaOperacao) {
			// first four characters of the CFOP code
			codigoCFOP = ((NaturezaOperacao)pni).getCodigo().substring(5 >> 3, -(-4));
		}

		return UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(codigoCFOP);
	}

}
