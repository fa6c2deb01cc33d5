/*
 * Imports the SPED Contribuições reference tables from a single zip archive. Every entry is first
 * read into a map keyed by its entry name. Six table updaters are then run in a fixed order
 * through their getInstance methods. The first and last updaters look up their input streams in
 * that map by name, and the other four receive only the session. A name that is absent from the
 * archive gives null from the map, and that null is passed on to the updater.
 */
package br.telnerio.commons.sped.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoPrevidenciariaRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Importação das tabelas do SPED Contribuições
 * Unificando a importação em um zip
 */
public class SpedContribuicoesImportacao implements ImportacaoArquivoInterface {

	/**
	 * The whole archive is read before any table is touched, so a damaged zip fails here before
	 * any update runs.
	 */
	@Override
	public void executaImportacao(Sessao pSessao, InputStream pZipFile) throws UnicoMensagemUsuarioException {
		// Keys are zip entry names; if two entries share a name, HashMap.put keeps the last one.
		Map<String, InputStream> mapInputStreams = new HashMap<>();
		// Try-with-resources closes the ZipInputStream, and with it pZipFile, before the updaters
		// read the map. The stored streams must therefore not depend on the zip stream.
		try (ZipInputStream vZipInputStream = new ZipInputStream(pZipFile)) {
			ZipEntry vZipEntry;
			// getNextEntry returns null after the last entry and also positions the stream at the
			// start of each entry's data.
			while ((vZipEntry = vZipInputStream.getNextEntry()) != null) {
				// Must run while the zip stream is still positioned on this entry, before the next
				// getNextEntry call moves past its data.
				mapInputStreams.put(vZipEntry.getName(),
						Util.zipEntryToInputStream(vZipInputStream, vZipEntry));
			}
		} catch (Throwable e) {
			// Catches every Throwable from opening or reading the archive, including Errors, and
			// rethrows it wrapped as the user-facing exception with the cause kept.
			throw new UnicoMensagemUsuarioException(
					CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
					CadastrarProdudoCfopNotaEcommerceTrayCommerce
							.IiIIiiiiiiIiiI(""),
					e);
		}
		// Importação da tabela de Contribuição Previdenciária
		ContribuicaoPrevidenciariaRN.getInstance().atualizaTabela(
				mapInputStreams.get(
						CargaImagemPromocionalHelper
								.IiIIiiiiiiIiiI(
												"")),
				pSessao);
		// Importação da tabela de Base de Cálculo de Crédito PIS/COFINS
		BaseCalculoCreditoRN.getInstance().atualizaTabela(pSessao);
		// Importação da tabela de Operação Geradora de Crédito
		OperacaoGeradoraCreditoRN.getInstance().atualizaTabela(pSessao);
		// Importação da tabela de Contribuição Social Apurada
		ContribuicaoSocialApuradaRN.getInstance().atualizaTabela(pSessao);
		// Importação da tabela de Tipo de Crédito
		TipoCreditoRN.getInstance().atualizaTabela(pSessao);
		// Importação da tabela de Natureza da Receita Sem Contribuição
		ReceitaSemContribuicaoRN.getInstance().atualizaTabela(
				mapInputStreams.get(
						CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
				mapInputStreams.get(
						CargaImagemPromocionalHelper
								.IiIIiiiiiiIiiI(
												"")),
				mapInputStreams.get(
						CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
				mapInputStreams.get(
						CargaImagemPromocionalHelper
								.IiIIiiiiiiIiiI(
												"")),
				mapInputStreams.get(
						CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
				mapInputStreams.get(
						CargaImagemPromocionalHelper
								.IiIIiiiiiiIiiI(
												"")),
				mapInputStreams.get(
						CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
				pSessao);
	}

}
