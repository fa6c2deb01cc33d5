/*
 * Delivers the results of an ExportacaoXMLNovaRN by e-mail or by copying them to a directory. Each
 * action has one overload that builds the RN from the session and the filter. A second overload
 * takes a ready RN, so one export run can feed both actions. The e-mail body and subject combine
 * fixed text fragments with the filter dates and one name and CNPJ line per branch. The XML files
 * and the report files are attached. gravarArquivos copies each XML file under a shortened name,
 * merges the reports into one PDF, copies it, and can open it. IO failures are turned into a
 * user-message exception.
 */
package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import jakarta.activation.FileDataSource;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ExportacaoXMLDesktop {

	public void enviaEmail(Sessao sessao, ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		enviaEmail(sessao, new ExportacaoXMLNovaRN(sessao, filtro), filtro);
	}

	public void enviaEmail(Sessao sessao, ExportacaoXMLNovaRN rn, ExportacaoXMLFiltro filtro)
			throws UnicoMensagemUsuarioException {
		StringBuilder outrosDados = new StringBuilder();
		Filial filial;
		// Ids for which buscarPorId returns null are skipped silently and add no line.
		for (Long id : filtro.getIdFiliais()) {
			if ((filial = FilialRN.getInstance().buscarPorId(id)) != null) {
				String dadosFilial = new StringBuilder().insert(0, ContatoClienteREST.IiIIiiiiiiIiiI(""))
						.append(filial.getNome()).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(filial.getCnpj())
						.toString();
				// The line separator goes only between entries, so the branch list has no leading
				// blank line.
				if (outrosDados.length() > 0) {
					outrosDados.append(Util.lineSeparator).append(dadosFilial);
				} else {
					outrosDados.append(dadosFilial);
				}
			}
		}
		String assunto = new StringBuilder().insert(0, ContatoClienteREST.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(filtro.getDataInicial(), "")).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(filtro.getDataFinal(), "")).toString();
		String conteudo = new StringBuilder()
				.insert(0, ContatoClienteREST.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(filtro.getDataInicial(), ""))
				.append(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(filtro.getDataFinal(), ""))
				.append(ContatoClienteREST.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(Util.lineSeparator)
				.toString();
		// The choice counts filter ids, not found branches, so two ids with one missing still take
		// the plural branch.
		conteudo = new StringBuilder().insert(0, conteudo)
				.append(filtro.getIdFiliais().size() > 1 ? ErroRetornoEcommerce.IiIIiiiiiiIiiI("") : ContatoClienteREST.IiIIiiiiiiIiiI(""))
				.append(Util.lineSeparator).append(outrosDados).toString();
		// The attachment array lists the RN's archive files first, then the report files.
		FileDataSource[] anexos = Stream
				.concat(rn.getArquivos().values().stream().map(ArquivoExportacaoXML::getFile).map(FileDataSource::new),
						rn.getRelatorios().stream().map(FileDataSource::new))
				.toArray(FileDataSource[]::new);
		// With no attachments no e-mail is sent and no error is raised; only a false result from
		// Email.enviar throws.
		if (anexos.length > 0
				&& !Email.enviar(sessao, filtro.getEmail(), null, assunto, conteudo, anexos, null, false)) {
			throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""));
		}
	}

	public void gravarArquivos(Sessao sessao, ExportacaoXMLFiltro filtro, boolean abrir)
			throws UnicoMensagemUsuarioException {
		gravarArquivos(new ExportacaoXMLNovaRN(sessao, filtro), filtro, abrir);
	}

	public void gravarArquivos(ExportacaoXMLNovaRN rn, ExportacaoXMLFiltro filtro, boolean abrir)
			throws UnicoMensagemUsuarioException {
		try {
			for (ArquivoExportacaoXML arquivo : rn.getArquivos().values()) {
				String nomeArquivo = arquivo.getFile().getName();
				// The name is cut before the first occurrence of the fragment and the suffix is
				// added. If the fragment is absent, indexOf returns -1 and substring throws
				// StringIndexOutOfBoundsException.
				nomeArquivo = new StringBuilder()
						.insert(0, nomeArquivo.substring(0, nomeArquivo.indexOf(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))))
						.append(ContatoClienteREST.IiIIiiiiiiIiiI("")).toString();
				// REPLACE_EXISTING lets a repeated export overwrite files of the same name in the
				// target directory.
				Files.copy(arquivo.getFile().toPath(), Paths.get(new StringBuilder().insert(0, filtro.getDiretorio())
						.append(Util.fileSeparator).append(nomeArquivo).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
			List<String> list = rn.getRelatorios().stream().map(File::getPath).collect(Collectors.toList());
			// With no reports, the method returns after copying the XML files, so nothing is
			// merged or opened.
			if (Util.listNullOrEmpty(list)) {
				return;
			}
			// The millisecond timestamp gives each run's merged PDF a distinct name.
			String nomeArquivo = new StringBuilder().insert(0, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(System.currentTimeMillis())
					.append(ContatoClienteREST.IiIIiiiiiiIiiI("")).toString();
			String destino = new StringBuilder().insert(0, Util.getDiretorioAplicacao()).append(Util.fileSeparator)
					.append(nomeArquivo).toString();
			// The merge writes into the application directory first. That copy is the one opened
			// below, while the target directory gets a duplicate.
			Util.mesclarPdfs(list, destino);
			File file = new File(destino);
			Files.copy(file.toPath(), Paths.get(new StringBuilder().insert(0, filtro.getDiretorio()).append(Util.fileSeparator)
					.append(nomeArquivo).toString()), StandardCopyOption.REPLACE_EXISTING);
			if (!abrir) {
				return;
			}
			Desktop.getDesktop().open(file);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""));
		}
	}

}
