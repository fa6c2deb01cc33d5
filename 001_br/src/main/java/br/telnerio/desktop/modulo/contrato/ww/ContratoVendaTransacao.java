/*
 * Edit window for one sales contract and its item lines. getObjeto adds to the bound contract the
 * bytes of an optional attached file and the current item table. setIdBinding loads the saved
 * items for an existing contract and fills in each item's service code and name. gravarObjeto runs
 * an extra item check for mode 1 when a licensed module is active, before the base save.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ContratoVendaTransacao extends JanelaTransacao<ContratoVendaView> {
    public static final long serialVersionUID = -449951689773325250L;

    public ContratoVendaTransacao(String titulo, String subTitulo) {
        super(titulo, subTitulo);
        // addFormPanel is overridable, so a subclass can supply a different view before the
        // business rule is set.
        addFormPanel();
        setRegraNegocio(ContratoVendaRN.getInstance());
    }

    protected void addFormPanel() {
        setFormPanel(new ContratoVendaView());
    }

    @Override
    protected ContratoVenda getObjeto() throws UnicoMensagemUsuarioException {
        ContratoVenda dtb = (ContratoVenda) super.getObjeto();

        try {
            String fileName = getFormPanel().getCaminhoArquivo();
            // A null, empty or blank path means no file is attached. A path to a file that does
            // not exist is skipped silently, and the contract keeps whatever file bytes it already
            // had.
            if ((fileName != null) && !fileName.trim().equals("") ) {
                File f = new File(fileName);
                if (f.exists()) {
                    // The whole file is read into memory, and try-with-resources closes the stream
                    // even if reading fails.
                    try (FileInputStream entrada = new FileInputStream(f)) {
                        byte[] bytes = IOUtils.toByteArray(entrada);
                        dtb.setArquivoContrato(bytes);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error while reading is wrapped with a fixed message and the original
            // exception, so the save stops.
            throw new UnicoException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), e);
        }
        // Items are replaced with the table's current list on each call, so edits in the grid are
        // what get saved.
        dtb.setItens(this.getFormPanel().getTableItens().getFonteDados());
        return dtb;
    }

    @Override
    public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
        super.setIdBinding(obj);
        List itens;
        if( obj!=null && getModo()!= 0) {
            // The bound id must be a Long. Items are loaded only when an id is present and the
            // mode is not 0.
            itens = ContratoVendaItemRN.getInstance().buscaListaPorContrato((Long) obj);
            if (!Util.listNullOrEmpty(itens)) {
                // completa código e descrição do serviço de cada item
                for (ContratoVendaItem item : (List<ContratoVendaItem>) itens) {
                    Produto produto;
                    // The product lookup runs only for a non-zero service id. Items without a
                    // service, or whose product is not found, keep their code and description
                    // unset.
                    if (!Util.longNullOuZero(item.getIdServico())
                            && (produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdServico())) != null) {
                        item.setCodigoServico(produto.getCodigo());
                        item.setDescricaoServico(produto.getNome());
                    }
                }
            }
            // The fetched list is installed even if it is null or empty, and the contract total is
            // recomputed from it.
            this.getFormPanel().getTableItens().setFonteDados(itens);
            this.getFormPanel().atualizaTotalContrato();
            
        }
        else {
            // With no id, or in mode 0, the table model is cleared so items from a previous
            // contract do not linger.
            this.getFormPanel().getTableItens().getModelo().clear();
        }
        // Fired after either branch so the grid repaints with the new or empty data.
        this.getFormPanel().getTableItens().fireTableDataChanged();
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (modo == 1 && ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
            // This item check runs before super.gravarObjeto, so an exception here aborts the save
            // before anything is written.
            ContratoVendaItemRN.getInstance().verificarSeMovimentaItens(sessao, (ContratoVenda) pojo, this.getFormPanel().getTableItens().getFonteDados());
        }
        super.gravarObjeto(modo, pojo, sessao);
    }
    
    
}
