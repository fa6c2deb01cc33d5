/*
 * Keeps the stored Conciflex operator records in step with an incoming list, matching records by
 * getCodigo. gravaAtualizaOperadoras saves the whole list when the DAO reports no rows. Otherwise
 * it loads the stored rows once and passes that same snapshot first to the add step and then to
 * the remove step. The class also builds a combo box controller and looks up a single operator by
 * code through the DAO.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.dao.OperadoraConciflexDAO;

import java.util.ArrayList;
import java.util.List;

public class OperadoraConciflexRN extends AbstractRegraNegocio<OperadoraConciflex, OperadoraConciflexDAO> {

    public OperadoraConciflexRN() {
        super(new OperadoraConciflexDAO());
    }

    public static OperadoraConciflexRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OperadoraConciflexRN.class);
    }

    /**
     * Example: stored codes {1, 2} and incoming {2, 3} save 3, delete 1 and leave 2 as stored,
     * since matching records are never updated. Operators added in the first step are not in the
     * snapshot, so the remove step never picks them.
     */
    public void gravaAtualizaOperadoras(Sessao sessao, List<OperadoraConciflex> listaOperadoras) throws UnicoMensagemUsuarioException {
        if(this.getDao().possuiRegistros()) {
            List<OperadoraConciflex> operadorasExistentes = this.buscarLista();

            this.verificaAdicionaOperadoras(sessao, listaOperadoras, operadorasExistentes);
            this.verificaRemoveOperadoras(sessao, listaOperadoras, operadorasExistentes);
        } else {
            this.gravarLista(0, listaOperadoras, sessao);
        }
    }

    private void verificaAdicionaOperadoras(Sessao sessao, List<OperadoraConciflex> listaOperadoras, List<OperadoraConciflex> operadorasExistentes) throws UnicoMensagemUsuarioException {
        List<OperadoraConciflex> listaAdd = new ArrayList<>();

        for(OperadoraConciflex operadora : listaOperadoras) {
            boolean adiciona = true;
            // Each incoming operator is checked against every stored one by code, so the cost
            // grows with the product of both list sizes.
            adiciona = operadorasExistentes.stream().noneMatch(operadoraExistente -> operadoraExistente.getCodigo().equals(operadora.getCodigo()));

            if(adiciona) {
                listaAdd.add(operadora);
            }
        }

        // gravarLista is called only when at least one operator is new.
        if(!Util.listNullOrEmpty(listaAdd)) {
            this.gravarLista(0, listaAdd, sessao);
        }
    }

    private void verificaRemoveOperadoras(Sessao sessao, List<OperadoraConciflex> listaOperadoras, List<OperadoraConciflex> operadorasExistentes) throws UnicoMensagemUsuarioException {
        List<OperadoraConciflex> listaRemove = new ArrayList<>();

        // There is no guard for an empty incoming list here, so an empty list marks every stored
        // operator for removal.
        for(OperadoraConciflex operadoraExistente : operadorasExistentes) {
            boolean removeOperadora;

            removeOperadora = listaOperadoras.stream().noneMatch(operadoraNova -> operadoraNova.getCodigo().equals(operadoraExistente.getCodigo()));

            if(removeOperadora) {
                listaRemove.add(operadoraExistente);
            }
        }

        if(!Util.listNullOrEmpty(listaRemove)) {
            this.excluirLista(sessao, listaRemove);
        }
    }

    /**
     * The combo is built from the DAO's combo query, and the numeric arguments are passed to
     * UnicoComboboxControler as given.
     */
    public UnicoComboboxControler getCombo() {
        return new UnicoComboboxControler(this.getDao().getUSelectCombo(), 1, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), false, new Integer[]{2, 3});
    }

    public OperadoraConciflex buscarOperadoraPorCodigo(Integer codigoOperadora) {
        return this.getDao().buscarOperadoraPorCodigo(codigoOperadora);
    }
}
