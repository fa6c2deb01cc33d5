/*
 * Builds the grid of MensagemUsuarioItem rows that belong to one parent message. Three columns are
 * declared, then the GridControler gets a default ordering on usuario, one default Referencia, and
 * a default equality condition on the supplied id. That condition restricts the grid to the items
 * of the given parent. Construction and instance lookup through PoolRegraNegocio follow the same
 * pattern as the other rule classes.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.MensagemUsuarioItemCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemUsuarioItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.util.ArrayList;
import java.util.List;

public class MensagemUsuarioItemCommonRN extends AbstractRegraNegocio<MensagemUsuarioItem, MensagemUsuarioItemCommonDAO> {

    public MensagemUsuarioItemCommonRN() {
        super( new MensagemUsuarioItemCommonDAO() );
    }

    public MensagemUsuarioItemCommonRN(MensagemUsuarioItemCommonDAO dao) {
        super( dao );
    }

    public static MensagemUsuarioItemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemUsuarioItemCommonRN.class);
    }

    public GridControler getGridPorIdMensagemUsuario(Sessao sessao, Long idMensagemUsuario) {

        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

        colunas.add(new ColunaSQL("", CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0, false));
        // Only this column gives the name usuario and a String array as its last argument, and the
        // default ordering set below refers to that same usuario name.
        colunas.add(new ColunaSQL(Recursos.IiIIiiiiiiIiiI(""), "usuario", CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50, true, new String[]{Recursos.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""), 50, true));

        GridControler grid = new GridControler<>(sessao, this, colunas);
        // Defaults are applied after the grid is constructed, so they sit on top of the column
        // list rather than replacing it.
        grid.setOrdemDefault( new Ordem("usuario"));
        grid.addReferenciaDefault( new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        // The condition compares with Operador.IGUAL against idMensagemUsuario exactly as given.
        // No null check happens here, so a null id reaches the condition unchanged.
        grid.addCodicaoDefault( new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMensagemUsuario));

        return grid;
    }
}
