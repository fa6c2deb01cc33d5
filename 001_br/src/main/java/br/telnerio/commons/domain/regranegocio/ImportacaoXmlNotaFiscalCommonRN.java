/*
 * Business rules for NF-e XML import records, which are matched by user, access key or uuid and
 * saved with their serialized document and XML bytes. gravarAlteracoes takes the table lock, finds
 * or creates the record, fills it and saves it through gravar. gravar extends the inherited save
 * so that the record's criticas items are inserted, reconciled or deleted along with it.
 * buscarChavePorArquivo parses the XML bytes to get the access key, which the key-based lookups
 * and saves fall back on when no key is given.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ImportacaoXmlNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.ImportacaoXmlItemNotaFiscal;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;

import com.thoughtworks.xstream.converters.ConversionException;

import java.util.List;

public class ImportacaoXmlNotaFiscalCommonRN extends AbstractRegraNegocio<ImportacaoXmlNotaFiscal, ImportacaoXmlNotaFiscalCommonDAO> {

	public ImportacaoXmlNotaFiscalCommonRN() {
		super(new ImportacaoXmlNotaFiscalCommonDAO());
	}

	public ImportacaoXmlNotaFiscalCommonRN(ImportacaoXmlNotaFiscalCommonDAO value) {
		super(value);

	}

	public void alterarStatusImportacaoPorUsuario(Sessao sessao, DocumentoNFeImportadoXML dfe, StatusImportacaoXMLNotaFiscal status, boolean porUsuario) throws UnicoMensagemUsuarioException {
		// The lookup source depends on porUsuario: the access key of dfe when false, the session
		// user when true. When no record is found, nothing is changed.
		ImportacaoXmlNotaFiscal importacao = null;
		if (!porUsuario) {
			importacao = buscarPorChaveAcessoSemUsuario(dfe.getChave());
		} else {
			importacao = buscarPorIdUsuario(sessao.getIdUsuario());
		}
		if (importacao != null) {
			importacao.setStatusImportacao(status);
			// The serialized document is replaced only when dfe is present, so an existing stored
			// object is kept otherwise.
			if (dfe != null) {
				importacao.setObjetoNfeImportacao(Util.serializarObjeto(dfe));
			}
			alterar(importacao, sessao);
		}
	}

	public void gravarAlteracoes(Sessao sessao, boolean porUsuario, String chave, DocumentoNFeImportadoXML dfe, byte[] arquivo) throws UnicoMensagemUsuarioException {
		// Delegates with a null uuid, so the saved record's uuid is set to null.
		gravarAlteracoes(sessao, porUsuario, chave, dfe, arquivo, null);
	}

	public void gravarAlteracoes(Sessao sessao, boolean porUsuario, String chave, DocumentoNFeImportadoXML dfe, byte[] arquivo, String uuid) throws UnicoMensagemUsuarioException {
		// The lock is taken before the lookup, so the find-or-create sequence below runs while it
		// is held.
		SemaforoCommonRN.getInstance().travarTabela(sessao, getTabela());
		ImportacaoXmlNotaFiscal importacao = null;
		// Starts as 1 (alter, per gravar's operacao codes) and drops to 0 (insert) only when no
		// existing record is found.
		int operacao = 1;
		if (Util.stringNullOrEmpty(chave)) {
			// Without a given key, the key is taken from the XML bytes and may still be null if
			// the XML cannot be parsed.
			chave = buscarChavePorArquivo(arquivo);
		}

		if (porUsuario) {
			importacao = ImportacaoXmlNotaFiscalRN.getInstance().buscarPorIdUsuario(sessao.getIdUsuario());
		} else {
			importacao = ImportacaoXmlNotaFiscalRN.getInstance().buscarPorChaveAcessoSemUsuario(chave);
			// The uuid lookup is a fallback used only for key-based saves where the key matched
			// nothing.
			if (importacao == null && !Util.stringNullOrEmpty(uuid)) {
				importacao = buscarPorUuid(uuid);
			}
		}
		if (importacao == null) {
			// A new record starts as PENDENTE, while an existing one keeps its current status.
			// idUsuario is set only for per-user saves.
			importacao = new ImportacaoXmlNotaFiscal();
			if (porUsuario) {
				importacao.setIdUsuario(sessao.getIdUsuario());
			}
			operacao = 0;
			importacao.setStatusImportacao(StatusImportacaoXMLNotaFiscal.PENDENTE);
		}
		importacao.setArquivoXml(arquivo);
		importacao.setChaveNFE(chave);
		importacao.setObjetoNfeImportacao(Util.serializarObjeto(dfe));
		importacao.setUuid(uuid);
		gravar(operacao, importacao, sessao);
	}

	public ImportacaoXmlNotaFiscal buscarPorIdUsuario(Long idUsuario) {
		return getDao().buscarPorIdUsuario(idUsuario);
	}

	public ImportacaoXmlNotaFiscal buscarPorArquivo(byte[] arquivo) {
		// Returns null without querying when no key can be read from the file.
		String chave = buscarChavePorArquivo(arquivo);
		if (!Util.stringNullOrEmpty(chave)) {
			return getDao().buscarPorChaveAcessoSemUsuario(chave);
		}
		return null;
	}

	public ImportacaoXmlNotaFiscal buscarPorUuid(String uuid) {
		return getDao().buscarPorUuid(uuid);
	}

	public void alterarStatusPorChave(Sessao sessao, String chave, StatusImportacaoXMLNotaFiscal status) throws UnicoMensagemUsuarioException {
		// Every record with this key gets the new status, and an empty result changes nothing.
		List<ImportacaoXmlNotaFiscal> list = getDao().buscarListaPorChave(chave);
		for (ImportacaoXmlNotaFiscal importacaoXmlNotaFiscal : list) {
			importacaoXmlNotaFiscal.setStatusImportacao(status);
			alterar(importacaoXmlNotaFiscal, sessao);
		}
	}

	// operacao: 0 inclui, 1 altera, 2 exclui
	@Override
	public Long gravar(int operacao, ImportacaoXmlNotaFiscal value, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The parent is saved first because its returned id is needed to link new criticas items.
		// For example, an insert returning 15 sets idImportacao 15 on each item.
		Long id = super.gravar(operacao, value, sessao);
		// When criticas is null or empty, child items are not touched for any operation, including
		// delete.
		if (!Util.listNullOrEmpty(value.getCriticas())) {
			if (operacao == 0) {
				for (ImportacaoXmlItemNotaFiscal item : value.getCriticas()) {
					item.setIdImportacao(id);
					ImportacaoXmlItemNotaFiscalCommonRN.getInstance().gravar(operacao, item, sessao);

				}
			} else if (operacao == 1) {
				// Items not yet linked (null or zero idImportacao) get the parent id before the
				// stored list is compared with the current one and the differences are saved.
				value.getCriticas().stream().filter(critica -> Util.longNullOuZero(critica.getIdImportacao())).forEach(item -> {
					item.setIdImportacao(value.getId());
				});
				ImportacaoXmlItemNotaFiscalCommonRN.getInstance().compararGravarLista(ImportacaoXmlItemNotaFiscalCommonRN.getInstance().buscarListaPorIdImportacao(value.getId()), value.getCriticas(), sessao);
			} else {
				// Any operation other than 0 or 1 removes all items of this import.
				ImportacaoXmlItemNotaFiscalCommonRN.getInstance().excluirPorImportacao(sessao, value.getId());
			}
		}
		return id;
	}

	public String buscarChavePorArquivo(byte[] arquivo) {
		String chave = null;
		Object object;
		try {
			String xml = Util.byteArrayToString(arquivo);
			// XStream is given NfeDistribuicao as the class to map, yet the result may be either
			// the wrapper or a bare NfeXML, and both are handled below.
			object = XStreamUtil.toObject(xml, new Class[] { NfeDistribuicao.class });
		} catch (ConversionException e) {
			// Malformed or unmappable XML gives a null key instead of an exception.
			return null;
		}
		NfeXML nfeXML = null;
		if (object instanceof NfeDistribuicao) {
			nfeXML = ((NfeDistribuicao) object).getNfeXML();
		} else if (object instanceof NfeXML) {
			nfeXML = (NfeXML) object;
		}
		if (nfeXML != null) {
			// Any other parsed type leaves nfeXML null and the key null.
			chave = nfeXML.getInformacao().getChaveSemPrefixo();
		}
		return chave;
	}

	public void excluirPorIdUsuario(Sessao sessao) throws UnicoMensagemUsuarioException {
		ImportacaoXmlNotaFiscal importacao = buscarPorIdUsuario(sessao.getIdUsuario());
		if (importacao != null) {
			// Deleting through gravar with code 2 also removes the record's criticas items.
			gravar(2, importacao, sessao);
		}
	}

	public ImportacaoXmlNotaFiscal buscarPorChaveAcessoSemUsuario(String chave) {
		// A null or empty key returns null without a query.
		if (!Util.stringNullOrEmpty(chave)) {
			return getDao().buscarPorChaveAcessoSemUsuario(chave);
		}
		return null;
	}

	public void excluirPorUuid(Sessao sessao, String uuid) throws UnicoMensagemUsuarioException {
		ImportacaoXmlNotaFiscal importacao = buscarPorUuid(uuid);
		if (importacao != null) {
			// Nothing happens when no record has this uuid. Otherwise the record and its criticas
			// are removed through gravar.
			gravar(2, importacao, sessao);
		}
	}

	public static ImportacaoXmlNotaFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoXmlNotaFiscalCommonRN.class);
	}

}
