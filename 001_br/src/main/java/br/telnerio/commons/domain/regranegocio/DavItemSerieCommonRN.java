/*
 * Manages the serial numbers of order items: loading, deleting and inserting them by item id,
 * picking the text to print, and refusing a serial number already present on an open order for the
 * same product.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DavItemSerieCommonDAO;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;

import java.util.List;
import java.util.stream.Collectors;

public class DavItemSerieCommonRN extends AbstractRegraNegocio<DavItemSerie, DavItemSerieCommonDAO> {

	public DavItemSerieCommonRN() {
		super(new DavItemSerieCommonDAO());
	}

	public DavItemSerieCommonRN(DavItemSerieCommonDAO DavItemSerieCommonDAO) {
		super(DavItemSerieCommonDAO);
	}

	public static DavItemSerieCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemSerieCommonRN.class);
	}

	public List<DavItemSerie> buscarListaPorIdDavItem(Long idDavItem) {
		return getDao().buscarListaPorIdDavItem(idDavItem);
	}

	public void excluirListaPorIdDavItem(Sessao sessao, Long idDavItem) {
		getDao().excluirListaPorIdDavItem(sessao, idDavItem);
	}

	/**
	 * The item id is set on each serial before its insert.
	 */
	public void gravarListaPorIdDavItem(Sessao sessao, Long idDavItem, List<DavItemSerie> listaDavItemSerie) throws UnicoMensagemUsuarioException {
		for (DavItemSerie davItemSerie : listaDavItemSerie) {
			davItemSerie.setIdDavItem(idDavItem);
			incluir(davItemSerie, sessao);
		}
	}

	/**
	 * Falls back to the given numeroSerie when the stored numbers are null or empty.
	 */
	public String buscarNumerosSerieParaImpressao(Long idDavItem, String numeroSerie) {
		String numeros = getDao().buscarNumerosSerieParaImpressao(idDavItem);
		if(Util.stringNullOrEmpty(numeros)) {
			numeros = numeroSerie;
		}
		return numeros;
	}
	
	/**
	 * Throws UnicoMensagemUsuarioException when any open order holds this serial for the product.
	 * The message names the serial and lists each order code once, with duplicates removed by
	 * distinct.
	 */
	public void verificarSeExisteDAVComNumeroSerieEmAberto(Long idProduto, String numeroSerie) throws UnicoMensagemUsuarioException {
		List<String> codigos = getDao().buscarDavPorNumeroSerieEmAberto(idProduto, numeroSerie);
		if(!Util.listNullOrEmpty(codigos)) {
			String msg = new StringBuilder()
					.insert(0, TenantNaoPermitidoException.IiIIiiiiiiIiiI(""))
					.append(numeroSerie)
					.append(TransactionStartRequest.IiIIiiiiiiIiiI(""))
					.append(codigos.stream().distinct().collect(Collectors.joining(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")))).toString();
			throw new UnicoMensagemUsuarioException(TransactionStartRequest.IiIIiiiiiiIiiI(""), msg);
		}
	}

	public List<String> buscarNumeroSerieEmAbertoPorIdProduto(Long idProduto) {
		return getDao().buscarNumeroSerieEmAbertoPorIdProduto(idProduto);
	}

}
