/*
 * Finds key-control records by their key column, either a batch of keys in one query or a single
 * key by equality.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ControleChave;

import java.util.List;

import unico.importacao.BancoDadosClassPatch;

public class ControleChaveDAO extends AbstractDAO<ControleChave> {

    public List<ControleChave> buscarLista(final String[] chaves)
    {
        // Each element of the array becomes a value of the CONTIDO_EM condition, so one query
        // returns every record whose key is among them.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])chaves));
    }
    
    public ControleChave buscarPorChave(final String chave)
    {
        return buscarPor(new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
    }
}
