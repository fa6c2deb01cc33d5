/*
 * Edit transaction for MotivoSangriaSuprimento records that adds a consistency check between the
 * record's type and its chart-of-accounts entry. getObjeto takes the object built by
 * JanelaTransacao. When an account id is set, it loads that HierarquiaPlanoContas and rejects
 * SANGRIA paired with a SAIDA movement, or SUPRIMENTO paired with an ENTRADA movement.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class MotivoSangriaSuprimentoTransacao extends JanelaTransacao<MotivoSangriaSuprimentoView> {

    public MotivoSangriaSuprimentoTransacao(String id, String nomeJanela) {
        super(id, nomeJanela);
        setFormPanel(new MotivoSangriaSuprimentoView());
        setRegraNegocio(MotivoSangriaSuprimentoRN.getInstance());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        MotivoSangriaSuprimento motivo = (MotivoSangriaSuprimento) super.getObjeto();
        // A null or zero account id skips the lookup, so a motive without an account is returned
        // without this check.
        if (!Util.longNullOuZero(motivo.getIdPlanoContas())) {
            HierarquiaPlanoContas hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(motivo.getIdPlanoContas());

            // Only these two pairings throw. SANGRIA with ENTRADA, SUPRIMENTO with SAIDA and any
            // other movement type pass through.
            if (motivo.getSangria() == TipoSangriaSuprimento.SANGRIA && hierarquiaPlanoContas.getTipoMovimento() == TipoMovimentoPlanoContas.SAIDA) {
                throw new UnicoMensagemUsuarioException(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")
                );
            } else if (motivo.getSangria() == TipoSangriaSuprimento.SUPRIMENTO && hierarquiaPlanoContas.getTipoMovimento() == TipoMovimentoPlanoContas.ENTRADA) {
                throw new UnicoMensagemUsuarioException(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")
                );
            }
        }
        // The returned object is the same instance the superclass built; the check does not change
        // it.
        return motivo;
    }
}
