/*
 * Business rules for the links between sales contracts and invoices: it records, looks up,
 * enriches and reverses these links, and keeps each contract's last billing date in line with
 * them. Callers reach it through getInstance, and every query goes through the typed
 * ContratoVendaNotaFiscalDAO returned by getDao. gravaContratoNotaFiscal writes a link with its
 * item details and may move the contract's last billing date forward. extornaContratoFaturamento
 * removes the links of an invoice and recomputes that date from the links that remain. Invoice and
 * contract data for display are loaded per link through NotaFiscalRN and ContratoVendaRN.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscalDetalhe;
import br.telnerio.commons.domain.regranegocio.ContratoVendaNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaNotaFiscalDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.servidor.StatusServidor;

public class ContratoVendaNotaFiscalRN extends ContratoVendaNotaFiscalCommonRN {
	
	/**
	 * Cached instance, filled on the first getInstance call from PoolRegraNegocio and reused after
	 * that.
	 */
	private static ContratoVendaNotaFiscalRN instance;
	
	public ContratoVendaNotaFiscalRN() {
		super(new ContratoVendaNotaFiscalDAO());
	}
	
	public static ContratoVendaNotaFiscalRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaNotaFiscalRN.class);
		}
		return instance;
	}
		
	public List<ContratoVendaNotaFiscal> buscaContratoNotaFiscal(Long idContrato) {
		return buscaContratoNotaFiscal(idContrato, false);
	}
	
	/**
	 * Returns the DAO's links for the contract; only when preencheNotaFiscal is true and the list
	 * has entries does it copy invoice number and total and contract data into each link and then
	 * sort by final client.
	 */
	public List<ContratoVendaNotaFiscal> buscaContratoNotaFiscal(Long idContrato, boolean preencheNotaFiscal) {
		List<ContratoVendaNotaFiscal> filhos = getDao().buscaContratoNotaFiscal(idContrato);
		if (preencheNotaFiscal && !Util.listNullOrEmpty(filhos)) {
			for (ContratoVendaNotaFiscal contNotaFiscal : filhos) {
				// One invoice lookup and one contract lookup per link, so the cost grows with the
				// number of links.
				NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(contNotaFiscal.getIdNotaFiscal());
				if (notaFiscal != null) {
					contNotaFiscal.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
					contNotaFiscal.setValorTotalNota(notaFiscal.getValorTotalNota());
				}
				ContratoVenda contratoVenda = ContratoVendaRN.getInstance().buscarPorId(contNotaFiscal.getIdContrato());
				if (contratoVenda != null) {
					contNotaFiscal.setDataUltimoReajuste(contratoVenda.getDataUltimoReajuste());
					contNotaFiscal.setCodigoContrato(contratoVenda.getCodigo());
					contNotaFiscal.setIdTipoContrato(contratoVenda.getIdTipoContrato());
					contNotaFiscal.setClienteFinal(contratoVenda.getClienteFinal() != null ? contratoVenda.getClienteFinal().trim() : null);
					contNotaFiscal.setCnpj(contratoVenda.getCpfCnpjClienteFinal());
					contNotaFiscal.setNumeroUsuarios(contratoVenda.getQuantidadeUsuarios());
				}
			}
			// Case-insensitive order by final client; a pair where either side or either client
			// name is null compares as equal.
			filhos.sort(new Comparator<ContratoVendaNotaFiscal>() {
				public int compare(ContratoVendaNotaFiscal o1, ContratoVendaNotaFiscal o2) {
					if (o1 != null && o2 != null && o1.getClienteFinal() != null && o2.getClienteFinal() != null) {
						return o1.getClienteFinal().toLowerCase().compareTo(o2.getClienteFinal().toLowerCase());
					}
					return 0;
				}
			});
		}
		return filhos;
	}
	
	public List<ContratoVendaNotaFiscal> buscaContratoNotaFiscalPorContrato(Long idContrato) {
		return getDao().buscaContratoNotaFiscalPorContrato(idContrato);
	}
	
	public boolean possuiFaturamentoWeb(Long idContrato) {
		return getDao().possuiFaturamentoWeb(idContrato);
	}
	
	public LocalDate buscaMaiorDataParaFaturamentoContrato(Long idContrato) {
		return getDao().buscaMaiorDataParaFaturamentoContrato(idContrato);
	}
	
	/**
	 * Returns null when the reference month is free and inside the contract period, otherwise a
	 * message text that contains the contract code.
	 */
	public String isDataReferenciaValida(LocalDate dataRef, ContratoVenda contratoVenda) {
		// An existing link for this reference date and contract rejects the date before the period
		// check.
		ContratoVendaNotaFiscal contTemp = getDao().buscaContratoNotaFiscal(dataRef, contratoVenda.getId());
		if (contTemp != null) {
			return new StringBuilder(StatusServidor.IiIIiiiiiiIiiI("")).append(contratoVenda.getCodigo()).append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).toString();
		}
		
		// Days are dropped by moving every date to the first of its month, so only months count.
		// Example: contract from day 15 of month 3 to day 10 of month 8 and dataRef on day 28 of
		// month 8 gives first of month 8 against the limits first of month 3 and first of month 8,
		// which is inside and returns null.
		LocalDate dataTemp = DataHoraFactory.of(dataRef.getYear(), dataRef.getMonthValue(), 1);
		
		LocalDate dataIniContrato = DataHoraFactory.of(contratoVenda.getDataInicial().getYear(), contratoVenda.getDataInicial().getMonthValue(), 1);
		LocalDate dataFinalContrato = DataHoraFactory.of(contratoVenda.getDataFinal().getYear(), contratoVenda.getDataFinal().getMonthValue(), 1);
		if (dataTemp.compareTo(dataIniContrato) >= 0 && dataTemp.compareTo(dataFinalContrato) <= 0) {
			return null;
		}
		return new StringBuilder(StatusServidor.IiIIiiiiiiIiiI("")).append(contratoVenda.getCodigo()).append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).toString();
	}
	
	/**
	 * Builds one map per link of the contract for display: the formatted reference month always,
	 * and the invoice fields only when the invoice is found.
	 */
	public List<HashMap<String, Object>> buscaDadosContratoNotaFiscal(Long idContrato) {
		List<HashMap<String, Object>> retorno = new ArrayList<HashMap<String, Object>>();
		for (ContratoVendaNotaFiscal contratoVendaNotaFiscal : getDao().buscaContratoNotaFiscalPorContrato(idContrato)) {
			HashMap<String, Object> valorCampos = new HashMap<String, Object>();
			// The map is added to the result before it is filled, so a link without an invoice
			// still yields an entry holding only the reference month.
			retorno.add(valorCampos);
			valorCampos.put(StatusServidor.IiIIiiiiiiIiiI(""), Util.formataDataHora(contratoVendaNotaFiscal.getMesAnoReferenciaContrato(), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
			
			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(contratoVendaNotaFiscal.getIdNotaFiscal());
			if (notaFiscal != null) {
				valorCampos.put("", notaFiscal.getId());
				valorCampos.put(StatusServidor.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNotaFiscal());
				valorCampos.put(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), notaFiscal.getModelo());
				valorCampos.put(StatusServidor.IiIIiiiiiiIiiI(""), notaFiscal.getSerie());
				valorCampos.put(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), notaFiscal.getEmissao());
				valorCampos.put(StatusServidor.IiIIiiiiiiIiiI(""), notaFiscal.getValorTotalNota());
			}
		}
		return retorno;
	}
	
	/**
	 * Creates the link between contract and invoice, stores its item details, then moves the
	 * contract's last billing date forward if needed.
	 */
	public void gravaContratoNotaFiscal(Sessao sessao, ContratoVenda contratoVenda, Long idNotaFiscal, LocalDate dataFaturar) throws UnicoMensagemUsuarioException {
		ContratoVendaNotaFiscal contratoVendaNotaFiscal = new ContratoVendaNotaFiscal();
		contratoVendaNotaFiscal.setIdContrato(contratoVenda.getId());
		contratoVendaNotaFiscal.setIdNotaFiscal(idNotaFiscal);
		// Only the month number is compared, not the year: when it matches the current month the
		// reference is today's date, otherwise it is dataFaturar itself.
		if (dataFaturar.getMonthValue() == DataHoraFactory.getData().getMonthValue()) {
			contratoVendaNotaFiscal.setMesAnoReferenciaContrato(DataHoraFactory.getData());					
		} else {
			contratoVendaNotaFiscal.setMesAnoReferenciaContrato(dataFaturar);
		}		
		contratoVendaNotaFiscal.setValorContrato(contratoVenda.getValorParaFaturar());
		// The id returned by incluir is needed so the detail rows can point to the new link.
		Long idContratoNotaFiscal = incluir(contratoVendaNotaFiscal, sessao);
		
		ContratoVendaNotaFiscalDetalheRN.getInstance().gravarDetalhes(sessao, idContratoNotaFiscal, contratoVenda);
		
		// The last billing date only moves forward: it is written when empty or earlier than the
		// new reference, never when later or equal.
		if (contratoVenda.getDataUltimoFaturamento() == null || contratoVenda.getDataUltimoFaturamento().compareTo(contratoVendaNotaFiscal.getMesAnoReferenciaContrato()) < 0) {
			Sql sql = new Sql(
					new UUpdate(
							StatusServidor.IiIIiiiiiiIiiI(""), ContratoVenda.class, contratoVenda.getId(),
							new ColunaUPD[] {new ColunaUPD(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), contratoVendaNotaFiscal.getMesAnoReferenciaContrato())}
						)
					);
			sql.executaUpdate(true);
			sql.close();
		}
	}
	
	/**
	 * Rebuilds the contracts billed by the given invoice, with the billed value per contract and
	 * its items carrying the billed value and period note from the detail rows; returns null, not
	 * an empty list, when the DAO finds no links.
	 */
	public List<ContratoVenda> buscarContratosFaturamento(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		List<ContratoVenda> vendas = new ArrayList<ContratoVenda>();
		List<ContratoVendaNotaFiscal> listaContNF = getDao().buscaContratoNotaFiscal(idNotaFiscal);
		if (Util.listNullOrEmpty(listaContNF)) {
			return null;
		}
		
		// Link ids select the detail rows; contract ids select the contracts, which are loaded in
		// one batch rather than one by one.
		List<Long> ids = listaContNF.stream().map(ContratoVendaNotaFiscal::getId).collect(Collectors.toList());		
		List<Long> idsContratos = listaContNF.stream().map(ContratoVendaNotaFiscal::getIdContrato).collect(Collectors.toList());
		
		List<ContratoVenda> listContratos = ContratoVendaRN.getInstance().buscarPorIdsWeb(idsContratos);
		
		List<ContratoVendaNotaFiscalDetalhe> listDetalhes = ContratoVendaNotaFiscalDetalheRN.getInstance().buscaListaPorIdsContratoNotaFiscal(ids);
		
		List<Long> idContVendaItem = listDetalhes.stream().map(ContratoVendaNotaFiscalDetalhe::getIdContratoVendaItem).collect(Collectors.toList());
		List<ContratoVendaItem> listItens = ContratoVendaItemRN.getInstance().buscaListaItensPorIds(idContVendaItem);
		
		// Indexes detail rows by link and contracts and items by id; on duplicate ids the merge
		// functions keep the first element.
		Map<Long, List<ContratoVendaNotaFiscalDetalhe>> mapDet = listDetalhes.stream().collect(Collectors.groupingBy(ContratoVendaNotaFiscalDetalhe::getIdContratoVendaNotaFiscal));
		
		Map<Long, ContratoVenda> mapVendas = listContratos.stream().collect(Collectors.toMap(ContratoVenda::getId, p -> p, (p, q) -> p));
		Map<Long, ContratoVendaItem> mapItens = listItens.stream().collect(Collectors.toMap(ContratoVendaItem::getId, p -> p, (p, q) -> p));
		
		for (ContratoVendaNotaFiscal contratoVendaNotaFiscal : listaContNF) {
			ContratoVenda contratoVenda = mapVendas.get(contratoVendaNotaFiscal.getIdContrato());
			// The billed value comes from the link row, not from the current contract data, so the
			// invoice shows what was recorded at billing time.
			contratoVenda.setValorParaFaturar(contratoVendaNotaFiscal.getValorContrato());
			vendas.add(contratoVenda);
			List<ContratoVendaNotaFiscalDetalhe> listDet = mapDet.get(contratoVendaNotaFiscal.getId());
			if (!Util.listNullOrEmpty(listDet)) {
				for (ContratoVendaNotaFiscalDetalhe contratoVendaNotaFiscalDetalhe : listDet) {
					ContratoVendaItem contratoVendaItem = mapItens.get(contratoVendaNotaFiscalDetalhe.getIdContratoVendaItem());
					// Detail rows whose item was not returned by the batch lookup are skipped.
					if (contratoVendaItem != null) {
						contratoVendaItem.setValorParaFaturar(contratoVendaNotaFiscalDetalhe.getValorTotal());
						contratoVendaItem.setObservacaoPeriodo(contratoVendaNotaFiscalDetalhe.getObservacaoPeriodo());
						contratoVenda.getItens().add(contratoVendaItem);
					}
				}
			}
		}
		
		return vendas;
	}
	
	@Override
	public GridControler getGrid(final Sessao sessaoAtual) {		
		List listaColunas = new ArrayList<>();
		listaColunas.add(new ColunaSQL("", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 10, false, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));		
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 10, false, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 80, true, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 30, true, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 10, true, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		
		listaColunas.add(new ColunaSQL("", StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 90, true, new String[] {StatusServidor.IiIIiiiiiiIiiI(""),TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 100, true, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		listaColunas.add(new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), 250, true, new String[] {TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")}));
		ColunaSQL coluna = new ColunaSQL(StatusServidor.IiIIiiiiiiIiiI(""), "", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 80, true, new String[] {StatusServidor.IiIIiiiiiiIiiI("")});
		coluna.setTotalizar(true);
		listaColunas.add(coluna);
		listaColunas.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 80, true, new String[] {StatusServidor.IiIIiiiiiiIiiI("")}));
				
		GridControler grid = new GridControler<>(sessaoAtual, this, listaColunas);
		grid.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessaoAtual.getFilial(), 183));
		grid.setUsarCheckbox(true);
		grid.setDistinct(true);
		return grid;
	}
	
	/**
	 * Undoes billing for an invoice: for each of its links the detail rows go first, then the
	 * link, then the contract's last billing date is reset.
	 */
	public void extornaContratoFaturamento(Sessao sessao, NotaFiscal notaFiscal)  throws UnicoMensagemUsuarioException {
		for (ContratoVendaNotaFiscal contratoVendaNotaFiscal : getDao().buscaContratoNotaFiscal(notaFiscal.getId())) {
			// Details are removed before their link so no detail row is left pointing to a deleted
			// link.
			ContratoVendaNotaFiscalDetalheRN.getInstance().excluirPorContratoNotaFiscal(sessao, contratoVendaNotaFiscal.getId());
			getDao().excluir(sessao, contratoVendaNotaFiscal);
			
			// The highest date is queried after the link is deleted, so it comes only from the
			// contract's remaining links.
			UUpdate uu = new UUpdate(
					TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ContratoVenda.class, contratoVendaNotaFiscal.getIdContrato(),
					new ColunaUPD[] {new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), getDao().buscaMaiorDataParaFaturamentoContrato(contratoVendaNotaFiscal.getIdContrato()))}
				);
			Sql sql = new Sql(uu);
			sql.executaUpdate();
			sql.close();
		}
	}
			
	public BigDecimal buscaValorContratoNotaFiscal(Long idContrato, Long idNotaFiscal) {
		return getDao().buscaValorContratoNotaFiscal(idContrato, idNotaFiscal);
	}
	
	public HashMap<Long, LocalDate> buscaMapUltimoFaturamentoContratos(Long emp, List<Long> idsContrato) {
		return getDao().buscaMapUltimoFaturamentoContratos(emp, idsContrato);
	}
	
	@Override
	public ContratoVendaNotaFiscalDAO getDao() {
		return (ContratoVendaNotaFiscalDAO)super.getDao();
	}
}
