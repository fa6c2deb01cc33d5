package Sistema.Control;

import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.DavPdv;

class VendaAcao$1 extends SwingWorker<DavPdv, Void> {
    DavPdv dav = null;
    final int tipoDav;
    final String codigo;
    final VendaAcao vendaAcao;

    VendaAcao$1(VendaAcao vendaAcao, int tipoDav, String codigo) {
        this.vendaAcao = vendaAcao;
        this.tipoDav = tipoDav;
        this.codigo = codigo;
    }

    @Override
    public DavPdv doInBackground() throws UnicoMensagemUsuarioException {
        return this.vendaAcao.pdvControl.getClientDav().getDav(this.tipoDav, this.codigo, false);
    }

    @Override
    public void done() {
        try {
            this.dav = this.get();
            this.vendaAcao.descarregaDav(this.dav);
            if (this.vendaAcao.pdvControl.getAcaoAtual() instanceof VendaAcao) {
                this.vendaAcao.habilitaTelaVendas();
                this.vendaAcao.pdvControl.getPainelVenda().scroll();
                this.vendaAcao.pdvControl.getPainelEntradaSaida().leituraAlfanumerica(FinanciamentoPretendido.IIiiIiiIIiIi(""), 20, true);
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                this.vendaAcao.habilitaTelaVendas();
                this.vendaAcao.pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(e.getCause().getMessage(), Printerready.IIiiIiiIIiIi(""));
            } else {
                throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
            }
        } catch (UnicoMensagemUsuarioException e) {
            this.vendaAcao.habilitaTelaVendas();
            this.vendaAcao.pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(e.getMessage(), Printerready.IIiiIiiIIiIi(""));
        } finally {
            this.vendaAcao.podeCancelar = true;
        }
    }
}
