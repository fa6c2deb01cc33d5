/*
 * Deletes, lists and finds the GNRE product records of one revenue id. Each method delegates to
 * the inherited excluir, buscarLista or buscarPor with equality conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.gnre.GnreProduto;

import java.util.List;

import evdemex.InicializacaoPDVWindowsUtil;

public class GnreProdutoCommonDAO extends AbstractDAO<GnreProduto> {

    public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
        excluir(sessao, new Condicao(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public List<GnreProduto> buscarListaPorIdReceita(Long idReceita) {
        return buscarLista(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
    }

    public GnreProduto buscarPorCodigoIdReceita(Integer codigo, Long idReceita) {
        // Callers must pass a non-null codigo, because intValue() is called on it. The match needs
        // both the revenue id and the product code.
        return buscarPor(
                new Condicao(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita),
                new Condicao("", Operador.IGUAL, codigo.intValue()));
    }

}
