/*
 * Edit form for one sub-reseller link, bound to SubRevendaRN and a SubRevendaView panel. Before
 * each save, it stamps the owning reseller id. In modes 0 and 1 it also asks the business rules
 * whether the link is allowed, then lets the base class persist it.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.SubRevenda;
import br.telnerio.commons.modulo.telnerio.regranegocio.SubRevendaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SubRevendaTransacao extends JanelaTransacao<SubRevendaView> {

    /**
     * Owning reseller's id, supplied by SubRevendaWW and written into every saved record.
     */
    private Long idCliente;

    public SubRevendaTransacao(final String nomeCliente, final String tipoTransacao, final Long _idCliente) {
        super(nomeCliente, tipoTransacao);
        idCliente = _idCliente;
        this.setTransacaoImprimivel(5 >> 2 != 0);
        setFormPanel(new SubRevendaView());
        this.setRegraNegocio(SubRevendaRN.getInstance());
    }

    @Override
    protected void gravarObjeto(final int modo, final AbstractPojo abstractPojo, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final SubRevenda subRevenda = (SubRevenda) abstractPojo;
        // Forces the owner regardless of what the form holds, so a record is always saved under
        // the reseller whose window opened it.
        subRevenda.setIdRevenda(idCliente);
        // 2 ^ 3 is 1, so the check runs in modes 0 and 1. The third argument is true only in mode
        // 1, since -(-1) != 0 is true.
        if (this.getModo() == 0 || this.getModo() == (2 ^ 3)) {
            SubRevendaRN.getInstance().verificarSePodeIncluirSubRevenda(subRevenda.getIdSubRevenda(), idCliente, this.getModo() == (2 ^ 3) ? -(-1) != 0 : false);
        }
        // Runs in every mode; a check that throws stops here, before anything is saved.
        super.gravarObjeto(modo, abstractPojo, sessao);
    }

}
