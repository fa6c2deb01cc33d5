/*
 * Business rules for loads. Three builders turn pending delivery or pickup rows into CargaDocument
 * objects with CargaItem balances: one for invoices, one for point-of-sale operations and one for
 * orders. Each builder groups rows per source id, subtracts what other loads already carry and
 * drops anything fully loaded. The status methods move a load between ABERTA, FECHADA and BAIXADA,
 * always checking the stored status first and writing audit records. The remaining methods add up
 * the load's value, collect its financial destination ids, prepare an MDF-e manifest from the
 * authorized invoice XMLs, and list the load's invoices for a grid or as plain maps.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.dao.CargaDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Inherits buscarPorId, alterar, gravar, buscarValorPorID and buscarValoresPorID from
 * CargaCommonRN, and the status methods below rely on them.
 */
public class CargaRN extends CargaCommonRN {

	/**
	 * Hands a new CargaDAO to the parent, which is what lets getDao narrow the stored DAO back to
	 * that type.
	 */
	public CargaRN() {
		super(new CargaDAO());
	}

	/**
	 * Returns the instance for this class held by PoolRegraNegocio. Several methods below call
	 * getInstance() instead of using this, so their lookups and saves go through the pooled
	 * object.
	 */
	public static CargaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaRN.class);
	}

	/**
	 * The cast relies on the DAO given to the parent in the constructor being a CargaDAO.
	 */
	@Override
	public CargaDAO getDao() {
		return (CargaDAO) super.getDao();
	}

	/**
	 * Builds one CargaDocument per invoice from the invoice item rows returned by
	 * NotaFiscalItemRN. Each item gets the quantity still pending minus what other loads already
	 * hold. Items with nothing left are skipped, and invoices left without items are removed. The
	 * result is sorted, and each document's stock locations are merged into a single string.
	 */
	@SuppressWarnings("unchecked")
	public List<CargaDocumento> buscarDadosParaCargaDeNotaFiscal(Long idEmpresa, Filial filial,
			TipoRetiradaEntregaItem tipoRetiradaEntregaItem, LocalDate dataInicial, LocalDate dataFinal, Long idProduto,
			Long[] idRegiao, Long idCliente, String estado, Long idCidade, String bairro, String cep,
			List<Long> idsItensCarregados, List<Long> idsNotasFiscais, boolean exigeICMS
	) {

		// A null filial sends a null branch id, and every other filter is passed through
		// unchanged, including the explicit invoice id list and the ICMS flag.
		List<MapResultSet> resultSet = NotaFiscalItemRN.getInstance().buscarDadosEntregaRetirada(idEmpresa,
				filial != null ? filial.getId() : null, tipoRetiradaEntregaItem, dataInicial, dataFinal, idProduto, idRegiao, idCliente, estado, idCidade,
				bairro, cep, idsNotasFiscais, exigeICMS);

		// Keyed by invoice id so that rows of the same invoice share one document. A HashMap keeps
		// no order, which is why the list is sorted after the loop.
		Map<Long, CargaDocumento> mapDocumentos = new HashMap<>();

		Long idNotaFiscal;
		Long idItemNotaFiscal;

		// Each row is one invoice item. The first row of an invoice fills the header and delivery
		// data, and every row may add one item to that document.
		for (MapResultSet map : resultSet) {
			idNotaFiscal = (Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			idItemNotaFiscal = (Long) map.get("");
			CargaDocumento documento = mapDocumentos.get(idNotaFiscal);

			// The header is filled only from the first row seen for an invoice. Header values on
			// later rows of the same invoice are ignored.
			if (documento == null) {
				documento = new CargaDocumento();
				documento.setNomeCliente((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdNotaFiscal(idNotaFiscal);
				documento.setTipoCargaDocumento(TipoCargaDocumento.NOTA_FISCAL);
				documento.setNumeroNotaFiscal((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setSerieNotaFiscal((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setValorDocumento((BigDecimal) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setDataDocumento((LocalDate) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));

				/*** Informações de Entrega *****************/
				documento.setNomeRotaEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setBairroEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setUfEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setNomeCidadeEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				// The route id becomes null when the checked value is null or zero, so a zero
				// never reaches the document as a real route.
				documento.setIdRotaEntrega(Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""))) ? null : (Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")) );
				documento.setIdCidadeEntrega((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setIdEstadoEntrega((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setCepEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setEnderecoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setNumeroEnderecoEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setComplementoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdCliente((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setTelefoneEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setCelularEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setLocalEstoque((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				/********************************************/

				mapDocumentos.put(idNotaFiscal, documento);
			}

			// The pending quantity is rounded to the item's decimal places with HALF_EVEN. For
			// example, 2.345 with 2 places becomes 2.34, because the preceding digit 4 is even.
			BigDecimal quantidadePendente = ((BigDecimal) map.get("")).setScale((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
			// Asks CargaItemRN how much of this invoice item other loads already carry, passing
			// idsItensCarregados through to that lookup.
			BigDecimal quantidadeJaCarregada = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(idNotaFiscal, idItemNotaFiscal, TipoCargaDocumento.NOTA_FISCAL, idsItensCarregados);

			// The balance is pending minus already loaded, rounded again to the same scale. For
			// example, 10.00 pending with 4.00 loaded leaves 6.00.
			BigDecimal saldo = quantidadePendente
					.subtract(quantidadeJaCarregada)
					.setScale((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);

			// A fully loaded item, with a balance of zero or less, adds nothing. Its document may
			// already exist in the map, which is why empty documents are removed after the loop.
			if (saldo.compareTo(BigDecimal.ZERO) <= 0)
				continue;

			/*** Dados dos itens ******************************/
			CargaItem item = new CargaItem();
			item.setIdNotaFiscalItem(idItemNotaFiscal);
			item.setPendente(saldo);
			item.setQuantidade(saldo);
			item.setNomeProduto((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setCodigoProduto((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setReferenciaProduto((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setIdProduto((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setCodigoUnidadeMedida((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setIdUnidadeMedida((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setCasasDecimaisQuantidade((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setEmbalagem(map.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setTipoKit((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			// The lot flag is true only when the value equals 1. A null value here would fail when
			// unboxed.
			item.setPossuiLote(((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""))).intValue() == 1 );

			// Which pair of values fills the delivery branch depends on whether the checked id is
			// non-null and non-zero.
			if (!Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""))) ) {
				item.setIdFilialEntrega(   (Long) map.get(      TcCompNfse1.IiIIiiiiiiIiiI("")  )  );
				item.setNomeFilialEntrega( (String) map.get(    DRECustosOperacionais.IiIIiiiiiiIiiI("")  )  );
			} else {
				item.setIdFilialEntrega(   (Long) map.get(      TcCompNfse1.IiIIiiiiiiIiiI("")  )  );
				item.setNomeFilialEntrega( (String) map.get(    DRECustosOperacionais.IiIIiiiiiiIiiI("")  )  );
			}

			// Every non-empty stock location of an item is collected on the document and joined
			// after the loop.
			if (!Util.stringNullOrEmpty((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""))))
				documento.getLocaisEstoque().add((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

			documento.getItens().add(item);
		}

		// Copies the map values into a list so they can be filtered and sorted.
		List<CargaDocumento> documentos = Util.criarLista(mapDocumentos.values());
		// Drops invoices whose items were all skipped because they had no balance.
		documentos.removeIf(documentoSemItens -> Util.listNullOrEmpty(documentoSemItens.getItens()));
		// Orders the documents through Util.compararObjetos, using the invoice id pair and then
		// the invoice number pair.
		documentos.sort((documento1, documento2) -> Util.compararObjetos(documento1.getIdNotaFiscal(), documento2.getIdNotaFiscal(), documento1.getNumeroNotaFiscal(), documento2.getNumeroNotaFiscal()));

		// Replaces the header stock location with all collected locations joined by a separator.
		// Documents with no collected location keep the value taken from their first row.
		documentos
				.stream()
				.filter(documentoComLocais -> documentoComLocais.getLocaisEstoque().size()>0)
				.forEach(documentoComLocais -> {
					documentoComLocais.setLocalEstoque( String.join( DRECustosOperacionais.IiIIiiiiiiIiiI(""), documentoComLocais.getLocaisEstoque() ) );
				});

		return documentos;
	}

	/**
	 * Writes off a FECHADA load. A document that is ENTREGUE in the argument but still
	 * NAO_ENTREGUE in the database is refused if any of its items carries more than its pending
	 * amount. Then every document is saved, its delivery history is replaced, and the load becomes
	 * BAIXADA.
	 */
	public void baixarCarga(Carga carga, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The status check uses the stored load, not the status carried in the argument.
		Carga cargaBD = buscarPorId(carga.getId());
		if (cargaBD == null || !cargaBD.getStatus().equals(StatusCarga.FECHADA)) {
			throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		}

		// Items are loaded once for the whole load and filtered per document below, rather than
		// queried again for each document.
		List<CargaItem> itens = CargaItemRN.getInstance().buscarListaPorIdCarga(carga.getId());

		for (CargaDocumento documento : carga.getDocumentos()) {
			// The item check runs only when a document changes from NAO_ENTREGUE in the database
			// to ENTREGUE in the argument.
			if (StatusCargaDocumento.ENTREGUE.equals(documento.getStatus())) {
				StatusCargaDocumento statusCargaDocumentoBanco = EnumUtils.getPorId(StatusCargaDocumento.class, CargaDocumentoRN.getInstance().buscarValorPorID(documento.getId(), TcCompNfse1.IiIIiiiiiiIiiI("")));
				if (StatusCargaDocumento.NAO_ENTREGUE.equals(statusCargaDocumentoBanco)) {
					List<CargaItem> itensDocumento = itens.stream().filter(item -> item.getIdCargaDocumento().equals(documento.getId())).collect(Collectors.toList());

					CargaItem item;

					for (Iterator<CargaItem> itIteragem = itensDocumento.iterator(); itIteragem.hasNext(); ) {
						item = itIteragem.next();
						// Refuses when quantidade exceeds pendente, for example quantidade 5 with
						// pendente 3. The message lists the product code, document number,
						// quantity and pending amount. Documents handled in earlier iterations
						// have already gone through alterar.
						if (item.getPendente().compareTo(item.getQuantidade()) < 0) {
							StringBuilder msg = new StringBuilder();
							msg.insert(0, TcCompNfse1.IiIIiiiiiiIiiI(""));
							msg.append(item.getCodigoProduto());
							msg.append(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
							msg.append(documento.getNumeroDocumento());
							msg.append(TcCompNfse1.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
							msg.append(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
							msg.append(item.getQuantidade().toString());
							msg.append(TcCompNfse1.IiIIiiiiiiIiiI(""));
							msg.append(item.getPendente());
							msg.append(DRECustosOperacionais.IiIIiiiiiiIiiI(""));

							throw new UnicoMensagemUsuarioException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), msg.toString());
						}
					}
				}
			}
			// Every document in the argument is saved, whatever its status.
			CargaDocumentoRN.getInstance().alterar(documento, sessao);

			// Any stored history for the document is deleted before the new one is inserted,
			// stamped with the current date and linked to the document id.
			if (documento.getHistorico() != null) {
				CargaDocumentoHistoricoEntrega historicoBD = CargaDocumentoHistoricoEntregaRN.getInstance().buscaCargaDocumentoHistorico(documento.getId());
				if (historicoBD != null)
					CargaDocumentoHistoricoEntregaRN.getInstance().excluir(historicoBD, sessao);

				documento.getHistorico().setData( DataHoraFactory.getData() );
				documento.getHistorico().setIdCargaDocumento(documento.getId());

				CargaDocumentoHistoricoEntregaRN.getInstance().incluir(documento.getHistorico(), sessao);
			}
		}

		// The status changes only after all documents are processed, and it is the argument carga,
		// not cargaBD, that gets saved.
		carga.setStatus(StatusCarga.BAIXADA);
		alterar(carga, sessao);
	}

	/**
	 * Closes an ABERTA load. A load that contains an order document is refused before its status
	 * is even read.
	 */
	public void fecharCarga(Sessao sessao, Long idCarga) throws UnicoMensagemUsuarioException {
		if (CargaDocumentoRN.getInstance().possuiPedido( idCarga ))
			throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""),DRECustosOperacionais.IiIIiiiiiiIiiI(""));

		Carga carga = buscarPorId(idCarga);
		if (carga == null || !carga.getStatus().equals(StatusCarga.ABERTA))
			throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""));

		// The clone is taken before the status changes so that the audit receives both the old and
		// the new state.
		Carga cargaAntiga = (Carga) carga.clonar();

		carga.setStatus(StatusCarga.FECHADA);
		alterar(carga, sessao);

		// The audit is written after alterar and only when auditing is enabled, as gravaAuditoria
		// decides.
		gravaAuditoria(sessao, TcCompNfse1.IiIIiiiiiiIiiI(""), 1, cargaAntiga, carga);
	}

	/**
	 * Rebuilds a load's documents after an invoice is saved. Order documents whose ids appear in
	 * the list from mapaIds are removed, the documents built from the new invoice are added, and
	 * the load is saved through gravar.
	 */
	public void atualizarCargaAposGravarNotaFiscal(Sessao sessao, Long idCarga, Long idNotaFiscal, Map<Integer, List<Long>> mapaIds) throws UnicoMensagemUsuarioException {

		// The order id list is read from the key given by the bitwise expression.
		List<Long> idsPedidos = mapaIds.get(0x1e & 0x73);

		List<CargaDocumento> documentos = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCargaComItens(idCarga);
		// Documents with no order id are always kept. Ones with an order id are dropped only if
		// that id is in the list.
		documentos.removeIf(documento -> {
			return (!Util.longNullOuZero(documento.getIdPedido()) && idsPedidos.contains(documento.getIdPedido()));
		});

		// Reuses the invoice builder with only ENTREGA and this one invoice id as filters, the
		// ICMS requirement off, and no list of already loaded items.
		List<CargaDocumento> documentosNota = getInstance().buscarDadosParaCargaDeNotaFiscal(
				null, null, TipoRetiradaEntregaItem.ENTREGA,
				null, null, null,
				null, null, null,
				null, null, null,
				null, Collections.singletonList(idNotaFiscal), false);

		documentos.addAll(documentosNota);

		// The load is reloaded, and its document list is replaced wholesale by the merged list
		// before gravar.
		Carga carga = getInstance().buscarPorId(idCarga);
		carga.setDocumentos(documentos);
		getInstance().gravar(1, carga, sessao);
	}

	/**
	 * Reopens a load whose stored status is FECHADA or BAIXADA, and refuses any other stored
	 * status.
	 */
	public void abrirCarga(Carga carga, Sessao sessao) throws UnicoMensagemUsuarioException {
		Carga cargaBD = buscarPorId(carga.getId());
		if (cargaBD == null || (!cargaBD.getStatus().equals(StatusCarga.FECHADA) && !cargaBD.getStatus().equals(StatusCarga.BAIXADA)))
			throw new UnicoMensagemUsuarioException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));

		carga.setStatus(StatusCarga.ABERTA);
		alterar(carga, sessao);

		// cargaBD was read before alterar, so the audit records its previous status as the old
		// state.
		gravaAuditoria(sessao, DRECustosOperacionais.IiIIiiiiiiIiiI(""), 1, cargaBD, carga);
	}

	/**
	 * Same grouping as the invoice builder, but keyed by point-of-sale operation id with type PDV.
	 * filial must not be null, because its id is read for the query and again as the fallback
	 * delivery branch.
	 */
	@SuppressWarnings("unchecked")
	public List<CargaDocumento> buscarDadosParaCargaDeOperacao(Long idEmpresa, Filial filial,
			TipoRetiradaEntregaItem tipoRetiradaEntregaItem, LocalDate dataInicial, LocalDate dataFinal, Long idProduto,
			Long[] idRegiao, Long idCliente, String estado, Long idCidade, String bairro, String cep, List<Long> idsItensCarregados
	) {

		// Unlike the invoice and order builders, no explicit document id list is passed, and the
		// results are limited by the filters alone.
		List<MapResultSet> resultSet = ItemCommonRN.getInstance().buscarDadosEntregaRetirada(idEmpresa, filial.getId(),
				tipoRetiradaEntregaItem, dataInicial, dataFinal, idProduto, idRegiao, idCliente, estado, idCidade, bairro, cep);

		Map<Long, CargaDocumento> mapDocumentos = new HashMap<>();

		Long idOperacao;
		Long idItemOperacao;

		for (MapResultSet map : resultSet) {
			idOperacao = (Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""));
			CargaDocumento documento = mapDocumentos.get(idOperacao);

			if (documento == null) {
				documento = new CargaDocumento();

				// The client name is taken from one of two values, depending on whether the
				// checked string is empty.
				if (!Util.stringNullOrEmpty((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")))) {
					documento.setNomeCliente((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				} else {
					documento.setNomeCliente((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				}

				documento.setIdOperacao(idOperacao);
				documento.setTipoCargaDocumento(TipoCargaDocumento.PDV);
				documento.setValorDocumento((BigDecimal) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setDataDocumento((LocalDate) map.get(""));

				/*** Informações de Entrega *****************/
				documento.setNomeRotaEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setBairroEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setUfEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setNomeCidadeEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdRotaEntrega( Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")) ) ? null : (Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdCidadeEntrega((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setIdEstadoEntrega((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setCepEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setEnderecoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setNumeroEnderecoEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setComplementoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setTelefoneEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

				// The client id is set only when the checked id is non-null and non-zero.
				// Otherwise the document keeps its default.
				if (!Util.longNullOuZero((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")))) {
					documento.setIdCliente((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				}

				/*** Informações de Entrega *****************/

				if ((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")) == 1) {
					documento.setNumeroOperacao((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

					if (((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""))).trim().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
						documento.setComplementoOperacao((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")) );
					} else {
						documento.setComplementoOperacao((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")) );
					}

				} else {
					documento.setNumeroOperacao(((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""))).toString() );
					documento.setComplementoOperacao(((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""))).toString());
				}

				mapDocumentos.put(idOperacao, documento);
			}

			idItemOperacao = (Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			// Same HALF_EVEN rounding and balance rule as the invoice builder. Only the item id is
			// read per row, because the document was keyed by operation.
			BigDecimal quantidadePendente = ((BigDecimal) map.get("")).setScale((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
			BigDecimal quantidadeJaCarregada = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(idOperacao, idItemOperacao, TipoCargaDocumento.PDV, idsItensCarregados);

			BigDecimal saldo = quantidadePendente
					.subtract(quantidadeJaCarregada)
					.setScale((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);

			if (saldo.compareTo(BigDecimal.ZERO) <= 0)
				continue;

			/*** Dados dos itens ******************************/
			CargaItem item = new CargaItem();
			item.setIdItem(idItemOperacao);
			item.setPendente(saldo);
			item.setQuantidade(saldo);
			item.setNomeProduto((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setCodigoProduto((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setReferenciaProduto((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setIdProduto((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setCodigoUnidadeMedida((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setIdUnidadeMedida((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setCasasDecimaisQuantidade((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setEmbalagem(map.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setTipoKit((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));

			// If the row has no delivery branch id (null or zero), the filial passed in is used
			// instead.
			if (!Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""))) ) {
				item.setIdFilialEntrega(  (Long) map.get(      TcCompNfse1.IiIIiiiiiiIiiI("")) );
				item.setNomeFilialEntrega( (String) map.get(   DRECustosOperacionais.IiIIiiiiiiIiiI("")) );
			} else {
				item.setIdFilialEntrega( filial.getId() );
				item.setNomeFilialEntrega( filial.getRazaoSocialCompleta() );
			}

			documento.getItens().add(item);
		}

		List<CargaDocumento> documentos = Util.criarLista(mapDocumentos.values());
		documentos.removeIf(documentoSemItens -> Util.listNullOrEmpty(documentoSemItens.getItens()));
		// Passes date and number with the arguments in their natural order, unlike the order
		// builder, which swaps them to sort in descending order.
		documentos.sort((documento1, documento2) -> Util.compararObjetos(documento1.getDataDocumento(), documento2.getDataDocumento(), documento1.getNumeroDocumento(), documento2.getNumeroDocumento()));

		return documentos;
	}

	/**
	 * Builds one CargaDocument per order, typed PEDIDO_FATURAMENTO. The pending quantity comes
	 * from DavItemBaixaCommonRN rather than from the row alone, and each item also carries its
	 * remaining variation grid. It filters on delivery date-times as well as order dates.
	 */
	@SuppressWarnings("unchecked")
	public List<CargaDocumento> buscarDadosParaCargaDePedidos(Long idEmpresa, Filial filial,
			TipoRetiradaEntregaItem tipoRetiradaEntregaItem, LocalDateTime dataInicial, LocalDateTime dataFinal, Long idProduto,
			Long[] idRegiao, Long idCliente, String estado, Long idCidade, String bairro, Long idCep, List<Long> idsItensCarregados,
			LocalDate dataPedidoInicial, LocalDate dataPedidoFinal
	) {

		List<MapResultSet> resultSet = PedidoItemCommonRN.getInstance().buscarDadosEntregaRetiradaPedidos(idEmpresa, filial.getId(),
				tipoRetiradaEntregaItem, dataInicial, dataFinal, idProduto, idRegiao, idCliente, estado, idCidade, bairro, idCep,
				dataPedidoInicial, dataPedidoFinal );

		Map<Long, CargaDocumento> mapDocumentos = new HashMap<>();

		Long idPedido;
		Long idItemPedido;

		for (MapResultSet map : resultSet) {
			idPedido = (Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""));
			CargaDocumento documento = mapDocumentos.get(idPedido);

			if (documento == null) {
				documento = new CargaDocumento();
				documento.setIdPedido(idPedido);
				documento.setNumeroPedido( (Long) map.get( DRECustosOperacionais.IiIIiiiiiiIiiI("") ) );
				documento.setNomeCliente((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setTipoCargaDocumento(TipoCargaDocumento.PEDIDO_FATURAMENTO);
				documento.setDataDocumento((LocalDate) map.get(""));

				/*** Informações de Entrega *****************/
				documento.setIdRotaEntrega(Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""))) ? null : (Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setNomeRotaEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setBairroEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setUfEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setNomeCidadeEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdCidadeEntrega((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setIdEstadoEntrega((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setCepEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setEnderecoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setNumeroEnderecoEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setComplementoEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setIdCliente((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setTelefoneEntrega((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				documento.setCelularEntrega((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				documento.setValorDocumento((BigDecimal) map.get(""));
				documento.setLocalEstoque((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
				/*** Informações de Entrega *****************/

				mapDocumentos.put(idPedido, documento);
			}

			idItemPedido = (Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			// The pending amount is what buscaSaldoPorItemPedido returns for the item id and the
			// row quantity, rounded to the item's decimal places.
			BigDecimal quantidadePendente = DavItemBaixaCommonRN.getInstance().buscaSaldoPorItemPedido(idItemPedido, (BigDecimal) map.get("")).setScale((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
			BigDecimal quantidadeJaCarregada = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(idPedido, idItemPedido, TipoCargaDocumento.PEDIDO_FATURAMENTO, idsItensCarregados);

			BigDecimal saldo = quantidadePendente
					.subtract(quantidadeJaCarregada)
					.setScale((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);

			if (saldo.compareTo(BigDecimal.ZERO) <= 0)
				continue;

			// A transient PedidoItem that holds only the id and variations is enough for
			// PedidoItemRN to work out the remaining variation grid. That same string is stored as
			// both the item variations and the variation balance.
			PedidoItem pedidoItem = new PedidoItem();
			pedidoItem.setId(idItemPedido);
			pedidoItem.setVariacoes((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			String novaGradeSaldo = PedidoItemRN.getInstance().buscaSaldoVariacaoItemPedido(pedidoItem);

			/*** Dados dos itens ******************************/
			CargaItem item = new CargaItem();
			item.setIdPedidoItem(idItemPedido);
			item.setPendente(saldo);
			item.setQuantidade(saldo);
			item.setNomeProduto((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setCodigoProduto((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setReferenciaProduto((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setIdProduto((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setCodigoUnidadeMedida((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setIdUnidadeMedida((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setEmbalagem(map.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setCasasDecimaisQuantidade((Integer) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")));
			item.setTipoKit((Integer) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			item.setVariacoesItemPedido(novaGradeSaldo);
			item.setVariacoesItemPedidoSaldo(novaGradeSaldo);

			// The delivery branch is chosen in three steps: the first checked id if it is non-null
			// and non-zero, then the second one, and finally the filial parameter.
			if (!Util.longNullOuZero((Long) map.get(TcCompNfse1.IiIIiiiiiiIiiI("")))) {
				item.setIdFilialEntrega(  (Long) map.get(      DRECustosOperacionais.IiIIiiiiiiIiiI("")) );
				item.setNomeFilialEntrega( (String) map.get(   TcCompNfse1.IiIIiiiiiiIiiI("")) );
			} else if (!Util.longNullOuZero((Long) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")))) {
				item.setIdFilialEntrega(  (Long) map.get(      TcCompNfse1.IiIIiiiiiiIiiI("")) );
				item.setNomeFilialEntrega( (String) map.get(   DRECustosOperacionais.IiIIiiiiiiIiiI("")) );
			} else {
				item.setIdFilialEntrega( filial.getId() );
				item.setNomeFilialEntrega( filial.getRazaoSocialCompleta() );
			}

			if (!Util.stringNullOrEmpty((String) map.get(TcCompNfse1.IiIIiiiiiiIiiI(""))))
				documento.getLocaisEstoque().add((String) map.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

			documento.getItens().add(item);
		}

		List<CargaDocumento> documentos = Util.criarLista(mapDocumentos.values());
		documentos.removeIf(documentoSemItens -> Util.listNullOrEmpty(documentoSemItens.getItens()));
		// Ordem decrescente de data e número
		documentos.sort((documento1, documento2) -> Util.compararObjetos(documento2.getDataDocumento(), documento1.getDataDocumento(), documento2.getNumeroDocumento(), documento1.getNumeroDocumento()));

		// Same merging of stock locations as in the invoice builder, using its own separator.
		documentos
				.stream()
				.filter(documentoComLocais -> documentoComLocais.getLocaisEstoque().size()>0)
				.forEach(documentoComLocais -> {
					documentoComLocais.setLocalEstoque( String.join( TcCompNfse1.IiIIiiiiiiIiiI(""), documentoComLocais.getLocaisEstoque() ) );
				});

		return documentos;
	}

	/**
	 * Collects the financial destination ids of a load's invoice and PDV documents. It returns an
	 * empty list, with no lookups at all, for a null or zero load id.
	 */
	public List<Long> getIdsDocumentosFinanceiroCarga(Long idCarga) {
		List<Long> idsCarga = new ArrayList<>();
		if (Util.longNullOuZero(idCarga))
			return idsCarga;

		EventoFinanceiro eventoFinanceiro = null;

		List<CargaDocumento> documentos = CargaDocumentoRN.getInstance().buscarListaPorIdCarga(idCarga);
		for (CargaDocumento documento : documentos) {
			// Invoices and operations are looked up by their own ids, each with its own origin
			// code passed to buscarPorIdOrigem.
			if (TipoCargaDocumento.NOTA_FISCAL.equals(documento.getTipoCargaDocumento())) {
				eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(documento.getIdNotaFiscal(), 1 ^ 3);
			} else if (TipoCargaDocumento.PDV.equals(documento.getTipoCargaDocumento()))
				eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(documento.getIdOperacao(), 4 ^ 5);

			// Only events that exist and have a destination list contribute. Their FinanceiroDado
			// ids are added in order, without removing duplicates.
			if (eventoFinanceiro != null && eventoFinanceiro.getListaDestinos() != null)
				idsCarga.addAll(eventoFinanceiro.getListaDestinos().stream().map(FinanceiroDado::getId).collect(Collectors.toList()));
		}

		return idsCarga;
	}

	/**
	 * Sums the value of a load. It collects invoice, order and operation ids from the stored
	 * documents and runs one SUM query per non-empty group. The result is zero when no document
	 * has any of these ids.
	 */
	public BigDecimal buscaValorCarga(Carga carga){
		List<Long> idNotasFiscais = new ArrayList<>();
		List<Long> idPedidos = new ArrayList<>();
		List<Long> idOperacoes = new ArrayList<>();

		for (CargaDocumento documento : CargaDocumentoRN.getInstance().buscarListaPorIdCarga(carga.getId())) {
			// A document with more than one of these ids is counted in each matching group.
			if (!Util.longNullOuZero(documento.getIdNotaFiscal()))
				idNotasFiscais.add(documento.getIdNotaFiscal());
			if (!Util.longNullOuZero(documento.getIdPedido()))
				idPedidos.add(documento.getIdPedido());
			if (!Util.longNullOuZero(documento.getIdOperacao()))
				idOperacoes.add(documento.getIdOperacao());
		}

		BigDecimal valor = BigDecimal.ZERO;
		Sql sql;

		// An empty group skips its query entirely, so no empty IN list is ever built, and valor
		// stays at whatever it already holds.
		if (!idNotasFiscais.isEmpty()) {
			USelect selectNota = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
			selectNota.add(new ColunaSQL(Funcao.SUM, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new Object[0]));
			selectNota.add(new Referencia("", ""));
			// 3 >> 2 is 0, so toArray gets a zero-length array and allocates one of the list's
			// size.
			selectNota.add(new Condicao("", Operador.CONTIDO_EM, idNotasFiscais.toArray(new Long[3 >> 2])));

			sql = new Sql(selectNota);
			sql.executaQuery();

			// Each returned row is added, so totals from the separate groups build up in valor.
			while (sql.next())
				valor = valor.add(sql.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			sql.close();
		}

		if (!idPedidos.isEmpty()) {
			USelect selectNota = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
			selectNota.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
			selectNota.add(new Referencia("", ""));
			selectNota.add(new Condicao("", Operador.CONTIDO_EM, idPedidos.toArray(new Long[3 ^ 3])));

			sql = new Sql(selectNota);
			sql.executaQuery();

			while (sql.next())
				valor = valor.add(sql.getBigDecimal(""));
			sql.close();
		}

		if (!idOperacoes.isEmpty()) {
			USelect selectNota = new USelect(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			selectNota.add(new ColunaSQL(Funcao.SUM, TcCompNfse1.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), new Object[0]));
			selectNota.add(new Referencia("", ""));
			selectNota.add(new Condicao("", Operador.CONTIDO_EM, idOperacoes.toArray(new Long[3 ^ 3])));

			sql = new Sql(selectNota);
			sql.executaQuery();

			while (sql.next())
				valor = valor.add(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			sql.close();
		}

		return valor;
	}

	/**
	 * Builds an MDF-e manifest from the authorized XML of each document's invoice, then sets a
	 * single driver and the main vehicle from values stored on the load. Each document is expected
	 * to have an invoice id.
	 */
	public ManifestoDocumento gerarMDFe(Long idCarga, List<CargaDocumento> documentos) throws UnicoMensagemUsuarioException {
		List<String> xmls = new ArrayList<>();

		for (CargaDocumento documento : documentos) {
			xmls.add(Util.byteArrayToString(NotaFiscalRN.getInstance().buscarPorId(documento.getIdNotaFiscal()).getArquivoXmlAutorizada()));
		}

		// Since every document adds one entry, this is empty only when documentos is empty.
		if (Util.listNullOrEmpty(xmls))
			throw new UnicoMensagemUsuarioException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));

		ManifestoDocumento manifesto = ManifestoDocumentoCommonRN.getInstance().gerarManifestoComXML(xmls, false);

		// Two values are read from the load in one call. They supply the driver id, the id used to
		// fetch the driver's name from EntidadeRN, and the main vehicle.
		Map<String, Object> mapa = getInstance().buscarValoresPorID(idCarga, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));

		ManifestoCondutorVeiculo condutorVeiculo = new ManifestoCondutorVeiculo();
		condutorVeiculo.setIdMotorista( (Long) mapa.get(DRECustosOperacionais.IiIIiiiiiiIiiI("")) );
		condutorVeiculo.setNomeMotorista((String) EntidadeRN.getInstance().buscarValorPorID( (Long) mapa.get(TcCompNfse1.IiIIiiiiiiIiiI("")), DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		manifesto.setIdVeiculoPrincipal((Long) mapa.get(TcCompNfse1.IiIIiiiiiiIiiI("")) );
		// The manifest gets exactly one driver.
		manifesto.setCondutores(Collections.singletonList(condutorVeiculo));

		return manifesto;
	}

	/**
	 * Returns quietly when the load has no documents or is BAIXADA. Otherwise it throws unless at
	 * least one document has a delivery history.
	 */
	public void validaExibicaoHistorico(Long idCarga) throws UnicoMensagemUsuarioException {

		List<CargaDocumento> documentos = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCarga(idCarga);
		if (Util.listNullOrEmpty(documentos))
			return;

		// The raw stored status is compared with the BAIXADA id through equals, so the types must
		// match for it to count as BAIXADA.
		Object status = getInstance().buscarValorPorID(idCarga, DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		if (StatusCarga.BAIXADA.getId().equals(status))
			return;

		boolean possuiHistorico = documentos.stream().anyMatch(documento -> {
			return (documento.getHistorico() != null);
		});

		if (!possuiHistorico)
			throw new UnicoMensagemUsuarioException(TcCompNfse1.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Every audit call in this class goes through this check, so nothing is recorded while
	 * registry auditing is disabled.
	 */
	public void gravaAuditoria(Sessao sessao, String log, int tipo, Carga entidadeAntiga, Carga entidadeNova) throws UnicoMensagemUsuarioException {
		if (!AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro())
			return;

		GravarAuditoriaUsuario.getInstance().gravar(sessao, log, tipo, entidadeAntiga, entidadeNova);
	}

	/**
	 * Builds a grid of the load's invoices with eight columns, whose sizes come from the bitwise
	 * constants. Its default condition is an IN over the invoice ids.
	 */
	public GridControler<NotaFiscalRN> getGridNotasCarga(Sessao sessao, Long idCarga) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), 0x36 & 0x7b, false ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x7b & 0x5e, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x7b & 0x36, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x7e & 0x6f, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x49bf & 0x376c, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x75 & 0x6e, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x7b & 0x7c, true ) );
		colunas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 0x452d & 0x3bfe, true) );

		// The ids are fetched first so the empty case can get its own condition.
		Long[] idsNotas = buscarIdsNotasCarga( idCarga );
		GridControler<NotaFiscalRN> grid = new GridControler<>(sessao, NotaFiscalRN.getInstance(), colunas);

		// An empty list would give an IN with no values, so equality with -1 (from -4 >> 2) is
		// used instead.
		if (idsNotas.length > 0)
			grid.setCondicaoDefault(new Condicao("", Operador.CONTIDO_EM, idsNotas ));
		else
			grid.setCondicaoDefault(new Condicao("", Operador.IGUAL, Long.valueOf(-4 >> 2) ));

		grid.setOrdemDefault( new Ordem(DRECustosOperacionais.IiIIiiiiiiIiiI("")) );

		return grid;
	}

	/**
	 * Returns one map per invoice of the load, read in the order given. A load with no invoices
	 * returns an empty list without building a query.
	 */
	public List<Map<String, Object>> buscarNotasCarga(Long idCarga) throws UnicoMensagemUsuarioException {
		List<Map<String, Object>> listaCarga = new ArrayList<>();

		Long[] idsNotas = buscarIdsNotasCarga( idCarga );
		if (idsNotas.length == 0)
			return listaCarga;

		USelect buscaNotas = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		buscaNotas.add(new ColunaSQL(""));
		buscaNotas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		buscaNotas.add(new Condicao("", Operador.CONTIDO_EM, idsNotas ));
		buscaNotas.add(new Ordem(TcCompNfse1.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(buscaNotas);

		// The try/finally closes the Sql even when reading a row throws.
		try {
			sql.executaQuery();

			Map<String, Object> mapaNota;
			StatusNotaFiscal statusNota;

			while (sql.next()) {
				mapaNota = new HashMap<>();
				mapaNota.put("", sql.getLong("") );
				mapaNota.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), sql.getString(    TcCompNfse1.IiIIiiiiiiIiiI("") ) );
				mapaNota.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), sql.getString(    TcCompNfse1.IiIIiiiiiiIiiI("") ) );
				// A null date is stored as an empty string instead of being formatted.
				LocalDateTime data = sql.getDateTime(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
				mapaNota.put(TcCompNfse1.IiIIiiiiiiIiiI(""),  data != null ? Util.localDateTime2String(data, "") : "" );
				mapaNota.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), sql.getString(   TcCompNfse1.IiIIiiiiiiIiiI("") ) );
				mapaNota.put("", sql.getBigDecimal(          DRECustosOperacionais.IiIIiiiiiiIiiI("") ) );
				// The status code becomes the enum name, or an empty string when EnumUtils finds
				// no StatusNotaFiscal for it.
				statusNota = EnumUtils.getPorId(StatusNotaFiscal.class, Integer.valueOf(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI(""))) );
				mapaNota.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), statusNota != null ? statusNota.name() : "" );
				mapaNota.put(TcCompNfse1.IiIIiiiiiiIiiI(""),  sql.getString(    DRECustosOperacionais.IiIIiiiiiiIiiI("") ) );
				listaCarga.add( mapaNota );
			}

		} finally {
			sql.close();
		}

		return listaCarga;
	}

	/**
	 * Returns the distinct invoice ids of the load's documents, skipping nulls and zeros, so each
	 * id appears only once in the IN lists that use it.
	 */
	private Long[] buscarIdsNotasCarga(Long idCarga) {
		return CargaDocumentoCommonRN.getInstance().buscarListaPorIdCarga( idCarga ).stream()
				.map(CargaDocumento::getIdNotaFiscal)
				.filter(idNota -> !Util.longNullOuZero(idNota) )
				.distinct()
				.toArray( Long[]::new );
	}

}
