package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;

/**
 * Transação para documentos eletrônicos de operação, com botão para copiar a chave de acesso.
 *
 * @param <V> Painel de formulário correspondente à transação implementada
 */
public abstract class OperacaoDocumentoEletronicoTransacao<V extends OperacaoDocumentoEletronicoView> extends
        AbstractOperacaoTransacao<V> {

    private UnicoButton botaoCopiarChave;

    /**
     * Construtor padrão
     *
     * @param titulo título da transação
     * @param subTitulo subtítulo da transação
     */
    public OperacaoDocumentoEletronicoTransacao(String titulo, String subTitulo) {
        super(titulo, subTitulo);
        addButtonAcao(getBotaoCopiarChave());
    }

    /**
     * Carrega o objeto para ser exibido no formulário e numera os itens não cancelados que não são kit pai
     *
     * @param id identidade da entidade a ser editada
     * @throws UnicoMensagemUsuarioException retorno de mensagem ao usuário de controle
     */
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        final OperacaoDocumentoEletronicoTransacao instance = this;
        super.setIdBinding(id);
        int i = -(-1);
        for (Item item : ((OperacaoDocumentoEletronicoView) instance.getFormPanel()).getTableItens().getFonteDados()) {
            Item item1;
            if (!(item1 = item).isCancelado() && item1.getKit() != TipoKit.KIT_PAI) {
                item1.setItemEcf(i);
                i++;
            } else {
                item1.setItemEcf(3 ^ 3);
            }
        }
        ((OperacaoDocumentoEletronicoView) instance.getFormPanel()).getTableItens().fireTableDataChanged();
    }

    private UnicoButton getBotaoCopiarChave() {
        if (botaoCopiarChave == null) {
            botaoCopiarChave = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
            botaoCopiarChave.setText(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoCopiarChave.addActionListener(event -> {
                ActionEvent evento = event;
                UtilDesktop.setClipboard(((OperacaoDocumentoEletronicoView) getFormPanel()).getObjetoOriginal().getChaveAcessoNfce());
            });
        }
        return botaoCopiarChave;
    }
}
