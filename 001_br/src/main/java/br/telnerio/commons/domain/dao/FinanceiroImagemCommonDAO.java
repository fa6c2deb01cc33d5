/*
 * Looks up and deletes image records linked to a financeiro id through the inherited buscarLista
 * and excluir helpers, each of which is given a list of conditions. The two lookups and the two
 * deletes differ only in which columns they filter on. A caller may also narrow a lookup by file
 * type, or narrow a delete by stored path.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

import java.util.List;

public class FinanceiroImagemCommonDAO extends AbstractDAO<FinanceiroImagem> {

    public List<FinanceiroImagem> buscarListaPorIdFinanceiro(Long idFinanceiro) {
        return buscarLista(new Ordem(""), new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    }

    /**
     * The file type is compared by its numeric id converted to int, so a null tipoArquivo fails
     * with a NullPointerException before any query is built.
     */
    public List<FinanceiroImagem> buscarListaPorIdFinanceiroTipoArquivo(Long idFinanceiro, TipoArquivoOS tipoArquivo) {
        return buscarLista(new Ordem(""),
                new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro),
                new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivo.getId().intValue()));
    }

    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
        excluir(sessao, new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    }

    /**
     * The path is trimmed before it is compared, so spaces around the argument do not stop a
     * match. A null path throws a NullPointerException.
     */
    public void excluirPorIdFinanceiroEcaminhoOriginal(Sessao sessao, Long idFinanceiro, String caminhoOriginal) {
        excluir(sessao,
                new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro),
                new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, caminhoOriginal.trim()));
    }
}
