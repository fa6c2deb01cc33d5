/*
 * Loads LoteContabilizadoItem rows through the inherited AbstractDAO machinery and fills each one
 * with display text: an account description from the ContaContabil found by its id, an origin
 * description chosen by comparing getOrigem with constant expressions, and the movement-type id as
 * a summary string. Three helpers build a single IGUAL condition on one column, to list items by
 * lot or by account, or to delete a lot's items in a caller-supplied Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;

import java.util.List;

/**
 * <b>DAO LoteContabilizadoItem</b><br>
 * este DAO para pesquisar de forma fácil a entidade LoteContabilizadoItem no banco.
 */
@SuppressWarnings("unchecked")
public class LoteContabilizadoItemCommonDAO extends AbstractDAO<LoteContabilizadoItem>{

    @Override
    protected LoteContabilizadoItem getObjeto(Sql sql) {
        // The base class builds the object from the current Sql row, and every lookup below reads
        // ids from it, so this call must come first.
        LoteContabilizadoItem obj = super.getObjeto(sql);


        ContaContabil conta = null;
        // The assignment inside the condition keeps the found account for the concatenation. When
        // no account matches, descricaoConta is left as the base class set it.
        if ((conta = ContaContabilCommonRN.getInstance().buscarPorId(obj.getIdContaContabil())) != null){
            obj.setDescricaoConta(conta.getCodigoExtenso()+ TokenCorreios.IiIIiiiiiiIiiI("")+conta.getDescricao());
        }

        String descricao;
        // The branches are tested in order and the first match wins. An origin that matches none
        // of the constants falls to the final else, so descricaoOrigem is set for every row.
        if (obj.getOrigem() == ( 87 & 59 )){
            descricao = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
        }else if (obj.getOrigem() == ( 1 ^ 3 )){
            descricao = TokenCorreios.IiIIiiiiiiIiiI("");
        }else if (obj.getOrigem() == ( 14 & 125 )){
            descricao = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
        }else if (obj.getOrigem() == ( 3>>1 )){
            descricao = TokenCorreios.IiIIiiiiiiIiiI("");
        }else if (obj.getOrigem() == ( 1 ^ 3 )){
            descricao = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
        }else{
            descricao = TokenCorreios.IiIIiiiiiiIiiI("");
        }
        obj.setDescricaoOrigem(descricao);
        // A null tipoMovimento gives an empty string instead of null, so readers of the summary
        // get a non-null value.
        obj.setTipoMovimentoResumo(obj.getTipoMovimento()!= null ? obj.getTipoMovimento().getId(): "");
        return obj;
    }

    /**
     * Returns the items whose lot column, named by the helper call, equals idLote.
     */
    public List<LoteContabilizadoItem> buscaPorIdLote(Long idLote){
        return buscarLista(
                new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote)
        );
    }

    /**
     * Deletes the rows matching idLote inside the given Sessao, so the delete belongs to that
     * session's unit of work.
     */
    public void excluirPorIdLote(Sessao sessao, Long idLote){
        excluir(sessao,
                new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote)
        );
    }


    /**
     * Lists the items whose account column equals idConta.
     */
    public List<LoteContabilizadoItem> buscaPorIdConta(Long idConta){
        return buscarLista(
                new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta)
        );
    }

}
