/*
 * Fetches one CodigoReduzidoContaContabil by a single equality test against the given empresa,
 * through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

public class CodigoReduzidoContaContabilDAO extends br.telnerio.commons.domain.dao.CodigoReduzidoContaContabilCommonDAO {
    public br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil buscaPorEmpresaAtual(
            Long empresa) {
        // The column name comes from the IiIIiiiiiiIiiI helper, and the lookup has no other
        // filter.
        return buscarPor(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.sql.usql.Operador.IGUAL, empresa));
    }
}
