/*
 * Edits a single event of one service order. getObjeto writes the stored order id into the event
 * before the superclass uses it. grava saves first and then, in modes 0 or 1 with a type chosen,
 * pauses the order when that type is PAUSA.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoEventoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class OrdemServicoEventoTransacao extends JanelaTransacao<OrdemServicoEventoView> {

	public static final long serialVersionUID = 1L;
	private Long idOrdem;

	OrdemServicoEventoTransacao(String id, String titulo, final Long idOrdemServico) {
		super(id, titulo);
		idOrdem = idOrdemServico;
		setFormPanel(new OrdemServicoEventoView());
		setRegraNegocio(OrdemServicoEventoRN.getInstance());
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		// A null object is returned unchanged, and no order id is set on it.
		OrdemServicoEvento o = (OrdemServicoEvento) super.getObjeto();
		if (o != null){
			o.setIdOrdemServico(idOrdem);
		}
		
		return o;
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		super.grava(sessao);
		
		// The pause runs only if super.grava returned without throwing. It is skipped in other
		// modes and when the type combo has no value.
		if( (getModo() == 0 || getModo() == 1) && getFormPanel().getComboTipo().getValorLong() != null ) {
			TipoOrdemServicoEventoEnum tipoEnum = EnumUtils.getPorId(TipoOrdemServicoEventoEnum.class,
					Integer.valueOf(getFormPanel().getComboTipo().getValorLong().intValue()));
			if(TipoOrdemServicoEventoEnum.PAUSA.equals(tipoEnum))
				OrdemServicoRN.getInstance().pausarOrdemServico(Contexto.getInstance().getSessao(), idOrdem);
		}
	}

}
