/*
 * Business rules for BaseCalculoCredito records, backed by BaseCalculoCreditoDAO. getGrid builds a
 * three-column grid, and getPrompt wraps that grid in a prompt, so the prompt depends on getGrid's
 * columns. atualizaTabela keeps the stored rows in step with the TabelaCodigoBaseCalculoCredito
 * enum by inserting or updating one row per constant.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.contribuicoes.TabelaCodigoBaseCalculoCredito;
import br.telnerio.commons.sped.dao.BaseCalculoCreditoDAO;

import java.util.ArrayList;
import java.util.List;

public class BaseCalculoCreditoRN extends AbstractRegraNegocio<BaseCalculoCredito, BaseCalculoCreditoDAO> {

    public BaseCalculoCreditoRN() {
        super(new BaseCalculoCreditoDAO());
    }

    public static BaseCalculoCreditoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BaseCalculoCreditoRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
        cols.add(new ColunaSQL("",   InformacaoProtocolo.IiIIiiiiiiIiiI(""),                  0, false));
        cols.add(new ColunaSQL("",   LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),                  50, true));
        cols.add(new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI(""),   LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),                  100, true));

        return new GridControler(sessao, this, cols);
    }

    /*
     * Funcao que podera realizar a pesquisa na tabela ja pre-populada
     * */

    public PromptControler<BaseCalculoCredito, BaseCalculoCreditoRN> getPrompt(Sessao sessao) {
        // Reuses getGrid, so any change to the grid columns also changes what the prompt is built
        // on.
        GridControler grid = getGrid(sessao);
        return new PromptControler(grid, new ColunaSQL(""), new ColunaSQL[]{new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI("")), });

    }

    public void atualizaTabela(Sessao sessao) throws UnicoMensagemUsuarioException {
        /*
         * Para cada linha do enum, pesquisa nos registros do banco, se nao encontrar, cria um novo
         * */

        for(TabelaCodigoBaseCalculoCredito enumObj : TabelaCodigoBaseCalculoCredito.values()) {
            // The enum id is used as the codigo; when nothing is found, a new object is built with
            // only the codigo set.
            BaseCalculoCredito obj = buscarPorCodigo(enumObj.getId());

            if (obj == null) {
                obj = new BaseCalculoCredito();
                obj.setCodigo(enumObj.getId());
            }

            // The description is overwritten on every run, so a description edited in the database
            // is replaced by the enum text.
            obj.setDescricao(enumObj.getDescricao());

            // A null id means the object was freshly built, so it is inserted; otherwise the found
            // row is updated. Running twice therefore only updates. Rows whose codigo is not in
            // the enum are left untouched.
            if (obj.getId() == null) {
                incluir(obj, sessao);
            } else {
                alterar(obj, sessao);
            }
        }
    }

}
