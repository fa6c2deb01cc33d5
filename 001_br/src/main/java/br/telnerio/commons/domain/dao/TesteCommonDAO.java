/*
 * Maps the Teste entity to a table whose name is resolved by a static helper call.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.Teste;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class TesteCommonDAO extends AbstractDAO<Teste> {

	@Override
    public String getTabela() {
        return ImportadorXmlNfce.IiIIiiiiiiIiiI("");
    }

}
