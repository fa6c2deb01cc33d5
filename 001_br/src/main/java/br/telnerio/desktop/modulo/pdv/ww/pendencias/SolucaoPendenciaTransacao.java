/*
 * Abstract base for transaction windows that resolve a processing pendency. The window closes on
 * save. The constructor keeps the pendency and loads the full operation by its operation id once,
 * so subclasses read both through the getters.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;

public abstract class SolucaoPendenciaTransacao<E extends SolucaoPendenciaView> extends JanelaTransacao<E> {

    private PendenciaProcessamento pendencia;
    private Operacao operacao;

    public SolucaoPendenciaTransacao(String title, PendenciaProcessamento pendencia) {
        super(title, ChamadaMenu.IIiiIiiiiIIii(""));
        setFecharAoGravar(true);
        this.pendencia = pendencia;
        // The pendency must not be null here, since its operation id is read immediately.
        this.operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(pendencia.getIdOperacao());
    }

    public PendenciaProcessamento getPendencia() {
        return pendencia;
    }

    public Operacao getOperacao() {
        return operacao;
    }

}
