/*
 * Subclasses supply the view. The constructor installs it as the form panel, hides the save button
 * and adds transmit and query buttons. Each button reads the selected EnvioBlocoX from the view's
 * table and does nothing when none is selected. Otherwise it passes a routine to executar, which
 * starts a BlocoXTransacaoWorker and then shows the progress window. Each routine uses a
 * TransmissorBlocoX that getTransmissor builds for the current session with local file recording.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;

import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoXLocal;
import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

/**
 * Base das janelas de envio do Bloco X: lista os envios e transmite/consulta o envio selecionado.
 */
public abstract class BlocoXTransacao<V extends BlocoXView> extends JanelaTransacao<V> {

	/**
	 * One progress window per transaction window, reused by every executar call rather than
	 * created per run.
	 */
	final JanelaProgresso janelaProgresso = new JanelaProgresso(true);

	private UnicoButton btnTransmitir;
	private UnicoButton btnConsultar;

	protected BlocoXTransacao(String nome, String titulo, V view) {
		super(nome, titulo);
		setFormPanel(view);
		// The save button is hidden, so the window acts only through Transmitir and Consultar.
		getBtnGravar().setVisible(false);
		addButtonAcao(getBtnTransmitir());
		addButtonAcao(getBtnConsultar());
	}

	final void executar(UnicoConsumerInterface rotina, boolean atualizarTable) {
		// The worker starts before the window is configured and shown; atualizarTable reaches it
		// unchanged, and both buttons pass true.
		new BlocoXTransacaoWorker(this, rotina, atualizarTable).execute();
		janelaProgresso.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
		janelaProgresso.setProgressoIndeterminado(true);
		janelaProgresso.setVisible(true);
	}

	private UnicoButton getBtnTransmitir() {
		if (btnTransmitir == null) {
			btnTransmitir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnTransmitir.addActionListener(evento -> {
				EnvioBlocoX envio = getFormPanel().getTableEnvios().getObjetoSelecionado();
				if (envio != null) {
					// The lambda captures the envio selected at the click, so changing the
					// selection while the work runs does not change its target.
					executar(() -> getTransmissor().transmitirArquivo(envio), true);
				}
			});
		}
		return btnTransmitir;
	}

	private UnicoButton getBtnConsultar() {
		if (btnConsultar == null) {
			btnConsultar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			btnConsultar.addActionListener(evento -> {
				EnvioBlocoX envio = getFormPanel().getTableEnvios().getObjetoSelecionado();
				if (envio != null) {
					// Same flow as transmitting, but the routine queries the processing of the
					// selected envio, with true as the second argument.
					executar(() -> getTransmissor().consultarProcessamento(envio, true), true);
				}
			});
		}
		return btnConsultar;
	}

	final TransmissorBlocoX getTransmissor() {
		// Builds a new transmitter on each call, with the session read at that moment and a new
		// GravacaoArquivoBlocoXLocal; nothing is kept between runs.
		return new TransmissorBlocoX(Contexto.getInstance().getSessao(), new GravacaoArquivoBlocoXLocal());
	}
}
