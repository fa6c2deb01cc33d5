/*
 * Holds the shared base for integration issue rules, typed by issue record and DAO. Its static
 * methods work over mixed lists of issues by dispatching each element with instanceof to one of
 * two concrete rules, for missing products and for items without a PDV code. buscar gathers both
 * kinds for one order, validarSolucionar resolves each element, and incluir inserts each element.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixItemSemCodigoPdv;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.ArrayList;
import java.util.List;

import evlarix.dao.CriticaIntegracaoEvlarixDAO;
import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * E is the issue record type and DAO its data-access class, which must handle the same E.
 */
public abstract class CriticaIntegracaoEvlarixRN<E extends CriticaIntegracaoEvlarix, DAO extends CriticaIntegracaoEvlarixDAO<E>> extends AbstractRegraNegocio<E, DAO> {

    public CriticaIntegracaoEvlarixRN(DAO dao) {
        super(dao);
    }

    /**
     * Protected so only subclasses and this package use it; the static buscar passes the issue
     * kind that matches each subclass.
     */
    protected List<E> buscarPorPedido(String pedido, TipoIntegracaoEvlarix tipo, TipoCriticaIntegracaoEvlarix tipoCritica) {
        return getDao().buscarPorPedido(pedido, tipo, tipoCritica);
    }

    /**
     * Each concrete rule decides how its own issue kind counts as solved.
     */
    public abstract void validarSolucionar(E critica, Sessao sessao) throws UnicoMensagemUsuarioException;

    /**
     * Returns a new list holding the missing-product issues first, then the items without a PDV
     * code. An order with no issues yields an empty list.
     */
    public static List<CriticaIntegracaoEvlarix> buscar(String numero, TipoIntegracaoEvlarix tipo) {
        List<CriticaIntegracaoEvlarix> lita = new ArrayList<>();
        lita.addAll(CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance().buscarPorPedido(numero, tipo, TipoCriticaIntegracaoEvlarix.PRODUTO_INEXISTENTE));
        lita.addAll(CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance().buscarPorPedido(numero, tipo, TipoCriticaIntegracaoEvlarix.ITEM_SEM_CODIGO_PDV));
        return lita;
    }

    /**
     * Elements are handled in list order through the concrete rule's instance from the pool.
     */
    public static void validarSolucionar(List<CriticaIntegracaoEvlarix> criticas, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (CriticaIntegracaoEvlarix critica : criticas) {
            if (critica instanceof CriticaIntegracaoEvlarixProdutoInexistente) {
                CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance().validarSolucionar((CriticaIntegracaoEvlarixProdutoInexistente) critica, sessao);
            } else if (critica instanceof CriticaIntegracaoEvlarixItemSemCodigoPdv) {
                CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance().validarSolucionar((CriticaIntegracaoEvlarixItemSemCodigoPdv) critica, sessao);
            } else {
                // An element of any other subtype stops the loop with an exception, after earlier
                // elements have already been processed.
                throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Inserts each element through its concrete rule's inherited incluir, using the same dispatch
     * and failure rule as validarSolucionar.
     */
    public static void incluir(List<CriticaIntegracaoEvlarix> criticas, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (CriticaIntegracaoEvlarix critica : criticas) {
            if (critica instanceof CriticaIntegracaoEvlarixProdutoInexistente) {
                CriticaIntegracaoEvlarixProdutoInexistenteRN.getInstance().incluir((CriticaIntegracaoEvlarixProdutoInexistente) critica, sessao);
            } else if (critica instanceof CriticaIntegracaoEvlarixItemSemCodigoPdv) {
                CriticaIntegracaoEvlarixItemSemCodigoPdvRN.getInstance().incluir((CriticaIntegracaoEvlarixItemSemCodigoPdv) critica, sessao);
            } else {
                throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
            }
        }
    }

}
