/*
 * Business rules for correction letters attached to fiscal notes, extending CartaCorrecaoCommonRN
 * with a CartaCorrecaoDAO. Most methods pass straight through to the DAO, keyed by the note id.
 * Both public importarXML variants turn their input into a String and funnel it into the private
 * importarXML. That method parses a distribution event with XStream, checks the note the event
 * references, and stores a new authorized letter only when the event's sequence is not yet
 * recorded for the note. getGrid builds a listing limited to one note's letters.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.CartaCorrecaoDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unico.importacao.BancoDadosClassPatch;

public class CartaCorrecaoRN extends CartaCorrecaoCommonRN {

	public CartaCorrecaoRN() {
		super(new CartaCorrecaoDAO());
	}

	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
	}

	public CartaCorrecao buscarPorIdNotaESequenciaCarta(Long idNotaFiscal, int sequenciaCarta) {
		return getDao().buscarPorIdNotaESequenciaCarta(idNotaFiscal, sequenciaCarta);
	}

	public int getQuantidadeCartasPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().getQuantidadeCartasPorIdNotaFiscal(idNotaFiscal);
	}

	public int getQuantidadeCartasAbertasPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().getQuantidadeCartasAbertasPorIdNotaFiscal(idNotaFiscal);
	}

	/**
	 * 0x1f & 0x74 leaves 0x14, so this always returns 20.
	 */
	public int getQuantidadeMaximaCartasPorNotaFiscal() {
		int quantidadeMaximaCartas = 0x1f;
		quantidadeMaximaCartas = quantidadeMaximaCartas & 0x74;
		return quantidadeMaximaCartas;
	}

	public StatusCartaCorrecao getStatusCartaCorrecao(Long id) {
		CartaCorrecao cartaCorrecao = buscarPorId(id);
		return cartaCorrecao.getStatus();
	}

	public void importarXMLWeb(Sessao sessao, Long idNotaFiscal, byte[] arquivoXML) throws UnicoMensagemUsuarioException {
		String xml = Util.byteArrayToString(arquivoXML);
		this.importarXML(sessao, idNotaFiscal, xml);
	}

	public void importarXML(Sessao sessao, Long idNotaFiscal, File arquivoXML) throws UnicoMensagemUsuarioException {
		String xml = Util.file2String(arquivoXML);
		this.importarXML(sessao, idNotaFiscal, xml);
	}

	private void importarXML(Sessao sessao, Long idNotaFiscal, String xml) throws UnicoMensagemUsuarioException {
		// The chained getters below assume the parsed event, its information block and its return
		// block are all present in the XML.
		EventoNfeDistribuicao eventoNfeDistribuicao = (EventoNfeDistribuicao) XStreamUtil.toObject(xml, EventoNfeDistribuicao.class);

		// The event's access key must resolve to a known note whose emission type is
		// TipoEmissaoNotaFiscal.TERCEIROS; either failure throws before anything is saved.
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(eventoNfeDistribuicao.getEvento().getInformacaoEvento().getChaveAcessoNfe());

		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""));
		}
		if (!notaFiscal.getTipoEmissao().getId().equals(TipoEmissaoNotaFiscal.TERCEIROS.getId())) {
			throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""));
		}
		// The variable is then reloaded by idNotaFiscal, and from here on the letter is linked to
		// that id rather than to the note found by key. A missing id also throws.
		notaFiscal = (NotaFiscal) NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""));
		}
		int sequencia = eventoNfeDistribuicao.getEvento().getInformacaoEvento().getSequenciaEvento();

		// Só importa se ainda não houver carta com esta sequência para a nota
		if (getDao().buscarListaPorIdNotaFiscalSequencia(idNotaFiscal, sequencia) == null) {
			Integer statusEvento = eventoNfeDistribuicao.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
			// 0x29e7 & 0x569f is 135, so only an event whose return status equals 135 is saved,
			// and a null or any other status throws. Integer.equals with the autoboxed int
			// compares values, not references.
			if ((statusEvento != null) && (statusEvento.equals(0x29e7 & 0x569f))) {
				CartaCorrecao cartaCorrecao = new CartaCorrecao();
				cartaCorrecao.setCodigoRetorno(statusEvento);
				cartaCorrecao.setDataHora(eventoNfeDistribuicao.getEvento().getInformacaoEvento().getDataHoraEvento());
				cartaCorrecao.setDescricao(eventoNfeDistribuicao.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
				cartaCorrecao.setIdNotaFiscal(idNotaFiscal);
				cartaCorrecao.setMensagemRetorno(eventoNfeDistribuicao.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
				cartaCorrecao.setSequencia(sequencia);
				// The status is set to AUTORIZADA here, taken from the event's own return, with no
				// further exchange.
				cartaCorrecao.setStatus(StatusCartaCorrecao.AUTORIZADA);
				cartaCorrecao.setArquivoTransmitido(new byte[xml.length()]);

				// 0x03 ^ 0x03 is 0, so gravar runs with tipo 0. It is called on the pooled
				// instance from getInstance, not on this.
				getInstance().gravar(0x03 ^ 0x03, cartaCorrecao, sessao);
			} else {
				throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""));
			}
		} else {
			// An existing letter with the same sequence for this note makes a re-import throw
			// instead of creating a duplicate.
			throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""));
		}

	}

	@Override
	public CartaCorrecaoDAO getDao() {
		// Narrows the inherited DAO so callers reach the CartaCorrecaoDAO queries without casting.
		// This relies on the constructor having passed a CartaCorrecaoDAO.
		return (CartaCorrecaoDAO) super.getDao();
	}

	public static CartaCorrecaoRN getInstance() {
		CartaCorrecaoRN rn = (CartaCorrecaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoRN.class);
		return rn;
	}

	public GridControler<CartaCorrecaoRN> getGrid(Sessao sessao, Long idNotaFiscal) {
		List lista = new ArrayList();
		// The masked arguments evaluate to 50 for this column and the next two, and to 200 for the
		// last three. Every flag is true except this first column's false.
		lista.add(new ColunaSQL("", BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 0x72 & 0x3f, false));
		lista.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 0x7e & 0x33, true));
		lista.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 0x7e & 0x33, -(-(0x47e9 & 0x38de)) != 0));
		lista.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), -(-(0x38de & 0x47e9)), true));
		lista.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 0x33fa & 0x4ccd, true));
		lista.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 0x45fc & 0x3acb, (0x672d & 0x0610) != 0));

		GridControler grid = new GridControler(sessao, this, lista);

		grid.setReferenciaDefault(new Referencia(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		// The default condition keeps the grid to rows whose column equals idNotaFiscal, so each
		// grid shows only one note's letters.
		Condicao condicao = new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal);
		grid.setCondicaoDefault(condicao);
		return grid;
	}
}
