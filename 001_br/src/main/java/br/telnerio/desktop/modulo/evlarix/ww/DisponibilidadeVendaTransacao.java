/*
 * Edits a DisponibilidadeVenda, whose availability per weekday lives in a map from DiaSemana to
 * DiaDisponibilidadeVenda rather than in bound fields. getObjeto copies each day's checkbox and
 * start and end times from the view into a fresh map when the object is read. setIdBinding does
 * the reverse after a record is loaded and pushes each stored day back into those controls.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.DiaDisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.DiaSemana;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.time.LocalTime;
import java.util.HashMap;

public class DisponibilidadeVendaTransacao extends JanelaTransacao<DisponibilidadeVendaView> {
			
	public DisponibilidadeVendaTransacao(String janelaPaiId, String titulo) {
		super(janelaPaiId, titulo);			
		setFormPanel(new DisponibilidadeVendaView());
		setRegraNegocio(DisponibilidadeVendaRN.getInstance());
	}
	
	@Override
	protected DisponibilidadeVenda getObjeto() throws UnicoMensagemUsuarioException {
		DisponibilidadeVenda lancamentoAutomatico = (DisponibilidadeVenda) super.getObjeto();		
		// Replacing the map means no old entries survive, and the loop then puts exactly one entry
		// per DiaSemana constant.
		lancamentoAutomatico.setDias(new HashMap<DiaSemana, DiaDisponibilidadeVenda>());
		
		for (DiaSemana dia : DiaSemana.values()) {
			boolean habilitado = getFormPanel().getChkDiaHabilitado().get(dia).isSelected();
			LocalTime horaInicial  = getFormPanel().getHoraInicial(dia);
			LocalTime horaFinal = getFormPanel().getHoraFinal(dia);					
			lancamentoAutomatico.getDias().put(dia, new DiaDisponibilidadeVenda(habilitado, horaInicial, horaFinal));
		}
		return lancamentoAutomatico;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {		
		super.setIdBinding(id);		
		DisponibilidadeVenda disponibilidadeVenda = getFormPanel().getObjetoOriginal();		
		// Runs only when an original object was loaded, and every weekday must have an entry in
		// its map, because each value is read without a null check.
		if (disponibilidadeVenda != null) {
			for (DiaSemana dia : DiaSemana.values()) {
				DiaDisponibilidadeVenda diaDisponibilidadeVenda = disponibilidadeVenda.getDias().get(dia);				
				getFormPanel().getChkDiaHabilitado().get(dia).setSelected(diaDisponibilidadeVenda.isHabilitado());
				getFormPanel().setHoraInicial(dia, diaDisponibilidadeVenda.getHoraInicial());
				getFormPanel().setHoraFinal(dia, diaDisponibilidadeVenda.getHoraFinal());
			}
		}
	}	
	
}
