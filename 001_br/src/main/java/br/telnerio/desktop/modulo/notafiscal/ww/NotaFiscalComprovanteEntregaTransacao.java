package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Comprovante de entrega de uma nota fiscal (evento da NF-e): quem recebeu, quando, onde e a foto da entrega.
 * Um comprovante novo nasce com status normal, pronto para ser transmitido.
 */
@SuppressWarnings("serial")
public class NotaFiscalComprovanteEntregaTransacao extends JanelaTransacao<NotaFiscalComprovanteEntregaView> {

	private final Long idNotaFiscal;

	public NotaFiscalComprovanteEntregaTransacao(String id, String titulo, Long idNotaFiscal) {
		super(id, titulo);
		this.idNotaFiscal = idNotaFiscal;
		setFormPanel(new NotaFiscalComprovanteEntregaView());
		setRegraNegocio(NotaFiscalComprovanteEntregaRN.getInstance());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		if (getModo() != 0) {
			getFormPanel().setImagem(NotaFiscalComprovanteEntregaRN.getInstance().getImagem(idNotaFiscal));
		}
	}

	@Override
	protected NotaFiscalComprovanteEntrega getObjeto() throws UnicoMensagemUsuarioException {
		NotaFiscalComprovanteEntrega comprovante = (NotaFiscalComprovanteEntrega) super.getObjeto();
		comprovante.setIdNotaFiscal(idNotaFiscal);
		if (getModo() == 0) {
			comprovante.setStatus(StatusNotaFiscalEvento.NORMAL);
		}
		return comprovante;
	}
}
