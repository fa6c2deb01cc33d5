/*
 * Shows a pending processing record in a printable transaction window, together with details of
 * the operation it points to. The constructor connects PendenciaProcessamentoView and
 * PendenciaProcessamentoRN to the JanelaTransacao base. After the base binding, setIdBinding looks
 * up the linked Operacao and copies its fields into the view.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PendenciaProcessamentoTransacao extends JanelaTransacao<PendenciaProcessamentoView> {

    public PendenciaProcessamentoTransacao(String iconName, String title) {
        super(iconName, title);
        setTransacaoImprimivel(true);
        setFormPanel(new PendenciaProcessamentoView());
        setRegraNegocio(PendenciaProcessamentoRN.getInstance());
    }

    @Override
    public void setIdBinding(Object pCodigo) throws UnicoMensagemUsuarioException {
        // Runs before the next line, which reads getObjetoOriginal and casts it to
        // PendenciaProcessamento.
        super.setIdBinding(pCodigo);
        PendenciaProcessamento pendenciaProcessamento = (PendenciaProcessamento) getFormPanel().getObjetoOriginal();
        // The operation is fetched by the record's idOperacao. The COO, date, PDV, user and NFC-e
        // number shown below come from the operation, not from the pending record.
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(pendenciaProcessamento.getIdOperacao());
        getFormPanel().getTextCoo().setValor(operacao.getCoo());
        getFormPanel().getTextData().setValor(operacao.getData());
        getFormPanel().getTextPdv().setValor(operacao.getPdv());
        getFormPanel().getTextUsuario().setValor(operacao.getUsuario());
        getFormPanel().getTextNumeroNfce().setValor(operacao.getNumeroNfce());
        // The checkbox is ticked only when the pending type is CANCELAMENTO. Any other type clears
        // it.
        getFormPanel().getChkProcessamentoCancelamento().setSelected(pendenciaProcessamento.getTipo() == TipoPendencia.CANCELAMENTO);
    }

}
