/*
 * Reads currency quotations. getMoedas builds the list of configured currencies from branch
 * properties, and getUltimasCotacoes asks the DAO for the latest quotation of each of them. The
 * other methods delegate single lookups to the DAO or define the listing grid.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CotacaoMoedaCommonDAO;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.Moeda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.ArrayList;
import java.util.List;

public class CotacaoMoedaCommonRN extends AbstractRegraNegocio<CotacaoMoeda, CotacaoMoedaCommonDAO> {
	
	public CotacaoMoedaCommonRN() {
		super(new CotacaoMoedaCommonDAO());
	}
	
	public CotacaoMoedaCommonRN(CotacaoMoedaCommonDAO dao) {
		super(dao);
	}

	/**
	 * The int and Long overloads both pass the id unchanged to the matching DAO method.
	 */
	public CotacaoMoeda getUltimaCotacao(int idMoeda) {
		return getDao().getUltimaCotacao(idMoeda);
	}

	public CotacaoMoeda getUltimaCotacao(Long idMoeda) {
		return getDao().getUltimaCotacao(idMoeda);
	}

	public List<CotacaoMoeda> getUltimasCotacoes(Sessao sessao) {
		// One DAO query runs per currency. Currencies without any quotation are skipped, so the
		// result can be shorter than the currency list, or empty.
		List<CotacaoMoeda> lista = new ArrayList();
		for (Moeda moeda : getMoedas(sessao)) {
			CotacaoMoeda ultimaCotacao = getDao().getUltimaCotacao(moeda.getId());
			if (ultimaCotacao != null)
				lista.add(ultimaCotacao);
		}
		return lista;
	}

	public List<Moeda> getMoedas(Sessao sessao) {
		List<Moeda> listaMoedas = new ArrayList();
		// Starts at zero, and each currency actually added takes the next number. For example, if
		// only the first and third properties are set, they become ids 1 and 2.
		int idCounter = 4 ^ 4;
		// ids das propriedades consultadas, uma por moeda
		int[] ids = 
        {
            0x4f & 0x7e,
            0x4f,
            0x5d & 0x72,
            0x77 & 0x59,
            0x5a & 0x77
        };
		for (int id : ids) {
			// The cast requires the property value to be a String. A null or empty value means
			// that currency is left out and uses no id.
			String moeda = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), id);
			if (!Util.stringNullOrEmpty(moeda))
				listaMoedas.add(new Moeda(++idCounter, moeda));
		}
		return listaMoedas;
	}
	
	@Override
    public GridControler<CotacaoMoedaCommonRN> getGrid(Sessao sessao) { 
		List select = new ArrayList(); 
        select.add(new ColunaSQL("", SessaoUtil.IiIIiiiiiiIiiI(""), 0, false));        
        select.add(new ColunaSQL(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 0x73 & 0x3e, false));
        select.add(new ColunaSQL(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 0x77 & 0x6c, true));
        select.add(new ColunaSQL(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 0x65 & 0x7e, true));
        select.add(new ColunaSQL("", PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), 0x65 & 0x7e, true));        
        return new GridControler<>(sessao, this, select);
    }

	public static CotacaoMoedaCommonRN getInstance() {
		return (CotacaoMoedaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoMoedaCommonRN.class);
	}
}
