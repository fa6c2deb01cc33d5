/*
 * Loads a table that maps TEF administrator codes to CNPJs and answers lookups on it. The rows
 * come from an imported file of type CNPJ_ADM when one with bytes exists, otherwise from a
 * classpath resource. The first line is skipped as a header and every other line becomes one
 * CnpjAdm. getCnpj then returns the CNPJ of the first row whose SiTef, Scope or dial-up code
 * matches.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import lombok.SneakyThrows;
import evdemex.pojo.CnpjAdm;

public class CnpjAdmHelper {
	
	/**
	 * Eager instance, so carregar runs during class initialization and a failure there surfaces as
	 * an ExceptionInInitializerError on first use.
	 */
	private static final CnpjAdmHelper instance = new CnpjAdmHelper();
	
	/**
	 * Column indexes in each split row. Column 0 is never read.
	 */
	private static final int CNPJ = 1;
	private static final int SITEF = 2;
	private static final int SCOPE = 3;
	private static final int DISCADO = 4;

	public static CnpjAdmHelper getInstance() {
		return instance;
	}
	
	/**
	 * carregar only appends, so calling it again duplicates rows. Because lookups take the first
	 * match, earlier rows win.
	 */
	public List<CnpjAdm> adms;
	
	private CnpjAdmHelper() {
		adms = new ArrayList<>();
		carregar();
	}
	
	private BufferedReader getReader(ImportacaoArquivo importacaoArquivo) {
		BufferedReader reader = null;
		// The bundled resource is the fallback when nothing was imported or the import carries no
		// bytes.
		if (importacaoArquivo == null || importacaoArquivo.getArquivoByte() == null) {
			reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")), StandardCharsets.UTF_8));
		} else {
			reader = new BufferedReader(new InputStreamReader(
	                new ByteArrayInputStream(importacaoArquivo.getArquivoByte()), StandardCharsets.UTF_8));
		}
		return reader;
	}
	
	/**
	 * Lombok's SneakyThrows lets checked exceptions from the lookup escape without a throws
	 * clause.
	 */
	@SneakyThrows
	public void carregar() {
		ImportacaoArquivo importacaoArquivo = ImportacaoArquivoRN.getInstance()
				.buscarImportacaoArquivoPorTipoArquivo(TipoArquivoRecursoExterno.CNPJ_ADM);
		
		try (BufferedReader reader = getReader(importacaoArquivo)) {
			/* String linha para ignorar a primeira linha */
			String linha = "";
			if (reader.ready()) {
				linha = reader.readLine();
			}
			while (reader.ready()) {
				linha = reader.readLine();
				if (linha != null) {
					// The limit -1 keeps trailing empty fields, so a row with blank last columns
					// still reaches index 4. A row with fewer than five fields throws
					// ArrayIndexOutOfBoundsException.
					String[] campos = linha.split(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), -1);
					trim(campos);
					CnpjAdm cnpjAdm = new CnpjAdm();
					cnpjAdm.setCnpj(campos[CNPJ]);
					cnpjAdm.setDiscado(campos[DISCADO]);
					cnpjAdm.setScope(campos[SCOPE]);
					cnpjAdm.setSitef(campos[SITEF]);
					adms.add(cnpjAdm);
				}
			}
		} catch (IOException e) {
			// I/O failures are rethrown as an unchecked UnicoException carrying the original
			// cause.
			throw new UnicoException(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	/**
	 * Any other integration returns an empty string. A null filtro also yields an empty string,
	 * since equalsIgnoreCase(null) is false.
	 */
	public String getCnpj(IntegracaoTef tef, String filtro) {
		switch (tef) {
		case SITEF:
			return filter(cnpj -> cnpj.getSitef().equalsIgnoreCase(filtro));
		case SCOPE:
			return filter(cnpj -> cnpj.getScope().equalsIgnoreCase(filtro));
		case DISCADO:
			return filter(cnpj -> cnpj.getDiscado().equalsIgnoreCase(filtro));
		default: 
			return "";
		}
	}
	
	private String filter(Predicate<CnpjAdm> predicate) {
		Optional<CnpjAdm> cnpj = adms.stream().filter(predicate).findFirst();
		if (cnpj != null && cnpj.isPresent()) {
			return cnpj.get().getCnpj();
		}
		return "";
	}
	
	/**
	 * Trims the array in place, so the caller's campos holds the trimmed values.
	 */
	private void trim(String ...values) {
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
		}
	}
	
}
