/*
 * Supplies a grid listing the items of one uninstall order. getGridPorIdPedido defines five
 * columns and registers a default reference. It also adds a default equality condition on the
 * given order id and a default ordering. Instances come from PoolRegraNegocio, and persistence
 * goes through PedidoDesinstalacaoItemDAO, which is created in the constructor.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PedidoDesinstalacaoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.PedidoDesinstalacaoItemDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.AckEvent;

public class PedidoDesinstalacaoItemRN extends AbstractRegraNegocio<PedidoDesinstalacaoItem, PedidoDesinstalacaoItemDAO>{

    public PedidoDesinstalacaoItemRN() {
        super(new PedidoDesinstalacaoItemDAO());
    }
    
    public static PedidoDesinstalacaoItemRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoDesinstalacaoItemRN.class);
    }
    
    /**
     * The order id goes straight into the equality condition and is not checked for null here.
     * Each call creates its own column list and grid, so the filter belongs to that grid alone and
     * calls for different orders do not affect each other.
     */
    public GridControler getGridPorIdPedido(Sessao sessao, Long idPedido){
            
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        // This first column is given width 0 and false as its last argument, unlike the four
        // columns after it, which pass true.
        colunas.add(new ColunaSQL("", AckEvent.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 200, true, new String[]{AckEvent.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 200, true));
        colunas.add(new ColunaSQL(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 200, true, new String[]{AckEvent.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 100, true));
        
        GridControler grid = new GridControler(sessao, this, colunas);
        // The reference, the filter on idPedido and the ordering are all added as defaults before
        // the grid is returned.
        grid.addReferenciaDefault(new Referencia(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(AckEvent.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
        grid.setOrdemDefault(new Ordem(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), true));
        return grid;
    }
}
