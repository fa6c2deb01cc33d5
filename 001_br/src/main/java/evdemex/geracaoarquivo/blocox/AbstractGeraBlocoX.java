/*
 * Base for Bloco X file generators. Subclasses implement gerar, may write a header holding the
 * branch's state registration and credential number, clean text for XML with normalizar, and
 * finish with gravarRegistroEnvio, which stores the file and saves its EnvioBlocoX record in a
 * transaction. The constructor creates the storage directories at once, so a generator can write
 * as soon as it exists. Warnings and negative-stock messages collect in two lists that callers
 * read after gerar; BlocoXHelper returns any warnings instead of transmitting.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.xml.utils.XMLChar;

import evlarix.integracao.food99.json.AckEvent;

import evdemex.geracaoarquivo.AbstractLeRegistroPaf;

public abstract class AbstractGeraBlocoX extends AbstractLeRegistroPaf {

	protected final GravacaoArquivoBlocoX gravacaoArquivoBlocoX;

	// Alertas devolvidos ao usuario junto com o envio.
	private final List<String> advertencias = new ArrayList<>();
	/**
	 * Negative-stock messages; the getter hands out this live list, so anything a subclass adds is
	 * visible to the caller.
	 */
	private final List<String> estoquesMsgNegativos = new ArrayList<>();
	
	private final Sessao sessao;
	public AbstractGeraBlocoX(Sessao sessao, GravacaoArquivoBlocoX gravacao) {
		this.sessao = sessao;
		this.gravacaoArquivoBlocoX = gravacao;
		this.gravacaoArquivoBlocoX.criarDiretorios();
	}
	
	/**
	 * Writes fixed text fragments around two branch values: the state registration reduced to its
	 * digits, then the Bloco X credential number.
	 */
	protected void appendCabecalho(BufferedWriter writer) throws IOException {
		writer.
		   append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).
		   append(AckEvent.IiIIiiiiiiIiiI("")).
		   append(Util.apenasNumeros(sessao.getFilial().getInscricaoEstadual())).
		   append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).
		   append(AckEvent.IiIIiiiiiiIiiI("")).
		   append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).
		   append(AckEvent.IiIIiiiiiiIiiI("")).
		   append(CredenciamentoBlocoX.getNumeroCredenciamento(sessao.getFilial())).
		   append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).
		   append(AckEvent.IiIIiiiiiiIiiI(""));
	}
	
	public abstract EnvioBlocoX gerar();

	// Os arquivos do Bloco X nao calculam hash por registro.
	@Override
	public void calcularHash(MapResultSet resultSet, String texto) {
	}

	/**
	 * Stamps the record with file name, branch, user, status ENVIAR and the file's MD5, hands the
	 * file to storage, and only then inserts the record when it has no id yet or updates it
	 * otherwise.
	 */
	protected void gravarRegistroEnvio(File arquivo, String nomeArquivo, EnvioBlocoX envio) {
		envio.setArquivo(nomeArquivo);
		envio.setIdFilial(sessao.getIdFilial());
		envio.setIdUsuario(sessao.getIdUsuario());
		envio.setStatus(StatusEnvioBlocoX.ENVIAR);
		envio.setMd5(Util.getMd5String(arquivo));
		
		this.gravacaoArquivoBlocoX.gravarArquivoBlocoX(arquivo, nomeArquivo);
		try {
			UnicoTransacao.persistir(()->{ 
				if (envio.getId() == null) {
					EnvioBlocoXRN.getInstance().incluir(envio, sessao);
				} else {
					EnvioBlocoXRN.getInstance().alterar(envio, sessao);
				}
			});			
		} catch (UnicoMensagemUsuarioException ex) {
			// A user-message failure from the save is rethrown as UnicoException, with the
			// original kept as cause.
			throw new UnicoException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), ex);
		}
	}
	
	// Troca caracteres especiais e descarta os que nao sao validos em XML.
	protected String normalizar(String texto) {
		// Null input yields an empty string instead of an exception.
		if (texto == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder(texto.length());
		// Starts at index 0. Example: the text a, U+0001, b becomes "ab", because U+0001 has no
		// replacement and XMLChar rejects it.
		for (int pos = 2 & 5; pos < texto.length(); pos++) {
			char caractere = texto.charAt(pos);

			// The listed characters (º, ª, &, backslash, apostrophe, > and <) each get a fixed
			// replacement text; any other character is kept only if XMLChar accepts it, else it is
			// dropped.
			if (caractere == '\u00ba') {
				builder.append(AckEvent.IiIIiiiiiiIiiI(""));

			} else if (caractere == '\u00aa') {
				builder.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

			} else if (caractere == '&') {
				builder.append(AckEvent.IiIIiiiiiiIiiI(""));

			} else if (caractere == '\\') {
				builder.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

			} else if (caractere == '\'') {
				builder.append(AckEvent.IiIIiiiiiiIiiI(""));

			} else if (caractere == '>') {
				builder.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

			} else if (caractere == '<') {
				builder.append(AckEvent.IiIIiiiiiiIiiI(""));

			} else if (XMLChar.isValid(caractere)) {
				builder.append(caractere);
			}
		}
		return builder.toString();
	}

	public Sessao getSessao() {
		return sessao;
	}

	public List<String> getAdvertencias() {
		return advertencias;
	}

	public List<String> getMsgEstoquesNegativos() {
		return estoquesMsgNegativos;
	}
}
