/*
 * Business-rule class for ProducaoTipoMaquina records, backed by a ProducaoTipoMaquinaDAO that it
 * creates itself and reachable as a shared instance through PoolRegraNegocio. It supplies the two
 * UI controllers the base class asks for: a grid whose columns and starting filter are built here,
 * and a combo box filled from the DAO's combo select.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoTipoMaquina;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.producao.dao.ProducaoTipoMaquinaDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoTipoMaquinaRN extends AbstractRegraNegocio<ProducaoTipoMaquina, ProducaoTipoMaquinaDAO> {

    public ProducaoTipoMaquinaRN() {
        super(new ProducaoTipoMaquinaDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio instead of constructing one; the public
     * constructor still allows direct creation.
     */
    public static ProducaoTipoMaquinaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoTipoMaquinaRN.class);
    }

    @Override
    public GridControler<?> getGrid(Sessao sessao) {
        // Builds four columns: the first and last get width 0 with the flag false, and the middle
        // two get width 50 with the flag true. Their texts come from IiIIiiiiiiIiiI calls on two
        // other classes.
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();
        lista.add(new ColunaSQL("",PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("",ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0, false));

        GridControler<ProducaoTipoMaquina> grid = new GridControler<>(sessao, this, lista);
        // The grid starts with one equality condition that compares a column, named by an
        // IiIIiiiiiiIiiI result, against 0.
        grid.addCondicao(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        return grid;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao){
        // Each call builds a new controller around the DAO's combo select.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }
}
