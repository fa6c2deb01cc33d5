/*
 * Imports the IBPT csv into the Ncm register. Each data line is matched through the DAO by code,
 * exception and type. The found or new Ncm then gets the description and the summed rates and is
 * saved with gravar. A private helper turns comma-decimal fields into BigDecimal.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NcmCommonDAO;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class NcmCommonRN extends AbstractRegraNegocio<Ncm, NcmCommonDAO> {

	public NcmCommonRN() {
		super(new NcmCommonDAO());
	}

	public NcmCommonRN(NcmCommonDAO dao) {
		super(dao);
	}

	public static NcmCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NcmCommonRN.class);
	}

	/**
	 * Brings the NCM/NBS/LC116 register up to date from the IBPT table of Santa Catarina (csv lines: code; exception;
	 * type; description; federal national rate; federal import rate; state rate; municipal rate; ...): codes not
	 * registered are included, the registered ones take the description and approximate tax rates of the table.
	 */
	public void atualizarNcmsAPartirTabelaIbptSC(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			// The first line is read and discarded as the header before the loop reads the data
			// lines.
			String linha = reader.readLine();
			while ((linha = reader.readLine()) != null) {
				String[] campos = linha.split(";", -1);
				// Lines with fewer than eight fields or a non-numeric code are skipped silently.
				if (campos.length < 8 || Util.stringNullOrEmpty(campos[0]) || !Util.isApenasNumeros(campos[0].trim())) {
					continue;
				}
				// Type 1 is SERVICO, 2 is SERVICO_LC, and anything else, blank included, is
				// PRODUTO.
				TipoRegistroNcm tipo = "1".equals(campos[2].trim()) ? TipoRegistroNcm.SERVICO
						: "2".equals(campos[2].trim()) ? TipoRegistroNcm.SERVICO_LC : TipoRegistroNcm.PRODUTO;
				String excecao = Util.stringNullOrEmpty(campos[1].trim()) ? null : campos[1].trim();
				Ncm ncm = getDao().buscarNcm(campos[0].trim(), excecao, tipo);
				boolean alteracao = ncm != null;
				if (ncm == null) {
					ncm = new Ncm();
					ncm.setCodigo(campos[0].trim());
					ncm.setCodigoExcecao(excecao);
					ncm.setTipo(tipo);
				}
				ncm.setDescricao(campos[3].trim());
				// The state and municipal rates are added to both federal rates. For example, with
				// 13.45 national, 15.45 import, 17 state and 0 municipal, the results are 30.45
				// and 32.45.
				BigDecimal estadualMunicipal = toBigDecimal(campos[6]).add(toBigDecimal(campos[7]));
				ncm.setPercentualImpostoAproximado(toBigDecimal(campos[4]).add(estadualMunicipal));
				ncm.setPercImpostoAproxImportacao(toBigDecimal(campos[5]).add(estadualMunicipal));
				// Every imported row is marked active, even one that was inactive before.
				ncm.setInativo(false);
				// alteracao is true only when the lookup found an existing row.
				gravar(alteracao, ncm, sessao);
			}
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException("", e.getMessage(), e);
		}
	}

	private static BigDecimal toBigDecimal(String valor) {
		// Empty fields count as zero, and the comma becomes the decimal point, so 4,5 reads as
		// 4.5. An unparsable value throws NumberFormatException out of the import.
		return Util.stringNullOrEmpty(valor) ? BigDecimal.ZERO : new BigDecimal(valor.trim().replace(',', '.'));
	}
}
