/*
 * Form panel for a sub-reseller link with one entity picker limited to clients. The picker is
 * created lazily by its getter, which initComponents calls, so it exists once construction ends.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.SubRevenda;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

public class SubRevendaView extends UnicoFormPanel<SubRevenda> {

    private UnicoEntidadeComponente unicoEntidadeComponente;

    public SubRevendaView() {
        this.initComponents();
    }

    private void initComponents() {
        final UnicoForm unicoForm1 = new UnicoForm("");
        // 0x72 & 0x3f evaluates to 50, and -(-1) != 0 is true; both go to addFormComponente with
        // the picker.
        unicoForm1.addFormComponente(CPServidor.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), this.getUnicoEntidadeComponente(), 0x72 & 0x3f, -(-1) != 0);
        this.add(CPServidor.IIiiIiiiiIIii(""), unicoForm1, 5 >> 2 != 0);
    }
    
    /**
     * Creates the client picker on first call and returns that same instance afterwards, so
     * callers and the form share one component.
     */
    public UnicoEntidadeComponente getUnicoEntidadeComponente() {
        if (this.unicoEntidadeComponente == null) {
            this.unicoEntidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return this.unicoEntidadeComponente;
    }
}
