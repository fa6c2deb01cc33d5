/*
 * Business rules for sales headers: the constructor creates a CabecalhoVendaDAO, and each query
 * narrows the inherited DAO back to that type and forwards to it. Shared instances come from
 * PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.TotalVenda;
import br.telnerio.commons.domain.regranegocio.CabecalhoVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.CabecalhoVendaDAO;

import java.time.LocalDate;
import java.util.List;

public class CabecalhoVendaRN extends CabecalhoVendaCommonRN
{
	public CabecalhoVendaRN()
	{
		super(new CabecalhoVendaDAO());
	}

	@Override
	protected CabecalhoVendaDAO getDao() {
		return (CabecalhoVendaDAO) super.getDao();
	}

	/**
	 * Open-ended variant that passes null as the end date to the same DAO query the three-argument
	 * overload uses.
	 */
	public TotalVenda totaisEmVendasApartirData(List<Long> idsEmpresa, LocalDate dtInicial) {
		return getDao().totaisEmVendasApartirData(idsEmpresa, dtInicial, null);
	}

	public TotalVenda totaisEmVendasApartirData(List<Long> idsEmpresa, LocalDate dtInicial, LocalDate dataFinal) {
		return getDao().totaisEmVendasApartirData(idsEmpresa, dtInicial, dataFinal);
	}

	public static CabecalhoVendaRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(CabecalhoVendaRN.class);
	}
}
