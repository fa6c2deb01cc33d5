/*
 * Builds the report for one grid. It loads the grid and fails with a user message when the id
 * matches nothing. Through a UViewer it then writes a parameter line, a two-column title and one
 * row per grid value with its inactive-for-sale label. Values come from GradeValorRN and are
 * sorted by a natural comparison so that embedded numbers order by value. The UViewer calls run in
 * the order start, parameters, title, rows, end, and the finished Remessa is returned.
 */
package br.telnerio.commons.modulo.produto.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unico.importacao.BancoDadosClassPatch;

public class GradeRelatorio extends AbstractRelatorio {

	public Remessa relatorioGrade(SaidaRelatorio saidaRelatorio, Long idGrade) throws UnicoMensagemUsuarioException {
		Grade grade = GradeRN.getInstance().buscarPorId(idGrade);

		if (grade == null) {
			throw new UnicoMensagemUsuarioException(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
							AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		}

		// Column widths 25 and 75 match the two cells written in each row: the value and its
		// label.
		UViewer uViewer = new UViewer(
						saidaRelatorio,
						BancoDadosClassPatch.IiIIiiiiiiIiiI("") + grade.getDescricao(),
						new int[]{25, 75});

		uViewer.inicioRelatorio();

		this.escreveParametro(uViewer, grade);

		uViewer.inicioTitulo();
		uViewer.escreveTitulo(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), false);
		uViewer.fimTitulo();

		List<GradeValor> listGradevalor = this.getListaItens(idGrade);

		// A null or empty list still yields a report with the parameter and title only.
		if (!Util.listNullOrEmpty(listGradevalor)) {

			for (GradeValor item : listGradevalor) {
				uViewer.saltaLinha();
				uViewer.inicioLinha();
				uViewer.escreveColuna(item.getValor());
				uViewer.escreveColuna(this.getInativoParaVenda(item.isInativo()));
				uViewer.fimLinha();
			}
		}

		uViewer.fimRelatorio();
		return uViewer.getRemessa();
	}

	private void escreveParametro(UViewer uViewer, Grade grade) {
		uViewer.escreveParametro(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
						grade.getCodigo() + BancoDadosClassPatch.IiIIiiiiiiIiiI("") + grade.getDescricao());
	}

	private String getInativoParaVenda(boolean isInativo) {
		// One label by default, replaced by the other when the value is inactive.
		String retorno = BancoDadosClassPatch.IiIIiiiiiiIiiI("");

		if (isInativo) {
			retorno = AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("");
		}
		return retorno;
	}

	private List<GradeValor> getListaItens(Long idGrade) {

		List<GradeValor> listGradevalor = GradeValorRN.getInstance().buscaPorIdGrade(idGrade);

		if (!Util.listNullOrEmpty(listGradevalor)) {
			// Sorts in place the list returned by GradeValorRN.
			listGradevalor.sort((item1, item2) -> compararNatural(item1.getValor(), item2.getValor()));
		}

		return listGradevalor;
	}

	private int compararNatural(String texto1, String texto2) {
		Pattern partesPattern = Pattern.compile(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));

		Matcher partes1 = partesPattern.matcher(texto1);
		Matcher partes2 = partesPattern.matcher(texto2);

		// Parts are compared pairwise. When both are all digits they compare as ints, so 9 comes
		// before 10, where text order would put 10 first; otherwise they compare ignoring case.
		// Digit parts must fit in an int for parseInt.
		while (partes1.find() && partes2.find()) {
			String parte1 = partes1.group();
			String parte2 = partes2.group();

			if (parte1.chars().allMatch(Character::isDigit)
					&& parte2.chars().allMatch(Character::isDigit)) {
				int num1 = Integer.parseInt(parte1);
				int num2 = Integer.parseInt(parte2);

				if (num1 != num2) {
					return Integer.compare(num1, num2);
				}
			} else {
				int compare = parte1.compareToIgnoreCase(parte2);
				if (compare != 0) {
					return compare;
				}
			}
		}

		// All paired parts were equal, so the result rests on whether each matcher still finds a
		// part, with false ordering first. Because && stops at the first failed find, partes2 is
		// not advanced in the loop when partes1 runs out first.
		return Boolean.compare(partes1.find(), partes2.find());
	}
}
