/*
 * Business rule for MetaVendas records that builds a grid of four SQL columns over its own DAO and
 * a lookup prompt on top of that grid. getPrompt calls getGrid, so the prompt always shows the
 * same column set as the grid, and getInstance hands out the shared instance kept by
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MetaVendasCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;
import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class MetaVendasCommonRN extends AbstractRegraNegocio<MetaVendas, MetaVendasCommonDAO> {

    public MetaVendasCommonRN() {
        super(new MetaVendasCommonDAO());
    }
    
    public MetaVendasCommonRN(MetaVendasCommonDAO dao) {
    	super(dao); 
    }

    /**
     * Each call builds a fresh column list and a new GridControler bound to this instance through
     * rn. The first column is built with 0 and false, and the other three with true.
     */
    @Override
    public GridControler getGrid(Sessao sessao) { 
        MetaVendasCommonRN rn = this;  
        
        List<ColunaSQL> campos = new ArrayList<ColunaSQL>();
        
        campos.add(new ColunaSQL("", TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), 0, false));
        campos.add(new ColunaSQL("", ComprovanteEntrega.IiIIiiiiiiIiiI(""), 50, true));        
        campos.add(new ColunaSQL(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 200, true));
        campos.add(new ColunaSQL(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 50, true));        
        
        return new GridControler<MetaVendasCommonRN>( sessao , rn, campos);
    }

    
    /**
     * Returns the instance that PoolRegraNegocio holds for this class, so callers share one object
     * instead of constructing their own.
     */
    public static MetaVendasCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MetaVendasCommonRN.class);
	}    
    
    
	
	/**
	 * Wraps the grid from getGrid with two more ColunaSQL values, so changing the columns in
	 * getGrid also changes what the prompt lists.
	 */
	public PromptControler<MetaVendas,MetaVendasCommonRN> getPrompt(Sessao sessao) {
		 GridControler grid = getGrid(sessao);
	     
	        return new PromptControler( 
	            grid,
	            new ColunaSQL(""),
	            new ColunaSQL(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""))
	            );
	}


}
