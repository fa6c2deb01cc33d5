/*
 * Scheduling form for the Accera task: it loads the stored Accera schedule and then appends a form
 * that holds a directory chooser. The chooser is created on first access and starts with the
 * directory saved under property 677 for the current branch. AgendamentoAcceraTransacao checks
 * this same value and writes it back.
 */
package br.telnerio.desktop.modulo.integracao.integracaoaccera;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoView;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

public class AgendamentoAcceraView extends AgendamentoView {

    private UnicoDiretorioComponente txtDiretorio;

    AgendamentoAcceraView() {
        // The lookup by task id can give null when no schedule was found, and
        // AgendamentoAcceraTransacao checks for null before it reads the status.
        super(AgendamentoRN.getInstance().buscaAgendamento(TarefaAgendamento.ACCERA.getId()));
        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), getFormDiretorio(), true);
    }

    private UnicoForm getFormDiretorio() {
        UnicoForm form = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 
        		"", getTxtDiretorio(), 0x50, true);
        return form;
    }

    public UnicoDiretorioComponente getTxtDiretorio() {
        if (txtDiretorio == null) {
            txtDiretorio = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.DIRETORIO, 
            		ContasPagarReceberDAO.IIiiIiiiiIIii(""), false);
            // The cast expects property 677 to hold a String, and any other type throws
            // ClassCastException.
            txtDiretorio.setValor((String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 677));
        }
        return txtDiretorio;
    }
}
