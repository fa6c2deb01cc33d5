/*
 * Works out which route items the authenticated seller should visit today and splits them into
 * visits already scheduled and new check-in records. gerarRoteiroVendaCheckin loads the seller's
 * existing RoteiroVendaVendedor rows and picks items from each route according to its
 * TipoRoteiroVenda through the getRoteiroItem filters. It then numbers those items after the
 * existing rows and hands the two groups to RoteiroVendaVendedorRN. atualizaRoteiroItem later
 * copies a check-in's id, address, date and note onto both the seller row and the route item.
 * Every filter reads the current day from DataHoraFactory.getData().
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CheckIn;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.RoteiroVenda;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.domain.pojo.TipoRoteiroVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.RoteiroRest;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaItemRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaVendedorRN;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class RoteiroController {

	public List<RoteiroRest> buscarAgendadosParaAtendimento(Entidade entidadeAutenticado) {
		return RoteiroVendaVendedorRN.getInstance().buscarAgendadosParaAtendimento(entidadeAutenticado.getId());
	}

	public void gerarRoteiroVendaCheckin(Sessao sessao, Entidade entidadeAutenticado, List<RoteiroVenda> roteiros) {
		// This list is loaded before the null check on roteiros and is used twice below: its size
		// sets where numbering starts, and its rows decide whether an item is an update or a new
		// check-in.
		List<RoteiroVendaVendedor> roteirosVendedor = RoteiroVendaVendedorRN.getInstance().buscarTodosPorVendedor(entidadeAutenticado.getId());
		List<RoteiroVendaItem> roteiroItens = new ArrayList<>();
		
		// With a null or empty route list nothing is filtered or saved; only the lookup above has
		// run.
		if ( !Util.listNullOrEmpty(roteiros) ) {
			for ( RoteiroVenda roteiroVenda : roteiros ) {
				TipoRoteiroVenda tipoRoteiroVenda = roteiroVenda.getTipoRoteiroVenda();
				List<RoteiroVendaItem> itemRoteiroCliente = RoteiroVendaItemRN.getInstance().buscarPorIdRoteiroVenda(roteiroVenda.getId());
				// DATA routes keep all their items here, and their own visit date is used later as
				// the match date; a type matched by no branch adds no items.
				if ( TipoRoteiroVenda.DATA.equals(tipoRoteiroVenda) ) {
					roteiroItens.addAll(itemRoteiroCliente);
				} else if ( TipoRoteiroVenda.SEMANAL.equals(tipoRoteiroVenda) ) {
					roteiroItens.addAll(getRoteiroItemSemanal(roteiroVenda, itemRoteiroCliente));
				} else if ( TipoRoteiroVenda.QUINZENAL.equals(tipoRoteiroVenda) ) {
					roteiroItens.addAll(getRoteiroItemQuinzenal(itemRoteiroCliente));
				} else if ( TipoRoteiroVenda.MENSAL.equals(tipoRoteiroVenda) ) {
					roteiroItens.addAll(getRoteiroItemMensal(itemRoteiroCliente));
				} else if ( TipoRoteiroVenda.MENSAL_SEM_DIA.equals(tipoRoteiroVenda) ) {
					roteiroItens.addAll(getRoteiroItemMensalSemDia(roteiroVenda, itemRoteiroCliente));
				}
			}
		
			List<RoteiroVendaItem> roteirosVendaVendedorAtualizar = new ArrayList<>();
			List<RoteiroVendaItem> roteirosCheckinCriar = new ArrayList<>();
			LocalDate dataAtual = DataHoraFactory.getData();
			// Numbering continues after the seller's existing rows: with 3 rows already present,
			// the first item gets 4 and the next 5, whether it ends up updated or created.
			int ordem = roteirosVendedor.size();
			for ( RoteiroVendaItem roteiroVendaItem : roteiroItens ) {
				ordem++;
				boolean roteiroExistente = false;
				// Items of every type except DATA are matched against today; DATA items are
				// matched against their getDataVisitar.
				LocalDate data = dataAtual;
				if ( TipoRoteiroVenda.DATA.equals(roteiroVendaItem.getTipoRoteiroVenda())) {
					data = roteiroVendaItem.getDataVisitar();
				}
				
				// Item already scheduled for the seller on this date
				for ( RoteiroVendaVendedor vendedor : roteirosVendedor ) {
					// A row counts as already scheduled only if it has the same item id (compareTo
					// equal to zero) and the same attendance date; rows with a null id or a null
					// date are skipped.
					if ( vendedor.getIdRoteiroVendaItem() != null 
							&& vendedor.getDataAtendimento() != null
							&& vendedor.getIdRoteiroVendaItem().compareTo(roteiroVendaItem.getId()) == 0 
							&& data.isEqual(vendedor.getDataAtendimento()) ) {
						roteiroExistente = true;
						break;
					}
				}
				
				// setOrdem changes the item objects returned by RoteiroVendaItemRN, so the
				// assigned order travels with them into both groups.
				roteiroVendaItem.setOrdem(ordem);
				if ( roteiroExistente ) {
					roteirosVendaVendedorAtualizar.add(roteiroVendaItem);
				} else {
					roteirosCheckinCriar.add(roteiroVendaItem);
				}
			}
			
			// Updates are saved before creations, and the full list of seller rows is passed so
			// the RN can find the rows that match the items.
			RoteiroVendaVendedorRN.getInstance().atualizarRoteirosVendaVendedor(sessao, roteirosVendaVendedorAtualizar, roteirosVendedor);
			RoteiroVendaVendedorRN.getInstance().gravarRoteiroCheckin(sessao, entidadeAutenticado, roteirosCheckinCriar);
		}
	}
	
	/**
	 * Keeps items whose TipoRoteiroSemana weekday (DayOfWeek.of, 1 is Monday) is today and whose
	 * TipoRoteiroValor equals today's week of the month; for example, semana 3 and valor 2 match a
	 * Wednesday in the second week. A semana of 0 or less never matches.
	 */
	private List<RoteiroVendaItem> getRoteiroItemQuinzenal(List<RoteiroVendaItem> itemRoteiroCliente) {
		return itemRoteiroCliente.stream().filter(i -> {
			// The week-of-month numbering follows the JVM default locale's first day of the week
			// and its minimal days, so the same date can fall in a different week on a server with
			// a different locale.
			WeekFields weekFields = WeekFields.of(Locale.getDefault());
			boolean isDiaSemana = (i.getTipoRoteiroSemana() > 0 && DayOfWeek.of(i.getTipoRoteiroSemana()).equals(DataHoraFactory.getData().getDayOfWeek()));
			boolean isSemana = DataHoraFactory.getData().get(weekFields.weekOfMonth()) == i.getTipoRoteiroValor();
			return isDiaSemana && isSemana;
		}).collect(Collectors.toList());
	}
	
	/**
	 * TipoRoteiroValor is read as a day of the month and compared with today's day.
	 */
	private List<RoteiroVendaItem> getRoteiroItemMensal(List<RoteiroVendaItem> itemRoteiroCliente) {
		return itemRoteiroCliente.stream().filter(i -> {
			int diaAtual = DataHoraFactory.getData().getDayOfMonth();
			int tamanhoMesAtual = DataHoraFactory.getData().lengthOfMonth();
			int diaRoteiro = i.getTipoRoteiroValor();
			// Day 31 also matches the last day of shorter months
			if ( diaRoteiro == 31 && diaAtual == tamanhoMesAtual ) {
				return true;
			} 
			
			// Every other day needs an exact match, so a value of 29 or 30 never fires in a 28-day
			// February.
			return (diaRoteiro == diaAtual);
		}).collect(Collectors.toList());
	}
	
	/**
	 * Keeps every item while today lies between the route's start and end dates, both included;
	 * the items themselves are not inspected.
	 */
	private List<RoteiroVendaItem> getRoteiroItemMensalSemDia(RoteiroVenda roteiroVenda, List<RoteiroVendaItem> itemRoteiroCliente) {
		return itemRoteiroCliente.stream().filter(i -> {
			return (roteiroVenda.getDataInicio().compareTo(DataHoraFactory.getData() ) <= 0 
					&& roteiroVenda.getDataFinal().compareTo(DataHoraFactory.getData()) >= 0);
		}).collect(Collectors.toList());
	}
	
	/**
	 * TipoRoteiroValor is a DayOfWeek number from 1 to 7, and DayOfWeek.of throws
	 * DateTimeException for any other value; an item is kept only on its weekday and within the
	 * route's inclusive date range.
	 */
	private List<RoteiroVendaItem> getRoteiroItemSemanal(RoteiroVenda roteiroVenda, List<RoteiroVendaItem> itemRoteiroCliente) {
		LocalDate dataAtual = DataHoraFactory.getData();
		return itemRoteiroCliente.stream().filter(i -> {
			boolean isDiaItem = (DayOfWeek.of(i.getTipoRoteiroValor()).equals(dataAtual.getDayOfWeek()));
			boolean isPeriodo = (roteiroVenda.getDataInicio().compareTo(dataAtual ) <= 0 && roteiroVenda.getDataFinal().compareTo(dataAtual) >= 0);
			return (isDiaItem && isPeriodo);
		}).collect(Collectors.toList());
	}
	
	private List<RoteiroVendaItem> getRoteiroItemData(List<RoteiroVendaItem> itemRoteiroCliente) {
		return itemRoteiroCliente.stream().filter(i -> {
			return (i.getDataVisitar().compareTo(DataHoraFactory.getData() ) == 0);
		}).collect(Collectors.toList());
	}

	/**
	 * Finds the seller row through the check-in's getIdRoteiroVendedor, and when no row exists
	 * nothing is changed; the route item is found by that row's item id and client id.
	 */
	public void atualizaRoteiroItem(CheckIn checkin, Sessao sessao) throws UnicoMensagemUsuarioException {
	    RoteiroVendaVendedor roteiroAtual = RoteiroVendaVendedorRN.getInstance().buscarPorId(checkin.getIdRoteiroVendedor());
	    if( roteiroAtual != null ) {
	      roteiroAtual.setIdCheckin(checkin.getId());
	      roteiroAtual.setEnderecoVisitado(checkin.getEndereco());
	      roteiroAtual.setDataAtendido(checkin.getData());
	      roteiroAtual.setObservacao(checkin.getObservacao());
	      RoteiroVendaItem item = RoteiroVendaItemRN.getInstance().buscarPorIdRoteiroVendaIdCliente(roteiroAtual.getIdRoteiroVendaItem(), roteiroAtual.getIdCliente());
	      item.setDataVisitaCliente(checkin.getData());
	      item.setIdCheckin(checkin.getId());
	      item.setEnderecoCliente(checkin.getEndereco());
	      // The seller row is saved before the route item, each with the same session.
	      RoteiroVendaVendedorRN.getInstance().alterar(roteiroAtual , sessao);
	      RoteiroVendaItemRN.getInstance().alterar(item, sessao);
	    }
  }
}
