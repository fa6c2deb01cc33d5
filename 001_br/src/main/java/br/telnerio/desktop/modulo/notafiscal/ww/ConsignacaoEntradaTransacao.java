/*
 * A transaction window that settles consignments for a given list of nota fiscal ids. The
 * constructor builds ConsignacaoEntradaView from those ids and turns off the framework's save
 * transaction. grava then opens and commits its own transaction around
 * NotaFiscalRN.gerarAcertoConsignacao, which receives the session, the items table's data source
 * and the ids. An information message follows only after the commit.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

public class ConsignacaoEntradaTransacao extends JanelaTransacao<ConsignacaoEntradaView> {

    /**
     * The same list passed to the view is kept here and handed to the business rule at save time.
     */
    private List<Long> idsNotasFiscais;

    public ConsignacaoEntradaTransacao(String id, String title, List<Long> idsNotasFiscais)
        throws UnicoMensagemUsuarioException {
        super(id, title);
        setFormPanel(new ConsignacaoEntradaView(idsNotasFiscais));
        setUsarTransacaoAoGravar(false);
        this.idsNotasFiscais = idsNotasFiscais;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // If gerarAcertoConsignacao throws, the commit and the message are skipped and the
        // exception propagates out of grava.
        ConnectionSql.inicioTransacao();
        NotaFiscalRN.getInstance().gerarAcertoConsignacao(Contexto.getInstance().getSessao(),
            getFormPanel().getTableItens().getFonteDados(), idsNotasFiscais);
        ConnectionSql.commit();
        MensagemSistema.showMensagemInformacao(MdfeManagerView.IIiiIiiiiIIii(""),
            ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
    }
}
