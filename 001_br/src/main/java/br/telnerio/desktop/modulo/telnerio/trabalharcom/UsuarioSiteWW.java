/*
 * Lists one reseller's website users and opens a UsuarioSiteTransacao, which is in the same
 * package, for each edit. The stored reseller id is passed on so that each saved user is tied to
 * this reseller.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.UsuarioSiteRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class UsuarioSiteWW extends JanelaTrabalharCom<UsuarioSiteRN> {

    /**
     * Kept so that each child form created later receives the same reseller id.
     */
    private Long idRevenda;

    public UsuarioSiteWW(final Long _idRevenda, final String nomeCliente) {
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii("") + nomeCliente);
        idRevenda = _idRevenda;
        this.getTablePanel().setGridControler(UsuarioSiteRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), _idRevenda));
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Passes this window's id, a title string and the reseller id on to the form.
        return new UsuarioSiteTransacao(this.getId(), CPTerminalProtocolo.IIiiIiiiiIIii(""), idRevenda);
    }
}
