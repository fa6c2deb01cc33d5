package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Janela de Envio de Notificação para EVENTOS da NF-e (Nota Fiscal Eletrônica).
 * Encapsula a lógica para carregar os dados da nota e do evento, além de montar
 * os anexos (XMLs de evento) para envio por e-mail.
 *
 */
public class JanelaEnviarNotificacaoEvento extends JanelaEnviarNotificacao {

	private NotaFiscal notaFiscal;

	private NotaFiscalEvento evento;

	public JanelaEnviarNotificacaoEvento(TipoNotificacao pTipoNotificacao) {
		super(pTipoNotificacao);
	}

	/**
	 * Informa que esta janela não possui campo de seleção de modelo de e-mail.
	 */
	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	/**
	 * Informa que esta janela não utiliza textos genéricos predefinidos.
	 */
	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}

	/**
	 * Inicializa os dados da janela com base no ID do evento fiscal. Monta o
	 * assunto do e-mail incluindo o número da nota e o tipo de evento.
	 *
	 * @param pId
	 *            ID do evento da NF-e.
	 */
	public void setIdNotaFiscalEvento(Long pId) {
		this.evento = NotaFiscalEventoRN.getInstance().buscarPorId(pId);
		if (this.evento == null)
			return;
		this.notaFiscal = NotaFiscalRN.getInstance().buscarPorId(this.evento.getIdNotaFiscal());
		if (this.notaFiscal == null)
			return;

		getEditTexto().setValor(ParametrosLF.IIiiIiiiiIIii("") + this.notaFiscal.getNumeroNotaFiscal());
		String nomeFilial = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
		String assunto = CPServidor.IIiiIiiiiIIii("") + this.evento.getTipo().getDescricao()
				+ ParametrosLF.IIiiIiiiiIIii("") + this.notaFiscal.getNumeroNotaFiscal()
				+ CPServidor.IIiiIiiiiIIii("") + nomeFilial;
		getEditAssunto().setValor(assunto);

		Entidade entidade = EntidadeRN.getInstance().buscarPorId(this.notaFiscal.getIdEntidade());
		if (entidade != null) {
			carregaDadosEntidade(entidade,
					new TipoEmailEntidade[] { TipoEmailEntidade.FATURAMENTO, TipoEmailEntidade.PRINCIPAL });
		}
	}

	/**
	 * Gera a lista de notificações para um evento único de NF-e, com o XML do
	 * evento como anexo.
	 *
	 * @return Lista com um elemento {@link Notificacao} pronto para envio.
	 * @throws UnicoMensagemUsuarioException
	 *             Se os dados essenciais ou o XML do evento estiverem ausentes.
	 */
	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		if (this.evento == null)
			throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
		if (this.notaFiscal == null)
			throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
		if (this.evento.getArquivoTransmitido() == null)
			throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));

		Malote malote = new Malote();
		List<DataSource> lstDs = new ArrayList<DataSource>();

		String nomeArquivo = notaFiscal.getChaveNfe() + ParametrosLF.IIiiIiiiiIIii("") + this.evento.getTipo().getId()
				+ Util.zeroEsquerda(this.evento.getSequencia(), 2) + CPServidor.IIiiIiiiiIIii("");

		lstDs.add(new InputStreamDataSource(nomeArquivo, ParametrosLF.IIiiIiiiiIIii(""),
				new ByteArrayInputStream(this.evento.getArquivoTransmitido())));

		malote.inclui(nomeArquivo, this.evento.getArquivoTransmitido());

		Notificacao n = getDadosPrincipaisNotificacao();
		n.setDataSources(lstDs.toArray(new DataSource[0]));
		n.setMalote(malote);
		return Collections.singletonList(n);
	}

	/**
	 * Informa que esta janela possui campo de escolha de tipo de e-mail.
	 */
	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}

}
