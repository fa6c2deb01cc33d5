/*
 * Data access for ImagemPDV records. Both methods apply one filter: a field equal to the branch
 * id, or a second field equal to 0L. One method reads the matching records and the other deletes
 * them through a Sessao. Because the filter is the same, a maintainer changing one method should
 * change the other, or the delete would no longer cover what the read returns.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.dao.ImagemPDVCommonDAO;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import java.util.List;

public class ImagemPDVDAO extends ImagemPDVCommonDAO {

    /**
     * The ABRE_PARENTESIS and FECHA_PARENTESIS conditions wrap the OU, so the two tests form one
     * grouped term. For filialId 5, a row with the first field 5 or the second field 0 matches.
     */
    public List<ImagemPDV> buscaListaPorFilial(Long filialId) {
        return buscarLista(
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId),
                new Condicao(OperadorLogico.OU),
                new Condicao(GrupoIBSUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
    }

    /**
     * Passes pSessao straight to excluir with the same grouped condition list as
     * buscaListaPorFilial.
     */
    public void excluiListaPorFilial(Sessao pSessao, Long filialId) {
        excluir(pSessao,
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId),
                new Condicao(OperadorLogico.OU),
                new Condicao(GrupoIBSUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
    }


}
