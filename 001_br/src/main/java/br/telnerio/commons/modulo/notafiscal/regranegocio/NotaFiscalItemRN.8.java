package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoVariacaoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemVariacaoDivergencia;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {

	public void verificaPermiteAlterarEntregaRetirada(Long idNotaFiscal)
			throws UnicoMensagemUsuarioException {
		HashMap itens = getDao().verificaItensEntregaRetirada(idNotaFiscal);
		String mensagemErro = "";

		if (itens.size() == 0) {
			mensagemErro = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
		} else if (itens.values().stream().allMatch(
				statusFinalizado -> TipoRetiradaSituacao.RETIRADO.getId().equals(statusFinalizado))) {
			mensagemErro = AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("");
		}

		if (Util.stringNullOrEmpty(mensagemErro)) {
			CargaDocumento documento = CargaDocumentoRN.getInstance().getDao()
					.buscarDocumentoPorNotaFiscal(idNotaFiscal);
			if (documento != null) {
				mensagemErro = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
						+ CargaRN.getInstance().buscarValorPorID(documento.getIdCarga(), "").toString()
						+ AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("");
			}

		}
		if (!Util.stringNullOrEmpty(mensagemErro)) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), mensagemErro);
		}
	}

	private void _lambda$gerarMapParaDevolucaoParcial$6(
			List mapDadosItem,
			NotaFiscalItem notaFiscalItem) {
		
		NotaFiscalItem item = notaFiscalItem;
		NotaFiscalItemRN notaFiscalItemRN = this;
		
		int casasDecimaisItem = UnidademedidaCommonRN
				.getInstance().getCasasDecimais(item.getIdUnidadeMedida());

		Produto produto = ProdutoRN.getInstance()
				.buscarPorId(item.getIdProduto());

		BigDecimal quantidadeOriginal = item.getQuantidade();
		BigDecimal quantidadeConferida = item
				.getQuantidade().setScale(
						Util.getCasasDecimais(item
								.getQuantidade()),
						RoundingMode.HALF_EVEN);
		BigDecimal quantidadeDevolvida = notaFiscalItemRN.getDao()
				.buscarQuantidadeDevolvida(item.getId());

		if (quantidadeDevolvida
				.compareTo(BigDecimal.ZERO) > 0) {

			BigDecimal saldo = quantidadeConferida
					.multiply(item
							.getEmbalagem())
					.subtract(quantidadeDevolvida)
					.divide(item
							.getEmbalagem(),
							10, RoundingMode.HALF_EVEN);

			if (saldo.compareTo(BigDecimal.ZERO) < 0) {
				saldo = BigDecimal.ZERO;
			}
			quantidadeConferida = saldo
					.setScale(
							Util
									.getCasasDecimais(
											saldo),
							RoundingMode.HALF_EVEN);
		}

		mapDadosItem.add(notaFiscalItemRN
				.getMapDadosItem(item, produto, item.getIdUnidadeMedida(), item
						.getUnidade(), item.getIdEmbalagem(), item.getEmbalagem(),
						casasDecimaisItem, quantidadeOriginal, quantidadeOriginal,
						quantidadeConferida, item.getVariacoes(),
						item.getVariacoes(), false));
	}

	private Stream _lambda$gerarMapParaDevolucaoParcial$5(Long idNotaFiscal) {
		return buscarListaByIdNotaFiscal(idNotaFiscal).stream();
	}

	private void _lambda$gerarMapParaDevolucaoParcial$0(
			List mapDadosItem,
			ConferenciaDocumentoItemDivergencia cdid) {
		
		ConferenciaDocumentoItemDivergencia cdidIdem = cdid;
		NotaFiscalItemRN notaFiscalItemRN = this;
		
		Produto produto = ProdutoRN.getInstance().buscarPorId(cdidIdem.getIdProduto());	
		Long idUnidadeMedida =  cdidIdem.getIdUnidadeMedida();
		String unidade =  cdidIdem.getDescricaoUnidadeMedida();
		Long idEmbalagem = cdidIdem.getIdEmbalagem();
		BigDecimal embalagem = cdidIdem.getEmbalagem();
		Map variacoesOriginais = 
				(cdidIdem.getNotaFiscalItem() != null) ? cdidIdem.getNotaFiscalItem().getVariacoes() : null;
		Map variacoes = 
				(cdidIdem.getNotaFiscalItem() != null) ? cdidIdem.getNotaFiscalItem().getVariacoes() : null;
		BigDecimal quantidadeOriginal = cdidIdem.getQuantidadeOriginal();
		BigDecimal quantidadeReferencia = cdidIdem.getQuantidadeOriginal();
		boolean limitarEmbalagem = false;
		
		BigDecimal quantidadeRestante = cdidIdem.getQuantidadeOriginalUnidadePrincipal()
				.subtract(cdidIdem.getQuantidadeConferidaUsuario().multiply(cdidIdem.getEmbalagem()));
		
		// A embalagem so e mantida quando o restante fecha embalagens inteiras
		if(cdidIdem.getNotaFiscalItem() != null) {
			if(cdidIdem.getNotaFiscalItem().getEmbalagem().compareTo(BigDecimal.ONE) > 0) {
				BigDecimal saldoQuebra = quantidadeRestante.remainder(cdidIdem.getNotaFiscalItem().getEmbalagem());
				
				limitarEmbalagem = saldoQuebra.compareTo(BigDecimal.ZERO) == 0;
			}
		}	
		if(!limitarEmbalagem) {
			quantidadeOriginal = cdidIdem.getQuantidadeOriginalUnidadePrincipal();
			quantidadeReferencia = cdidIdem.getQuantidadeOriginalUnidadePrincipal();
			idUnidadeMedida =  produto.getIdUnidadeMedida();
			unidade= produto.getUnidadeMedida();
			idEmbalagem = null;
			embalagem = BigDecimal.ONE;
		}
		
		int casasDecimaisItem = UnidademedidaCommonRN
				.getInstance().getCasasDecimais(idUnidadeMedida);		
		
		BigDecimal quantidadeConferida = quantidadeOriginal.setScale(casasDecimaisItem, RoundingMode.HALF_EVEN);

		boolean possuiDivergencia;
		BigDecimal quantidadeFinal;

		if (cdidIdem.getStatus().in(new AbstractEnum[] { StatusDocumentoConferencia.PRODUTO_NAO_CONFERIDO,
				StatusDocumentoConferencia.DIVERGENCIA_NA_QUANTIDADE,
				StatusDocumentoConferencia.DIVERGENCIA_NAS_VARIACOES })
				&& cdidIdem.getNotaFiscalItem() != null) {

			BigDecimal quantidadeConferidaUsuario = cdidIdem
					.getQuantidadeConferidaUsuario()
					.multiply(cdidIdem.getEmbalagem());

			if (limitarEmbalagem) {
				quantidadeConferidaUsuario = quantidadeConferidaUsuario.divide(
						cdidIdem.getNotaFiscalItem().getEmbalagem(),
						10,
						RoundingMode.HALF_EVEN);
			}

			possuiDivergencia = true;
			quantidadeFinal = quantidadeReferencia
					.subtract(quantidadeConferidaUsuario)
					.setScale(
							casasDecimaisItem,
							RoundingMode.HALF_EVEN);

			if (!Util.listNullOrEmpty(cdidIdem.getVariacoesDivergencia())) {
				quantidadeFinal = cdidIdem
						.getVariacoesDivergencia()
						.stream()
						.filter(variacao -> variacao
								.getStatus().in(new AbstractEnum[] {
										StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE,
										StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA }))
						.filter(variacao -> variacao
								.getQuantidadeOriginal()
								.compareTo(
										variacao
												.getQuantidadeConferidaUsuario()) > 0)
						.map(variacao -> variacao
								.getQuantidadeOriginalUnidadePrincipal()
								.subtract(variacao
										.getQuantidadeConferidaUsuario()
										.multiply(variacao.getEmbalagem())
										.setScale(
												casasDecimaisItem,
												RoundingMode.HALF_EVEN)))
						.reduce(BigDecimal.ZERO, BigDecimal::add);

				variacoes = cdidIdem.getVariacoesDivergencia().stream()
						.filter(variacao -> variacao.getStatus().in(new AbstractEnum[] {
								StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE, 
								StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA }))
						.filter(v -> v.getQuantidadeOriginal().compareTo(v.getQuantidadeConferidaUsuario()) > 0)
						.collect(Collectors.toMap(ConferenciaDocumentoItemVariacaoDivergencia::getVariacao, 
								variacao -> variacao.getQuantidadeOriginalUnidadePrincipal()
								.subtract(variacao.getQuantidadeConferidaUsuario())
								.intValue()));
			}

			//Buscar quantidade devolvida anteriormente
			BigDecimal quantidadeDevolvida = notaFiscalItemRN.getDao()
					.buscarQuantidadeDevolvida(cdidIdem.getNotaFiscalItem().getId());

			if (quantidadeDevolvida
					.compareTo(BigDecimal.ZERO) > 0) {

				BigDecimal saldo = quantidadeConferida
						.multiply(cdidIdem
								.getEmbalagem())
						.subtract(quantidadeDevolvida)
						.divide(cdidIdem
								.getEmbalagem(),
								10, RoundingMode.HALF_EVEN);

				if (saldo.compareTo(BigDecimal.ZERO) < 0) {
					saldo = BigDecimal.ZERO;
				}
				quantidadeConferida = saldo
						.setScale(
								Util
										.getCasasDecimais(
												saldo),
								RoundingMode.HALF_EVEN);
			}
		} else {
			possuiDivergencia = false;
			quantidadeFinal = BigDecimal.ZERO;
		}
		
		BigDecimal quantidadeOriginalItem = quantidadeOriginal.setScale(casasDecimaisItem,
				RoundingMode.HALF_EVEN);
		
		quantidadeFinal = quantidadeFinal.setScale(casasDecimaisItem, RoundingMode.HALF_EVEN);
		
		if(quantidadeFinal.compareTo(BigDecimal.ZERO) < 0) {
			possuiDivergencia = false;
			quantidadeFinal = BigDecimal.ZERO;
		}

		if (cdidIdem.getNotaFiscalItem() != null) {

			mapDadosItem.add(
					notaFiscalItemRN.getMapDadosItem(cdidIdem.getNotaFiscalItem(), produto, idUnidadeMedida, unidade,
							idEmbalagem, embalagem,
						casasDecimaisItem, quantidadeOriginalItem,
						quantidadeFinal, quantidadeConferida,
						variacoesOriginais, variacoes,
						possuiDivergencia));
		}
	}
	
	private void _lambda$buscarItensParaReclassificacao$0(Long idNotaFiscal, NotaFiscalItem notaFiscalItem) {
		NotaFiscalItem idItem = notaFiscalItem;
		BigDecimal saldo = buscarSaldoReclassificacaoItem(idNotaFiscal, idItem);
		idItem.setSaldoReclassificacao(saldo);
	}

}
