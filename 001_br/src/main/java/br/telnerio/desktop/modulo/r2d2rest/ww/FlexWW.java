/*
 * List window of Flex records for one seller. The grid comes from FlexRN for the current session
 * and seller code, and each loaded row has one column recomputed as a balance. New or edited
 * records open in a FlexTransacao that carries the same seller id, and totals are enabled on the
 * table panel.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.FlexRN;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.math.BigDecimal;
import java.util.Map;

public class FlexWW extends JanelaTrabalharCom<FlexRN> {
    private Long idVendedor;

    public FlexWW(long cdgVendedor) {
        super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""));

        getTablePanel().setGridControler(FlexRN.getInstance().getGrid(Contexto.getInstance().getSessao(), cdgVendedor));

        montaJanela();
        idVendedor = cdgVendedor;

        getTablePanel().addUnicoTableListener(new UnicoTableListener() {
            @Override
            public void inicioCarga() {
            }

            @Override
            public void finalCarga() {
            }

            @Override
            public void carregaLinha(int rowId, Map<String, Object> data) {
                // Only rows with both columns are changed. The result is FlexRN's balance for the
                // row's flex id plus the row's value: for example, 150.00 from FlexRN and 50.00 in
                // the row give 200.00, which overwrites the second column.
                if (data.containsKey(UnicoStatusBar.IIiiIiiiiIIii("")) && data.containsKey(ControleFactory.IIiiIiiiiIIii(""))) {
                    Long idFlex = (Long) data.get("");
                    BigDecimal totalFaturadoFlex = FlexRN.getInstance().buscarSaldoFlex(idFlex);
                    BigDecimal saldo = totalFaturadoFlex.add((BigDecimal) data.get(UnicoStatusBar.IIiiIiiiiIIii("")));
                    data.put(ControleFactory.IIiiIiiiiIIii(""), saldo);
                }

            }
        });
        getTablePanel().doUseTotalizador(true);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Passes the seller code kept from the constructor, so each child transaction stamps it on
        // the Flex it saves.
        return new FlexTransacao(getId(), idVendedor, CPServidor.IIiiIiiiiIIii(""));
    }


}
