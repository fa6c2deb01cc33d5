/*
 * Lists the sub-resellers of one reseller and opens a SubRevendaTransacao for each edit. That
 * transaction is given the stored reseller id so that saved records stay under this reseller.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.SubRevendaRN;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SubRevendaWW extends JanelaTrabalharCom<SubRevendaRN> {

    /**
     * Kept after construction because each child form needs it when it is created.
     */
    private Long idRevenda;

    public SubRevendaWW(final Long _idRevenda, final String nomeCliente) {
        super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("") + nomeCliente);
        idRevenda = _idRevenda;
        this.getTablePanel().setGridControler(SubRevendaRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), _idRevenda));
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Passes this window's id, a title string and the reseller id on to the form.
        return new SubRevendaTransacao(this.getId(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), idRevenda);
    }
}
