/*
 * Finds MotivoSangriaSuprimento records either one at a time by code or as a list by
 * TipoSangriaSuprimento. Both methods delegate to the inherited buscarPor and buscarLista with one
 * equality condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;

import java.util.List;

public class MotivoSangriaSuprimentoCommonDAO extends AbstractDAO<MotivoSangriaSuprimento> {

    public MotivoSangriaSuprimento buscarPorCodigo(Integer codigo) {
        // The condition matches the literal codigo column; codigo.intValue() throws
        // NullPointerException when codigo is null.
        return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo.intValue()));
    }

    public List<MotivoSangriaSuprimento> buscarListaPorTipo(TipoSangriaSuprimento tipo) {
        // The type is compared through its numeric id, so a null tipo or a null id throws
        // NullPointerException during unboxing.
        return buscarLista(new Condicao(FeedGoogle.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }
}
