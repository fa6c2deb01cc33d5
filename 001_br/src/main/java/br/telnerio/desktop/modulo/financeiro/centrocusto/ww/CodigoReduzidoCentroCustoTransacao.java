/*
 * Window that edits the current company's single reduced-code record together with its groups
 * table. The constructor calls setIdBinding, which looks the record up by company and sets mode 0
 * when none exists and 1 otherwise, then loads the groups into the form. Before the base save,
 * getObjeto copies the table's rows into the record as its groups.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CodigoReduzidoCentroCustoGrupoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CodigoReduzidoCentroCustoRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CodigoReduzidoCentroCustoTransacao extends JanelaTransacao<CodigoReduzidoCentroCustoView> {

    public CodigoReduzidoCentroCustoTransacao() throws UnicoMensagemUsuarioException {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
        setFormPanel(new CodigoReduzidoCentroCustoView());
        setRegraNegocio(CodigoReduzidoCentroCustoRN.getInstance());
        // The argument is ignored by the override below; this call has to come after setFormPanel
        // because the override fills the form's groups.
        setIdBinding(null);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        CodigoReduzidoCentroCusto obj = (CodigoReduzidoCentroCusto) super.getObjeto();
        // The groups come from the table's data source, so rows edited in the grid are the ones
        // saved with the record.
        obj.setGrupos(getFormPanel().getTable().getFonteDados());
        return obj;
    }

    @Override
    public void setIdBinding(Object pID) throws UnicoMensagemUsuarioException {
        // Whatever id is passed in, the record is always found by the company of the current
        // branch.
        CodigoReduzidoCentroCusto obj = CodigoReduzidoCentroCustoRN.getInstance().buscaPorEmpresaAtual(Contexto.getInstance().getFilial().getIdEmpresa());
        // sem registro para a empresa: inclusão (modo 0), senão alteração (modo 1)
        if (obj == null) {
            obj = new CodigoReduzidoCentroCusto();
            setModo(0);
        } else {
            setModo(1);
        }
        super.setIdBinding(obj.getId());
        // Groups are loaded by the record's id, which leaves the table filled for that record
        // before editing starts.
        getFormPanel().setGrupos(CodigoReduzidoCentroCustoGrupoRN.getInstance().buscarListaPorCodigoReduzido(obj.getId()));
    }
}
