/*
 * Stores stock-location rows attached to one bill-of-materials item. It names its own table,
 * deletes by item id inside a caller's session, and lists by item id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProdutoLocalEstoque;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.util.List;

public class FichaTecnicaProdutoLocalEstoqueDAO extends AbstractDAO<FichaTecnicaProdutoLocalEstoque> {


    @Override
    public String getTabela() {
        return ProdutoClienteFGF.IiIIiiiiiiIiiI("");
    }

    /**
     * The delete runs in the given Sessao, so it commits or rolls back with the caller's other
     * work.
     */
    public void excluirPorIdItemFichaTecnica(Sessao sessao, Long idItemFichaTecnica) {
        excluir(sessao, new Condicao(GCredPresNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemFichaTecnica));
    }

    /**
     * Returns every row whose item column equals idItemFichaTecnica.
     */
    public List<FichaTecnicaProdutoLocalEstoque> buscaListaPorIdItemFichaTecnica(Long idItemFichaTecnica) {
        return buscarLista(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemFichaTecnica));
    }

}
