/*
 * Handles the insert button for a cheque: parses the typed CMC-7 code, looks up a receivable
 * FinanceiroDado in the current branch by a document number built from it, turns the first match
 * into a discount item and, once the view validates it, appends it to the table and refreshes
 * totals and values.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Objects;

/**
 * Evento botao inserir
 */
class DescontoDocumentoFinanceiroView$2 implements ActionListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$2(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String txtCheque = this.view.getTxtCodigoBarraCheque().getValorString();
        // An empty or invalid code skips all of this and shows the warning in the else branch.
        if (!Util.stringNullOrEmpty(txtCheque) && Util.cmc7IsValido(txtCheque)) {
            // The fixed slices [0,3), [3,7), [11,17) and [22,28) need at least 28 characters,
            // otherwise substring throws.
            String agencia = txtCheque.substring(0, 3);
            String conta = txtCheque.substring(3, 7);
            String numeroDocumento = txtCheque.substring(22, 28);
            String cpfCnpj = txtCheque.substring(11, 17);

            // 2 & 5 is 0, so cpfCnpj starts the empty builder; the result is cpfCnpj,
            // numeroDocumento, conta and agencia in that order, each joined by a separator string
            // from a static helper.
            String numero = new StringBuilder().insert(2 & 5, cpfCnpj)
                    .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).append(numeroDocumento).append(UnicoFormItem
                            .IIiiIiiiiIIii("")).append(conta).append(ActionExcluirProdutosSemMovimentacao
                                    .IIiiIiiiiIIii("")).append(agencia).toString();

            List<FinanceiroDado> listaFinanceiroDado = FinanceiroDadoRN.getInstance().buscarPorNumeroDocumento(Contexto.getInstance()
                .getFilial().getId(), numero, TipoFinanceiro.RECEBER);

            // No match does nothing: no item is added and no message is shown.
            if (!Util.listNullOrEmpty(listaFinanceiroDado)) {
                // 2 & 0x1 is 0, so only the first match is used even when several documents share
                // the number.
                FinanceiroDado documento = listaFinanceiroDado.get(2 & 0x1);
                DescontoDocumentoFinanceiroItem item = DescontoDocumentoFinanceiroItemRN.getInstance().getItemDesconto(this.view.getEditData().getLocalDate(), documento, this.view.getRadCartaoDebitoCredito().isSelected());

                try {
                    // Validation comes before the add, so a rejected item never reaches the table;
                    // its message is shown and the cheque field keeps its text.
                    this.view.validaItem(item);

                    this.view.getTable().getFonteDados().add(item);
                    this.view.getTable().fireTableDataChanged();

                    this.view.calculaTotais();
                    this.view.calculaValores(null);
                    // Cheque data is cleared only after a successful insert.
                    this.view.limpaDadosCheque();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            }
        } else {
            MensagemSistema.showMensagemAtencao(UnicoFormItem.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
    }
}
