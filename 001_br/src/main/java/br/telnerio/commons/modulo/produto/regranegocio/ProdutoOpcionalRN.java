/*
 * Business rules for a product's optional items. Lookups, deletion and the extra-value query go
 * straight to ProdutoOpcionalDAO. getCombo builds a filtered select for a combobox.
 * gravarOpcionaisProduto normalises the incoming items and then hands them, together with the rows
 * already stored for the product, to the inherited compararGravarLista. Instances come from the
 * PoolRegraNegocio pool through getInstance, and the save path does its read and its
 * compare-and-write through that pooled instance rather than through this object.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ProdutoOpcionalDAO;

import java.math.BigDecimal;
import java.util.List;

import evdemex.helper.OperacaoHelper;
import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class ProdutoOpcionalRN extends AbstractRegraNegocio<ProdutoOpcional, ProdutoOpcionalDAO> {
    public ProdutoOpcionalRN() {
        super(new ProdutoOpcionalDAO());
    }

    public static ProdutoOpcionalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoOpcionalRN.class);
    }

    public List<ProdutoOpcional> buscarPorIdProduto(Long idProduto) {
        return getDao().buscarPorIdProduto(idProduto);
    }
    public List<ProdutoOpcional> buscarPorListIdProduto(List<Long> lsIdProduto) {
        return getDao().buscarPorListIdProduto(lsIdProduto);
    }

    /**
     * The comSem value is forwarded unchanged to the DAO together with the session, so the DAO
     * alone decides how it limits the deletion.
     */
    public void excluirPorIdProduto(Sessao sessao, Long produto, EnumComSem    comSem) {
        getDao().excluirPorIdProduto(sessao, produto, comSem);
    }
    public BigDecimal getValorAdicional(Long idProduto, Long idOpcional, EnumComSem    comSem) {
        return getDao().getValorAdicional(idProduto, idOpcional, comSem);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The select gets one ordering, an equality condition against 0 and five columns, the
        // first with an empty name; two more equality conditions, against an empty string and
        // against 1, are added before the controller is built.
        USelect select = new USelect(
                ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),
                new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")),
                new Condicao(
                        ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL,
                        0),
                new ColunaSQL[]{
                        new ColunaSQL(""),
                        new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")),
                        new ColunaSQL(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")),
                        new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")),
                        new ColunaSQL(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""))
                }
        );
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        return new UnicoComboboxControler(select);
    }

    public void gravarOpcionaisProduto(Sessao sessao, Long idProduto,
                                       List<ProdutoOpcional> opcionais) throws UnicoMensagemUsuarioException {
        // A null or empty list skips normalisation but still reaches compararGravarLista, which
        // then compares the stored rows against that null or empty list.
        if (!Util.listNullOrEmpty(opcionais)) {
            for (ProdutoOpcional opcional : opcionais) {

                // ids negativos são descartados antes da gravação
                if (opcional.getId() != null && opcional.getId().compareTo(0L) < 0) {
                    // A negative id, for example -3, is cleared to null, so the item reaches
                    // compararGravarLista without an id; zero and positive ids are kept.
                    opcional.setId(null);
                }

                // Items with no COM/SEM kind default to EnumComSem.COM, while an explicit value is
                // left alone.
                if (opcional.getComSem() == null) {
                    opcional.setComSem(EnumComSem.COM);
                }

                // Every item is bound to idProduto, overwriting any product id it already carried;
                // the list passed in is changed in place.
                opcional.setIdProduto(idProduto);
            }
        }

        // Stored rows are read only after the loop, through the pooled instance, so the comparison
        // sees the normalised items.
        List<ProdutoOpcional> opcionaisBanco = getInstance().buscarPorIdProduto(idProduto);
        getInstance().compararGravarLista(opcionaisBanco, opcionais, sessao);
    }

}
