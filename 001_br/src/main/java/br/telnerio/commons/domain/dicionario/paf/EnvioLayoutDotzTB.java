/*
 * Declares a database table through Tabela: the constructor passes two computed values and
 * TipoTabela.OUTRAS to the superclass, sets the primary key and enables resetting. The overrides
 * then add one serial column marked notNull, one date column and one smallint column, plus one
 * single-column unique key.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.helper.PedidoUtil;

public class EnvioLayoutDotzTB extends Tabela {

    public EnvioLayoutDotzTB() {
        super(DotzOptinRequest.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(DotzOptinRequest.IiIIiiiiiiIiiI(""),
                new String[]{""});
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        serial("", PedidoUtil.IiIIiiiiiiIiiI("")).notNull();
        date("", DotzOptinRequest.IiIIiiiiiiIiiI(""));
        smallInt(PedidoUtil.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(PedidoUtil.IiIIiiiiiiIiiI(""), new String[]{""});
    }

}
