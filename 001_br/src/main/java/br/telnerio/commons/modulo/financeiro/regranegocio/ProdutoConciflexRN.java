/*
 * Keeps the stored Conciflex product records in step with a downloaded list, matching records by
 * getCodigo. On an empty table the list is saved as it is. Otherwise, entries without a code are
 * dropped, the stored rows are loaded once, and that snapshot drives an add step followed by a
 * remove step. The class also provides a combo box controller built from the DAO's combo query.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ProdutoConciflex;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.ProdutoConciflexDAO;

import java.util.ArrayList;
import java.util.List;

public class ProdutoConciflexRN extends AbstractRegraNegocio<ProdutoConciflex, ProdutoConciflexDAO> {

    public ProdutoConciflexRN() {
        super(new ProdutoConciflexDAO());
    }

    public static ProdutoConciflexRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoConciflexRN.class);
    }

    public void gravaAtualizaProdutos(Sessao sessao, List<ProdutoConciflex> listaProdutos) throws UnicoMensagemUsuarioException {
        // This checks possuiRegistros on the rule itself, while the operator class asks its DAO.
        if(this.possuiRegistros()) {
            // removeIf changes the caller's list in place, so the caller also loses the entries
            // whose code is null. The filter runs only on this path, so the first load at the else
            // branch saves those entries too.
            listaProdutos.removeIf(p -> {
                if (p.getCodigo() == null) {
                    return true;
                }
                return false;
            });

            List<ProdutoConciflex> listaBanco = this.buscarLista();

            // Example: stored codes {10, 20} and downloaded {20, 30} save 30 and delete 10.
            // Product 30 was not in the snapshot, so it is not considered for removal.
            this.verificaAdicionaProdutos(sessao, listaProdutos, listaBanco);
            this.verificaRemoveProdutos(sessao, listaProdutos, listaBanco);

        } else {
            this.gravarLista(0, listaProdutos, sessao);
        }
    }

    private void verificaAdicionaProdutos(Sessao sessao, List<ProdutoConciflex> listaProdutosBaixados, List<ProdutoConciflex> listaProdutosBanco) throws UnicoMensagemUsuarioException {
        List<ProdutoConciflex> listaAdd = new ArrayList<>();

        for(ProdutoConciflex produtoApi : listaProdutosBaixados) {
            boolean adiciona = true;
            // Each downloaded product is compared by code against every stored one, and only
            // products with no match go to listaAdd.
            adiciona = listaProdutosBanco.stream().noneMatch(p -> p.getCodigo().equals(produtoApi.getCodigo()));
            if(adiciona) {
                listaAdd.add(produtoApi);
            }
        }

        if(!Util.listNullOrEmpty(listaAdd)) {
            this.gravarLista(0, listaAdd, sessao);
        }
    }

    private void verificaRemoveProdutos(Sessao sessao, List<ProdutoConciflex> listaProdutosBaixados, List<ProdutoConciflex> listaProdutosBanco) throws UnicoMensagemUsuarioException {
        List<ProdutoConciflex> listaRemove = new ArrayList<>();

        // An empty downloaded list, including one emptied by the null-code filter, deletes
        // nothing. For operators, the same situation removes every stored record.
        if(!Util.listNullOrEmpty(listaProdutosBaixados)) {
            for(ProdutoConciflex produtoBanco : listaProdutosBanco) {
                boolean removeProduto;

                removeProduto = listaProdutosBaixados.stream().noneMatch(p -> p.getCodigo().equals(produtoBanco.getCodigo()));

                if(removeProduto) {
                    listaRemove.add(produtoBanco);
                }
            }

            // excluirLista runs only when at least one stored product is missing from the
            // download.
            if(!Util.listNullOrEmpty(listaRemove)) {
                this.excluirLista(sessao, listaRemove);
            }
        }
    }

    /**
     * The arguments match the operator combo, apart from the text taken from
     * RecepcionarLoteRpsSincronoRespostaCitta.
     */
    public UnicoComboboxControler getCombo() {
        return new UnicoComboboxControler(this.getDao().getUSelectCombo(), 1, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), false, new Integer[]{2, 3});
    }

}
