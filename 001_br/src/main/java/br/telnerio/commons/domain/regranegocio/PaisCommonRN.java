/*
 * Business rule for countries. It builds a grid from a fixed list of three columns and a combo
 * from the DAO's select. It looks up a single country by BACEN code, by name, or by ISO alpha-2 or
 * alpha-3 code, and each lookup is delegated to the DAO. getInstance returns the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.PaisCommonDAO;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

import java.util.ArrayList;
import java.util.List;

/**
 * Regra de negocio para PaisCommon.
 */
public class PaisCommonRN extends AbstractRegraNegocio<Pais,PaisCommonDAO>{


    public PaisCommonRN(){
        super(new PaisCommonDAO());
    }

    public PaisCommonRN(PaisCommonDAO dao){
        super(dao);
    }


    /**
     * Retorna as colunas para o grid.
     *
     * @param sessao
     * @return uma referência ao objeto GridControler.
     */
    @Override
    public GridControler getGrid(Sessao sessao) {
        final PaisCommonRN pais = this;
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
	// The first column has an empty first argument, size 0 and flag false, unlike the next two,
	// which pass true.
	colunas.add(new ColunaSQL("", AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0, false));
        // The second and third columns differ in the int argument, 50 versus 100; the list order
        // is the order handed to the grid.
        colunas.add(new ColunaSQL(Itens.IiIIiiiiiiIiiI(""),
                                  AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                                  50,
                                  true));
        colunas.add(new ColunaSQL(Itens.IiIIiiiiiiIiiI(""),
                                  AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                                  100,
                                  true));

        return new GridControler<PaisCommonRN>(sessao, pais, colunas);
    }

    /**
     * Retorna uma referência ao combo.
     *
     * @param sessao
     * @return uma referência ao combo.
     */
    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Builds the combo only from the select statement the DAO provides, with no extra
        // filtering here.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Retorna uma instância de RegraNegocio para uso.
     *
     * @return uma instância de RegraNegocio.
     */
    public static PaisCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PaisCommonRN.class);
    }

    /**
     * Each finder below returns the DAO's Pais for its key; the DAO decides what comes back when
     * nothing matches.
     */
    public Pais buscarPorCodigoBacen(Integer codigoBacen){
    	return getDao().buscarPorCodigoBacen(codigoBacen);
    }
    
    public Pais buscarPorNome(String nome){
        return getDao().buscarPorNome(nome);
    }
    
    public Pais buscarPorIsoAlpha2(String isoAlpha2){
        return getDao().buscarPorIsoAlpha2(isoAlpha2);
    }
    
    public Pais buscarPorIsoAlpha3(String isoAlpha3){
        return getDao().buscarPorIsoAlpha3(isoAlpha3);
    }

}
