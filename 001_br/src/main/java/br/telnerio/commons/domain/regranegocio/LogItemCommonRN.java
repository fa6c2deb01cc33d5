/*
 * Turns one document item into a LogItem record tagged with an ELogItemTipo. The record is only
 * built here, and nothing in this class stores it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.ILogItem;
import br.telnerio.commons.domain.pojo.LogItem;
import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;

import java.time.LocalDateTime;

public class LogItemCommonRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Created eagerly when the class loads and returned by getInstance, so unlike the sibling
	 * rules it is not taken from PoolRegraNegocio.
	 */
	private static final LogItemCommonRN instance = new LogItemCommonRN();

	public static LogItemCommonRN getInstance() {
		return instance;
	}

	/**
	 * Builds the log record of one document item, stamped with the current time.
	 */
	public LogItem createLogItem(ILogItem item, ELogItemTipo tipo) {
		LogItem log = new LogItem();
		log.setIddav(item.getIddav());
		log.setIddavos(item.getIddavOS());
		log.setCodigodav(item.getCodigoDav());
		// The time comes from the JVM clock in the default zone, not from the item, so two logs of
		// the same item differ in datahora.
		log.setDatahora(LocalDateTime.now());
		log.setIdproduto(item.getIdproduto());
		log.setCodigoproduto(item.getCodigoProduto());
		log.setNomeproduto(item.getNomeProduto());
		log.setUnidademedida(item.getUnidadeMedida());
		log.setQuantidade(item.getQuantidade());
		log.setPreco(item.getPreco());
		log.setDesconto(item.getDesconto());
		log.setAcrescimo(item.getAcrescimo());
		log.setTotal(item.getTotal());
		log.setSituacaotributaria(item.getSituacaoTributaria());
		log.setAliquota(item.getAliquota());
		log.setCancelado(item.isCancelado());
		log.setTipo(tipo);
		return log;
	}
}
