/*
 * Prepares the e-mail dialog for an NF-e correction letter. setIdNotaFiscal loads the invoice,
 * fills the body and subject, and preloads recipients from the invoice's entity.
 * getListaNotificacao then generates the correction letter and gathers the invoice file from disk,
 * if it exists, plus every correction letter that has a transmitted file. Each file goes both into
 * the attachment list and into a Malote. setIdNotaFiscal must run first, because
 * getListaNotificacao reads the notaFiscal field it sets.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.documentosfiscais.util.CCE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JanelaEnviarNotificacaoCartaCorrecao extends JanelaEnviarNotificacao {

	public static final long serialVersionUID = 1L;
	/**
	 * Set only by setIdNotaFiscal and null until then; getListaNotificacao dereferences it without
	 * a check.
	 */
	private NotaFiscal notaFiscal;

	public JanelaEnviarNotificacaoCartaCorrecao(TipoNotificacao pTipoNotificacao) {
		super(pTipoNotificacao);
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}

	public void setIdNotaFiscal(Long pId) {
		this.notaFiscal = NotaFiscalRN.getInstance().buscarPorId(pId);
		getEditTexto().setValor(TemaCorUtil.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal());
		String nomeFilial = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
		String assunto = ImportarAtivacaoRN.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal()
				+ TemaCorUtil.IIiiIiiiiIIii("") + nomeFilial;
		getEditAssunto().setValor(assunto);
		// Recipients are loaded only when the invoice's entity is found; otherwise the address
		// fields keep whatever they held.
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
		if (entidade != null) {
			carregaDadosEntidade(entidade,
					new TipoEmailEntidade[] { TipoEmailEntidade.FATURAMENTO, TipoEmailEntidade.PRINCIPAL });
		}
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {

		getEditTexto().getValorSring();
		getTxtPara().getText();
		getTxtCC().getText();

		// Runs on every call, before the invoice file and the stored letters are looked up below.
		CCE.getInstance().geraCCE(notaFiscal.getId(), 1);

		Malote malote = new Malote();
		List<DataSource> lstDs = new ArrayList<DataSource>();
		File file = new File(Util.getArquivo(
				ImportarAtivacaoRN.IIiiIiiiiIIii("") + notaFiscal.getChaveNfe() + TemaCorUtil.IIiiIiiiiIIii("")));
		// A missing invoice file is not an error by itself; it only matters if no letter is
		// attached either.
		if (file.exists()) {
			byte[] arquivo = Util.file2ByteArray(file);
			lstDs.add(new UnicoByteArrayDataSource(arquivo,
					ImportarAtivacaoRN.IIiiIiiiiIIii("") + notaFiscal.getChaveNfe() + TemaCorUtil.IIiiIiiiiIIii(""),
					ImportarAtivacaoRN.IIiiIiiiiIIii("")));
			// The same bytes are added twice: once as a mail attachment and once as a Malote
			// entry.
			malote.inclui(TemaCorUtil.IIiiIiiiiIIii("") + notaFiscal.getChaveNfe() + ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					arquivo);
		}
		List<CartaCorrecao> lst = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(notaFiscal.getId());
		for (CartaCorrecao vo : lst) {
			// Letters without a transmitted file are skipped silently.
			if (vo.getArquivoTransmitido() != null) {
				try {
					// Each letter's name carries its sequence padded to two digits, so sequence 3
					// becomes "03" and names of different letters stay distinct.
					lstDs.add(new InputStreamDataSource(notaFiscal.getChaveNfe() + TemaCorUtil.IIiiIiiiiIIii("")
							+ Util.zeroEsquerda(vo.getSequencia(), 2) + ImportarAtivacaoRN.IIiiIiiiiIIii(""),
							TemaCorUtil.IIiiIiiiiIIii(""),
							new ByteArrayInputStream(vo.getArquivoTransmitido())));
					malote.inclui(notaFiscal.getChaveNfe() + ImportarAtivacaoRN.IIiiIiiiiIIii("")
							+ Util.zeroEsquerda(vo.getSequencia(), 2) + TemaCorUtil.IIiiIiiiiIIii(""),
							vo.getArquivoTransmitido());
				} catch (NullPointerException e) {
					throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
							TemaCorUtil.IIiiIiiiiIIii(""), e);
				}
			}
		}
		// Thrown only when neither the invoice file nor any transmitted letter was found.
		if (lstDs.isEmpty()) {
			throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					TemaCorUtil.IIiiIiiiiIIii(""));
		}
		// The base notification comes from the dialog's fields, and it is returned as a
		// single-element list.
		Notificacao n = getDadosPrincipaisNotificacao();
		n.setDataSources(lstDs.toArray(new DataSource[lstDs.size()]));
		n.setMalote(malote);
		return Arrays.asList(n);
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}
}
