/*
 * Business rules for image records linked to an entity. They list, insert and delete those records
 * by entity id, with the shared instance taken from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.EntidadeImagemCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

import java.util.List;

public class EntidadeImagemCommonRN extends AbstractRegraNegocio<EntidadeImagem, EntidadeImagemCommonDAO> {
    public EntidadeImagemCommonRN() {
        this(new EntidadeImagemCommonDAO());
    }

    public EntidadeImagemCommonRN(EntidadeImagemCommonDAO dao) {
        super(dao);
    }

    /**
     * A null id returns null at once instead of querying the DAO, so callers must handle a null
     * list as well as an empty one.
     */
    public List<EntidadeImagem> buscarListaPorIdEntidade(Long idEntidade) {
        if (idEntidade == null) return null;
        return getDao().buscarListaPorIdEntidade(idEntidade);
    }

    /**
     * Every item is forced to the owning entity and to type IMAGEM before insertion, whatever
     * values it arrived with. Items are inserted one at a time in list order.
     */
    public void gravarImagensPorIdEntidade(Sessao sessao, List<EntidadeImagem> listaImagens, Long idEntidade) throws UnicoMensagemUsuarioException {
        for (EntidadeImagem entidadeImagem : listaImagens) {
            entidadeImagem.setIdEntidade(idEntidade);
            entidadeImagem.setTipoArquivo(TipoArquivoOS.IMAGEM);
            incluir(entidadeImagem, sessao);
        }
    }

    public void excluirPorIdEntidade(Sessao sessao, Long idEntidade){
        getDao().excluirPorIdEntidade(sessao, idEntidade);
    }

    public static EntidadeImagemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeImagemCommonRN.class);
    }
}
