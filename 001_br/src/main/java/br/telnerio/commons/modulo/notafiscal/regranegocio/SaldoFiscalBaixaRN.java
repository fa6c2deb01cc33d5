/*
 * Handles fiscal balance write-offs, chiefly cancelling those tied to the items of an invoice.
 * cancelaBaixaSaldoFiscal loads the invoice's items through NotaFiscalItemRN and looks up each
 * item's write-off through the narrowed DAO. Any write-off found is marked CANCELADA through the
 * inherited alter.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.StatusSaldoFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoFiscalBaixaCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.SaldoFiscalBaixaDAO;

import java.util.List;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class SaldoFiscalBaixaRN extends SaldoFiscalBaixaCommonRN {

	public SaldoFiscalBaixaRN() {
		super(new SaldoFiscalBaixaDAO());
	}

	public static SaldoFiscalBaixaRN getInstance() {
		return (SaldoFiscalBaixaRN) PoolRegraNegocio.getInstance().getRegraNegocio(SaldoFiscalBaixaRN.class);
	}
	
	public SaldoFiscalBaixa buscaBaixaPorItemNotaFiscalSaida(NotaFiscalItem notaFiscalItem){
		return getDao().buscaBaixaPorItemNotaFiscalSaida(notaFiscalItem);
	}
	
	/**
	 * A null item list, or an item without a write-off, is skipped. Nothing is deleted; only the
	 * status changes.
	 */
	public void cancelaBaixaSaldoFiscal(NotaFiscal notaFiscal, Sessao sessao) throws UnicoMensagemUsuarioException{
		List<NotaFiscalItem> lista = null;
		if((lista = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId())) != null){
			for (NotaFiscalItem notaFiscalItem : lista) {
				SaldoFiscalBaixa saldoFiscalBaixa = null;
				if((saldoFiscalBaixa = buscaBaixaPorItemNotaFiscalSaida(notaFiscalItem)) != null){
					saldoFiscalBaixa.setStatus(StatusSaldoFiscal.CANCELADA);
					this.alterar(saldoFiscalBaixa, sessao);
				}
			}
		}
	}

	/**
	 * Narrows the inherited DAO to SaldoFiscalBaixaDAO so its write-off query is reachable. The
	 * cast holds because the constructor passes that type.
	 */
	@Override
	protected SaldoFiscalBaixaDAO getDao() {
		return (SaldoFiscalBaixaDAO) super.getDao();
	}
	
}
