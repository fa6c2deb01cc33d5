/*
 * Transaction window for purchase orders that binds a PedidoCompraView form to PedidoCompraRN.
 * When a record id is bound it loads the order's items, and before saving it copies the items and
 * form totals into the object. After saving it may show the saved code and print the order.
 * Several steps branch on getModo(). In mode 7 the document number is cleared, the emission date
 * is reset and the status is forced to ABERTO.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class PedidoCompraTransacao extends JanelaTransacao<PedidoCompraView> {

	public static final long serialVersionUID = 8348114299906745592L;

	public PedidoCompraTransacao(String title, String reference) {
        super(title, reference);

        setTransacaoImprimivel(true);
        
        setFormPanel(new PedidoCompraView());

        setRegraNegocio(PedidoCompraRN.getInstance());
        setTransacaoImprimivel(false);

        // The form panel must already be set here, because getBotaoImportar reads its action
        // listener from getFormPanel().
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
            this.addButtonAcao(getBotaoImportar());
        }
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The parent binding runs first, so the fields hold the record's values before items are
        // loaded and the combo is read; id must be a Long or the cast throws ClassCastException.
        super.setIdBinding(id);
        getFormPanel().carregaItensPedidoCompra((Long) id, getModo() == 7);
        // Read after binding, so it holds the payment condition of the record just loaded.
        getFormPanel().setIdUltimaCondicaoPagamento(getFormPanel().getComboCondPagto().getValorLong());

        // Mode 7 overrides the bound document number with null and the emission date with the
        // current date.
        if (getModo() == 7) {
            getFormPanel().getTxtDocumento().setValor(null);
            getFormPanel().getEditDataEmissao().setValor(DataHoraFactory.getData());
        }
    }

    @Override
    protected PedidoCompra getObjeto() throws UnicoMensagemUsuarioException {
        // Items and the total, IPI and ICMS ST amounts are taken from the screen at save time, on
        // top of the object the parent builds.
        PedidoCompra rc = (PedidoCompra) super.getObjeto();
        rc.setItens(getFormPanel().getItens());
        rc.setValorTotal(getFormPanel().getTxtTotalGeral().getValor());
        rc.setValorIpi(getFormPanel().getTxtTotalIpi().getValor());
        rc.setValorIcmsST(getFormPanel().getTxtTotalIcmsST().getValor());
        // Mode 7 always saves with status ABERTO, whatever status was bound.
        if (getModo() == 7) {
            rc.setStatus(StatusPedidoCompra.ABERTO);
        }
        return rc;
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Only mode 0 shows the information message with the saved object's code.
        if(getModo() == 0){
            MensagemSistema.showMensagemInformacao(FilialItem.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii("")
                    + this.getObjetoGravado().getCodigo()
                    + FilialItem.IIiiIiiiiIIii(""));
        }
        // a propriedade 441 da filial liga a impressao do pedido apos gravar
        if (getModo() != 2 && 
            PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 
                    441)) {
                // A print failure is shown as a warning with the exception message and logged; it
                // is not rethrown from depoisGravar.
                try {
                    ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), 
                            TipoModelo.PEDIDO_COMPRA, new Long[] { getObjetoGravado().getId() });
                } catch (UnicoMensagemUsuarioException e) {
                    MensagemSistema.showMensagemAtencao(FormUtil.IIiiIiiiiIIii(""), 
                            FilialItem.IIiiIiiiiIIii("") + e.getMessage());
                    UnicoTratamentoExcecao.logar(e);
                }
            }
    }

    private UnicoButton botaoImportar;

    /**
     * Retorna o botao de importacao.
     *
     * @return UnicoButton
     */
    public UnicoButton getBotaoImportar() {
        // Built on the first call and cached, so later calls return the same button and the
        // listener is attached only once.
        if (this.botaoImportar == null) {
            this.botaoImportar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            this.botaoImportar.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));
            this.botaoImportar.setText(FormUtil.IIiiIiiiiIIii(""));
            this.botaoImportar.addActionListener(getFormPanel().getListenerImportacao());
        }
        return this.botaoImportar;
    }

}
