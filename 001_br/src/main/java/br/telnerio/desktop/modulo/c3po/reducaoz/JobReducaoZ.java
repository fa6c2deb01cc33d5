/*
 * Builds a system event that lists the Z reports missing for the current branch during the month
 * so far. It is run as a Quartz job. The check window starts on the first day of the current month
 * and ends two days before today. Each missing entry becomes one line of the event's description,
 * and the event is saved with the warn flag set.
 */
package br.telnerio.desktop.modulo.c3po.reducaoz;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ReducaoZCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.time.temporal.Temporal;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class JobReducaoZ implements Job {

    @Override
    public void execute(JobExecutionContext context) {
        LocalDate hoje = DataHoraFactory.getData();
        LocalDate dataInicio = DataHoraFactory.of(hoje.getYear(), hoje.getMonth(), 1);
        LocalDate dataFim = DataHoraFactory.getData().minusDays(2);
        
        // The window is empty on the 1st and 2nd of the month, because the end date then falls in
        // the previous month. On the 3rd, the window covers only the 1st.
        if (dataFim.compareTo(dataInicio) < 0) {
            return;
        }
        
        // Results are keyed by date, and each value holds the text shown next to that date.
        HashMap<? extends Temporal, String> datas = ReducaoZCommonRN.getInstance().buscarReducoesZFaltantes(dataInicio, dataFim, Contexto.getInstance().getFilial().getCodigo());
        
        StringBuilder descr = new StringBuilder();
        // HashMap iteration order is unspecified, so the lines are not necessarily in date order.
        for (Map.Entry<? extends Temporal, String> data : datas.entrySet()) {
            descr.append(PendenciaRpsMultiplosVendedores.decodificar("") + data.getValue() + TemaCorUtil.decodificar("") + Util.formataDataHora(data.getKey(), "") + PendenciaRpsMultiplosVendedores.decodificar("")).append(TemaCorUtil.decodificar(""));
        }
        
        // The event is saved even when no reports are missing, and in that case its description is
        // empty.
        EventoSistema evento = new EventoSistema();
        evento.setAvisar(true);
        evento.setCategoria(CategoriaEventoSistema.REDUCAO_Z);
        evento.setMillis(System.currentTimeMillis());
        evento.setDescricao(descr.toString());
		
		// Save errors are handled here and are not passed back to Quartz.
		try {
			EventoSistemaRN.getInstance().incluir(evento, Contexto.getInstance().getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
    }

}
