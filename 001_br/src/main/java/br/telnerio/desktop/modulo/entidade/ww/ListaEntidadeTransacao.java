/*
 * Edit window for an entity list that binds a ListaEntidadeView to ListaEntidadeRN. When an id is
 * bound, it loads that list's items into the view's table. It refuses to save a list with no
 * items, and on save it attaches the table rows to the pojo before handing off to the business
 * rule.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ListaEntidadeTransacao extends JanelaTransacao<ListaEntidadeView> {

    public ListaEntidadeTransacao(String titulo, String Id) {
        super(titulo, Id);
        setFormPanel(new ListaEntidadeView());
        setRegraNegocio(ListaEntidadeRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // The id must be a Long, or the cast throws ClassCastException. A null or zero id skips
        // the lookup and leaves the table's current rows in place.
        Long idLista = (Long) id;
        if (!Util.longNullOuZero(idLista)) {
            getFormPanel().getTabelaEntidadeItem().setFonteDados(ListaEntidadeItemRN.getInstance().buscarPorIdListaEntidade(idLista, true));
        }
    }

    @Override
    protected void gravarObjeto(int operacao, AbstractPojo pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        ListaEntidade lista = (ListaEntidade) pojo;
        // Operations 0 and 1 both save with the table's current rows attached, 2 deletes, and any
        // other value does nothing.
        if (0 == operacao || 1 == operacao) {
            lista.setListaEntidadeItem(getFormPanel().getTabelaEntidadeItem().getFonteDados());
            ListaEntidadeRN.getInstance().gravar(operacao, lista, sessao);
        } else if (2 == operacao) {
            ListaEntidadeRN.getInstance().excluir(lista, sessao);
        }
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Checked before super.verificaGravar, so an empty list fails here with its own message
        // even when the other fields are valid.
        if (Util.listNullOrEmpty(getFormPanel().getTabelaItens())) {
            throw new UnicoMensagemUsuarioException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        } else {
            super.verificaGravar();
        }
    }
}
