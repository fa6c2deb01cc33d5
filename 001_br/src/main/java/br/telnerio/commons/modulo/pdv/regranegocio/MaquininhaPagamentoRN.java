/*
 * Business rules for MaquininhaPagamento records, held in one eagerly created static instance
 * rather than through PoolRegraNegocio. It delegates existence checks, and per-filial listing
 * filtered by MarcaMaquininhaPagamento, to MaquininhaPagamentoDAO. getGrid builds a four-column
 * grid with two sort orders, whose strings come from static decodificar helpers on other classes.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.MaquininhaPagamentoDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.util.ArrayList;
import java.util.List;

public class MaquininhaPagamentoRN extends AbstractRegraNegocio<MaquininhaPagamento, MaquininhaPagamentoDAO>{

    /**
     * Created when the class loads. The public constructor still allows other instances, each with
     * its own DAO.
     */
    private static final MaquininhaPagamentoRN instance   = new MaquininhaPagamentoRN();

    public static MaquininhaPagamentoRN getInstance() {
        return instance;
    }
    
    public MaquininhaPagamentoRN() {
        super(new MaquininhaPagamentoDAO());
    }

    public boolean exists(String codigo, Long idFilial) {
        return getDao().exists(codigo, idFilial);
    }

    public List<MaquininhaPagamento> buscarListaPorFilial(Long idFilial, MarcaMaquininhaPagamento maquininha) {
        return getDao().buscarListaPorFilial(idFilial, maquininha);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        MaquininhaPagamentoRN maquininhaRN = this;
        List colunas = new ArrayList();
        // Only this first column passes false as the boolean and a literal empty first argument.
        // The other three pass true and take their first string from ResponseVariacao.decodificar.
        colunas.add(new ColunaSQL("", CarteiraShipayResponse.decodificar(""), 3&4, false));
        colunas.add(new ColunaSQL(ResponseVariacao.decodificar(""), CarteiraShipayResponse.decodificar(""), (109) & (118), true));
        colunas.add(new ColunaSQL(ResponseVariacao.decodificar(""), CarteiraShipayResponse.decodificar(""), (0x22ca) & (0x5dfd), true));
        colunas.add(new ColunaSQL(ResponseVariacao.decodificar(""), CarteiraShipayResponse.decodificar(""), (101)&(126), true));
        
        GridControler gridControler = new GridControler(sessao, maquininhaRN, colunas);
        // Both Ordem entries are added after the GridControler is built, in this sequence: the
        // ResponseVariacao string first, then the CarteiraShipayResponse string.
        gridControler.addOrdem(new Ordem(ResponseVariacao.decodificar(""))); 
        gridControler.addOrdem(new Ordem(CarteiraShipayResponse.decodificar(""))); 

        return gridControler;
    }

}
