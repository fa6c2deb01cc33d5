package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoVisaoPojoSimplificado;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the business rules that work without a DAO of their own.
 */
public abstract class AbstractRegraNegocioSimplificada {

	/**
	 * Does the work the rule prepares before it is read (loading caches, totals); rules without such work keep this
	 * one, which has nothing to do.
	 */
	public void processar() {
	}

	/**
	 * Report of the rows shown in a grid of the simplified objects: one column per visible grid column (its width in
	 * percent, its title and the field it shows), then the totals the rule prints in the footer.
	 */
	public Remessa gerarRemessaRelatorio(SaidaRelatorio saida, Class<?> classe, List<Map<String, Object>> colunas,
			List<? extends AbstractPojoSimplificado> lista) throws UnicoMensagemUsuarioException {
		List<HashMap<String, Object>> dados = new ArrayList<>();
		int[] larguras = new int[colunas.size()];
		String[] titulos = new String[colunas.size()];
		String[] campos = new String[colunas.size()];
		for (int i = 0; i < colunas.size(); i++) {
			dados.add(new HashMap<>(colunas.get(i)));
			for (Object valor : colunas.get(i).values()) {
				if (valor instanceof Number) {
					larguras[i] = ((Number) valor).intValue();
				} else if (valor != null && isCampo(classe, valor.toString())) {
					campos[i] = valor.toString();
				} else if (valor != null) {
					titulos[i] = valor.toString();
				}
			}
		}
		AnotacaoVisaoPojoSimplificado visao = classe.getAnnotation(AnotacaoVisaoPojoSimplificado.class);
		UViewer uviewer = new UViewer(saida, visao != null ? visao.descricao() : classe.getSimpleName(), larguras);
		uviewer.inicioRelatorio();
		uviewer.setZebrado(true);
		uviewer.inicioTitulo();
		for (String titulo : titulos) {
			uviewer.escreveTitulo(titulo != null ? titulo : "", false);
		}
		uviewer.fimTitulo();
		for (AbstractPojoSimplificado item : lista) {
			uviewer.inicioLinha();
			for (String campo : campos) {
				Object valor = campo != null ? BeanUtil.get(item, campo) : null;
				if (valor == null || valor instanceof Boolean) {
					uviewer.escreveColuna("");
				} else if (valor instanceof BigDecimal) {
					uviewer.escreveColuna((BigDecimal) valor);
				} else if (valor instanceof Integer || valor instanceof Long) {
					uviewer.escreveColuna(((Number) valor).longValue());
				} else if (valor instanceof LocalDate) {
					uviewer.escreveColuna((LocalDate) valor);
				} else if (valor instanceof LocalDateTime) {
					uviewer.escreveColuna((LocalDateTime) valor);
				} else {
					uviewer.escreveColuna(String.valueOf(valor));
				}
			}
			uviewer.fimLinha();
		}
		imprimeTotalizador(uviewer, dados, lista);
		uviewer.fimRelatorio();
		return uviewer.getRemessa();
	}

	/**
	 * Footer of the report of the grid; the rules that total some column write it here. Without totals nothing is
	 * written.
	 */
	protected void imprimeTotalizador(UViewer obj, List<HashMap<String, Object>> dados, List<? extends AbstractPojoSimplificado> lista) {
	}

	private static boolean isCampo(Class<?> classe, String nome) {
		for (Class<?> atual = classe; atual != null && atual != Object.class; atual = atual.getSuperclass()) {
			for (Field campo : atual.getDeclaredFields()) {
				if (campo.getName().equals(nome)) {
					return true;
				}
			}
		}
		return false;
	}
}
