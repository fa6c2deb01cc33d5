/*
 * Marks the closing for a generation date as pending, inserting the record when the date has none.
 * It also lists the records in a grid and fetches the pending ones for sending.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoCresceVendas;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.FechamentoCresceVendasDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FechamentoCresceVendasRN extends AbstractRegraNegocio<FechamentoCresceVendas, FechamentoCresceVendasDAO> {

	private static final FechamentoCresceVendasRN instance= new FechamentoCresceVendasRN();
	
	public static FechamentoCresceVendasRN getInstance() {
		return instance;
	}
	
	public FechamentoCresceVendasRN() {
		super(new FechamentoCresceVendasDAO());
	}
	
	@Override
	public GridControler<FechamentoCresceVendasRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		
		colunas.add(new ColunaSQL(""));
		colunas.add(new ColunaSQL("", IcmsCTe.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 100, true));
		
		GridControler<FechamentoCresceVendasRN> grid  = new GridControler<>(sessao, this, colunas, DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		grid.addOrdem(new Ordem("", true));
		return grid;
	}

	/**
	 * Synchronized on the instance, so two callers through the shared instance cannot both find no
	 * record and insert a duplicate for the same date. An existing record that is already pending
	 * is left untouched, so repeated calls write nothing.
	 */
	public synchronized void atualizar(Sessao sessao, LocalDate dataGeracao) throws UnicoMensagemUsuarioException {
		FechamentoCresceVendas envio = this.getDao().buscarPorData(dataGeracao);
		
		if (envio == null) {
			envio = new FechamentoCresceVendas();
			
			envio.setData(dataGeracao);
			envio.setPendente(true);
			
			this.incluir(envio, sessao);
		} else {
			if (!envio.isPendente()) {
				envio.setPendente(true);
				this.alterar(envio, sessao);
			}
		}		
	}
	
	public List<FechamentoCresceVendas> buscarListaPendentes() {
		return getDao().buscarListaPendentes();
	}
	
}
