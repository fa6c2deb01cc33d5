/*
 * Sets up a browse window over GradeRN records that opens a GradeTransacao as its edit window and
 * uses "descricao" as the description column.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class GradeWW extends JanelaTrabalharCom<GradeRN> {

    public GradeWW() {
        super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));
        setRegraNegocio(GradeRN.getInstance());
        // 3 & 4 is 0, so the expression is false and the audit button is hidden.
        getBtnAuditoria().setVisible((3 & 4) != 0);
        montaJanela();
        setColunaDescricao("descricao");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new GradeTransacao(getId(), "Grade");
    }
    
}
