/*
 * Builds the cargo manifest report for one carga through a UViewer and returns the viewer's
 * Remessa. getRelatorio writes the header from escreveParametros and then picks a path: a single
 * collection table with totals, or delivery blocks per document, optionally grouped by client, by
 * route or by route classification. Every grouped variant ends in the list-based
 * escreveDocumentoAgrupadoCliente. That method writes, for each block, a title row, client and
 * contact lines, then optional sellers, payment forms, products and observations, and a signature.
 * Payment forms come from getDadosNotaFiscais, which fills DocumentoNotaFiscal holders from a
 * composed USelect and turns their amounts into FormaPagamento entries. Every UViewer section
 * depends on paired calls (inicioRelatorio/fimRelatorio, inicioNivel/fimNivel,
 * inicioLinha/fimLinha, inicioTitulo/fimTitulo, inicioRodape/fimRodape) and on column counts that
 * match the widths of the open level.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.expedicao.AgrupamentoManifestoCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.ModeloManifestoCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.OrdenacaoManifestoCarga;
import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItemPesavelRelatorio;
import br.telnerio.commons.domain.pojo.vendas.CargaItemRelatorio;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.pojo.vendas.ProdutoCarga;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.ClassificacaoRotaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.ProdutoCargaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Geração do manifesto de carga
 */
@SuppressWarnings("Duplicates")
public class ManifestoCargaRelatorio {

	/**
	 * Entry point. It loads the carga by id, opens the report with the model's column widths,
	 * writes the header and dispatches on modelo and agrupamento. Any model other than ENTREGA
	 * takes the collection path, which ignores formaPagamento, vendedor, observacoes,
	 * cadastroCliente and linhasPagina. For ENTREGA with an agrupamento outside the four tested
	 * values, only the header is written before the report is closed. The Remessa is read only
	 * after fimRelatorio, so the content is complete when it is returned.
	 */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, ModeloManifestoCarga modelo, AgrupamentoManifestoCarga agrupamento,
			OrdenacaoManifestoCarga ordenacao, Long idCarga, boolean assinatura, boolean formaPagamento, boolean vendedor, boolean produtos,
			boolean observacoes, boolean pedidos, boolean cadastroCliente, int linhasPagina)
			throws UnicoMensagemUsuarioException {
		Carga carga = CargaRN.getInstance().buscarPorId(idCarga);

		UViewer viewer = new UViewer(saida, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), modelo.getColunasRelatorio());
		// The 6-point Helvetica set here, before inicioRelatorio, is the font that the route
		// groupings and the products table read back with getFonte to derive their bold variants.
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
		viewer.inicioRelatorio();

		// escreveParametros reads ids from the loaded carga, so buscarPorId must return a carga
		// for the id passed in.
		escreveParametros(carga, viewer);
		if (ModeloManifestoCarga.ENTREGA.equals(modelo)) {
			if (AgrupamentoManifestoCarga.SEM_AGRUPAMENTO.equals(agrupamento)) {
				escreveDocumentosEntrega(sessao, viewer, idCarga, assinatura, formaPagamento, vendedor, produtos, observacoes, pedidos, ordenacao,
						cadastroCliente, linhasPagina);
			} else if (AgrupamentoManifestoCarga.CLIENTE.equals(agrupamento)) {
				escreveDocumentoAgrupadoCliente(sessao, viewer, idCarga, assinatura, formaPagamento, vendedor, produtos, observacoes, pedidos,
						ordenacao, cadastroCliente, linhasPagina);
			} else if (AgrupamentoManifestoCarga.ROTA.equals(agrupamento)) {
				escreveDocumentoAgrupadoRota(sessao, viewer, idCarga, assinatura, formaPagamento, vendedor, produtos, observacoes, pedidos,
						ordenacao, cadastroCliente, linhasPagina);
			} else if (AgrupamentoManifestoCarga.CLASSIFICACAO_ROTA.equals(agrupamento)) {
				escreveDocumentoAgrupadoClassificacaoRota(sessao, viewer, idCarga, assinatura, formaPagamento, vendedor, produtos, observacoes,
						pedidos, ordenacao, cadastroCliente, linhasPagina);
			}
		} else {
			// The collection path receives only the flags it uses: assinatura, produtos and
			// pedidos.
			escreveDocumentosColeta(sessao, viewer, idCarga, assinatura, produtos, pedidos, ordenacao);
		}

		// fimRelatorio closes the report opened at the start; every level opened by the writers
		// below is closed inside those writers.
		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * Writes the collection table: one row per carga document, followed by a totals footer, the
	 * carga observations and an optional signature. The weight and volume columns appear only when
	 * produtos is true, so the column widths, titles, row cells and footer cells all change
	 * together on that flag.
	 */
	private void escreveDocumentosColeta(Sessao sessao, UViewer viewer, Long idCarga, boolean assinatura, boolean produtos, boolean pedidos,
			OrdenacaoManifestoCarga ordenacao) {
		// The carga observation is read as a raw column value and cast to String. A null or empty
		// value makes escreveObservacoes write nothing.
		String observacoes = (String) CargaRN.getInstance().buscarValorPorID(idCarga, NfeXML.IiIIiiiiiiIiiI(""));

		int[] cols = ModeloManifestoCarga.COLETA.getColunasRelatorio();
		if (!produtos) {
			// Drops the last two widths so the level matches the six titles written without
			// products. For example, eight widths become the first six.
			cols = Arrays.copyOf(cols, cols.length - 2);
		}
		viewer.inicioNivel(cols);

		viewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(NfeXML.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(NfeXML.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(NfeXML.IiIIiiiiiiIiiI(""), true);
		if (produtos) {
			viewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(NfeXML.IiIIiiiiiiIiiI(""), true);
		}
		// The running totals start at zero and cover every document. Weight and volume totals grow
		// only when produtos is true.
		BigDecimal pesoTotal = BigDecimal.ZERO;
		BigDecimal volumesTotal = BigDecimal.ZERO;
		BigDecimal valorTotal = BigDecimal.ZERO;

		List<CargaDocumento> documentosCarga = buscarDocumentosCarga(idCarga, ordenacao);
		// When pedidos is false, buscarPedidosPorNotaFiscal returns an empty map without querying.
		Map<Long, List<Long>> pedidosPorNotaFiscal = buscarPedidosPorNotaFiscal(documentosCarga, pedidos);
		for (CargaDocumento documento : documentosCarga) {
			BigDecimal peso = BigDecimal.ZERO;
			BigDecimal volumes = BigDecimal.ZERO;

			// Per-document weight and volume: each ProdutoCarga of this document becomes a
			// one-item CargaItemRelatorio, and NotaFiscalRN fills a new CargaItemPesavelRelatorio
			// from it. Its pesoBruto and quantidadeVolume are added to the document totals.
			// Without produtos both stay zero and are never printed.
			if (produtos) {
				List<ProdutoCarga> produtoCargas = new ProdutoCargaRN().buscarProdutos(null, Collections.singletonList(documento.getId()));
				for (ProdutoCarga produtoCarga : produtoCargas) {
					CargaItemRelatorio itemRelatorio = new CargaItemRelatorio();
					itemRelatorio.setIdProduto(produtoCarga.getIdProduto());
					itemRelatorio.setIdEmbalagem(produtoCarga.getIdEmbalagem());
					itemRelatorio.setEmbalagem(produtoCarga.getEmbalagem());
					itemRelatorio.setQuantidade(produtoCarga.getQuantidade());
					CargaItemPesavelRelatorio pesavelRelatorio = new CargaItemPesavelRelatorio();
					NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pesavelRelatorio, Collections.singletonList(itemRelatorio));
					peso = peso.add(pesavelRelatorio.getPesoBruto());
					volumes = volumes.add(pesavelRelatorio.getQuantidadeVolume());
				}
			}

			viewer.inicioLinha();
			// The order codes resolved for this single document are turned into a description. In
			// the first cell, that description is wrapped in the two fixed texts only when it is
			// non-empty.
			String descricaoPedidos = PedidoRN.getInstance().getDescricaoPedidos(getCodigosPedidos(Collections.singletonList(documento), pedidosPorNotaFiscal));
			viewer.escreveColuna(
					documento.getNumeroDocumento() +
							"" +
							documento.getTipoCargaDocumento().getDescricaoResumida() +
							(descricaoPedidos.isEmpty() ? "" : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + descricaoPedidos + NfeXML.IiIIiiiiiiIiiI(""))
			);
			viewer.escreveColuna(documento.getDataDocumento());
			viewer.escreveColuna(documento.getNomeCliente());
			viewer.escreveColuna(documento.getNomeCidadeEntrega());
			viewer.escreveColuna(documento.getUfEntrega());
			viewer.escreveColuna(documento.getValorDocumento(), 2);
			if (produtos) {
				// The number of decimals for volumes comes from the value itself through
				// Util.getCasasDecimais. Weight always uses 3 decimals and value uses 2.
				viewer.escreveColuna(volumes, Util.getCasasDecimais(volumes));
				viewer.escreveColuna(peso, 3);
				pesoTotal = pesoTotal.add(peso);
				volumesTotal = volumesTotal.add(volumes);
			}
			// The document value is summed whether or not products are shown.
			valorTotal = valorTotal.add(documento.getValorDocumento());
			viewer.fimLinha();
		}

		// Footer cells 1–4 are blank, cell 5 holds a label and cell 6 the value total. Cells 7 and
		// 8 exist only with produtos, mirroring the eight- or six-column layout.
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, "");
		viewer.escreveRodape(3, "");
		viewer.escreveRodape(4, "");
		viewer.escreveRodape(5, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(6, valorTotal, 2);
		if (produtos) {
			viewer.escreveRodape(7, volumesTotal, Util.getCasasDecimais(volumesTotal));
			viewer.escreveRodape(8, pesoTotal, 3);
		}
		viewer.fimRodape();

		// Observations and signature are written before fimNivel closes the table level. The
		// signature receives nulls, so no document, client name or CPF/CNPJ is filled in.
		escreveObservacoes(viewer, observacoes);
		if (assinatura) {
			escreveAssinatura(sessao, viewer, null, null, null);
		}
		viewer.fimNivel();
	}

	/**
	 * Writes one delivery block per document, with no grouping. linhasPagina counts blocks, not
	 * printed lines: with 3, a page break comes before the 4th and the 7th document, and 0 turns
	 * breaking off. Each block shows the title, client and contacts, then optional sellers and
	 * payment forms, the products table (weight and volume only with produtos), observations and
	 * an optional signature.
	 */
	private void escreveDocumentosEntrega(Sessao sessao, UViewer viewer, Long idCarga, boolean assinatura, boolean formaPagamento, boolean vendedor,
			boolean produtos, boolean observacoes, boolean pedidos, OrdenacaoManifestoCarga ordenacao, boolean cadastroCliente,
			int linhasPagina) {
		String observacoesCarga = (String) CargaRN.getInstance().buscarValorPorID(idCarga, NfeXML.IiIIiiiiiiIiiI(""));
		// Declared outside the loop. It is reassigned for each document when observacoes is true
		// and stays empty otherwise.
		String observacoesDocumento = "";

		List<CargaDocumento> documentosCarga = buscarDocumentosCarga(idCarga, ordenacao);
		Map<Long, List<Long>> pedidosPorNotaFiscal = buscarPedidosPorNotaFiscal(documentosCarga, pedidos);
		int guia = 0;

		for (CargaDocumento documento : documentosCarga) {
			// The check runs before a block is written, so a page never begins with a break and
			// the first document never triggers one.
			if (guia >= linhasPagina && linhasPagina != 0) {
				viewer.saltaPagina();
				guia = 0;
			}

			List<Long> pedidosGrupo = getCodigosPedidos(Collections.singletonList(documento), pedidosPorNotaFiscal);

			// A one-row title level is opened and closed around each header, so the title takes
			// the ENTREGA layout even though other levels were used for the previous block.
			viewer.inicioNivel(ModeloManifestoCarga.ENTREGA.getColunasRelatorio());
			viewer.inicioLinha();
			// The title is the document type description plus a fixed text when a type exists
			// (otherwise another fixed text), then the document number and the order complement.
			viewer.escreveTitulo((documento.getTipoCargaDocumento() != null ? documento.getTipoCargaDocumento().getDescricao() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : NfeXML.IiIIiiiiiiIiiI("")) +
					documento.getNumeroDocumento() + getComplementoPedidos(pedidosGrupo), false);
			viewer.escreveTitulo("", false);
			viewer.fimLinha();
			viewer.fimNivel();

			List<String> dadosCliente = buscarDadosCliente(documento, cadastroCliente);
			List<String> dadosContatos = buscarContatos(documento);
			// Prints client data on the left and contacts on the right, as many rows as the longer
			// list, padding the shorter one with blanks. For example, 4 client lines and 1 contact
			// give 4 rows, with the contact cell empty in rows 2–4.
			IntStream.range(0, Math.max(dadosCliente.size(), dadosContatos.size())).forEach(idx -> {
				String dadosLinha = "";
				if (dadosCliente.size() > idx) {
					dadosLinha = dadosCliente.get(idx);
				}
				String dadosLinhaContato = "";
				if (dadosContatos.size() > idx) {
					dadosLinhaContato = dadosContatos.get(idx);
				}
				viewer.inicioLinha();
				viewer.escreveColuna(dadosLinha);
				viewer.escreveColuna(dadosLinhaContato);
				viewer.fimLinha();
			});

			// Document observations are computed for this document only, with its own order codes,
			// so the single-order rule in getObservacaoDocumentos applies per document.
			if (observacoes) {
				observacoesDocumento = getObservacaoDocumentos(Collections.singletonList(
						documento
				), pedidosGrupo);
			}
			if (vendedor) {
				escreveVendedores(viewer, Collections.singletonList(documento));
			}
			if (formaPagamento) {
				escreveFormasPagamento(viewer, Collections.singletonList(documento));
			}
			escreveProdutosEntrega(viewer, Collections.singletonList(documento.getId()), produtos);
			// Carga observations and document observations are joined with Util.lineSeparator into
			// one observation section.
			escreveObservacoes(viewer, observacoesCarga + Util.lineSeparator + observacoesDocumento);

			if (assinatura) {
				escreveAssinatura(sessao, viewer, documento.getNumeroDocumento(), documento.getNomeCliente(), documento.getCnpjCpfCliente());
				// Two extra blank lines separate a signed block from the next one. Unsigned blocks
				// get only the single saltaLinha below.
				viewer.saltaLinhas(2);
			}
			// guia counts blocks written since the last page break.
			guia++;
			viewer.saltaLinha();
		}
	}

	/**
	 * Collects the observation text for a set of documents. Documents with a nota fiscal
	 * contribute every non-empty observation of the orders linked to that nota. Each one is
	 * prefixed with its order code between fixed texts unless the group has exactly that one
	 * order. Other documents contribute the observation read by DavRN for idPedido, prefixed with
	 * the document number when idOperacao is set. Entries are joined with Util.lineSeparator, and
	 * the result is empty when none exist.
	 */
	private String getObservacaoDocumentos(List<CargaDocumento> documentos, List<Long> pedidosGrupo) {
		String notasObservacao = "";
		for (CargaDocumento documento : documentos) {
			if (documento.getIdNotaFiscal() != null) {
				List<Pedido> pedidoGrupo = PedidoRN.getInstance().buscarListaPorIdNotaFiscal(documento.getIdNotaFiscal());
				for (Pedido pedido : pedidoGrupo) {
					if (!Util.stringNullOrEmpty(pedido.getObservacao())) {
						// For example, with pedidosGrupo [15], the observation of order 15 has no
						// prefix. With [15, 16], each observation carries its own code.
						boolean pedidoUnico = pedidosGrupo.size() == 1 && pedidosGrupo.contains(pedido.getCodigo());
						String codigoPedido = pedidoUnico ? "" : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + pedido.getCodigo() + NfeXML.IiIIiiiiiiIiiI("");
						String observacaoPedido = codigoPedido + pedido.getObservacao();
						// The first entry is taken as is, so the joined text never starts with a
						// separator.
						notasObservacao = Util.stringNullOrEmpty(notasObservacao) ? observacaoPedido : notasObservacao + Util.lineSeparator + observacaoPedido;
					}
				}
			} else {
				String observacaoDocumento = (String) DavRN.getInstance().buscarValorPorID(documento.getIdPedido(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(observacaoDocumento)) {
					String observacaoDav = (documento.getIdOperacao() == null ? "" : NfeXML.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento() + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + observacaoDocumento;
					notasObservacao = Util.stringNullOrEmpty(notasObservacao) ? observacaoDav : notasObservacao + Util.lineSeparator + observacaoDav;
				}
			}
		}
		return notasObservacao;
	}

	/**
	 * Loads and orders every document of the carga and passes them as one list to the grouping
	 * writer, so the whole carga is split only by client key.
	 */
	private void escreveDocumentoAgrupadoCliente(Sessao sessao, UViewer viewer, Long idCarga, boolean comAssinatura, boolean comFormasPagamento,
			boolean comVendedores, boolean comProdutos, boolean comObservacoes, boolean comPedidos, OrdenacaoManifestoCarga ordenacao, boolean cadastroCliente, int linhasPagina) {
		escreveDocumentoAgrupadoCliente(sessao, viewer, comAssinatura, buscarDocumentosCarga(idCarga, ordenacao), comFormasPagamento,
				comVendedores, idCarga, comProdutos, comObservacoes, comPedidos, cadastroCliente, linhasPagina);
	}

	/**
	 * Groups the delivery blocks by route name, with each group under a bold heading. List.sort is
	 * stable, so documents on the same route keep the order set by ordenacao. The LinkedHashMap
	 * keeps the routes in sorted order. Documents whose route name is null or empty share one
	 * group keyed by a fixed text, placed where those names sort.
	 */
	private void escreveDocumentoAgrupadoRota(Sessao sessao, UViewer viewer, Long idCarga, boolean comAssinatura, boolean comFormasPagamento,
			boolean comVendedores, boolean comProdutos, boolean comObservacoes, boolean comPedidos, OrdenacaoManifestoCarga ordenacao, boolean cadastroCliente,
			int linhasPagina) {
		Font fonteOriginal = viewer.getFonte();
		// The bold variant keeps the base font and size of the current font, so only the weight
		// changes for headings.
		Font fonteGrupo = new Font(fonteOriginal.getBaseFont(), fonteOriginal.getSize(), Font.BOLD);

		List<CargaDocumento> documentosCarga = buscarDocumentosCarga(idCarga, ordenacao);
		documentosCarga.sort((o1, o2) -> Util.compararObjetos(o1.getNomeRotaEntrega(), o2.getNomeRotaEntrega()));
		Map<String, List<CargaDocumento>> documentos = documentosCarga
				.stream()
				.collect(Collectors.groupingBy(e -> (!Util.stringNullOrEmpty(e.getNomeRotaEntrega())) ? e.getNomeRotaEntrega() : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
					LinkedHashMap::new,
					Collectors.toList()
				));

		for (Map.Entry<String, List<CargaDocumento>> grupo : documentos.entrySet()) {
			// The heading is written in bold and the original font is restored right away, so the
			// blocks below print in the normal weight.
			viewer.setFonte(fonteGrupo);
			viewer.escreveTexto(grupo.getKey());
			viewer.setFonte(fonteOriginal);
			viewer.saltaLinha();

			// Each group is handed to the grouping writer as its own list. Its block counter for
			// linhasPagina starts over in each call, so page breaks are counted per route.
			escreveDocumentoAgrupadoCliente(sessao, viewer, comAssinatura, grupo.getValue(), comFormasPagamento, comVendedores, idCarga, comProdutos,
					comObservacoes, comPedidos, cadastroCliente, linhasPagina);

			viewer.saltaLinha();
		}
	}

	/**
	 * Groups delivery blocks by the route classification of each document's client, with groups
	 * ordered by the classification's sequence. classificacoesRota maps client id to the
	 * ClassificacaoRota found, so later documents of an already classified client skip the entity
	 * and classification lookups.
	 */
	private void escreveDocumentoAgrupadoClassificacaoRota(Sessao sessao, UViewer viewer, Long idCarga, boolean comAssinatura, boolean comFormasPagamento,
			boolean comVendedores, boolean comProdutos, boolean comObservacoes, boolean comPedidos, OrdenacaoManifestoCarga ordenacao,
			boolean cadastrocliente, int linhasPagina) {
		Map<Long, ClassificacaoRota> classificacoesRota = new HashMap<>();

		Font fonteOriginal = viewer.getFonte();
		Font fonteGrupo = new Font(fonteOriginal.getBaseFont(), fonteOriginal.getSize(), Font.BOLD);

		List<CargaDocumento> documentosCarga = buscarDocumentosCarga(idCarga, ordenacao);
		// Documents are ordered by route name before grouping, so inside each classification group
		// they appear by route.
		documentosCarga.sort((o1, o2) -> Util.compararObjetos(o1.getNomeRotaEntrega(), o2.getNomeRotaEntrega()));
		Map<String, List<CargaDocumento>> classificacoes = documentosCarga
				.stream()
				.collect(Collectors.groupingBy(e -> {
					ClassificacaoRota classificacaoRota = classificacoesRota.get(e.getIdCliente());
					if (classificacaoRota != null) {
						return classificacaoRota.getDescricao();
					} else {
						// The classification id is read from the client entity as a single column
						// value and then resolved with ClassificacaoRotaRN. A client without a
						// classification gets the group of the fixed fallback text.
						Map<String, Object> dadosEntidade = EntidadeRN.getInstance().buscarValoresPorID(e.getIdCliente(), new String[]{NfeXML.IiIIiiiiiiIiiI("")});
						classificacaoRota = ClassificacaoRotaRN.getInstance().buscarPorId((Long) dadosEntidade.get(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
						classificacoesRota.put(e.getIdCliente(), classificacaoRota);
						if (classificacaoRota != null) {
							return classificacaoRota.getDescricao();
						} else {
							return NfeXML.IiIIiiiiiiIiiI("");
						}
					}
				}, LinkedHashMap::new, Collectors.toList()));

		classificacoes
				.entrySet()
				.stream()
				.sorted(Comparator.comparingInt(t -> {
					// The sort key is the sequence of the classification of the first document's
					// client in each group. Groups without one get 9999 and go after every lower
					// sequence. For example, sequences 2, none and 1 print in the order 1, 2,
					// none. Ties keep their grouping order because the sort is stable.
					if (classificacoesRota.get(t.getValue().get(0).getIdCliente()) != null) {
						return classificacoesRota.get(t.getValue().get(0).getIdCliente()).getSequencia();
					} else {
						return 9999;
					}
				}))
				.forEach(grupo -> {
					viewer.setFonte(fonteGrupo);
					viewer.escreveTexto(grupo.getKey());
					viewer.setFonte(fonteOriginal);
					viewer.saltaLinha();

					// As with routes, each classification group is written as an independent list,
					// so linhasPagina counting restarts per group.
					escreveDocumentoAgrupadoCliente(sessao, viewer, comAssinatura, grupo.getValue(), comFormasPagamento, comVendedores, idCarga,
							comProdutos, comObservacoes, comPedidos, cadastrocliente, linhasPagina);

					viewer.saltaLinha();
				});
	}

	/**
	 * Writes delivery blocks for a list of documents, merging documents that share a client,
	 * delivery address, number, city and document type into one block. The first document of a
	 * group supplies the client, address, contacts and signature name, while the title, sellers,
	 * payment forms, products and observations cover every document in it.
	 */
	private void escreveDocumentoAgrupadoCliente(Sessao sessao, UViewer viewer, boolean comAssinatura, List<CargaDocumento> documentosCarga,
			boolean comFormasPagamento, boolean comVendedores, Long idCarga, boolean comProdutos, boolean comObservacoes, boolean comPedidos,
			boolean cadastroCliente, int linhasPagina) {
		String observacoesCarga = (String) CargaRN.getInstance().buscarValorPorID(idCarga, NfeXML.IiIIiiiiiiIiiI(""));
		// A null carga observation is replaced by an empty string so the later concatenation with
		// document observations does not add the word null.
		if (observacoesCarga == null) {
			observacoesCarga = "";
		}

		String observacoesDocumento = "";

		Map<Long, List<Long>> pedidosPorNotaFiscal = buscarPedidosPorNotaFiscal(documentosCarga, comPedidos);
		// The grouping key concatenates the parts with no separator. For example, client 7, "Rua
		// A", "10", "Centro" and type 3 give "7Rua A10Centro3". The same client at another address
		// is a separate block, and LinkedHashMap keeps the order in which each key first appears.
		Map<String, List<CargaDocumento>> documentosAgrupadosCliente = documentosCarga.stream()
				.collect(Collectors.groupingBy(e -> e.getIdCliente() +
					"" +
					e.getEnderecoEntrega() +
					e.getNumeroEnderecoEntrega() +
					e.getNomeCidadeEntrega() +
					(e.getTipoCargaDocumento() != null ? e.getTipoCargaDocumento().getId() : ""),
					LinkedHashMap::new,
					Collectors.toList()
				));
		int guia = 0;
		for (Map.Entry<String, List<CargaDocumento>> agrupador : documentosAgrupadosCliente.entrySet()) {
			if (guia >= linhasPagina && linhasPagina != 0) {
				viewer.saltaPagina();
				guia = 0;
			}

			List<CargaDocumento> documentos = agrupador.getValue();
			// The group is never empty because groupingBy only creates a key when a document maps
			// to it, so get(0) always exists.
			CargaDocumento documento = documentos.get(0);
			viewer.inicioNivel(ModeloManifestoCarga.ENTREGA.getColunasRelatorio());
			// The document numbers of the group are joined with a fixed separator for the title
			// and the signature line.
			String documentosDescricao = documentos.stream().map(CargaDocumento::getNumeroDocumento).collect(Collectors.joining(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
			List<Long> pedidosGrupo = getCodigosPedidos(documentos, pedidosPorNotaFiscal);

			viewer.inicioLinha();
			// The plural type description is used when the group has more than one document. A
			// missing type gives a fixed text instead of a description.
			viewer.escreveTitulo((documento.getTipoCargaDocumento() != null ? (
					(documentos.size() > 1 ?
							documento.getTipoCargaDocumento().getDescricaoPlural() :
							documento.getTipoCargaDocumento().getDescricao()) + NfeXML.IiIIiiiiiiIiiI("")
			) : ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) + documentosDescricao + getComplementoPedidos(pedidosGrupo)
					, false);
			viewer.escreveTitulo("", false);
			viewer.fimLinha();
			viewer.fimNivel();

			List<String> dadosCliente = buscarDadosCliente(documento, cadastroCliente);
			List<String> dadosContatos = buscarContatos(documento);
			IntStream.range(0, Math.max(dadosCliente.size(), dadosContatos.size())).forEach(idx -> {
				String dadosLinha = "";
				if (dadosCliente.size() > idx) {
					dadosLinha = dadosCliente.get(idx);
				}
				String dadosLinhaContato = "";
				if (dadosContatos.size() > idx) {
					dadosLinhaContato = dadosContatos.get(idx);
				}
				viewer.inicioLinha();
				viewer.escreveColuna(dadosLinha);
				viewer.escreveColuna(dadosLinhaContato);
				viewer.fimLinha();
			});

			if (comObservacoes) {
				// Observations are gathered over every document in the group, using the order
				// codes of the whole group.
				observacoesDocumento = getObservacaoDocumentos(agrupador.getValue(), pedidosGrupo);
			}
			if (comVendedores) {
				escreveVendedores(viewer, agrupador.getValue());
			}
			if (comFormasPagamento) {
				escreveFormasPagamento(viewer, agrupador.getValue());
			}

			// One products table covers all documents of the group, so quantities of the same
			// product from several documents appear together under one footer.
			escreveProdutosEntrega(viewer, documentos.stream().map(CargaDocumento::getId).collect(Collectors.toList()), comProdutos);
			escreveObservacoes(viewer, observacoesCarga + Util.lineSeparator + observacoesDocumento);

			if (comAssinatura) {
				// The joined numbers go to escreveAssinatura, which can rewrite the last separator
				// occurrence in them.
				escreveAssinatura(sessao, viewer, documentosDescricao, documento.getNomeCliente(), documento.getCnpjCpfCliente());
				viewer.saltaLinhas(2);
			}
			guia++;
			viewer.saltaLinha();
		}
	}

	/**
	 * Fetches the order codes for the distinct, non-null, non-zero nota fiscal ids of the
	 * documents in one PedidoRN call. When pedidos is false it returns an immutable empty map and
	 * runs no query.
	 */
	private Map<Long,List<Long>> buscarPedidosPorNotaFiscal(List<CargaDocumento> documentosCarga, boolean pedidos) {
		if (!pedidos) {
			return Collections.emptyMap();
		}
		List<Long> idsNotaFiscal = documentosCarga.stream().map(CargaDocumento::getIdNotaFiscal).filter(idNotaFiscal -> !Util.longNullOuZero(idNotaFiscal)).distinct().collect(Collectors.toList());
		return PedidoRN.getInstance().buscarCodigosPedidosPorIdsNotaFiscal(idsNotaFiscal);
	}

	/**
	 * Passes every document's nota fiscal id, nulls included and in document order, together with
	 * the prefetched map to PedidoRN, which resolves the order codes.
	 */
	private List<Long> getCodigosPedidos(List<CargaDocumento> documentos, Map<Long,List<Long>> pedidosPorNotaFiscal) {
		return PedidoRN.getInstance().getCodigosPedidosNotasFiscais(documentos.stream().map(CargaDocumento::getIdNotaFiscal).collect(Collectors.toList()), pedidosPorNotaFiscal);
	}

	/**
	 * Returns the order description with a fixed leading text, or an empty string when there are
	 * no orders, so callers can append it directly to a title.
	 */
	private String getComplementoPedidos(List<Long> pedidosGrupo) {
		String descricao = PedidoRN.getInstance().getDescricaoPedidos(pedidosGrupo);
		if (descricao.isEmpty()) {
			return "";
		}
		return NfeXML.IiIIiiiiiiIiiI("") + descricao;
	}

	/**
	 * Loads the carga documents and sorts them in place by client name or by id. Any other
	 * ordenacao keeps the order returned by CargaDocumentoCommonRN. The route and classification
	 * writers sort the returned list again by route name.
	 */
	private List<CargaDocumento> buscarDocumentosCarga(Long idCarga, OrdenacaoManifestoCarga ordenacao) {
		List<CargaDocumento> documentosCarga = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCarga(idCarga);
		if (ordenacao.equals(OrdenacaoManifestoCarga.CLIENTE)) {
			documentosCarga.sort((o1, o2) -> Util.compararObjetos(o1.getNomeCliente(), o2.getNomeCliente()));
		} else if (ordenacao.equals(OrdenacaoManifestoCarga.INCLUSAO)) {
			documentosCarga.sort((o1, o2) -> Util.compararObjetos(o1.getId(), o2.getId()));
		}
		return documentosCarga;
	}

	/**
	 * Writes the products table for the given document ids: 5 columns (code, reference, name,
	 * unit, quantity), or 7 with volume and weight when produtos is true. Titles use bold, and
	 * rows are sorted by group, name and unit. The footer totals quantity, and also volume and
	 * weight with produtos.
	 */
	private void escreveProdutosEntrega(UViewer viewer, List<Long> idsDocumento, boolean produtos) {
		Font fonteOriginal = viewer.getFonte();
		if (produtos) {
			// The widths array must match the titles and cells written below: seven when produtos
			// is true, five otherwise.
			viewer.inicioNivel(new int[]{20, 20, 45, 8, 10, 10, 10});
		} else {
			viewer.inicioNivel(new int[]{20, 20, 45, 8, 10});
		}
		viewer.setFonte(new Font(fonteOriginal.getBaseFont(), fonteOriginal.getSize(), Font.BOLD));
		// The products are fetched before the title so the query covers all ids at once, whichever
		// flag is set.
		List<ProdutoCarga> produtosCarga = new ProdutoCargaRN().buscarProdutos(null, idsDocumento);

		viewer.inicioTitulo();
		viewer.escreveTituloSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTituloSemFundo(NfeXML.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTituloSemFundo("", false);
		viewer.escreveTituloSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTituloSemFundo(NfeXML.IiIIiiiiiiIiiI(""), true);
		if (produtos) {
			viewer.escreveTituloSemFundo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTituloSemFundo(NfeXML.IiIIiiiiiiIiiI(""), true);
		}
		viewer.fimTitulo();

		// A new normal-weight font is built from the original font instead of restoring the
		// original object, so the rows and footer print in normal weight.
		viewer.setFonte(new Font(fonteOriginal.getBaseFont(), fonteOriginal.getSize(), Font.NORMAL));
		// Rows are ordered by product group, then name, then unit of measure.
		produtosCarga.sort((o1, o2) -> Util.compararObjetos(o1.getGrupoProduto(), o2.getGrupoProduto(), o1.getNomeProduto(), o2.getNomeProduto(), o1.getUnidadeMedida(), o2.getUnidadeMedida()));

		BigDecimal pesoTotal = BigDecimal.ZERO;
		BigDecimal volumesTotal = BigDecimal.ZERO;
		BigDecimal quantidadeTotal = BigDecimal.ZERO;

		for (ProdutoCarga produtoCarga : produtosCarga) {
			CargaItemRelatorio itemRelatorio = new CargaItemRelatorio();
			itemRelatorio.setIdProduto(produtoCarga.getIdProduto());
			itemRelatorio.setIdEmbalagem(produtoCarga.getIdEmbalagem());
			itemRelatorio.setEmbalagem(produtoCarga.getEmbalagem());
			itemRelatorio.setQuantidade(produtoCarga.getQuantidade());
			// Weight and volume per line come from NotaFiscalRN filling a
			// CargaItemPesavelRelatorio from a one-item list, the same way as in the collection
			// table.
			CargaItemPesavelRelatorio pesavelRelatorio = new CargaItemPesavelRelatorio();
			NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pesavelRelatorio, Collections.singletonList(itemRelatorio));

			viewer.inicioLinha();
			viewer.escreveColuna(produtoCarga.getCodigo());
			viewer.escreveColuna(produtoCarga.getReferencia());
			viewer.escreveColuna(produtoCarga.getNomeProduto());
			viewer.escreveColuna(produtoCarga.getUnidadeMedida());
			viewer.escreveColuna(produtoCarga.getQuantidade());
			if (produtos) {
				viewer.escreveColuna(pesavelRelatorio.getQuantidadeVolume(), Util.getCasasDecimais(pesavelRelatorio.getQuantidadeVolume()));
				viewer.escreveColuna(pesavelRelatorio.getPesoBruto(), 3);
			}
			viewer.fimLinha();
			// The totals accumulate on every row. Weight and volume totals are printed only when
			// produtos is true.
			pesoTotal = pesoTotal.add(pesavelRelatorio.getPesoBruto());
			volumesTotal = volumesTotal.add(pesavelRelatorio.getQuantidadeVolume());
			quantidadeTotal = quantidadeTotal.add(produtoCarga.getQuantidade());
		}

		// Footer cells 1–3 are blank, cell 4 holds a label and cell 5 the quantity total. Cells 6
		// and 7 follow only with produtos.
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, "");
		viewer.escreveRodape(3, "");
		viewer.escreveRodape(4, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(5, quantidadeTotal, Util.getCasasDecimais(quantidadeTotal));
		if (produtos) {
			viewer.escreveRodape(6, volumesTotal, Util.getCasasDecimais(volumesTotal));
			viewer.escreveRodape(7, pesoTotal, 3);
		}
		viewer.fimRodape();

		viewer.fimNivel();
	}

	/**
	 * Contact lines: cell phone first, then phone, each added only when non-null and non-empty, so
	 * the list has 0 to 2 entries.
	 */
	private List<String> buscarContatos(CargaDocumento documento) {
		List<String> contatos = new ArrayList<>();
		adicionarDadosCliente(contatos, documento.getCelularEntrega());
		adicionarDadosCliente(contatos, documento.getTelefoneEntrega());
		return contatos;
	}

	/**
	 * Builds up to four client lines: name, street with number, CEP with city and UF, and
	 * neighbourhood with complement. Empty lines are skipped. City and state are looked up by
	 * their delivery ids and appended only when found. When cadastroCliente is true, the
	 * registered entity name is used first, then the document's client name, then a fixed text.
	 * The entity must exist, since its name is read directly.
	 */
	private List<String> buscarDadosCliente(CargaDocumento documento, boolean cadastroCliente) {
		Cidade cidade = CidadeRN.getInstance().buscarPorId(documento.getIdCidadeEntrega());
		Estado estado = EstadoRN.getInstance().buscarPorId(documento.getIdEstadoEntrega());

		List<String> dadosCliente = new ArrayList<>();
		if (cadastroCliente) {
			Entidade cliente = EntidadeRN.getInstance().buscarPorId(documento.getIdCliente());
			adicionarDadosCliente(dadosCliente, Util.stringNullOrEmpty(cliente.getNome()) ? (Util.stringNullOrEmpty(documento.getNomeCliente()) ? NfeXML.IiIIiiiiiiIiiI("") : documento.getNomeCliente()) : cliente.getNome());
		} else {
			adicionarDadosCliente(dadosCliente, Util.stringNullOrEmpty(documento.getNomeCliente()) ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : documento.getNomeCliente());
		}
		// The number is appended with a fixed separator text only when present, so a missing
		// number leaves just the street.
		adicionarDadosCliente(dadosCliente, documento.getEnderecoEntrega() + (!Util.stringNullOrEmpty(documento.getNumeroEnderecoEntrega()) ? NfeXML.IiIIiiiiiiIiiI("") + documento.getNumeroEnderecoEntrega() : ""));
		adicionarDadosCliente(dadosCliente, documento.getCepEntrega() +
				(cidade != null ? " " + cidade.getNome() : "") +
				(estado != null ? " " + estado.getCodigo() : "")
		);
		// The complement is appended with a fixed separator only when it is non-empty.
		adicionarDadosCliente(dadosCliente, documento.getBairroEntrega() + (!Util.stringNullOrEmpty(documento.getComplementoEntrega()) ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + documento.getComplementoEntrega() : ""));

		return dadosCliente;
	}

	/**
	 * Adds the text only when it is non-null and non-empty, which keeps blank rows out of the
	 * client and contact columns.
	 */
	private void adicionarDadosCliente(List<String> dadosCliente, String dados) {
		if (!Util.stringNullOrEmpty(dados)) {
			dadosCliente.add(dados);
		}
	}

	/**
	 * Writes the report header: carga code, formatted date and time, transport means and driver,
	 * each as its own text line, followed by two blank lines. For PROPRIO transport the vehicle
	 * plate follows the description. For other types the carrier's razão social follows instead,
	 * and it is filled only for TERCEIRO when the carrier entity is found.
	 */
	private void escreveParametros(Carga carga, UViewer viewer) {
		MeioTransporte meioTransporte = MeioTransporteRN.getInstance().buscarPorId(carga.getIdMeioTransporte());
		Entidade motorista = EntidadeRN.getInstance().buscarPorId(carga.getIdMotorista());

		viewer.escreveTexto(NfeXML.IiIIiiiiiiIiiI("") + carga.getCodigo());
		viewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(carga.getData(), ""));
		if (meioTransporte != null) {
			String transportadora = "";
			// For any transport type that is neither TERCEIRO nor PROPRIO, the carrier text
			// remains empty after its fixed label.
			if (meioTransporte.getTipoTransporte().equals(TipoTransporte.TERCEIRO)) {
				Entidade entidadeTransportadora = EntidadeRN.getInstance().buscarPorId(meioTransporte.getIdTransportadora());
				if (entidadeTransportadora != null) {
					transportadora = entidadeTransportadora.getRazaoSocial();
				}
			}
			viewer.escreveTexto(
					NfeXML.IiIIiiiiiiIiiI("") + meioTransporte.getDescricao() +
							(meioTransporte.getTipoTransporte().equals(TipoTransporte.PROPRIO) ?
									ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + meioTransporte.getPlacaVeiculo() :
									NfeXML.IiIIiiiiiiIiiI("") + transportadora)
			);
		}
		// The driver line is written only when the entity exists.
		if (motorista != null) {
			viewer.escreveTexto(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + motorista.getNome());
		}
		viewer.saltaLinhas(2);
	}

	/**
	 * Writes the receipt section: a full-width line with the branch's uppercased razão social and
	 * the document name, then a two-column area with three blank lines, a label row and a row with
	 * the signer's name. When the document name contains the marker text, the two characters at
	 * the last occurrence of the searched text are replaced by another fixed text. The replaced
	 * length is fixed at 2.
	 */
	private void escreveAssinatura(Sessao sessao, UViewer viewer, String nomeDocumento, String nomeCliente, String cnpjCpfCliente) {
		if (!Util.stringNullOrEmpty(nomeDocumento) && nomeDocumento.contains(NfeXML.IiIIiiiiiiIiiI(""))) {
			int posicao = nomeDocumento.lastIndexOf(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
			nomeDocumento = nomeDocumento.substring(0, posicao) + NfeXML.IiIIiiiiiiIiiI("") + nomeDocumento.substring(posicao + 2);
		}
		viewer.saltaLinhas(1);
		viewer.inicioNivel(new int[]{100});
		viewer.inicioLinha();
		// When nomeDocumento is empty or null, a fixed text replaces the document part of the
		// line.
		viewer.escreveColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + sessao.getFilial().getRazaoSocialCompleta().toUpperCase() + NfeXML.IiIIiiiiiiIiiI("") +
				(!Util.stringNullOrEmpty(nomeDocumento) ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + nomeDocumento : NfeXML.IiIIiiiiiiIiiI("")) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		viewer.fimLinha();
		viewer.fimNivel();

		// A new two-column level holds the signature lines, separate from the full-width statement
		// level above.
		viewer.inicioNivel(new int[]{65, 75});
		viewer.inicioLinha();
		viewer.saltaLinhas(3);
		viewer.escreveColuna(NfeXML.IiIIiiiiiiIiiI(""));
		viewer.escreveColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		viewer.fimLinha();
		viewer.inicioLinha();
		viewer.escreveColuna(NfeXML.IiIIiiiiiiIiiI(""));
		viewer.escreveColuna(ajustarNomeAssinatura(nomeCliente, cnpjCpfCliente));
		viewer.fimLinha();
		viewer.fimNivel();
	}

	/**
	 * Builds the signer text: the client name plus a separator and CPF/CNPJ when present, or a
	 * fixed text when the name is empty. Text over 60 characters is shortened to the first 40 name
	 * characters plus the document, or to the first 60 name characters without a document. It is
	 * then left-padded with spaces to 84 characters. For example, a 55-character result gets 29
	 * leading spaces, which pushes the name toward the right column.
	 */
	private String ajustarNomeAssinatura(String nomeCliente, String cnpjCpfCliente) {
		String nomeAssinatura = (!Util.stringNullOrEmpty(nomeCliente) ? nomeCliente + (!Util.stringNullOrEmpty(cnpjCpfCliente) ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + cnpjCpfCliente : "") : NfeXML.IiIIiiiiiiIiiI(""));
		if (nomeAssinatura.length() > 60) {
			if (!Util.stringNullOrEmpty(cnpjCpfCliente)) {
				nomeAssinatura = nomeCliente.substring(0, 40) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + cnpjCpfCliente;
			} else {
				nomeAssinatura = nomeCliente.substring(0, 60);
			}
		}
		nomeAssinatura = Util.replicate(' ', 84 - nomeAssinatura.length()) + nomeAssinatura;
		return nomeAssinatura;
	}

	/**
	 * Writes the payment forms of the given documents as one consolidated list. It returns early
	 * when the list is empty or no document has a nota fiscal. Otherwise it loads each nota's
	 * payment entries, sums each nota's entries by name, and merges those sums across notas. For
	 * example, two notas with an entry of the same name worth 100 and 30 produce one row of 130.
	 * The rows come from a HashMap, so their order is not fixed.
	 */
	private void escreveFormasPagamento(UViewer viewer, List<CargaDocumento> documentos) {
		Map<Long, DocumentoNotaFiscal> dados = new HashMap<>();

		List<Long> idsNotaFiscal = documentos.stream().map(CargaDocumento::getIdNotaFiscal).collect(Collectors.toList());
		if (Util.listNullOrEmpty(idsNotaFiscal) || idsNotaFiscal.stream().allMatch(Objects::isNull)) {
			return;
		}

		// Fills the dados map keyed by nota fiscal id. Each holder's formasPagto list is set while
		// reading the query rows.
		getDadosNotaFiscais(dados, idsNotaFiscal);

		// Consolidar documentos de formas de pagamento
		Map<String, BigDecimal> consolidadoFormas = new HashMap<>();
		if (!dados.isEmpty()) {
			for (DocumentoNotaFiscal documento : dados.values()) {
				for (Map.Entry<String, BigDecimal> formaPagto : documento.getFormasPagto().stream().collect(
						Collectors.groupingBy(FormaPagamento::getFormaPagamento, Collectors.reducing(BigDecimal.ZERO, FormaPagamento::getValor, BigDecimal::add)))
						.entrySet()) {
					// merge with BigDecimal::add sums a name that was already present and inserts
					// it otherwise.
					consolidadoFormas.merge(formaPagto.getKey(), formaPagto.getValue(), BigDecimal::add);
				}
			}

			viewer.saltaLinha();
			// The three widths give a narrow name column, a value column and a wide blank filler
			// cell.
			viewer.inicioNivel(new int[]{5, 5, 50});

			consolidadoFormas.forEach((f, v) -> {
				viewer.inicioLinha();
				viewer.escreveColuna(f + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				viewer.escreveColuna(v);
				viewer.escreveColuna("");
				viewer.fimLinha();
			});

			viewer.fimNivel();
			viewer.saltaLinha();
		}
	}

	/**
	 * Writes a single line naming the sellers of the documents. The seller id comes from the nota
	 * fiscal when there is one, otherwise from the order, otherwise from the items of the
	 * operation. A HashSet removes duplicate names, so its iteration order sets the printed order.
	 * The line starts with one of two fixed texts depending on whether more than one name was
	 * found, and nothing is written when no name was collected.
	 */
	private void escreveVendedores(UViewer viewer, List<CargaDocumento> cargaDocumentos) {
		StringBuilder vendedores = new StringBuilder();
		Set<String> vendedoresDocumento = new HashSet<>();
		for (CargaDocumento documento : cargaDocumentos) {
			if (documento.getIdNotaFiscal() != null) {
				Long idVendedor = (Long) NotaFiscalRN.getInstance().buscarValorPorID(documento.getIdNotaFiscal(), NfeXML.IiIIiiiiiiIiiI(""));
				adicionaVendedor(vendedoresDocumento, idVendedor);
			} else if (documento.getIdPedido() != null) {
				Long idVendedor = (Long) PedidoRN.getInstance().buscarValorPorID(documento.getIdPedido(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				adicionaVendedor(vendedoresDocumento, idVendedor);
			} else {
				if (documento.getIdOperacao() != null) {
					List<Long> idsVendedor = ItemRN.getInstance().buscaIdVendedoresPorOperacao(documento.getIdOperacao());
					if (Util.listNullOrEmpty(idsVendedor)) {
						// An operation with no sellers adds a fixed text to the set instead of a
						// name.
						vendedoresDocumento.add(NfeXML.IiIIiiiiiiIiiI(""));
					}
					for (Long idVendedor : idsVendedor) {
						adicionaVendedor(vendedoresDocumento, idVendedor);
					}
				}
			}
		}

		// The fixed separator is appended only before the second and later names, so the joined
		// text has no leading separator.
		vendedoresDocumento.forEach((u) -> {
			if (vendedores.length() != 0) {
				vendedores.append(NfeXML.IiIIiiiiiiIiiI(""));
			}

			vendedores.append(u);
		});

		if (vendedores.length() != 0) {
			vendedores.insert(0, vendedoresDocumento.size() > 1 ? ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") : NfeXML.IiIIiiiiiiIiiI(""));
			viewer.escreveTextoSemFundo(vendedores.toString());
		}
	}

	/**
	 * Writes the observation text in a full-width level under a one-cell title. It does nothing
	 * for null or empty text, so no empty section is printed.
	 */
	private void escreveObservacoes(UViewer viewer, String observacoes) {
		if (Util.stringNullOrEmpty(observacoes)) {
			return;
		}

		viewer.saltaLinhas(1);
		viewer.inicioNivel(new int[]{100});
		viewer.inicioTitulo();
		viewer.escreveTitulo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
		viewer.fimTitulo();
		viewer.inicioLinha();
		viewer.escreveColuna(observacoes);
		viewer.fimLinha();
		viewer.fimNivel();
	}

	/**
	 * Adds a seller's name to the set. A null or zero id, or a name that comes back null or empty,
	 * adds a fixed placeholder text instead. Because the target is a Set, the placeholder appears
	 * once however many documents lack a seller.
	 */
	private void adicionaVendedor(Set<String> vendedoresDocumento, Long idVendedor) {
		String descricaoVendedor = "";
		boolean vendedorNaoEncontrado;
		if (!Util.longNullOuZero(idVendedor)) {
			descricaoVendedor = (String) EntidadeRN.getInstance().buscarValorPorID(idVendedor, NfeXML.IiIIiiiiiiIiiI(""));
			vendedorNaoEncontrado = Util.stringNullOrEmpty(descricaoVendedor);
		} else {
			vendedorNaoEncontrado = true;
		}

		if (vendedorNaoEncontrado) {
			vendedoresDocumento.add(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		} else {
			vendedoresDocumento.add(descricaoVendedor);
		}
	}

	/**
	 * Loads the payment data of the given notas fiscais into dados. A holder is first created for
	 * each id with the nota's number. The query then selects many columns plus six subselects
	 * (union to union5). Each subselect sums a column, is tied to the outer row by a Condicao with
	 * Operador.IGUAL_REFERENCIA_EXTERNA, and filters on flags equal to 0, 1 or null. The query is
	 * limited to the given ids with CONTIDO_EM.
	 */
	private void getDadosNotaFiscais(Map<Long, DocumentoNotaFiscal> dados, List<Long> idsNotaFiscal) {
		idsNotaFiscal.forEach(idNotaFiscal -> {
			// buscarPorId must return a nota for each id, since its number is read directly.
			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
			DocumentoNotaFiscal nota = new DocumentoNotaFiscal();
			nota.setIdNotaFiscal(idNotaFiscal);
			nota.setDocumento(notaFiscal.getNumeroNotaFiscal());
			dados.put(idNotaFiscal, nota);
		});

		USelect union = new USelect(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		union.add(new ColunaSQL(Funcao.SUM, NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new Object[0]));
		union.add(new Referencia("", NfeXML.IiIIiiiiiiIiiI("")));
		union.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		USelect uSelect = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new String[]{NfeXML.IiIIiiiiiiIiiI("")}));
		uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), new String[]{ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")}));
		uSelect.add(new ColunaSQL(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new String[]{NfeXML.IiIIiiiiiiIiiI("")}));
		// A ColunaSQL wrapping a USelect adds the subselect as one more column of the outer query,
		// so each union contributes a single summed value per row.
		uSelect.add(new ColunaSQL(union));

		USelect union1 = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
		union1.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union1.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		union1.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union1.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union1.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union1.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		union1.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		uSelect.add(new ColunaSQL(union1));

		USelect union2 = new USelect(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		union2.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union2.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		union2.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union2.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union2.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union2.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		union2.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		uSelect.add(new ColunaSQL(union2));

		USelect union3 = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
		union3.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union3.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		union3.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union3.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union3.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union3.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		union3.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		uSelect.add(new ColunaSQL(union3));

		USelect union4 = new USelect(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		union4.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union4.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		union4.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union4.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
		union4.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union4.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		union4.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		uSelect.add(new ColunaSQL(union4));

		USelect union5 = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
		union5.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union5.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		union5.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union5.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")));
		union5.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		union5.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		union5.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new ColunaSQL(union5));
		uSelect.add(new Referencia(""));
		// The ids are passed as an array to CONTIDO_EM, so the query covers exactly the notas in
		// idsNotaFiscal.
		Condicao condicao = new Condicao("", Operador.CONTIDO_EM, idsNotaFiscal.toArray(new Long[0]));
		uSelect.add(condicao);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			// Rows are matched to holders by nota id, and a row whose id has no holder is skipped.
			DocumentoNotaFiscal nota = dados.get(sql.getLong(""));
			if (nota != null) {
				nota.setIdTipoDocumento(sql.getLong(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setCondicaoPagamento(sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setFormaPagamento(sql.getString(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setCfop(sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				BigDecimal valorAvista = sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI(""));
				BigDecimal valorAprazo = sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
				BigDecimal valorVendaLiquido = sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI(""));
				// The cash and term amounts are rescaled so that together they equal the net sale
				// value, then added to the holder.
				DocumentoNotaFiscal avistaAprazo = calularAvistaAprazo(valorAvista, valorAprazo, valorVendaLiquido);
				nota.somaAvista(avistaAprazo.getAvista());
				nota.somaAprazo(avistaAprazo.getAprazo());
				// Three discount columns are added into the single desconto total.
				nota.somaDesconto(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.somaDesconto(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.somaDesconto(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				// setValorNota adds to the current value, so several rows for the same nota
				// accumulate the nota value as the soma methods do. The setX calls that follow
				// replace their fields, so the last row wins for those.
				nota.setValorNota(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.somaValorDevolucao(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setDinheiro(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setCheque(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setOutros(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setDuplicata(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.somaValorVendaLiquido(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setPix(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setCarteiraDigital(sql.getBigDecimal(""));
				nota.setDeposito(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setCartaoCredAvista(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setCartaoCredAprazo(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				nota.setCartaoDebAvista(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
				nota.setCartaoDebAprazo(sql.getBigDecimal(NfeXML.IiIIiiiiiiIiiI("")));
				// An entry is created only for each amount that is non-null and non-zero, in a
				// fixed order: cash, check, return, others, then the digital, deposit and card
				// amounts, then duplicata. The duplicata entry is named after the nota's own
				// formaPagamento, while the other entries use fixed texts.
				List<FormaPagamento> formas = new ArrayList<>();
				if (!Util.bigDecimalNullOrZero(nota.getDinheiro())) {
					formas.add(new FormaPagamento("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), nota.getDinheiro()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCheque())) {
					formas.add(new FormaPagamento(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), nota.getCheque()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getValorDevolucao())) {
					formas.add(new FormaPagamento(NfeXML.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), nota.getValorDevolucao()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getOutros())) {
					formas.add(new FormaPagamento("", NfeXML.IiIIiiiiiiIiiI(""), nota.getOutros()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getPix())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getPix()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCarteiraDigital())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getCarteiraDigital()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getDeposito())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getDeposito()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCartaoCredAvista())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getCartaoCredAvista()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCartaoDebAvista())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getCartaoDebAvista()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCartaoCredAprazo())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getCartaoCredAprazo()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getCartaoDebAprazo())) {
					formas.add(new FormaPagamento(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), nota.getCartaoDebAprazo()));
				}
				if (!Util.bigDecimalNullOrZero(nota.getDuplicata())) {
					formas.add(new FormaPagamento(nota.getFormaPagamento(), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), nota.getDuplicata()));
				}
				// The list replaces any list set by an earlier row for the same nota.
				nota.setFormasPagto(formas);
			}
		}
		sql.close();
	}

	/**
	 * Splits the net sale value between cash and term in the same ratio as the given cash and term
	 * amounts. When those two already sum exactly to the net value (compareTo ignores scale, so
	 * 10.0 equals 10.00), they are kept as they are. Otherwise the multiplier is cash/total to 10
	 * places with HALF_EVEN, cash becomes net × multiplier rounded to 2 places, and term is the
	 * remainder, so the two always add up to the net value. All three inputs must be non-null.
	 */
	private DocumentoNotaFiscal calularAvistaAprazo(BigDecimal valorAvista, BigDecimal valorAprazo, BigDecimal valorVendaLiquido) {
		BigDecimal valorTotal = (valorAvista).add(valorAprazo);
		DocumentoNotaFiscal nota = new DocumentoNotaFiscal();
		if ((valorTotal).compareTo(valorVendaLiquido) == 0) {
			nota.somaAvista(valorAvista);
			nota.somaAprazo(valorAprazo);
		} else {
			// A zero total would make the division throw, so the divisor becomes 1. When both
			// amounts are zero, the multiplier is 0 and the whole net value goes to term: for net
			// 50, cash 0.00 and term 50.
			if ((valorTotal).compareTo(BigDecimal.ZERO) == 0) {
				valorTotal = BigDecimal.ONE;
			}
			// Example: cash 60, term 40 and net 90 give a multiplier of 0.6000000000, so cash is
			// 54.00 and term 36.00.
			BigDecimal multiplicador = (valorAvista).divide(valorTotal, 10, RoundingMode.HALF_EVEN);
			BigDecimal avista = (valorVendaLiquido).multiply(multiplicador).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal aprazo = (valorVendaLiquido).subtract(avista);
			nota.somaAvista(avista);
			nota.somaAprazo(aprazo);
		}
		return nota;
	}

	// Decodifica textos cifrados usando como chave o nome do método e da classe que o chamou
	public static String IiIIiiiiiiIiiI(Object o) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// insert(0, …) puts the method name in front of the class name.
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;
		String texto = (String) o;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		int posicaoChave = ultimaPosicaoChave;
		int posicao = tamanho - 1;
		// The text is read from its last character backwards. Each key character serves two text
		// characters: the later one is XORed with the key character and 13, the earlier one with
		// the key character and 60. The key index then steps back one, wrapping to its end. For
		// example, with a text of 5 characters and a key of 3, positions 4 and 3 use key[2],
		// positions 2 and 1 use key[1], and position 0 uses key[0].
		while (posicao >= 0) {
			decodificado[posicao] = (char) (13 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
			posicao--;
			// For an odd length, the loop stops after the last single character so it never reads
			// below index 0.
			if (posicao < 0) {
				break;
			}
			decodificado[posicao] = (char) (60 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
			posicao--;
			posicaoChave--;
			if (posicaoChave < 0) {
				posicaoChave = ultimaPosicaoChave;
			}
		}
		return new String(decodificado);
	}

	/**
	 * Per-nota holder filled by getDadosNotaFiscais and read by escreveFormasPagamento. The
	 * monetary fields start at BigDecimal.ZERO so the soma methods can add without null checks.
	 * The setX money setters replace their field and may store a null read from the query, which
	 * the caller tests with Util.bigDecimalNullOrZero.
	 */
	private static class DocumentoNotaFiscal {
		private Long idNotaFiscal;
		private Long idTipoDocumento;
		private String documento;
		private LocalDate dataEmissao;
		private String codigoFilial;
		private String codigoCliente;
		private String nomeCliente;
		private String cfop;
		private String formaPagamento;
		private String condicaoPagamento;
		private List<FormaPagamento> formasPagto;
		private BigDecimal avista = BigDecimal.ZERO;
		private BigDecimal aprazo = BigDecimal.ZERO;
		private BigDecimal cheque = BigDecimal.ZERO;
		private BigDecimal deposito = BigDecimal.ZERO;
		private BigDecimal pix = BigDecimal.ZERO;
		private BigDecimal carteiraDigital = BigDecimal.ZERO;
		private BigDecimal dinheiro = BigDecimal.ZERO;
		private BigDecimal outros = BigDecimal.ZERO;
		private BigDecimal duplicata = BigDecimal.ZERO;
		private BigDecimal cartaoCredAvista = BigDecimal.ZERO;
		private BigDecimal cartaoCredAprazo = BigDecimal.ZERO;
		private BigDecimal cartaoDebAvista = BigDecimal.ZERO;
		private BigDecimal cartaoDebAprazo = BigDecimal.ZERO;
		private BigDecimal valorNota = BigDecimal.ZERO;
		private BigDecimal valorDevolucao = BigDecimal.ZERO;
		private BigDecimal valorLiquido = BigDecimal.ZERO;
		private BigDecimal valorVendaItem = BigDecimal.ZERO;
		private BigDecimal valorVendaLiquido = BigDecimal.ZERO;
		private BigDecimal desconto = BigDecimal.ZERO;

		public Long getIdNotaFiscal() {
			return idNotaFiscal;
		}

		public void setIdNotaFiscal(Long idNotaFiscal) {
			this.idNotaFiscal = idNotaFiscal;
		}

		public String getDocumento() {
			return documento;
		}

		public void setDocumento(String documento) {
			this.documento = documento;
		}

		public LocalDate getDataEmissao() {
			return dataEmissao;
		}

		public void setDataEmissao(LocalDate dataEmissao) {
			this.dataEmissao = dataEmissao;
		}

		public String getCodigoFilial() {
			return codigoFilial;
		}

		public void setCodigoFilial(String codigoFilial) {
			this.codigoFilial = codigoFilial;
		}

		public String getCodigoCliente() {
			return codigoCliente;
		}

		public void setCodigoCliente(String codigoCliente) {
			this.codigoCliente = codigoCliente;
		}

		public String getNomeCliente() {
			return nomeCliente;
		}

		public void setNomeCliente(String nomeCliente) {
			this.nomeCliente = nomeCliente;
		}

		public String getCfop() {
			return cfop;
		}

		public void setCfop(String cfop) {
			this.cfop = cfop;
		}

		public String getFormaPagamento() {
			return formaPagamento;
		}

		public void setFormaPagamento(String formaPagamento) {
			this.formaPagamento = formaPagamento;
		}

		public String getCondicaoPagamento() {
			return condicaoPagamento;
		}

		public void setCondicaoPagamento(String condicaoPagamento) {
			this.condicaoPagamento = condicaoPagamento;
		}

		public void setFormasPagto(List<FormaPagamento> formasPagto) {
			this.formasPagto = formasPagto;
		}

		public List<FormaPagamento> getFormasPagto() {
			return formasPagto;
		}

		public BigDecimal getAvista() {
			return avista;
		}

		/**
		 * Adds to the current cash amount. A null argument makes BigDecimal.add throw a
		 * NullPointerException.
		 */
		public void somaAvista(BigDecimal avista) {
			this.avista = this.avista.add(avista);
		}

		public BigDecimal getAprazo() {
			return aprazo;
		}

		public void somaAprazo(BigDecimal aprazo) {
			this.aprazo = this.aprazo.add(aprazo);
		}

		public BigDecimal getValorNota() {
			return valorNota;
		}

		/**
		 * Despite its name, it adds to the current value instead of replacing it. A null argument
		 * throws a NullPointerException.
		 */
		public void setValorNota(BigDecimal valorNota) {
			this.valorNota = this.valorNota.add(valorNota);
		}

		public BigDecimal getValorDevolucao() {
			return valorDevolucao;
		}

		/**
		 * Accumulates the return amount. getDadosNotaFiscais reads the total to decide whether to
		 * create a return payment entry.
		 */
		public void somaValorDevolucao(BigDecimal valorDevolucao) {
			this.valorDevolucao = this.valorDevolucao.add(valorDevolucao);
		}

		public BigDecimal getValorLiquido() {
			return valorLiquido;
		}

		public void somaValorLiquido(BigDecimal valorLiquido) {
			this.valorLiquido = this.valorLiquido.add(valorLiquido);
		}

		public BigDecimal getValorVendaItem() {
			return valorVendaItem;
		}

		public void somaValorVendaItem(BigDecimal valorVendaItem) {
			this.valorVendaItem = this.valorVendaItem.add(valorVendaItem);
		}

		public BigDecimal getCheque() {
			return cheque;
		}

		public void setCheque(BigDecimal cheque) {
			this.cheque = cheque;
		}

		public BigDecimal getDeposito() {
			return deposito;
		}

		public void setDeposito(BigDecimal deposito) {
			this.deposito = deposito;
		}

		public BigDecimal getPix() {
			return pix;
		}

		public void setPix(BigDecimal pix) {
			this.pix = pix;
		}

		public BigDecimal getCarteiraDigital() {
			return carteiraDigital;
		}

		public void setCarteiraDigital(BigDecimal carteiraDigital) {
			this.carteiraDigital = carteiraDigital;
		}

		public BigDecimal getCartaoCredAvista() {
			return cartaoCredAvista;
		}

		public void setCartaoCredAvista(BigDecimal cartaoCredAvista) {
			this.cartaoCredAvista = cartaoCredAvista;
		}

		public BigDecimal getCartaoCredAprazo() {
			return cartaoCredAprazo;
		}

		public void setCartaoCredAprazo(BigDecimal cartaoCredAprazo) {
			this.cartaoCredAprazo = cartaoCredAprazo;
		}

		public BigDecimal getCartaoDebAvista() {
			return cartaoDebAvista;
		}

		public void setCartaoDebAvista(BigDecimal cartaoDebAvista) {
			this.cartaoDebAvista = cartaoDebAvista;
		}

		public BigDecimal getCartaoDebAprazo() {
			return cartaoDebAprazo;
		}

		public void setCartaoDebAprazo(BigDecimal cartaoDebAprazo) {
			this.cartaoDebAprazo = cartaoDebAprazo;
		}

		public BigDecimal getDinheiro() {
			return dinheiro;
		}

		public void setDinheiro(BigDecimal dinheiro) {
			this.dinheiro = dinheiro;
		}

		public BigDecimal getOutros() {
			return outros;
		}

		public void setOutros(BigDecimal outros) {
			this.outros = outros;
		}

		public BigDecimal getDuplicata() {
			return duplicata;
		}

		public void setDuplicata(BigDecimal duplicata) {
			this.duplicata = duplicata;
		}

		public Long getIdTipoDocumento() {
			return idTipoDocumento;
		}

		public void setIdTipoDocumento(Long idTipoDocumento) {
			this.idTipoDocumento = idTipoDocumento;
		}

		public BigDecimal getValorVendaLiquido() {
			return valorVendaLiquido;
		}

		public void somaValorVendaLiquido(BigDecimal valorVendaLiquido) {
			this.valorVendaLiquido = this.valorVendaLiquido.add(valorVendaLiquido);
		}

		public BigDecimal getDesconto() {
			return desconto;
		}

		public void somaDesconto(BigDecimal desconto) {
			this.desconto = this.desconto.add(desconto);
		}
	}

	/**
	 * One named payment amount. formaPagamento is the key that escreveFormasPagamento uses to
	 * group and sum entries, and valor is the amount that is summed.
	 */
	private static class FormaPagamento {
		private final String formaPagamento;
		private final String condicaoPagamento;
		private BigDecimal valor;

		public FormaPagamento(String formaPagamento, String condicaoPagamento, BigDecimal valor) {
			this.formaPagamento = formaPagamento;
			this.condicaoPagamento = condicaoPagamento;
			this.valor = valor;
		}

		public String getFormaPagamento() {
			return formaPagamento;
		}

		public String getCondicaoPagamento() {
			return condicaoPagamento;
		}

		public BigDecimal getValor() {
			return valor;
		}

		/**
		 * Adds to the amount in place. The current value and the argument must both be non-null.
		 */
		public void somaValor(BigDecimal valor) {
			this.valor = this.valor.add(valor);
		}
	}
}
